/*
 * Fetches the enriched token, whose type is 2. fetchNewDat first checks that mobile data is
 * allowed and the network is connected. It then runs the enrichment request and, after the first
 * parsed result, hands off to the parent's token fetch. sendEnrichmentRequest builds a
 * TokenRequest, executes it as a blocking call, reports the response through processResponse and
 * parses a 200 body into NetworkDetails. Any other status becomes a service error. A single
 * SessionAction.Builder collects the start and end timestamps across these stages.
 */
package app.dat;

import android.content.Context;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.datsdk.AbstractDatSdk;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.DHKeyPairHelper;
import com.valsaro.remmodule.RemReportManager;

import exceptions.ExceptionFactory;

import kotlin.Pair;

import models.NetworkDetails;
import models.TokenRequest;

import network.NetworkOperation;

import okhttp3.Response;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.Single;

public class EnrichedTokenChannel extends AbstractDatSdk {

    public EnrichedTokenChannel(Context context, String username, String userRole, String uniqueId) throws ASDKException {
        super(context, username, userRole, uniqueId);
    }

    @Override
    public int getTokenType() {
        return 2;
    }

    @Override
    public String getDatPrefKey() {
        return "com.valsaro.datsdk_" + "EnrichedToken";
    }

    /**
     * Sends the enrichment request; duplicate network operations end the stream without a value.
     * <p>
     *
     * @return stream with the network details of the enrichment response.
     */
    public Observable<NetworkDetails> fetchEnrichedToken() {
        Observable<NetworkDetails> sendEnrichmentObservable = sendEnrichmentRequest();
        return sendEnrichmentObservable.onErrorResumeNext(throwable -> {
            // The cause is checked too, so a duplicate that arrives wrapped in another exception
            // also ends the stream quietly.
            if (throwable instanceof CustomException.DuplicateNetworkOperationException || throwable.getCause() instanceof CustomException.DuplicateNetworkOperationException) {
                return Observable.empty();
            } else {
                return Observable.error(throwable);
            }
        });
    }

    @Override
    public Single<String> fetchNewDat() {
        if (DatUtils.canUseMobileData(context) && DatUtils.isNetworkConnected(context)) {

            Observable<NetworkDetails> networkFlowable = fetchEnrichedToken();
            return networkFlowable.firstOrError().flatMap(response -> super.fetchNewDat())
                    .onErrorResumeNext(throwable -> {
                        if (throwable instanceof CustomException.DuplicateNetworkOperationException) {
                            return Single.never();
                        } else {
                            return Single.error(throwable);
                        }
                    });
        } else {
            //there is not LTE network
            ExceptionCode errorExceptionCode = ExceptionCode.NO_LTE_NETWORK;
            // Reaches this branch when mobile data cannot be used or no network is connected, and
            // fails without any request being made.
            return Single.error(ExceptionFactory.getInstance().createCustomException(errorExceptionCode, errorExceptionCode.getErrorDescription()));
        }
    }


    private Observable<NetworkDetails> sendEnrichmentRequest() {
        // This builder is created once per call and shared by every subscription, so resubscribing
        // the same Observable adds to the same builder.
        SessionAction.Builder builder = new SessionAction.Builder();

        return Observable.<TokenRequest>create(emitter -> {
            startEnrichment(builder, emitter);
        }).map(tokenRequest -> {
            // Blocks the current thread until the network operation gives its first response.
            return executeRequest(tokenRequest);
        }).flatMap(resp -> {
            // The body comes from processResponse because it has already been consumed there and
            // cannot be read from the response again.
            String responseBody = processResponse(builder, resp);
            int statusCode = ((Response) resp.second).code();
            if (statusCode == 200) {
                NetworkDetails networkDetails = NetworkDetails.parse(responseBody);
                datPrefs.writeBoolean("com.valsaro.datsdk_setNetworkDetails", true);
                AsdkLog.d("NetworkDetails result %s", networkDetails.toString());
                return Observable.just(networkDetails);
            } else {
                // The HTTP status text selects the error code, so a 404 looks up "404", and the
                // response's status message becomes the error text.
                return Observable.error(ExceptionFactory.getInstance().createServiceException(ExceptionCode.get(String.valueOf(statusCode)), ((Response) resp.second).message()));
            }
        });
    }

    /**
     * Records the API route and start time before building the request, so the end time from
     * processResponse can be set against it.
     */
    private void startEnrichment(SessionAction.Builder builder, ObservableEmitter<TokenRequest> emitter) throws Exception {
        String API_ROUTE = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "API_DAT_ENRICHMENT");
        builder.addExtraAction(new Pair<>("apiRoute", API_ROUTE), new Pair<>("apiProvider", "dat"));
        builder.addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setTransId(RunTimeVariables.getInstance().getTransId());
        tokenRequest.setDevicePublicKey(DHKeyPairHelper.INSTANCE.encodeDHPublicKey("NODE_JS_COMPATIBLE"));
        emitter.onNext(tokenRequest);
    }


    /**
     * Returns the first result of the network operation. An empty result fails with
     * NoSuchElementException, and errors are rethrown from the blocking call.
     */
    private android.util.Pair executeRequest(TokenRequest tokenRequest) throws Exception {
        return (android.util.Pair) new NetworkOperation().execute(context, tokenRequest).firstOrError().blockingGet();
    }

    // Records the response for reporting and returns its body, which can only be read once.
    private String processResponse(SessionAction.Builder builder, android.util.Pair response) throws Exception {
        Response httpResponse = (Response) response.second;
        int statusCode = httpResponse.code();
        String responseBody = httpResponse.body().string();
        builder.addTimestamp("apiEndTime", networkTime.getSystemOrCachedTime()).addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(statusCode)));
        // The action is kept in this instance's sessionActions and also recorded straight away
        // under "dat_token".
        SessionAction sessionAction = RemReportManager.addLoginResponse(builder, responseBody, (String) response.first, networkTime.getSystemOrCachedTime(), httpResponse.request().url().toString(), "dat_token");
        sessionActions.add(sessionAction);
        RemReportManager.recordAction(context, sessionAction, "dat_token");
        return responseBody;
    }

}
