/*
 * Sends a templated email request through one network call and reports the outcome to the REM
 * reporting module. sendEmail creates and stores a flow log, then returns a lazy Single. On
 * subscription the Single validates the inputs, builds a JSON body and PoP-signed headers, and
 * posts them on the io scheduler. EmailResponseHandler then records the HTTP outcome, and the
 * body's success_code is mapped to a Boolean. Errors anywhere in the chain mark the log failed and
 * send the flow report from doOnError; the networkCallable and sessionLog fields are shared by
 * every call on the instance.
 */
package com.valsaro.bassdk.email;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.valsaro.bassdk.models.TemplateId;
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
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

import exceptions.ExceptionFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import okhttp3.Response;

import org.json.JSONObject;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;

import requests.EmailRequestModel;

import io.reactivex.schedulers.Schedulers;

/**
 * This class is used to send email notifications
 */

public class EmailAgentImpl implements EmailAgent
{

    /**
     * Created eagerly, so getInstance always returns this object, though the public constructor
     * lets other instances exist.
     */
    public static final EmailAgent instance = new EmailAgentImpl();
    /**
     * Built from the OS release at class load, for example "android 13" on a device reporting
     * release 13.
     */
    public static final String userAgent = "android " + Build.VERSION.RELEASE;
    /**
     * One instance is shared by every sendEmail call on this object; each call renames it before
     * configuring its request.
     */
    public NetworkCallable networkCallable;
    /**
     * Replaced on every sendEmail call. EmailResponseHandler and the error handler update the log
     * created by their own call.
     */
    public RemTransactionInfo sessionLog;
    public EmailAgentImpl()
    {
        networkCallable = new NetworkCallable<>();
    }
    @Keep
    public synchronized static EmailAgent getInstance()
    {
        return instance;
    }

