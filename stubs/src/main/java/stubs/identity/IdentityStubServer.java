/*
 * Stand-in for the identity platform's sign-in service (README: "Stub identity server"), not a
 * rebuild of it: the device token (DAT) registration and issue, the RAS access-token request with
 * user id and password or a live SSO session, logout, the profile's password change, the account
 * PIN check of a sign-in approval and the push request it answers, the biometric (BAS) registration,
 * sign-in and deletion with the emails that tell of them, the user's profile and first name, and the REM report
 * upload, at the paths
 * src/main/assets/environment.json names under /identity/. It listens on the loopback address only.
 * Accounts are made on first sign-in (no real accounts); a later sign-in needs the same password.
 * A user id marked as a legacy carrier's account is answered with status 303 instead of a token.
 * Every token is an HS256-signed JWT with "exp"; the id_token's subject names the user, which the
 * platform stub server's token exchange reads.
 */
package stubs.identity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHPublicKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class IdentityStubServer {

    private static final Gson GSON = new Gson();

    private final byte[] secret = new byte[32];
    /** The key pair whose public half each DAT carries, for the passwords the app sends encrypted. */
    private final KeyPair passwordKeys;
    private final HttpServer http;
    /** Device DH public key (as sent) -> the server key pair made for it at registration. */
    private final Map<String, KeyPair> devices = new ConcurrentHashMap<>();
    /** User id -> {password, uuid}. */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** User id -> the account PIN a sign-in approval asks for (set on the account, not by the app). */
    private final Map<String, String> pins = new ConcurrentHashMap<>();
    /** User id -> the biometric key ids registered for it, each with its public key. */
    private final Map<String, Map<String, PublicKey>> bioKeys = new ConcurrentHashMap<>();
    /** Challenge of a biometric registration or sign-in under way -> {operation, user id}. */
    private final Map<String, String[]> challenges = new ConcurrentHashMap<>();
    /** User id -> the first name on the account (set on the account, not by the app). */
    private final Map<String, String> firstNames = new ConcurrentHashMap<>();
    /** Push request id -> {user id, status, context session id, expiry in ms}: sign-ins awaiting the phone's answer. */
    private final Map<String, String[]> pushRequests = new ConcurrentHashMap<>();
    /** User ids whose accounts the legacy carrier holds: this service signs none of them in. */
    private final java.util.Set<String> legacyAccounts = ConcurrentHashMap.newKeySet();
    /** SSO session id -> user id, while the session lasts. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The mobile network's side: SIM authentication, AKA DATs and network tokens. */
    public final CarrierNetwork carrier = new CarrierNetwork(this);
    /** Emails sent, "user id:template id", newest last. */
    public final List<String> emails = new CopyOnWriteArrayList<>();
    /** REM reports accepted, newest last. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    /** Lifetimes in seconds; tests may shorten them. */
    public volatile long datTtl = 24 * 3600;
    public volatile long idTokenTtl = 3600;
    public volatile long sessionTtl = 24 * 3600;
    public volatile long pushTtl = 300;

    /** Starts the server on 127.0.0.1:[port] (0 picks a free port). */
    public static IdentityStubServer start(int port) throws IOException {
        return new IdentityStubServer(port);
    }

    private IdentityStubServer(int port) throws IOException {
        new SecureRandom().nextBytes(secret);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            passwordKeys = generator.generateKeyPair();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/identity/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** What replaces "http://localhost:8765" in the environment's addresses. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        IdentityStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Identity stub server on " + server.baseUrl() + "/identity/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath().substring("/identity/".length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String authorization = exchange.getRequestHeaders().getFirst("authorization");
            reply = switch (path) {
                case "dat/v1/init" -> registerDevice(request);
                case "dat/v1/token" -> issueDat(request);
                case "ras/v1/token" -> accessToken(authorization, request);
                case "ras/v1/logout" -> logout(authorization, request);
                case "rem/v1/report" -> report(authorization, body);
                case "profile/v1/password" -> updatePassword(authorization, request);
                case "bas/v1/reg/init" -> bioInit(authorization, request, "Reg");
                case "bas/v1/reg/finish" -> bioFinish(authorization, request, "Reg", false);
                case "bas/v1/auth/init" -> bioInit(authorization, request, "Auth");
                case "bas/v1/auth/finish" -> bioFinish(authorization, request, "Auth", false);
                case "bas/v1/auth/finish/verify" -> bioFinish(authorization, request, "Auth", true);
                case "bas/v1/reg/delete" -> bioDelete(authorization, request);
                case "bas/v1/email" -> email(authorization, request);
                case "ras/v1/profile" -> firstName(authorization, request);
                case "profile/v1/profile" -> profile(authorization, request);
                case "push/v1/pin/validate" -> validatePin(authorization, request);
                case "push/v1/action" -> answerPush(authorization, request);
                case "sit/v1/session" -> carrier.session(request);
                case "dat/v3/aka-token", "dat/v4/aka-token" -> carrier.akaDat(request);
                case "network/v1/device-auth" -> carrier.deviceAuth(exchange.getRequestHeaders().getFirst("X-DAT"), request);
                case "network/v1/token" -> carrier.networkToken(authorization, request);
                default -> {
                    if (!path.startsWith("push/v1/request/valid/")) throw new Refused(404, "not_found", "No such route: " + path);
                    yield pushRequest(authorization, path.substring("push/v1/request/valid/".length()));
                }
            };
        } catch (Refused e) {
            status = e.status;
            reply = new JsonObject();
            reply.addProperty("error", e.error);
            reply.addProperty("error_code", e.error);
            reply.addProperty("sys_error_code", e.error);
            reply.addProperty("error_description", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = new JsonObject();
            reply.addProperty("error", "invalid_request");
            reply.addProperty("error_description", String.valueOf(e.getMessage()));
        }
        if (reply.has("status") && reply.get("status").isJsonObject()) {
            status = reply.getAsJsonObject("status").get("code").getAsInt();
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Keeps a server DH key pair (same group as the device key) for the device and returns its public part. */
    private JsonObject registerDevice(JsonObject request) throws Refused {
        String devicePk = text(request, "Device_PK");
        if (devicePk == null) throw new Refused(400, "MISSING_INPUT", "Device_PK is required");
        try {
            DHPublicKey deviceKey = decodeDh(devicePk);
            KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
            generator.initialize(deviceKey.getParams());
            KeyPair serverKeys = generator.generateKeyPair();
            devices.put(devicePk, serverKeys);
            String old = text(request, "Old_Device_PK");
            if (old != null) devices.remove(old);
            JsonObject reply = new JsonObject();
            reply.addProperty("DAT_PK", encodeDh((DHPublicKey) serverKeys.getPublic()));
            return reply;
        } catch (java.security.GeneralSecurityException e) {
            throw new Refused(400, "INVALID_KEY", e.getMessage());
        }
    }

    /** Decrypts the device attributes with the DH secret and signs them into a DAT for the device. */
    private JsonObject issueDat(JsonObject request) throws Refused {
        String devicePk = text(request, "Device_PK");
        KeyPair serverKeys = devicePk == null ? null : devices.get(devicePk);
        if (serverKeys == null) throw new Refused(400, "RECORD_NOT_FOUND", "The device is not registered");
        JsonObject attributes;
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("DH");
            agreement.init(serverKeys.getPrivate());
            agreement.doPhase(decodeDh(devicePk), true);
            byte[] shared = agreement.generateSecret();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(shared, 0, 32), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(shared, 32, 48)));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(text(request, "Device_Attributes")));
            attributes = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Refused(400, "DECRYPT_ERROR", "The device attributes could not be read");
        }
        JsonObject iam = request.getAsJsonObject("iam");
        JsonObject network = new JsonObject();
        for (String key : new String[]{"msisdn", "imei", "imsi"}) {
            if (attributes.has(key)) network.addProperty(key, attributes.get(key).getAsString());
        }
        JWTClaimsSet.Builder claims = new JWTClaimsSet.Builder()
                .subject(deviceId(devicePk))
                .audience(iam != null && iam.has("client_id") ? iam.get("client_id").getAsString() : null)
                .claim("typ", "dat")
                .claim("network", GSON.fromJson(network, Map.class))
                .claim("pop_key", text(attributes, "Pop_Signing_Key"))
                .claim("security", Map.of("serverPublicKey", "-----BEGIN PUBLIC KEY-----\n"
                        + Base64.getMimeEncoder().encodeToString(passwordKeys.getPublic().getEncoded())
                        + "\n-----END PUBLIC KEY-----"));
        JsonObject reply = new JsonObject();
        reply.addProperty("Device_Details", sign(claims, datTtl));
        return reply;
    }

    /**
     * A valid DAT must come as authorization. With a password the user id signs in (its first
     * sign-in makes the account); without one, the request's live SSO session names the user.
     */
    private JsonObject accessToken(String dat, JsonObject request) throws Refused {
        String device = subjectOf(dat, "dat");
        if (device == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String userId = text(request, "user_id");
        String password = text(request, "password");
        String sessionId = text(request, "sso_session_id");
        if (password == null) {
            String sessionUser = sessionId == null ? null : sessions.get(sessionId);
            if (sessionUser == null) throw new Refused(400, "invalid_session", "No active session; sign in with a password");
            userId = sessionUser;
        } else {
            if (userId == null) throw new Refused(400, "invalid_request", "user_id is required");
            if (legacyAccounts.contains(userId)) return legacyAccount(userId);
            String[] account = accounts.computeIfAbsent(userId,
                    id -> new String[]{password, UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString()});
            if (!account[0].equals(password)) throw new Refused(400, "invalid_grant", "The user ID or password is incorrect");
            if (sessionId != null) sessions.remove(sessionId);
            sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, userId);
        }
        return issueTokens(userId, sessionId, device, text(request, "client_id"));
    }

    /** Marks a user id as an account of the legacy carrier, as the carrier's records would. */
    public void setLegacyAccount(String userId) {
        legacyAccounts.add(userId);
    }

    /**
     * The reply for a legacy carrier's account: status 303, no token and no session, and the
     * addresses to continue at ("urls"; this stand-in knows none of the other carrier's).
     */
    private static JsonObject legacyAccount(String userId) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "303");
        reply.addProperty("user_id", userId);
        reply.add("urls", new JsonArray());
        return reply;
    }

    /** The RAS token reply for a signed-in user: access token, SSO session and id_token. */
    private JsonObject issueTokens(String userId, String sessionId, String device, String clientId) {
        String uuid = accounts.get(userId)[1];
        JWTClaimsSet.Builder idClaims = new JWTClaimsSet.Builder()
                .subject(uuid)
                .audience(clientId)
                .claim("typ", "id_token")
                .claim("dev", device);
        JsonObject idToken = new JsonObject();
        idToken.addProperty("id_token.direct", sign(idClaims, idTokenTtl));
        JsonArray idTokens = new JsonArray();
        idTokens.add(idToken);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", sign(new JWTClaimsSet.Builder().subject(uuid).claim("typ", "access"), idTokenTtl));
        reply.addProperty("access_token_type", "Bearer");
        reply.addProperty("access_token_ttl", String.valueOf(idTokenTtl));
        reply.addProperty("sso_session_id", sessionId);
        reply.addProperty("sso_session_ttl", httpDate(System.currentTimeMillis() + sessionTtl * 1000));
        reply.addProperty("user_id", userId);
        reply.addProperty("uuid", uuid);
        reply.addProperty("statusCode", "200");
        reply.add("id_tokens", idTokens);
        return reply;
    }

    /**
     * Starts a biometric registration (the user of the request's live SSO session) or sign-in (the
     * request's user id, which needs a registered key): a UAF request with a fresh challenge for the
     * app's authenticator, in the message the client reads (Base64 of {"uafProtocolMessage"}). The
     * request's uuid, the key id the app keeps for the registration, must name the user.
     */
    private JsonObject bioInit(String dat, JsonObject request, String op) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String userId = "Reg".equals(op) ? sessions.get(String.valueOf(text(request, "sso_session_id"))) : text(request, "user_id");
        if (userId == null || !accounts.containsKey(userId)) throw new Refused(400, "invalid_session", "No active session; sign in with a password");
        if (!userId.equals(userNamed(text(request, "uuid")))) throw new Refused(400, "invalid_uuid", "The uuid does not name the user");
        if ("Auth".equals(op) && bioKeys.getOrDefault(userId, Map.of()).isEmpty()) {
            throw new Refused(400, "not_registered", "No biometric key is registered for the user");
        }
        String challenge = UUID.randomUUID().toString();
        challenges.put(challenge, new String[]{op, userId});
        JsonObject header = new JsonObject();
        JsonObject upv = new JsonObject();
        upv.addProperty("major", 1);
        upv.addProperty("minor", 0);
        header.add("upv", upv);
        header.addProperty("op", op);
        header.addProperty("appID", baseUrl() + "/identity/bas");
        JsonObject uaf = new JsonObject();
        uaf.add("header", header);
        uaf.addProperty("challenge", challenge);
        if ("Reg".equals(op)) uaf.addProperty("username", userId);
        JsonArray messages = new JsonArray();
        messages.add(uaf);
        return uafReply(messages);
    }

    /**
     * Checks the authenticator's answer: its challenge must be one this server issued for the same
     * operation, and its signature over fcParams must verify with the key it registers (Reg) or the
     * key registered for that user under its key id (Auth). Then the user gets the RAS tokens, or,
     * when the key approves a pushed sign-in request (verify), a one-time auth code.
     */
    private JsonObject bioFinish(String dat, JsonObject request, String op, boolean verify) throws Refused {
        String device = subjectOf(dat, "dat");
        if (device == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        try {
            JsonObject envelope = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(text(request, "message")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer = JsonParser.parseString(envelope.get("uafProtocolMessage").getAsString())
                    .getAsJsonArray().get(0).getAsJsonObject();
            String fcParams = answer.get("fcParams").getAsString();
            JsonObject params = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(fcParams),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String[] pending = challenges.remove(params.get("challenge").getAsString());
            if (pending == null || !pending[0].equals(op)) throw new Refused(400, "invalid_challenge", "The challenge is unknown or used");
            String userId = pending[1];
            JsonObject assertion = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(answer.getAsJsonArray("assertions")
                    .get(0).getAsJsonObject().get("assertion").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
            String keyId = assertion.get("keyID").getAsString();
            PublicKey key = "Reg".equals(op)
                    ? KeyFactory.getInstance("EC").generatePublic(new java.security.spec.X509EncodedKeySpec(
                            Base64.getUrlDecoder().decode(assertion.get("publicKey").getAsString())))
                    : bioKeys.getOrDefault(userId, Map.of()).get(keyId);
            if (key == null) throw new Refused(400, "not_registered", "The key is not registered for the user");
            java.security.Signature verifier = java.security.Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(key);
            verifier.update(fcParams.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.getUrlDecoder().decode(assertion.get("signature").getAsString()))) {
                throw new Refused(400, "invalid_signature", "The signature does not verify");
            }
            if ("Reg".equals(op)) bioKeys.computeIfAbsent(userId, id -> new ConcurrentHashMap<>()).put(keyId, key);
            JsonObject result = new JsonObject();
            JsonObject header = answer.getAsJsonObject("header").deepCopy();
            header.remove("op"); // a status, not a request the authenticator acts on
            result.add("header", header);
            result.addProperty("statusCode", 1200);
            JsonArray messages = new JsonArray();
            messages.add(result);
            JsonObject reply = uafReply(messages);
            if (verify) {
                JsonObject code = new JsonObject();
                code.addProperty("code", UUID.randomUUID().toString());
                code.addProperty("user_id", userId);
                code.addProperty("statusCode", "200");
                reply.addProperty("authorization_code_response", code.toString());
                return reply;
            }
            String sessionId = "Reg".equals(op) ? text(request, "sso_session_id") : null;
            if (sessionId == null || !userId.equals(sessions.get(sessionId))) {
                sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, userId);
            }
            JsonObject iam = request.getAsJsonObject("iam");
            reply.add("token", issueTokens(userId, sessionId, device, text(iam, "client_id")));
            return reply;
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            throw new Refused(400, "invalid_message", "The authenticator's answer could not be read");
        }
    }

    private static JsonObject uafReply(JsonArray messages) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("uafProtocolMessage", messages.toString());
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "4000");
        reply.addProperty("message", Base64.getEncoder().encodeToString(envelope.toString().getBytes(StandardCharsets.UTF_8)));
        return reply;
    }

    /** Ends the SSO session the request names, if any; a valid DAT is required. */
    private JsonObject logout(String dat, JsonObject request) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String sessionId = text(request, "sso_session_id");
        if (sessionId != null) sessions.remove(sessionId);
        JsonObject reply = new JsonObject();
        reply.addProperty("isSignedOut", true);
        return reply;
    }

    /**
     * Changes the password of the user whose SSO session and access token the request carries; both
     * passwords come encrypted with the DAT's public key, and the current one must match. The reply's
     * status (code and errors) is also the HTTP status.
     */
    private JsonObject updatePassword(String dat, JsonObject request) {
        JsonObject reply = new JsonObject();
        JsonObject status = new JsonObject();
        reply.add("status", status);
        try {
            if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
            JsonObject keyInfo = request.getAsJsonObject("keyInfo");
            JsonObject data = request.getAsJsonObject("data");
            String userId = sessions.get(String.valueOf(text(keyInfo, "sessionId")));
            if (userId == null) throw new Refused(400, "invalid_iam_session", "No active session; sign in again");
            String[] account = accounts.get(userId);
            String named = text(data, "userId");
            if (!account[1].equals(subjectOf(text(keyInfo, "accessToken"), "access")) || !(userId.equals(named) || account[1].equals(named))) {
                throw new Refused(401, "invalid_token", "The access token or user does not belong to the session");
            }
            JsonObject password = data.getAsJsonObject("password");
            String oldPassword = decrypt(text(password, "oldTempPassword"));
            String newPassword = decrypt(text(password, "newPassword"));
            synchronized (account) {
                if (!account[0].equals(oldPassword)) throw new Refused(400, "invalid_password", "The current password is incorrect");
                account[0] = newPassword;
            }
            status.addProperty("code", 200);
            JsonObject result = new JsonObject();
            result.addProperty("userId", userId);
            reply.add("data", result);
        } catch (Refused e) {
            status.addProperty("code", e.status);
            JsonObject error = new JsonObject();
            error.addProperty("code", e.error);
            error.addProperty("description", e.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(error);
            status.add("error", errors);
        }
        return reply;
    }

    private String decrypt(String encrypted) throws Refused {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKeys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused(400, "DECRYPT_ERROR", "The password could not be read");
        }
    }

    /** Sets the account PIN of a user, as the carrier's account settings would. */
    public void setPin(String userId, String pin) {
        pins.put(userId, pin);
    }

    /**
     * Checks the PIN a sign-in approval sends for the user its uuid names (the account's uuid or user
     * id); a valid DAT is required. A wrong PIN is refused with 400.
     */
    private JsonObject validatePin(String dat, JsonObject request) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String userId = userNamed(text(request, "uuid"));
        String pin = userId == null ? null : pins.get(userId);
        if (pin == null || !pin.equals(text(request, "pin"))) throw new Refused(400, "invalid_pin", "The PIN is incorrect");
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", 200);
        return reply;
    }

    /** The user id whose account the name is (its user id or uuid), or null. */
    private String userNamed(String named) {
        for (Map.Entry<String, String[]> account : accounts.entrySet()) {
            if (account.getKey().equals(named) || account.getValue()[1].equals(named)) return account.getKey();
        }
        return null;
    }

    /** Deletes the biometric keys registered for the account the request's uuid names; a valid DAT is required. */
    private JsonObject bioDelete(String dat, JsonObject request) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String userId = userNamed(text(request, "uuid"));
        if (userId == null) throw new Refused(400, "invalid_uuid", "No account has this uuid");
        Map<String, PublicKey> removed = bioKeys.remove(userId);
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "1200");
        reply.addProperty("deleted", removed == null ? 0 : removed.size());
        return reply;
    }

    /** Sends the email of the request's template to the account its uuid names; a valid DAT is required. */
    private JsonObject email(String dat, JsonObject request) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String userId = userNamed(text(request, "uuid"));
        if (userId == null || text(request, "template_id") == null) throw new Refused(400, "invalid_request", "uuid and template_id are required");
        emails.add(userId + ":" + text(request, "template_id"));
        JsonObject reply = new JsonObject();
        reply.addProperty("success_code", "EMAIL_INVOCATION_SUCCESS");
        return reply;
    }

    /** Sets the first name on a user's account, as the account's profile would. */
    public void setFirstName(String userId, String firstName) {
        firstNames.put(userId, firstName);
    }

    /** The first name of the user whose access token the request carries; a valid DAT is required. */
    private JsonObject firstName(String dat, JsonObject request) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String userId = userNamed(text(request, "user_id"));
        if (userId == null || !accounts.get(userId)[1].equals(subjectOf(text(request, "access_token"), "access"))) {
            throw new Refused(401, "invalid_token", "The access token does not belong to the user");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", userId);
        if (firstNames.containsKey(userId)) reply.addProperty("firstName", firstNames.get(userId));
        return reply;
    }

    /** The profile of the user the request's id_token names: user id, email and first name; a valid DAT is required. */
    private JsonObject profile(String dat, JsonObject request) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String userId = userNamed(subjectOf(text(request, "id_token"), "id_token"));
        if (userId == null) throw new Refused(401, "invalid_token", "The id_token is missing, forged or expired");
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", userId);
        profile.addProperty("email", userId);
        profile.addProperty("firstname", firstNames.get(userId));
        JsonObject reply = new JsonObject();
        reply.add("iamProfile", profile);
        return reply;
    }

    /**
     * Asks the user's phone to approve a sign-in made elsewhere: keeps a pending push request and
     * returns the push the phone gets (the identity SDK's "tmoID" message), which opens the screen
     * of the first way in order ("pin" or "bio"). The order has two slots, as the phone reads it: a
     * slot no way fills is empty (a "bio" push with an empty second slot goes on to the fingerprint).
     */
    public String requestApproval(String userId, String... order) {
        String requestId = UUID.randomUUID().toString();
        pushRequests.put(requestId, new String[]{userId, "pending", UUID.randomUUID().toString(),
                String.valueOf(System.currentTimeMillis() + pushTtl * 1000)});
        JsonObject push = new JsonObject();
        push.addProperty("push_requestor_id", "2FA");
        push.addProperty("title", "Sign-in request");
        push.addProperty("body", "Approve the sign-in of " + userId);
        push.addProperty("deeplink_url", baseUrl() + "/identity/push?requestId=" + requestId);
        String[] slots = Arrays.copyOf(order, Math.max(2, order.length));
        Arrays.fill(slots, order.length, slots.length, "");
        push.add("authentication_order", GSON.toJsonTree(slots));
        return push.toString();
    }

    /** The status of a push request: pending, approved or denied; null when unknown. */
    public String approvalStatus(String requestId) {
        String[] pending = pushRequests.get(requestId);
        return pending == null ? null : pending[1];
    }

    /** The push request the path names, with whether it expired; a valid DAT is required. */
    private JsonObject pushRequest(String dat, String requestId) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String[] pending = pushRequests.get(requestId);
        if (pending == null) throw new Refused(404, "invalid_request_id", "No such push request");
        long left = Long.parseLong(pending[3]) - System.currentTimeMillis();
        JsonObject result = new JsonObject();
        result.addProperty("status", pending[1]);
        result.addProperty("isExpired", left <= 0);
        result.addProperty("expiresIn", httpDate(Long.parseLong(pending[3])));
        result.addProperty("statusDescription", left <= 0 ? "The request expired" : "The request awaits an answer");
        result.addProperty("contextSessionId", pending[2]);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /** Records the phone's answer (approved or denied) to a pending, unexpired push request; a valid DAT is required. */
    private JsonObject answerPush(String dat, JsonObject request) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        String requestId = text(request, "requestId");
        String status = text(request, "status");
        String[] pending = requestId == null ? null : pushRequests.get(requestId);
        if (pending == null) throw new Refused(404, "invalid_request_id", "No such push request");
        if (!"approved".equals(status) && !"denied".equals(status)) throw new Refused(400, "invalid_status", "status is approved or denied");
        synchronized (pending) {
            if (!"pending".equals(pending[1]) || Long.parseLong(pending[3]) <= System.currentTimeMillis()) {
                throw new Refused(400, "request_closed", "The request was answered or expired");
            }
            pending[1] = status;
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("requestId", requestId);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /** Accepts a report signed for with a valid DAT; any other is refused with 401. */
    private JsonObject report(String dat, String body) throws Refused {
        if (subjectOf(dat, "dat") == null) throw new Refused(401, "invalid_dat", "The device token is missing, forged or expired");
        reports.add(body);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "accepted");
        reply.addProperty("success", true);
        return reply;
    }

    String sign(JWTClaimsSet.Builder claims, long ttlSeconds) {
        long now = System.currentTimeMillis();
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims
                .issuer(baseUrl() + "/identity")
                .jwtID(UUID.randomUUID().toString())
                .issueTime(new Date(now))
                .expirationTime(new Date(now + ttlSeconds * 1000))
                .build());
        try {
            jwt.sign(new MACSigner(secret));
        } catch (com.nimbusds.jose.JOSEException e) {
            throw new IllegalStateException(e);
        }
        return jwt.serialize();
    }

    /** The subject of a token this server signed with the given type, or null when forged, of another type or expired. */
    String subjectOf(String token, String type) {
        JWTClaimsSet claims = claimsOf(token, type);
        return claims == null ? null : claims.getSubject();
    }

    /** The claims of a token this server signed with the given type, or null when forged, of another type or expired. */
    JWTClaimsSet claimsOf(String token, String type) {
        if (token == null || token.isBlank()) return null;
        try {
            SignedJWT jwt = SignedJWT.parse(token.trim());
            if (!jwt.verify(new MACVerifier(secret))) return null;
            JWTClaimsSet claims = jwt.getJWTClaimsSet();
            Date exp = claims.getExpirationTime();
            if (exp == null || !exp.after(new Date()) || !type.equals(claims.getClaim("typ"))) return null;
            return claims;
        } catch (Exception e) {
            return null;
        }
    }

    /** A DH public key sent as the unsigned big-endian bytes of y in Base64, on the JDK's 2048-bit group. */
    private static DHPublicKey decodeDh(String encoded) throws java.security.GeneralSecurityException {
        BigInteger y = new BigInteger(1, Base64.getDecoder().decode(encoded));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
        generator.initialize(2048);
        DHPublicKey any = (DHPublicKey) generator.generateKeyPair().getPublic();
        PublicKey key = KeyFactory.getInstance("DH").generatePublic(
                new DHPublicKeySpec(y, any.getParams().getP(), any.getParams().getG()));
        return (DHPublicKey) key;
    }

    private static String encodeDh(DHPublicKey key) {
        byte[] bytes = key.getY().toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String deviceId(String devicePk) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(devicePk.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest, 0, 16);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String httpDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    static String text(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) return null;
        String value = object.get(key).getAsString();
        return value.isBlank() ? null : value;
    }

    static final class Refused extends Exception {
        final int status;
        final String error;

        Refused(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }
}
