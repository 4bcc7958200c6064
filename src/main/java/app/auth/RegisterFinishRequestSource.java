/*
 * Builds the signed register-finish request, emits it once and completes. It rejects a null
 * UserInfo, or a null or empty session id, with MISSING_INPUT. The JSON body is assembled from the
 * session, message, user, stored user id, OAuth parameters, device and platform data. Four headers
 * are signed together with the pretty-printed body, the signature is added as x-authorization, and
 * the URL is the code or plain finish endpoint chosen by isCodeFlow.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.ras.model.UserInfo;

import exceptions.ExceptionFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterFinishRequestSource implements io.reactivex.ObservableOnSubscribe<GeneralRequest> {

    public final BasAuthClient registrationFlow;
    public final UserInfo                 userInfo;
    public final String                   sessionId;
    public final String                   uuid;
    public final String                   message;
    public final boolean                  isCodeFlow;
    public final String authorization;

    public RegisterFinishRequestSource(final BasAuthClient registrationFlow, final UserInfo userInfo, final String sessionId, final String uuid, final String message, final boolean isCodeFlow, final String authorization) {
        this.registrationFlow = registrationFlow;
        this.userInfo = userInfo;
        this.sessionId = sessionId;
        this.uuid = uuid;
        this.message = message;
        this.isCodeFlow = isCodeFlow;
        this.authorization = authorization;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<GeneralRequest> emitter) throws Exception {
        // Validation runs at subscription, so Observable.create delivers these exceptions to the
        // subscriber as onError.
        if (null == userInfo) throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "UserInfo is null or invalid");
        if (null == sessionId || sessionId.isEmpty()) throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "sessionId is null or empty");

        final JSONObject registerFinishObject = new JSONObject();
        registerFinishObject.put("sso_session_id", this.sessionId);
        registerFinishObject.put("message", this.message);
        registerFinishObject.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        registerFinishObject.put("trans_id", userInfo.getTransId());
        registerFinishObject.put("iam", registrationFlow.buildOauthParamsJson());
        // user_id comes from stored preferences with a null default, not from userInfo. org.json's
        // put removes the key when the value is null, so a missing stored id leaves user_id out of
        // the body.
        registerFinishObject.put("user_id", this.registrationFlow.rasPrefs.readString("com.valsaro.userId", null));
        registerFinishObject.put("platform", BasAuthClient.platform);
        registerFinishObject.put("DEVICE", DeviceInfo.buildDeviceInfo(this.registrationFlow.context));
        registerFinishObject.put("uuid", this.uuid);
        registerFinishObject.put("biometryType", BasUtils.getBiometryTypes());
        registerFinishObject.put("isPushNotificationsEnabled", String.valueOf(DeviceInfo.isNotificationsEnabledFor(this.registrationFlow.context)));

        // This indent-4 text is both the signed content and the request body, so the two stay
        // identical.
        final String signatureMessage = registerFinishObject.toString(4);

        final HashMap<String, String> headers = new HashMap<>();
        //headers required
        headers.put("content-type", "application/json; charset=utf-8");
        headers.put("authorization", authorization);
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headers.put("x-device-id", DeviceInfo.getDeviceId(this.registrationFlow.context));


        // At this point the map holds content-type, authorization, accept-language and
        // x-device-id, and all four are passed to computePopSignature; only x-authorization is
        // added afterwards.
        final String popSignature = this.registrationFlow.computePopSignature(headers, signatureMessage);
        //completing the headers
        headers.put("x-authorization", popSignature);

        // isCodeFlow true selects "API_REG_CODE_FINISH"; false selects "API_REG_FINISH".
        final String url = this.registrationFlow.getEnvironmentEndpoint(isCodeFlow ? "API_REG_CODE_FINISH" : "API_REG_FINISH");
        final GeneralRequest requestData = new GeneralRequest(url, headers, signatureMessage);

        emitter.onNext(requestData);
        emitter.onComplete();

    }

}
