/*
 * Part of the identity stand-in (README: "Stub identity server"): the mobile network's side of
 * the carrier sign-in, not a rebuild of it. Subscribers are provisioned by the caller (a SIM's
 * IMSI with its key); the SIT session runs EAP-AKA (RFC 4187) with MILENAGE vectors and hands out a
 * carrier token; the AKA DAT is issued for a carrier token; network device authentication takes
 * an AKA DAT and gives an authorization code that the network token request exchanges for tokens.
 */
package stubs.identity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nimbusds.jwt.JWTClaimsSet;
import com.valsaro.datsdk.helperlib.sit.eap.EapAkaCommon;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import stubs.identity.IdentityStubServer.Refused;

public final class CarrierNetwork {
    private static final int AT_RAND = 1, AT_AUTN = 2, AT_RES = 3, AT_MAC = 11;
    private static final byte[] AMF = {(byte) 0x80, 0};

    private record Challenge(String imsi, int identifier, byte[] res, byte[] kAut) { }

    private record Grant(String imsi, String transaction, String clientId) { }

    private final IdentityStubServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong sequence = new AtomicLong(1);
    private final Map<String, Milenage.Subscriber> subscribers = new ConcurrentHashMap<>();
    /** "identity#message id" -> the challenge sent for it. */
    private final Map<String, Challenge> challenges = new ConcurrentHashMap<>();
    /** Authorization code -> what it was given for. */
    private final Map<String, Grant> grants = new ConcurrentHashMap<>();

    CarrierNetwork(IdentityStubServer server) {
        this.server = server;
    }

    /** Puts a SIM on the network: a fresh key K and OPc for imsi, which the SIM holds too. */
    public Milenage.Subscriber provision(String imsi) {
        byte[] k = new byte[16];
        byte[] opc = new byte[16];
        random.nextBytes(k);
        random.nextBytes(opc);
        Milenage.Subscriber subscriber = new Milenage.Subscriber(imsi, k, opc);
        subscribers.put(imsi, subscriber);
        return subscriber;
    }

