/*
 * Produces exactly one deregistration request and then completes. The JSON body combines the
 * message dorroTro returns for the delete-registration operation with session, user, platform and
 * device fields. The client signs that pretty-printed body together with the content-type header.
 * The authorization and signature headers are added afterwards, and the request targets the
 * API_REG_DELETE endpoint.
 */
package app.auth;

import com.dorrotro.android.client.appsdk.AppSDK2;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.ras.model.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Builds the signed request that deletes the biometric registration.
 */
public class DeregisterRequestSource implements io.reactivex.ObservableOnSubscribe<GeneralRequest> {

    public final BasAuthClient registrationFlow;
    public final String                   sessionId;
    public final UserInfo                 userInfo;
    public final String authorization;

    public DeregisterRequestSource(final BasAuthClient registrationFlow, final String sessionId, final UserInfo userInfo, final String authorization) {
        this.registrationFlow = registrationFlow;
        this.sessionId = sessionId;
        this.userInfo = userInfo;
        this.authorization = authorization;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<GeneralRequest> emitter) throws Exception {
        // dorroTro must be set up before its delete-registration message is requested.
        this.registrationFlow.ensureDorroTro();
        final String message = this.registrationFlow.dorroTro.initOperation(AppSDK2.Operation.DELETE_REG);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        jsonObject.put("message", message);
        jsonObject.put("uuid", this.sessionId);
        jsonObject.put("trans_id", this.userInfo.getTransId());
        // deleteAll is sent as the number 1, not as a boolean.
        jsonObject.put("deleteAll", 1);
        jsonObject.put("user_id", this.userInfo.getUserId());
        jsonObject.put("platform", BasAuthClient.platform);
        jsonObject.put("biometryType", BasUtils.getBiometryTypes());
        jsonObject.put("DEVICE", DeviceInfo.buildDeviceInfo(this.registrationFlow.context));
        // The notification setting is sent as the string "true" or "false", not as a JSON boolean.
        jsonObject.put("isPushNotificationsEnabled", String.valueOf(DeviceInfo.isNotificationsEnabledFor(this.registrationFlow.context)));
        // This indent-4 text is both signed and sent as the body, so the signature is computed
        // over exactly the bytes that are posted.
        final String signatureMessage = jsonObject.toString(4);
        final HashMap<String, String> headers = new HashMap<>();
        //headers required
        headers.put("content-type", "application/json; charset=utf-8");
        // Only content-type is in the map when the signature is computed; authorization and
        // x-authorization are added afterwards, so neither is part of what computePopSignature
        // receives.
        final String popSignature = this.registrationFlow.computePopSignature(headers, signatureMessage);
        //completing the headers
        headers.put("authorization", this.authorization);
        headers.put("x-authorization", popSignature);
        final String url = this.registrationFlow.getEnvironmentEndpoint("API_REG_DELETE");
        final GeneralRequest requestData = new GeneralRequest(url, headers, signatureMessage);
        emitter.onNext(requestData);
        emitter.onComplete();
    }
}
