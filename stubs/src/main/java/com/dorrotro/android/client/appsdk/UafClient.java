/*
 * Stand-in for the FIDO client SDK (not served by any registry): a plain UAF client with one
 * on-device authenticator, not a rebuild of the maker's. Its user verification is the app's
 * biometric matcher (BiometricMatcher.StrongMatcher: the device's biometric prompt unlocks the
 * key's Signature). A registration request ("Reg") makes an EC P-256 key for the request's app id
 * and user; an authentication request ("Auth") signs with it; "Dereg" forgets it. Answers follow
 * the UAF message's outline (header, fcParams, assertions), with a plain JSON assertion
 * ({keyID, publicKey, signature}, scheme "JSON") in place of the binary one; the signature covers
 * the fcParams bytes. Messages in and out are Base64 of a JSON object whose "uafProtocolMessage"
 * holds the UAF message (the opening message holds "operation" and the key ids). Keys stay in the
 * app's preferences.
 */
package com.dorrotro.android.client.appsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherInParams;
import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherOutParams;
import com.dorrotro.android.client.asm.authui.fps.BiometricMatcher;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.UUID;

final class UafClient implements IAppSDK {
    private static final int URL_SAFE = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private Context context;

    @Override
    public ResultType init(Context context) {
        if (this.context != null) {
            return ResultType.ALREADY_INITIALIZED;
        }
        this.context = context.getApplicationContext();
        return ResultType.SUCCESS;
    }

