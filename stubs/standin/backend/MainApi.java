// Stand-in for the app's main API under /api.1 (see Backend): authentication, accounts, login
// links, categories, questions and messages, uploads, experts, deposits, short URLs, push devices,
// monitoring events and currency conversion. Answers are built from the Store.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Matches each /api.1/ request against a fixed list of method and path patterns, in order, and
 * handles it wholly under the Store's lock, so requests act on the Store one at a time. An
 * unmatched path returns false, which lets another area try it. Routes that name an account pass
 * it through requireSelf, and question routes pass through ownQuestion, before anything changes. A
 * question takes up to three calls: a pending question, an optional deposit that marks it funded,
 * then a post that needs that funding or subscription cover. Failures are raised as ApiError with
 * an HTTP status, a numeric code and a message.
 */
final class MainApi implements Backend.Area {

    /** The host of the login links and short links: one that the app's manifest claims. */
    static final String LINK_HOST = "https://www.site.example";

    private final Store store;

    MainApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean handle(Backend.Call c) throws IOException {
        if (!c.path.toLowerCase(Locale.ROOT).startsWith("/api.1/")) {
            return false;
        }
        synchronized (store) {
            return route(c);
        }
    }

    private boolean route(Backend.Call c) throws IOException {
        String[] m;
        if (c.match("GET", "/api\\.1/authenticate\\.json") != null) {
            authenticate(c);
        } else if (c.match("POST", "/api\\.1/accounts\\.json") != null) {
            createAccount(c);
        } else if (c.match("GET", "/api\\.1/accounts/offers\\.json") != null) {
            offers(c);
        } else if ((m = c.match("GET", "/api\\.1/accounts/([^/]+)\\.json")) != null) {
            c.ok(store.accountInfo(store.requireSelf(c, m[0])));
        } else if ((m = c.match("PUT", "/api\\.1/accounts/([^/]+)\\.json")) != null) {
            updateAccount(c, store.requireSelf(c, m[0]));
        } else if ((m = c.match(null, "/api\\.1/accounts/([^/]+)/favoriteexperts\\.json")) != null) {
            favourites(c, store.requireSelf(c, m[0]));
        } else if ((m = c.match("PUT", "/api\\.1/accounts/([^/]+)/paymentsource\\.json")) != null) {
            Store.Account a = store.requireSelf(c, m[0]);
            c.ok(addPaymentSource(a, c.jsonObject()));
        } else if ((m = c.match("POST", "/api\\.1/accounts/([^/]+)/subscription/([^/]+)/pending\\.json")) != null) {
            pendingSubscription(c, store.requireSelf(c, m[0]), m[1]);
        } else if ((m = c.match("POST", "/api\\.1/accounts/([^/]+)/adddeposit\\.json")) != null) {
            subscriptionDeposit(c, store.requireSelf(c, m[0]));
        } else if ((m = c.match("GET", "/api\\.1/accounts/([^/]+)/autologintoken\\.json")) != null) {
            Store.Account a = store.requireSelf(c, m[0]);
            c.ok(Json.obj("Token", store.issue(a.id, "autologin", Store.LOGIN_TOKEN_TTL_MS).value));
        } else if ((m = c.match("POST", "/api\\.1/accounts/([^/]+)/unsubscribe\\.json")) != null) {
            unsubscribe(c, store.requireSelf(c, m[0]));
        } else if (c.match("POST", "/api\\.1/customer/sms-twilio/logintoken\\.json") != null) {
            loginBySms(c);
        } else if (c.match("POST", "/api\\.1/customer/email/logintoken\\.json") != null) {
            loginByEmail(c);
        } else if (c.match("GET", "/api\\.1/categories/detailsfiltered\\.json") != null) {
            categories(c);
        } else if ((m = c.match("GET", "/api\\.1/categories/([^/]+)\\.json")) != null) {
            JsonObject cat = c.q("namelookup") != null ? store.categoryByKey(c.q("namelookup")) : store.category(m[0]);
            if (cat == null) {
                throw new Backend.ApiError(404, 0, "No such category");
            }
            c.ok(store.categoryJson(cat, currencyOf(c)));
        } else if (c.match("GET", "/api\\.1/questions\\.json") != null) {
            questions(c);
        } else if (c.match("POST", "/api\\.1/questions\\.json") != null) {
            postQuestion(c);
        } else if (c.match("GET", "/api\\.1/questions/public\\.json") != null) {
            publicQuestions(c);
        } else if ((m = c.match("GET", "/api\\.1/questions/([^/]+)\\.json")) != null) {
            c.ok(store.questionJson(store.ownQuestion(c, m[0])));
        } else if ((m = c.match("POST", "/api\\.1/questions/([^/]+)/messages\\.json")) != null) {
            postMessage(c, store.ownQuestion(c, m[0]));
        } else if ((m = c.match("POST", "/api\\.1/questions/([^/]+)/messages/([^/]+)/(markread|accept|feedback|addbonus)\\.json")) != null) {
            messageAction(c, store.ownQuestion(c, m[0]), m[1], m[2].toLowerCase(Locale.ROOT));
        } else if (c.match("POST", "/api\\.1/pending\\.json") != null) {
            pendingQuestion(c);
        } else if (c.match("POST", "/api\\.1/upload\\.json") != null) {
            upload(c);
        } else if (c.match("GET", "/api\\.1/experts\\.json") != null) {
            topExperts(c);
        } else if ((m = c.match("GET", "/api\\.1/experts/([^/]+)\\.json")) != null) {
            JsonObject e = store.experts.get(m[0]);
            if (e == null) {
                throw new Backend.ApiError(404, 0, "No such expert");
            }
            c.ok(store.expertJson(e));
        } else if (c.match("POST", "/api\\.1/deposit\\.json") != null) {
            deposit(c);
        } else if (c.match("POST", "/api\\.1/categorize\\.json") != null) {
            categorize(c);
        } else if ((m = c.match("GET", "/api\\.1/shorturls/([^/]+)\\.json")) != null) {
            String real = store.shortUrls.get(m[0]);
            if (real == null) {
                throw new Backend.ApiError(404, 0, "Unknown short link");
            }
            c.ok(Json.obj("RealUrl", real, "ShortUrlKey", m[0]));
        } else if ((m = c.match(null, "/api\\.1/pushdevices/([^/]+)\\.json")) != null) {
            pushDevice(c, m[0]);
        } else if ((m = c.match("POST", "/api\\.1/pushdevicestatus/([^/]+)\\.json")) != null) {
            JsonObject body = c.jsonObject();
            body.addProperty("StatusReceived", Store.date(System.currentTimeMillis()));
            store.received("pushdevicestatus", body);
            c.ok(Json.obj("Success", store.pushDevices.containsKey(m[0])));
        } else if (c.match("POST", "/api\\.1/monitoring/applicationdeviceevent\\.json") != null) {
            store.received("monitoring", c.json());
            c.ok(Json.obj("Success", true));
        } else if (c.match("POST", "/api\\.1/finance/convertandroundmoney\\.json") != null) {
            convertMoney(c);
        } else {
            return false;
        }
        return true;
    }

