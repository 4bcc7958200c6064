/*
 * Builds three cold RxJava pipelines (auth init, auth finish, registration) that, on subscribe,
 * assemble a JSON body and signed headers, POST them through the shared NetworkCallable and map
 * the HTTP response through a mapper class. Each pipeline owns a SessionAction.Builder stamped
 * with the route and start time. On error the Throwable is folded into that builder, and the built
 * action is appended to the instance-wide sessionActions list and recorded with RemReportManager.
 * processFidoInit and updateFidoForFinish use the dorroTro field directly, so they rely on
 * ensureDorroTro having run earlier on the same instance.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.dorrotro.android.client.appsdk.AppSDK2;
import com.valsaro.bassdk.dorrotro.DorroTro;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.RemReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import exceptions.ExceptionFactory;
import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and runs the BAS auth-init, auth-finish and registration requests, drives the DorroTro
 * client, and collects a SessionAction for each API call into sessionActions.
 */
public class BasAuthClient {

    /**
     * Evaluated once when the class loads, e.g. "android 13" on a device whose release string is
     * "13"; sent as the "platform" field of the auth init and finish bodies.
     */
    public static final String platform = "android " + Build.VERSION.RELEASE;

    /**
     * Accumulates actions from every pipeline run on this instance, both from the response mappers
     * and from the error handlers; SessionResultMapper copies it when a result is produced.
     */
    public List<SessionAction> sessionActions = new ArrayList<>();

    public Activity activity;

    public Context context;

    public NetworkCallable networkCallable;

    public RasPrefs rasPrefs;

    /**
     * Stays null until ensureDorroTro or DorroTroRegisterSource creates it; processFidoInit and
     * updateFidoForFinish dereference it without a check.
     */
    public DorroTro dorroTro;

    public NetworkTime networkTime;

    public RunTimeVariables runTimeVariables;


    /**
     * Rejects a null activity before anything else runs; the singletons are captured once here and
     * reused by every pipeline on this instance.
     */
    public BasAuthClient(Activity activity) throws ASDKException {
            if (activity == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        }
        this.activity = activity;
        // The application context is used for device info and reports. The activity itself is kept
        // because DorroTro is built from it.
        this.context = activity.getApplicationContext();
        this.networkTime = NetworkTime.getInstance();
        this.runTimeVariables = RunTimeVariables.getInstance();
        // One NetworkCallable serves every request from this client; each pipeline reconfigures it
        // with setName and the apply* calls just before calling asObservable.
        this.networkCallable = new NetworkCallable();
        this.rasPrefs = RasPrefs.getInstance();
    }

