/*
 * Obtains a DAT through an RxJava chain: fetchDat waits for network time, checks connectivity,
 * then returns a cached token, requests a new one, or registers the device before requesting one.
 * Subclasses supply the token type and the preference key under which their token is cached.
 * Tokens, the server public key and the device public keys live in DATPrefs, and the session
 * actions recorded per request gather in a shared list that fetchDat copies into its response. The
 * constructor must run first, since it sets the environment, client id and transaction id that URL
 * lookups and reports read. A bad request naming RECORD_NOT_FOUND or DECRYPT_ERROR wipes keys and
 * cached tokens and re-registers once, tracked by a static counter.
 */
package com.valsaro.datsdk;

import android.content.Context;
import android.util.Pair;


import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.ntp.NetworkUtils;
import com.valsaro.commonssdk.ntp.TimeInfo;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.datsdk.utils.DATPrefs;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.environmentsdk.EnvironmentSdkAgent;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.CryptoUtils;
import com.valsaro.popsigning.DHKeyPairHelper;
import com.valsaro.popsigning.RsaKeyPairHelper;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

import exceptions.ExceptionFactory;

import app.dat.DatInitClient;
import app.dat.DatV2Client;

import dat.AsdkDatResponse;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONObject;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public abstract class AbstractDatSdk {

    /**
     * Used for report storage, the SIM number lookup and both HTTP clients; the constructor
     * rejects null.
     */
    public Context context;
    /**
     * Gains one action per token or registration response; fetchDat's success step copies it into
     * the response and clears it, so actions from a failed fetch ride along with the next
     * successful one.
     */
    public List<SessionAction> sessionActions;
    public DATPrefs datPrefs;
    public NetworkTime networkTime;
    public EnvironmentSdkAgent environmentAgent;
    /**
     * fetchDat's connectivity check and token decision run here, as does the two-second wait in
     * fallbackAfterDelay.
     */
    public Scheduler computationScheduler = Schedulers.computation();
    private static final Scheduler SHARED_SINGLE_THREAD_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * All instances share one single-thread executor, so work moved onto it runs one task at a
     * time, in order.
     */
    public Scheduler singleThreadScheduler = SHARED_SINGLE_THREAD_SCHEDULER;

    /**
     * Static, so one count is shared by every instance and subclass; fetchDat resets it to 0 on
     * each fetch, and recoverFromDatError allows a single re-registration while it is below 1.
     */
    public static int retryCount = 0;

    /**
     * Checks each argument in turn and throws a NULL_VALUE system exception for the first null or
     * empty one, before any field or runtime variable is set. The environment, client id and
     * transaction id go into the RunTimeVariables singleton, so constructing another instance
     * replaces them for every reader.
     */
    public AbstractDatSdk(Context context, String environment, String clientId, String transactionId) throws ASDKException {
        if (context == null)
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Context is missing");

        if (environment == null || environment.isEmpty())
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Environment is missing");

        if (clientId == null || clientId.isEmpty())
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Client id is missing");

        if (transactionId == null || transactionId.isEmpty())
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Transaction id is missing");

        this.context = context;
        this.sessionActions = new ArrayList<>();

        RunTimeVariables.getInstance().setEnvironment(environment);
        RunTimeVariables.getInstance().setClientId(clientId);
        RunTimeVariables.getInstance().setTransId(transactionId);

        this.datPrefs = DATPrefs.getInstance();
        this.networkTime = NetworkTime.getInstance();
        // Its return value is discarded; the call is made before any registration encodes the DH
        // public key.
        DHKeyPairHelper.INSTANCE.getKeyPairFromEncryptedSP();
        this.environmentAgent = EnvironmentSdkImpl.INSTANCE;
    }

    /**
     * Passed to the token request and used to pick the label for log lines.
     */
    public abstract int getTokenType();

    /**
     * Key under which this subclass caches its token; fetchDat and getStoredDat read it, and a 200
     * token response writes it.
     */
    public abstract String getDatPrefKey();

    public String getStoredDat() throws ASDKException {
        // Returns null when nothing is stored under the key.
        return datPrefs.readString(getDatPrefKey(), null);
    }

    /**
     * Stores a dat_token report first, then does nothing more until network time emits its first
     * value; if that stream completes empty, firstOrError fails the chain.
     */
    public Single<AsdkDatResponse> fetchDat(boolean forceRefresh) {
        RemTransactionInfo.Builder builder = new RemTransactionInfo.Builder();
        HashMap<String, String> transactionInfoMap = new HashMap<>();
        SessionAction.Builder sessionActionBuilder = new SessionAction.Builder();

        transactionInfoMap.put("client_id", RunTimeVariables.getInstance().getClientId());
        builder.withFlow("dat_token").withFlowComponent("dat").withAuthParams(transactionInfoMap);
        RemReportManager.storeReport(context, "dat_token", builder.build());

        return networkTime.fetchNetworkTime().firstOrError()
                .observeOn(computationScheduler)
                .doOnSuccess(timeInfo -> {
                    // Throwing here ends the chain with an error that reaches doOnError below; the
                    // SIM number is stored only when both network checks pass.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_NETWORK, ExceptionCode.NO_NETWORK.getErrorDescription() + ": Network is not available");
                    } else if (timeInfo.getException() != null && timeInfo.getException() instanceof CustomException.NoNetworkException) {
                        throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_NETWORK, ExceptionCode.NO_NETWORK.getErrorDescription() + ": Error in TimeInfo");
                    } else {
                        //Store the SIM number
                        datPrefs.writeString("com.valsaro.datsdk_sim_msisdn", DatUtils.getLine1Number(context));
                    }
                })
                .map(timeInfo -> {
                    String existingDat = datPrefs.readString(getDatPrefKey(), null);
                    androidx.core.util.Pair<DatStatus, String> status;

                    // Worked cases: a cached, unexpired token with forceRefresh false gives EXIST
                    // and is returned as is; the same token with forceRefresh true, or an expired
                    // one, gives DAT_CALL; with no cached token, a stored server public key gives
                    // DAT_CALL and its absence DAT_REGISTER. An empty string counts as absent in
                    // both checks.
                    if (existingDat != null && !existingDat.isEmpty()) {
                        if (DatUtils.isExpired2(existingDat) || forceRefresh) {
                            AsdkLog.d("Existing DAT expired");
                            status = new androidx.core.util.Pair<>(DatStatus.DAT_CALL, "");
                        } else {
                            AsdkLog.d("Returns existing DAT");
                            status = new androidx.core.util.Pair<>(DatStatus.EXIST, existingDat);
                        }
                    } else {
                        String DAT_SERVER_PKEY = datPrefs.readString("com.valsaro.datsdk_server_pub_key", null);

                        if (DAT_SERVER_PKEY == null || DAT_SERVER_PKEY.isEmpty()) {
                            status = new androidx.core.util.Pair<>(DatStatus.DAT_REGISTER, "");
                        } else {
                            status = new androidx.core.util.Pair<>(DatStatus.DAT_CALL, "");
                        }
                    }

                    return status;
                })
                .flatMap(statusPair -> {
                    DatStatus datStatus = statusPair.first;
                    // Reset on every fetch, so each fetchDat call may re-register at most once
                    // after a RECORD_NOT_FOUND or DECRYPT_ERROR response.
                    retryCount = 0; //reset retry count
                    // Raw Single: EXIST emits the cached string and the other two branches emit
                    // the fetched token, so the next step casts the value to String.
                    Single deviceFetchDeviceStatus = null;

                    switch (datStatus) {
                        case EXIST:
                            //GET EXISTING DAT FROM LOCAL
                            deviceFetchDeviceStatus = Single.just(statusPair.second);
                            break;
                        case DAT_CALL:
                            //FETCH NEW DAT FROM CLOUD
                            deviceFetchDeviceStatus = fetchNewDat();
                            break;
                        case DAT_REGISTER:
                            //REGISTER DEVICE AND FETCH NEW DAT
                            deviceFetchDeviceStatus = registerDevice();
                            break;
                    }
                    return deviceFetchDeviceStatus;
                })
                .map(newDat -> {
                    //Dat fetched successfully
                    RemReportManager.getFlowDetails("dat_token").setStatus("success");
                    // The success report is sent with the token just obtained or read from the
                    // cache.
                    RemReportManager.sendFlowReportByName(context, (String) newDat, "dat_token");
                    // The list is copied before it is cleared, so the response keeps its actions
                    // while the shared list starts empty for the next fetch.
                    AsdkDatResponse datResponse = new AsdkDatResponse((String) newDat, new ArrayList<>(sessionActions));
                    sessionActions.clear();
                    return datResponse;
                })
                .doOnError(throwable -> {
                    // Only a no-network failure is recorded and reported; every other error
                    // reaches the subscriber without a report. The last report uses the stored
                    // token, which is null when none was ever cached.
                    if (throwable instanceof CustomException.NoNetworkException) {
                        RemReportManager.getFlowDetails("dat_token").setStatus("failed");
                        RemReportManager.addThrowableInfo(sessionActionBuilder, (Throwable) throwable, networkTime.getSystemOrCachedTime(), "dat_token");
                        RemReportManager.recordAction(context, sessionActionBuilder.build(), "dat_token");

                        //Attempt to send report with whatever dat is present
                        RemReportManager.sendFlowReportByName(context, getStoredDat(), "dat_token");
                    }
                });
    }

    /**
     * Encodes the device RSA public key as PEM, and a failure there comes back as an error Single
     * rather than a throw. The request runs after the first network time value, and its result and
     * any recovery are delivered on the shared single-thread scheduler.
     */
    public Single<String> fetchNewDat() {
        SessionAction.Builder sessionActionBuilder = new SessionAction.Builder();
        String datName = DatUtils.getDatTypeLabel(getTokenType());

        AsdkLog.d("Attempt to fetch new %s token", datName);

        String encodedRsaPublicKey;
        try {
            encodedRsaPublicKey = CryptoUtils.INSTANCE.encodePublicKeyPem(RsaKeyPairHelper.INSTANCE.getDevicePublicKey());
            AsdkLog.d("makeDatV2Call : Got PopSigningKey=\n" + encodedRsaPublicKey);
        } catch (Exception e) {
            return Single.error(e);
        }

        return networkTime.fetchNetworkTime().firstOrError().map(currentTime -> {
                    // requestDatToken blocks with blockingFirst on whichever thread emitted the
                    // network time.
                    return requestDatToken(sessionActionBuilder, encodedRsaPublicKey, currentTime);
                })
                .flatMap(response -> {
                    return handleDatTokenResponse(datName, sessionActionBuilder, encodedRsaPublicKey, response);
                })
                .observeOn(singleThreadScheduler)
                .onErrorResumeNext(error -> {
                    return recoverFromDatError((Throwable) error);
                });
    }

    /**
     * Same shape as fetchNewDat, but it sends the DH public key to the init-registration route and
     * on success continues into fetchNewDat; every error goes through fallbackAfterDelay.
     */
    public Single<String> registerDevice() {
        String encodedDevicePublicKey;
        SessionAction.Builder sessionActionBuilder = new SessionAction.Builder();

        try {
            encodedDevicePublicKey = DHKeyPairHelper.INSTANCE.encodeDHPublicKey("NODE_JS_COMPATIBLE");
            AsdkLog.d("Generated encoded public key: " + encodedDevicePublicKey + " at alias: " +
                    RunTimeVariables.getInstance().getEnvironment() + "asdk_dat_key");
        } catch (Exception e) {
            return Single.error(e);
        }

        return networkTime.fetchNetworkTime().firstOrError().map(currentTime -> {
                    return requestInitRegistration(sessionActionBuilder, encodedDevicePublicKey, currentTime);
                })
                .flatMap(response -> {
                    return handleRegistrationResponse(sessionActionBuilder, encodedDevicePublicKey, response);
                })
                .onErrorResumeNext(error -> {
                    return fallbackAfterDelay((Throwable) error);
                });
    }

    /**
     * Records route, provider and start time on the builder, then reuses the one DatV2Client kept
     * in its static field, created under the class lock so concurrent callers share it. The Pair
     * holds a String first, later passed to addLoginResponse, and the okhttp Response second.
     */
    private Pair requestDatToken(SessionAction.Builder sessionActionBuilder, String encodedRsaPublicKey, TimeInfo currentTime) throws Exception {
        String url = environmentAgent.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(),
                "API_DAT_TOKEN");

        sessionActionBuilder.addExtraAction(new kotlin.Pair<>("apiRoute", url),
                        new kotlin.Pair<>("apiProvider", "dat"))
                .addTimestamp("apiStartTime", currentTime.getTime());
        DatV2Client datV2Client;
        synchronized (DatV2Client.class) {
            if (DatV2Client.instance == null) {
                DatV2Client.instance = new DatV2Client();
            }
            datV2Client = DatV2Client.instance;
        }
        return (Pair) datV2Client.sendDatV2(context, getTokenType(), encodedRsaPublicKey).blockingFirst();
    }

    /**
     * Reads the body once, as an okhttp body can be read only once, and uses that string for the
     * report and for parsing. A 200 caches Device_Details under the subclass key along with the
     * RSA key sent; any other status becomes a service exception coded from the status, with the
     * raw body as message, which recoverFromDatError may parse as JSON.
     */
    private SingleSource handleDatTokenResponse(String datName, SessionAction.Builder sessionActionBuilder, String encodedRsaPublicKey, Pair response)
            throws Exception {

        Response responseBundle = (Response) response.second;
        final int httpStatusCode = responseBundle.code();
        final String responseBody = responseBundle.body().string();

        AsdkLog.d("makeDatV2Call : %s : DAT response received", datName);
        sessionActionBuilder.addTimestamp("apiEndTime", networkTime.getSystemOrCachedTime())
                .addExtraAction(new kotlin.Pair<>("apiHttpStatus", String.valueOf(httpStatusCode)));
        SessionAction sessionAction = RemReportManager.addLoginResponse(sessionActionBuilder, responseBody, (String) response.first, networkTime.getSystemOrCachedTime(), "dat/v2/token", "dat_token");
        sessionActions.add(sessionAction);
        RemReportManager.recordAction(context, sessionAction, "dat_token");

        if (httpStatusCode == 200) {
            JSONObject jsonObject = new JSONObject(responseBody);
            String datToken = jsonObject.getString("Device_Details");
            AsdkLog.d("Received %s", datName);

            datPrefs.writeString(getDatPrefKey(), datToken);
            datPrefs.writeString("com.valsaro.datsdk_device_pub_key_rsa", encodedRsaPublicKey);
            return Single.just(datToken);
        } else {
            return Single.error(ExceptionFactory.getInstance().createServiceException(ExceptionCode.get(String.valueOf(httpStatusCode)), responseBody));
        }
    }

    /**
     * A duplicate network operation, as the error or its cause, yields Single.never, so this chain
     * then neither emits nor fails. Only a BadRequestException whose message contains error_code
     * is examined further; everything else is re-emitted unchanged.
     */
    private SingleSource recoverFromDatError(Throwable error) throws Exception {
        if (error instanceof CustomException.DuplicateNetworkOperationException ||
                error.getCause() instanceof CustomException.DuplicateNetworkOperationException) {
            return Single.never();
        } else if (error instanceof ServiceException.BadRequestException) {
            if (error.getMessage() != null && error.getMessage().contains("error_code")) {
                JSONObject errorCodeResponse = new JSONObject(error.getMessage());
                String errorCode = errorCodeResponse.getString("error_code");
                // Example: {"error_code":"RECORD_NOT_FOUND"} with retryCount 0 wipes the DH pair,
                // server key and all cached tokens, sets retryCount to 1 and registers again; the
                // same error on the next pass, with retryCount 1, is returned as an error instead.
                if (errorCode.contains("RECORD_NOT_FOUND") || errorCode.contains("DECRYPT_ERROR")) {
                    // The DH public key is encoded into RunTimeVariables before the pair is
                    // cleared, so the key in use before the clear stays available after it.
                    RunTimeVariables.getInstance().setEncodeDevicePublicKey(DHKeyPairHelper.INSTANCE.encodeDHPublicKey("NODE_JS_COMPATIBLE"));
                    DHKeyPairHelper.INSTANCE.clearDHKeyPair();
                    datPrefs.remove("com.valsaro.datsdk_server_pub_key");
                    datPrefs.clearAllDats();
                    if (retryCount < 1) {
                        retryCount++;
                        return registerDevice();
                    } else {
                        String responseMessage = error.getMessage();
                        //extract error description from the exception
                        if (error instanceof ASDKException && responseMessage != null && responseMessage.contains("error_description")) {
                            JSONObject httpErrorDescResponse = new JSONObject(responseMessage);
                            String errorDescription = httpErrorDescResponse.getString("error_description");
                            // The new exception keeps the original code but swaps the JSON message
                            // for its error_description value.
                            ASDKException adskException = (ASDKException) error;
                            return Single.error(new ASDKException(adskException.getCode(), errorDescription));
                        } else {
                            return Single.error(error);
                        }
                    }
                } else
                    return Single.error(error);
            } else
                return Single.error(error);
        } else
            return Single.error(error);
    }

    /**
     * Records the response as handleDatTokenResponse does. A 200 stores DAT_PK as the server
     * public key plus the DH key sent, so a later fetchDat with no cached token picks DAT_CALL,
     * then chains into fetchNewDat on the single-thread scheduler. Other statuses carry the HTTP
     * reason phrase, not the body.
     */
    private SingleSource handleRegistrationResponse(SessionAction.Builder sessionActionBuilder, String encodedDevicePublicKey, Pair response)
            throws Exception {

        Response responseBundle = (Response) response.second;
        final int httpStatusCode = responseBundle.code();
        final String responseBody = responseBundle.body().string();

        sessionActionBuilder.addTimestamp("apiEndTime", networkTime.getSystemOrCachedTime())
                .addExtraAction(new kotlin.Pair<>("apiHttpStatus", String.valueOf(httpStatusCode)));
        SessionAction sessionAction = RemReportManager.addLoginResponse(sessionActionBuilder, responseBody, (String) response.first, networkTime.getSystemOrCachedTime(), "dat/v2/initRegistration", "dat_token");
        sessionActions.add(sessionAction);
        RemReportManager.recordAction(context, sessionAction, "dat_token");

        if (httpStatusCode == 200) {
            JSONObject jsonObject = new JSONObject(responseBody);
            String serverPublicKey = jsonObject.getString("DAT_PK");
            datPrefs.writeString("com.valsaro.datsdk_server_pub_key", serverPublicKey);
            datPrefs.writeString("com.valsaro.datsdk_device_pub_key_dh", encodedDevicePublicKey);
            return fetchNewDat().subscribeOn(singleThreadScheduler);
        } else {
            return Single.error(ExceptionFactory.getInstance().createServiceException(ExceptionCode.get(String.valueOf(httpStatusCode)), responseBundle.message()));
        }
    }

    /**
     * Mirrors requestDatToken for the API_DAT_INIT_REG route, using the shared DatInitClient
     * instance and blocking for its first emission.
     */
    private Pair requestInitRegistration(SessionAction.Builder sessionActionBuilder, String encodedDevicePublicKey, TimeInfo currentTime)
            throws Exception {

        String apiRoute = environmentAgent.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(),
                "API_DAT_INIT_REG");

        sessionActionBuilder.addExtraAction(new kotlin.Pair<>("apiRoute", apiRoute),
                        new kotlin.Pair<>("apiProvider", "dat"))
                .addTimestamp("apiStartTime", currentTime.getTime());
        DatInitClient datInitClient;
        synchronized (DatInitClient.class) {
            if (DatInitClient.instance == null) {
                DatInitClient.instance = new DatInitClient();
            }
            datInitClient = DatInitClient.instance;
        }
        return (Pair) datInitClient.doDatInit(context, encodedDevicePublicKey).blockingFirst();
    }

    /**
     * Every registration error waits two seconds on computationScheduler before
     * fallbackToStoredDat decides, so even errors that are only re-emitted arrive late.
     */
    private Single fallbackAfterDelay(Throwable error) throws Exception {
        return Single.timer(2L, TimeUnit.SECONDS, computationScheduler)
                .flatMap(delay -> {
                    return fallbackToStoredDat(error, delay);
                });
    }

    private SingleSource fallbackToStoredDat(Throwable error, Long delay) throws Exception {
        // Only a duplicate network operation is recovered: a non-empty stored token is returned,
        // otherwise a fresh token request starts; any other error is re-emitted.
        if (error instanceof CustomException.DuplicateNetworkOperationException ||
                error.getCause() instanceof CustomException.DuplicateNetworkOperationException) {
            AsdkLog.d("InitReg onErrorResumeNext");
            if (getStoredDat() != null && !getStoredDat().isEmpty()) {
                return Single.just(getStoredDat());
            } else {
                return fetchNewDat();
            }
        } else {
            return Single.error(error);
        }
    }
}
