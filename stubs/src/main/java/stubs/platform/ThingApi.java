/*
 * Part of the stand-in platform server (see PlatformStubServer): things (kid watches and the
 * other kinds), their devices and onboarding, sensors and location, watch settings, video call
 * set-up and communication logs. The watch itself is a stand-in: a registered hardware id always
 * acknowledges a grant, locations come from what has been reported for the device, and it reports
 * its firmware (FIRMWARE_VERSION) in its device sensor and applies its parental controls' camera.
 */
package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import stubs.platform.PlatformStubServer.ApiError;
import stubs.platform.PlatformStubServer.Call;
import stubs.platform.State.Table;

final class ThingApi {
    private final PlatformStubServer server;
    private final Table things;
    private final Table devices;
    private final Table settings;

    ThingApi(PlatformStubServer server) {
        this.server = server;
        things = server.state.table("things");
        devices = server.state.table("devices");
        settings = server.state.table("thingSettings");
    }

    void register() {
        server.on("GET", "syncup/v1/things", c -> State.array(things.ownedBy(c.userId).stream().map(this::out).toList()));
        server.on("POST", "syncup/v1/things", this::create);
        server.on("PUT", "syncup/v1/things", this::update);
        server.on("GET", "syncup/v1/things/{id}", c -> out(thing(c, "id")));
        server.on("DELETE", "syncup/v1/things/{id}", c -> {
            JsonObject t = thing(c, "id");
            unlink(t);
            things.remove(t.get("id").getAsString());
            return null;
        });
        server.on("POST", "syncup/v1/things/{id}/avatar", c -> {
            JsonObject t = thing(c, "id");
            String fileId = PlatformStubServer.newId();
            server.state.table("files").insert(c.userId, UserApi.file(fileId, c));
            t.addProperty("avatarUrl", server.baseUrl() + "files/" + fileId);
            things.touch(t);
            return null;
        });
        server.on("DELETE", "syncup/v1/things/{id}/avatar", c -> {
            thing(c, "id").add("avatarUrl", null);
            return null;
        });
        server.on("POST", "syncup/v1/things/{id}/current-device", this::link);
        server.on("GET", "syncup/v1/things/{id}/sensors/{type}/history", this::sensorHistory);
        server.on("GET", "syncup/v1/things/{id}/activity", this::activity);
        server.on("GET", "syncup/v1/parental-controls/{id}", c -> setting(c, "parentalControls"));
        server.on("PUT", "syncup/v1/parental-controls/{id}", c -> putSetting(c, "parentalControls"));
        server.on("GET", "syncup/v1/sound-settings/{id}", c -> setting(c, "sound"));
        server.on("PUT", "syncup/v1/sound-settings/{id}", c -> putSetting(c, "sound"));
        server.on("POST", "syncup/v1/contacts/IsSosContact", this::isSosContact);

        server.on("POST", "syncup/v1/devices/onboarding/precheck", this::precheck);
        server.on("POST", "syncup/v1/devices/onboarding/grant", this::grant);
        server.on("DELETE", "syncup/v1/devices/{deviceId}", c -> {
            JsonObject d = device(c);
            things.where(t -> deviceOf(t) == d).forEach(this::unlink);
            devices.remove(d.get("id").getAsString());
            return null;
        });
        server.on("POST", "syncup/v1/devices/{deviceId}/location", this::locate);
        server.on("POST", "syncup/v1/devices/{deviceId}/sensors/location", this::reportLocation);
        server.on("GET", "syncup/v1/devices/{deviceId}/sensors/location/history", this::locationHistory);
        server.on("PUT", "syncup/v1/devices/{deviceId}/sensors/buzzer", c -> {
            device(c).add("buzzer", c.object());
            return null;
        });
        server.on("GET", "syncup/v1/devices/{deviceId}/tracking-rate", c -> trackingRate(device(c)));
        server.on("POST", "syncup/v1/devices/{deviceId}/tracking-rate", c -> {
            JsonObject d = device(c);
            JsonObject body = c.object();
            d.add("trackingMode", body.get("trackingMode"));
            d.addProperty("trackingStarted", System.currentTimeMillis());
            d.add("trackingDuration", body.get("duration"));
            return null;
        });
        server.on("GET", "syncup/v1/devices/{deviceId}/hardware-enabled", c -> hardware(device(c)));
        server.on("PATCH", "syncup/v1/devices/{deviceId}/hardware-enabled", c -> {
            JsonObject d = device(c);
            JsonObject body = c.object();
            for (String k : List.of("forceSilentMode", "cameraEnabled")) {
                if (body.has(k) && !body.get(k).isJsonNull()) d.add(k, body.get(k));
            }
            return hardware(d);
        });
        server.on("POST", "syncup/v1/videoCall/initiate", this::videoCall);
        server.on("GET", "syncup/v1/logs/paged/communication/thing/{id}", this::communicationLogs);
        server.onNoAuth("GET", "files/{id}", c -> {
            JsonObject f = server.state.table("files").get(c.param("id"));
            if (f == null) throw new ApiError(404, 90404, "No such file");
            return new PlatformStubServer.Raw(CoreApi.str(f, "type"), java.util.Base64.getDecoder().decode(CoreApi.str(f, "bytes")));
        });
    }

