/*
 * Reads the stored access token, builds the login request body, signs it with a PoP token and runs
 * the token request as an RxJava chain. In requestAccessToken, the subscribe step validates the
 * inputs, builds the headers and the body through buildProfileParams, signs them with
 * generatePopToken and emits one GeneralRequest. flatMap then posts that request through
 * accessTokenCall and maps the reply with TokenResponseMapper, while doOnError records any
 * failure. The subscribe step sets the shared fields prefs, networkTime and sessionActionBuilder,
 * and the mapper and the error handler read them afterwards, so that step must run first.
 */
package auth;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.valsaro.ras.sdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.commonssdk.utils.JsonUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

import exceptions.ExceptionFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class AuthClient {

    /**
     * Ras preferences.
     */
    public RasPrefs prefs;
    /**
     * Reconfigured on every access token request inside flatMap: name, terminate flag, headers,
     * URL, method and payload are all set again.
     */
    public NetworkCallable accessTokenCall = new NetworkCallable<>();
    public NetworkCallable authCodeCall = new NetworkCallable<>();
    public NetworkCallable logoutCall = new NetworkCallable<>();
    public NetworkTime networkTime;
    /**
     * Replaced with a new builder on each subscription once the request is ready;
     * TokenResponseMapper and the error handler add their entries to that same instance.
     */
    public SessionAction.Builder sessionActionBuilder;
    /**
     * Passed into RasAuthUtils.parseAccessTokenResponse by the mapper and cleared after parsing or
     * after an error, so each request starts with an empty list.
     */
    public List<SessionAction> sessionActions = new ArrayList<>();

    /**
     * It will return the AccessToken bean.
     *
     * @param context        Context
     * @param isCheckSession boolean value
     * @return AccessToken
     */
    public final AccessToken readAccessToken(Context context, boolean isCheckSession) throws ASDKException {
        // Assigning the field here also prepares prefs for later calls such as buildProfileParams.
        prefs = RasPrefs.getInstance();
        RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
        String storedToken = null;
        // A not-me user's token is held in runtime memory, so preferences are not consulted for
        // it.
        if (runTimeVariables.isNotMeUser()) {
            storedToken = runTimeVariables.getNotMeAccessToken();
        } else {
            storedToken = prefs.readString("com.valsaro.rassdk.accesstoken", null);
        }
        AccessToken accessTokenResponseBean = null;
        // Both an absent key and an empty string mean there is no session and raise NO_SESSION.
        if (storedToken == null || storedToken.isEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_SESSION, context.getString(StringIds.missingSession));
        } else {
            // reading access token
            try {
                accessTokenResponseBean = new JsonUtils().fromAccessTokenJson(storedToken);
                // checking the session id expired or not.
                if (isCheckSession) {
                    // The TTL check runs only when the caller asks for it; a token that parses but
                    // has an expired session raises NO_SESSION with the invalid-session message.
                    if (!RasAuthUtils.isSessionTtlValid(accessTokenResponseBean.getSsoSessionId(), accessTokenResponseBean.getSsoSessionTtl())) {
                        throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_SESSION, context.getString(StringIds.invalidSession));
                    }
                }
            } catch (JsonSyntaxException jsonSyntaxException) {
                // Malformed JSON is logged as a PARSE error, and the method then returns null,
                // because the assignment above never completed.
                AsdkLog.d("Ras Stored Access Token: " + jsonSyntaxException.getMessage());
                AsdkLog.e(ExceptionFactory.getInstance().createCustomException(ExceptionCode.PARSE, jsonSyntaxException.getMessage()));
                return accessTokenResponseBean;
            }

        }
        return accessTokenResponseBean;
    }

    public final RemTransactionInfo buildLogoutRequest(Context context) {
        // Fetches the reporting record for the "logout" flow and fills in how much of the SSO
        // session remains.
        RemTransactionInfo requestBean = RemReportManager.getFlowDetails("logout");
        RasPrefs prefs = RasPrefs.getInstance();
        String sessionTtl = prefs.readString("com.valsaro.rassdk_session_ttl", null);
        // A stored TTL is turned into seconds until expiry; with no stored TTL, null is passed to
        // setSsoTtlRemaining.
        if (sessionTtl != null) {
            sessionTtl = String.valueOf(RasAuthUtils.getSecondsUntilExpiry(context, sessionTtl));
        }
        requestBean.setSsoTtlRemaining(sessionTtl);
        return requestBean;
    }

    /**
     * A new PopImpl is created on each call with the TTL from runtime variables and signs the
     * given headers and body, so the headers must be complete before this call; x-authorization
     * itself is added only after signing.
     */
    public final String generatePopToken(Map<String, String> headers, String body) throws Exception {
        long popTTLSeconds = RunTimeVariables.getInstance().getPopTokenTTL();
        PopImpl popToken = new PopImpl(popTTLSeconds);
        return popToken.signPostWithPop(headers, body);
    }

    /**
     * Needs prefs to be set, because the non-not-me branch always reads the stored session id from
     * it. Fixed fields are written first and caller entries after them, so a caller key such as
     * "platform" replaces the built-in value, while "device" and the biometric flags are written
     * last and cannot be overridden.
     */
    public final String buildProfileParams(Map<String, String> profileParams,
            String userId, String password, Context context, boolean evalPasswordBlank) throws ASDKException {
        JSONObject profileP = new JSONObject();
        String userIdPref = userId;
        try {
            RunTimeVariables variables = RunTimeVariables.getInstance();
            profileP.put("trans_id", variables.getTransId());
            // An empty userId falls back to the stored user id, and for a not-me user the not-me
            // user id takes its place.
            if (userId == null || TextUtils.isEmpty(userId)) {
                userIdPref = prefs.readString("com.valsaro.userId", null);
                if (variables.isNotMeUser()) {
                    userIdPref = variables.getNotMeUserId();
                }
            }
            profileP.put("user_id", userIdPref);
            profileP.put("password", password);
            if (variables.isNotMeUser()) {
                String ssoSessionId  = variables.getNotMeSessionId();
                // An empty not-me session id becomes null, and JSONObject.put with a null value
                // removes the key, so sso_session_id is left out of the body rather than sent
                // empty.
                if(ssoSessionId == null || ssoSessionId.isEmpty()){
                    ssoSessionId  = null;
                }
                profileP.put("sso_session_id", ssoSessionId);
            } else {
                profileP.put("sso_session_id", prefs.readString("com.valsaro.rassdk_session_id", null));
            }
            // keep_me_logged_in is sent only when it is true; when it is false the key is absent.
            if (variables.isKeepMeLogin()) {
                profileP.put("keep_me_logged_in", variables.isKeepMeLogin());
            }
            if (variables.isWebSession()) {
                profileP.put("web_session", variables.isWebSession());
                // The web session flag is cleared once written, so only the next body built
                // carries web_session=true.
                variables.setWebSession(false);
            }
            profileP.put("platform", "android " + Build.VERSION.RELEASE);
            profileP.put("client_id", variables.getClientId());
            for (Map.Entry<String, String> mapElement : profileParams.entrySet()) {
                profileP.put(mapElement.getKey(), mapElement.getValue());
            }
            profileP.put("device", DeviceInfo.buildDeviceInfo(context));
            // When evalPasswordBlank is false, the device biometric and notification states are
            // added as the strings "true" or "false"; requestAccessToken always passes false.
            if (!evalPasswordBlank) {
                UserInfo userInfo = UserInfo.getInstanceWithContext(context);
                profileP.put("isDeviceBioEnrolled", String.valueOf(BasUtils.isFingerPrintEnabled()));
                profileP.put("isDeviceBioCapable", String.valueOf(BasUtils.canUseBiometrics()));
                profileP.put("isDeviceBioRegistered", String.valueOf(userInfo.isBioRegistered()));
                profileP.put("isPushNotificationsEnabled", String.valueOf(DeviceInfo.isNotificationsEnabledFor(context)));
            }
        } catch (JSONException e) {
            AsdkLog.e(e.getMessage());
            // Any JSON failure while building the body is reported as INVALID_ARGUMENTS.
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.INVALID_ARGUMENTS, context.getString(StringIds.invalidProfileData));
        }
        return profileP.toString();
    }


    public Observable<AccessTokenResponse> requestAccessToken(Context context, Map<String, String> profileParams, String userId, String password, String datToken) {
        String operationTag = null;
        // The reporting operation name comes from the current flow when it has one, and otherwise
        // defaults to "access_token"; it is copied into a final local so the inner classes can use
        // it.
        RemTransactionInfo contract = RemReportManager.getCurrentFlow();
        if (contract != null && contract.getFlow() != null) {
            operationTag = contract.getFlow();
        } else {
            operationTag = "access_token";
        }
        final String operationName = operationTag;
        return Observable.create(new io.reactivex.ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // Exceptions thrown inside subscribe reach subscribers as onError, so these
                // validation failures also pass through the doOnError handler below.
                if (context == null) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT, ExceptionCode.MISSING_APPLICATION_CONTEXT.getErrorDescription());
                } else if (profileParams == null || profileParams.size() == 0) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(StringIds.missingProfileData));

                } else if (datToken == null || datToken.isEmpty()) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(StringIds.missingDatToken));
                }
                // prefs may still be null if readAccessToken never ran, and buildProfileParams
                // reads it.
                if (prefs == null) {
                    prefs = RasPrefs.getInstance();
                }
                networkTime = NetworkTime.getInstance();
                String url = null;
                String finalBody = null;
                AsdkLog.d("Ras UserId: " + userId);

                // These four headers and the body are what generatePopToken signs.
                HashMap<String, String> header = new HashMap<>();
                header.put("content-type", "application/json; charset=utf-8");
                header.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                header.put("x-device-id", DeviceInfo.getDeviceId(context));
                header.put("authorization", datToken);
                String popToken = null;
                finalBody = buildProfileParams(profileParams, userId, password, context, false);
                popToken = generatePopToken(header, finalBody);
                header.put("x-authorization", popToken);
                // checking pop token is available or not
                if (popToken == null || popToken.isEmpty()) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT,
                            context.getString(StringIds.missingPopToken));
                } else {
                    EnvironmentSdkImpl environmentSdk = EnvironmentSdkImpl.INSTANCE;
                    // The token endpoint URL is looked up under the "API_TOKEN" key for the
                    // current environment.
                    url = environmentSdk.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "API_TOKEN");
                    // Setting the session action builder
                    sessionActionBuilder = new SessionAction.Builder();
                    sessionActionBuilder.addExtraAction(new Pair<>("apiRoute", url),
                            new Pair<>("apiProvider", "ras"))
                            .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
                    emitter.onNext(new GeneralRequest(url, header, finalBody));
                }
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // The request is posted with the signed headers and body, its Response is mapped
                // by TokenResponseMapper on the io scheduler, and share() lets several subscribers
                // use one network call.
                GeneralRequest request = (GeneralRequest) o;
                accessTokenCall.setName("Ras Access Token");
                accessTokenCall.setTerminate(false);
                // starting a request
                return accessTokenCall.applyHeaders(request.getHeaders())
                        .applyUrl(request.getUrl())
                        .applyRequestMethod("POST")
                        .applyPayload(request.getBody())
                        .asObservable().cast(Response.class)
                        .observeOn(io.reactivex.schedulers.Schedulers.io()).map(new TokenResponseMapper(AuthClient.this, operationName, userId, datToken, context, request))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .share();
            }
        }).doOnError(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Throwable throwable = (Throwable) o;
                // On failure the flow is marked failed and a session action is recorded; a new
                // builder is made when subscribe failed before creating one.
                if (context != null) {
                    RemReportManager.getFlowDetails(operationName).setStatus("failed");
                    networkTime = NetworkTime.getInstance();
                    if (sessionActionBuilder == null) {
                        sessionActionBuilder = new SessionAction.Builder();
                    }
                    // Throwable details are added only when no apiErrorCode is recorded yet, so an
                    // error code written earlier is kept.
                    if (!sessionActionBuilder.isAvailable("apiErrorCode")) {
                        RemReportManager.addThrowableInfo(sessionActionBuilder, throwable, networkTime.getSystemOrCachedTime(), operationName);
                    }
                    RemReportManager.recordAction(context, sessionActionBuilder.build(), operationName);
                    sessionActions.clear();
                }
            }
        });
    }

}
