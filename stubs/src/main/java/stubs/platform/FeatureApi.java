/*
 * Part of the stand-in platform server (see PlatformStubServer): the watch features kept per user
 * (virtual boundaries, tasks, alarms, school-mode schedules, rewards, preset messages, contacts)
 * and the guardian access invites that contacts of type GUARDIAN or COADMIN open.
 */
package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import stubs.platform.PlatformStubServer.ApiError;
import stubs.platform.PlatformStubServer.Call;
import stubs.platform.State.Table;

final class FeatureApi {
    private static final List<String> PRESET_TEXTS = List.of("I'm on my way", "Call me please", "I love you", "Where are you?", "OK");

    private final PlatformStubServer server;

    FeatureApi(PlatformStubServer server) {
        this.server = server;
    }

    void register() {
        server.on("GET", "syncup/v1/geo-fences/{device-id}", c -> State.array(table("geofences").ownedBy(c.userId).stream()
                .filter(g -> g.get("deviceIds").getAsJsonArray().contains(new com.google.gson.JsonPrimitive(c.param("device-id")))
                        || g.get("allThings").getAsBoolean()).toList()));
        crud("syncup/v1/geo-fences", "geofence-id", "geofences", this::newGeofence, "PUT");
        crud("syncup/v1/user-tasks", "userTaskId", "tasks", (c, t) -> t.addProperty("active", true), "PATCH");
        crud("syncup/v1/alarms", "alarmId", "alarms", (c, a) -> {
            a.addProperty("inSchoolMode", false);
            if (!a.has("snooze") || a.get("snooze").isJsonNull()) a.addProperty("snooze", false);
        }, "PATCH");
        crud("syncup/v1/silent-schedules", "silentScheduleId", "silentSchedules", (c, s) -> {
            s.addProperty("userId", c.userId);
            s.addProperty("product", "KIDSWATCH");
            s.addProperty("active", true);
        }, "PATCH-MERGE");
        server.on("GET", "syncup/v1/things/{thingId}/silent-schedules", c -> State.array(table("silentSchedules").ownedBy(c.userId)
                .stream().filter(s -> c.param("thingId").equals(CoreApi.str(s, "thingId"))).toList()));
        crud("syncup/v1/rewards", "rewardId", "rewards", (c, r) -> { }, "PATCH");
        crud("syncup/v1/contacts", "contactId", "contacts", this::newContact, "PUT");
        server.on("POST", "syncup/v1/contacts/{contactId}/icon", c -> {
            JsonObject contact = table("contacts").owned(c.userId, c.param("contactId"));
            String fileId = PlatformStubServer.newId();
            server.state.table("files").insert(c.userId, UserApi.file(fileId, c));
            contact.addProperty("iconUrl", server.baseUrl() + "files/" + fileId);
            return contact;
        });
        server.on("GET", "syncup/v1/preset-messages/things/{thingId}", c -> {
            server.state.table("things").owned(c.userId, c.param("thingId"));
            return table("presetMessages").where(p -> c.param("thingId").equals(CoreApi.str(p, "thingId"))).stream()
                    .findFirst().orElseThrow(() -> new ApiError(404, 90404, "No preset messages"));
        });
        server.on("PATCH", "syncup/v1/preset-messages/{id}", c -> {
            JsonObject p = table("presetMessages").owned(c.userId, c.param("id"));
            State.patch(p, c.json());
            // a message the app adds comes without an id ("") and the platform gives it one
            for (JsonElement m : p.getAsJsonArray("presetMessages")) {
                String id = CoreApi.str(m.getAsJsonObject(), "id");
                if (id == null || id.isEmpty()) m.getAsJsonObject().addProperty("id", PlatformStubServer.newId());
            }
            return p;
        });
        server.on("GET", "syncup/v1/access-management/invites", this::invites);
        server.on("POST", "syncup/v1/access-management/redeem-invite/{inviteId}/{action}", this::redeem);
    }

    private Table table(String name) {
        return server.state.table(name);
    }