    /** A request without an EAP message gets a challenge; the answer to it gets the carrier token. */
    JsonObject session(JsonObject request) throws Refused {
        try {
            return exchange(request);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject exchange(JsonObject request) throws Refused, GeneralSecurityException {
        int messageId = request.getAsJsonObject("message-header").get("message-id").getAsInt();
        String identity = IdentityStubServer.text(request, "eap-identity");
        if (identity == null || !identity.contains("@")) throw new Refused(400, "invalid_identity", "An EAP identity is required");
        String eap = IdentityStubServer.text(request, "eap-message");
        JsonObject body = new JsonObject();
        if (eap == null) {
            String imsi = identity.substring(1, identity.indexOf('@'));
            Milenage.Subscriber subscriber = subscribers.get(imsi);
            if (subscriber == null) throw new Refused(403, "unknown_subscriber", "The SIM is not on this network");
            byte[] rand = new byte[16];
            random.nextBytes(rand);
            byte[] sqn = Arrays.copyOfRange(ByteBuffer.allocate(8).putLong(sequence.getAndIncrement()).array(), 2, 8);
            Milenage.Vector vector = Milenage.compute(subscriber, rand, sqn, AMF);
            byte[] kEncr = new byte[16], kAut = new byte[16], msk = new byte[64], emsk = new byte[64];
            EapAkaCommon.eapCreateKeys(EapAkaCommon.eapCreateMk(identity.getBytes(StandardCharsets.UTF_8), vector.ik(), vector.ck()),
                    kEncr, kAut, msk, emsk);
            int identifier = random.nextInt(256);
            byte[] packet = ByteBuffer.allocate(8 + 3 * 20)
                    .put(new byte[]{1, (byte) identifier, 0, 68, 23, 1, 0, 0})
                    .put(new byte[]{AT_RAND, 5, 0, 0}).put(rand)
                    .put(new byte[]{AT_AUTN, 5, 0, 0}).put(Milenage.autn(vector, sqn, AMF))
                    .put(new byte[]{AT_MAC, 5, 0, 0}).put(new byte[16]).array();
            System.arraycopy(mac(kAut, packet), 0, packet, 52, 16);
            challenges.put(identity + "#" + messageId, new Challenge(imsi, identifier, vector.res(), kAut));
            body.addProperty("eap-message", Base64.getEncoder().encodeToString(packet));
        } else {
            Challenge challenge = challenges.remove(identity + "#" + messageId);
            if (challenge == null) throw new Refused(400, "no_challenge", "No challenge is open for this message");
            byte[] packet = Base64.getDecoder().decode(eap);
            Integer resAt = EapAkaCommon.findAttribute(packet, AT_RES);
            Integer macAt = EapAkaCommon.findAttribute(packet, AT_MAC);
            if (packet[0] != 2 || (packet[1] & 0xff) != challenge.identifier() || resAt == null || macAt == null) {
                throw new Refused(400, "invalid_eap", "Not an answer to the challenge");
            }
            int resBytes = (((packet[resAt + 2] & 0xff) << 8) | (packet[resAt + 3] & 0xff)) / 8;
            byte[] res = Arrays.copyOfRange(packet, resAt + 4, resAt + 4 + resBytes);
            byte[] sentMac = Arrays.copyOfRange(packet, macAt + 4, macAt + 20);
            Arrays.fill(packet, macAt + 4, macAt + 20, (byte) 0);
            if (!MessageDigest.isEqual(res, challenge.res()) || !MessageDigest.isEqual(sentMac, mac(challenge.kAut(), packet))) {
                throw new Refused(401, "aka_failure", "The SIM's answer does not match");
            }
            body.addProperty("token", server.sign(new JWTClaimsSet.Builder().subject(challenge.imsi()).claim("typ", "carrier"),
                    server.datTtl));
        }
        JsonObject header = new JsonObject();
        header.addProperty("message-id", messageId);
        JsonObject reply = new JsonObject();
        reply.add("message-header", header);
        reply.add("body", body);
        return reply;
    }

    /** An AKA DAT for the SIM a valid carrier token names. */
    JsonObject akaDat(JsonObject request) throws Refused {
        String imsi = server.subjectOf(IdentityStubServer.text(request, "carrier_token"), "carrier");
        if (imsi == null) throw new Refused(401, "invalid_carrier_token", "The carrier token is missing, forged or expired");
        JsonObject attributes = request.getAsJsonObject("Device_Attributes");
        JsonObject iam = request.getAsJsonObject("iam");
        JsonObject network = new JsonObject();
        network.addProperty("imsi", imsi);
        network.addProperty("msisdn", attributes == null ? null : IdentityStubServer.text(attributes, "msisdn"));
        JWTClaimsSet.Builder claims = new JWTClaimsSet.Builder()
                .subject("sim-" + imsi)
                .audience(iam == null ? null : IdentityStubServer.text(iam, "client_id"))
                .claim("typ", "dat")
                .claim("datEnrichmentType", "EAP-AKA")
                .claim("network", new com.google.gson.Gson().fromJson(network, Map.class))
                .claim("pop_key", attributes == null ? null : IdentityStubServer.text(attributes, "Pop_Signing_Key"));
        JsonObject reply = new JsonObject();
        reply.addProperty("Device_Details", server.sign(claims, server.datTtl));
        return reply;
    }

    /** An authorization code for the subscriber whose AKA DAT comes as X-DAT. */
    JsonObject deviceAuth(String akaDat, JsonObject request) throws Refused {
        String imsi = akaImsi(akaDat);
        JsonObject device = request.getAsJsonObject("device");
        if (device != null && device.has("imsi") && !imsi.equals(IdentityStubServer.text(device, "imsi"))) {
            throw new Refused(404, "msisdn_userinfo_tmoid_not_found", "No profile for this line");
        }
        JsonObject params = request.getAsJsonObject("oauth_params");
        String code = UUID.randomUUID().toString();
        String transaction = UUID.randomUUID().toString();
        grants.put(code, new Grant(imsi, transaction, params == null ? null : IdentityStubServer.text(params, "client_id")));
        JsonObject reply = new JsonObject();
        reply.addProperty("authorization_code", code);
        reply.addProperty("sys_txn_id", transaction);
        return reply;
    }

    /** Exchanges an authorization code, once, for the line's access token and id token. */
    JsonObject networkToken(String akaDat, JsonObject request) throws Refused {
        String imsi = akaImsi(akaDat);
        Grant grant = grants.remove(String.valueOf(IdentityStubServer.text(request, "authorizationCode")));
        if (grant == null || !grant.imsi().equals(imsi) || !grant.transaction().equals(IdentityStubServer.text(request, "trans_id"))) {
            throw new Refused(400, "invalid_grant", "The authorization code is unknown, spent or not this line's");
        }
        String userId = "line-" + imsi;
        JsonObject idToken = new JsonObject();
        idToken.addProperty("id_token", server.sign(new JWTClaimsSet.Builder().subject(userId)
                .audience(grant.clientId()).claim("typ", "id_token"), server.idTokenTtl));
        JsonArray idTokens = new JsonArray();
        idTokens.add(idToken);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", server.sign(new JWTClaimsSet.Builder().subject(userId).claim("typ", "access"), server.idTokenTtl));
        reply.addProperty("access_token_type", "Bearer");
        reply.addProperty("access_token_ttl", String.valueOf(server.idTokenTtl));
        reply.addProperty("code", "200");
        reply.addProperty("scope", String.valueOf(IdentityStubServer.text(request, "scope")));
        reply.addProperty("user_id", userId);
        reply.addProperty("tmobileid", UUID.nameUUIDFromBytes(imsi.getBytes(StandardCharsets.UTF_8)).toString());
        reply.add("id_tokens", idTokens);
        return reply;
    }

    /** The IMSI of a valid AKA DAT, else refused. */
    private String akaImsi(String akaDat) throws Refused {
        JWTClaimsSet claims = server.claimsOf(akaDat, "dat");
        Object network = claims == null ? null : claims.getClaim("network");
        if (!"EAP-AKA".equals(claims == null ? null : claims.getClaim("datEnrichmentType")) || !(network instanceof Map<?, ?> map)) {
            throw new Refused(401, "invalid_dat", "An AKA device token is required");
        }
        return String.valueOf(map.get("imsi"));
    }

    private static byte[] mac(byte[] kAut, byte[] packet) throws GeneralSecurityException {
        Mac hmac = Mac.getInstance("HmacSHA1");
        hmac.init(new SecretKeySpec(kAut, "HmacSHA1"));
        return Arrays.copyOf(hmac.doFinal(packet), 16);
    }
}
