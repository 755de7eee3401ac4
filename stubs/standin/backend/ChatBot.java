// Stand-in for the chat bot's JSON-RPC service on /chat (see Backend): getAssistantProfile,
// sendFirstMessage, sendMessage and restoreChat. A plain rule-based bot: it asks the follow-up
// questions listed in the seed, then finishes the chat with a seed category found from the user's
// words ("finished" and "newExternalPresentationHierarchyCategoryId" attributes). Under a bot name
// from the mobile config's pearlAiSearch aliases it answers at once, marking the reply as an
// answer ("ai_response_type" = "Response").
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ChatBot implements Backend.Area {

    private final Store store;

    ChatBot(Store store) {
        this.store = store;
    }

    @Override
    public boolean handle(Backend.Call c) throws IOException {
        if (!c.path.equalsIgnoreCase("/chat")) {
            return false;
        }
        synchronized (store) {
            if (c.method.equals("GET")) {
                profile(c);
                return true;
            }
            JsonObject body = c.jsonObject();
            String method = Json.str(body, "method");
            JsonObject params = Json.objAt(body, "params");
            if (params == null) {
                throw new Backend.ApiError(400, 0, "No params");
            }
            if ("sendFirstMessage".equals(method)) {
                firstMessage(c, params);
            } else if ("sendMessage".equals(method)) {
                followUp(c, params);
            } else if ("restoreChat".equals(method)) {
                restore(c, params);
            } else {
                throw new Backend.ApiError(400, 0, "Unknown method " + method);
            }
            return true;
        }
    }

    private JsonObject category(String id) {
        JsonObject c = store.category(id);
        return c != null ? c : store.generalCategory();
    }

    private static JsonObject attributes(List<JsonObject> list) {
        return Json.obj("Attributes", Json.arr(list), "Count", list.size());
    }

    private static JsonObject attribute(String key, String value) {
        return Json.obj("Key", key, "Value", value);
    }

    private JsonObject profileJson(String botName, JsonObject category) {
        String expertType = Json.str(category, "ExpertType");
        String name = Json.str(store.assistant, "Name");
        return Json.obj("Attributes", attributes(List.of(attribute("botName", botName))),
                "AvatarUrl", Json.str(store.assistant, "AvatarUrl"),
                "Greeting", "Hi, I'm " + name + ". Tell me about your " + Json.str(category, "DisplayName").toLowerCase(Locale.ROOT)
                        + " question and I'll get you to the right " + (expertType != null ? expertType : "Expert") + ".",
                "Name", name, "ProfileDetails", List.of(Json.str(category, "DisplayName")),
                "Title", (expertType != null ? expertType : "Expert") + "'s Assistant");
    }

    private void profile(Backend.Call c) throws IOException {
        if (!"getAssistantProfile".equals(c.q("method"))) {
            throw new Backend.ApiError(400, 0, "Unknown method " + c.q("method"));
        }
        c.ok(Json.obj("jsonrpc", "2.0", "result", profileJson(c.q("BotName"), category(c.q("CategoryId")))));
    }

    /** Whether the name is one of the answering bots named in the mobile config. */
    private boolean answeringBot(String botName) {
        for (String key : List.of("pearlAiSearchChatbot", "pearlAiSearchVariationChatbot")) {
            JsonObject bot = Json.objAt(store.mobileConfig, key);
            if (botName != null && bot != null && botName.equals(Json.str(bot, "chatBotAlias"))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> imageUrls(JsonObject params) {
        List<String> urls = new ArrayList<>();
        JsonObject attrs = Json.objAt(params, "Attributes");
        for (JsonElement e : Json.arrAt(attrs, "Attributes")) {
            JsonObject a = e.getAsJsonObject();
            if ("amazonURLs".equalsIgnoreCase(Json.str(a, "Key", "name")) && Json.str(a, "Value", "value") != null) {
                for (String url : Json.str(a, "Value", "value").split("[,\\s]+")) {
                    if (!url.isEmpty()) {
                        urls.add(url);
                    }
                }
            }
        }
        return urls;
    }

    private JsonObject addMessage(Store.Chat chat, String role, String text, String relatedId, List<JsonObject> attrs) {
        JsonObject m = Json.obj("Attributes", attributes(attrs), "MessageId", store.newId("cm"),
                "RelatedMessageId", relatedId != null ? relatedId : "", "Role", role, "Text", text);
        chat.messages.add(m);
        return m;
    }

    private void firstMessage(Backend.Call c, JsonObject params) throws IOException {
        String text = Json.str(params, "Text");
        if (text == null || text.trim().isEmpty()) {
            throw new Backend.ApiError(400, 0, "Empty message");
        }
        Store.Chat chat = new Store.Chat();
        chat.id = store.newId("chat");
        chat.botName = Json.str(params, "BotName");
        chat.initialCategoryId = Json.str(params, "InitialCategoryId");
        chat.type = Json.str(params, "Type");
        chat.source = Json.str(params, "Source");
        chat.locationUrl = Json.str(params, "LocationUrl");
        chat.accountGuid = Json.str(Json.objAt(params, "Visitor"), "VisitorGuid");
        chat.pas = answeringBot(chat.botName);
        chat.created = System.currentTimeMillis();
        store.chats.put(chat.id, chat);
        reply(c, chat, params, text);
    }

    private void followUp(Backend.Call c, JsonObject params) throws IOException {
        Store.Chat chat = store.chats.get(Json.str(params, "ChatId"));
        if (chat == null) {
            throw new Backend.ApiError(404, 0, "No chat " + Json.str(params, "ChatId"));
        }
        String text = Json.str(params, "Text");
        if (text == null || text.trim().isEmpty()) {
            throw new Backend.ApiError(400, 0, "Empty message");
        }
        reply(c, chat, params, text);
    }

    private void reply(Backend.Call c, Store.Chat chat, JsonObject params, String text) throws IOException {
        List<String> images = imageUrls(params);
        List<JsonObject> userAttrs = new ArrayList<>();
        if (!images.isEmpty()) {
            userAttrs.add(attribute("amazonURLs", String.join(",", images)));
        }
        JsonObject user = addMessage(chat, Json.str(params, "Role") != null ? Json.str(params, "Role") : "Customer",
                text.trim(), null, userAttrs);
        StringBuilder said = new StringBuilder();
        int turns = 0;
        for (JsonObject m : chat.messages) {
            if (!"Assistant".equals(Json.str(m, "Role"))) {
                said.append(Json.str(m, "Text")).append(' ');
                turns++;
            }
        }
        JsonObject found = store.categorize(said.toString());
        JsonObject category = found != null ? found : category(chat.initialCategoryId);
        chat.categoryId = Json.str(category, "Id");
        String expertType = Json.str(category, "ExpertType") != null ? Json.str(category, "ExpertType") : "Expert";
        String imageNote = images.isEmpty() ? "" : " I can see the " + images.size() + (images.size() == 1 ? " image" : " images") + " you attached.";
        String excerpt = Store.subject(text);

        List<JsonObject> attrs = new ArrayList<>();
        String answer;
        String topic = focus(said.toString(), category);
        if (chat.pas) {
            answer = "Here is what I can tell you about \"" + excerpt + "\"." + imageNote + " A "
                    + expertType.toLowerCase(Locale.ROOT) + " would look first at " + topic
                    + ". If you want a verified answer, a " + expertType + " can review this one.";
            attrs.add(attribute("ai_response_type", "Response"));
            attrs.add(attribute("newExternalPresentationHierarchyCategoryId", chat.categoryId));
        } else if (turns <= store.followUps.size() && !chat.finished) {
            answer = "Thanks." + imageNote + " So the " + expertType + " understands \"" + excerpt + "\": "
                    + store.followUps.get(turns - 1);
        } else {
            chat.finished = true;
            answer = "Thanks, that's what the " + expertType + " needs. I'm passing your question about "
                    + topic + " to a " + expertType + " now.";
            attrs.add(attribute("finished", "true"));
            attrs.add(attribute("newExternalPresentationHierarchyCategoryId", chat.categoryId));
        }
        JsonObject bot = addMessage(chat, "Assistant", answer, Json.str(user, "MessageId"), attrs);
        c.ok(Json.obj("jsonrpc", "2.0", "result", Json.obj("Attributes", bot.get("Attributes"), "ChatId", chat.id,
                "MessageId", Json.str(bot, "MessageId"), "PaymentUrl", "", "RelatedMessageId", Json.str(user, "MessageId"),
                "Role", "Assistant", "Text", answer)));
    }

    /** The category's keywords the user wrote, or else the user's longest words, as the topic. */
    private static String focus(String said, JsonObject category) {
        String text = " " + said.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9']+", " ") + " ";
        List<String> words = new ArrayList<>();
        for (JsonElement k : Json.arrAt(category, "Keywords")) {
            String word = k.getAsString().toLowerCase(Locale.ROOT);
            if (text.contains(" " + word + " ") || text.contains(" " + word + "s ")) {
                words.add(word);
            }
        }
        if (words.isEmpty()) {
            for (String w : text.trim().split(" ")) {
                if (w.length() > 5 && !words.contains(w)) {
                    words.add(w);
                }
            }
            words.sort((a, b) -> b.length() - a.length());
        }
        return words.isEmpty() ? "what you described" : String.join(", ", words.subList(0, Math.min(3, words.size())));
    }

    private void restore(Backend.Call c, JsonObject params) throws IOException {
        Store.Chat chat = store.chats.get(Json.str(params, "ChatId"));
        if (chat == null) {
            throw new Backend.ApiError(404, 0, "No chat " + Json.str(params, "ChatId"));
        }
        JsonArray messages = new JsonArray();
        chat.messages.forEach(messages::add);
        JsonObject category = category(chat.categoryId != null ? chat.categoryId : chat.initialCategoryId);
        c.ok(Json.obj("jsonrpc", "2.0", "result", Json.obj(
                "Attributes", attributes(List.of()), "BotName", chat.botName, "CategoryId", Json.str(category, "Id"),
                "ChatCreationLocalTime", Store.date(chat.created), "ChatId", chat.id, "ChatType", chat.type,
                "CompletionReason", chat.finished ? "Completed" : "", "Count", messages.size(),
                "InitialCategoryId", chat.initialCategoryId, "LocationUrl", chat.locationUrl, "Messages", messages,
                "Method", "restoreChat", "Order", null, "Partner", Json.str(params, "partner"), "PaymentUrl", "",
                "Profile", profileJson(chat.botName, category), "Source", chat.source,
                "Status", chat.finished ? "Completed" : "Active", "Type", chat.type)));
    }
}
