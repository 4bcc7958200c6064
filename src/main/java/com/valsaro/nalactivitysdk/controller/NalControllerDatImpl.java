package com.valsaro.nalactivitysdk.controller;

import android.content.Context;

import androidx.annotation.Keep;

import com.valsaro.datsdk.DatSdkAgent;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pr.eventcollector.EventCollector;
import com.valsaro.ras.model.UserInfo;

import dat.AsdkDatResponse;
import go.DatController;
import io.reactivex.Observable;

public class NalControllerDatImpl implements DatController {
    public DatSdkAgent datAgent;

    /**
     * Keeps the constructor from being removed or renamed by code shrinking.
     */
    @Keep
    public NalControllerDatImpl(Context context, UserInfo userInfo, String environment){
        try {
            datAgent = new DatSdkAgentImpl.Builder()
                    .setEnvironment(environment)
                    .setClientId(userInfo.getClientId())
                    .setTransId(userInfo.getTransId())
                    .setContext(context)
                    .build();
        }
        catch (Exception e) {
            // A failed build is only logged, leaving datAgent null; getDat then emits an error.
            AsdkLog.e(e);
        }
    }

    /**
     * The sign-in screen's DAT; each one it gets also lets the event collector send, as the silent
     * sign-in hands its DAT on.
     */
    @Override
    public Observable<AsdkDatResponse> getDat() {
        if (datAgent == null) {
            return Observable.error(new IllegalStateException("DAT agent was not built"));
        }
        return datAgent.getDatForASDK().doOnNext(dat -> {
            if (dat.isSuccessful()) EventCollector.setDat(dat.getDatToken());
        });
    }

}
