/*
 * Builds and sends the encrypted device-attribute request. emitRequest derives a Diffie-Hellman
 * secret from the server public key stored in preferences and the device private key, then cuts
 * that secret into an AES key and an IV. It encrypts the attribute JSON from buildDeviceAttributes
 * and emits the target URL together with a body holding the ciphertext, the device public key and
 * device flags. sendDatV2 wraps these steps in an Observable and posts the body on background
 * schedulers. None of this runs until the returned Observable is subscribed.
 */
package app.dat;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.datsdk.utils.DATPrefs;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.CryptoUtils;
import com.valsaro.popsigning.DHKeyPairHelper;

import exceptions.ExceptionFactory;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import scheduling.AppSchedulers;

public class DatV2Client {
    public static DatV2Client instance;

    /**
     * Adds the FCM id, MSISDN, IMEI and IMSI only when each is non-empty, and always adds the
     * signing key. Any failure while filling the JSON becomes an ILLEGAL_STATE system exception.
     */
    public final JSONObject buildDeviceAttributes(KeyPair spKeyPair, Context context, String popSigningKey) throws ASDKException {
        final String fcmId = RunTimeVariables.getInstance().getFcmId();
        String imsi = null;
        String imei = null;
        String msisdn = null;

        // A SecurityException stops the reads at that point. Identifiers already read keep their
        // values, the rest stay null, and null identifiers are left out of the JSON.
        try {
            imsi = DatUtils.getSubscriberId(context);
            imei = DatUtils.getImei(context);
            msisdn = DatUtils.getLine1Number(context);
        } catch (SecurityException e) {
            AsdkLog.e(e + " Using empty values for imsi, imei and msisdn");
        }

        JSONObject deviceAttributesJson = new JSONObject();

        try {

            AsdkLog.d("doDatV2Call : FCM ID:%s", fcmId);
            if (fcmId != null && !fcmId.isEmpty()) {
                deviceAttributesJson.put("FCM_ID", fcmId);
            }

            AsdkLog.d("doDatV2Call : MSISDN ID present:%s", msisdn != null && !msisdn.isEmpty());
            if (msisdn != null && !msisdn.isEmpty()) {
                deviceAttributesJson.put("msisdn", msisdn);
            }

            AsdkLog.d("doDatV2Call : IMEI ID present:%s", imei != null && !imei.isEmpty());
            if (imei != null && !imei.isEmpty()) {
                deviceAttributesJson.put("imei", imei);
            }

            AsdkLog.d("doDatV2Call : IMSI ID present:%s", imsi != null && !imsi.isEmpty());
            if (imsi != null && !imsi.isEmpty()) {
                deviceAttributesJson.put("imsi", imsi);
            }

            // Unlike the identifiers above, this entry is written without an emptiness check.
            deviceAttributesJson.put("Pop_Signing_Key", popSigningKey);
            return deviceAttributesJson;
        } catch (Exception e) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.ILLEGAL_STATE, "can't build deviceAttributesJson element" + e);
        }
    }

    /**
     * Runs on subscription and emits one (url, body) pair. ASDKExceptions raised here, for example
     * by generateCommonSecret, reach subscribers as the stream's error.
     */
    private void emitRequest(Context context, String popSigningKey, ObservableEmitter<Pair<String, JSONObject>> emitter) throws Exception {
        byte[] encryptedDeviceAttributesbytes = null;

        try {
            // Defaults to null when nothing is stored. If decoding then yields a null key,
            // generateCommonSecret rejects it with NULL_VALUE.
            String serverPublicKeyStr = DATPrefs.getInstance().readString("com.valsaro.datsdk_server_pub_key", null);
            DHKeyPairHelper keyPairHelper = DHKeyPairHelper.INSTANCE;
            DHPublicKey serverPublicKey = keyPairHelper.decodeDHPublicKey(serverPublicKeyStr, "NODE_JS_COMPATIBLE");
            AsdkLog.d("doDatV2Call : serverPublicKey  - %s", serverPublicKey);
            // Despite its name, this variable holds the full key pair, and only its private half
            // is used for the agreement.
            KeyPair devicePublicKey = keyPairHelper.getKeyPairFromEncryptedSP();
            PrivateKey devicePrivateKey = devicePublicKey.getPrivate();

            byte[] dhCommonSecret = generateCommonSecret(serverPublicKey, devicePrivateKey);
            byte[] aesKey = CryptoUtils.INSTANCE.truncateToBytes(dhCommonSecret, keyPairHelper.keyBitSizeByAlgo("AES-256-CBC"));
            // The IV is the 16 bytes that follow the key inside the shared secret. With a 32-byte
            // key it is bytes 32 to 47, so both sides can derive it and the body never carries it.
            byte[] aesIV = Arrays.copyOfRange(dhCommonSecret, aesKey.length, aesKey.length + 16);
            AsdkLog.d("doDatV2Call : IV derived, length: %s", aesIV.length);
            JSONObject deviceAttributesJson = buildDeviceAttributes(devicePublicKey, context, popSigningKey);

            AsdkLog.d("doDatV2Call : deviceAttributes built, before encryption, fields: " + deviceAttributesJson.length());

            // The JSON is encrypted as UTF-8 bytes. With PKCS7 padding the ciphertext is rounded
            // up to whole 16-byte blocks, so 100 bytes of JSON become 112.
            byte[] deviceAttributesBytes = deviceAttributesJson.toString().getBytes(Charset.forName("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec algorithmParams = new IvParameterSpec(aesIV);
            Key secretKey = new SecretKeySpec(aesKey, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, algorithmParams);

            encryptedDeviceAttributesbytes = cipher.doFinal(deviceAttributesBytes);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException exception) {
            // Cipher setup and encryption failures are all reported as NULL_VALUE, using a fixed
            // text when the exception has no message.
            GeneralSecurityException e = exception;
            String errorMsg = e.getMessage() == null ? "DoDatV2Call.getUnEnrichedDAtDeviceAttributes" : e.getMessage();
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, errorMsg);
        }

        AsdkLog.d("doDatV2Call device attributes" +  encryptedDeviceAttributesbytes);
        if (encryptedDeviceAttributesbytes == null && encryptedDeviceAttributesbytes.length == 0) {
            AsdkLog.d("doDatV2Call : updateUnEnrichedDatReqJson : Device attributes are missing");
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "Device attributes are missing");
        } else {
            JSONObject datV2JsonObj;
            try {

                // Uses the same encoding name as the decoding of the server key above.
                String devicePublicKeyStr = DHKeyPairHelper.INSTANCE.encodeDHPublicKey("NODE_JS_COMPATIBLE");
                AsdkLog.d("doDatV2Call : encoded devicePublicKey  - %s", devicePublicKeyStr);

                datV2JsonObj = new JSONObject();
                // NO_WRAP keeps the Base64 text on one line with no line breaks inside the JSON
                // string.
                String encodedDeviceAttributesbytes = Base64.encodeToString(encryptedDeviceAttributesbytes, Base64.NO_WRAP);

                AsdkLog.d("doDatV2Call : deviceAttributes: " + encodedDeviceAttributesbytes);

                datV2JsonObj.put("Device_Attributes", encodedDeviceAttributesbytes);
                datV2JsonObj.put("Device_PK", devicePublicKeyStr);
                datV2JsonObj.put("trans_id", RunTimeVariables.getInstance().getTransId());
                // This flag and the biometric flags below are sent as the strings "true" or
                // "false", not as JSON booleans.
                datV2JsonObj.put("isPushNotificationsEnabled", String.valueOf(DeviceInfo.isNotificationsEnabledFor(context)));

                JSONObject iamJsonObject = new JSONObject();
                iamJsonObject.put("client_id", RunTimeVariables.getInstance().getClientId());
                datV2JsonObj.put("iam", iamJsonObject);

                JSONObject deviceInfoJson = DeviceInfo.buildDeviceInfo(context);
                datV2JsonObj.put("device", deviceInfoJson);
                datV2JsonObj.put("isDeviceBioEnrolled", String.valueOf(BasUtils.isFingerPrintEnabled()));
                datV2JsonObj.put("isDeviceBioCapable", String.valueOf(BasUtils.canUseBiometrics()));
                datV2JsonObj.put("isDeviceBioRegistered", String.valueOf(RunTimeVariables
                        .getInstance().isBioRegistered()));

                AsdkLog.d("un-enriched datRequest json: " + datV2JsonObj.toString());

            } catch (JSONException e) {
                AsdkLog.e("unable to build JSON post body %s", e, new Object[0]);
                throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.ILLEGAL_STATE, e.getMessage());
            }

            // The endpoint comes from the environment config for the current environment. A null
            // value fails with MISSING_INPUT and nothing is emitted.
            String envDatTokenUrl = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "API_DAT_TOKEN");
            if (envDatTokenUrl == null) {
                throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "url for dat is missing");
            } else {
                emitter.onNext(new Pair(envDatTokenUrl, datV2JsonObj));
            }
        }
    }

    /**
     * Runs a single-phase DH agreement between the device private key and the server public key.
     * Either key being null gives NULL_VALUE, and any agreement failure, such as keys with
     * mismatched parameters, gives UN_SUPPORTED_OPERATION.
     */
    public final byte[] generateCommonSecret(PublicKey serverPublicKey, PrivateKey devicePrivateKey) throws ASDKException {
        if (serverPublicKey == null) {
            AsdkLog.d("doDatV2Call : generateCommonSecret: Server public key is missing");
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Server public key is missing");
        } else if (devicePrivateKey == null) {
            AsdkLog.d("doDatV2Call : generateCommonSecret: Device private key is missing");
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Device private key is missing");
        } else {
            try {
                javax.crypto.KeyAgreement keyAgreement = javax.crypto.KeyAgreement.getInstance("DH");
                keyAgreement.init(devicePrivateKey);
                keyAgreement.doPhase(serverPublicKey, true);
                return keyAgreement.generateSecret();
            } catch (Exception e) {
                AsdkLog.e(e.getMessage());
                throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.UN_SUPPORTED_OPERATION, e.getMessage());
            }
        }
    }

    //Entry point for DAT_V2 calls
    public Observable<Pair<String, Response>> sendDatV2(final Context context, final int datType, final String popSigningKey) {
        // Each subscription runs emitRequest again; create turns an exception thrown there into
        // the stream's error.
        return Observable.<Pair<String, JSONObject>>create(emitter -> emitRequest(context, popSigningKey, emitter))
                .doOnNext(pair -> {
                    String url = (String) pair.first;
                    JSONObject payload = (JSONObject) pair.second;
                })
                .flatMap(pair -> {
                    // datType only names the network call: its label plus "V2". Duplicate
                    // prevention applies to calls that share that name.
                    String url = (String) pair.first;
                    JSONObject payload = (JSONObject) pair.second;
                    NetworkCallable networkCallable = new NetworkCallable();
                    networkCallable.setPreventDuplicates(true);
                    networkCallable.setName(DatUtils.getDatTypeLabel(datType) + "V2");
                // Each response is paired with the request body string, not the URL. share lets
                // concurrent subscribers use one POST instead of each sending their own.
                return networkCallable.applyHeaders("Content-Type", "application/json").applyUrl(url).applyRequestMethod("POST").applyPayload(payload.toString()).asObservable().observeOn(AppSchedulers.background()).map((response) -> {
                    return Pair.create(payload.toString(), response);
                }).subscribeOn(AppSchedulers.background()).share();
                });
    }
}
