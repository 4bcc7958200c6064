/*
 * Part of the stand-in platform server (see PlatformStubServer): the family-location "core"
 * endpoints (groups, members, group invites, places, things shared in groups, trips, SOS, private
 * mode, the protobuf item list), the phone-location things and the telemetry they post.
 */
package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import stubs.platform.PlatformStubServer.ApiError;
import stubs.platform.PlatformStubServer.Call;
import stubs.platform.PlatformStubServer.Raw;
import stubs.platform.State.Table;

final class CoreApi {
    /** Flags of the item list (TMobile.Protos.Common FLAGS numbers). */
    private static final int FLAG_PRIVATE_MODE = 9;
    private static final int MAX_PLACES = 10;

    private final PlatformStubServer server;
    private final Table groups;
    private final Table members;
    private final Table invites;
    private final Table shared;
    private final Table places;
    private final Table phones;
    private final Table locations;

    CoreApi(PlatformStubServer server) {
        this.server = server;
        State s = server.state;
        groups = s.table("groups");
        members = s.table("groupMembers");
        invites = s.table("groupInvites");
        shared = s.table("groupThings");
        places = s.table("places");
        phones = s.table("phoneLocations");
        locations = s.table("locations");
    }

    void register() {
        server.on("GET", "core/v1/groups", c -> State.array(myGroups(c.userId).stream().map(this::groupOut).toList()));
        server.on("POST", "core/v1/groups", this::createGroup);
        server.on("PATCH", "core/v1/groups/{groupId}", this::renameGroup);
        server.on("DELETE", "core/v1/groups/{groupId}", this::deleteGroup);
        // A member's id and name in this reply are its group's, as in the redeemed invite's reply: the app deletes
        // members and reads invites by the id, and titles the member list with the name (the person is firstName lastName).
        server.on("GET", "core/v1/groups/{groupId}/group-members", c -> { JsonObject g = group(c, false); return State.array(membersOf(g).stream()
                .map(m -> { JsonObject o = m.deepCopy(); o.addProperty("id", str(m, "groupId")); o.addProperty("name", str(g, "name")); return o; }).toList()); });
        server.on("DELETE", "core/v1/groups/{groupId}/members/{targetUserId}", this::removeMember);
        server.on("POST", "core/v1/groups/invites", this::createInvite);
        server.on("GET", "core/v1/groups/{groupId}/invites/{guid}", this::inviteDetail);
        server.on("DELETE", "core/v1/groups/{groupId}/invites/{inviteId}", this::deleteInvite);
        server.on("PUT", "core/v1/groups/{groupId}/invites/{inviteId}", this::redeemInvite);
        server.on("GET", "core/v1/groups/{groupId}/things", this::groupThings);
        server.on("PUT", "core/v1/groups/{groupId}/things/{thingType}/{thingId}", this::shareThing);
        server.on("PUT", "core/v1/groups/{groupId}/things/{thingType}/{thingId}/private", this::togglePrivate);
        server.on("GET", "core/v1/groups/{groupId}/things/{thingType}/{thingId}/trips", this::trips);
        server.on("POST", "core/v1/groups/{groupId}/places", this::addPlace);
        server.on("GET", "core/v1/groups/{groupId}/places", c -> State.array(placesOf(group(c, false), c.userId)));
        server.on("GET", "core/v2/groups/{groupId}/places", this::placesV2);
        server.on("DELETE", "core/v1/groups/{groupId}/places", this::deletePlaces);
        server.on("GET", "core/v1/groups/{groupId}/places/{placeId}", c -> State.array(List.of(placeOut(place(c), c.userId))));
        server.on("PATCH", "core/v1/groups/{groupId}/places/{placeId}", this::updatePlace);
        server.on("DELETE", "core/v1/groups/{groupId}/places/{placeId}", c -> {
            places.remove(place(c).get("id").getAsString());
            changed(c.param("groupId"), PLACE_DELETED);
            return null;
        });
        server.on("PUT", "core/v1/groups/{groupId}/places/{placeId}/notifications", this::togglePlace);
        server.on("GET", "core/v1/groups/{groupId}/places/{placeId}/things", this::placeThings);
        server.on("POST", "core/v1/sos", this::sos);
        server.on("GET", "core/v1/items", this::items);

        server.on("GET", "phonelocation/v1/things", c -> State.array(phones.ownedBy(c.userId)));
        server.on("POST", "phonelocation/v1/things", this::createPhone);
        server.on("GET", "phonelocation/v1/things/{thingId}", c -> phones.owned(c.userId, c.param("thingId")));
        server.on("PATCH", "phonelocation/v1/things/{thingId}", c -> {
            JsonObject phone = phones.owned(c.userId, c.param("thingId"));
            State.patch(phone, c.json());
            phones.touch(phone);
            return phone;
        });
        server.on("DELETE", "phonelocation/v1/things/{thingId}", c -> {
            phones.owned(c.userId, c.param("thingId"));
            phones.remove(c.param("thingId"));
            for (JsonObject t : shared.where(t -> t.get("thingId").getAsString().equals(c.param("thingId")))) {
                shared.remove(t.get("id").getAsString());
                changed(str(t, "groupId"), THING_REMOVED);
            }
            return null;
        });
        server.on("POST", "telemetry/{thingId}/telemetry", this::telemetry);
    }

