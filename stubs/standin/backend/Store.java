// Stand-in backend state (see Backend): accounts, tokens and login links, questions and their
// messages, additional services, video rooms, chats, favourites, uploads, and what the app sent to
// the logs, tracking and monitoring calls. Seeded from stubs/backend-seed.json (categories,
// experts, offers, mobile config, experiments, currency rates, the bot's profile, public
// questions). Every change to a question is published on the live-event feed.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Store {

    static final long LOGIN_TOKEN_TTL_MS = 24L * 3600 * 1000;
    static final long ACCESS_TOKEN_TTL_MS = 3600L * 1000;

    private final SecureRandom random = new SecureRandom();
    final LiveEvents live;

    // Seed
    final List<JsonObject> categories = new ArrayList<>();
    final Map<String, JsonObject> experts = new LinkedHashMap<>();
    final List<JsonObject> offers = new ArrayList<>();
    final JsonObject mobileConfig;
    final Map<String, String> defaultVariations = new LinkedHashMap<>();
    final Map<String, JsonObject> experiments = new LinkedHashMap<>();
    final Map<String, Double> rates = new LinkedHashMap<>();
    final Map<String, String> currencySymbols = new LinkedHashMap<>();
    final JsonObject assistant;
    final List<JsonObject> publicQuestions = new ArrayList<>();
    final String partnerId;
    final String defaultCurrency;
    final List<String> followUps = new ArrayList<>();

    // State
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final List<JsonObject> loginLinks = new ArrayList<>();
    final Map<String, String> shortUrls = new HashMap<>();
    final Map<String, Question> questions = new LinkedHashMap<>();
    final Map<String, Pending> pendings = new HashMap<>();
    final Map<String, Service> services = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Chat> chats = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, JsonObject> pushDevices = new LinkedHashMap<>();
    final Map<String, List<JsonElement>> received = new LinkedHashMap<>();
    final Map<String, JsonObject> experimentData = new HashMap<>();
    final Map<String, List<Long>> loginRequests = new HashMap<>();
    /** Payments, deposits and subscriptions succeed only after a test's own call sets this. */
    boolean paid;
    private int sequence;

    static final class Account {
        String id, email, password, phone, firstName, lastName, username, culture, currency;
        String universalUserId, creationReason, subscriptionOfferId, subscriptionCampaignId;
        boolean guest, marketing, deleted, hasSubscription, subscriptionActive, subscriptionChangePending;
        int timeZoneId;
        double balance;
        int questionsAsked;
        final List<JsonObject> paymentSources = new ArrayList<>();
        /** Favourite experts: expert id to the category they were chosen in. */
        final Map<String, String> favourites = new LinkedHashMap<>();
        final Map<String, Long> favouriteVisits = new HashMap<>();
        final Map<String, String> variations = new LinkedHashMap<>();
    }

    static final class Token {
        String value, accountId, kind;
        long expiresAt;
    }

    static final class Question {
        String id, customerId, state, subject, text, categoryId, currency;
        String requestedExpertId, customerChosenExpertId, originalQuestionId, closedReason, chatId;
        long posted;
        Long ended;
        double value;
        final List<JsonObject> attachments = new ArrayList<>();
        final List<Msg> messages = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
    }

    static final class Msg {
        String id, questionId, authorId, type, text;
        long posted;
        int sequence;
        boolean read, accepted;
        JsonObject feedback;
        final List<JsonObject> attachments = new ArrayList<>();
    }

    static final class Pending {
        String id, accountId, text, categoryId, currency, originalQuestionId, kind, offerId;
        int value;
        boolean funded;
        final List<JsonObject> attachments = new ArrayList<>();
    }

    static final class Service {
        String id, questionId, expertId, type, name, description, status, currency, creatorRole, phoneNumber;
        int price;
        long posted;
        boolean funded, fulfilled;
    }

    static final class Room {
        String id, questionId, expertId, status;
        long created;
        Long disabled;
    }

    static final class Chat {
        String id, accountGuid, botName, initialCategoryId, categoryId, type, source, locationUrl;
        boolean pas, finished;
        long created;
        final List<JsonObject> messages = new ArrayList<>();
    }

    static final class Upload {
        String name, contentType;
        byte[] bytes;
    }

    Store(Path seedPath, LiveEvents live) throws IOException {
        this.live = live;
        JsonObject seed = JsonParser.parseString(Files.readString(seedPath, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : Json.arrAt(seed, "categories")) {
            categories.add(e.getAsJsonObject());
        }
        for (JsonElement e : Json.arrAt(seed, "experts")) {
            experts.put(Json.str(e.getAsJsonObject(), "ExpertId"), e.getAsJsonObject());
        }
        for (JsonElement e : Json.arrAt(seed, "offers")) {
            offers.add(e.getAsJsonObject());
        }
        mobileConfig = Json.objAt(seed, "mobileConfig") != null ? Json.objAt(seed, "mobileConfig") : new JsonObject();
        for (JsonElement e : Json.arrAt(seed, "experiments")) {
            JsonObject x = e.getAsJsonObject();
            experiments.put(Json.str(x, "e"), x);
            defaultVariations.put(Json.str(x, "e"), Json.str(x, "v"));
        }
        JsonObject currency = Json.objAt(seed, "currencies");
        for (String code : currency.keySet()) {
            JsonObject c = currency.getAsJsonObject(code);
            rates.put(code, Json.num(c, 1, "rate"));
            currencySymbols.put(code, Json.str(c, "symbol"));
        }
        assistant = Json.objAt(seed, "assistant");
        for (JsonElement e : Json.arrAt(assistant, "followUps")) {
            followUps.add(e.getAsString());
        }
        for (JsonElement e : Json.arrAt(seed, "publicQuestions")) {
            publicQuestions.add(e.getAsJsonObject());
        }
        partnerId = Json.str(seed, "partnerId");
        defaultCurrency = Json.str(seed, "currency");
    }

    // ---- ids, tokens, time ----

    synchronized String newId(String prefix) {
        byte[] bytes = new byte[6];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(prefix);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Letters and digits only, starting with a letter, so the app's loose JSON readers keep it a string. */
    String newSecret(int length) {
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String all = letters + "0123456789";
        StringBuilder sb = new StringBuilder();
        sb.append(letters.charAt(random.nextInt(letters.length())));
        while (sb.length() < length) {
            sb.append(all.charAt(random.nextInt(all.length())));
        }
        return sb.toString();
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Live events carry whole seconds; rounding up keeps an event that follows a subscription in
     * the same second later than the subscription time the app compares it with.
     */
    static int eventUtc() {
        return (int) ((System.currentTimeMillis() + 999) / 1000);
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    Token issue(String accountId, String kind, long ttlMs) {
        Token t = new Token();
        t.accountId = accountId;
        t.kind = kind;
        t.expiresAt = System.currentTimeMillis() + ttlMs;
        if (kind.equals("access")) {
            // Shaped like a JWT: the app treats it as opaque, this server looks it up by value.
            Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
            String header = enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            String payload = enc.encodeToString(Backend.GSON.toJson(Json.obj("sub", accountId,
                    "iat", nowSec(), "exp", t.expiresAt / 1000, "jti", newSecret(16))).getBytes(StandardCharsets.UTF_8));
            t.value = header + "." + payload + "." + newSecret(32);
        } else {
            t.value = newSecret(kind.equals("refresh") ? 48 : 40);
        }
        tokens.put(t.value, t);
        return t;
    }

    /** The live account a token of one of the kinds names; an expired token throws the given status. */
    Account tokenAccount(String value, int expiredStatus, String... kinds) {
        Token t = value == null ? null : tokens.get(value);
        if (t == null || !List.of(kinds).contains(t.kind)) {
            return null;
        }
        Account a = accounts.get(t.accountId);
        if (a == null || a.deleted) {
            return null;
        }
        if (t.expiresAt < System.currentTimeMillis()) {
            throw new Backend.ApiError(expiredStatus, 0, "Token expired");
        }
        return a;
    }

    Account byCredentials(String[] basic) {
        if (basic == null) {
            return null;
        }
        Account a = byEmail(basic[0]);
        return a != null && a.password != null && a.password.equals(basic[1]) ? a : null;
    }

    /**
     * The caller, from the first credential present: Basic (set by the call itself), access
     * token, login token, jats. A credential that is present but not valid answers 401.
     */
    Account caller(Backend.Call c) {
        String[] basic = c.basic();
        if (basic != null) {
            return must(byCredentials(basic));
        }
        String access = c.header("X-AccessToken");
        if (access != null && !access.isEmpty()) {
            return must(tokenAccount(access, 401, "access"));
        }
        String login = c.header("X-LoginToken");
        if (login != null && !login.isEmpty()) {
            return must(tokenAccount(login, 402, "login", "autologin"));
        }
        String jats = c.q("jats");
        if (jats != null && !jats.isEmpty()) {
            return must(tokenAccount(jats, 401, "login", "autologin"));
        }
        return null;
    }

    private static Account must(Account a) {
        if (a == null) {
            throw new Backend.ApiError(401, 0, "Invalid credentials");
        }
        return a;
    }

    Account requireCaller(Backend.Call c) {
        Account a = caller(c);
        if (a == null) {
            throw new Backend.ApiError(401, 0, "Sign-in required");
        }
        return a;
    }

    /** The caller, who must be the account named in the path. */
    Account requireSelf(Backend.Call c, String accountId) {
        Account a = requireCaller(c);
        if (!a.id.equalsIgnoreCase(accountId)) {
            throw new Backend.ApiError(403, 0, "Not allowed for this account");
        }
        return a;
    }

    // ---- accounts ----

    Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (!a.deleted && a.email != null && a.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return a;
            }
        }
        return null;
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    Account byPhone(String phone) {
        String d = digits(phone);
        for (Account a : accounts.values()) {
            if (!a.deleted && !d.isEmpty() && d.equals(digits(a.phone))) {
                return a;
            }
        }
        return null;
    }

    Account createAccount(String email, String password, String phone, String reason) {
        Account a = new Account();
        a.id = newId("cu");
        a.email = email;
        a.password = password;
        a.phone = phone;
        a.username = email != null ? email : phone;
        a.creationReason = reason;
        a.guest = email != null && email.toLowerCase(Locale.ROOT).endsWith("@guest-user.example");
        a.culture = "en-US";
        a.currency = defaultCurrency;
        a.universalUserId = UUID.randomUUID().toString();
        accounts.put(a.id, a);
        return a;
    }

    String symbol(String currency) {
        String s = currencySymbols.get(currency);
        return s != null ? s : currency;
    }

    JsonObject userInfo(Account a) {
        return Json.obj("Id", a.id, "Username", a.username, "Email", a.email, "FirstName", a.firstName,
                "LastName", a.lastName, "IsGuest", a.guest, "Balance", a.balance, "BalanceCurrency", a.currency,
                "BalanceSymbol", symbol(a.currency), "UniversalUserId", a.universalUserId);
    }

    JsonObject accountInfo(Account a) {
        JsonArray sources = new JsonArray();
        a.paymentSources.forEach(sources::add);
        JsonObject offer = offer(a.subscriptionOfferId);
        int limit = offer != null ? (int) Json.num(offer, 0, "QuestionLimit") : 0;
        return Json.obj(
                "Id", a.id, "TimeZoneId", a.timeZoneId, "Username", a.username,
                "IsUsernameChosen", a.username != null, "Email", a.email, "IsPasswordChosen", a.password != null,
                "Eligibility", a.hasSubscription ? "NotEligibleForSubscription" : "EligibleForSubscription",
                "TrialType", "None", "IsSubscriptionActive", a.subscriptionActive,
                "IsMemberWelcomeEmailAllowed", a.marketing, "IsSubscriptionChangePending", a.subscriptionChangePending,
                "HasSubscription", a.hasSubscription, "IsSubscriptionOnFreeTrialPeriod", false,
                "IsSubscriptionOnTrialPeriod", false, "DaysUntilSubscriptionBilled", a.subscriptionActive ? 30 : 0,
                "IsBlockedFromBeingSubscriber", false, "IsGuest", a.guest, "DisplayCrossSiteWarning", false,
                "Balance", a.balance, "BalanceCurrency", a.currency, "BalanceSymbol", symbol(a.currency),
                "PaymentSourcesCount", a.paymentSources.size(), "PaymentSources", sources,
                "IsMarketingEmailAllowed", a.marketing, "IsEmployeeBenefits", false,
                "FirstName", a.firstName, "LastName", a.lastName, "Phone", a.phone, "Culture", a.culture,
                "Currency", a.currency,
                "SubscriptionQuestionLimitation", Json.obj("SubscriptionTrialQuestionLimit", limit, "SubscriptionQuestionLimit", limit),
                "TestPath", "", "UniversalUserId", a.universalUserId, "SubscriptionCampaignId", a.subscriptionCampaignId);
    }

    JsonObject offer(String id) {
        for (JsonObject o : offers) {
            if (id != null && id.equals(Json.str(o, "Id"))) {
                return o;
            }
        }
        return null;
    }

    /** Whether the account may post one more question without paying for it. */
    boolean coveredBySubscription(Account a) {
        if (!a.hasSubscription || !a.subscriptionActive) {
            return false;
        }
        JsonObject offer = offer(a.subscriptionOfferId);
        int limit = offer != null ? (int) Json.num(offer, 0, "QuestionLimit") : 0;
        return limit <= 0 || a.questionsAsked < limit;
    }

    /** Answers 402 unless a test's own call said payments go through. */
    void charge(String what) {
        if (!paid) {
            throw new Backend.ApiError(402, 31, "Payment declined: " + what);
        }
    }

    // ---- categories and experts ----

    JsonObject category(String id) {
        for (JsonObject c : categories) {
            if (id != null && id.equalsIgnoreCase(Json.str(c, "Id"))) {
                return c;
            }
        }
        return null;
    }

    JsonObject categoryByKey(String key) {
        for (JsonObject c : categories) {
            if (key != null && key.equalsIgnoreCase(Json.str(c, "KeyName"))) {
                return c;
            }
        }
        return null;
    }

    JsonObject generalCategory() {
        JsonObject c = categoryByKey("MISCELLANEOUSEXPERTS001KEY");
        return c != null ? c : categories.get(categories.size() - 1);
    }

    int price(JsonObject category) {
        return category == null ? 0 : (int) Json.num(category, 0, "Price");
    }

    /** The category as the app reads it: seed fields less the stand-in's own, plus its price. */
    JsonObject categoryJson(JsonObject c, String currency) {
        JsonObject o = c.deepCopy();
        o.remove("Keywords");
        o.remove("Price");
        int price = convert(price(c), defaultCurrency, currency);
        o.add("PriceOptions", Json.arr(List.of(Json.obj("Rank", 1, "Price", price))));
        o.addProperty("PriceOptionsCount", 1);
        o.addProperty("MarketValue", price);
        o.addProperty("MarketValueCurrencyCode", currency);
        o.addProperty("MarketValueCurrencySymbol", symbol(currency));
        int experts = 0;
        for (JsonObject e : this.experts.values()) {
            for (JsonElement p : Json.arrAt(e, "CategoryProfiles")) {
                if (Json.str(c, "KeyName").equals(Json.str(p.getAsJsonObject(), "CategoryKey"))) {
                    experts++;
                }
            }
        }
        o.addProperty("ExpertCount", experts);
        o.addProperty("IsGeneral", Json.str(c, "ParentId") == null);
        return o;
    }

    JsonObject primaryCategory(String categoryId) {
        JsonObject c = category(categoryId);
        if (c == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        for (String key : List.of("Id", "DisplayName", "ParentId", "ExpertType", "ExpertTypePlural", "KeyName", "Tagline",
                "ExpertTypeDefiniteArticleId", "ExpertTypeIndefiniteArticleId",
                "ExpertTypePluralDefiniteArticleId", "ExpertTypePluralIndefiniteArticleId")) {
            if (c.has(key)) {
                o.add(key, c.get(key));
            }
        }
        o.addProperty("IsGeneral", Json.str(c, "ParentId") == null);
        return o;
    }

    /**
     * The category whose keywords the text names most often, counting the hits of its parents
     * too, so the most specific fitting category wins; null when none fits.
     */
    JsonObject categorize(String text) {
        String t = " " + (text == null ? "" : text.toLowerCase(Locale.ROOT)).replaceAll("[^a-z0-9]+", " ") + " ";
        JsonObject best = null;
        int bestScore = 0;
        for (JsonObject c : categories) {
            if (hits(c, t) == 0) {
                continue;
            }
            int score = 0;
            for (JsonObject up = c; up != null; up = category(Json.str(up, "ParentId"))) {
                score += hits(up, t);
            }
            if (score > bestScore) {
                best = c;
                bestScore = score;
            }
        }
        return best;
    }

    private static int hits(JsonObject category, String text) {
        int hits = 0;
        for (JsonElement k : Json.arrAt(category, "Keywords")) {
            String word = k.getAsString().toLowerCase(Locale.ROOT);
            for (String form : new String[]{" " + word + " ", " " + word + "s "}) {
                int from = 0;
                while ((from = text.indexOf(form, from)) >= 0) {
                    hits++;
                    from += form.length() - 1;
                }
            }
        }
        return hits;
    }

    int convert(int amount, String from, String to) {
        Double f = rates.get(from), t = rates.get(to);
        if (f == null || t == null) {
            return amount;
        }
        return (int) Math.round(amount / f * t);
    }

    JsonObject expertCategoryProfile(JsonObject expert, JsonObject profile) {
        JsonObject p = profile.deepCopy();
        JsonObject c = categoryByKey(Json.str(profile, "CategoryKey"));
        p.remove("CategoryKey");
        if (c != null) {
            p.addProperty("CategoryId", Json.str(c, "Id"));
            p.addProperty("CategoryName", Json.str(c, "DisplayName"));
        }
        p.addProperty("PartnerId", partnerId);
        p.addProperty("AvatarUri", Json.str(expert, "PhotoUri"));
        p.addProperty("QualificationsCount", Json.arrAt(profile, "Qualifications").size());
        // Accepted answers counted from this server's questions add to the seeded count.
        int accepted = (int) Json.num(profile, 0, "AcceptCount");
        for (Question q : questions.values()) {
            for (Msg m : q.messages) {
                if (m.accepted && Json.str(expert, "ExpertId").equals(m.authorId)) {
                    accepted++;
                }
            }
        }
        p.addProperty("AcceptCount", accepted);
        return p;
    }

    JsonObject expertJson(JsonObject expert) {
        JsonObject o = expert.deepCopy();
        o.remove("PhotoUri");
        o.remove("CategoryProfiles");
        o.add("DefaultPhoto", Json.obj("PhotoUri", Json.str(expert, "PhotoUri")));
        JsonArray profiles = new JsonArray();
        for (JsonElement p : Json.arrAt(expert, "CategoryProfiles")) {
            profiles.add(expertCategoryProfile(expert, p.getAsJsonObject()));
        }
        o.add("CategoryProfiles", profiles);
        o.addProperty("CategoryProfilesCount", profiles.size());
        if (!o.has("JoinDate")) {
            o.addProperty("JoinDate", date(System.currentTimeMillis()));
        }
        return o;
    }

    /** An expert of the category, or the first expert. */
    JsonObject expertFor(String categoryId) {
        JsonObject c = category(categoryId);
        for (JsonObject e : experts.values()) {
            for (JsonElement p : Json.arrAt(e, "CategoryProfiles")) {
                if (c != null && Json.str(c, "KeyName").equals(Json.str(p.getAsJsonObject(), "CategoryKey"))) {
                    return e;
                }
            }
        }
        return experts.values().iterator().next();
    }

    String expertName(String expertId) {
        JsonObject e = experts.get(expertId);
        return e == null ? expertId : Json.str(e, "Username");
    }

    // ---- questions ----

    Question question(String id) {
        Question q = id == null ? null : questions.get(id);
        if (q == null) {
            for (Question each : questions.values()) {
                if (each.id.equalsIgnoreCase(id)) {
                    return each;
                }
            }
        }
        return q;
    }

    Question ownQuestion(Backend.Call c, String id) {
        Account a = requireCaller(c);
        Question q = question(id);
        if (q == null) {
            throw new Backend.ApiError(404, 0, "No question " + id);
        }
        if (!q.customerId.equals(a.id)) {
            throw new Backend.ApiError(403, 0, "Not your question");
        }
        return q;
    }

    static String html(String text) {
        return text == null ? null : "<p>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\n", "<br/>") + "</p>";
    }

    static String subject(String text) {
        String t = text == null ? "" : text.trim().replaceAll("\\s+", " ");
        return t.length() <= 80 ? t : t.substring(0, 77) + "...";
    }

    Question postQuestion(Account a, Pending p, String expertId, boolean autocat, String originalQuestionId) {
        Question q = new Question();
        q.id = java.util.UUID.randomUUID().toString().replace("-", ""); // 32 hex digits, the form the app takes for a question id
        q.customerId = a.id;
        q.text = p.text;
        q.subject = subject(p.text);
        q.categoryId = p.categoryId;
        if (autocat || category(q.categoryId) == null) {
            JsonObject found = categorize(p.text);
            if (found != null) {
                q.categoryId = Json.str(found, "Id");
            } else if (category(q.categoryId) == null) {
                q.categoryId = Json.str(generalCategory(), "Id");
            }
        }
        q.currency = p.currency != null ? p.currency : a.currency;
        q.value = p.value;
        q.posted = nowSec();
        q.attachments.addAll(p.attachments);
        q.requestedExpertId = expertId;
        q.customerChosenExpertId = expertId;
        q.originalQuestionId = originalQuestionId != null ? originalQuestionId : p.originalQuestionId;
        q.state = "Posted";
        questions.put(q.id, q);
        pendings.remove(p.id);
        a.questionsAsked++;
        publish(q, questionPostedEvent(q));
        return q;
    }

    JsonObject messageJson(Msg m) {
        JsonArray att = new JsonArray();
        m.attachments.forEach(att::add);
        return Json.obj("Posted", m.posted, "MessageId", m.id, "Sequence", m.sequence, "QuestionId", m.questionId,
                "AuthorId", m.authorId, "AcceptedByCustomer", m.accepted, "Read", m.read, "Type", m.type,
                "Context", "Question", "Text", m.text, "Html", html(m.text), "IsRequestingImmunity", false,
                "AttachmentsCount", m.attachments.size(), "Feedback", m.feedback, "Attachments", att);
    }

    JsonObject questionJson(Question q) {
        JsonArray messages = new JsonArray();
        q.messages.forEach(m -> messages.add(messageJson(m)));
        JsonArray att = new JsonArray();
        q.attachments.forEach(att::add);
        return Json.obj("Posted", q.posted, "QuestionId", q.id, "OrignalQuestionId", q.originalQuestionId,
                "CustomerId", q.customerId, "PartnerId", partnerId, "State", q.state, "Subject", q.subject,
                "Text", q.text, "PrimaryCategory", primaryCategory(q.categoryId), "Value", q.value,
                "StartingValue", q.value, "StateIfFunded", "Posted", "FundShortfall", 0, "Currency", q.currency,
                "ValueCurrencySymbol", symbol(q.currency), "MessagesCount", q.messages.size(), "Attachments", att,
                "AttachmentsCount", q.attachments.size(), "Messages", messages,
                "RequestedExpertId", q.requestedExpertId, "CustomerChosenExpertId", q.customerChosenExpertId,
                "IsPrePostQuestion", false, "EndDate", q.ended == null ? null : date(q.ended),
                "ClosedReason", q.closedReason);
    }

    Msg addMessage(Question q, String authorId, String type, String text, JsonArray attachments) {
        Msg m = new Msg();
        m.id = newId("m");
        m.questionId = q.id;
        m.authorId = authorId;
        m.type = type;
        m.text = text;
        m.posted = nowSec();
        m.sequence = ++sequence;
        if (attachments != null) {
            for (JsonElement e : attachments) {
                if (e.isJsonObject()) {
                    m.attachments.add(attachment(e.getAsJsonObject()));
                }
            }
        }
        q.messages.add(m);
        return m;
    }

    /** An attachment as the app sends or reads it: {Url, Name}. */
    static JsonObject attachment(JsonObject from) {
        return Json.obj("Url", Json.str(from, "Url", "url", "Uri"), "Name", Json.str(from, "Name", "name", "FileName"));
    }

    Msg message(Question q, String messageId) {
        for (Msg m : q.messages) {
            if (m.id.equalsIgnoreCase(messageId)) {
                return m;
            }
        }
        throw new Backend.ApiError(404, 0, "No message " + messageId);
    }

    void setState(Question q, String state) {
        q.state = state;
        if (state.equals("Closed") && q.ended == null) {
            q.ended = System.currentTimeMillis();
        }
        publish(q, stateEvent(q));
    }

    // ---- live events ----

    void publish(Question q, JsonObject event) {
        q.events.add(event);
        live.publish(q, event);
    }

    JsonObject stateEvent(Question q) {
        return Json.obj("name", "QuestionState", "eventUtc", eventUtc(), "lastCustomerViewUtc", (int) nowSec(),
                "questionStatus", q.state);
    }

    JsonObject questionPostedEvent(Question q) {
        JsonObject c = category(q.categoryId);
        JsonObject parent = c == null ? null : category(Json.str(c, "ParentId"));
        return Json.obj("name", "QuestionPosted", "eventUtc", eventUtc(), "categoryId", q.categoryId,
                "secondaryCategoryId", "", "partnerId", partnerId,
                "categoryName", parent != null ? Json.str(parent, "DisplayName") : Json.str(c, "DisplayName"),
                "subCategoryName", Json.str(c, "DisplayName"), "subject", q.subject,
                "message", Json.obj("messageType", "Question", "questionResponseId", q.id, "userId", q.customerId,
                        "value", Json.obj("plain", q.text, "html", html(q.text))),
                "state", stateEvent(q), "expirationUtc", (int) (nowSec() + 7 * 24 * 3600),
                "customerChosenExpertId", q.customerChosenExpertId, "isChatEligible", true, "chatId", q.chatId,
                "culture", "en-US");
    }

    JsonObject textReplyEvent(Msg m) {
        return Json.obj("name", "TextReply", "eventUtc", eventUtc(), "responseType", m.type, "isChat", true,
                "message", Json.obj("messageType", m.type, "questionResponseId", m.id, "userId", m.authorId,
                        "value", Json.obj("plain", m.text, "html", html(m.text))));
    }

    JsonObject serviceEvent(Service s) {
        return Json.obj("eventId", s.id, "name", "AdditionalServiceStatusChanged", "type", s.type,
                "state", liveState(s.status), "serviceName", s.name, "serviceDescription", s.description,
                "servicePrice", s.price > 0 ? symbol(s.currency) + s.price : null, "eventUtc", eventUtc());
    }

    /** The live feed names two phone-call states differently from the service list. */
    static String liveState(String status) {
        switch (status) {
            case "ExpertAccepted":
                return "AcceptedByExpert";
            case "ExpertRejected":
                return "RejectedByExpert";
            case "RequestFulfilled":
                return "Fulfilled";
            default:
                return status;
        }
    }

    JsonObject serviceJson(Service s) {
        return Json.obj("Posted", s.posted, "questionId", s.questionId, "expertId", s.expertId,
                "additionalServiceId", s.id, "name", s.name, "type", s.type, "description", s.description,
                "value", s.price, "valueInQuestionCurrency", String.valueOf(s.price), "currencyIsoNumber", s.currency,
                "status", s.status, "expertHasOptedOut", false, "creatorRole", s.creatorRole, "isFunded", s.funded,
                "isImmediatePayment", s.type.equals("Upsell"));
    }

    // ---- what the app reported ----

    void received(String area, JsonElement what) {
        List<JsonElement> list = received.computeIfAbsent(area, k -> new ArrayList<>());
        list.add(what);
        if (list.size() > 500) {
            list.remove(0);
        }
    }

    /** Assignments for an account (or the anonymous defaults): experiment id to variation id. */
    Map<String, String> variations(Account a) {
        Map<String, String> v = new LinkedHashMap<>(defaultVariations);
        if (a != null) {
            v.putAll(a.variations);
        }
        return v;
    }
}
