/*
 * Drives PIN verification and push status checks for a login flow and hands results to the screen
 * through an observable loading flag and LiveData fields. The constructor fills defaults into the
 * auth parameter map, shares that map through RunTimeVariables and builds the Dat SDK agent from
 * it. verifyPin and checkPushStatus each take one Dat token from that agent, call PushApi with it,
 * switch to the main thread, then either publish the response or report the failure. Both add
 * their subscriptions to one CompositeDisposable, and failed PIN attempts are counted on the
 * instance so that repeated failures end in pinLocked.
 */
package app.dat2;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import auth.AuthManager;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.datsdk.DatSdkAgent;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.environmentsdk.Environment;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pushhandlersdk.model.PinResponse;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

import dat.AsdkDatResponse;
import exceptions.ExceptionFactory;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.UUID;

/**
 * AuthViewModel is a ViewModel class which interacts with network client to fetch the push related data.
 * It returns the processed data to the UI screen through observables.
 */

public class AuthViewModel extends ViewModel {

    /**
     * Checks if screen is in loading state
     */
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public Context context;
    /**
     * network client instance for making network calls
     */
    public PushApi apiService;
    public Map<String, String> oauthParams;
    /**
     * Read by checkPushStatus, so the caller must set it before polling; if it is unset, null is
     * passed to fetchPushStatus.
     */
    public String msisdn;
    /**
     * Counts failed verifyPin responses for the life of this instance. It is incremented before
     * the limit check, so the third failure reaches the locked branch.
     */
    public int attemptCount;
    /**
     * Holds 400 after a bad-request response and 1 after any other failed response; it picks both
     * the retry branch and the error code put in the flow report.
     */
    public int lastStatusCode = 0;

    public CompositeDisposable disposables;

    /**
     * A shared builder: both network methods set the flow, the auth params, the SSO TTL and the
     * trans id on it before each call.
     */
    public RemTransactionInfo.Builder analyticsTracker = new RemTransactionInfo.Builder();
    /**
     * these are variables used to either store or give the processed data back to activities through observables
     */
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<PinResponse> pinResponse = new MutableLiveData<>();
    /**
     * Set to true when PIN attempts run out, when the server answers 5xx, or when
     * PushRequestConsumer sees an expired request.
     */
    public MutableLiveData<Boolean> pinLocked = new MutableLiveData<>();

    public String deviceId;
    /**
     * Null when createDatAgent failed; verifyPin checks for this, but checkPushStatus dereferences
     * it directly.
     */
    public DatSdkAgent datAgent;