    @Override
    @Keep
    public Single<Boolean> sendEmail(final TemplateId templateId, final String dat, final String clientId, final UserInfo userInfo, final Context context){
        // callLog starts as success, and EmailResponseHandler or the error handler changes it to
        // failed; the report is stored at once, before anything is subscribed.
        final RemTransactionInfo callLog = new RemTransactionInfo.Builder().withFlow("nse_email").withFlowComponent("login").withStatus("success").withAuthParams(RunTimeVariables.getInstance().getOauthParams()).build();
        sessionLog = callLog;
        RemReportManager.storeReport(context, "nse_email", callLog);
        // One builder per sendEmail call collects the route, the timestamps and the response
        // details for the session action recorded at the end.
        final SessionAction.Builder b = new SessionAction.Builder();
        // Nothing below runs until a caller subscribes, and each subscription repeats validation
        // and the network call while sharing this call's callLog and builder.
        return Single
                .create(new io.reactivex.SingleOnSubscribe<GeneralRequest>() {
                    @Override
                    public void subscribe(final SingleEmitter<GeneralRequest> emitter) throws Exception {
                        // Exceptions thrown here, including the MISSING_INPUT ones from
                        // validateParameters, reach the Single as errors and so trigger doOnError.
                        validateParameters(dat, clientId, userInfo, context);
                        final String baseUrl = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "API_SEND_EMAIL");
                        // The body is built before the headers because the PoP signature made in
                        // buildHeaders covers it.
                        final String emailRequest = constructEmailRequest(templateId, clientId, userInfo);

                        final GeneralRequest request = new GeneralRequest(baseUrl, buildHeaders(dat, emailRequest, context), emailRequest);
                        emitter.onSuccess(request);
                    }
                })
                .flatMap(new Function<GeneralRequest, Single<?>>() {
                    @Override
                    public Single<?> apply(final GeneralRequest request) throws Exception {
                        AsdkLog.d("sendEmail request body : " + request.getBody());
                        AsdkLog.d("sendEmail request headers : " + request.getHeaders().keySet());
                        networkCallable.setName("Bas Send Email");
                        // apiStartTime is taken when this step runs, just before the request is
                        // subscribed; apiEndTime is added below only when the chain fails.
                        b.addExtraAction(new Pair<>("apiRoute", request.getUrl()), new Pair<>("apiProvider", "nse"))
                                .addTimestamp("apiStartTime", NetworkTime.getInstance().getSystemOrCachedTime());
                        // cast fails with ClassCastException if the observable emits anything
                        // other than an okhttp Response, and firstOrError keeps the first emission
                        // and turns an empty stream into a NoSuchElementException error.
                        return networkCallable.applyHeaders(request.getHeaders())
                                .applyUrl(request.getUrl())
                                .applyRequestMethod("POST")
                                .applyPayload(request.getBody())
                                .asObservable()
                                .cast(Response.class)
                                .subscribeOn(Schedulers.io())
                                .map(new EmailResponseHandler(callLog, b, templateId, context, dat, request))
                                .firstOrError();
                    }
                }).map(new Function<Object, Boolean>() {
                    @Override
                    public Boolean apply(final Object response) throws Exception {
                        // The value is the raw body string that EmailResponseHandler returns for
                        // any HTTP status; a body that is not JSON throws JSONException and takes
                        // the error path.
                        JSONObject emailResponse = new JSONObject((String) response);
                        AsdkLog.d("sendEmail response : " + response);
                        String successCode = emailResponse.has("success_code") ? emailResponse.getString("success_code") : null;
                        // A missing success_code gives false rather than an error. The match
                        // trims, lowercases and accepts a substring, so " EMAIL_INVOCATION_SUCCESS
                        // " gives true.
                        return successCode != null && successCode.trim().toLowerCase().contains("email_invocation_success");
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This runs for errors from any earlier step: validation, the network
                        // call, the response handler or the JSON parsing.
                        callLog.setStatus("failed");
                        b.addTimestamp("apiEndTime", NetworkTime.getInstance().getSystemOrCachedTime());
                        RemReportManager.addThrowableInfo(b, throwable, NetworkTime.getInstance().getSystemOrCachedTime(), "nse_email");
                        RemReportManager.recordAction(context, b.build(), "nse_email");
                        RemReportManager.sendFlowReport(context, callLog, dat, "nse_email");
                    }
                });
    }

    /**
     * Checks the inputs in order and reports only the first one missing, with empty strings
     * treated like null. The clientId message says uuid because constructEmailRequest sends
     * clientId as the uuid field.
     */
    private void validateParameters(String dat, String clientId, UserInfo userInfo, Context context) throws ASDKException {
        if (dat == null || dat.isEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "dat is null or invalid");
        } else if (clientId == null || clientId.isEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "uuid is null or invalid");
        } else if (userInfo == null) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "userInfo is null");
        } else if (context == null) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT, "context is null");
        }
    }

    /**
     * Puts the four plain headers in first, then signs them together with the body through PopImpl
     * using the configured PoP token TTL. x-authorization is added after signing, so the signature
     * is computed over the map without it.
     */
    private Map<String, String> buildHeaders(String dat, String emailRequest, Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        headers.put("authorization", dat);
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headers.put("x-device-id", DeviceInfo.getDeviceId(context));
        PopImpl pop = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
        String popToken = pop.signPostWithPop(headers, emailRequest);
        headers.put("x-authorization", popToken);

        AsdkLog.i("emailRequest: " + emailRequest);
        return headers;
    }

    /**
     * The request's clientId field comes from userInfo, while the clientId argument becomes uuid.
     * A null templateId leaves the template field unset; otherwise the enum constant name is sent,
     * such as BIO_AUTH_CREATION. The body is the model's toString output.
     */
    private String constructEmailRequest(TemplateId templateId, String clientId, UserInfo userInfo) {
        EmailRequestModel v1EmailRequestModel = new EmailRequestModel();
        v1EmailRequestModel.setSource("SDK");
        v1EmailRequestModel.setClientId(userInfo.getClientId());
        v1EmailRequestModel.setUserAgent(userAgent);
        v1EmailRequestModel.setTransId(userInfo.getTransId());
        v1EmailRequestModel.setUuid(clientId);
        v1EmailRequestModel.setBiometryTypes(BasUtils.getBiometryTypes());
        if(templateId != null ) {
            v1EmailRequestModel.setTemplateId(templateId.name());
        }
        v1EmailRequestModel.setLanguage(AppLocale.getLanguage(RunTimeVariables.getInstance().getLanguage()).getValue());
        String emailRequest = v1EmailRequestModel.toString();

        return emailRequest;
    }
}
