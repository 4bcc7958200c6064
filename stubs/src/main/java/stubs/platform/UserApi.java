/*
 * Part of the stand-in platform server (see PlatformStubServer): the user's own resources (full
 * user, avatar, push registration, app version check, terms documents, account deletion),
 * notifications and highlights.
 */
package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import stubs.platform.PlatformStubServer.ApiError;
import stubs.platform.PlatformStubServer.Call;
import stubs.platform.PlatformStubServer.Raw;
import stubs.platform.State.Table;

final class UserApi {
    /** Current version of each legal document the app asks users to accept. */
    private static final List<String> DOCUMENTS = List.of("TERMS", "ICN", "COPPA", "PHONELOCATIONICN", "PHONELOCATIONCOPPA");
    private static final String LATEST_APP_VERSION = "1.4.5";

    private final PlatformStubServer server;
    private final Table users;
    private final Table notifications;

    UserApi(PlatformStubServer server) {
        this.server = server;
        users = server.state.table("users");
        notifications = server.state.table("notifications");
    }

    void register() {
        server.on("GET", "syncup/v2/users/full/current", c -> user(c.userId));
        server.on("POST", "syncup/v2/users/full", this::saveUser);
        server.on("PATCH", "syncup/v2/users/full/current", this::patchUser);
        server.on("POST", "syncup/v2/users/full/current/avatar", this::avatar);
        server.on("DELETE", "syncup/v1/data-compliance/users", this::deleteAccount);
        server.on("POST", "syncup/v2/applications/push-registration", c -> {
            JsonObject body = c.object();
            body.remove("id");
            server.state.table("pushRegistrations").insert(c.userId, body);
            return null;
        });
        server.on("DELETE", "syncup/v2/applications/push-registration/{token}", c -> {
            Table regs = server.state.table("pushRegistrations");
            regs.ownedBy(c.userId).stream().filter(r -> r.toString().contains(c.param("token")))
                    .forEach(r -> regs.remove(r.get("id").getAsString()));
            return null;
        });
        server.on("POST", "syncup/v2/applications/version-check", this::versionCheck);
        server.on("GET", "syncup/v1/terms", this::terms);
        server.onNoAuth("GET", "syncup/v1/terms/{type}", c -> new Raw("text/html",
                ("<html><body><h1>" + c.param("type") + "</h1><p>Version 1.</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        server.on("GET", "syncup/v1/fn-user/users/paged-notifications", this::pagedNotifications);
        server.on("PATCH", "syncup/v1/users/notification/{id}", c -> {
            JsonObject n = notifications.owned(c.userId, c.param("id"));
            State.patch(n, c.json());
            return n;
        });
        server.on("POST", "syncup/v1/users/notifications/read", c -> {
            for (JsonElement id : c.json().getAsJsonArray()) notifications.owned(c.userId, id.getAsString()).addProperty("read", true);
            return null;
        });
        server.on("GET", "syncup/v1/fn-user/users/highlights", this::highlights);
    }

    private JsonObject user(String id) {
        JsonObject u = users.get(id);
        if (u == null) throw new ApiError(404, 90404, "The user has not been created yet");
        return u;
    }

    static JsonObject profile(State state, String userId) {
        JsonObject u = state.table("users").get(userId);
        return u == null ? null : u.getAsJsonObject("userProfile");
    }

    static String msisdn(JsonObject profile) {
        JsonArray all = profile.getAsJsonArray("msisdns");
        return all == null || all.isEmpty() ? "" : all.get(0).getAsString();
    }

    /** Creates the user: the profile keys are the caller's, whatever the body says. */
    private Object saveUser(Call c) {
        if (users.get(c.userId) != null) throw new ApiError(409, 90095, "The user already exists");
        JsonObject body = c.object();
        JsonObject profile = body.getAsJsonObject("userProfile");
        JsonObject app = body.getAsJsonObject("applicationProfile");
        if (profile == null || app == null) throw new ApiError(400, 90005, "userProfile and applicationProfile are required");
        String now = PlatformStubServer.now();
        profile.addProperty("userId", c.userId);
        profile.addProperty("createdDateTime", now);
        profile.addProperty("modifiedDateTime", now);
        if (!profile.has("msisdns")) profile.add("msisdns", new JsonArray());
        if (!profile.has("demoUser")) profile.addProperty("demoUser", false);
        app.addProperty("userId", c.userId);
        app.addProperty("createdDateTime", now);
        app.addProperty("modifiedDateTime", now);
        if (!app.has("preferences") || app.get("preferences").isJsonNull()) app.add("preferences", new JsonObject());
        if (!app.has("geolocations")) app.add("geolocations", new JsonArray());
        body.addProperty("id", c.userId);
        users.insert(c.userId, body);
        return body;
    }

    /** Either a UserPatch (patch lists per profile) or terms to accept (UpdateTermsRequest). */
    private Object patchUser(Call c) {
        JsonObject u = user(c.userId);
        JsonObject body = c.object();
        for (String part : List.of("userProfile", "applicationProfile")) {
            JsonElement ops = body.get(part);
            if (ops != null && ops.isJsonArray()) {
                for (JsonElement op : ops.getAsJsonArray()) {
                    JsonObject o = op.getAsJsonObject();
                    if (!o.has("op")) throw new ApiError(400, 90001, "Each change needs an op");
                }
                State.patch(u.getAsJsonObject(part), ops);
                u.getAsJsonObject(part).addProperty("modifiedDateTime", PlatformStubServer.now());
            }
        }
        return u;
    }

    private Object avatar(Call c) {
        JsonObject profile = user(c.userId).getAsJsonObject("userProfile");
        if (c.body.length == 0) throw new ApiError(400, 90006, "An image is required");
        String id = PlatformStubServer.newId();
        server.state.table("files").insert(c.userId, file(id, c));
        profile.addProperty("avatarUrl", server.baseUrl() + "files/" + id);
        return null;
    }

    /** Uploaded bytes, served back under files/{id}. */
    static JsonObject file(String id, Call c) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("type", c.headers.getOrDefault("content-type", "application/octet-stream"));
        f.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(c.body));
        return f;
    }

    private Object deleteAccount(Call c) {
        user(c.userId);
        users.remove(c.userId);
        for (Table t : List.of(notifications, server.state.table("things"), server.state.table("contacts"),
                server.state.table("alarms"), server.state.table("tasks"), server.state.table("geofences"))) {
            t.ownedBy(c.userId).forEach(r -> t.remove(r.get("id").getAsString()));
        }
        return null;
    }

    private Object versionCheck(Call c) {
        JsonObject current = c.object();
        JsonObject o = new JsonObject();
        o.add("currentVersion", current);
        String version = CoreApi.str(current, "version");
        if (version != null && compare(version, LATEST_APP_VERSION) < 0) {
            JsonObject upgrade = current.deepCopy();
            upgrade.addProperty("id", PlatformStubServer.newId());
            upgrade.addProperty("version", LATEST_APP_VERSION);
            upgrade.addProperty("required", false);
            o.add("applicationVersion", upgrade);
        } else {
            o.add("applicationVersion", null);
        }
        return o;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object terms(Call c) {
        JsonArray out = new JsonArray();
        for (String type : DOCUMENTS) {
            JsonObject d = new JsonObject();
            d.addProperty("htmlUrl", server.baseUrl() + "syncup/v1/terms/" + URLEncoder.encode(type, StandardCharsets.UTF_8));
            d.addProperty("type", type);
            d.addProperty("version", 1);
            out.add(d);
        }
        return out;
    }

    /** Adds a notification for [userId]; [thingId] names what it is about. */
    static void notify(State state, String userId, String type, String text, String thingId) {
        JsonObject content = new JsonObject();
        content.addProperty("name", type);
        content.addProperty("title", type);
        content.addProperty("body", text);
        JsonObject custom = new JsonObject();
        custom.addProperty("event", type);
        if (thingId != null) custom.addProperty("thingId", thingId);
        content.add("customData", custom);
        JsonObject data = new JsonObject();
        data.add("notificationContent", content);
        data.add("notificationTargets", new JsonArray());
        JsonObject n = new JsonObject();
        n.addProperty("notificationType", type);
        n.add("notificationData", data);
        n.addProperty("deleted", false);
        n.addProperty("read", false);
        state.table("notifications").insert(userId, n);
    }

    /** Newest first, from start-date-time on; the continuation token is the index of the next page. */
    private Object pagedNotifications(Call c) {
        String since = c.query.get("start-date-time");
        int size = c.query.containsKey("pageSize") ? Integer.parseInt(c.query.get("pageSize")) : 20;
        int from = c.query.containsKey("continuationToken") ? Integer.parseInt(c.query.get("continuationToken")) : 0;
        List<JsonObject> mine = notifications.ownedBy(c.userId).stream()
                .filter(n -> since == null || CoreApi.str(n, "createdDateTime").compareTo(since) >= 0)
                .sorted((a, b) -> CoreApi.str(b, "createdDateTime").compareTo(CoreApi.str(a, "createdDateTime")))
                .toList();
        int to = Math.min(mine.size(), from + size);
        JsonObject o = new JsonObject();
        o.addProperty("continuationTokenUrlEncoded", to < mine.size() ? String.valueOf(to) : "");
        o.add("notifications", State.array(mine.subList(Math.min(from, to), to)));
        return o;
    }

    /** Per watch: its calls and messages logged, steps reported and tasks recorded so far. */
    private Object highlights(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject thing : server.state.table("things").ownedBy(c.userId)) {
            String id = thing.get("id").getAsString();
            JsonObject h = new JsonObject();
            h.addProperty("thingId", id);
            h.addProperty("userId", c.userId);
            h.add("thingCreationDate", thing.get("createdDateTime"));
            List<JsonObject> tasks = server.state.table("tasks").where(t -> id.equals(CoreApi.str(t, "thingId")));
            JsonObject th = new JsonObject();
            th.addProperty("totalCount", tasks.size());
            th.addProperty("completedCount", tasks.stream().filter(t -> "COMPLETED".equals(CoreApi.str(t, "status"))).count());
            h.add("taskHighlights", th);
            List<JsonObject> logs = server.state.table("communicationLogs").where(l -> id.equals(CoreApi.str(l, "thingId")));
            JsonObject calls = new JsonObject();
            calls.addProperty("incomingCallCount", count(logs, "CALL", "INCOMING"));
            calls.addProperty("outgoingCallCount", count(logs, "CALL", "OUTGOING"));
            calls.addProperty("callTimeTotalSeconds", logs.stream().filter(l -> "CALL".equals(CoreApi.str(l, "communicationType")))
                    .mapToDouble(l -> l.has("duration") ? l.get("duration").getAsDouble() : 0).sum());
            h.add("callLogHighlights", calls);
            JsonObject sms = new JsonObject();
            sms.addProperty("incomingSmsCount", count(logs, "SMS", "INCOMING"));
            sms.addProperty("outgoingSmsCount", count(logs, "SMS", "OUTGOING"));
            h.add("smsLogHighlights", sms);
            // the steps the watch reported (ThingApi.activity lists them by day), and the days they reached its goal
            java.util.Map<String, Integer> stepsByDay = new java.util.HashMap<>();
            for (JsonObject s : server.state.table("steps").where(s -> id.equals(CoreApi.str(s, "thingId"))))
                stepsByDay.merge(CoreApi.str(s, "date"), s.get("steps").getAsInt(), Integer::sum);
            int goal = thing.has("goals") && thing.get("goals").isJsonObject() ? thing.getAsJsonObject("goals").get("dailyActivityGoal").getAsInt() : Integer.MAX_VALUE;
            JsonObject activity = new JsonObject();
            activity.addProperty("totalStepCount", stepsByDay.values().stream().mapToInt(Integer::intValue).sum());
            activity.addProperty("totalGoalAchievementDays", stepsByDay.values().stream().filter(n -> n >= goal).count());
            h.add("activityHighlights", activity);
            out.add(h);
        }
        JsonObject o = new JsonObject();
        o.add("highlights", out);
        return o;
    }

    private static long count(List<JsonObject> logs, String type, String direction) {
        return logs.stream().filter(l -> type.equals(CoreApi.str(l, "communicationType"))
                && direction.equals(CoreApi.str(l, "communicationDirection"))).count();
    }
}