    /**
     * The collection routes of one resource: list and create on [base], and on base/{idName} get,
     * delete and change (PUT replaces the fields given, PATCH applies a JSON Patch, PATCH-MERGE
     * replaces the fields given).
     */
    private void crud(String base, String idName, String tableName, BiConsumer<Call, JsonObject> onCreate, String change) {
        Table t = table(tableName);
        server.on("GET", base, c -> State.array(t.ownedBy(c.userId)));
        server.on("POST", base, c -> {
            JsonObject row = c.object();
            row.remove("id");
            onCreate.accept(c, row);
            return t.insert(c.userId, row);
        });
        String item = base + "/{" + idName + "}";
        server.on("GET", item, c -> t.owned(c.userId, c.param(idName)));
        server.on("DELETE", item, c -> {
            JsonObject row = t.owned(c.userId, c.param(idName));
            t.remove(c.param(idName));
            return "geofences".equals(tableName) ? row : null;
        });
        server.on(change.startsWith("PATCH") ? "PATCH" : "PUT", item, c -> {
            JsonObject row = t.owned(c.userId, c.param(idName));
            if ("PATCH".equals(change)) {
                State.patch(row, c.json());
            } else {
                for (Map.Entry<String, JsonElement> e : c.object().entrySet()) {
                    if (!e.getValue().isJsonNull() && !e.getKey().equals("id")) row.add(e.getKey(), e.getValue());
                }
            }
            t.touch(row);
            return row;
        });
    }

    private void newGeofence(Call c, JsonObject g) {
        g.addProperty("userId", c.userId);
        g.addProperty("partnerId", "kids");
        g.add("timeZone", null);
        if (!g.has("deviceIds")) g.add("deviceIds", new JsonArray());
        if (!g.has("thingIds")) g.add("thingIds", new JsonArray());
        if (!g.has("allThings")) g.addProperty("allThings", false);
        g.add("deviceGeofenceStates", new JsonObject());
        g.add("deviceGeofenceStatesInfo", new JsonObject());
        if (TokenApi.blank(CoreApi.str(g, "name"))) throw new ApiError(400, 90060, "A name is required");
    }

    /** A GUARDIAN or COADMIN contact with a phone number opens an access invite to the kids it names. */
    private void newContact(Call c, JsonObject k) {
        k.add("iconUrl", null);
        if (!k.has("emergency") || k.get("emergency").isJsonNull()) k.addProperty("emergency", false);
        String type = CoreApi.str(k, "type");
        JsonArray accessInvites = new JsonArray();
        if (("GUARDIAN".equals(type) || "COADMIN".equals(type)) && !TokenApi.blank(CoreApi.str(k, "msisdn"))) {
            JsonObject invite = new JsonObject();
            invite.addProperty("role", "INVITER");
            invite.addProperty("status", "UNCLAIMED");
            invite.addProperty("accessOwnerUserId", c.userId);
            JsonObject profile = UserApi.profile(server.state, c.userId);
            JsonObject owner = new JsonObject();
            owner.addProperty("firstName", profile == null ? "" : CoreApi.str(profile, "firstName"));
            owner.addProperty("lastName", profile == null ? "" : CoreApi.str(profile, "lastName"));
            invite.add("accessOwnerName", owner);
            invite.add("statusHistory", history("UNCLAIMED", c.userId));
            invite.addProperty("deviceType", "WATCH");
            invite.addProperty("product", "KIDSWATCH");
            invite.addProperty("accessRole", type);
            JsonObject pattern = new JsonObject();
            pattern.addProperty("redemptionType", "MSISDN");
            pattern.add("msisdn", k.get("msisdn"));
            pattern.add("countryCode", k.get("countryCode"));
            JsonArray patterns = new JsonArray();
            patterns.add(pattern);
            invite.add("redemptionPatterns", patterns);
            invite.addProperty("expirationDateTime", PlatformStubServer.format(new java.util.Date(System.currentTimeMillis() + 7L * 86_400_000)));
            JsonArray thingIds = new JsonArray();
            if (k.has("things") && k.get("things").isJsonObject()) k.getAsJsonObject("things").keySet().forEach(thingIds::add);
            invite.add("thingIds", thingIds);
            table("accessInvites").insert(c.userId, invite);
            JsonObject ref = new JsonObject();
            ref.add("accessInviteId", invite.get("id"));
            ref.add("thingIds", thingIds);
            ref.addProperty("accessInviteStatus", "UNCLAIMED");
            accessInvites.add(ref);
        }
        k.add("accessInvites", accessInvites);
    }

