/*
 * Declares what callers can do with the DAT component: start and stop it, read the transaction id
 * and token type, and obtain tokens either synchronously through deprecated string getters or as
 * Observable, Single and Kotlin Flow streams. It also covers clearing cached tokens for a given
 * Context, and asking whether an enrich call is running.
 */
package com.valsaro.datsdk;

import android.content.Context;

import androidx.annotation.Keep;

import com.valsaro.commonssdk.Result;
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthRequestConfig;
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthToken;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import dat.AsdkDatResponse;

import java.util.HashMap;

import kotlinx.coroutines.flow.Flow;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * DatSdkAgent is the component which deals with the DAT process of the SDK.
 */
@Keep
public interface DatSdkAgent {

    void initialize();

    void disconnect();

    String getTransID() throws ASDKException;

    int getDatType() throws ASDKException;

    @Deprecated
    String getCurrentDat() throws ASDKException;

    /**
     * The int parameter is named CallbackContext; nothing else in the interface gives it meaning.
     */
    @Deprecated
    String getCurrentDat(int CallbackContext) throws ASDKException;

    @Deprecated
    String getCurrentEnrichedDat() throws ASDKException;

    boolean isEnrichCallInProgress();

    @Deprecated
    String getCurrentLDat() throws ASDKException;

    Observable<AsdkDatResponse> getDatForASDK();

    Observable<AsdkDatResponse> getAkaDat();

    Observable<AsdkDatResponse> getEnrichedDat();

    Observable<AsdkDatResponse> getDat();

    Observable<AsdkDatResponse> getLDat();

    @Deprecated
    String getCurrentAka() throws ASDKException;

    Observable<AsdkDatResponse> getDatToken() throws ASDKException;

    Flow<Result<NetworkAuthToken>> getNetworkAuthenticationToken(NetworkAuthRequestConfig config);

    /**
     * forceRefresh is a boxed Boolean, so a caller may pass null, unlike the primitive flag
     * fetchDat takes.
     */
    Single<AsdkDatResponse> fetchAkaDatForNetworkAuth(String simMsisdn, Boolean forceRefresh, HashMap<String, String> msisdnMap);

    void clearDat(Context context);
}
