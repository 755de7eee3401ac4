// Stand-in for the live-event server the Lightstreamer client stand-in (stubs/com/lightstreamer/
// client) talks to, under /lightstreamer (see Backend). Wire, HTTP long-poll with JSON:
//   POST /lightstreamer/create_session {adapterSet}           -> {sessionId}
//   POST /lightstreamer/subscribe?session=S {subId, mode, adapter, items, fields}
//                                                             -> {ok:true} | {ok:false, code, message}
//   POST /lightstreamer/unsubscribe?session=S&subId=N         -> {ok:true}
//   GET  /lightstreamer/poll?session=S                        -> {messages:[{type:"update", subId,
//        itemName, itemPos, fields:{payload}}]}, empty after 20 s without news; 404 for a lost session
//   POST /lightstreamer/destroy?session=S                     -> {ok:true}
// Items are the app's question items: JSON {ClientType, UserId, QuestionID, InstanceId, ApiKey} on
// data adapter Pearl.QuestionAnswer.Adapter, mode DISTINCT, field "payload". Each change to a
// question is delivered as payload {questionId, events:[event]}; a new subscription first gets the
// question's past events.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps sessions, their subscriptions and their queued updates in memory under this object's lock,
 * while question lookups lock the Store. The store field is set from outside and must be in place
 * before any call is handled. subscribe checks every item under the store lock and then queues
 * each question's past events as a snapshot. publish adds one update for each subscription to the
 * question and wakes the waiting polls. poll blocks for up to 20 s until its queue has messages,
 * its session is removed or close is called. A session idle over 60 s that is not polling is
 * dropped only when a new session is created.
 */
final class LiveEvents implements Backend.Area {

    static final String DATA_ADAPTER = "Pearl.QuestionAnswer.Adapter";
    private static final long POLL_MS = 20_000;
    private static final long SESSION_IDLE_MS = 60_000;

    Store store;
    private final Map<String, Session> sessions = new HashMap<>();
    private boolean closed;
    private int sessionCount;

    private static final class Session {
        String id, adapterSet;
        long lastSeen = System.currentTimeMillis();
        boolean polling;
        final List<JsonObject> queue = new ArrayList<>();
        final List<Sub> subs = new ArrayList<>();
    }

    private static final class Sub {
        int id;
        String itemName, questionId;
    }

    @Override
    public boolean handle(Backend.Call c) throws IOException {
        String p = c.path.toLowerCase(Locale.ROOT);
        if (!p.startsWith("/lightstreamer/")) {
            return false;
        }
        String op = p.substring("/lightstreamer/".length());
        if (op.equals("create_session") && c.method.equals("POST")) {
            JsonObject body = c.jsonObject();
            Session s;
            synchronized (this) {
                expire();
                s = new Session();
                s.id = "S" + (++sessionCount) + store.newSecret(16);
                s.adapterSet = Json.str(body, "adapterSet");
                sessions.put(s.id, s);
            }
            c.ok(Json.obj("sessionId", s.id));
        } else if (op.equals("subscribe") && c.method.equals("POST")) {
            subscribe(c);
        } else if (op.equals("unsubscribe") && c.method.equals("POST")) {
            synchronized (this) {
                int subId = c.qInt("subId", -1);
                session(c).subs.removeIf(sub -> sub.id == subId);
            }
            c.ok(Json.obj("ok", true));
        } else if (op.equals("poll") && c.method.equals("GET")) {
            poll(c);
        } else if (op.equals("destroy") && c.method.equals("POST")) {
            synchronized (this) {
                sessions.remove(c.q("session"));
                notifyAll();
            }
            c.ok(Json.obj("ok", true));
        } else {
            throw new Backend.ApiError(404, 0, "No such live-event call");
        }
        return true;
    }

    private Session session(Backend.Call c) {
        Session s = sessions.get(c.q("session"));
        if (s == null) {
            throw new Backend.ApiError(404, 0, "Session lost");
        }
        s.lastSeen = System.currentTimeMillis();
        return s;
    }

    private void expire() {
        long now = System.currentTimeMillis();
        sessions.values().removeIf(s -> !s.polling && now - s.lastSeen > SESSION_IDLE_MS);
    }