    /**
     * Changes the caller's map in place: missing trans_id and environment entries are added before
     * the map is stored and published, so every later reader sees the same values.
     */
    public AuthViewModel(Context context, PushApi apiService, Map<String, String> oauthParams) {
        disposables  = new CompositeDisposable();


        if (!oauthParams.containsKey("trans_id")) {
            // A random UUID gives each flow a trans id when the caller supplies none; it is later
            // sent with every PIN and status request.
            oauthParams.put("trans_id", UUID.randomUUID().toString());
        }

        if (!oauthParams.containsKey("environment")) {
            oauthParams.put("environment", Environment.PROD.name());
        }
        this.oauthParams = oauthParams;
        // oauthParams must be assigned before this point, because createDatAgent reads
        // environment, client_id and trans_id from the field.
        RunTimeVariables.getInstance().setOauthParams(oauthParams);
        try {
            // Any failure here only leaves datAgent null; the ViewModel is still built, and
            // verifyPin later refuses to run.
            datAgent = createDatAgent(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.apiService = apiService;
        this.context = context;
    }

    /**
     * Builds the agent from the stored parameters. An ASDKException is turned into an errorMessage
     * post and a null return rather than being thrown.
     */
    public final DatSdkAgent createDatAgent(Context context) {
        DatSdkAgent datAgent = null;
        try {
            datAgent = new DatSdkAgentImpl.Builder().setEnvironment(oauthParams.get("environment"))
                    .setClientId(oauthParams.get("client_id"))
                    .setTransId(oauthParams.get("trans_id"))
                    .setContext(context)
                    .build();
        } catch (ASDKException e) {
            e.printStackTrace();
            errorMessage.postValue(e.getMessage());
        }
        return datAgent;
    }


    /**
     * Method creates a network call to verify the user entered pin.
     *
     * @param pin  user entered pin
     */
    public void verifyPin(final String pin) throws ASDKException {
        // Fails fast with a NULL_VALUE exception, so a ViewModel whose agent could not be built
        // never reaches the network.
        if (datAgent == null)
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NULL_VALUE, "datAgent is missing");

        try {
            // If the UUID lookup throws, deviceId keeps its earlier value, which is null on the
            // first call, and that value is still sent.
            deviceId = AuthManager.getInstance().getUuid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loading.set(true);

        // The cast to PushService means apiService must be a PushService here, or this line throws
        // ClassCastException before any request is made.
        analyticsTracker.withFlow("")
                .withFlowComponent("login")
                .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
                .withSsoTtlRemaining(((PushService) apiService).getSsoSessionTtl())
                .withTransId(RunTimeVariables.getInstance().getTransId())
                ;

        // take(1) uses only the first Dat token emitted, so each call makes exactly one verifyPin
        // request and then completes.
        disposables.add(datAgent.getDatForASDK()
                .take(1L)
                .map(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object o)
                            throws Exception {
                        AsdkDatResponse datToken = (AsdkDatResponse) o;
                        loading.set(true);
                        return datToken.getDatToken();
                    }
                })
                .flatMap(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object o)
                            throws Exception {
                        String datToken = (String) o;
                        // Before the request, the current flow report is tagged with the login id
                        // read from stored preferences.
                        RemTransactionInfo tr = RemReportManager.getFlowDetails("");
                        tr.setLoginId(RasPrefs.getInstance()
                                .readString("com.valsaro.userId", null));
                        // flatMap subscribes to the Observable returned by the API; an
                        // ASDKException thrown while building it travels to the error consumer
                        // below.
                        return apiService
                                .verifyPin(pin, oauthParams.get("trans_id"), deviceId, datToken);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        PinResponse response = (PinResponse) o;
                        loading.set(false);
                        RemTransactionInfo tr = RemReportManager.getFlowDetails("");



                            // Success needs status 200 and an empty or absent error string. For
                            // example, a 200 response that carries an error text is treated as a
                            // failure with lastStatusCode 1.
                            if (response.getStatusCode() == 200 &&
                                    (response.getError() == null || TextUtils.isEmpty(response.getError()))) {
                                pinResponse.postValue(response);

                            } else {
                                if (response.getStatusCode() == 400) {
                                    lastStatusCode = 400;
                                } else {
                                    lastStatusCode = 1;
                                }
                                // server errors (5xx) lock immediately; other failures get up to three attempts
                                if (++attemptCount < 3 && (response.getStatusCode() < 500 || response.getStatusCode() >= 600)) {
                                    // A 400 only posts the error text. Other failures under the
                                    // limit also mark the flow report failed and send it first.
                                    if (lastStatusCode != 1) {
                                        errorMessage.postValue("invalid_request");
                                    } else {
                                        tr.setStatus("failed");
                                        tr.setErrorCode(String.valueOf(lastStatusCode));
                                        if (response.getError() != null) {
                                            tr.setUserMessage(response.getError());
                                        }
                                        RemReportManager.sendFlowReportByName(context, datAgent.getCurrentDat(), "");
                                        errorMessage.postValue("invalid_request");
                                    }
                                } else {
                                    // Reached on the third counted failure or on any 5xx. For
                                    // example, a 503 on the first try raises attemptCount to 1 but
                                    // still locks.
                                    tr.setStatus("failed");
                                    tr.setErrorCode(String.valueOf(lastStatusCode));
                                    if (response.getError() != null) {
                                        tr.setUserMessage(response.getError());
                                    }
                                    RemReportManager.sendFlowReportByName(context, datAgent.getCurrentDat(), "");
                                    pinLocked.postValue(true);
                                }
                            }
                        }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Handles transport or API errors, which do not count toward attemptCount;
                        // only responses that arrive do.
                        Throwable throwable = (Throwable) o;
                        loading.set(false);
                        if (throwable != null) {
                            String message = throwable.getMessage();

                            errorMessage.postValue(message);
                        }
                        // Records the throwable as a timestamped session action, then sends the
                        // flow report together with the agent's current Dat.
                        SessionAction.Builder builder = new SessionAction.Builder();
                        RemReportManager
                                .addThrowableInfo(builder, throwable, NetworkTime.getInstance().getSystemOrCachedTime(), "");

                        SessionAction action = builder.build();
                        RemReportManager.recordAction(context, action, "");
                        RemReportManager.sendFlowReportByName(context, datAgent.getCurrentDat(), "");
                    }

                }));
    }

    /**
     * Method creates a network call to fetch the push status
     *
     * @param requestId push request id
     */
    public void checkPushStatus(String requestId) {

        // Unlike verifyPin, this method has no datAgent null check and does not touch
        // attemptCount.
        loading.set(true);
        analyticsTracker.withFlow("")
                .withFlowComponent("login")
                .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
                .withSsoTtlRemaining(((PushService) apiService).getSsoSessionTtl())
                .withTransId(RunTimeVariables.getInstance().getTransId())
        ;
        disposables.add(datAgent.getDatForASDK()
                .take(1L)
                .map(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object o)
                            throws Exception {
                        AsdkDatResponse datToken = (AsdkDatResponse) o;
                        return datToken.getDatToken();
                    }
                })
                .flatMap(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object o)
                            throws Exception {
                        String datToken = (String) o;
                        RemTransactionInfo tr = RemReportManager.getFlowDetails("");
                        tr.setLoginId(RasPrefs.getInstance()
                                .readString("com.valsaro.userId", null));
                        // Passes an empty string as the ath argument and uses the msisdn field set
                        // earlier by the caller.
                        return apiService
                                .fetchPushStatus(requestId, msisdn, oauthParams.get("trans_id"), "", datToken);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o)
                            throws Exception {
                        PushStatusResponse pushStatusResponse = (PushStatusResponse) o;
                        loading.set(false);

                        RemTransactionInfo tr = RemReportManager.getFlowDetails("");
                        // On success the flow is marked successful and reported; the status itself
                        // is only logged and is not published to the screen.
                        tr.setStatus("success");
                        RemReportManager.sendFlowReportByName(context, datAgent.getCurrentDat(), "");
                        AsdkLog.d("Success Response : " + pushStatusResponse.getStatus());

                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same failure path as verifyPin: the message goes to errorMessage, and a
                        // session action plus the flow report are sent.
                        Throwable throwable = (Throwable) o;
                        loading.set(false);
                        if (throwable != null) {
                            errorMessage.postValue(throwable.getMessage());
                        }
                        SessionAction.Builder builder = new SessionAction.Builder();
                        RemReportManager
                                .addThrowableInfo(builder, throwable, NetworkTime.getInstance().getSystemOrCachedTime(), "");

                        SessionAction action = builder.build();
                        RemReportManager.recordAction(context, action, "");
                        RemReportManager.sendFlowReportByName(context, datAgent.getCurrentDat(), "");
                    }
                }));
    }
}