    private static JsonArray history(String status, String by) {
        JsonObject h = new JsonObject();
        h.addProperty("status", status);
        h.addProperty("modifiedBy", by);
        h.addProperty("modifiedDateTime", PlatformStubServer.now());
        JsonArray a = new JsonArray();
        a.add(h);
        return a;
    }

    /** INVITER: the invites the caller opened; INVITEE: those open to one of the caller's numbers. */
    private Object invites(Call c) {
        String role = c.query.getOrDefault("role", "INVITER");
        String status = c.query.get("status");
        JsonObject profile = UserApi.profile(server.state, c.userId);
        JsonArray numbers = profile == null ? new JsonArray() : profile.getAsJsonArray("msisdns");
        List<JsonObject> found = table("accessInvites").where(i -> (status == null || status.equals(CoreApi.str(i, "status")))
                && ("INVITER".equals(role) ? c.userId.equals(CoreApi.str(i, "accessOwnerUserId")) : addressedTo(i, numbers)));
        JsonArray data = new JsonArray();
        for (JsonObject i : found) {
            JsonObject o = i.deepCopy();
            o.addProperty("role", role);
            o.add("accessPermissions", accessPermissions(i));
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static boolean addressedTo(JsonObject invite, JsonArray numbers) {
        for (JsonElement p : invite.getAsJsonArray("redemptionPatterns")) {
            String msisdn = CoreApi.str(p.getAsJsonObject(), "msisdn");
            for (JsonElement n : numbers) {
                if (msisdn != null && n.getAsString().endsWith(msisdn)) return true;
            }
        }
        return false;
    }

    private Object redeem(Call c) {
        JsonObject invite = table("accessInvites").get(c.param("inviteId"));
        if (invite == null) throw new ApiError(404, 5038, "No such invite");
        if (!"UNCLAIMED".equals(CoreApi.str(invite, "status"))) throw new ApiError(409, 5039, "The invite is no longer open");
        String msisdn = CoreApi.str(c.object(), "msisdn");
        JsonArray numbers = new JsonArray();
        if (msisdn != null) numbers.add(msisdn);
        if (!addressedTo(invite, numbers)) throw new ApiError(403, 5035, "The invite is for another number");
        String status = "ACCEPT".equalsIgnoreCase(c.param("action")) ? "CLAIMED" : "DECLINED";
        invite.addProperty("status", status);
        invite.getAsJsonArray("statusHistory").add(history(status, c.userId).get(0));
        invite.addProperty("redeemedByUserId", c.userId);
        for (JsonObject k : table("contacts").where(k -> k.has("accessInvites"))) {
            for (JsonElement r : k.getAsJsonArray("accessInvites")) {
                if (c.param("inviteId").equals(CoreApi.str(r.getAsJsonObject(), "accessInviteId"))) {
                    r.getAsJsonObject().addProperty("accessInviteStatus", status);
                }
            }
        }
        JsonObject o = invite.deepCopy();
        o.addProperty("role", "INVITEE");
        o.add("accessPermissions", accessPermissions(invite));
        return o;
    }

    /** The access an invite grants: the kids' things it names, as the things table holds them, and who redeemed it. */
    private JsonObject accessPermissions(JsonObject invite) {
        JsonObject a = new JsonObject();
        String role = CoreApi.str(invite, "accessRole");
        a.addProperty("role", role == null ? "GUARDIAN" : role);
        a.add("redeemedBy", invite.get("redeemedByUserId"));
        a.add("expirationDateTime", invite.get("expirationDateTime"));
        JsonArray entities = new JsonArray();
        for (JsonElement id : invite.getAsJsonArray("thingIds")) {
            JsonObject thing = table("things").get(id.getAsString());
            JsonObject e = new JsonObject();
            e.addProperty("entityKind", "THING");
            e.add("entityId", id);
            e.addProperty("entityDisplayName", thing == null ? null : CoreApi.str(thing, "name"));
            entities.add(e);
        }
        a.add("entities", entities);
        return a;
    }

    /** The preset messages a new watch starts with. */
    static JsonObject presetMessages(String thingId) {
        JsonObject p = new JsonObject();
        p.addProperty("thingId", thingId);
        JsonArray list = new JsonArray();
        for (int i = 0; i < PRESET_TEXTS.size(); i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(i + 1));
            m.addProperty("text", PRESET_TEXTS.get(i));
            list.add(m);
        }
        p.add("presetMessages", list);
        return p;
    }
}
