// Stand-in backend control calls under /standin (see Backend), made by tests and tries, never by
// the app: read the sign-in links the SMS or e-mail would carry, post an expert's reply, move a
// question, offer or update an additional service, start or end a video call, let payments go
// through, change the mobile config or an experiment assignment, expire sessions, and read what
// the app reported. Uploaded files are served from here too.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

final class Control implements Backend.Area {

    private final Store store;

    Control(Store store) {
        this.store = store;
    }

    @Override
    public boolean handle(Backend.Call c) throws IOException {
        if (!c.path.toLowerCase(Locale.ROOT).startsWith("/standin/")) {
            return false;
        }
        synchronized (store) {
            route(c);
        }
        return true;
    }

    private void route(Backend.Call c) throws IOException {
        String[] m;
        if (c.match("GET", "/standin/loginlinks") != null) {
            loginLinks(c);
        } else if ((m = c.match("GET", "/standin/files/([^/]+)/[^/]*")) != null) {
            Store.Upload u = store.uploads.get(m[0]);
            if (u == null) {
                throw new Backend.ApiError(404, 0, "No such file");
            }
            c.sendBytes(200, u.bytes, u.contentType);
        } else if ((m = c.match("GET", "/standin/avatars/([^/]+)\\.png")) != null) {
            c.sendBytes(200, avatar(m[0]), "image/png");
        } else if (c.match("GET", "/standin/questions") != null) {
            JsonArray list = new JsonArray();
            for (Store.Question q : store.questions.values()) {
                if (c.q("accountId") == null || c.q("accountId").equals(q.customerId)) {
                    JsonObject json = store.questionJson(q);
                    json.add("Events", Json.arr(q.events));
                    list.add(json);
                }
            }
            c.ok(Json.obj("Questions", list));
        } else if ((m = c.match("POST", "/standin/questions/([^/]+)/reply")) != null) {
            reply(c, question(m[0]));
        } else if ((m = c.match("POST", "/standin/questions/([^/]+)/state")) != null) {
            state(c, question(m[0]));
        } else if ((m = c.match("POST", "/standin/questions/([^/]+)/services")) != null) {
            offerService(c, question(m[0]));
        } else if ((m = c.match("POST", "/standin/services/([^/]+)")) != null) {
            updateService(c, m[0]);
        } else if ((m = c.match("POST", "/standin/questions/([^/]+)/videocall")) != null) {
            videoCall(c, question(m[0]));
        } else if (c.match("POST", "/standin/payments") != null) {
            Boolean paid = Json.bool(c.jsonObject(), "paid");
            store.paid = Boolean.TRUE.equals(paid);
            c.ok(Json.obj("paid", store.paid));
        } else if (c.match(null, "/standin/config") != null) {
            if (c.method.equals("POST")) {
                JsonObject body = c.jsonObject();
                for (String key : body.keySet()) {
                    store.mobileConfig.add(key, body.get(key));
                }
            }
            c.ok(store.mobileConfig);
        } else if (c.match("POST", "/standin/experiments") != null) {
            experiment(c);
        } else if (c.match("POST", "/standin/sessions/expire") != null) {
            expire(c);
        } else if (c.match("GET", "/standin/received") != null) {
            String area = c.q("area");
            if (area == null) {
                c.ok(Json.obj("areas", store.received.keySet(), "pushDevices", Json.of(store.pushDevices)));
            } else {
                List<JsonElement> list = store.received.get(area);
                c.ok(Json.obj("area", area, "items", list == null ? List.of() : list));
            }
        } else {
            throw new Backend.ApiError(404, 0, "No such stand-in call: " + c.method + " " + c.path);
        }
    }

