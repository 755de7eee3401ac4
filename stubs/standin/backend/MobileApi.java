// Stand-in for the mobile-app API (mobileappapi/v1.0: mobile config, question price, free question,
// e-mail eligibility, phone call and premium-service requests, conversation summary, account
// deletion), the video-call rooms (/videocalls/v1) and the experiment data store
// (/experiment/loaddata, /experiment/savedata). See Backend.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MobileApi implements Backend.Area {

    private final Store store;
    private int experimentRowId;

    MobileApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean handle(Backend.Call c) throws IOException {
        String p = c.path.toLowerCase(Locale.ROOT);
        if (!p.startsWith("/mobileappapi/") && !p.startsWith("/videocalls/") && !p.startsWith("/experiment/")) {
            return false;
        }
        synchronized (store) {
            return route(c);
        }
    }

    private boolean route(Backend.Call c) throws IOException {
        String[] m;
        if (c.match("GET", "/mobileappapi/v1\\.0/config/mobile") != null) {
            c.ok(Json.obj("data", store.mobileConfig.deepCopy(), "success", true));
        } else if (c.match("GET", "/mobileappapi/v1\\.0/question/ppqprice") != null) {
            price(c);
        } else if (c.match("POST", "/mobileappapi/v1\\.0/question/freequestion") != null) {
            freeQuestion(c);
        } else if (c.match("GET", "/mobileappapi/v1\\.0/user/accounteligibilitystatus") != null) {
            String email = c.q("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Backend.ApiError(400, 2, "Please enter a valid e-mail address");
            }
            Store.Account a = store.byEmail(email);
            boolean eligible = a == null || (!a.hasSubscription && a.guest);
            c.ok(Json.obj("Data", eligible ? "EligibleForSubscription" : "NotEligibleForSubscription", "Success", true));
        } else if (c.match("POST", "/mobileappapi/v1\\.0/additionalservice/phonecall") != null) {
            phoneCall(c);
        } else if ((m = c.match("POST", "/mobileappapi/v1\\.0/additionalservice/(accept|reject)")) != null) {
            premiumService(c, m[0].equalsIgnoreCase("accept"));
        } else if (c.match("POST", "/mobileappapi/v1\\.0/llm/getcompletion") != null) {
            store.requireCaller(c);
            JsonObject body = c.jsonObject();
            String content = Json.str(body, "PromptUserContent");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.ApiError(400, 0, "Nothing to summarize");
            }
            c.ok(Json.obj("data", summarize(content), "message", Json.str(body, "Usecase"), "success", true));
        } else if (c.match("POST", "/mobileappapi/v1\\.0/user/createuserdeletionrequest") != null) {
            deleteAccount(c);
        } else if (c.match("GET", "/videocalls/v1/room") != null) {
            room(c);
        } else if (c.match("GET", "/videocalls/v1/token") != null) {
            roomToken(c);
        } else if ((m = c.match("POST", "/experiment/(loaddata|savedata)")) != null) {
            experimentData(c, m[0].equalsIgnoreCase("savedata"));
        } else {
            return false;
        }
        return true;
    }

    private void price(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        if (c.q("userId") != null && !c.q("userId").equalsIgnoreCase(a.id)) {
            throw new Backend.ApiError(403, 0, "Not allowed for this account");
        }
        JsonObject category = store.category(c.q("categoryId"));
        if (category == null) {
            category = store.generalCategory();
        }
        boolean covered = store.coveredBySubscription(a);
        String reason = covered ? "" : a.hasSubscription && a.subscriptionActive ? "QuestionLimitReached" : "NoSubscription";
        c.ok(Json.obj("Data", Json.obj("LimitPrice", store.convert(store.price(category), store.defaultCurrency, a.currency),
                "Currency", a.currency, "ShouldShowPpqDialog", !covered, "LimitReason", reason),
                "success", true, "message", null));
    }

    /** Posts a pending question without payment: the review of a bot answer by an expert. */
    private void freeQuestion(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        JsonObject body = c.jsonObject();
        Store.Pending p = store.pendings.get(Json.str(body, "pendingQuestionId"));
        if (p == null || !a.id.equals(p.accountId)) {
            throw new Backend.ApiError(404, 11, "No pending question " + Json.str(body, "pendingQuestionId"));
        }
        String customerId = Json.str(body, "customerId");
        if (customerId != null && !customerId.equalsIgnoreCase(a.id)) {
            throw new Backend.ApiError(403, 0, "Not allowed for this account");
        }
        String chatId = Json.str(body, "chatId");
        Store.Chat chat = chatId == null ? null : store.chats.get(chatId);
        if (chat != null && chat.categoryId != null && store.category(p.categoryId) == null) {
            p.categoryId = chat.categoryId;
        }
        p.funded = true;
        Store.Question q = store.postQuestion(a, p, null, false, null);
        q.chatId = chatId;
        c.ok(Json.obj("Data", q.id, "Success", true, "Message", null));
    }

    private void phoneCall(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        JsonObject body = c.jsonObject();
        Store.Question q = store.question(Json.str(body, "QuestionId"));
        if (q == null || !q.customerId.equals(a.id)) {
            throw new Backend.ApiError(404, 0, "No question " + Json.str(body, "QuestionId"));
        }
        String phone = Json.str(body, "PhoneNumber");
        if (Store.digits(phone).length() < 7) {
            throw new Backend.ApiError(400, 6, "The phone number is not valid");
        }
        String expertId = Json.str(body, "ExpertId");
        if (expertId != null && (expertId.isEmpty() || !store.experts.containsKey(expertId))) {
            expertId = null;
        }
        Store.Service s = new Store.Service();
        s.id = store.newId("as");
        s.questionId = q.id;
        s.expertId = expertId;
        s.type = "CustomerRequestedPhoneCall";
        s.name = "Phone call";
        s.description = "Call back at " + phone;
        s.phoneNumber = phone;
        s.status = expertId != null ? "Requested" : "OpenToAllExperts";
        s.currency = q.currency;
        s.creatorRole = "Customer";
        s.posted = Store.nowSec();
        store.services.put(s.id, s);
        store.publish(q, store.serviceEvent(s));
        c.ok(Json.obj("Success", true));
    }

    /** Accepts or declines the premium service an expert offered last on the question. */
    private void premiumService(Backend.Call c, boolean accept) throws IOException {
        Store.Account a = store.requireCaller(c);
        JsonObject body = c.jsonObject();
        Store.Question q = store.question(Json.str(body, "questionId"));
        if (q == null || !q.customerId.equals(a.id)) {
            throw new Backend.ApiError(404, 0, "No question " + Json.str(body, "questionId"));
        }
        Store.Service offer = null;
        for (Store.Service s : store.services.values()) {
            if (s.questionId.equals(q.id) && s.type.equals("Upsell") && s.status.equals("Proposed")) {
                offer = s;
            }
        }
        if (offer == null) {
            throw new Backend.ApiError(404, 0, "No open premium-service offer on this question");
        }
        if (accept) {
            store.charge(offer.name + " for " + offer.price + " " + offer.currency);
            offer.funded = true;
        }
        offer.status = accept ? "Accepted" : "Rejected";
        store.publish(q, store.serviceEvent(offer));
        c.ok(Json.obj("data", offer.id, "message", offer.status, "success", true));
    }

    private void deleteAccount(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        JsonObject body = c.jsonObject();
        String userId = Json.str(body, "userId", "UserId");
        if (userId != null && !userId.equalsIgnoreCase(a.id)) {
            throw new Backend.ApiError(403, 0, "Not allowed for this account");
        }
        a.deleted = true;
        store.tokens.values().removeIf(t -> t.accountId.equals(a.id));
        store.received("deletionrequests", Json.obj("AccountId", a.id, "Email", a.email, "Phone", a.phone));
        c.ok(Json.obj("Success", true));
    }

    /** A short summary: the first sentence of each turn of the conversation. */
    static String summarize(String content) {
        List<String> points = new ArrayList<>();
        for (String line : content.split("\\r?\\n")) {
            String t = line.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
            if (t.isEmpty()) {
                continue;
            }
            int end = t.indexOf(". ");
            String sentence = end > 0 ? t.substring(0, end + 1) : t;
            if (sentence.length() > 160) {
                sentence = sentence.substring(0, 157) + "...";
            }
            points.add("\u2022 " + sentence);
            if (points.size() == 6) {
                break;
            }
        }
        return String.join("\n", points);
    }

    private Store.Room roomFor(String questionOrRoomId) {
        Store.Room found = store.rooms.get(questionOrRoomId);
        if (found == null) {
            for (Store.Room r : store.rooms.values()) {
                if (r.questionId.equalsIgnoreCase(questionOrRoomId)) {
                    found = r;
                }
            }
        }
        return found;
    }

    private void room(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        Store.Room r = roomFor(c.q("questionId"));
        if (r != null && !store.question(r.questionId).customerId.equals(a.id)) {
            throw new Backend.ApiError(403, 0, "Not your question");
        }
        c.ok(Json.obj("data", r == null ? null : Json.obj("roomId", r.id, "status", r.status,
                "disabledDate", r.disabled != null ? r.disabled : (Long) r.created), "success", true));
    }

    private void roomToken(Backend.Call c) throws IOException {
        Store.Account a = store.requireCaller(c);
        Store.Room r = roomFor(c.q("roomId"));
        if (r == null || !store.question(r.questionId).customerId.equals(a.id)) {
            throw new Backend.ApiError(404, 0, "No such room");
        }
        if (!r.status.equals("InProgress")) {
            throw new Backend.ApiError(400, 50, "The video call has ended");
        }
        Store.Token t = store.issue(a.id, "room:" + r.id + ":" + c.q("identityName"), 3600L * 1000);
        c.ok(Json.obj("data", t.value, "success", true));
    }

    private void experimentData(Backend.Call c, boolean save) throws IOException {
        JsonObject body = c.jsonObject();
        String key = Json.str(body, "experimentEntityName") + "|" + Json.str(body, "experimentEntityKey") + "|"
                + Json.str(body, "associatedEntityName") + "|" + Json.str(body, "associatedEntityKey");
        JsonObject row = store.experimentData.get(key);
        String now = Store.date(System.currentTimeMillis());
        if (save) {
            if (row == null) {
                row = Json.obj("Id", ++experimentRowId, "RowInsertTime", now);
                store.experimentData.put(key, row);
            }
            String experimentKey = Json.str(body, "experimentEntityKey");
            row.addProperty("ExperimentId", experimentKey != null && experimentKey.matches("\\d+") ? Integer.parseInt(experimentKey) : 0);
            row.addProperty("AssociatedEntity", 1);
            row.addProperty("AssociatedEntityKey", Json.str(body, "associatedEntityKey"));
            row.addProperty("DataType", "JSON".equalsIgnoreCase(Json.str(body, "dataTypeName")) ? 1 : 0);
            row.addProperty("Data", Json.str(body, "data"));
            row.addProperty("RowUpdateTime", now);
            c.ok(Json.obj("d", Backend.GSON.toJson(Json.obj("success", true, "id", row.get("Id").getAsInt()))));
        } else {
            c.ok(Json.obj("d", Backend.GSON.toJson(Json.obj("success", true, "data", row))));
        }
    }
}
