/*
 * Builds and sends three push-transaction calls (PIN validation, status update and request-id
 * validation) as RxJava Observables that emit the mapped models. Each call follows the same chain:
 * a create step records a start action and assembles a GeneralRequest with PoP-signed headers,
 * doOnNext stamps the route and start time on a SessionAction builder, flatMap sends the request
 * through NetworkCallable and passes the Response to a mapper, and doOnError records failures on
 * that same builder. Nothing runs until a subscriber subscribes. The requestId field is shared
 * state: fetchPushStatus and fetchPushRequest overwrite it from their url argument, and
 * getRequestIdUrl reads it.
 */
package app.dat2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.pushhandlersdk.model.PinResponse;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.remmodule.RemReportManager;

import exceptions.ExceptionFactory;

import io.reactivex.ObservableOnSubscribe;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class PushService implements PushApi {

    public Context context;
    /**
     * Written by the subscribe step of fetchPushStatus and fetchPushRequest and read by
     * getRequestIdUrl, so it holds the value from the latest subscription to either call.
     */
    public String requestId;
    /**
     * One shared clock supplies every start, end and error timestamp in the reports.
     */
    public NetworkTime networkTime;


    public PushService(Activity activity) throws ASDKException {
        if (activity == null)
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NULL_VALUE, "activity should not be null");

        // Only the application context is kept; it is what RemReportManager, DeviceInfo and
        // UserInfo receive later.
        this.context = activity.getApplicationContext();
        networkTime = NetworkTime.getInstance();
    }

    /**
     * the below api is to validate the pin of a push transaction .
     */
    @Override
    public Observable<PinResponse> verifyPin(String pin, String transId, String uuid, String token) {

                // One builder is made per verifyPin call and captured by doOnNext, the mapper and
                // doOnError, so each subscription to the returned Observable adds to this same
                // builder.
                final SessionAction.Builder builder = new SessionAction.Builder();

               return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
                    @Override
                    public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {

                    // This separate action is built at once to mark the start of the operation;
                    // the API-level details go on the outer builder instead.
                    SessionAction action =new SessionAction.Builder()
                            .addExtraAction(new Pair<String, String>("actionName", "pin_validate"))
                            .addTimestamp("actionStartTime",networkTime.getSystemOrCachedTime()).build();
                    RemReportManager.recordAction(context,action,"");

                    String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment() , "API_NATIVE_PIN_VALIDATION");
                    JSONObject signedPayload = new JSONObject();
                    signedPayload.put("pin", pin);
                    signedPayload.put("trans_id", transId);
                    signedPayload.put("uuid", uuid);
                    // The PoP signature is computed over JSON built from the same pin, trans_id
                    // and uuid as the body below, so the signed text and the sent body carry the
                    // same fields.
                    Map<String, String> headers = buildHeaders(signedPayload.toString(), token);
                    JSONObject bodyPayload = new JSONObject();
                    bodyPayload.put("pin", pin);
                    bodyPayload.put("trans_id", transId);
                    bodyPayload.put("uuid", uuid);
                    String body = bodyPayload.toString();

                        // One request is emitted, so the flatMap below issues one network call per
                        // subscription.
                        emitter.onNext(new GeneralRequest(url, headers, body));
                        emitter.onComplete();
                    }
                }).doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        GeneralRequest request = (GeneralRequest) o;
                        builder.addExtraAction(new Pair<String, String>("apiRoute", request.getUrl()),
                                new Pair<String, String>("apiProvider", "pin"))
                                .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());

                    }
                })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        GeneralRequest request = (GeneralRequest) o;

                        NetworkCallable<Response> callable = new NetworkCallable<>();
                        callable.setName("Validate Push PIN");
                        // The inner Observable emits the mapped PinResponse, and flatMap flattens
                        // it so subscribers receive PinResponse rather than a nested Observable.
                        return callable.applyUrl(request.getUrl()).applyRequestMethod("POST")
                                .applyHeaders(request.getHeaders()).applyPayload(request.getBody()).asObservable().cast(Response.class)
                                .map(new PinResponseMapper(PushService.this, builder, request));

                    }
                })
                       .doOnError(new Consumer() {
                           // doOnError only observes: after the failure is recorded, the error
                           // still reaches the subscriber. It also sees errors from the earlier
                           // steps, such as request building or JSON mapping.
                           @Override
                           public void accept(Object o) throws Exception {
                               Throwable throwable = (Throwable) o;
                               RemReportManager.addThrowableInfo(builder,throwable,networkTime.getSystemOrCachedTime(),"");
                               RemReportManager.recordAction(context,builder.build(),"");
                           }
                       });
    }



    /**
     * the below api is to send a status update for the push request given by the url .
     */
    @Override
    public Observable<PushStatusResponse> fetchPushStatus(String status, String url, String transId, String authCode, String token) throws ASDKException {

        final SessionAction.Builder builder = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
                // The requestId is read from the url argument before the local url below shadows
                // it; a url ending in ?requestId=abc&x=1, for example, sets requestId to abc.
                requestId = getQueryParam(url, "requestId");
                if (transId == null || TextUtils.isEmpty(transId) && status == null || TextUtils.isEmpty(status) && requestId == null || TextUtils.isEmpty(requestId)) {
                    ExceptionFactory.getInstance().throwCustomException(ExceptionCode.INVALID_ARGUMENTS, "trans_id and status  is required");
                }

                SessionAction action =new SessionAction.Builder()
                        .addExtraAction(new Pair<String, String>("actionName", "push_update"))
                        .addTimestamp("actionStartTime",networkTime.getSystemOrCachedTime()).build();
                RemReportManager.recordAction(context,action,"");

                String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment() , "API_PUSH_MESSAGE_ACTION_UPDATE");
                // The status payload is built twice from the same arguments, once for signing in
                // buildHeaders and once as the body, so both come from identical inputs.
                Map<String, String> headers = buildHeaders(buildStatusPayload(status, requestId, transId, authCode), token);
                String body = buildStatusPayload(status, requestId, transId, authCode);

                emitter.onNext(new GeneralRequest(url, headers, body));
                emitter.onComplete();
            }
        }).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                GeneralRequest request = (GeneralRequest) o;
                builder.addExtraAction(new Pair<String, String>("apiRoute", request.getUrl()),
                        new Pair<String, String>("apiProvider", "push"))
                        .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
            }
        })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        GeneralRequest request = (GeneralRequest) o;

                        NetworkCallable<Response> callable = new NetworkCallable<>();
                        callable.setName("Update Push Status");
                        return callable.applyUrl(request.getUrl()).applyRequestMethod("POST")
                                .applyHeaders(request.getHeaders()).applyPayload(request.getBody()).asObservable().cast(Response.class)
                                .map(new PushStatusMapper(PushService.this, builder, request));

                    }
                })
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable throwable = (Throwable) o;
                        // The failure is recorded on the same builder as the success path, so a
                        // failed call gives one action that carries both the API start details and
                        // the error.
                        RemReportManager.addThrowableInfo(builder,throwable,networkTime.getSystemOrCachedTime(),"");
                        RemReportManager.recordAction(context,builder.build(),"");
                    }
                });
    }

    /**
     * the below method is to get the url that validates the current request id.
     *
     * @return returns the request url.
     */
    public final String getRequestIdUrl() throws ASDKException {
        if ((requestId == null && TextUtils.isEmpty(requestId)))
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.MISSING_INPUT, "requestId cannot be null or empty");
        String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment() , "API_REQUESTID_VALID");
        // The id is concatenated as it is, with no separator or encoding added.
        url += requestId;

        return url;
    }

    /**
     * the below method is to get the sso session ttl of the access token,
     * falling back to the auth code when the access token is not available.
     *
     * @return returns the ttl, or null when neither is available.
     */
    public String getSsoSessionTtl() {

        // Stays null unless one of the reads below succeeds.
        String ssoSessionTtl = null;

        UserInfo userInfo = null;
        try {
            userInfo = UserInfo.getInstanceWithContext(context);
            ssoSessionTtl = userInfo.getAccessToken().getSsoSessionTtl();
            return ssoSessionTtl;

        } catch (ASDKException ex) {
            // userInfo is null only when getInstanceWithContext itself threw, and then null is
            // returned. If only the access-token read failed, the auth code's TTL is tried
            // instead, and a failure there also leaves null.
            if (userInfo != null) {
                try {
                    ssoSessionTtl = userInfo.getAuthCode().getSsoSessionTtl();
                } catch (ASDKException ignored) {
                }
            }
            return ssoSessionTtl;
        }

    }


    /**
     * the below api is to build the status payload of the push request.
     */
    public final String buildStatusPayload(String status, String requestId, String transId, String authCode) throws JSONException {
        // Keys are status, requestId, trans_id and authcode; JSONObject.put with a null value
        // removes the key, so null arguments do not appear in the text.
        JSONObject object = new JSONObject();
        object.put("status", status);
        object.put("requestId", requestId);
        object.put("trans_id", transId);
        object.put("authcode", authCode);

        return object.toString();
    }

    /**
     * the below api is to validate the push request id .
     */
    @Override
    public Observable<PushRequestResponse> fetchPushRequest(String token, String url) {

        final SessionAction.Builder builder = new SessionAction.Builder();
        return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {

                // This must run before getRequestIdUrl below, which reads the field set here.
                requestId = getQueryParam(url, "requestId");

                String url = getRequestIdUrl();
                String requestUrl = getRequestIdUrl();
                // Unlike buildHeaders, this GET header set has no x-device-id and is signed with
                // signGetWithPop over the request URL rather than over a body.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("authorization", token);
                headers.put("content-type", "application/json; charset=utf-8");
                long popttl = RunTimeVariables.getInstance().getPopTokenTTL();
                // the pop token of a GET request is signed over its url
                headers.put("x-authorization", new PopImpl(popttl).signGetWithPop(requestUrl, headers));

                // The empty body fits the GET; the flatMap below sends no payload.
                GeneralRequest request = new GeneralRequest(url, headers, "");

                SessionAction action =new SessionAction.Builder()
                        .addExtraAction(new Pair<String, String>("actionName", "push_validate"))
                        .addTimestamp("actionStartTime",networkTime.getSystemOrCachedTime()).build();
                RemReportManager.recordAction(context,action,"");

                emitter.onNext(request);
                emitter.onComplete();
            }
        })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        GeneralRequest request = (GeneralRequest) o;
                        builder.addExtraAction(new Pair<String, String>("apiRoute", request.getUrl()),
                                new Pair<String, String>("apiProvider", "push"))
                                .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
                    }
                })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        GeneralRequest request = (GeneralRequest) o;

                        NetworkCallable<Response> callable = new NetworkCallable<>();
                        callable.setName("Validate Push Request ID");
                        // The request is sent as a GET with headers only, and
                        // PushRequestResponseMapper parses its JSON result.
                        return callable.applyUrl(request.getUrl()).applyRequestMethod("GET")
                                .applyHeaders(request.getHeaders()).asObservable().cast(Response.class)
                                .map(new PushRequestResponseMapper(PushService.this, builder, request));
                    }
                }).doOnError(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable throwable = (Throwable) o;
                        RemReportManager.addThrowableInfo(builder,throwable,networkTime.getSystemOrCachedTime(),"");
                        RemReportManager.recordAction(context,builder.build(),"");
                    }
                });
    }



    /**
     * the below api is to build the headers for the respective calls.
     */

    public final Map<String, String> buildHeaders(String payload, String token) throws Exception {
        HashMap<String, String> header = new HashMap<>();

        header.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        header.put("content-type", "application/json; charset=utf-8");
        header.put("authorization", token);
        header.put("x-device-id", DeviceInfo.getDeviceId(context));

        // The token is signed over the headers as they stand at this point together with the
        // payload, and is added only after signing, so it is not part of what it signs; a header
        // put after the signing call is not seen by it.
        long popttl = RunTimeVariables.getInstance().getPopTokenTTL();
        PopImpl pop = new PopImpl(popttl);
        String popToken = pop.signPostWithPop(header, payload);
        header.put("x-authorization", popToken);

        return header;
    }

    /**
     * the below method is to get the value for a url w.r.t key.
     */
    public String getQueryParam(String url, String key) {
        // On a malformed url the exception is only logged and query stays empty; that splits into
        // one empty pair with no =, so the result is an empty string.
        String query = "";
        try {
            query = new URL(url).getQuery();
        } catch (MalformedURLException e) {
            AsdkLog.e(e);
        }
        Map<String, String> queryMap = new LinkedHashMap<String, String>();
        // A url without a query makes getQuery return null, and an empty string is returned.
        if (query == null) {
            return "";
        }

        // Pairs without = are skipped, a repeated key keeps its last value, and values are not
        // URL-decoded; for a=1&b&a=2, key a gives 2 and key b gives an empty string.
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx != -1)
                queryMap.put(pair.substring(0, idx), pair.substring(idx + 1));
        }

        // A key that is not present gives an empty string, not null.
        return queryMap.containsKey(key) ? queryMap.get(key) : "";
    }


}