    /** A plain square in a colour of its own for each name. */
    private static byte[] avatar(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Store.Question question(String id) {
        Store.Question q = store.question(id);
        if (q == null) {
            throw new Backend.ApiError(404, 0, "No question " + id);
        }
        return q;
    }

    private void loginLinks(Backend.Call c) throws IOException {
        String email = c.q("email"), phone = c.q("phone");
        JsonArray list = new JsonArray();
        for (JsonObject link : store.loginLinks) {
            boolean fits = (email == null && phone == null)
                    || (email != null && email.equalsIgnoreCase(Json.str(link, "email")))
                    || (phone != null && !Store.digits(phone).isEmpty() && Store.digits(phone).equals(Store.digits(Json.str(link, "phone"))));
            if (fits) {
                list.add(link);
            }
        }
        c.ok(Json.obj("links", list));
    }

    /** Posts an expert's reply: {text, expertId?, type?: ExpertResponse|ExpertProposedAnswer, attachments?}. */
    private void reply(Backend.Call c, Store.Question q) throws IOException {
        JsonObject body = c.jsonObject();
        String text = Json.str(body, "text", "Text");
        if (text == null || text.trim().isEmpty()) {
            throw new Backend.ApiError(400, 0, "The reply needs a text");
        }
        String expertId = Json.str(body, "expertId", "ExpertId");
        if (expertId == null) {
            expertId = q.requestedExpertId;
        }
        if (expertId == null) {
            for (Store.Msg m : q.messages) {
                if (!m.authorId.equals(q.customerId)) {
                    expertId = m.authorId;
                }
            }
        }
        if (expertId == null) {
            expertId = Json.str(store.expertFor(q.categoryId), "ExpertId");
        }
        if (!store.experts.containsKey(expertId)) {
            throw new Backend.ApiError(404, 0, "No such expert " + expertId);
        }
        String type = Json.str(body, "type", "Type");
        if (type == null) {
            type = "ExpertResponse";
        }
        Store.Msg m = store.addMessage(q, expertId, type, text, Json.arrAt(body, "attachments", "Attachments"));
        q.state = type.equals("ExpertProposedAnswer") ? "AnswerProposed" : "WaitingForCustomer";
        store.publish(q, store.textReplyEvent(m));
        store.publish(q, store.stateEvent(q));
        c.ok(store.messageJson(m));
    }

    private void state(Backend.Call c, Store.Question q) throws IOException {
        JsonObject body = c.jsonObject();
        String state = Json.str(body, "state", "State");
        if (state == null) {
            throw new Backend.ApiError(400, 0, "No state");
        }
        if (state.equals("ExpertOptOut")) {
            String expertId = q.requestedExpertId;
            for (Store.Msg m : q.messages) {
                if (!m.authorId.equals(q.customerId)) {
                    expertId = m.authorId;
                }
            }
            store.publish(q, Json.obj("name", "ExpertOptOut", "expertName", expertId == null ? "The expert" : store.expertName(expertId),
                    "eventUtc", Store.eventUtc()));
        }
        q.closedReason = Json.str(body, "closedReason", "ClosedReason");
        store.setState(q, state);
        c.ok(store.questionJson(q));
    }

    /** An expert offers a premium service on the question: {name, description, price, expertId?}. */
    private void offerService(Backend.Call c, Store.Question q) throws IOException {
        JsonObject body = c.jsonObject();
        Store.Service s = new Store.Service();
        s.id = store.newId("as");
        s.questionId = q.id;
        s.expertId = Json.str(body, "expertId") != null ? Json.str(body, "expertId") : Json.str(store.expertFor(q.categoryId), "ExpertId");
        s.type = Json.str(body, "type") != null ? Json.str(body, "type") : "Upsell";
        s.name = Json.str(body, "name");
        s.description = Json.str(body, "description");
        s.price = (int) Json.num(body, 0, "price");
        s.currency = q.currency;
        s.status = Json.str(body, "status") != null ? Json.str(body, "status") : "Proposed";
        s.creatorRole = "Expert";
        s.posted = Store.nowSec();
        if (s.name == null) {
            throw new Backend.ApiError(400, 0, "The offer needs a name");
        }
        store.services.put(s.id, s);
        store.publish(q, store.serviceEvent(s));
        c.ok(store.serviceJson(s));
    }

    /** Moves an additional service: {status?, expertId?, fulfilled?}. */
    private void updateService(Backend.Call c, String id) throws IOException {
        Store.Service s = store.services.get(id);
        if (s == null) {
            throw new Backend.ApiError(404, 0, "No such additional service");
        }
        JsonObject body = c.jsonObject();
        if (Json.str(body, "expertId") != null) {
            s.expertId = Json.str(body, "expertId");
        }
        if (Boolean.TRUE.equals(Json.bool(body, "fulfilled"))) {
            s.fulfilled = true;
        }
        if (Json.str(body, "status") != null) {
            s.status = Json.str(body, "status");
        }
        store.publish(store.question(s.questionId), store.serviceEvent(s));
        c.ok(store.serviceJson(s));
    }

    /** The expert starts ({status: InProgress}) or ends ({status: Completed|Failed}) a video call. */
    private void videoCall(Backend.Call c, Store.Question q) throws IOException {
        JsonObject body = c.jsonObject();
        String status = Json.str(body, "status") != null ? Json.str(body, "status") : "InProgress";
        Store.Room room = null;
        for (Store.Room r : store.rooms.values()) {
            if (r.questionId.equals(q.id)) {
                room = r;
            }
        }
        if (room == null || (status.equals("InProgress") && !room.status.equals("InProgress"))) {
            room = new Store.Room();
            room.id = store.newId("room");
            room.questionId = q.id;
            room.created = Store.nowSec();
            store.rooms.put(room.id, room);
        }
        room.expertId = Json.str(body, "expertId") != null ? Json.str(body, "expertId")
                : q.requestedExpertId != null ? q.requestedExpertId : Json.str(store.expertFor(q.categoryId), "ExpertId");
        room.status = status;
        room.disabled = status.equals("InProgress") ? null : Store.nowSec();
        store.publish(q, Json.obj("name", "TwilioVideoCallRoomStatusChanged", "eventUtc", Store.eventUtc(),
                "roomId", room.id, "status", room.status));
        c.ok(Json.obj("roomId", room.id, "questionId", q.id, "status", room.status, "expertId", room.expertId));
    }

    /** Assigns a variation: {e, v, accountId?}; without an account it changes the default. */
    private void experiment(Backend.Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String e = Json.str(body, "e"), v = Json.str(body, "v");
        if (e == null || v == null || !store.experiments.containsKey(e)) {
            throw new Backend.ApiError(400, 0, "Give a known experiment e and a variation v");
        }
        String accountId = Json.str(body, "accountId");
        if (accountId == null) {
            store.defaultVariations.put(e, v);
        } else {
            Store.Account a = store.accounts.get(accountId);
            if (a == null) {
                throw new Backend.ApiError(404, 0, "No such account");
            }
            a.variations.put(e, v);
        }
        c.ok(Json.obj("e", e, "v", v, "accountId", accountId));
    }

    /** Ends access tokens (and with {refresh:true} refresh tokens too) of one account or all. */
    private void expire(Backend.Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String accountId = Json.str(body, "accountId");
        boolean refresh = Boolean.TRUE.equals(Json.bool(body, "refresh"));
        int count = 0;
        for (Store.Token t : store.tokens.values()) {
            if ((accountId == null || accountId.equals(t.accountId))
                    && (t.kind.equals("access") || (refresh && t.kind.equals("refresh")))) {
                t.expiresAt = 0;
                count++;
            }
        }
        c.ok(Json.obj("expired", count));
    }
}
