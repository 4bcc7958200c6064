/*
 * Runs deregistration as WorkManager background work. It first reads the SEND_EMAIL and
 * EMAIL_TEMPLATE_ID input values, then takes one DAT token from bioService. It next resolves a
 * device id through authApi with two fallbacks and calls authApi.deRegister. The collaborators
 * come from static fields, which must be assigned before WorkManager starts the worker, and every
 * instance shares them. Each step logs its result or error, and any error along the chain ends the
 * work as Result.failure().
 */
package com.valsaro.nalactivitysdk.controller.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import app.auth2.ErrorMessageFormatter;
import app.auth2.LogMessageBuilder;

import go.DatController;

import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.nalactivitysdk.controller.AuthApi;
import com.valsaro.ras.model.UserInfo;

import dat.AsdkDatResponse;

import auth.AuthStatus;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Deregisters through AuthApi, using a DAT token obtained from the DatController and a device id resolved
 * with fallbacks.
 */
public class  DeRegisterWorker extends RxWorker {

    /**
     * Static, so one value is shared by every worker instance and survives between runs until it
     * is reassigned.
     */
    public static UserInfo userInfo;

    public static AuthApi authApi;
    public static DatController bioService;

    public DeRegisterWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Single<ListenableWorker.Result> createWork() {
        // A missing key reads as false, so no email is requested.
        final boolean sendEmail = getInputData().getBoolean("SEND_EMAIL",false);
        // Null when the key is absent; it is parsed inside flatMap, so an exception from
        // TemplateId.valueOf becomes a failed Result through onErrorReturnItem.
        final String emailTemplateId = getInputData().getString("EMAIL_TEMPLATE_ID");

        // take(1L) makes the DAT stream complete after its first token, which
        // Single.fromObservable needs in order to emit; an empty or multi-item source ends in an
        // error, and so in failure.
        return Single.fromObservable(bioService.getDat().take(1L).map(new Function<AsdkDatResponse, String>() {
            @Override
            public String apply(AsdkDatResponse datResponse) throws Exception {
                return datResponse.getDatToken();
            }
        }).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String datToken) throws Exception {
                // The token is kept out of the log on purpose; only the fact that one arrived is
                // recorded.
                AsdkLog.v("bioDeregister: dat: [redacted]");
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Logging only; the error still travels down the chain to onErrorReturnItem.
                AsdkLog.v(ErrorMessageFormatter.formatMessage(throwable, LogMessageBuilder.newBuilder("bioDeregister: dat error: ")));
            }
        }).flatMap(new Function<String, Observable<AuthStatus>>() {
            @Override
            public Observable<AuthStatus> apply(String datToken) throws Exception {
                getApplicationContext();
                String deviceUuid = "";
                // falls back to the stored auth code, then the access token, for the device id
                try{
                    // Each fallback runs only when the previous source throws ASDKException; if
                    // getAccessToken also throws, the exception leaves apply and the work fails.
                    deviceUuid = authApi.getDeviceUuid();
                } catch (ASDKException ex){
                    try {
                        deviceUuid = authApi.getAuthCode(getApplicationContext()).getUserId();
                    } catch (ASDKException e){
                        deviceUuid = authApi.getAccessToken(getApplicationContext()).getUserId();
                    }
                }

                return authApi.deRegister(datToken, userInfo, deviceUuid,sendEmail, TemplateId.valueOf(emailTemplateId));
            }
        }).doOnNext(new Consumer<AuthStatus>() {
            @Override
            public void accept(AuthStatus authStatus) throws Exception {
                AsdkLog.v("bioDeregister: deregister response: " + authStatus);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AsdkLog.v(ErrorMessageFormatter.formatMessage(throwable, LogMessageBuilder.newBuilder("bioDeregister: deregister error: ")));
            }
        })).map(new Function<AuthStatus, ListenableWorker.Result>() {
            @Override
            public ListenableWorker.Result apply(AuthStatus success) throws Exception {
                // The same result is returned whatever AuthStatus arrives; an error ends the work as failed.
                return ListenableWorker.Result.success();
            }
        }).onErrorReturnItem(ListenableWorker.Result.failure());
    }
}