    /**
     * Nothing runs until subscription: the DorroTro AUTH operation is started, the init request is
     * built and POSTed, the reply is checked and handed to DorroTro, and the authenticator's
     * answer is emitted for the finish step.
     */
    public final io.reactivex.Observable<String> initBasAuth(final UserInfo userInfo, final String devicePopToken, final String basToken, final String finalErrorAction) {

        // Shared by every stage of this one call: the request stage stamps the route and start
        // time, the response mapper and the error handler add to it, and the error handler builds
        // it.
        final SessionAction.Builder builder = new SessionAction.Builder();

        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // Must run before initOperation, because dorroTro starts out null on a new instance.
                ensureDorroTro();

                // The DorroTro output is sent unchanged as the body's "message" field.
                String initOperationResponse = dorroTro.initOperation(AppSDK2.Operation.AUTH);

                // Can throw a PARSE exception when the decoded output is not JSON, which fails the
                // subscription before any request is made.
                logDorroTroResponse("client INIT_AUTH", initOperationResponse);

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("message", initOperationResponse);
                jsonObject.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                jsonObject.put("trans_id", userInfo.getTransId());
                jsonObject.put("iam", buildOauthParamsJson());
                jsonObject.put("user_id", userInfo.getUserId());
                jsonObject.put("uuid", devicePopToken);
                jsonObject.put("platform", platform);
                jsonObject.put("DEVICE", DeviceInfo.buildDeviceInfo(context));
                jsonObject.put("biometryType", BasUtils.getBiometryTypes());
                // String.valueOf turns the boolean into the string "true" or "false"; the server
                // receives a string, not a JSON boolean.
                jsonObject.put("isPushNotificationsEnabled", String.valueOf(DeviceInfo.isNotificationsEnabledFor(context)));


                // The body is pretty-printed with an indent of 4, and this exact string is both
                // signed and sent, so the signed bytes match the payload; changing the formatting
                // here alone would break that match.
                String payload = jsonObject.toString(4);

                final Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                headers.put("authorization", basToken);
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("x-device-id", com.valsaro.commonssdk.utils.DeviceInfo.getDeviceId(context));
                // Must come after the other headers, because computePopSignature receives the map
                // as filled so far together with the payload.
                headers.put("x-authorization", computePopSignature(headers, payload));

                AsdkLog.v("buildBasAuthInitRequest start...");
                AsdkLog.v("body: " + jsonObject.toString(4));
                AsdkLog.v("headers: " + headers.keySet());
                AsdkLog.v("endpoint: " + getEnvironmentEndpoint("API_AUTH_INIT"));
                AsdkLog.v("buildBasAuthInitRequest end...");

                // Emits exactly one request and completes, so each downstream flatMap runs once
                // per subscription.
                emitter.onNext(new GeneralRequest(getEnvironmentEndpoint("API_AUTH_INIT"), headers, payload));
                emitter.onComplete();
            }
        })
                .doOnNext(new io.reactivex.functions.Consumer<GeneralRequest>() {
                    @Override
                    public void accept(GeneralRequest basAuthInitRequest) throws Exception {
                        AsdkLog.v("basAuthInit" + basAuthInitRequest);
                        // Marks the request start before the network call; the response mapper
                        // later adds the end time to the same builder.
                        builder
                                .addExtraAction(new Pair<>("apiRoute", basAuthInitRequest.getUrl()), new Pair<>("apiProvider", "bas"))
                                .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.v("basAuthInit" + throwable.getMessage());
                    }
                })
                .flatMap(new io.reactivex.functions.Function<GeneralRequest, io.reactivex.ObservableSource<String>>() {
                    @Override
                    public io.reactivex.ObservableSource<String> apply(GeneralRequest generalRequest) throws Exception {
                        // The response is cast to okhttp3.Response and mapped by
                        // AuthInitResponseMapper, which receives this call's builder and
                        // finalErrorAction through a new AuthInitFlow.
                        networkCallable.setName("Bas Auth Init");
                        return networkCallable
                                .applyHeaders(generalRequest.getHeaders())
                                .applyUrl(generalRequest.getUrl())
                                .applyRequestMethod("POST")
                                .applyPayload(generalRequest.getBody())
                                .asObservable()
                                .observeOn(io.reactivex.schedulers.Schedulers.io())
                                .cast(okhttp3.Response.class)
                                .map(new AuthInitResponseMapper(new AuthInitFlow(BasAuthClient.this, builder, finalErrorAction), generalRequest));
                    }
                })
                .flatMap(new io.reactivex.functions.Function<String, io.reactivex.ObservableSource<String>>() {
                    @Override
                    public io.reactivex.ObservableSource<String> apply(final String s) throws Exception {
                        // processFidoInit runs while apply executes, before just wraps its result,
                        // so an exception from it is raised by this flatMap as the stream's error
                        // and handled by the final doOnError below. Each consumer gets its own
                        // AuthInitFlow, but all of them share the same builder.
                        return io.reactivex.Observable.just(processFidoInit(s))
                                .doOnNext(new TouchIdFailureRecorder(new AuthInitFlow(BasAuthClient.this, builder, finalErrorAction)))
                                .doOnError(new ErrorDelegateConsumer(new AuthInitFlow(BasAuthClient.this, builder, finalErrorAction)));
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        AsdkLog.v("basAuthInit error: " + t.getMessage());
                        reportAuthError(t, builder, finalErrorAction);
                    }
                });
    }
    /**
     * Sends the authenticator message produced by the init step to one of three finish endpoints
     * chosen by the flags; the mapped response is emitted as the result.
     */
    public final io.reactivex.Observable<String> finishBasAuth(final UserInfo userInfo, final String devicePopToken, final String message, final String basToken, final boolean isAuthCodeFlow, final boolean fromPush) {

        final SessionAction.Builder builder = new SessionAction.Builder();

        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // The null check happens inside subscribe, so a null userInfo reaches subscribers
                // as an error rather than being thrown by this method.
                if (userInfo == null) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "OauthParams is null or size is zero");
                }
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("message", message);
                jsonObject.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                jsonObject.put("trans_id", userInfo.getTransId());
                jsonObject.put("iam", buildOauthParamsJson());
                jsonObject.put("user_id", userInfo.getUserId());
                jsonObject.put("uuid", devicePopToken);
                jsonObject.put("platform", platform);
                jsonObject.put("DEVICE", DeviceInfo.buildDeviceInfo(context));
                jsonObject.put("biometryType", BasUtils.getBiometryTypes());
                // These three bio flags, like the notification flag, are sent as "true"/"false"
                // strings.
                jsonObject.put("isDeviceBioCapable", String.valueOf(BasUtils.canUseBiometrics()));
                jsonObject.put("isDeviceBioEnrolled", String.valueOf(BasUtils.isFingerPrintEnabled()));
                jsonObject.put("isDeviceBioRegistered", String.valueOf(userInfo.isBioRegistered()));
                jsonObject.put("isPushNotificationsEnabled", String.valueOf(DeviceInfo.isNotificationsEnabledFor(context)));

                String payload = jsonObject.toString(4);

                final Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                headers.put("authorization", basToken);
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("x-device-id", com.valsaro.commonssdk.utils.DeviceInfo.getDeviceId(context));
                // As in the init request, the signature covers the authorization header and the
                // exact pretty-printed payload.
                headers.put("x-authorization", computePopSignature(headers, payload));

                AsdkLog.v("buildBasAuthFinishRequest starting...");
                AsdkLog.v("json body" + jsonObject.toString(4));
                AsdkLog.v("flags isAuthCode: " + isAuthCodeFlow);
                AsdkLog.v("flags isFromPush: " + fromPush);

                String endpoint;

                // fromPush takes precedence: fromPush=true selects API_AUTH_FINISH_VERIFY whatever
                // isAuthCodeFlow is; otherwise isAuthCodeFlow=true selects API_AUTH_CODE_FINISH,
                // and both false select API_AUTH_FINISH.
                if (fromPush) {
                    endpoint = getEnvironmentEndpoint("API_AUTH_FINISH_VERIFY");
                } else if (isAuthCodeFlow) {
                    endpoint = getEnvironmentEndpoint("API_AUTH_CODE_FINISH");
                } else {
                    endpoint = getEnvironmentEndpoint("API_AUTH_FINISH");
                }

                AsdkLog.v("headers" + headers.keySet());
                AsdkLog.v("endpoint" + endpoint);
                AsdkLog.v("buildBasAuthFinishRequest finished...");

                emitter.onNext(new GeneralRequest(endpoint, headers, payload));
                emitter.onComplete();
            }
        })
                .doOnNext(new io.reactivex.functions.Consumer<GeneralRequest>() {
                    @Override
                    public void accept(GeneralRequest basAuthFinishRequest) throws Exception {
                        AsdkLog.v("basAuthFinish request: " + basAuthFinishRequest);
                        builder
                                .addExtraAction(new Pair<>("apiRoute", basAuthFinishRequest.getUrl()), new Pair<>("apiProvider", "bas"))
                                .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
                    }
                })
                .flatMap(new io.reactivex.functions.Function<GeneralRequest, io.reactivex.ObservableSource<String>>() {
                    @Override
                    public io.reactivex.ObservableSource<String> apply(GeneralRequest basAuthFinishRequest) throws Exception {
                        networkCallable.setName("Bas Auth Finish");
                        return networkCallable
                                .applyHeaders(basAuthFinishRequest.getHeaders())
                                .applyUrl(basAuthFinishRequest.getUrl())
                                .applyRequestMethod("POST")
                                .applyPayload(basAuthFinishRequest.getBody())
                                .asObservable()
                                .observeOn(io.reactivex.schedulers.Schedulers.io())
                                .cast(okhttp3.Response.class)
                                .map(new SessionActionMapper(new LoginServiceState(BasAuthClient.this, builder, isAuthCodeFlow, fromPush), basAuthFinishRequest));
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        AsdkLog.v("basAuthFinish failure: " + t.getMessage());
                        // The action value follows the flags differently from the endpoint choice:
                        // (isAuthCodeFlow, fromPush) = (true, true) gives "bio_push", (true,
                        // false) gives "auth_code", and (false, true) or (false, false) give
                        // "access_token".
                        String actionValue;
                        if (isAuthCodeFlow) {
                            actionValue = fromPush ? "bio_push" : "auth_code";
                        } else {
                            actionValue = "access_token";
                        }
                        reportAuthError(t, builder, actionValue);

                    }
                });
    }
    /**
     * Registration runs reg-init, then DorroTro processing, then reg-finish, then the final UAF
     * update. Inputs are checked in order: userInfo, bio enabled, session id.
     */
    public final io.reactivex.Observable<String> startRegistration(final UserInfo userInfo, final String ssoSessionId,
                                            final String uuid, final boolean isAuthCodeFlow, final String basToken) {
        // Used for the reg-init request and for errors from any stage; the reg-finish request gets
        // its own finishBuilder further down.
        final SessionAction.Builder builder = new SessionAction.Builder();
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<GeneralRequest> emitter) throws Exception {
                if (userInfo == null) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "UserInfo is null or invalid");
                }

                if (!userInfo.isBioEnabled()) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.BIO_NOT_ENABLED, "bio feature is not enabled");
                }

                if (ssoSessionId == null || ssoSessionId.isEmpty()) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "sessionId is null or empty");
                }


                // Creates and inits dorroTro if this instance has not done so yet.
                ensureDorroTro();
                // Uses the REG operation, unlike the AUTH operation of initBasAuth; its output is
                // not passed through logDorroTroResponse here.
                String initOperationResponse = dorroTro.initOperation(AppSDK2.Operation.REG);

                JSONObject jsonObject = new JSONObject();

                // The reg-init body carries the SSO session id and uuid but, unlike the auth
                // bodies, no user_id or platform.
                jsonObject.put("sso_session_id", ssoSessionId);
                jsonObject.put("message", initOperationResponse);
                jsonObject.put("lang", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                jsonObject.put("trans_id", userInfo.getTransId());
                jsonObject.put("iam", buildOauthParamsJson());
                jsonObject.put("DEVICE", DeviceInfo.buildDeviceInfo(context));
                jsonObject.put("uuid", uuid);
                jsonObject.put("biometryType", BasUtils.getBiometryTypes());
                jsonObject.put("isPushNotificationsEnabled", String.valueOf(DeviceInfo.isNotificationsEnabledFor(context)));

                String payload = jsonObject.toString(4);

                final Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("x-device-id", com.valsaro.commonssdk.utils.DeviceInfo.getDeviceId(context));
                // Here authorization is put only after signing, so the map passed to
                // computePopSignature holds just content-type, accept-language and x-device-id.
                headers.put("x-authorization", computePopSignature(headers, payload));
                headers.put("authorization", basToken);

                emitter.onNext(new GeneralRequest(getEnvironmentEndpoint("API_REG_INIT"), headers, payload));
                emitter.onComplete();
            }
        })
                .doOnNext(new io.reactivex.functions.Consumer<GeneralRequest>() {
                    @Override
                    public void accept(GeneralRequest basRegInitRequest) throws Exception {
                        builder
                                .addExtraAction(new Pair<>("apiRoute", basRegInitRequest.getUrl()), new Pair<>("apiProvider", "bas"))
                                .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
                    }
                })
                .flatMap(new RegInitFunction(isAuthCodeFlow, builder))
                .map(new io.reactivex.functions.Function<String, String>() {
                    @Override
                    public String apply(String registerInitResponse) throws Exception {
                        // The reg-init body returned by BasRegInitResponseMapper (status 200 only)
                        // is validated as a UAF reply and handed to DorroTro; the authenticator's
                        // answer becomes the reg-finish message.
                        AsdkLog.i("registerInitResponse:response:\n" + registerInitResponse);

                        return processFidoInit(registerInitResponse);
                    }
                })
                .doOnNext(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String registerInitUpdateResponse) throws Exception {
                        // isAuthCodeFlow=true gives "auth_code" and false gives "access_token";
                        // registration has no push variant.
                        String actionValue = isAuthCodeFlow ? "auth_code" : "access_token";

                        // Built from a new builder, so this DorroTro action is only recorded with
                        // RemReportManager and is not added to sessionActions; its start time is
                        // taken after processFidoInit has already returned.
                        SessionAction action = new SessionAction.Builder()
                                .addExtraAction(new Pair<>("actionValue", "reg"), new Pair<>("actionName", "nok_nok_touchId"))
                                .addTimestamp("actionStartTime", networkTime.getSystemOrCachedTime())

                                .build();

                        // send request to reports class
                        RemReportManager.recordAction(context, action, actionValue);
                    }
                })
                .flatMap(new io.reactivex.functions.Function<String, io.reactivex.ObservableSource<String>>() {
                    @Override
                    public io.reactivex.ObservableSource<String> apply(String registerInitUpdateResponse) throws Exception {
                        // A separate builder keeps the reg-finish route, timing and response apart
                        // from the reg-init data held in builder.
                        final SessionAction.Builder finishBuilder = new SessionAction.Builder();

                        // The finish request source receives the DorroTro answer together with the
                        // original inputs; ApiRequestStartTracer, RegisterFinishFlow and
                        // SessionErrorConsumer all share finishBuilder.
                        return io.reactivex.Observable.create(new RegisterFinishRequestSource(BasAuthClient.this, userInfo, ssoSessionId, uuid,
                                registerInitUpdateResponse, isAuthCodeFlow, basToken))
                                .doOnNext(new ApiRequestStartTracer(BasAuthClient.this, finishBuilder))
                                .flatMap(new RegisterFinishFlow(BasAuthClient.this, isAuthCodeFlow, finishBuilder))
                                .doOnError(new SessionErrorConsumer(BasAuthClient.this, isAuthCodeFlow, finishBuilder));
                    }
                })
                .doOnNext(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String registerFinishResponse) throws Exception {
                        // Applies the reg-finish UAF reply to DorroTro before it is emitted
                        // downstream; a bad UAF status fails the stream here.
                        updateFidoForFinish(registerFinishResponse);
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Errors from every stage, including the inner finish stage, end here and
                        // are recorded through the reg-init builder; this duplicates
                        // reportAuthError inline.
                        String actionValue = isAuthCodeFlow ? "auth_code" : "access_token";

                        RemReportManager.addThrowableInfo(builder, t, networkTime.getSystemOrCachedTime(), actionValue);
                        SessionAction action = builder.build();
                        sessionActions.add(action);
                        RemReportManager.recordAction(context, action, actionValue);
                    }
                });
    }

    /**
     * The error_description check comes before the status check. For example,
     * {"statusCode":"4000","message":"m"} with validate=true returns "m", while
     * {"error_description":""} skips the description, falls back to status "0" and throws
     * BIO_NOT_REGISTERED.
     */
    public final String parseUafResponse(String response, boolean validate) throws ASDKException {
        try {
            JSONObject json = new JSONObject(response);
            String message = null;

            if (json.has("error_description")) {
                String errorDescription = json.getString("error_description");

                if (!errorDescription.isEmpty()) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.BIO_NOT_REGISTERED, errorDescription);
                }
            }

            // optString converts a numeric status to text, so 4000 and "4000" both match the cases
            // below; a missing field becomes "0".
            String statusCode = json.optString("statusCode", "0");

            AsdkLog.d("UAF statusCode: %s", statusCode);

            switch (statusCode) {
                // Only these two statuses are accepted; every other value, including the "0"
                // fallback, throws BIO_NOT_REGISTERED.
                case "4430":
                case "4000":
                    // With validate=true, a missing "message" key throws JSONException, which is
                    // rethrown as a PARSE error; with validate=false, the result is null.
                    if (validate) {
                        message = json.getString("message");
                    }
                    break;
                case "0": // also the default when statusCode is absent
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.BIO_NOT_REGISTERED, "Unable to parse statusCode from response: " + response);
                default:
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.BIO_NOT_REGISTERED, "uaf server error: " + statusCode);
            }

            return message;
        } catch (JSONException ex) {
            AsdkLog.e(ex);
            // Invalid JSON in the response ends up here, so callers see a PARSE system exception
            // instead of the JSONException.
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(ex));
        }
    }

    /**
     * A new PopImpl is built on each call with the current PoP token TTL, so a TTL change in
     * RunTimeVariables applies to the next request.
     */
    public final String computePopSignature(Map<String, String> headers, String body) throws Exception {
        PopImpl popImpl = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());

        return popImpl.signPostWithPop(headers, body);
    }

    /**
     * Validates the server's UAF reply and hands its message to DorroTro. The authenticator's answer
     * becomes the next request's message.
     */
    public final String processFidoInit(String initFidoResponse) throws ASDKException {

        AsdkLog.d(initFidoResponse);

        // validate=true means a reply without "message" fails here, before DorroTro is called.
        String message = parseUafResponse(initFidoResponse, true);

        AsdkLog.d("createFidoMessageForInit/result: " + message);

        // WITH_RESPONSE makes DorroTro return the authenticator's answer; dorroTro must already
        // have been created by ensureDorroTro on this instance.
        String authenticatorResponse = dorroTro.processCommand(DorroTro.CommandMode.WITH_RESPONSE, message);

        logDorroTroResponse("client DorroTro response", authenticatorResponse);

        return authenticatorResponse;

    }


    /**
     * Copies the fixed set of OAuth keys from RunTimeVariables into the "iam" object sent with
     * every auth and registration request.
     */
    public final JSONObject buildOauthParamsJson() throws ASDKException {

        JSONObject jsonObject = new JSONObject();

        Map<String, String> oauthParams = RunTimeVariables.getInstance().getOauthParams();

        try {
            // get returns null for an absent key, and JSONObject.put with a null value removes
            // that key, so missing parameters are left out of the object rather than sent as null.
            jsonObject.put("client_id", oauthParams.get("client_id"));
            jsonObject.put("access_type", oauthParams.get("access_type"));
            jsonObject.put("approval_prompt", oauthParams.get("approval_prompt"));
            jsonObject.put("response_selection", oauthParams.get("response_selection"));
            jsonObject.put("display", oauthParams.get("display"));
            jsonObject.put("scope", oauthParams.get("scope"));
            jsonObject.put("response_type", oauthParams.get("response_type"));
            // The language comes from the runtime setting, not from the oauth params map.
            jsonObject.put("language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
            jsonObject.put("redirect_uri", oauthParams.get("redirect_uri"));
            jsonObject.put("state", oauthParams.get("state"));
            jsonObject.put("re_auth", oauthParams.get("re_auth"));
        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "Required keys are missing in oauth params");
        }
        return jsonObject;
    }

    /**
     * Looks up the URL for the given API name in the configuration of the current runtime
     * environment, so switching environments changes every endpoint.
     */
    public final String getEnvironmentEndpoint(String apiName) throws ASDKException {
        return EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(runTimeVariables.getEnvironment(), apiName);
    }

    /**
     * Logs the raw output, then Base64-decodes it and pretty-prints it as JSON; null or empty
     * output only logs "empty". A decoded text that is not JSON throws PARSE, so this logging step
     * can fail its caller's pipeline.
     */
    public final void logDorroTroResponse(String tag, String dorrotroResponse) throws ASDKException {
        if (dorrotroResponse != null && dorrotroResponse.length() > 0) {
            AsdkLog.d("%s : %s", tag, dorrotroResponse);
            try {
                // Base64.decode throws IllegalArgumentException on invalid Base64, and that
                // exception is not caught here.
                String decodedText = new String(Base64.decode(dorrotroResponse.getBytes(), Base64.DEFAULT));
                AsdkLog.d("DORROTRO %s : %s", tag, new JSONObject(decodedText).toString(4));

            } catch (JSONException ex) {
                AsdkLog.e(ex, "%s : unexpected JSON can't be parsed", tag);
                throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(ex));
            }
        } else {
            AsdkLog.d("DORROTRO %s : empty", tag);
        }
    }

    /**
     * Creates and initialises the client only on the first call for this instance; later calls
     * reuse it without calling initClient again.
     */
    public final void ensureDorroTro() {
        if (dorroTro == null) {
            dorroTro = new DorroTro(activity);
            dorroTro.initClient();
        }
    }

    /**
     * The UAF status is enforced strictly, but a DorroTro failure while applying the message is only
     * logged.
     */
    public final void updateFidoForFinish(String finishResponse) throws ASDKException {
        AsdkLog.i("updateFidoMessageForFinish: " + finishResponse);

        // Throws on any UAF status other than 4000 or 4430, and on a missing "message" key.
        String message = parseUafResponse(finishResponse, true);

        if (message != null) {
            try {
                // WITHOUT_RESPONSE applies the message and returns nothing to use; only
                // ASDKException is caught, so other runtime failures still propagate.
                dorroTro.processCommand(DorroTro.CommandMode.WITHOUT_RESPONSE, message);
            } catch (ASDKException error) {
                AsdkLog.d(error);
            }
        }

    }

    /**
     * Adds the Throwable and the current time to the builder, then builds it, keeps the action in
     * sessionActions and records it under actionValue; the builder is built after any earlier
     * stages have added their data.
     */
    public final void reportAuthError(Throwable t, SessionAction.Builder builder, String actionValue) throws Exception{
        RemReportManager.addThrowableInfo(builder, t, networkTime.getSystemOrCachedTime(), actionValue);
        SessionAction action = builder.build();
        sessionActions.add(action);
        RemReportManager.recordAction(context, action, actionValue);

    }

    // Reg-init network call; BasRegInitResponseMapper reads the flow flag and builder held here
    public class RegInitFunction implements io.reactivex.functions.Function<GeneralRequest, io.reactivex.ObservableSource<String>> {

        /**
         * Read by BasRegInitResponseMapper to choose "auth_code" or "access_token" as the action
         * value.
         */
        public final boolean isAuthCode;

        /**
         * The same builder the reg-init request stage stamped, so the response mapper adds its end
         * time and status to that route data.
         */
        public final SessionAction.Builder builder;

        /**
         * Gives BasRegInitResponseMapper access to networkTime, sessionActions and context of the
         * enclosing client.
         */
        public final BasAuthClient outer = BasAuthClient.this;

        RegInitFunction(boolean isAuthCode, SessionAction.Builder builder) {
            this.isAuthCode = isAuthCode;
            this.builder = builder;
        }

        @Override
        public io.reactivex.ObservableSource<String> apply(GeneralRequest basRegInitRequest) throws Exception {
            // Same request shape as the other calls; the response is cast and mapped by
            // BasRegInitResponseMapper, which throws on any status other than 200.
            networkCallable.setName("Bas Reg Init");
            return networkCallable
                    .applyHeaders(basRegInitRequest.getHeaders())
                    .applyUrl(basRegInitRequest.getUrl())
                    .applyRequestMethod("POST")
                    .applyPayload(basRegInitRequest.getBody())
                    .asObservable()
                    .cast(okhttp3.Response.class)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new BasRegInitResponseMapper(this, basRegInitRequest));
        }
    }

    /**
     * One auth-init call: the client it runs on, the builder its session actions are recorded in,
     * and the flow name its reports and errors go under.
     */
    public static final class AuthInitFlow {
        public final BasAuthClient client;
        public final SessionAction.Builder sessionBuilder;
        /**
         * In initBasAuth this receives finalErrorAction.
         */
        public final String flowName;

        public AuthInitFlow(BasAuthClient client, SessionAction.Builder sessionBuilder, String flowName) {
            this.client = client;
            this.sessionBuilder = sessionBuilder;
            this.flowName = flowName;
        }
    }
}
