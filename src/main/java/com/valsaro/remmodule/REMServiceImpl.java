/*
 * Sends a serialized transaction report to the report endpoint as a signed POST and passes back
 * the HTTP status. sendREMReport returns a cold Observable: on subscription it validates the
 * input, builds the headers, signs the request and emits one GeneralRequest. flatMap turns that
 * request into a network call, and applyResponse reduces the call's Response to a ServiceResponse.
 * Nothing runs until subscription, and each subscriber to the outer Observable triggers its own
 * request.
 */
package com.valsaro.remmodule;

import android.content.Context;

import androidx.annotation.Keep;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;

import exceptions.ExceptionFactory;

import java.util.HashMap;

import app.network2.ServiceResponse;

import okhttp3.Response;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

public class REMServiceImpl {
    // Stores the HTTP status code and reads the body when the call succeeded.
    public static ServiceResponse applyResponse(ServiceResponse serviceResponse, Response response) throws Exception {
        // On a 200 the body is read to its end and the text is not kept; any other status closes
        // the body, so the response is released on both paths. Only the status code reaches the
        // caller, so a 404 returns normally with statusCode 404 rather than as an error.
        ResponseBody body = response.body();
        serviceResponse.statusCode = response.code();
        if (response.code() == 200) {
            body.string();
        } else {
            body.close();
        }
        return serviceResponse;
    }

    @Keep
    public Observable<ServiceResponse> sendREMReport(final String remJSONString, final Context context, String authToken) {
        return Observable.<GeneralRequest>create(emitter -> {
            // An exception thrown inside create is delivered to the subscriber's onError; an empty
            // string is rejected just as null is.
            if (remJSONString == null || remJSONString.isEmpty()) {
                throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "remJSONString is null");
            } else if (context == null) {
                throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "context is null");
            } else {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("x-device-id", "dXJuOmdzbWE6aW1laTo2MTUwMDEyODRmMDJkOWJh");
                headers.put("authorization", authToken);
                String xAuthToken = null;
                // Signing runs after the other headers are in place because signPostWithPop
                // receives the header map along with the payload; a signing failure is only
                // logged, which leaves xAuthToken null while the request is still sent.
                try {
                    xAuthToken = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL()).signPostWithPop(headers, remJSONString);
                } catch (Exception e) {
                    AsdkLog.e(e);
                }
                headers.put("x-authorization", xAuthToken);
                // The URL is the environment config entry API_REM_PAYLOAD for the current runtime
                // environment.
                emitter.onNext(new GeneralRequest(EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "API_REM_PAYLOAD"), headers, remJSONString));
                emitter.onComplete();
            }
        }).flatMap(request -> {
            NetworkCallable networkCallable = new NetworkCallable<>();
            // A new ServiceResponse for each request; applyResponse fills in its status code.
            final ServiceResponse rmResponse = new ServiceResponse();
            networkCallable.setName("Send Rem Report");
            // The call runs on the io scheduler, its Response is cast and mapped, and share lets
            // several subscribers of this inner stream reuse one network call.
            return networkCallable.applyUrl(request.getUrl())
                    .applyRequestMethod("POST")
                    .applyHeaders(request.getHeaders())
                    .applyPayload(remJSONString)
                    .asObservable()
                    .cast(Response.class)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map((response) -> REMServiceImpl.applyResponse(rmResponse, (Response) response))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .share();
        });
    }
}