    // ------------------------------------------------------------ things

    private JsonObject thing(Call c, String param) {
        return things.owned(c.userId, c.param(param));
    }

    private JsonObject deviceOf(JsonObject thing) {
        String id = CoreApi.str(thing, "currentDeviceId");
        return id == null ? null : devices.get(id);
    }

    /** The thing as the app reads it: its current device embedded. */
    private JsonObject out(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("currentDeviceId");
        JsonObject d = deviceOf(t);
        o.add("currentDevice", d == null ? null : deviceOut(d));
        // a kid's school mode as its watch holds it (the hardware-enabled switch the app sets)
        if (d != null && o.has("enableSilentMode")) o.add("enableSilentMode", d.get("forceSilentMode"));
        return o;
    }

    private Object create(Call c) {
        JsonObject body = c.object();
        String type = CoreApi.str(body, "thingType");
        if (type == null) throw new ApiError(400, 90040, "thingType is required");
        if (TokenApi.blank(CoreApi.str(body, "name"))) throw new ApiError(400, 90041, "A name is required");
        JsonObject link = body.has("deviceLinkOperation") && body.get("deviceLinkOperation").isJsonObject()
                ? body.remove("deviceLinkOperation").getAsJsonObject() : null;
        JsonObject t = defaults(type, c.userId);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonNull()) t.add(e.getKey(), e.getValue());
        }
        if (body.has("locationRateProfileInSeconds")) t.add("locationRateValueInSeconds", body.get("locationRateProfileInSeconds"));
        t.remove("id");
        things.insert(c.userId, t);
        if (link != null) attach(c.userId, t, link);
        server.state.table("presetMessages").insert(c.userId, FeatureApi.presetMessages(t.get("id").getAsString()));
        return out(t);
    }

    /** What a new thing of [type] starts with; the body's fields go over these. */
    private static JsonObject defaults(String type, String user) {
        JsonObject t = new JsonObject();
        t.addProperty("thingType", type);
        t.addProperty("status", "ACTIVE");
        t.addProperty("safezone", false);
        t.add("deviceHistory", new JsonArray());
        t.add("avatarUrl", null);
        t.add("notes", null);
        t.add("geofences", new JsonArray());
        t.addProperty("userId", user);
        switch (type) {
            case "WATCH" -> {
                t.addProperty("watchType", "CHILD");
                t.addProperty("locationRateProfile", "PREDEFINED");
                t.addProperty("locationRateValueInSeconds", 900);
                t.addProperty("locationRateType", "RATE_15M");
                JsonObject goals = new JsonObject();
                goals.addProperty("dailyActivityGoal", 10000);
                goals.add("dailyActivityGoalRecommendation", null);
                t.add("goals", goals);
                t.addProperty("enableTrackMode", false);
                t.addProperty("liveLocationRateValue", 60);
                t.addProperty("enableCamera", true);
                t.addProperty("enableSilentMode", false);
                t.addProperty("videoCallEnabled", true);
                t.addProperty("dailySteps", 0);
                t.add("dailyTasks", new JsonArray());
            }
            case "TRACKER" -> {
                t.addProperty("trackerType", "OTHER");
                t.addProperty("locationRateProfile", "DEFAULT");
                t.addProperty("locationRateValueInSeconds", 900);
                t.addProperty("enableLightSensor", false);
                t.addProperty("enableTrackMode", false);
                t.addProperty("liveLocationRateValue", 60);
            }
            case "PET" -> {
                t.addProperty("petType", "OTHER");
                t.addProperty("gender", "MALE");
            }
            default -> { }
        }
        return t;
    }

    /** Only the fields the body sets change; thingId names the thing. */
    private Object update(Call c) {
        JsonObject body = c.object();
        JsonObject t = things.owned(c.userId, String.valueOf(CoreApi.str(body, "thingId")));
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonNull() && !e.getKey().equals("thingId") && !e.getKey().equals("thingType")) {
                t.add(e.getKey(), e.getValue());
            }
        }
        things.touch(t);
        return out(t);
    }

    // ------------------------------------------------------------ devices and onboarding

    private JsonObject device(Call c) {
        JsonObject d = devices.owned(c.userId, c.param("deviceId"));
        if (d == null) throw new ApiError(404, 90404, "No such device");
        return d;
    }

    private JsonObject byHardware(String hardwareId) {
        return devices.where(d -> hardwareId.equals(CoreApi.str(d, "hardwareId"))).stream().findFirst().orElse(null);
    }

    private Object precheck(Call c) {
        JsonObject body = c.object();
        String hw = CoreApi.str(body, "hardwareId");
        if (TokenApi.blank(hw)) throw new ApiError(400, 90050, "hardwareId is required");
        JsonObject d = byHardware(hw);
        String status = d == null ? "AVAILABLE_TO_REGISTER"
                : c.userId.equals(devices.owner(d.get("id").getAsString())) ? "NOT_AVAILABLE_TO_REGISTER_ASSOCIATED_TO_CURRENT_USER"
                : "NOT_AVAILABLE_TO_REGISTER_ASSOCIATED_TO_ANOTHER_USER";
        if (d == null && body.has("prepareOnboarding") && body.get("prepareOnboarding").getAsBoolean()) {
            server.state.table("prepared").insert(c.userId, prepared(hw, body));
        }
        JsonObject o = new JsonObject();
        o.addProperty("hardwareId", hw);
        o.addProperty("ready", d == null);
        o.addProperty("userId", c.userId);
        JsonObject provisioned = new JsonObject();
        provisioned.addProperty("deviceStatus", "PROVISIONED");
        provisioned.addProperty("status", "OK");
        o.add("deviceProvisionedInfo", provisioned);
        JsonObject plan = new JsonObject();
        plan.addProperty("status", "ACTIVE");
        o.add("ratePlanInfo", plan);
        JsonObject reg = new JsonObject();
        reg.addProperty("status", status);
        o.add("registrationInfo", reg);
        o.add("deviceSyncInfo", null);
        return o;
    }

    private static JsonObject prepared(String hw, JsonObject body) {
        JsonObject p = new JsonObject();
        p.addProperty("id", hw);
        p.add("model", body.get("deviceModelType"));
        p.add("product", body.get("productType"));
        return p;
    }

    /** The stand-in watch acknowledges every grant for a hardware id nobody else holds. */
    private Object grant(Call c) {
        JsonObject body = c.object();
        String hw = CoreApi.str(body, "hardwareId");
        JsonObject d = hw == null ? null : byHardware(hw);
        if (d != null && !c.userId.equals(devices.owner(d.get("id").getAsString()))) {
            throw new ApiError(409, 90051, "The device belongs to another user");
        }
        JsonObject o = new JsonObject();
        o.addProperty("deviceAcknowledged", true);
        o.addProperty("hardwareId", hw);
        o.addProperty("userId", c.userId);
        o.add("message", null);
        server.state.table("granted").insert(c.userId, prepared(hw, body));
        return o;
    }

    private Object link(Call c) {
        JsonObject t = thing(c, "id");
        JsonObject d = attach(c.userId, t, c.object());
        JsonObject o = new JsonObject();
        o.addProperty("onboardingUpdateDateTime", CoreApi.str(d, "onboardingUpdateDateTime"));
        o.addProperty("onboardingStatus", CoreApi.str(d, "onboardingStatus"));
        o.addProperty("onboardingCreatedDateTime", CoreApi.str(d, "onboardingCreatedDateTime"));
        o.add("networkSsids", new JsonArray());
        o.addProperty("hardwareId", CoreApi.str(d, "hardwareId"));
        o.addProperty("id", d.get("id").getAsString());
        o.addProperty("userId", c.userId);
        o.addProperty("status", CoreApi.str(d, "status"));
        return o;
    }

    /** Registers the device of a link operation (or takes the user's existing one) and makes it the thing's current device. */
    private JsonObject attach(String user, JsonObject t, JsonObject op) {
        String hw = CoreApi.str(op, "identifier");
        if (TokenApi.blank(hw)) throw new ApiError(400, 90052, "The device identifier is required");
        JsonObject d = byHardware(hw);
        if (d != null && !user.equals(devices.owner(d.get("id").getAsString()))) {
            throw new ApiError(409, 90051, "The device belongs to another user");
        }
        if (d == null) {
            if ("LINK_EXISTING".equals(CoreApi.str(op, "kind"))) throw new ApiError(404, 90053, "No such device");
            d = new JsonObject();
            d.addProperty("hardwareId", hw);
            d.addProperty("status", "ACTIVE");
            d.add("networkSsids", new JsonArray());
            d.addProperty("ratePlan", "ACTIVE");
            d.addProperty("onboardingStatus", "ONBOARDED");
            d.addProperty("product", op.has("product") && !op.get("product").isJsonNull() ? CoreApi.str(op, "product") : "KIDSWATCH");
            d.addProperty("model", op.has("model") && !op.get("model").isJsonNull() ? CoreApi.str(op, "model") : "WATCH1");
            d.addProperty("onboardingCreatedDateTime", PlatformStubServer.now());
            d.addProperty("onboardingUpdateDateTime", PlatformStubServer.now());
            d.addProperty("userId", user);
            d.add("onboardingMethod", op.get("onboardingMethod"));
            d.addProperty("offline", false);
            d.addProperty("softwareWifiVersion", op.has("softwareVersion") && !op.get("softwareVersion").isJsonNull()
                    ? CoreApi.str(op, "softwareVersion") : "1.0.0");
            d.addProperty("imei", hw);
            d.addProperty("cameraEnabled", true);
            d.addProperty("forceSilentMode", false);
            devices.insert(user, d);
        }
        JsonObject old = deviceOf(t);
        if (old != d) {
            if (old != null) unlink(t);
            t.addProperty("currentDeviceId", d.get("id").getAsString());
            JsonObject assoc = new JsonObject();
            assoc.addProperty("deviceId", d.get("id").getAsString());
            assoc.addProperty("startDateTime", PlatformStubServer.now());
            assoc.add("endDateTime", null);
            t.getAsJsonArray("deviceHistory").add(assoc);
            things.touch(t);
        }
        return d;
    }

    private void unlink(JsonObject t) {
        String id = CoreApi.str(t, "currentDeviceId");
        if (id == null) return;
        for (JsonElement a : t.getAsJsonArray("deviceHistory")) {
            JsonObject assoc = a.getAsJsonObject();
            if (id.equals(CoreApi.str(assoc, "deviceId")) && assoc.get("endDateTime").isJsonNull()) {
                assoc.addProperty("endDateTime", PlatformStubServer.now());
            }
        }
        t.remove("currentDeviceId");
    }

    private JsonObject deviceOut(JsonObject d) {
        JsonObject o = d.deepCopy();
        for (String k : List.of("buzzer", "trackingMode", "trackingStarted", "trackingDuration", "cameraEnabled", "forceSilentMode")) o.remove(k);
        JsonObject latest = new JsonObject();
        JsonObject loc = server.state.table("locations").get(d.get("id").getAsString());
        latest.add("location", loc == null ? null : locationSensor(d, loc));
        latest.add("device", deviceSensor(d, loc));
        o.add("latestSensors", latest);
        o.add("lastCommunicationDateTime", loc == null ? null : loc.get("time"));
        o.add("trackingModeData", (JsonObject) trackingRate(d));
        return o;
    }

    /** The firmware the stand-in watch runs: a current one, at or past every version the app's features ask for (1.4.4 for video calls). */
    static final String FIRMWARE_VERSION = "1.4.4";

    /** The watch's report of itself, sent with its last fix (else at pairing): its versions; it gives no battery reading. */
    private static JsonObject deviceSensor(JsonObject d, JsonObject loc) {
        JsonObject s = new JsonObject();
        String time = loc == null ? CoreApi.str(d, "onboardingUpdateDateTime") : loc.get("time").getAsString();
        s.addProperty("type", "DEVICE");
        s.addProperty("id", d.get("id").getAsString() + ":device");
        s.addProperty("deviceId", d.get("id").getAsString());
        s.addProperty("hardwareId", CoreApi.str(d, "hardwareId"));
        for (String k : List.of("timestamp", "updateDate", "currentTime")) s.addProperty(k, time);
        s.addProperty("dataSource", "DEVICE");
        s.addProperty("manufacturer", "stand-in");
        s.addProperty("modelNumber", CoreApi.str(d, "model"));
        s.addProperty("serialNumber", CoreApi.str(d, "hardwareId"));
        s.addProperty("utcOffset", "+00:00");
        s.addProperty("timezone", "UTC");
        s.addProperty("batteryLevel", 0);
        s.addProperty("batteryStatus", 6);
        s.addProperty("firmwareVersion", FIRMWARE_VERSION);
        s.addProperty("hardwareVersion", "1.0");
        s.addProperty("softwareVersion", FIRMWARE_VERSION);
        s.addProperty("softwareWifiVersion", CoreApi.str(d, "softwareWifiVersion"));
        s.add("softwareWifiVersionUpdatedDateTime", null);
        s.add("errorCodes", new JsonArray());
        s.addProperty("deviceMode", "NORMAL");
        return s;
    }

    private static JsonObject locationSensor(JsonObject d, JsonObject loc) {
        JsonObject s = new JsonObject();
        s.addProperty("type", "LOCATION");
        s.addProperty("id", CoreApi.str(loc, "id") + ":" + loc.get("millis").getAsLong());
        s.addProperty("deviceId", d.get("id").getAsString());
        s.addProperty("hardwareId", CoreApi.str(d, "hardwareId"));
        s.add("timestamp", loc.get("time"));
        s.add("updateDate", loc.get("time"));
        s.addProperty("dataSource", "DEVICE");
        s.add("latitude", loc.get("latitude"));
        s.add("longitude", loc.get("longitude"));
        s.addProperty("altitude", 0.0);
        s.addProperty("radius", loc.has("radius") ? loc.get("radius").getAsDouble() : 10.0);
        s.addProperty("speed", 0.0);
        s.addProperty("source", "GPS");
        s.add("squashedById", null);
        return s;
    }

    /** Asked to locate itself, the watch reports where it is (it has not moved from its last fix) as a fix taken now. */
    private Object locate(Call c) {
        JsonObject d = device(c);
        JsonObject loc = server.state.table("locations").get(d.get("id").getAsString());
        if (loc != null) loc = fix(d, loc);
        JsonObject o = new JsonObject();
        o.add("deviceTriggerType", c.object().get("deviceTriggerType"));
        o.addProperty("requestDateTime", PlatformStubServer.now());
        if (loc == null) {
            o.add("location", null);
            o.add("responseDateTime", null);
        } else {
            JsonObject l = new JsonObject();
            l.addProperty("altitude", 0);
            l.add("latitude", loc.get("latitude"));
            l.add("longitude", loc.get("longitude"));
            l.addProperty("radius", 10);
            o.add("location", l);
            o.add("responseDateTime", loc.get("time"));
        }
        return o;
    }

    /** A location the (stand-in) watch reports; it becomes the device's last fix and joins its history. */
    private Object reportLocation(Call c) {
        JsonObject d = device(c);
        JsonObject body = c.object();
        if (!body.has("latitude") || !body.has("longitude")) throw new ApiError(400, 90054, "A location is required");
        fix(d, body);
        return null;
    }

    /** A fix of the device taken now at the position in [at]: it becomes the device's last fix and joins its history. */
    private JsonObject fix(JsonObject d, JsonObject at) {
        JsonObject loc = new JsonObject();
        loc.add("latitude", at.get("latitude"));
        loc.add("longitude", at.get("longitude"));
        if (at.has("radius")) loc.add("radius", at.get("radius"));
        loc.addProperty("millis", System.currentTimeMillis());
        loc.addProperty("time", PlatformStubServer.now());
        String id = d.get("id").getAsString();
        loc.addProperty("id", id);
        Table locations = server.state.table("locations");
        locations.remove(id);
        locations.insert(id, loc);
        JsonObject point = loc.deepCopy();
        point.remove("id");
        point.addProperty("thingId", id);
        server.state.table("locationHistory").insert(id, point);
        return loc;
    }

    private List<JsonObject> history(JsonObject d, String since) {
        String id = d.get("id").getAsString();
        return server.state.table("locationHistory")
                .where(p -> id.equals(CoreApi.str(p, "thingId")) && (since == null || CoreApi.str(p, "time").compareTo(since) >= 0))
                .stream().map(p -> locationSensor(d, p)).toList();
    }

    private Object locationHistory(Call c) {
        JsonObject d = device(c);
        List<JsonObject> all = history(d, c.query.get("start-date-time"));
        int size = c.query.containsKey("size") ? Integer.parseInt(c.query.get("size")) : 50;
        int page = c.query.containsKey("page") ? Integer.parseInt(c.query.get("page")) : 0;
        int from = Math.min(all.size(), page * size);
        JsonObject o = new JsonObject();
        o.add("data", State.array(all.subList(from, Math.min(all.size(), from + size))));
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", page);
        p.addProperty("pageSize", size);
        p.addProperty("from", from);
        p.addProperty("to", Math.min(all.size(), from + size));
        p.addProperty("totalItems", all.size());
        p.addProperty("lastPage", Math.max(0, (all.size() + size - 1) / size - 1));
        o.add("page", p);
        return o;
    }

    private Object sensorHistory(Call c) {
        JsonObject t = thing(c, "id");
        JsonObject d = deviceOf(t);
        if (d == null || !"location".equalsIgnoreCase(c.param("type"))) return new JsonArray();
        return State.array(history(d, c.query.get("start-date-time")));
    }

    /** The steps the watch reported for each day (see table "steps"); a day it reported none carries 0. */
    private Object activity(Call c) {
        JsonObject t = thing(c, "id");
        String id = t.get("id").getAsString();
        java.util.List<JsonObject> walked = server.state.table("steps").where(s -> id.equals(CoreApi.str(s, "thingId")));
        JsonObject o = new JsonObject();
        o.addProperty("latestActivity", "");
        o.addProperty("earliestActivity", "");
        // one entry a day of the asked range
        JsonArray days = new JsonArray();
        String from = c.query.get("start-date-time");
        String to = c.query.get("end-date-time");
        if (from != null && to != null) {
            java.time.LocalDate last = java.time.LocalDate.parse(to.substring(0, 10));
            for (java.time.LocalDate d = java.time.LocalDate.parse(from.substring(0, 10)); !d.isAfter(last); d = d.plusDays(1)) {
                JsonObject day = new JsonObject();
                day.addProperty("date", d + "T00:00:00Z");
                day.add("hourlyActivity", new JsonArray());
                day.addProperty("secondsAppliedToGoal", 0);
                String date = d.toString();
                day.addProperty("steps", walked.stream().filter(s -> date.equals(CoreApi.str(s, "date"))).mapToInt(s -> s.get("steps").getAsInt()).sum());
                days.add(day);
            }
        }
        o.add("dailyActivity", days);
        // the mean steps a day of the range's days in each week (Sunday to Saturday, as the app's calendar) and month
        o.add("weeklyAverages", averages(days, "weekStartDateTime", d -> d.with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY))));
        o.add("monthlyAverages", averages(days, "monthStartDateTime", d -> d.withDayOfMonth(1)));
        o.add("goals", t.get("goals"));
        return o;
    }

    /** One entry per period ([start] of a day), from its first day ([key]), with the mean of the days' steps. */
    private static JsonArray averages(JsonArray days, String key, java.util.function.UnaryOperator<java.time.LocalDate> start) {
        Map<java.time.LocalDate, java.util.List<Integer>> periods = new java.util.TreeMap<>();
        for (JsonElement e : days) {
            JsonObject day = e.getAsJsonObject();
            periods.computeIfAbsent(start.apply(java.time.LocalDate.parse(CoreApi.str(day, "date").substring(0, 10))), k -> new java.util.ArrayList<>()).add(day.get("steps").getAsInt());
        }
        JsonArray out = new JsonArray();
        periods.forEach((first, steps) -> {
            JsonObject a = new JsonObject();
            a.addProperty(key, first + "T00:00:00Z");
            a.addProperty("average", steps.stream().mapToInt(Integer::intValue).average().orElse(0));
            out.add(a);
        });
        return out;
    }

    private Object trackingRate(JsonObject d) {
        String mode = d.has("trackingMode") ? CoreApi.str(d, "trackingMode") : "NORMAL";
        JsonObject o = new JsonObject();
        o.addProperty("id", d.get("id").getAsString());
        o.addProperty("deviceId", d.get("id").getAsString());
        long started = d.has("trackingStarted") ? d.get("trackingStarted").getAsLong() : 0;
        Integer duration = d.has("trackingDuration") && !d.get("trackingDuration").isJsonNull() ? d.get("trackingDuration").getAsInt() : null;
        long left = duration == null ? 0 : Math.max(0, started + duration * 1000L - System.currentTimeMillis()) / 1000;
        if (duration != null && left == 0) mode = "NORMAL";
        // the mode as the SDK's numeric enum (its ordinal: NORMAL, WAITING_FOR_DEVICE_TO_REPORT_LIVE, LIVE), the text by name
        o.addProperty("trackingMode", List.of("NORMAL", "WAITING_FOR_DEVICE_TO_REPORT_LIVE", "LIVE").indexOf(mode));
        o.addProperty("trackingModeText", mode);
        o.addProperty("startedAt", started == 0 ? null : PlatformStubServer.format(new java.util.Date(started)));
        o.addProperty("endingAt", duration == null ? null : PlatformStubServer.format(new java.util.Date(started + duration * 1000L)));
        o.add("modeStartedAt", o.get("startedAt"));
        o.addProperty("currentServerTime", PlatformStubServer.now());
        o.addProperty("secondsRemainingInCurrentMode", left);
        o.addProperty("timesExtended", 0);
        o.add("durableInstanceId", null);
        return o;
    }

    private Object hardware(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", d.get("id").getAsString());
        boolean silent = d.get("forceSilentMode").getAsBoolean();
        boolean camera = d.get("cameraEnabled").getAsBoolean();
        // the status fields travel as the constant's number (FALSE 0, TRUE 1), their Text twins by name
        o.addProperty("forceSilentModeStatus", silent ? 1 : 0);
        o.addProperty("forceSilentModeStatusText", silent ? "TRUE" : "FALSE");
        o.addProperty("cameraEnabled", camera ? 1 : 0);
        o.addProperty("cameraEnabledText", camera ? "TRUE" : "FALSE");
        return o;
    }

    // ------------------------------------------------------------ settings, SOS contacts, calls, logs

    private JsonObject settingRow(Call c, String kind) {
        JsonObject t = thing(c, "id");
        String key = kind + ":" + t.get("id").getAsString();
        JsonObject row = settings.get(key);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", key);
            row.addProperty("thingId", t.get("id").getAsString());
            JsonObject d = deviceOf(t);
            if ("sound".equals(kind)) {
                row.add("deviceId", d == null ? null : d.get("id"));
                row.addProperty("productId", "KIDSWATCH");
                row.addProperty("sound", true);
            } else {
                for (String k : List.of("camera", "airplaneMode", "sos", "entertainment", "calculator", "reserved",
                        "shutdown", "flashlight", "bluetooth", "roaming")) row.addProperty(k, true);
            }
            settings.insert(c.userId, row);
        }
        return row;
    }

    private Object setting(Call c, String kind) {
        return settingOut(settingRow(c, kind));
    }

    private Object putSetting(Call c, String kind) {
        JsonObject row = settingRow(c, kind);
        for (Map.Entry<String, JsonElement> e : c.object().entrySet()) {
            if (!e.getValue().isJsonNull() && !e.getKey().equals("thingId")) row.add(e.getKey(), e.getValue());
        }
        // the watch applies its parental controls: its camera follows the camera setting
        JsonObject d = "parentalControls".equals(kind) ? deviceOf(thing(c, "id")) : null;
        if (d != null) d.add("cameraEnabled", row.get("camera"));
        return settingOut(row);
    }

    private static JsonObject settingOut(JsonObject settingRow) {
        JsonObject o = settingRow.deepCopy();
        o.remove("id");
        o.remove("createdDateTime");
        o.remove("modifiedDateTime");
        return o;
    }

    private Object isSosContact(Call c) {
        JsonObject body = c.object();
        String thingId = CoreApi.str(body, "thingId");
        String msisdn = CoreApi.str(body, "msisdn");
        boolean sos = server.state.table("contacts").where(k -> k.has("emergency") && k.get("emergency").getAsBoolean()
                && msisdn != null && msisdn.endsWith(String.valueOf(CoreApi.str(k, "msisdn")))
                && k.has("things") && k.get("things").isJsonObject() && k.getAsJsonObject("things").has(thingId)).size() > 0;
        JsonObject o = new JsonObject();
        o.addProperty("isSosContact", sos);
        return o;
    }

    private Object videoCall(Call c) {
        JsonObject body = c.object();
        JsonObject d = devices.owned(c.userId, String.valueOf(CoreApi.str(body, "deviceId")));
        JsonObject token = new JsonObject();
        token.addProperty("token", server.tokens.issue(c.userId, "acs", 3600));
        token.addProperty("expiration", PlatformStubServer.format(new java.util.Date(System.currentTimeMillis() + 3_600_000)));
        JsonObject o = new JsonObject();
        o.addProperty("deviceAcsId", "acs:" + d.get("id").getAsString());
        o.add("userAcsToken", token);
        String msisdn = CoreApi.str(body, "msisdn");
        o.addProperty("contactId", server.state.table("contacts").ownedBy(c.userId).stream()
                .filter(k -> msisdn != null && msisdn.equals(CoreApi.str(k, "msisdn")))
                .map(k -> k.get("id").getAsString()).findFirst().orElse(""));
        return o;
    }

    private Object communicationLogs(Call c) {
        thing(c, "id");
        String from = c.query.get("start-date-time");
        String to = c.query.get("end-date-time");
        List<JsonObject> logs = server.state.table("communicationLogs").where(l -> c.param("id").equals(CoreApi.str(l, "thingId"))
                && (from == null || CoreApi.str(l, "time").compareTo(from) >= 0) && (to == null || CoreApi.str(l, "time").compareTo(to) <= 0));
        JsonObject o = new JsonObject();
        o.addProperty("continuationTokenUrlEncoded", "");
        o.add("communicationLogs", State.array(logs));
        return o;
    }
}
