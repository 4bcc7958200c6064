/*
 * Part of the stand-in platform server (see PlatformStubServer): the token endpoints
 * (syncup/v1/authorization/oauth/token and auth/v1/oauth/token). Grants: an identity-provider
 * assertion (its JWT subject names the user), refresh_token, and password (demo builds; the first
 * sign-in with a user name registers it).
 */
package stubs.platform;

import com.google.gson.JsonObject;
import com.nimbusds.jwt.SignedJWT;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import stubs.platform.PlatformStubServer.ApiError;
import stubs.platform.PlatformStubServer.Call;

final class TokenApi {
    private final PlatformStubServer server;

    TokenApi(PlatformStubServer server) {
        this.server = server;
    }

    void register() {
        server.onNoAuth("POST", "syncup/v1/authorization/oauth/token", this::token);
        server.onNoAuth("POST", "auth/v1/oauth/token", this::token);
    }

    private Object token(Call call) {
        Map<String, String> form = call.form();
        if (blank(form.get("client_id"))) throw new ApiError(400, 90002, "client_id is required");
        String grant = form.getOrDefault("grant_type", "");
        String userId;
        switch (grant) {
            case "refresh_token" -> {
                userId = server.tokens.userOf(form.get("refresh_token"), "refresh");
                if (userId == null) throw new ApiError(401, 90401, "Refresh token invalid or expired");
            }
            case "password" -> userId = passwordUser(form.get("username"), form.get("password"));
            default -> userId = assertionUser(form.get("assertion"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", server.tokens.issue(userId, "access", server.tokens.accessTtl));
        reply.addProperty("refresh_token", server.tokens.issue(userId, "refresh", server.tokens.refreshTtl));
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("expires_in", server.tokens.accessTtl);
        return reply;
    }

    private String passwordUser(String username, String password) {
        if (blank(username) || blank(password)) throw new ApiError(400, 90003, "username and password are required");
        String[] account = server.state.accounts.get(username);
        if (account == null) {
            account = new String[]{password, PlatformStubServer.newId()};
            server.state.accounts.put(username, account);
        } else if (!account[0].equals(password)) {
            throw new ApiError(401, 90402, "Wrong user name or password");
        }
        return account[1];
    }

    /** The same identity always maps to the same user id. */
    private static String assertionUser(String assertion) {
        if (blank(assertion)) throw new ApiError(400, 90004, "assertion is required");
        String subject = assertion;
        try {
            String sub = SignedJWT.parse(assertion).getJWTClaimsSet().getSubject();
            if (!blank(sub)) subject = sub;
        } catch (Exception notJwt) {
            // an opaque token names the identity by itself
        }
        return UUID.nameUUIDFromBytes(subject.getBytes(StandardCharsets.UTF_8)).toString();
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
