// Stand-in for the Lightstreamer Android client's LightstreamerClient (com.lightstreamer.client),
// as network/lightStreamer/LightstreamerManager uses it. It talks HTTP long-poll with JSON to the
// backend stand-in's /lightstreamer calls (stubs/standin/backend/LiveEvents) under the server
// address it is given, on background threads. Listeners are called in order on one background
// thread of their own, never while the client holds its lock.
// Statuses: CONNECTING -> CONNECTED:STREAM-SENSING -> CONNECTED:HTTP-POLLING; a lost connection
// gives DISCONNECTED:WILL-RETRY and a new attempt; disconnect() gives DISCONNECTED.
// Subscriptions outlive sessions: they are sent again to each new session.
package com.lightstreamer.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LightstreamerClient {

    private static final int POLL_READ_TIMEOUT_MS = 45_000;
    private static final int CONTROL_TIMEOUT_MS = 15_000;
    private static final Gson GSON = new Gson();

    private final String base;
    private final String adapterSet;
    private final ConnectionDetails connectionDetails = new ConnectionDetails();
    private final List<ClientListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Subscription> subscriptions = new ArrayList<>();
    /** Subscribe and unsubscribe requests, one at a time and in order. */
    private final ExecutorService control = Executors.newSingleThreadExecutor(r -> daemon(r, "ls-control"));
    /** Listener calls, one at a time and in the order they happened. */
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> daemon(r, "ls-events"));

    private String status = "DISCONNECTED";
    private String sessionId;
    /** Bumped by every connect and disconnect, so a worker of an older connection stops. */
    private int generation;
    private int nextSubscriptionId;

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /**
     * A null serverAddress fails here with a NullPointerException, whereas the real client accepts
     * null and lets the address be set later.
     */
    public LightstreamerClient(String serverAddress, String adapterSet) {
        String address = serverAddress.endsWith("/") ? serverAddress.substring(0, serverAddress.length() - 1) : serverAddress;
        this.base = address.endsWith("/lightstreamer") ? address : address + "/lightstreamer";
        this.adapterSet = adapterSet;
    }

    public ConnectionDetails getConnectionDetails() {
        return connectionDetails;
    }

    public synchronized String getStatus() {
        return status;
    }

    public void addListener(ClientListener listener) {
        listeners.add(listener);
        listener.onListenStart();
    }

    public void removeListener(ClientListener listener) {
        if (listeners.remove(listener)) {
            listener.onListenEnd();
        }
    }

    /** Starts connecting on a background thread; does nothing while connecting or connected. */
    public synchronized void connect() {
        if (!status.equals("DISCONNECTED")) {
            return;
        }
        final int mine = ++generation;
        setStatus("CONNECTING");
        Thread worker = new Thread(() -> run(mine), "ls-session");
        worker.setDaemon(true);
        worker.start();
    }

    /** Closes the session; subscriptions stay registered for the next connect. */
    public void disconnect() {
        final String closing;
        List<Subscription> ended = new ArrayList<>();
        synchronized (this) {
            if (status.equals("DISCONNECTED")) {
                return;
            }
            generation++;
            closing = sessionId;
            sessionId = null;
            for (Subscription s : subscriptions) {
                if (s.subscribed) {
                    s.subscribed = false;
                    ended.add(s);
                }
            }
            setStatus("DISCONNECTED");
        }
        for (Subscription s : ended) {
            emit(() -> s.listeners().forEach(SubscriptionListener::onUnsubscription));
        }
        if (closing != null) {
            control.execute(() -> {
                try {
                    post("destroy?session=" + enc(closing), new JsonObject());
                } catch (IOException ignored) {
                    // the server drops idle sessions by itself
                }
            });
        }
    }

    public void subscribe(Subscription subscription) {
        final String session;
        synchronized (this) {
            // A subscription this client already holds is silently ignored in this stub, whereas
            // the real client throws for a subscription that is already active.
            if (subscriptions.contains(subscription)) {
                return;
            }
            subscription.id = ++nextSubscriptionId;
            subscription.subscribed = false;
            subscriptions.add(subscription);
            session = sessionId;
        }
        if (session != null) {
            control.execute(() -> sendSubscribe(session, subscription));
        }
    }

    public void unsubscribe(Subscription subscription) {
        final String session;
        final boolean wasSubscribed;
        synchronized (this) {
            // A subscription that was never added just returns here, whereas the real client
            // throws for one that is not active.
            if (!subscriptions.remove(subscription)) {
                return;
            }
            session = sessionId;
            wasSubscribed = subscription.subscribed;
            subscription.subscribed = false;
        }
        if (session != null) {
            control.execute(() -> {
                try {
                    post("unsubscribe?session=" + enc(session) + "&subId=" + subscription.id, new JsonObject());
                } catch (IOException ignored) {
                    // the session is gone, and the subscription with it
                }
            });
        }
        if (wasSubscribed) {
            emit(() -> subscription.listeners().forEach(SubscriptionListener::onUnsubscription));
        }
    }

    // ---- session worker ----

    private synchronized boolean current(int mine) {
        return generation == mine;
    }

    private void emit(Runnable call) {
        events.execute(call);
    }

    private void setStatus(String newStatus) {
        // called with the lock held; listeners hear each change once, in order
        if (newStatus.equals(status)) {
            return;
        }
        status = newStatus;
        emit(() -> listeners.forEach(l -> l.onStatusChange(newStatus)));
    }

    private synchronized boolean changeStatus(int mine, String newStatus) {
        if (generation != mine) {
            return false;
        }
        setStatus(newStatus);
        return true;
    }

    private void run(int mine) {
        long backoff = 1000;
        while (current(mine)) {
            try {
                changeStatus(mine, "CONNECTING");
                JsonObject created = post("create_session", obj("adapterSet", adapterSet));
                String id = created.get("sessionId").getAsString();
                List<Subscription> toSend;
                synchronized (this) {
                    if (generation != mine) {
                        return;
                    }
                    sessionId = id;
                    connectionDetails.setSessionId(id);
                    toSend = new ArrayList<>(subscriptions);
                    emit(() -> listeners.forEach(l -> l.onPropertyChange("sessionId")));
                }
                changeStatus(mine, "CONNECTED:STREAM-SENSING");
                for (Subscription s : toSend) {
                    control.execute(() -> sendSubscribe(id, s));
                }
                // This stub always goes from CONNECTED:STREAM-SENSING straight to
                // CONNECTED:HTTP-POLLING and stays there, whereas the real client normally settles
                // on a streaming status such as CONNECTED:WS-STREAMING.
                changeStatus(mine, "CONNECTED:HTTP-POLLING");
                backoff = 1000;
                poll(mine, id);
            } catch (SessionLost e) {
                sessionEnded(mine);
            } catch (IOException | RuntimeException e) {
                if (!sessionEnded(mine)) {
                    return;
                }
                changeStatus(mine, "DISCONNECTED:WILL-RETRY");
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException ie) {
                    return;
                }
                backoff = Math.min(backoff * 2, 5000);
            }
        }
    }

    /** Marks the current session over; false when this worker is no longer the current one. */
    private boolean sessionEnded(int mine) {
        List<Subscription> ended = new ArrayList<>();
        synchronized (this) {
            if (generation != mine) {
                return false;
            }
            sessionId = null;
            for (Subscription s : subscriptions) {
                if (s.subscribed) {
                    s.subscribed = false;
                    ended.add(s);
                }
            }
        }
        for (Subscription s : ended) {
            emit(() -> s.listeners().forEach(SubscriptionListener::onUnsubscription));
        }
        return true;
    }

    private static final class SessionLost extends IOException {
        SessionLost() {
            super("session lost");
        }
    }

    private void poll(int mine, String id) throws IOException {
        while (current(mine)) {
            JsonObject answer = request("GET", "poll?session=" + enc(id), null, POLL_READ_TIMEOUT_MS);
            if (!current(mine)) {
                return;
            }
            for (JsonElement e : answer.getAsJsonArray("messages")) {
                deliver(e.getAsJsonObject());
            }
        }
    }

    private void deliver(JsonObject message) {
        if (!"update".equals(message.get("type").getAsString())) {
            return;
        }
        int subId = message.get("subId").getAsInt();
        Subscription target = null;
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.id == subId && s.subscribed) {
                    target = s;
                }
            }
        }
        if (target == null) {
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        JsonObject values = message.getAsJsonObject("fields");
        for (String key : values.keySet()) {
            fields.put(key, values.get(key).isJsonNull() ? null : values.get(key).getAsString());
        }
        ItemUpdate update = new ItemUpdate(fields);
        Subscription to = target;
        emit(() -> to.listeners().forEach(l -> l.onItemUpdate(update)));
    }

    private void sendSubscribe(String session, Subscription s) {
        JsonArray items = new JsonArray();
        s.items().forEach(items::add);
        JsonArray fields = new JsonArray();
        s.fields().forEach(fields::add);
        JsonObject body = obj("subId", s.id, "mode", s.mode(), "adapter", s.dataAdapter());
        body.add("items", items);
        body.add("fields", fields);
        JsonObject answer;
        try {
            answer = post("subscribe?session=" + enc(session), body);
        } catch (IOException e) {
            // the session worker notices the lost session and sends the subscription again
            return;
        }
        synchronized (this) {
            if (!session.equals(sessionId) || !subscriptions.contains(s)) {
                return;
            }
            s.subscribed = answer.get("ok").getAsBoolean();
        }
        if (answer.get("ok").getAsBoolean()) {
            emit(() -> s.listeners().forEach(SubscriptionListener::onSubscription));
        } else {
            int code = answer.get("code").getAsInt();
            String message = answer.get("message").getAsString();
            emit(() -> s.listeners().forEach(l -> l.onSubscriptionError(code, message)));
        }
    }

    // ---- HTTP ----

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else if (v != null) {
                o.addProperty((String) keyValues[i], String.valueOf(v));
            }
        }
        return o;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private JsonObject post(String call, JsonObject body) throws IOException {
        return request("POST", call, body, CONTROL_TIMEOUT_MS);
    }

    private JsonObject request(String method, String call, JsonObject body, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + call).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONTROL_TIMEOUT_MS);
            connection.setReadTimeout(readTimeout);
            connection.setUseCaches(false);
            if (body != null) {
                byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            if (code == 404) {
                throw new SessionLost();
            }
            // Any reply other than 200 or 404, on any call, reaches onServerError here. When it
            // came from session creation or a poll, the worker retries. In the real client,
            // onServerError comes after a DISCONNECTED status, and no new attempt follows.
            if (code != 200) {
                String text = read(connection.getErrorStream());
                emit(() -> listeners.forEach(l -> l.onServerError(code, text)));
                throw new IOException("HTTP " + code + ": " + text);
            }
            return JsonParser.parseString(read(connection.getInputStream())).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
