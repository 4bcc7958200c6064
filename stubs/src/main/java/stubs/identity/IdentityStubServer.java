/*
 * Stand-in for the identity platform's sign-in service (README: "Stub identity server"), not a
 * rebuild of it: the device token (DAT) registration and issue, the RAS access-token request with
 * user id and password or a live SSO session, logout, the profile's password change, the account
 * PIN check of a sign-in approval and the REM report upload, at the paths
 * src/main/assets/environment.json names under /identity/. It listens on the loopback address only.
 * Accounts are made on first sign-in (no real accounts); a later sign-in needs the same password.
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
    /** SSO session id -> user id, while the session lasts. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The mobile network's side: SIM authentication, AKA DATs and network tokens. */
    public final CarrierNetwork carrier = new CarrierNetwork(this);
    /** REM reports accepted, newest last. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    /** Lifetimes in seconds; tests may shorten them. */
    public volatile long datTtl = 24 * 3600;
    public volatile long idTokenTtl = 3600;
    public volatile long sessionTtl = 24 * 3600;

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
                case "push/v1/pin/validate" -> validatePin(authorization, request);
                case "sit/v1/session" -> carrier.session(request);
                case "dat/v3/aka-token", "dat/v4/aka-token" -> carrier.akaDat(request);
                case "network/v1/device-auth" -> carrier.deviceAuth(exchange.getRequestHeaders().getFirst("X-DAT"), request);
                case "network/v1/token" -> carrier.networkToken(authorization, request);
                default -> throw new Refused(404, "not_found", "No such route: " + path);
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
            String[] account = accounts.computeIfAbsent(userId,
                    id -> new String[]{password, UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString()});
            if (!account[0].equals(password)) throw new Refused(400, "invalid_grant", "The user ID or password is incorrect");
            if (sessionId != null) sessions.remove(sessionId);
            sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, userId);
        }
        String uuid = accounts.get(userId)[1];
        JWTClaimsSet.Builder idClaims = new JWTClaimsSet.Builder()
                .subject(uuid)
                .audience(text(request, "client_id"))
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
        String named = text(request, "uuid");
        String userId = null;
        for (Map.Entry<String, String[]> account : accounts.entrySet()) {
            if (account.getKey().equals(named) || account.getValue()[1].equals(named)) userId = account.getKey();
        }
        String pin = userId == null ? null : pins.get(userId);
        if (pin == null || !pin.equals(text(request, "pin"))) throw new Refused(400, "invalid_pin", "The PIN is incorrect");
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", 200);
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
