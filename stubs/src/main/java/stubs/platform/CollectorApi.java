/*
 * Part of the stand-in platform server (see PlatformStubServer): the analytics event collector the
 * app's event collector (com.valsaro.pr.eventcollector) sends to. It takes a batch ({"events": [...]})
 * or one envelope, sent with a DAT ("X-Authorization: Bearer <jwt>") whose exp lies ahead, and answers
 * how many events it accepted; a missing or expired DAT gets 401.
 */
package stubs.platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import stubs.platform.PlatformStubServer.ApiError;
import stubs.platform.PlatformStubServer.Call;

final class CollectorApi {
    private final PlatformStubServer server;

    CollectorApi(PlatformStubServer server) {
        this.server = server;
    }

    void register() {
        server.onNoAuth("POST", "collector/events", this::events);
    }

    private Object events(Call c) {
        if (!datValid(c.headers.get("x-authorization"))) throw new ApiError(401, 90401, "DAT missing, invalid or expired");
        JsonObject body = c.object();
        JsonObject reply = new JsonObject();
        reply.addProperty("accepted", body.has("events") ? body.getAsJsonArray("events").size() : 1);
        return reply;
    }

    private static boolean datValid(String header) {
        if (header == null || !header.startsWith("Bearer ")) return false;
        String[] parts = header.substring("Bearer ".length()).split("\\.");
        try {
            JsonElement payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return payload.getAsJsonObject().get("exp").getAsLong() * 1000 > System.currentTimeMillis();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