    @Override
    public AppSDK2.ResponseData process(AppSDK2.RPData requestData, String message) {
        if (context == null || message == null) {
            return new AppSDK2.ResponseData(ResultType.FAILURE, null);
        }
        try {
            if (!message.contains("{") && message.matches("[A-Z_]+")) {
                // An opening call (REG, AUTH, DELETE_REG): the message the server starts from.
                JsonObject opening = new JsonObject();
                opening.addProperty("operation", message);
                opening.add("keyIDs", keyIds());
                return new AppSDK2.ResponseData(ResultType.SUCCESS, encode(opening));
            }
            JsonObject envelope = JsonParser.parseString(new String(Base64.decode(message, Base64.DEFAULT),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject request = JsonParser.parseString(envelope.get("uafProtocolMessage").getAsString())
                    .getAsJsonArray().get(0).getAsJsonObject();
            JsonObject header = request.getAsJsonObject("header");
            String op = header.get("op").getAsString();
            String appId = header.has("appID") ? header.get("appID").getAsString() : "";
            if (requestData != null && requestData.checkPolicy) {
                boolean known = "Reg".equals(op) || keyFor(appId) != null;
                return new AppSDK2.ResponseData(known ? ResultType.SUCCESS : ResultType.FAILURE, null);
            }
            switch (op) {
                case "Reg":
                    return register(requestData, request, header, appId);
                case "Auth":
                    return authenticate(requestData, request, header, appId);
                case "Dereg":
                    prefs().edit().remove(appId).apply();
                    return new AppSDK2.ResponseData(ResultType.SUCCESS, null);
                default:
                    return new AppSDK2.ResponseData(ResultType.FAILURE, null);
            }
        } catch (Exception e) {
            return new AppSDK2.ResponseData(ResultType.FAILURE, null);
        }
    }

    private AppSDK2.ResponseData register(AppSDK2.RPData requestData, JsonObject request, JsonObject header,
            String appId) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        String keyId = UUID.randomUUID().toString();
        String fcParams = finalChallengeParams(request, appId);
        Signature signature = verifiedUser(requestData, keys.getPrivate(), null, true);
        if (signature == null) {
            return new AppSDK2.ResponseData(ResultType.FAILURE, null);
        }
        JsonObject assertion = new JsonObject();
        assertion.addProperty("keyID", keyId);
        assertion.addProperty("publicKey", Base64.encodeToString(keys.getPublic().getEncoded(), URL_SAFE));
        assertion.addProperty("signature", sign(signature, fcParams));
        prefs().edit().putString(appId, keyId + ":" + Base64.encodeToString(keys.getPrivate().getEncoded(), URL_SAFE)).apply();
        return answer(header, fcParams, assertion);
    }

    private AppSDK2.ResponseData authenticate(AppSDK2.RPData requestData, JsonObject request, JsonObject header,
            String appId) throws Exception {
        String stored = keyFor(appId);
        if (stored == null) {
            return new AppSDK2.ResponseData(ResultType.FAILURE, null);
        }
        String keyId = stored.substring(0, stored.indexOf(':'));
        PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(stored.substring(stored.indexOf(':') + 1), URL_SAFE)));
        String transText = null;
        if (request.has("transaction")) {
            JsonObject transaction = request.getAsJsonArray("transaction").get(0).getAsJsonObject();
            transText = new String(Base64.decode(transaction.get("content").getAsString(), URL_SAFE), StandardCharsets.UTF_8);
        }
        String fcParams = finalChallengeParams(request, appId);
        Signature signature = verifiedUser(requestData, key, transText, false);
        if (signature == null) {
            return new AppSDK2.ResponseData(ResultType.FAILURE, null);
        }
        JsonObject assertion = new JsonObject();
        assertion.addProperty("keyID", keyId);
        assertion.addProperty("signature", sign(signature, fcParams));
        return answer(header, fcParams, assertion);
    }

    /** Asks the user to verify through the biometric matcher; the Signature it unlocks, or null. */
    private Signature verifiedUser(AppSDK2.RPData requestData, PrivateKey key, String transText, boolean register)
            throws Exception {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        IMatcher matcher = new BiometricMatcher.StrongMatcher(context, ProtocolType.UAF);
        KSMatcherInParams in = new KSMatcherInParams(signature, null, transText,
                requestData == null ? null : requestData.callerActivity);
        KSMatcherOutParams out = (KSMatcherOutParams) (register ? matcher.register(in) : matcher.authenticate(in));
        if (out == null || out.getMatchResult() != IMatcher.RESULT.SUCCESS) {
            return null;
        }
        // The prompt's result holds the Signature it was handed, when it hands one back at all.
        return out.getAuthSignature() != null ? out.getAuthSignature() : signature;
    }

    private static String finalChallengeParams(JsonObject request, String appId) {
        JsonObject params = new JsonObject();
        params.addProperty("appID", appId);
        params.addProperty("challenge", request.has("challenge") ? request.get("challenge").getAsString() : "");
        params.addProperty("facetID", "");
        return Base64.encodeToString(params.toString().getBytes(StandardCharsets.UTF_8), URL_SAFE);
    }

    private static String sign(Signature signature, String fcParams) throws Exception {
        signature.update(fcParams.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), URL_SAFE);
    }

    private static AppSDK2.ResponseData answer(JsonObject header, String fcParams, JsonObject assertion) {
        JsonObject response = new JsonObject();
        response.add("header", header);
        response.addProperty("fcParams", fcParams);
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("assertionScheme", "JSON");
        wrapped.addProperty("assertion", Base64.encodeToString(assertion.toString().getBytes(StandardCharsets.UTF_8), URL_SAFE));
        JsonArray assertions = new JsonArray();
        assertions.add(wrapped);
        response.add("assertions", assertions);
        JsonArray message = new JsonArray();
        message.add(response);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("uafProtocolMessage", message.toString());
        return new AppSDK2.ResponseData(ResultType.SUCCESS, encode(envelope));
    }

    private static String encode(JsonObject message) {
        return Base64.encodeToString(message.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private JsonArray keyIds() {
        JsonArray ids = new JsonArray();
        for (Object stored : prefs().getAll().values()) {
            String value = String.valueOf(stored);
            ids.add(value.substring(0, value.indexOf(':')));
        }
        return ids;
    }

    private String keyFor(String appId) {
        return prefs().getString(appId, null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("uaf_client_keys", Context.MODE_PRIVATE);
    }
}