    private String currencyOf(Backend.Call c) {
        String currency = c.q("currency");
        if (currency == null || currency.isEmpty()) {
            Store.Account a;
            try {
                a = store.caller(c);
            } catch (Backend.ApiError e) {
                a = null; // categories don't need a sign-in; a stale token only loses the user's currency
            }
            currency = a != null ? a.currency : store.defaultCurrency;
        }
        return store.rates.containsKey(currency) ? currency : store.defaultCurrency;
    }

    // ---- accounts and sign-in ----

    private void authenticate(Backend.Call c) throws IOException {
        Store.Account a;
        String[] basic = c.basic();
        String login = c.header("X-LoginToken");
        if (basic != null) {
            a = store.byCredentials(basic);
        } else if (login != null && !login.isEmpty()) {
            a = store.tokenAccount(login, 402, "login", "autologin");
        } else {
            a = store.tokenAccount(c.header("X-AccessToken"), 401, "access");
        }
        if (a == null) {
            throw new Backend.ApiError(401, 1, basic != null ? "Wrong e-mail or password" : "The sign-in link is not valid");
        }
        c.ok(store.userInfo(a));
    }

    private void createAccount(Backend.Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String email = Json.str(body, "Email", "email", "Username");
        String password = Json.str(body, "Password", "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Backend.ApiError(400, 2, "Please enter a valid e-mail address");
        }
        if (password == null || password.length() < 6) {
            throw new Backend.ApiError(400, 3, "The password must have at least 6 characters");
        }
        if (store.byEmail(email) != null) {
            throw new Backend.ApiError(400, 9, "An account with this e-mail address already exists");
        }
        Store.Account a = store.createAccount(email.trim(), password, null, c.q("creationreason"));
        a.marketing = Boolean.TRUE.equals(Json.bool(body, "IsMarketingEmailAllowed"));
        c.ok(Json.obj("UserInfo", store.userInfo(a), "Principal", Json.obj("Id", a.id, "Username", a.username, "Email", a.email)));
    }