    private static JsonObject refusal(int code, String message) {
        return Json.obj("ok", false, "code", code, "message", message);
    }

    private void subscribe(Backend.Call c) throws IOException {
        JsonObject body = c.jsonObject();
        int subId = (int) Json.num(body, -1, "subId");
        String mode = Json.str(body, "mode");
        String adapter = Json.str(body, "adapter");
        List<String> items = new ArrayList<>();
        Json.arrAt(body, "items").forEach(e -> items.add(e.getAsString()));
        List<String> fields = new ArrayList<>();
        Json.arrAt(body, "fields").forEach(e -> fields.add(e.getAsString()));
        synchronized (this) {
            session(c);
        }
        JsonObject refusal = null;
        List<Sub> subs = new ArrayList<>();
        List<JsonObject> snapshot = new ArrayList<>();
        if (!DATA_ADAPTER.equals(adapter)) {
            refusal = refusal(17, "Data Adapter not found: " + adapter);
        } else if (!"DISTINCT".equals(mode)) {
            refusal = refusal(24, "Mode " + mode + " not allowed for these items");
        } else if (!fields.equals(List.of("payload"))) {
            refusal = refusal(23, "Bad field schema: " + fields);
        } else if (items.isEmpty()) {
            refusal = refusal(21, "No items");
        } else {
            synchronized (store) {
                for (String item : items) {
                    JsonObject spec;
                    try {
                        JsonElement parsed = JsonParser.parseString(item);
                        spec = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
                    } catch (RuntimeException e) {
                        spec = null;
                    }
                    Store.Question q = spec == null ? null : store.question(Json.str(spec, "QuestionID"));
                    if (q == null) {
                        refusal = refusal(21, "Bad item: no such question in " + item);
                        break;
                    }
                    if (!q.customerId.equals(Json.str(spec, "UserId"))) {
                        refusal = refusal(21, "Bad item: question " + q.id + " is not the user's");
                        break;
                    }
                    Sub sub = new Sub();
                    sub.id = subId;
                    sub.itemName = item;
                    sub.questionId = q.id;
                    subs.add(sub);
                    snapshot.add(q.events.isEmpty() ? null : payload(q.id, q.events));
                }
            }
        }
        if (refusal != null) {
            c.ok(refusal);
            return;
        }
        synchronized (this) {
            Session s = session(c);
            for (int i = 0; i < subs.size(); i++) {
                Sub sub = subs.get(i);
                s.subs.add(sub);
                if (snapshot.get(i) != null) {
                    s.queue.add(update(sub, i + 1, snapshot.get(i)));
                }
            }
            notifyAll();
        }
        c.ok(Json.obj("ok", true));
    }

    private static JsonObject payload(String questionId, List<JsonObject> events) {
        return Json.obj("questionId", questionId, "events", Json.arr(events));
    }

    private static JsonObject update(Sub sub, int itemPos, JsonObject payload) {
        return Json.obj("type", "update", "subId", sub.id, "itemName", sub.itemName, "itemPos", itemPos,
                "fields", Json.obj("payload", Backend.GSON.toJson(payload)));
    }

    private void poll(Backend.Call c) throws IOException {
        List<JsonObject> out;
        synchronized (this) {
            Session s = session(c);
            long until = System.currentTimeMillis() + POLL_MS;
            s.polling = true;
            try {
                while (s.queue.isEmpty() && !closed && sessions.get(s.id) == s && System.currentTimeMillis() < until) {
                    wait(Math.max(1, until - System.currentTimeMillis()));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                s.polling = false;
                s.lastSeen = System.currentTimeMillis();
            }
            if (sessions.get(s.id) != s) {
                throw new Backend.ApiError(404, 0, "Session closed");
            }
            out = new ArrayList<>(s.queue);
            s.queue.clear();
        }
        c.ok(Json.obj("messages", out));
    }

    /** Delivers an event of the question to every subscription of its item. */
    synchronized void publish(Store.Question q, JsonObject event) {
        JsonObject payload = payload(q.id, List.of(event));
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            for (Sub sub : s.subs) {
                if (sub.questionId.equals(q.id)) {
                    s.queue.add(update(sub, 1, payload));
                }
            }
        }
        notifyAll();
    }

    synchronized void close() {
        closed = true;
        notifyAll();
    }
}