    // ------------------------------------------------------------ groups and members

    /** GroupChange action numbers the app reads (GroupChangeMapper.ActionTaken). */
    private static final int NAME_CHANGED = 0, MEMBER_ADDED = 2, MEMBER_REMOVED = 3, THING_ADDED = 4,
            THING_REMOVED = 5, PLACE_ADDED = 6, PLACE_UPDATED = 7, PLACE_DELETED = 8;

    /** Tells every member of the group, over the hub, what changed in it. */
    private void changed(String groupId, int action) {
        JsonObject g = groups.get(groupId);
        if (g == null) return;
        java.util.Set<String> users = new java.util.HashSet<>();
        for (JsonObject m : membersOf(g)) if (str(m, "userId") != null) users.add(str(m, "userId"));
        server.hub.send(users, "GroupChange", HubServer.groupChange(groupId, action, str(g, "name")));
    }

    private List<JsonObject> myGroups(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members.where(m -> user.equals(str(m, "userId")))) {
            JsonObject g = groups.get(str(m, "groupId"));
            if (g != null) out.add(g);
        }
        return out;
    }

    /** The group of the path; members only, the owner only when [ownerOnly]. */
    private JsonObject group(Call c, boolean ownerOnly) {
        JsonObject g = groups.get(c.param("groupId"));
        JsonObject me = g == null ? null : membership(g, c.userId);
        if (me == null) throw new ApiError(404, 90404, "No such group");
        if (ownerOnly && !"OWNER".equals(str(me, "role"))) throw new ApiError(403, 90403, "Only the group owner may do this");
        return g;
    }

    private JsonObject membership(JsonObject g, String user) {
        String gid = g.get("id").getAsString();
        return members.where(m -> gid.equals(str(m, "groupId")) && user.equals(str(m, "userId")))
                .stream().findFirst().orElse(null);
    }

    private JsonObject groupOut(JsonObject g) {
        JsonObject o = g.deepCopy();
        String gid = g.get("id").getAsString();
        o.addProperty("thingsCount", shared.where(t -> gid.equals(str(t, "groupId"))).size());
        return o;
    }

    private List<JsonObject> membersOf(JsonObject g) {
        String gid = g.get("id").getAsString();
        return members.where(m -> gid.equals(str(m, "groupId")));
    }

    private Object createGroup(Call c) {
        String name = str(c.object(), "name");
        if (TokenApi.blank(name)) throw new ApiError(400, 90010, "A group name is required");
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        g.add("avatar", null);
        g.add("avatarExpiration", null);
        groups.insert(c.userId, g);
        addMember(g, c.userId, "OWNER", null);
        return groupOut(g);
    }

    private void addMember(JsonObject g, String user, String role, JsonObject invite) {
        JsonObject profile = UserApi.profile(server.state, user);
        JsonObject m = new JsonObject();
        m.addProperty("groupId", g.get("id").getAsString());
        m.addProperty("userId", user);
        m.add("inviteId", null);
        String first = profile != null ? str(profile, "firstName") : invite != null ? str(invite, "firstName") : null;
        String last = profile != null ? str(profile, "lastName") : invite != null ? str(invite, "lastName") : null;
        m.addProperty("msisdn", profile != null ? UserApi.msisdn(profile) : invite != null ? str(invite, "msisdn") : "");
        m.addProperty("firstName", first);
        m.addProperty("lastName", last);
        m.addProperty("name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        m.addProperty("avatar", profile != null ? str(profile, "avatarUrl") : null);
        m.addProperty("role", role);
        members.insert(user, m);
    }

    private Object renameGroup(Call c) {
        JsonObject g = group(c, true);
        JsonObject copy = g.deepCopy();
        State.patch(copy, c.json());
        if (TokenApi.blank(str(copy, "name"))) throw new ApiError(400, 90010, "A group name is required");
        g.addProperty("name", str(copy, "name"));
        groups.touch(g);
        changed(g.get("id").getAsString(), NAME_CHANGED);
        return groupOut(g);
    }

    private Object deleteGroup(Call c) {
        JsonObject g = group(c, true);
        String gid = g.get("id").getAsString();
        for (Table t : List.of(members, invites, shared, places)) {
            t.where(r -> gid.equals(str(r, "groupId"))).forEach(r -> t.remove(r.get("id").getAsString()));
        }
        groups.remove(gid);
        return null;
    }

    private Object removeMember(Call c) {
        JsonObject g = group(c, false);
        String target = c.param("targetUserId");
        JsonObject me = membership(g, c.userId);
        if (!target.equals(c.userId) && !"OWNER".equals(str(me, "role"))) {
            throw new ApiError(403, 90403, "Only the group owner may remove members");
        }
        JsonObject m = membership(g, target);
        if (m == null) throw new ApiError(404, 90404, "No such member");
        members.remove(m.get("id").getAsString());
        String gid = g.get("id").getAsString();
        shared.where(t -> gid.equals(str(t, "groupId")) && target.equals(shared.owner(t.get("id").getAsString())))
                .forEach(t -> shared.remove(t.get("id").getAsString()));
        changed(gid, MEMBER_REMOVED);
        return null;
    }

    // ------------------------------------------------------------ group invites

    private Object createInvite(Call c) {
        JsonObject body = c.object();
        JsonObject g = groups.get(str(body, "groupId"));
        if (g == null || membership(g, c.userId) == null) throw new ApiError(404, 90404, "No such group");
        String msisdn = str(body, "msisdn");
        if (TokenApi.blank(msisdn)) throw new ApiError(400, 90011, "A phone number is required");
        String gid = g.get("id").getAsString();
        boolean already = members.where(m -> gid.equals(str(m, "groupId")) && msisdn.equals(str(m, "msisdn"))).size() > 0;
        if (already) throw new ApiError(409, 90007, "This number already belongs to the group");
        JsonObject invite = body.deepCopy();
        invite.addProperty("status", "PENDING");
        invite.addProperty("createdAt", PlatformStubServer.now());
        invites.insert(c.userId, invite);
        JsonObject m = new JsonObject();
        m.addProperty("groupId", gid);
        m.add("userId", null);
        m.addProperty("inviteId", invite.get("id").getAsString());
        m.addProperty("msisdn", msisdn);
        m.addProperty("firstName", str(body, "firstName"));
        m.addProperty("lastName", str(body, "lastName"));
        m.addProperty("name", (str(body, "firstName") + " " + str(body, "lastName")).trim());
        m.add("avatar", null);
        m.addProperty("role", "INVITED_MEMBER");
        members.insert(c.userId, m);
        return invite;
    }

    private JsonObject invite(Call c, String idParam) {
        JsonObject inv = invites.get(c.param(idParam));
        if (inv == null || !c.param("groupId").equals(str(inv, "groupId"))) throw new ApiError(404, 90032, "No such invite");
        return inv;
    }

    private Object inviteDetail(Call c) {
        JsonObject inv = invite(c, "guid");
        JsonObject o = inv.deepCopy();
        o.addProperty("role", str(inv, "role"));
        o.add("toS", inv.get("tos"));
        return o;
    }

    private Object deleteInvite(Call c) {
        group(c, false);
        JsonObject inv = invite(c, "inviteId");
        dropInvite(inv);
        return null;
    }

    private void dropInvite(JsonObject inv) {
        String id = inv.get("id").getAsString();
        invites.remove(id);
        members.where(m -> id.equals(str(m, "inviteId"))).forEach(m -> members.remove(m.get("id").getAsString()));
    }

    private Object redeemInvite(Call c) {
        JsonObject inv = invite(c, "inviteId");
        if (!"PENDING".equals(str(inv, "status"))) throw new ApiError(404, 90032, "The invite is no longer open");
        JsonObject g = groups.get(c.param("groupId"));
        if (membership(g, c.userId) != null) throw new ApiError(409, 90093, "Already a member of this group");
        String action = c.text().isBlank() ? "ACCEPT" : str(c.object(), "action");
        dropInvite(inv);
        inv.addProperty("status", "ACCEPT".equalsIgnoreCase(action) ? "ACCEPTED" : "DECLINED");
        if (!"ACCEPT".equalsIgnoreCase(action)) return null;
        String role = "INVITED_MEMBER".equals(str(inv, "role")) ? "MEMBER" : str(inv, "role");
        addMember(g, c.userId, role, inv);
        changed(g.get("id").getAsString(), MEMBER_ADDED);
        JsonObject me = membership(g, c.userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", c.userId);
        o.addProperty("role", role);
        o.addProperty("msisdn", str(me, "msisdn"));
        o.addProperty("emergencyContact", inv.has("emergencyContact") && inv.get("emergencyContact").getAsBoolean());
        o.addProperty("firstName", str(me, "firstName"));
        o.addProperty("lastName", str(me, "lastName"));
        o.addProperty("id", g.get("id").getAsString());
        o.addProperty("name", str(g, "name"));
        o.add("avatar", g.get("avatar"));
        o.add("avatarExpiration", g.get("avatarExpiration"));
        return o;
    }

    // ------------------------------------------------------------ things in groups

    /** The caller's own thing of [type] and [id]: a phone-location thing or a platform thing. */
    private JsonObject ownThing(String user, String type, String id) {
        JsonObject t = "PHONE_LOCATION".equals(type) ? phones.get(id) : server.state.table("things").get(id);
        Table table = "PHONE_LOCATION".equals(type) ? phones : server.state.table("things");
        if (t == null || !user.equals(table.owner(id))) throw new ApiError(404, 90404, "No such thing");
        return t;
    }

    private Object shareThing(Call c) {
        JsonObject g = group(c, false);
        String type = c.param("thingType");
        String thingId = c.param("thingId");
        JsonObject thing = ownThing(c.userId, type, thingId);
        String key = g.get("id").getAsString() + ":" + thingId;
        JsonObject row = shared.get(key);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", key);
            row.addProperty("groupId", g.get("id").getAsString());
            row.addProperty("thingId", thingId);
            row.addProperty("thingType", type);
            row.addProperty("private", false);
            shared.insert(c.userId, row);
            changed(g.get("id").getAsString(), THING_ADDED);
        }
        row.addProperty("thingName", str(thing, "name"));
        JsonObject o = new JsonObject();
        for (String k : List.of("groupId", "thingId", "thingType", "thingName")) o.add(k, row.get(k));
        return o;
    }

    private JsonObject sharedThing(Call c) {
        group(c, false);
        JsonObject row = shared.get(c.param("groupId") + ":" + c.param("thingId"));
        if (row == null) throw new ApiError(404, 90404, "The thing is not in this group");
        return row;
    }

    private Object togglePrivate(Call c) {
        JsonObject row = sharedThing(c);
        if (!c.userId.equals(shared.owner(row.get("id").getAsString()))) throw new ApiError(403, 90403, "Not your thing");
        row.addProperty("private", c.object().get("enabled").getAsBoolean());
        return null;
    }

    private Object groupThings(Call c) {
        JsonObject g = group(c, false);
        String gid = g.get("id").getAsString();
        JsonArray out = new JsonArray();
        // a kid's watch reaches the account through its items, not as a member's thing of the group
        for (JsonObject row : shared.where(t -> gid.equals(str(t, "groupId")) && !"KIDSWATCH".equals(str(t, "thingType")))) {
            JsonObject o = new JsonObject();
            String thingId = str(row, "thingId");
            JsonObject loc = row.get("private").getAsBoolean() ? null : lastLocation(thingId);
            JsonObject owner = membership(g, shared.owner(row.get("id").getAsString()));
            o.addProperty("id", thingId);
            o.addProperty("name", str(row, "thingName"));
            o.addProperty("thingType", str(row, "thingType"));
            o.add("avatarUrl", owner == null ? null : owner.get("avatar"));
            o.addProperty("joinedBy", owner == null ? null : str(owner, "userId"));
            o.add("inviteId", null);
            o.add("batteryLevel", loc == null ? null : loc.get("batteryLevel"));
            o.add("latitude", loc == null ? null : loc.get("latitude"));
            o.add("longitude", loc == null ? null : loc.get("longitude"));
            o.add("lastUpdatedAt", loc == null ? null : loc.get("time"));
            o.add("hardwareId", loc == null ? null : loc.get("deviceId"));
            o.add("deviceId", loc == null ? null : loc.get("deviceId"));
            JsonArray flags = new JsonArray();
            if (row.get("private").getAsBoolean()) flags.add(FLAG_PRIVATE_MODE);
            o.add("flags", flags);
            out.add(o);
        }
        return out;
    }

    /** Trips of a thing: the stretches between its recorded locations, newest first, before the given time. */
    private Object trips(Call c) {
        JsonObject row = sharedThing(c);
        if (row.get("private").getAsBoolean()) return new JsonArray();
        String before = c.query.get("startingAtEarlierThan");  // empty on the first page: no bound
        List<JsonObject> points = server.state.table("locationHistory")
                .where(p -> c.param("thingId").equals(str(p, "thingId")));
        JsonArray out = new JsonArray();
        for (int i = points.size() - 1; i > 0; i--) {
            JsonObject from = points.get(i - 1);
            JsonObject to = points.get(i);
            if (before != null && !before.isEmpty() && str(from, "time").compareTo(before) >= 0) continue;
            JsonObject t = new JsonObject();
            t.addProperty("id", str(to, "id"));
            t.addProperty("thingId", c.param("thingId"));
            t.addProperty("startedAt", str(from, "time"));
            t.addProperty("endedAt", str(to, "time"));
            t.addProperty("type", 1);
            t.add("startLatitude", from.get("latitude"));
            t.add("startLongitude", from.get("longitude"));
            t.add("endLatitude", to.get("latitude"));
            t.add("endLongitude", to.get("longitude"));
            out.add(t);
        }
        return out;
    }

    // ------------------------------------------------------------ places

    private List<JsonObject> placesOf(JsonObject g, String user) {
        String gid = g.get("id").getAsString();
        return places.where(p -> gid.equals(str(p, "groupId"))).stream().map(p -> placeOut(p, user)).toList();
    }

    private JsonObject place(Call c) {
        group(c, false);
        JsonObject p = places.get(c.param("placeId"));
        if (p == null || !c.param("groupId").equals(str(p, "groupId"))) throw new ApiError(404, 90404, "No such place");
        return p;
    }

    private JsonObject placeOut(JsonObject p, String user) {
        JsonObject o = p.deepCopy();
        JsonArray off = p.getAsJsonArray("disabledUsers");
        o.remove("disabledUsers");
        o.remove("disabledThings");
        o.addProperty("isEnabledForMember", off == null || !off.contains(new com.google.gson.JsonPrimitive(user)));
        JsonArray things = new JsonArray();
        String gid = str(p, "groupId");
        shared.where(t -> gid.equals(str(t, "groupId"))).forEach(t -> things.add(str(t, "thingId")));
        o.add("things", things);
        return o;
    }

    private Object addPlace(Call c) {
        JsonObject g = group(c, false);
        String gid = g.get("id").getAsString();
        if (places.where(p -> gid.equals(str(p, "groupId"))).size() >= MAX_PLACES) {
            throw new ApiError(409, 90020, "The group has the most places it may have");
        }
        JsonObject body = c.object();
        if (TokenApi.blank(str(body, "name"))) throw new ApiError(400, 90021, "A place name is required");
        body.addProperty("groupId", gid);
        body.add("disabledUsers", new JsonArray());
        JsonObject p = places.insert(c.userId, body);
        changed(gid, PLACE_ADDED);
        return placeOut(p, c.userId);
    }

    private Object placesV2(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("maxPlacesCount", MAX_PLACES);
        o.add("places", State.array(placesOf(group(c, false), c.userId)));
        return o;
    }

    private Object deletePlaces(Call c) {
        String gid = group(c, false).get("id").getAsString();
        places.where(p -> gid.equals(str(p, "groupId"))).forEach(p -> places.remove(p.get("id").getAsString()));
        return null;
    }

    private Object updatePlace(Call c) {
        JsonObject p = place(c);
        State.patch(p, c.json());
        places.touch(p);
        changed(str(p, "groupId"), PLACE_UPDATED);
        return placeOut(p, c.userId);
    }

    private Object togglePlace(Call c) {
        JsonObject p = place(c);
        JsonArray off = p.getAsJsonArray("disabledUsers");
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(c.userId);
        off.remove(me);
        if (!c.object().get("enabled").getAsBoolean()) off.add(me);
        return placeOut(p, c.userId);
    }

    private Object placeThings(Call c) {
        JsonObject p = place(c);
        JsonArray out = new JsonArray();
        String gid = str(p, "groupId");
        for (JsonObject t : shared.where(r -> gid.equals(str(r, "groupId")))) {
            JsonObject loc = t.get("private").getAsBoolean() ? null : lastLocation(str(t, "thingId"));
            JsonObject o = new JsonObject();
            o.addProperty("thingId", str(t, "thingId"));
            o.addProperty("thingType", str(t, "thingType"));
            o.add("latitude", loc == null ? null : loc.get("latitude"));
            o.add("longitude", loc == null ? null : loc.get("longitude"));
            o.add("radius", p.get("radius"));
            if (loc != null && p.has("latitude") && !p.get("latitude").isJsonNull()) {
                double d = metres(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble(),
                        loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble());
                o.addProperty("isInside", d <= p.get("radius").getAsDouble());
            } else {
                o.add("isInside", null);
            }
            out.add(o);
        }
        return out;
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ------------------------------------------------------------ SOS and items

    /** Tells every member of the caller's groups: one notification each. */
    private Object sos(Call c) {
        JsonObject profile = UserApi.profile(server.state, c.userId);
        String who = profile == null ? "A family member" : str(profile, "firstName");
        for (JsonObject g : myGroups(c.userId)) {
            for (JsonObject m : membersOf(g)) {
                String to = str(m, "userId");
                if (to != null && !to.equals(c.userId)) {
                    UserApi.notify(server.state, to, "SOS", who + " sent an SOS", c.userId);
                }
            }
        }
        return null;
    }

    /** Every thing shared in the caller's groups, as a protobuf ThingInfoList. */
    private Object items(Call c) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            CodedOutputStream list = CodedOutputStream.newInstance(bytes);
            List<String> seen = new ArrayList<>();
            for (JsonObject g : myGroups(c.userId)) {
                String gid = g.get("id").getAsString();
                for (JsonObject t : shared.where(r -> gid.equals(str(r, "groupId")))) {
                    if (seen.contains(str(t, "thingId"))) continue;
                    seen.add(str(t, "thingId"));
                    list.writeByteArray(1, thingInfo(t));
                }
            }
            list.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw("application/x-protobuf", bytes.toByteArray());
    }

    private byte[] thingInfo(JsonObject t) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        boolean hidden = t.get("private").getAsBoolean();
        JsonObject loc = hidden ? null : lastLocation(str(t, "thingId"));
        out.writeString(1, str(t, "thingId"));
        out.writeString(2, str(t, "thingName"));
        out.writeString(3, str(t, "thingType"));
        if (loc != null) {
            if (loc.has("deviceId")) out.writeString(5, str(loc, "deviceId"));
            out.writeFloat(6, loc.get("latitude").getAsFloat());
            out.writeFloat(7, loc.get("longitude").getAsFloat());
            if (loc.has("batteryLevel") && !loc.get("batteryLevel").isJsonNull()) out.writeInt32(8, loc.get("batteryLevel").getAsInt());
            out.writeInt64(9, loc.get("millis").getAsLong());
            if (loc.has("deviceId")) out.writeString(11, str(loc, "deviceId"));
        }
        if (hidden) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            CodedOutputStream p = CodedOutputStream.newInstance(packed);
            p.writeEnumNoTag(FLAG_PRIVATE_MODE);
            p.flush();
            out.writeByteArray(12, packed.toByteArray());
        }
        out.flush();
        return bytes.toByteArray();
    }

    // ------------------------------------------------------------ phone location

    private Object createPhone(Call c) {
        JsonObject body = c.object();
        if (TokenApi.blank(str(body, "deviceId"))) throw new ApiError(400, 90030, "A device id is required");
        for (JsonObject p : phones.ownedBy(c.userId)) {
            if (str(body, "deviceId").equals(str(p, "deviceId"))) return p;
        }
        body.addProperty("userId", c.userId);
        body.addProperty("thingType", "PHONE_LOCATION");
        body.remove("id");
        return phones.insert(c.userId, body);
    }

    /** A LocationEvent (protobuf) for one of the caller's phone-location things. */
    private Object telemetry(Call c) {
        String thingId = c.param("thingId");
        JsonObject phone = phones.owned(c.userId, thingId);
        JsonObject loc = new JsonObject();
        try {
            CodedInputStream in = CodedInputStream.newInstance(c.body);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 2 -> loc.addProperty("deviceId", in.readString());
                    case 3 -> loc.addProperty("latitude", in.readFloat());
                    case 4 -> loc.addProperty("longitude", in.readFloat());
                    case 6 -> loc.addProperty("batteryLevel", in.readInt32());
                    case 8 -> loc.addProperty("millis", in.readInt64());
                    default -> in.skipField(tag);
                }
            }
        } catch (IOException e) {
            throw new ApiError(400, 90031, "The body is not a LocationEvent");
        }
        if (!loc.has("latitude") || !loc.has("longitude")) throw new ApiError(400, 90031, "A location is required");
        phone.add("latitude", loc.get("latitude"));
        phone.add("longitude", loc.get("longitude"));
        record(thingId, loc);
        announce(thingId, loc);
        return null;
    }

    /** Tells the members of the groups that see the thing (not in private mode) where it is now. */
    private void announce(String thingId, JsonObject loc) {
        List<String> groupIds = new ArrayList<>();
        java.util.Set<String> users = new java.util.HashSet<>();
        for (JsonObject row : shared.where(t -> thingId.equals(str(t, "thingId")) && !t.get("private").getAsBoolean())) {
            groupIds.add(str(row, "groupId"));
            for (JsonObject m : members.where(m -> str(row, "groupId").equals(str(m, "groupId")))) {
                if (str(m, "userId") != null) users.add(str(m, "userId"));
            }
        }
        if (!groupIds.isEmpty()) server.hub.send(users, "ThingChange", server.hub.thingChange(thingId, groupIds, loc));
    }

    /** A thing's latest location: a phone's is kept under its thing id, a watch's under its current device's id. */
    private JsonObject lastLocation(String thingId) {
        JsonObject thing = server.state.table("things").get(thingId);
        String deviceId = thing == null ? null : str(thing, "currentDeviceId");
        return locations.get(deviceId == null ? thingId : deviceId);
    }

    /** Keeps the latest location of a thing and its history. */
    void record(String thingId, JsonObject loc) {
        if (!loc.has("millis") || loc.get("millis").getAsLong() == 0) loc.addProperty("millis", System.currentTimeMillis());
        loc.addProperty("time", PlatformStubServer.format(new java.util.Date(loc.get("millis").getAsLong())));
        loc.addProperty("id", thingId);
        locations.remove(thingId);
        locations.insert(thingId, loc);
        JsonObject point = loc.deepCopy();
        point.remove("id");
        point.addProperty("thingId", thingId);
        server.state.table("locationHistory").insert(thingId, point);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
