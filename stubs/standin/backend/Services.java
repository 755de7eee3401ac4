// Stand-in for the smaller services (see Backend): the SSO token endpoint (POST /connect/token, or
// any POST path ending in /token: refresh_token and jats_exchange grants), Jate (additional
// services of a question, fulfilment report), Revizely (experiment assignment in a response header
// and a cookie; the variation list /api/variation), tracking (/nativeapps/collect), logs
// (/mobile) and the legal pages that the app shows in a web view (/legal/terms, /legal/privacy).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Services implements Backend.Area {

    private final Store store;

    Services(Store store) {
        this.store = store;
    }

    @Override
    public boolean handle(Backend.Call c) throws IOException {
        synchronized (store) {
            return route(c);
        }
    }

    private boolean route(Backend.Call c) throws IOException {
        String[] m;
        if (c.match("POST", "(/.*)?/token") != null) {
            token(c);
        } else if ((m = c.match("GET", "/api\\.1/questions/([^/]+)/additionalservices\\.json")) != null) {
            Store.Question q = store.ownQuestion(c, m[0]);
            JsonArray list = new JsonArray();
            for (Store.Service s : store.services.values()) {
                if (s.questionId.equals(q.id) && (c.q("expertid") == null || c.q("expertid").equals(s.expertId))) {
                    list.add(store.serviceJson(s));
                }
            }
            c.ok(Json.obj("count", list.size(), "services", list));
        } else if ((m = c.match("GET", "/api\\.1/additionalservices/([^/]+)/fulfillmentreport\\.json")) != null) {
            fulfilment(c, m[0]);
        } else if ((m = c.match("GET", "/(androidappassignment|gptchatbotv3|instantanswer)")) != null) {
            assignment(c, m[0].toLowerCase(Locale.ROOT));
        } else if (c.match("GET", "/api/variation") != null) {
            variations(c);
        } else if (c.match("POST", "/nativeapps/collect") != null) {
            JsonElement events = c.json();
            int count = events.isJsonArray() ? events.getAsJsonArray().size() : 1;
            store.received("tracking", events);
            c.ok(Json.obj("data", count + (count == 1 ? " event" : " events") + " received", "message", "", "success", true));
        } else if ((m = c.match("GET", "/legal/(terms|privacy)")) != null) {
            legalPage(c, m[0].toLowerCase(Locale.ROOT));
        } else if (c.match("POST", "/mobile") != null) {
            JsonElement logs = c.json();
            store.received("logs", logs);
            c.ok(Json.obj("received", logs.isJsonArray() ? logs.getAsJsonArray().size() : 1));
        } else {
            return false;
        }
        return true;
    }

    /** A short plain HTML page: the terms of service or the privacy policy. */
    private static void legalPage(Backend.Call c, String page) throws IOException {
        boolean terms = page.equals("terms");
        String title = terms ? "Terms of Service" : "Privacy Policy";
        String text = terms ? "By using the app you agree to these terms. Experts' answers are general information, not professional advice."
                : "We keep your account details and questions to answer them, and share them with no one outside the service.";
        c.sendBytes(200, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String first(Map<String, List<String>> form, String... names) {
        for (String name : names) {
            for (Map.Entry<String, List<String>> e : form.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty() && !e.getValue().get(0).isEmpty()) {
                    return e.getValue().get(0);
                }
            }
        }
        return null;
    }

    /** OAuth-style token endpoint; failures answer 400 {error, error_description}. */
    private void token(Backend.Call c) throws IOException {
        Map<String, List<String>> form = c.form();
        String grant = first(form, "grant_type");
        String clientId = first(form, "client_id");
        Store.Account a;
        if (clientId == null) {
            tokenError(c, "invalid_client", "client_id is missing");
            return;
        }
        if ("refresh_token".equals(grant)) {
            String refresh = first(form, "refresh_token");
            Store.Token t = refresh == null ? null : store.tokens.get(refresh);
            a = t == null || !t.kind.equals("refresh") ? null : store.accounts.get(t.accountId);
            if (a == null || a.deleted || t.expiresAt < System.currentTimeMillis()) {
                tokenError(c, "invalid_grant", "The refresh token is not valid");
                return;
            }
        } else if ("jats_exchange".equals(grant)) {
            String jats = first(form, "jats", "autologin_token", "autologinToken", "token", "subject_token", "code");
            try {
                a = store.tokenAccount(jats, 400, "login", "autologin");
            } catch (Backend.ApiError e) {
                a = null;
            }
            if (a == null) {
                tokenError(c, "invalid_grant", "The autologin token is not valid");
                return;
            }
        } else {
            tokenError(c, "unsupported_grant_type", "Unsupported grant_type " + grant);
            return;
        }
        Store.Token access = store.issue(a.id, "access", Store.ACCESS_TOKEN_TTL_MS);
        String refresh = first(form, "refresh_token");
        if (!"refresh_token".equals(grant)) {
            refresh = store.issue(a.id, "refresh", 90L * 24 * 3600 * 1000).value;
        }
        c.ok(Json.obj("access_token", access.value, "token_type", "Bearer",
                "expires_in", Store.ACCESS_TOKEN_TTL_MS / 1000, "refresh_token", refresh, "scope", first(form, "scope")));
    }

    private static void tokenError(Backend.Call c, String error, String description) throws IOException {
        c.send(400, Json.obj("error", error, "error_description", description));
    }

    private void fulfilment(Backend.Call c, String serviceId) throws IOException {
        Store.Service s = store.services.get(serviceId);
        if (s == null) {
            throw new Backend.ApiError(404, 0, "No such additional service");
        }
        store.ownQuestion(c, s.questionId);
        c.ok(Json.obj("additionalServiceId", s.id, "answers", s.fulfilled ? List.of("Call completed") : List.of(),
                "expertId", s.expertId, "isAvailable", s.expertId != null, "isRequestFulfilled", s.fulfilled,
                "questionId", s.questionId, "submittedById", s.fulfilled ? s.expertId : null));
    }

    /** The variations of one experiment, for the A/B-testing list call. */
    private void variations(Backend.Call c) throws IOException {
        JsonObject experiment = store.experiments.get(c.q("experimentId"));
        if (experiment == null) {
            throw new Backend.ApiError(404, 0, "No such experiment");
        }
        JsonArray list = new JsonArray();
        String[] ids = Json.str(experiment, "variations").split(",");
        for (String id : ids) {
            if (id.isEmpty()) {
                continue;
            }
            boolean control = id.equals(Json.str(experiment, "control"));
            list.add(Json.obj("id", Integer.parseInt(id), "name", (control ? "Control" : "Variation") + " " + id,
                    "experimentId", Integer.parseInt(Json.str(experiment, "e")), "trafficPercent", 100 / ids.length,
                    "isExperimentDataEnabled", true, "setupJavaScript", "", "testRouteSetup", "", "isControl", control));
        }
        c.ok(list);
    }

    /**
     * Experiment assignment: the route data goes in the selected-route-data-experiments header,
     * the variations in the re.v2.ja-com cookie after a session cookie (the app reads cookies from
     * the second on).
     */
    private void assignment(Backend.Call c, String which) throws IOException {
        Store.Account a = null;
        try {
            a = store.caller(c);
        } catch (Backend.ApiError e) {
            // an expired or empty token reads as no user: the default assignments apply
        }
        if (a == null && c.q("userid") != null) {
            a = store.accounts.get(c.q("userid"));
        }
        Map<String, String> variations = store.variations(a);
        String forced = c.q("re.v3");
        JsonArray route = new JsonArray();
        JsonObject cookie = new JsonObject();
        for (Map.Entry<String, String> e : variations.entrySet()) {
            JsonObject experiment = store.experiments.get(e.getKey());
            String v = e.getValue();
            if (forced != null && !forced.isEmpty() && Json.str(experiment, "variations") != null
                    && Json.str(experiment, "variations").contains(forced)) {
                v = forced;
            }
            route.add(Json.obj("e", e.getKey(), "ln", Json.str(experiment, "ln"), "n", Json.str(experiment, "n"), "v", v));
            cookie.add(e.getKey(), Json.obj("eid", e.getKey(), "vid", v, "vn", v.equals(Json.str(experiment, "control")) ? "Control" : "Variation",
                    "p", Json.str(experiment, "ln")));
        }
        if (which.equals("androidappassignment")) {
            c.exchange.getResponseHeaders().add("selected-route-data-experiments", Backend.GSON.toJson(route));
        }
        String session = a != null ? a.id : store.newSecret(12);
        c.exchange.getResponseHeaders().add("Set-Cookie", "re.sid=" + session + "; Path=/");
        c.exchange.getResponseHeaders().add("Set-Cookie", "re.v2.ja-com=" + Backend.GSON.toJson(cookie) + "; Path=/");
        c.ok(Json.obj("route", route, "screen", c.header("AppActionName")));
    }
}