    private void updateAccount(Backend.Call c, Store.Account a) throws IOException {
        JsonObject body = c.jsonObject();
        String email = Json.str(body, "Email");
        if (email != null && !email.equalsIgnoreCase(a.email == null ? "" : a.email)) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Backend.ApiError(400, 2, "Please enter a valid e-mail address");
            }
            if (store.byEmail(email) != null) {
                throw new Backend.ApiError(400, 9, "An account with this e-mail address already exists");
            }
            if (a.username == null || a.username.equalsIgnoreCase(a.email == null ? "" : a.email)) {
                a.username = email;
            }
            a.email = email;
        }
        String password = Json.str(body, "Password");
        if (password != null) {
            if (password.length() < 6) {
                throw new Backend.ApiError(400, 3, "The password must have at least 6 characters");
            }
            a.password = password;
        }
        String phone = Json.str(body, "Phone");
        if (phone != null) {
            Store.Account other = store.byPhone(phone);
            if (other != null && other != a) {
                throw new Backend.ApiError(400, 9, "Another account uses this phone number");
            }
            a.phone = phone;
        }
        if (Json.str(body, "FirstName") != null) a.firstName = Json.str(body, "FirstName");
        if (Json.str(body, "LastName") != null) a.lastName = Json.str(body, "LastName");
        if (Json.str(body, "Username") != null) a.username = Json.str(body, "Username");
        if (Json.str(body, "Culture") != null) a.culture = Json.str(body, "Culture");
        if (Json.str(body, "Currency") != null && store.rates.containsKey(Json.str(body, "Currency"))) {
            a.currency = Json.str(body, "Currency");
        }
        if (Json.bool(body, "IsMarketingEmailAllowed") != null) a.marketing = Json.bool(body, "IsMarketingEmailAllowed");
        if (Json.get(body, "TimeZoneId") != null) a.timeZoneId = (int) Json.num(body, 0, "TimeZoneId");
        c.ok(store.accountInfo(a));
    }

    private void favourites(Backend.Call c, Store.Account a) throws IOException {
        if (!c.method.equals("GET")) {
            JsonObject body = c.jsonObject();
            String expertId = Json.str(body, "ExpertUserProfileId", "ExpertId");
            if (expertId == null || !store.experts.containsKey(expertId)) {
                throw new Backend.ApiError(404, 0, "No such expert");
            }
            if (c.method.equals("DELETE")) {
                a.favourites.remove(expertId);
            } else if (c.method.equals("POST")) {
                a.favourites.put(expertId, Json.str(body, "CategoryHierarchyId", "CategoryId"));
                a.favouriteVisits.put(expertId, System.currentTimeMillis());
            } else {
                throw new Backend.ApiError(405, 0, "Method not allowed");
            }
        }
        JsonArray list = new JsonArray();
        for (String expertId : a.favourites.keySet()) {
            JsonObject expert = store.experts.get(expertId);
            String categoryId = a.favourites.get(expertId);
            JsonObject profile = null;
            for (JsonElement p : Json.arrAt(expert, "CategoryProfiles")) {
                JsonObject cp = store.expertCategoryProfile(expert, p.getAsJsonObject());
                if (profile == null || (categoryId != null && categoryId.equals(Json.str(cp, "CategoryId")))) {
                    profile = cp;
                }
            }
            Long visit = a.favouriteVisits.get(expertId);
            list.add(Json.obj("CustomerId", a.id, "CategoryHierarchyId", categoryId != null ? categoryId : Json.str(profile, "CategoryId"),
                    "ExpertUserProfileId", expertId, "CategoryProfile", profile,
                    "LastVisit", Store.date(visit != null ? visit : System.currentTimeMillis()),
                    "IsOnlineNow", Boolean.TRUE.equals(Json.bool(expert, "IsOnline"))));
        }
        c.ok(Json.obj("Count", list.size(), "FavoriteExperts", list));
    }

    /** Keeps the card as sent, with the number masked and the security code dropped. */
    private JsonObject addPaymentSource(Store.Account a, JsonObject source) {
        if (source == null || source.size() == 0) {
            throw new Backend.ApiError(400, 0, "No payment source");
        }
        JsonObject stored = source.deepCopy();
        JsonObject card = Json.objAt(stored, "CreditCardPaymentSource");
        if (card != null) {
            String vendor = null;
            for (String key : new ArrayList<>(card.keySet())) {
                String k = key.toLowerCase(Locale.ROOT);
                if (k.contains("cvv") || k.contains("cvc") || k.contains("securitycode")) {
                    card.remove(key);
                } else if (k.contains("number") && card.get(key).isJsonPrimitive()) {
                    String number = card.get(key).getAsString().replaceAll("\\D", "");
                    if (number.length() < 12) {
                        throw new Backend.ApiError(400, 30, "The card number is not valid");
                    }
                    vendor = number.startsWith("4") ? "Visa" : number.startsWith("5") ? "MasterCard"
                            : number.startsWith("3") ? "AmericanExpress" : number.startsWith("6") ? "Discover" : "Other";
                    card.addProperty(key, "*".repeat(number.length() - 4) + number.substring(number.length() - 4));
                }
            }
            if (vendor != null && Json.get(card, "Vendor") == null) {
                card.addProperty("Vendor", vendor);
            }
        }
        if (Json.get(stored, "PaymentType") == null) {
            stored.addProperty("PaymentType", card != null ? "CreditCard" : "PayPal");
        }
        // Only one payment source is kept per account: a new card or PayPal source replaces the
        // earlier one.
        a.paymentSources.clear();
        a.paymentSources.add(stored);
        return stored;
    }

    /** True when the source is a card the account already holds (same masked number): a deposit uses that card. */
    private static boolean holds(Store.Account a, JsonObject source) {
        String number = Json.str(Json.objAt(source, "CreditCardPaymentSource"), "CardNumber");
        for (JsonObject held : a.paymentSources) {
            if (number != null && number.equals(Json.str(Json.objAt(held, "CreditCardPaymentSource"), "CardNumber"))) {
                return true;
            }
        }
        return false;
    }

    private void offers(Backend.Call c) throws IOException {
        String group = c.q("subscriptionCampaignGroupName");
        String categoryId = c.q("categoryHierarchyId");
        JsonArray list = new JsonArray();
        for (JsonObject offer : store.offers) {
            String campaign = Json.str(offer, "SubscriptionCampaignName");
            if (group == null || group.isEmpty() || (campaign != null && campaign.startsWith(group))) {
                JsonObject o = offer.deepCopy();
                o.remove("QuestionLimit");
                o.addProperty("CategoryId", categoryId != null ? categoryId : Json.str(store.generalCategory(), "Id"));
                list.add(o);
            }
        }
        c.ok(Json.obj("Count", list.size(), "Offers", list));
    }

    private void pendingSubscription(Backend.Call c, Store.Account a, String offerId) throws IOException {
        if (store.offer(offerId) == null) {
            throw new Backend.ApiError(404, 0, "No such offer");
        }
        if (a.hasSubscription && a.subscriptionActive) {
            throw new Backend.ApiError(400, 41, "The account already has a subscription");
        }
        Store.Pending p = new Store.Pending();
        p.id = store.newId("ps");
        p.accountId = a.id;
        p.kind = "subscription";
        p.offerId = offerId;
        p.categoryId = c.q("categoryId");
        store.pendings.put(p.id, p);
        c.ok(Json.obj("Id", p.id));
    }

    private void subscriptionDeposit(Backend.Call c, Store.Account a) throws IOException {
        JsonObject body = c.jsonObject();
        String productId = Json.str(body, "ProductId");
        Store.Pending p = productId != null ? store.pendings.get(productId) : null;
        if (p == null) {
            for (Store.Pending each : store.pendings.values()) {
                if ("subscription".equals(each.kind) && a.id.equals(each.accountId)) {
                    p = each;
                }
            }
        }
        if (p == null || !"subscription".equals(p.kind) || !a.id.equals(p.accountId)) {
            throw new Backend.ApiError(404, 0, "No pending subscription");
        }
        JsonObject source = Json.objAt(body, "PaymentSource");
        if (source != null && !holds(a, source)) {
            addPaymentSource(a, source);
        }
        if (a.paymentSources.isEmpty()) {
            throw new Backend.ApiError(400, 30, "No payment source");
        }
        store.charge("subscription");
        JsonObject offer = store.offer(p.offerId);
        a.hasSubscription = true;
        a.subscriptionActive = true;
        a.subscriptionChangePending = false;
        a.subscriptionOfferId = p.offerId;
        a.subscriptionCampaignId = Json.str(offer, "SubscriptionCampaignName");
        a.questionsAsked = 0;
        store.pendings.remove(p.id);
        c.ok(Json.obj("PaymentId", store.newId("pay"), "Success", true));
    }

    private void unsubscribe(Backend.Call c, Store.Account a) throws IOException {
        JsonObject body = c.jsonObject();
        if (!a.hasSubscription || !a.subscriptionActive) {
            throw new Backend.ApiError(400, 40, "The account has no active subscription");
        }
        String type = Json.str(body, "TerminationType");
        if (type == null || type.equalsIgnoreCase("EndOfPeriod")) {
            a.subscriptionChangePending = true;
        } else {
            a.subscriptionActive = false;
            a.hasSubscription = false;
            a.subscriptionChangePending = false;
        }
        store.received("unsubscribe", Json.obj("AccountId", a.id, "Request", body));
        c.ok(Json.obj("Id", a.id));
    }

    /** More than five links for one contact within ten minutes answer 429. */
    private void rateLimit(String contact) {
        long now = System.currentTimeMillis();
        // Requests older than ten minutes are pruned before counting, so the window slides. For
        // example, five links at minute 0 block a sixth until just after minute 10.
        List<Long> times = store.loginRequests.computeIfAbsent(contact, k -> new ArrayList<>());
        times.removeIf(t -> t < now - 10 * 60 * 1000);
        if (times.size() >= 5) {
            throw new Backend.ApiError(429, 5, "Too many sign-in links requested; try again later");
        }
        times.add(now);
    }

    private void loginBySms(Backend.Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String phone = Json.str(body, "ContactInfo");
        String digits = Store.digits(phone);
        if (digits.length() < 7 || digits.length() > 15) {
            throw new Backend.ApiError(400, 6, "The phone number is not valid");
        }
        rateLimit(digits);
        Store.Account a = store.byPhone(phone);
        if (a == null) {
            a = store.createAccount(null, null, phone.trim(), "PhoneLogin");
        }
        JsonObject link = loginLink(c, a, "phone", phone.trim(), "sms",
                !"false".equalsIgnoreCase(Json.str(body, "OutputShortLink")));
        c.ok(Json.obj("Success", true, "ContactInfo", link.get("contact")));
    }

    private void loginByEmail(Backend.Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String email = Json.str(body, "ContactInfo", "Email");
        Store.Account a = store.byEmail(email);
        if (a == null) {
            throw new Backend.ApiError(404, 4, "No account uses this e-mail address");
        }
        rateLimit(email.toLowerCase(Locale.ROOT));
        JsonObject link = loginLink(c, a, "email", email.trim(), "email", false);
        c.ok(Json.obj("Success", true, "ContactInfo", link.get("contact")));
    }

    /**
     * Issues a login token and the link the SMS or e-mail would carry, on the host that the app's
     * manifest claims, so that the OS opens it in the app. The app reads the token from "token"
     * and signs in with it.
     */
    private JsonObject loginLink(Backend.Call c, Store.Account a, String kind, String contact, String source, boolean shortLink) {
        Store.Token token = store.issue(a.id, "login", Store.LOGIN_TOKEN_TTL_MS);
        String link = LINK_HOST + "/app/login?token=" + token.value + "&utm_source=" + source + "&utm_medium=login";
        String shortUrl = null;
        if (shortLink) {
            String key = store.newSecret(10);
            store.shortUrls.put(key, link);
            shortUrl = LINK_HOST + "/app/s/" + key;
        }
        JsonObject record = Json.obj(kind, contact, "contact", contact, "accountId", a.id, "token", token.value,
                "link", link, "shortLink", shortUrl, "created", Store.date(System.currentTimeMillis()));
        store.loginLinks.add(record);
        System.out.println("[backend stand-in] sign-in link for " + contact + ": " + link
                + (shortUrl != null ? " (short: " + shortUrl + ")" : ""));
        return record;
    }

    // ---- categories ----

    private void categories(Backend.Call c) throws IOException {
        String currency = currencyOf(c);
        JsonArray list = new JsonArray();
        for (JsonObject cat : store.categories) {
            list.add(store.categoryJson(cat, currency));
        }
        c.ok(Json.obj("Count", list.size(), "Categories", list));
    }

    private void categorize(Backend.Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String text = Json.str(body, "Text");
        JsonObject found = store.categorize(text);
        c.ok(Json.obj("RecommendedId", Json.str(found != null ? found : store.generalCategory(), "Id"),
                "RecommendedConfidence", found != null ? 0.8 : 0.2));
    }

    // ---- questions ----

    private static JsonObject page(List<? extends JsonElement> all, int page, int pageSize) {
        // Pages start at 1, and a non-positive size means 20. With 45 items, page 3 of size 20
        // gives items 40 to 44 and TotalPages 3. Page 5 gives an empty list but still reports Page
        // 5.
        page = Math.max(page, 1);
        pageSize = pageSize <= 0 ? 20 : pageSize;
        int from = Math.min((page - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        JsonArray items = new JsonArray();
        all.subList(from, to).forEach(items::add);
        int totalPages = Math.max(1, (all.size() + pageSize - 1) / pageSize);
        return Json.obj("Page", page, "TotalPages", totalPages, "Count", items.size(), "TotalCount", all.size(),
                "Questions", items);
    }

    private void questions(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        List<Store.Question> own = new ArrayList<>();
        for (Store.Question q : store.questions.values()) {
            if (q.customerId.equals(a.id)) {
                own.add(q);
            }
        }
        own.sort(Comparator.comparingLong((Store.Question q) -> lastActivity(q)).reversed());
        List<JsonObject> json = new ArrayList<>();
        own.forEach(q -> json.add(store.questionJson(q)));
        c.ok(page(json, c.qInt("page", 1), c.qInt("pagesize", 20)));
    }

    private static long lastActivity(Store.Question q) {
        return q.messages.isEmpty() ? q.posted : Math.max(q.posted, q.messages.get(q.messages.size() - 1).posted);
    }

    private void pendingQuestion(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        JsonObject body = c.jsonObject();
        String text = Json.str(body, "Text");
        if (text == null || text.trim().isEmpty()) {
            throw new Backend.ApiError(400, 10, "The question text is empty");
        }
        Store.Pending p = new Store.Pending();
        p.id = store.newId("pq");
        p.accountId = a.id;
        p.kind = "question";
        p.text = text.trim();
        p.categoryId = Json.str(body, "CategoryId");
        p.currency = Json.str(body, "Currency");
        p.value = (int) Json.num(body, 0, "Value");
        p.originalQuestionId = Json.str(body, "OriginalQuestionId");
        for (JsonElement e : Json.arrAt(body, "Attachments")) {
            if (e.isJsonObject()) {
                p.attachments.add(Store.attachment(e.getAsJsonObject()));
            }
        }
        store.pendings.put(p.id, p);
        c.ok(Json.obj("Id", p.id));
    }

    private void postQuestion(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        Store.Pending p = store.pendings.get(c.q("pendingid"));
        if (p == null || !"question".equals(p.kind) || !a.id.equals(p.accountId)) {
            throw new Backend.ApiError(404, 11, "No pending question " + c.q("pendingid"));
        }
        if (!p.funded && !store.coveredBySubscription(a)) {
            throw new Backend.ApiError(400, 122, "You have no questions left; please pay for this question");
        }
        String expertId = c.q("expertid");
        if (expertId != null && (expertId.isEmpty() || !store.experts.containsKey(expertId))) {
            expertId = null;
        }
        Store.Question q = store.postQuestion(a, p, expertId, "true".equalsIgnoreCase(c.q("autocat")),
                c.q("originalQuestionForSuppressId"));
        c.ok(Json.obj("Id", q.id));
    }

    private void deposit(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        JsonObject body = c.jsonObject();
        Store.Pending p = store.pendings.get(Json.str(body, "PendingId"));
        if (p == null || !a.id.equals(p.accountId)) {
            throw new Backend.ApiError(404, 11, "No pending question " + Json.str(body, "PendingId"));
        }
        JsonObject source = Json.objAt(body, "Source", "PaymentSource");
        if (source != null && !holds(a, source)) {
            addPaymentSource(a, source);
        }
        if (a.paymentSources.isEmpty()) {
            throw new Backend.ApiError(400, 30, "No payment source");
        }
        store.charge("question deposit of " + (int) Json.num(body, p.value, "Price") + " " + Json.str(body, "Currency"));
        p.funded = true;
        p.value = (int) Json.num(body, p.value, "Price");
        c.ok(Json.obj("PaymentId", store.newId("pay"), "Success", true));
    }

    private void postMessage(Backend.Call c, Store.Question q) throws IOException {
        Store.Account a = store.requireCaller(c);
        JsonObject body = c.jsonObject();
        String text = Json.str(body, "Text");
        JsonArray attachments = Json.arrAt(body, "Attachments");
        if ((text == null || text.trim().isEmpty()) && attachments.size() == 0) {
            throw new Backend.ApiError(400, 10, "The message is empty");
        }
        if ("Closed".equals(q.state)) {
            throw new Backend.ApiError(400, 12, "The question is closed");
        }
        String type = Json.str(body, "Type");
        Store.Msg m = store.addMessage(q, a.id, type != null ? type : "CustomerResponse", text == null ? "" : text, attachments);
        q.state = "WaitingForExpert";
        store.publish(q, store.stateEvent(q));
        c.ok(Json.obj("Id", m.id));
    }

    private void messageAction(Backend.Call c, Store.Question q, String messageId, String action) throws IOException {
        Store.Msg m = store.message(q, messageId);
        switch (action) {
            case "markread":
                m.read = true;
                c.ok(Json.obj("Success", true));
                return;
            case "accept":
                m.accepted = true;
                store.setState(q, "Accepted");
                c.ok(Json.obj("Success", true));
                return;
            case "feedback": {
                JsonObject body = c.jsonObject();
                JsonObject settings = Json.objAt(body, "FeedbackSettings");
                int level = (int) Json.num(settings, 0, "FeedbackLevel");
                if (level < 1 || level > 5) {
                    throw new Backend.ApiError(400, 13, "The rating must be between 1 and 5");
                }
                m.feedback = Json.obj("DateCreated", (double) Store.nowSec(), "Text", Json.str(settings, "Text"), "FeedbackLevel", level);
                store.publish(q, Json.obj("rate", level, "expertId", m.authorId, "incentiveBonusUsd", 0.0,
                        "eventId", store.newId("ev"), "name", "CustomerRated", "eventUtc", Store.eventUtc(),
                        "eventJavascriptTimestamp", (double) System.currentTimeMillis()));
                if (level >= 3) {
                    m.accepted = true;
                    store.setState(q, "Accepted");
                }
                c.ok(Json.obj("Success", true));
                return;
            }
            default: {
                int amount = c.qInt("amount", 0);
                if (amount <= 0) {
                    throw new Backend.ApiError(400, 14, "The bonus amount must be positive");
                }
                store.charge("bonus of " + amount + " " + c.q("currency"));
                store.received("bonus", Json.obj("QuestionId", q.id, "MessageId", m.id, "Amount", amount,
                        "Currency", c.q("currency"), "Source", c.header("X-Source")));
                c.ok(Json.obj("Success", true));
            }
        }
    }

    private void publicQuestions(Backend.Call c) throws IOException {
        String categoryId = c.q("categoryid");
        String expertId = c.q("expertid");
        List<String> keywords = new ArrayList<>();
        for (String k : c.qAll("keywordlist")) {
            if (!k.trim().isEmpty()) {
                keywords.add(k.trim().toLowerCase(Locale.ROOT));
            }
        }
        int minLevel = c.qInt("minfeedbacklevel", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject seeded : store.publicQuestions) {
            JsonObject cat = store.categoryByKey(Json.str(seeded, "CategoryKey"));
            int rating = (int) Json.num(seeded, 0, "FeedbackRating");
            long posted = Store.nowSec() - (long) Json.num(seeded, 1, "PostedDaysAgo") * 24 * 3600;
            Store.Msg answer = new Store.Msg();
            answer.id = Json.str(seeded, "QuestionId") + "a";
            answer.questionId = Json.str(seeded, "QuestionId");
            answer.authorId = Json.str(seeded, "ExpertId");
            answer.type = "ExpertResponse";
            answer.text = Json.str(seeded, "Answer");
            answer.posted = posted + 3600;
            answer.read = true;
            answer.feedback = Json.obj("DateCreated", (double) posted + 7200, "FeedbackLevel", rating);
            addPublic(found, Json.str(seeded, "QuestionId"), Json.str(seeded, "Subject"), Json.str(seeded, "Text"),
                    cat, Json.str(seeded, "ExpertId"), rating, posted, (int) Json.num(seeded, 0, "Value"), List.of(answer),
                    categoryId, expertId, keywords, minLevel);
        }
        for (Store.Question q : store.questions.values()) {
            int rating = 0;
            String answeredBy = null;
            List<Store.Msg> answers = new ArrayList<>();
            for (Store.Msg m : q.messages) {
                if (!m.authorId.equals(q.customerId)) {
                    answers.add(m);
                    answeredBy = m.authorId;
                    if (m.feedback != null) {
                        rating = Math.max(rating, (int) Json.num(m.feedback, 0, "FeedbackLevel"));
                    }
                }
            }
            if (answeredBy != null && rating > 0) {
                addPublic(found, q.id, q.subject, q.text, store.category(q.categoryId), answeredBy, rating, q.posted,
                        (int) q.value, answers, categoryId, expertId, keywords, minLevel);
            }
        }
        found.sort(Comparator.comparingDouble((JsonObject o) -> Json.num(o, 0, "Posted")).reversed());
        c.ok(page(found, c.qInt("page", 1), c.qInt("pagesize", 10)));
    }

    private void addPublic(List<JsonObject> into, String id, String subject, String text, JsonObject cat, String expertId,
                           int rating, long posted, int value, List<Store.Msg> answers, String wantCategory,
                           String wantExpert, List<String> keywords, int minLevel) {
        if (cat == null || rating < minLevel) {
            return;
        }
        if (wantCategory != null && !wantCategory.isEmpty() && !wantCategory.equalsIgnoreCase(Json.str(cat, "Id"))
                && !wantCategory.equalsIgnoreCase(Json.str(cat, "ParentId"))) {
            return;
        }
        if (wantExpert != null && !wantExpert.isEmpty() && !wantExpert.equalsIgnoreCase(expertId)) {
            return;
        }
        if (!keywords.isEmpty()) {
            String all = (subject + " " + text).toLowerCase(Locale.ROOT);
            if (keywords.stream().noneMatch(all::contains)) {
                return;
            }
        }
        JsonObject expert = store.experts.get(expertId);
        JsonArray messages = new JsonArray();
        answers.forEach(m -> messages.add(store.messageJson(m)));
        into.add(Json.obj("Posted", (double) posted, "State", "Closed", "Subject", subject, "Text", text,
                "QuestionId", id, "Category", store.categoryJson(cat, store.defaultCurrency),
                "ExpertProfile", expert != null ? store.expertJson(expert) : null, "Currency", store.defaultCurrency,
                "Value", (double) value, "FeedbackRating", rating, "ValueCurrencySymbol", store.symbol(store.defaultCurrency),
                "Messages", messages));
    }

    private void topExperts(Backend.Call c) throws IOException {
        JsonObject cat = store.category(c.q("categoryId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : store.experts.values()) {
            boolean fits = cat == null;
            for (JsonElement p : Json.arrAt(e, "CategoryProfiles")) {
                JsonObject pc = store.categoryByKey(Json.str(p.getAsJsonObject(), "CategoryKey"));
                if (cat != null && pc != null && (Json.str(cat, "Id").equals(Json.str(pc, "Id"))
                        || Json.str(cat, "Id").equals(Json.str(pc, "ParentId")))) {
                    fits = true;
                }
            }
            if (fits) {
                list.add(store.expertJson(e));
            }
        }
        list.sort(Comparator.comparingDouble((JsonObject e) -> {
            JsonArray profiles = Json.arrAt(e, "CategoryProfiles");
            return profiles.size() == 0 ? 0 : Json.num(profiles.get(0).getAsJsonObject(), 0, "Rating");
        }).reversed());
        int page = Math.max(c.qInt("page", 1), 1), size = c.qInt("pagesize", 10);
        size = size <= 0 ? 10 : size;
        JsonArray items = new JsonArray();
        list.subList(Math.min((page - 1) * size, list.size()), Math.min(page * size, list.size())).forEach(items::add);
        c.ok(Json.obj("Count", items.size(), "Profiles", items, "Page", page,
                "TotalPages", Math.max(1, (list.size() + size - 1) / size)));
    }

    // ---- uploads, devices, money ----

    private void upload(Backend.Call c) throws IOException {
        store.requireCaller(c);
        byte[] bytes = c.body();
        if (bytes.length == 0) {
            throw new Backend.ApiError(400, 15, "The upload is empty");
        }
        String name = c.q("filename");
        if (name == null || name.isEmpty()) {
            name = "upload";
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        Store.Upload u = new Store.Upload();
        u.name = name;
        u.bytes = bytes;
        u.contentType = c.header("Content-Type") != null ? c.header("Content-Type") : "application/octet-stream";
        String id = store.newId("f");
        store.uploads.put(id, u);
        c.ok(Json.obj("Url", c.baseUrl() + "/standin/files/" + id + "/" + name, "Name", name));
    }

    private void pushDevice(Backend.Call c, String deviceId) throws IOException {
        JsonObject body = c.jsonObject();
        if (c.method.equals("PUT")) {
            store.pushDevices.put(deviceId, body);
        } else if (c.method.equals("DELETE")) {
            if (store.pushDevices.remove(deviceId) == null) {
                throw new Backend.ApiError(404, 0, "No such push device");
            }
        } else {
            throw new Backend.ApiError(405, 0, "Method not allowed");
        }
        c.ok(body);
    }

    private void convertMoney(Backend.Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String from = Json.str(body, "SourceCurrency"), to = Json.str(body, "DestinationCurrency");
        if (!store.rates.containsKey(from) || !store.rates.containsKey(to)) {
            throw new Backend.ApiError(400, 20, "Unknown currency");
        }
        List<Double> source = new ArrayList<>(), converted = new ArrayList<>();
        for (JsonElement e : Json.arrAt(body, "ValuesInSourceCurrency")) {
            source.add(e.getAsDouble());
            converted.add((double) store.convert((int) Math.round(e.getAsDouble()), from, to));
        }
        c.ok(Json.obj("DestinationCurrency", to, "SaveDecimalFraction", Json.bool(body, "SaveDecimalFraction"),
                "SourceCurrency", from, "UseExternalRates", Json.bool(body, "UseExternalRates"),
                "ValuesInDestinationCurrency", converted, "ValuesInDestinationCurrencyCount", converted.size(),
                "ValuesInSourceCurrency", source, "ValuesInSourceCurrencyCount", source.size()));
    }
}
