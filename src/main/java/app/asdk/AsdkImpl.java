/*
 * Wraps several authentication SDKs behind one shared entry object. Construction checks its
 * inputs, installs a crash reporter, stores run-time values, loads feature flags from a cached or
 * bundled JSON config, and builds the DAT agent, with an optional token prefetch. Token requests
 * pick either a silent login or an activity-driven NAL flow. Each first takes one DAT token from
 * the agent and chains the result through RxJava flatMaps, and success and error hooks send REM
 * flow reports and start a one-time remote config fetch. Much shared state lives in the
 * RunTimeVariables singleton, so the environment and client id must be set before config loading
 * and DAT setup read them.
 */
package app.asdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.webkit.CookieManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.ras.sdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.ntp.NetworkTimePrefs;
import com.valsaro.commonssdk.ntp.NetworkUtils;
import com.valsaro.commonssdk.prefs.ConfigurationPref;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.LoginTimeUtils;
import com.valsaro.commonssdk.utils.ValueHolder;
import com.valsaro.datsdk.DatSdkAgent;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.datsdk.utils.DATPrefs;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.environmentsdk.Environment;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.fcmhandler.FCMHandlerImpl;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.nalactivitysdk.controller.NalControllerImpl;
import com.valsaro.nalactivitysdk.models.NalView;
import com.valsaro.nalactivitysdk.util.AndroidUtils;
import com.valsaro.popsigning.PopSigningPrefs;
import com.valsaro.pr.analyticssdk.sdk.activationid.ActivationId;
import com.valsaro.pr.analyticssdk.sdk.activationid.TraceId;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.pr.analyticssdk.utils.AnalyticsPrefs;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.eventcollector.EventCollector;
import com.valsaro.ras.model.LogoutResponse;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

import auth.AuthManager;
import auth.AuthStatus;
import dat.AsdkDatResponse;
import bio.BioAuthManager;
import config.ConfigAgent;
import exceptions.ExceptionFactory;
import forgot.password.ForgotPasswordPrefs;
import ras.profile.ProfileManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import app.text.TextUtils2;
import io.reactivex.functions.Consumer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the ASDK wrapper, kept as a single shared instance.
 */
public class AsdkImpl implements AsdkContract {


    /**
     * The shared instance. createInstance sets it only while it is null, and every later call
     * returns it unchanged whatever arguments are passed.
     */
    public static AsdkImpl instance;
    /**
     * Assigned in the constructor before loadFeatureConfig, which calls contains and readString on
     * it without a null check; cacheConfig fetches it again if it is null.
     */
    public ConfigurationPref configPref;
    /**
     * The view handed to every NAL activity launch in openNalActivity and openNalActionsActivity;
     * the constructor supplies a default one.
     */
    public NalView nalView;
    /**
     * The context captured at construction. Methods that take no context argument use it, for
     * example isLoggedIn, logout, bioLogin's UserInfo lookup and loadFeatureConfig's asset read.
     */
    public Context context;
    /**
     * Built in initDat during construction. Every DAT-dependent flow reads tokens through it:
     * silent login, logout, bio login, template removal, config fetch and REM reports.
     */
    public DatSdkAgent datAgent;

    /**
     * Construction order matters. Inputs are checked first, then the context is stored, the crash
     * handler installed and run-time values recorded. After that the environment is set, feature
     * config loaded, the agent marked initialized and the DAT agent built. Any prefetch runs last,
     * because it needs datAgent.
     */
    public AsdkImpl(Context context, Environment environment, String transId,
                     Map<String, String> oAuthParams, boolean enableLogging,
                     boolean performInitialDatFetch) throws ASDKException {

        // Turned on before the input checks, so the checks below already run with file logging
        // active.
        if (enableLogging) {
            ExceptionFactory.getInstance().enableFileLogging(context);
        }
        // The checks run in order, so only the first failing one is reported. client_id is
        // rejected only when the key is present and blank: {"scope":"x"} passes, while
        // {"client_id":" "} fails.
        if (context == null) {
            ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT,
                    "Context is missing");
        } else if (TextUtils2.isBlank(transId)) {
            ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT,
                    "transId is missing");
        } else if (oAuthParams == null || oAuthParams.isEmpty()) {
            ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT,
                    "oauthParams is missing");
        } else if(oAuthParams.containsKey("client_id")
                && TextUtils2.isBlank(oAuthParams.get("client_id"))){
            ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT,
                    "client_id is missing in oauthParams");
        }

        // Stored before config loading because loadFeatureConfig opens the bundled asset through
        // this context.
        this.context = context;

        // The previous handler is captured so handleUncaughtException can pass each crash on to it
        // after writing the REM crash report.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handleUncaughtException(context, defaultUncaughtExceptionHandler, thread, throwable));

        // Must come before loadFeatureConfig, which reads the cached config through configPref.
        configPref = ConfigurationPref.getInstance();

        // Records transaction id and client id in the run-time store. The client id feeds the
        // config key in loadFeatureConfig and cacheConfig and the DAT agent builder in initDat.
        RunTimeVariables.getInstance().setSdkVersion("10.0.51.1");
        RunTimeVariables.getInstance().setTransId(transId);
        RunTimeVariables.getInstance().setClientId(oAuthParams.get("client_id"));

        // Environment must be set before loading the configuration
        initEnvironment(environment);
        // Reads the feature flags, popTokenTTL and the DAT refresh rate into RunTimeVariables
        // before the DAT agent is built further down.
        loadFeatureConfig();
        // start the firebase to get the token id
        FCMHandlerImpl.Companion.getInstance(context, environment.toString());

        // Mark the agent as initialized
        RunTimeVariables.getInstance().setAgentInitialized(true);

        // initialize Dat
        initDat(context,environment.name(),enableLogging);

        // The prefetch subscribes and forgets. The LDat result is only logged, and an enriched DAT
        // is requested only when DAT data is available, no enrich call is running, and the current
        // enriched DAT needs a refresh.
        if (performInitialDatFetch) {
            AsdkLog.d("Prefetching DAT");
            // The empty error consumer keeps a failed prefetch from reaching RxJava's global error
            // handler as an unhandled error.
            datAgent.getLDat().subscribe(dat->AsdkLog.d("Received LDat"),t->{
            });
            if(isDatEnabled()){
                if(!datAgent.isEnrichCallInProgress()) {
                    if (DatUtils.needsRefresh(datAgent.getCurrentEnrichedDat(), context)) {
                        // Logs the requested type, the type decoded from the received token, and
                        // its expiry in month/day/year, 12-hour clock and zone format; the final
                        // subscribe discards values and errors.
                        getEnrichedDat().doOnNext(dat -> AsdkLog.d("Dat Type Requested" + ":\n%s \n" + "Dat Type Received" + ": %s: \n" + "Expiry" + ":%s",
                                "EDat",
                                DatUtils.getDatType(dat.getDatToken()),
                                new SimpleDateFormat("MM/dd/yyyy 'at' hh:mm:ss zz").format(DatUtils.getExpiry(dat.getDatToken()))))
                                .subscribe(dat -> {},
                                        t -> {
                                        });
                    }
                }
            }
        }else{
            AsdkLog.d("Skipping DAT prefetch.");
        }

        // Gives NAL activities a default view, so flows started before any setNalView call still
        // have one.
        if (nalView == null) {
            nalView = new NalView();
        }
    }

    @Override
    public void setNalView(NalView nalView) {
        // Only affects NAL activities launched after this call, because each launch reads the
        // field at that moment.
        this.nalView = nalView;
    }

    @Override
    public void setTurnSpinnerOff(boolean turnTheSpinnerOff) {
        RunTimeVariables.getInstance().setTurnSpinnerOff(turnTheSpinnerOff);
    }


    /**
     * A null type is logged as an error, with a thrown and caught exception supplying a stack
     * trace, and then stored as an empty string. No exception reaches the caller.
     */
    @Override
    public void setDisplayType(String type) {
        if (type == null) {
            try {
                type = "";
                AsdkLog.e("agent setDisplayType error: valid display type required");
                throw new IllegalArgumentException("valid display type required");
            } catch (Exception e) {
                AsdkLog.e(e, "agent setDisplayType error: " + e.getStackTrace());
            }
        }
        RunTimeVariables.getInstance().setDisplayType(type);
    }


    /**
     * Shorthand for createInstance with file logging off and the DAT prefetch on.
     */
    public synchronized static AsdkContract getInstance(Context context, Environment environment, String transId,
                                                        Map<String, String> oAuthParams) throws ASDKException {
        return createInstance(context, environment, transId, oAuthParams, false, true);
    }

    /**
     * Checks inputs, syncs the environment name, and builds the instance only on the first
     * successful call. Being synchronized keeps two callers from both seeing a null instance.
     */
    public synchronized static AsdkContract createInstance(Context context, Environment environment, String transId,
                                                           Map<String, String> oAuthParams, boolean enableLogging,
                                                           boolean performInitialDatFetch) throws ASDKException {

        // Unlike the constructor, this also rejects a null environment, but it does not check
        // client_id; that check happens in the constructor.
        if (context == null) {
            ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT,
                    "Context is missing");
        } else if (environment == null) {
            ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT,
                    "Environment is missing");
        } else if (TextUtils2.isBlank(transId)) {
            ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT,
                    "transId is missing");
        } else if (oAuthParams == null || oAuthParams.isEmpty()) {
            ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT,
                    "oauthParams is missing");
        }

        // Runs even when an instance already exists. For example, a first call with environment A
        // and a second with B switch RunTimeVariables to B, while the DAT agent and loaded config
        // keep what A set up.
        if (!environment.name().equals(RunTimeVariables.getInstance().getEnvironment())) {
            RunTimeVariables.getInstance().setEnvironment(environment.name());
        }

        // Only the first call's context, transId, params and flags are used. If the constructor
        // throws, instance stays null and the next call tries again.
        if (instance == null) {
            instance = new AsdkImpl(context, environment, transId, oAuthParams, enableLogging, performInitialDatFetch);
            AsdkContextProvider.initializeContextIfNeeded(context);
        }

        return instance;
    }

    /**
     * Requests an access token, silently when a session exists, otherwise through the NAL login flow.
     */
    @Override
    public Observable<AccessTokenResponse> requestAccessToken(final Context context,
                                                          final Map<String, String> oAuthParams) {
        // Logs the params, then saves them so createRemBuilder below can put them into the REM
        // report.
        AsdkLog.d("requestAccessToken is called:" + oAuthParams.toString());
        RunTimeVariables.getInstance().setOauthParams(oAuthParams);
        Observable<AccessTokenResponse> accessTokenResponse;
        try {

            // The REM report is stored with status success before the input checks and before any
            // login work runs.
            RemTransactionInfo transactionInfo = createRemBuilder("access_token", "login")
                    .withStatus("success")
                    .build();
            RemReportManager.storeReport(context, "access_token", transactionInfo);

            // Only the first failing check is raised, and the catch below turns it into an error
            // Observable.
            if (oAuthParams.size() == 0) {
                ExceptionFactory.getInstance().throwCustomException(ExceptionCode.MISSING_INPUT,
                        "OauthParams is null or size is zero");
            } else if (context == null) {
                ExceptionFactory.getInstance().throwCustomException(ExceptionCode.MISSING_INPUT,
                        "Context should not be null");
            }
            // setLanguage maps "en" to English and any other value to Spanish.
            if (oAuthParams.containsKey("language")) {
                setLanguage(oAuthParams.get("language"));
            }

            // Adds a default redirect_uri only when the caller gave none, while display is always
            // overwritten with "sdk". Both puts change the map passed in.
            if(!oAuthParams.containsKey("redirect_uri")){
                oAuthParams.put("redirect_uri", "https://localhost");
            }
            oAuthParams.put("display",
                    "sdk");

            // A not-me user with a valid not-me session gets a silent login flagged as not-me. If
            // that session is invalid, it is cleared and the full login flow runs. A regular user
            // gets a silent login when the session is valid, otherwise the NAL login flow;
            // showLogin is false in both flows.
            if (RunTimeVariables.getInstance().isNotMeUser()) {
                if (RasAuthUtils.isNotMeSessionValid()) {
                    accessTokenResponse = silentLogin(context, oAuthParams, true);
                } else {
                    RasAuthUtils.clearNotMeSession();
                    accessTokenResponse = startNalLoginFlow(context, oAuthParams, false);
                }
            } else {
                if (RasAuthUtils.isSessionValid(context)) {
                    accessTokenResponse = silentLogin(context, oAuthParams, false);
                } else {
                    accessTokenResponse = startNalLoginFlow(context, oAuthParams, false);
                }
            }
        } catch (ASDKException e) {
            AsdkLog.e(e);
            // Errors become an error Observable, so the caller always gets a stream and the hooks
            // below still see the failure.
            accessTokenResponse = Observable.error(e);
        }

        // These hooks run only on subscription. A result sends the access_token flow report and
        // may start the config fetch, and an error records a REM error for the same flow.
        return accessTokenResponse
                .doOnNext((Consumer<AccessTokenResponse>) accessToken -> persistSession(context, accessToken))
                .doOnError(throwable -> handleAccessTokenError(context, throwable));
    }

    /**
     * Requests an access token through biometric authentication.
     */
    @Override
    public Observable<AccessTokenResponse> requestBioAccessToken(final Activity context, final Map<String, String> oAuthParams) throws ASDKException {

        // Stores the params for REM reports. This report is built without a status, unlike
        // requestAccessToken.
        RunTimeVariables.getInstance().setOauthParams(oAuthParams);

        BioAuthManager bioAuthManager = BioAuthManager.getInstance(context);
        RemReportManager.storeReport(context, "access_token", createRemBuilder("access_token", "login").build());

        // prepareBioLogin's emission only triggers a DAT request, take(1) keeps the first DAT
        // response, and bioLogin either authenticates or fails with the DAT error message. No
        // persist or error hooks are attached on this path.
        return bioAuthManager.prepareBioLogin()   //needs DAT
                .flatMap(this::fetchDat)
                .take(1L)
                .flatMap(datResponseWrapper -> bioLogin(bioAuthManager, context, (AsdkDatResponse) datResponseWrapper));
    }

    @Override
    public void signOut(Activity context, AsdkContract.Success success, AsdkContract.Failure failure) {
        // Passes true for fromRemoteSignOut, so DAT, network time and pop-signing preferences are
        // cleared as well as user data.
        checkAndRefreshSession(context, success, failure, true);
    }

    @Override
    public AccessToken getAccessToken() throws ASDKException {
        // Reads the stored token through the construction context, not through a caller-supplied
        // one.
        return AuthManager.getInstance().readAccessToken(context);
    }

    @Override
    public boolean isBioEnrolled() {
        return BasUtils.isFingerPrintEnabled();
    }

    @Override
    public boolean isBioCapable() {
        return BasUtils.canUseBiometrics();
    }

    @Override
    public boolean isLoggedIn() {
        // A lookup failure is logged and reported as not logged in.
        try {
            return UserInfo.getInstanceWithContext(context).isLoggedIn();
        } catch (ASDKException e) {
            AsdkLog.e(e);
            return false;
        }
    }

    @Override
    public boolean isBioEnabled() {
        // A lookup failure is logged and reported as bio disabled.
        try {
            return UserInfo.getInstanceWithContext(context).isBioEnabled();
        } catch (ASDKException e) {
            AsdkLog.e(e);
            return false;
        }
    }

    /**
     * The REM report, marked success, and the action record are sent before the flag is stored. If
     * storing it fails at the last step, the failure is only logged.
     */
    @Override
    public void setBioEnabled(boolean enabled) {
        try {
            RemTransactionInfo transactionInfo = new RemTransactionInfo.Builder()
                    .withFlow("set_bio_enabled")
                    .withFlowComponent("login")
                    .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
                    .build();
            RemReportManager.storeReport(context, "set_bio_enabled", transactionInfo);
            // Looks up the report stored just above under the same flow name and sets its status.
            RemReportManager.getFlowDetails("set_bio_enabled").setStatus("success");
            // Records the action name, the new value as the string "true" or "false", and a start
            // time from network time or the cached time.
            SessionAction action = new SessionAction.Builder()
                    .addExtraAction(new Pair<>("actionName", "set_bio_enabled"), new Pair<>("actionValue", "" + enabled))
                    .addTimestamp("actionStartTime", NetworkTime.getInstance().getSystemOrCachedTime())
                    .build();
            RemReportManager.recordAction(context, action, "set_bio_enabled");
            RemReportManager.sendFlowReport(context, transactionInfo, currentDatToken(), "set_bio_enabled");
            UserInfo.getInstanceWithContext(context).setBioEnabled(enabled);
        } catch (ASDKException e) {
            AsdkLog.e(e.getMessage());
        }
    }

    /**
     * Deletes the stored bio template on the device.
     */
    @Override
    public Observable<AuthStatus> removeBioTemplate(final Activity context, Map<String, String> oAuthParams) throws ASDKException {
        // Stores the params for REM reports. signOut calls this with null params.
        RunTimeVariables.getInstance().setOauthParams(oAuthParams);
        BioAuthManager bioAuthManager = BioAuthManager.getInstance(context);

        // Uses only the first DAT response; deleteBioTemplate turns a failed DAT response into an
        // error that carries only its message.
        return datAgent.getDatForASDK()  //needs DAT
                .take(1L)
                .flatMap(datResponseWrapper -> deleteBioTemplate(context, bioAuthManager, datResponseWrapper));
    }

    /**
     * Logs the user out remotely when a session is present.
     *
     * @return LogoutResponse object specifying the status of Remote logout.
     */
    @Override
    public Observable<LogoutResponse> logout(Map<String, String> oAuthParams) {
        // Uses the construction context. Without a valid session it succeeds locally; otherwise it
        // takes one DAT token and calls the remote logout with it.
        try {
            if (context == null) {
                ExceptionFactory.getInstance().throwSystemException(ExceptionCode.NULL_VALUE,
                        "Context should not be null");
            }
            RemTransactionInfo remTransactionInfo = createRemBuilder("logout", "login")
                    .withStatus("success")
                    .build();
            // The login id comes from the stored user id preference and may be null when none is
            // stored.
            remTransactionInfo.setLoginId(RasPrefs.getInstance().readString("com.valsaro.userId", null));
            RemReportManager.storeReport(context, "logout", remTransactionInfo);

            // Marks the run as a logout and clears the silent-login flag before config is reloaded
            // and the session checks run.
            RunTimeVariables.getInstance().setFromLogout(true);
            RunTimeVariables.getInstance().setSilentLogin(false);
            // get run time config for feature configs
            loadFeatureConfig();

            // With no valid session there is nothing to revoke remotely, so a successful
            // LogoutResponse with an empty list is emitted at once. For example, a regular user
            // whose session expired gets success without a network call.
            if (RunTimeVariables.getInstance().isNotMeUser()) {
                if (!RasAuthUtils.isNotMeSessionValid()) {
                    return Observable.just(new LogoutResponse(true, new ArrayList<>()));
                }
            } else if (!RasAuthUtils.isSessionValid(context)) {
                return Observable.just(new LogoutResponse(true, new ArrayList<>()));
            }

            // observeDatToken emits one DAT token or an error; the remote logout starts only after
            // a token arrives.
            return Observable.create(
                    this::observeDatToken)   //needs DAT
                    .flatMap(tokenResult -> logoutRemote(oAuthParams, (String) tokenResult));

        } catch (ASDKException e) {
            AsdkLog.e(e);
            return Observable.error(e);
        }
    }

    /**
     * Requests an access token for the sign up flow of the given user.
     */
    @Override
    public Observable<AccessTokenResponse> requestAccessTokenSignUp(final Context context, final Map<String, String> oAuthParams, String userID) {
        // Same preparation as requestAccessToken, except that a null context is raised as a system
        // exception rather than a custom one.
        AsdkLog.d("requestAccessTokenSignUp is called:" + oAuthParams.toString());
        RunTimeVariables.getInstance().setOauthParams(oAuthParams);
        Observable<AccessTokenResponse> response;
        try {
            RemTransactionInfo transactionInfo = createRemBuilder("access_token", "login")
                    .withStatus("success")
                    .build();
            RemReportManager.storeReport(context, "access_token", transactionInfo);
            if (oAuthParams.size() == 0) {
                ExceptionFactory.getInstance().throwCustomException(ExceptionCode.MISSING_INPUT,
                        "OauthParams is null or size is zero");
            } else if (context == null) {
                ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT,
                        "Context should not be null");
            }

            if (oAuthParams.containsKey("language")) {
                setLanguage(oAuthParams.get("language"));
            }

            // As in requestAccessToken, the default redirect_uri and the forced display value are
            // written into the caller's map.
            if(!oAuthParams.containsKey("redirect_uri")){
                oAuthParams.put("redirect_uri", "https://localhost");
            }
            oAuthParams.put("display",
                    "sdk");

            // Always goes through the sign-up NAL path; no session check or silent login is
            // attempted here.
            response = requestAccessTokenForSignUp(context, oAuthParams, userID);
        } catch (ASDKException e) {
            AsdkLog.e(e);
            response = Observable.error(e);
        }

        // On success the access_token flow report is sent and the config fetch may start; an error
        // is recorded as a REM error for that flow.
        return response.doOnNext((Consumer<AccessTokenResponse>) accessToken -> persistSessionState(context, accessToken))
                .doOnError(throwable -> handleAccessTokenFailure(context, throwable));
    }

    /**
     * Fetches the user's profile (JSON) for the id token, authorized by the DAT token.
     */
    @Override
    public Observable<String> updateUserProfile(final Context context, final String idToken, final String datToken) {
        // doFinally sends the user_profile flow report whether the request completes, fails or is
        // disposed.
        return ProfileManager.getInstance(context).getUserProfile(
                RunTimeVariables.getInstance().getTransId(),
                idToken, datToken)
                .doFinally(() -> RemReportManager.sendFlowReportByName(context, datToken, "user_profile"));
    }

    public final Observable<AccessTokenResponse> requestAccessTokenForSignUp(final Context context,
                                                                    final Map<String, String> oAuthParams,
                                                                    final String userID) {
        // Gets one DAT token first, then starts the NAL token request with it.
        return datTokenSource().flatMap(datToken -> requestNalAccessToken(context, userID, oAuthParams, datToken));
    }

    /**
     * A cold source: each subscription asks the agent for a DAT response again and emits only the
     * first one.
     */
    public final Observable<String> datTokenSource() {
        return Observable.create(this::streamDatToken);
    }

    /**
     * The context must be an Activity, because it is cast for the NAL controller. A null userID is
     * sent as an empty string, and the response then goes through handleNalResponse, which may
     * follow NAL actions.
     */
    private ObservableSource requestNalAccessToken(Context context, String userID, Map<String, String> oAuthParams, String datToken) throws Exception {
        UserInfo userInfo = UserInfo.getInstanceWithContext(context)
                .setClientId(RunTimeVariables.getInstance().getClientId())
                .setPrimaryUser(true)
                .setTransId(RunTimeVariables.getInstance().getTransId());
        NalControllerImpl nalController = new NalControllerImpl((Activity) context, userInfo);
        return nalController.fetchAccessToken(userID == null ? "" : userID, datToken, false, oAuthParams)
                .flatMap(nalResponse -> handleNalResponse(datToken, nalController, oAuthParams, userID, nalResponse));
    }

    /**
     * initAnalytics runs at call time, not on subscription. After subscription a DAT token is set
     * on the event collector, a login attempt is logged, and the silent token request is made. Any
     * error logs a failed login outcome with the elapsed time.
     */
    public final Observable<AccessTokenResponse> silentLogin(final Context context,
                                                    final Map<String, String> oAuthParams,
                                                    final boolean isNotMeFlow) {
        initAnalytics();
        return Observable.create(this::subscribeDatToken)   //needs DAT
                .flatMap(datToken -> {
                    EventCollector.setDat((String) datToken);
                    TmoAnalytics.userLoginAttempt("Silent Login", "Access Token").build();
                    return AuthManager.getInstance().requestSilentAccessToken(context, oAuthParams,
                            null, null, (String) datToken);
                })
                .flatMap(accessTokenResponse -> (ObservableSource<AccessTokenResponse>) handleSilentLoginResponse(context, oAuthParams, isNotMeFlow, (AccessTokenResponse) accessTokenResponse))
                .doOnError(throwable -> TmoAnalytics.userLoginOutcome("Silent Login", "Access Token", false, LoginTimeUtils.getElapsedMillis())
                        .setLoginFailReason(ExceptionFactory.getInstance().describeThrowable(throwable)).build());
    }

    /**
     * Logs the analytics outcome, runs the rebellion check, and sets the silent-login flag. A
     * response with no action is emitted as it is, even when it has no access token; a response
     * with an action opens the NAL actions flow without the login screen.
     */
    private ObservableSource handleSilentLoginResponse(Context context, Map<String, String> oAuthParams, boolean isNotMeFlow, AccessTokenResponse accessTokenResponse) throws Exception {
        AccessTokenResponse silentLogin = accessTokenResponse;
        if (silentLogin.getAccessToken() == null) {
            String description = "";
            if (silentLogin.getErrorDescription() != null && !silentLogin.getErrorDescription().isEmpty()) {
                description = silentLogin.getErrorDescription();
            }
            // The failure reason combines the response code and description, for example
            // "code=401\nmsg=" when no description is given.
            TmoAnalytics.userLoginOutcome("Silent Login", "Access Token", false, LoginTimeUtils.getElapsedMillis())
                    .setLoginFailReason("code=" + accessTokenResponse.getResponseCode() + "\n" + "msg=" + description).build();
        } else {
            TmoAnalytics.userLoginOutcome("Silent Login", "Access Token", true, LoginTimeUtils.getElapsedMillis()).build();
        }
        AndroidUtils.checkRebellionUser(silentLogin, null, RasPrefs.getInstance().readString("com.valsaro.userId", null), context);
        RunTimeVariables.getInstance().setSilentLogin(true);

        final String action = silentLogin.getAction();
        if (action == null || TextUtils.isEmpty(action)) {
            return Observable.just(silentLogin);
        } else {
            boolean showLogin = false;
            return this.launchNalFlow(context, oAuthParams, showLogin, isNotMeFlow, action);
        }
    }

    /**
     * Clears session preferences unless they are already cleared, turns off keep-me-logged-in, and
     * fills UserInfo for either the not-me user (not primary) or the stored primary user. Each
     * call sets a new random transId.
     */
    public final <T> Observable<T> launchNalFlow(Context context, Map<String, String> oAuthParams, boolean showLogin, boolean isNotMeFlow, String action) throws ASDKException {
        if (!RasAuthUtils.isSessionCleared(context)) {
            RasAuthUtils.clearSessionPrefs();
        }
        RunTimeVariables instance = RunTimeVariables.getInstance();
        instance.setKeepMeLogin(false);
        UserInfo userInfo = UserInfo.getInstanceWithContext(context);
        if (isNotMeFlow) {
            userInfo.setBioRegistered(false)
                    .setClientId(RunTimeVariables.getInstance().getClientId())
                    .setPrimaryUser(false)
                    .setUserId(instance.getNotMeUserId())
                    .setTransId(UUID.randomUUID().toString());
        } else {
            userInfo.setBioRegistered(false)
                    .setClientId(RunTimeVariables.getInstance().getClientId())
                    .setPrimaryUser(true)
                    .setUserId(RasPrefs.getInstance().readString("com.valsaro.userId", null))
                    .setTransId(UUID.randomUUID().toString());
        }
        // The activity starts only on subscription and gets the emitter, so its result becomes
        // this Observable's emission. Each subscription opens a new activity.
        return Observable.create(emitter -> {
            openNalActionsActivity(context, userInfo, showLogin, action, oAuthParams, emitter);
        });
    }

    /**
     * Stops and emits the response when it has an error description, has no action, or has a code
     * other than 200. For example, code 200 with action "A" and no error goes on to request action
     * A.
     */
    private ObservableSource handleNalResponse(String datToken, NalControllerImpl nalController, Map<String, String> oAuthParams, String userID, AccessTokenResponse nalResponse) throws Exception {
        if (!TextUtils.isEmpty(nalResponse.getErrorDescription()) ||
                TextUtils.isEmpty(nalResponse.getAction()) ||
                nalResponse.getResponseCode() != 200) {
            return Observable.just(nalResponse);
        }
        return requestNalAction(datToken, nalResponse.getAction(), nalController, oAuthParams, userID);
    }

    /**
     * Keeps asking for session info as long as each response is a 200 with an action and no error
     * description, so multi-step NAL actions resolve into one final response.
     */
    public final ObservableSource<AccessTokenResponse> requestNalAction(String datToken,
                                                         final String action,
                                                         NalControllerImpl nalController,
                                                         Map<String, String> oauthParams,
                                                         String userID) {
        return nalController.fetchSessionInfo(datToken, false, oauthParams, action, userID)
                    .flatMap(valueHolder -> handleNalResult(datToken, action, nalController, oauthParams, userID, valueHolder));
    }

    private ObservableSource handleNalResult(String datToken, String action, NalControllerImpl nalController, Map<String, String> oAuthParams, String userID, ValueHolder nalActionResult) throws Exception {
        // fetchSessionInfo wraps its response in a ValueHolder, and that value is cast to
        // AccessTokenResponse here.
        AccessTokenResponse nalActivityResponse = (AccessTokenResponse) nalActionResult.getValue();
        if (!TextUtils.isEmpty(nalActivityResponse.getErrorDescription()) ||
                TextUtils.isEmpty(nalActivityResponse.getAction()) ||
                nalActivityResponse.getResponseCode() != 200)
        {
            return Observable.just((AccessTokenResponse) nalActionResult.getValue());
        }
        return requestNalAction(datToken, nalActivityResponse.getAction(), nalController, oAuthParams, userID);
    }

    private ObservableSource logoutRemote(Map<String, String> oAuthParams, String token) throws Exception {
        return AuthManager.getInstance().requestLogout(context, oAuthParams, token);
    }

    /**
     * When REM recorded session actions for access_token, they replace the actions in the response
     * rather than being merged into them. The flow report then gets the session TTL and login id,
     * and the first call in the process starts the remote config fetch.
     */
    private void persistSession(Context context, AccessTokenResponse accessTokenResponse) throws Exception {
        List<SessionAction> actions = RemReportManager.getSessionActions("access_token");
        RemTransactionInfo transactionInfo = RemReportManager.getFlowDetails("access_token");

        if (!actions.isEmpty()) {
            accessTokenResponse.getSessionActions().clear();
            accessTokenResponse.getSessionActions().addAll(actions);
        }
        transactionInfo.setSsoTtlRemaining(getSessionTtl());
        transactionInfo.setLoginId(RasPrefs.getInstance().readString("com.valsaro.userId", null));
        RemReportManager.sendFlowReport(context, transactionInfo, currentDatToken(), "access_token");

        fetchConfigIfNeeded(context);
    }

    private void openNalActionsActivity(Context context, UserInfo  userInfo, boolean showLogin, String action, Map<String, String> oAuthParams, ObservableEmitter emitter) throws Exception {
        AsdkLog.i("AsdkImpl: Opening the NALActivity to handle actions");
        NALActivity.startNalActivityForActions(context, userInfo, showLogin, action, oAuthParams, nalView, emitter);
    }

    private void openNalActivity(Context context, UserInfo  userInfo, boolean showLogin, Map<String, String> oAuthParams, ObservableEmitter emitter) throws Exception {
        AsdkLog.i("AsdkImpl: Opening the NALActivity");
        NALActivity.startNalActivity(context, userInfo, showLogin, false, oAuthParams, nalView, emitter);
    }

    /**
     * Builds a crash action and a MISSING_FLOW report, stores and records it, and then always
     * hands the crash to the previous handler. An ASDKException while reporting is only logged, so
     * forwarding still happens.
     */
    private void handleUncaughtException(Context context, Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler, Thread thread, Throwable ex) {
        try {
            SessionAction.Builder builder = new SessionAction.Builder();
            builder.addTimestamp("actionStartTime", Calendar.getInstance().getTimeInMillis())
                    .addCrashAction(ex, Calendar.getInstance().getTimeInMillis());
            RemTransactionInfo info = createRemBuilder("MISSING_FLOW", "login")
                    .build();
            info.setTransStartTimeMillis(NetworkTime.getInstance().getSystemOrCachedTime());

            RemReportManager.setFailureDetails(info, builder, ex, Calendar.getInstance().getTimeInMillis());
            RemReportManager.storeReport(context, "MISSING_FLOW", info);
            RemReportManager.recordAction(context, builder.build(), "MISSING_FLOW");
        } catch (ASDKException e) {
            AsdkLog.e(e.getMessage());
        }
        defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
    }

    /**
     * A successful DAT response fetches the remote config and caches each emitted JSON; a failed
     * one emits an empty string, which is never cached.
     */
    private ObservableSource loadRemoteConfig(Context context, AsdkDatResponse dat) throws Exception {
        if (dat.isSuccessful()) {
            return ConfigAgent.getInstance().fetchJwtConfig(context, dat.getDatToken())
                    .doOnNext(configJson -> cacheConfig(configJson));
        } else {
            return Observable.just("");
        }
    }

    private void cacheConfig(String configJson) throws Exception {
        // An empty or null fetch result leaves the cached config as it was.
        if (configJson == null || configJson.isEmpty()) {
            return;
        }

        if (configPref == null) {
            configPref = ConfigurationPref.getInstance();
        }

        // The key matches loadFeatureConfig's, for example environment "PROD" and client "MyApp"
        // give "prod_myapp". The new config takes effect the next time loadFeatureConfig runs,
        // which happens at construction and in logout.
        String clientId = RunTimeVariables.getInstance().getClientId().toLowerCase();
        String configKey = RunTimeVariables.getInstance().getEnvironment().toLowerCase() + "_" + clientId;
        configPref.writeString(configKey, configJson);
    }

    private ObservableSource fetchDat(String token) throws Exception {
        // Maps the bio preparation result to the agent's DAT stream, which the caller limits to
        // one response.
        return datAgent.getDatForASDK();
    }

    /**
     * The same reporting as persistSession, attached to the sign-up token flow.
     */
    private void persistSessionState(Context context, AccessTokenResponse accessTokenResponse) throws Exception {
        List<SessionAction> actions = RemReportManager.getSessionActions("access_token");
        RemTransactionInfo transactionInfo = RemReportManager.getFlowDetails("access_token");

        if (!actions.isEmpty()) {
            accessTokenResponse.getSessionActions().clear();
            accessTokenResponse.getSessionActions().addAll(actions);
        }
        transactionInfo.setSsoTtlRemaining(getSessionTtl());
        transactionInfo.setLoginId(RasPrefs.getInstance().readString("com.valsaro.userId", null));
        RemReportManager.sendFlowReport(context, transactionInfo, currentDatToken(), "access_token");

        fetchConfigIfNeeded(context);
    }

    /**
     * Error hook for requestAccessToken, recorded under the access_token flow.
     */
    private void handleAccessTokenError(Context context, Throwable throwable) throws Exception {
        recordSessionError(throwable, context, "access_token");
    }

    /**
     * Error hook for requestAccessTokenSignUp, recorded under the access_token flow.
     */
    private void handleAccessTokenFailure(Context context, Throwable throwable) throws Exception {
        recordSessionError(throwable, context, "access_token");
    }

    /**
     * On a successful DAT response, the primary user's UserInfo is filled through the construction
     * context with a new transId, while the bio key and template ids are read through the
     * activity. A failed DAT becomes an error that carries only its message.
     */
    private ObservableSource bioLogin(BioAuthManager bioAuthManager, Activity context, AsdkDatResponse datResponseWrapper) throws Exception {
        if (datResponseWrapper.isSuccessful()) {
            UserInfo userInfo = UserInfo.getInstanceWithContext(this.context);
            userInfo.setBioRegistered(false)
                    .setClientId(RunTimeVariables.getInstance().getClientId())
                    .setPrimaryUser(true)
                    .setUserId(RasPrefs.getInstance().readString("com.valsaro.userId", null))
                    .setTransId(UUID.randomUUID().toString());

            return bioAuthManager.authenticate(userInfo,
                    AuthManager.getInstance().getBioKeyId(context),
                    AuthManager.getInstance().getTemplateId(context),
                    datResponseWrapper.getDatToken(), false);
        } else {
            return Observable.error(new Throwable(datResponseWrapper.getAsdkException().getMessage()));
        }
    }

    private ObservableSource deleteBioTemplate(Activity context, BioAuthManager bioAuthManager, AsdkDatResponse datResponseWrapper) throws Exception {
        // The template id is read before the DAT result is checked; a failed DAT returns an error
        // that carries only the exception message.
        String templateId = AuthManager.getInstance().getTemplateId(context);

        if (!datResponseWrapper.isSuccessful()) {
            return Observable.error(new Throwable(datResponseWrapper.getAsdkException().getMessage()));
        }
        return bioAuthManager.deleteTemplate(datResponseWrapper.getDatToken(),
                UserInfo.getInstanceWithContext(this.context),
                templateId,
                true,
                TemplateId.getBioTemplateDelete());
    }

    public boolean isDatEnabled(){
        // Decides whether the constructor's prefetch also requests an enriched DAT.
        return DatUtils.isDataAvailable(context);
    }

    /**
     * Like launchNalFlow, but always for the primary user and without an action. It clears session
     * preferences when needed and starts the login activity on subscription, with a new transId
     * for each call.
     */
    public final <T> Observable<T> startNalLoginFlow(Context context, Map<String, String> oAuthParams, boolean showLogin) throws ASDKException {
        if (!RasAuthUtils.isSessionCleared(context)) {
            RasAuthUtils.clearSessionPrefs();
        }
        UserInfo userInfo = UserInfo.getInstanceWithContext(context);
        userInfo.setBioRegistered(false)
                .setClientId(RunTimeVariables.getInstance().getClientId())
                .setPrimaryUser(true)
                .setUserId(RasPrefs.getInstance().readString("com.valsaro.userId", null))
                .setTransId(UUID.randomUUID().toString());
        RunTimeVariables.getInstance().setKeepMeLogin(false);

        return Observable.create(emitter -> {
            openNalActivity(context, userInfo, showLogin, oAuthParams, emitter);
        });
    }

    public final void setLanguage(String language) {
        // Only the exact string "en" selects English; any other value, including "EN", selects
        // Spanish.
        AppLocale appLocale = language.equals("en") ? AppLocale.ENGLISH : AppLocale.SPANISH;
        RunTimeVariables.getInstance().setLanguage(appLocale.getId());
    }

    /**
     * One UUID serves as trace id, launch id and activation id, so the analytics of a single
     * silent login share one identifier. A new UUID is made on each call.
     */
    public final void initAnalytics() {
        UUID uuid = UUID.randomUUID();
        TraceId.getInstance().setTraceId(uuid);
        ConnectionSdk.setLaunchId(uuid.toString());
        AnalyticsPrefs.init(context);
        ActivationId.getInstance().setActivationUuid(uuid);
        TmoAnalyticsSdk.initialize(context);
        if (RunTimeVariables.getInstance().isLifeCycleEventsEnabled()) {
            // A lifecycle takes observers on the main thread only; the silent login runs on the caller's thread.
            new Handler(Looper.getMainLooper()).post(() -> ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifeCycle()));
        }
    }


    /**
     * Reads the cached config for the environment and client key, caching the bundled asset first
     * when the key is absent. If the asset read fails, an empty string is cached; the key then
     * exists, so later calls skip the asset and return early until cacheConfig stores a real
     * config.
     */
    public final void loadFeatureConfig() {
        String environment = RunTimeVariables.getInstance().getEnvironment().toLowerCase();
        String clientId = RunTimeVariables.getInstance().getClientId();
        String configKey = environment + "_" + clientId.toLowerCase();
        // if cached config does not exist, use the default config
        if (!configPref.contains(configKey)) {
            String jsonConfig = "";
            try (InputStream is = context.getResources().getAssets().open("default_feature_config.json")) {
                // The buffer is sized from available(), and the loop reads until the end of the
                // stream.
                byte[] buffer = new byte[is.available()];
                //noinspection StatementWithEmptyBody
                while (is.read(buffer) != -1) ;
                jsonConfig = new String(buffer, StandardCharsets.UTF_8);
            } catch (Exception e) {
                AsdkLog.e(e);
            }
            configPref.writeString(configKey, jsonConfig);
        }
        String configString = configPref.readString(configKey, "");
        AsdkLog.v("Configuration for Client :%s", clientId);
        AsdkLog.dJson(configString);

        // With no config text, the flags already in RunTimeVariables stay as they are.
        if (configString == null || configString.isEmpty()) {
            return;
        }

        // Both featureconfig and remconfig are fetched before any flag is set. If either is
        // missing, the JSONException is logged at the catch and no flags change in this call.
        try {
            JSONObject jsonObject = new JSONObject(configString);
            JSONObject featureconfig = jsonObject.getJSONObject("featureconfig");
            JSONObject remconfig = featureconfig.getJSONObject("remconfig");
            // Each flag comes from readFeatureFlag, so a missing key enables the feature, except
            // the multi-carrier token flag.
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.BIO_FACE, readFeatureFlag("enable_face", featureconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.BIO_FINGER_PRINT, readFeatureFlag("enable_fingerprint", featureconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.SIGN_UP, readFeatureFlag("enable_signup", featureconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.FALLBACK_LOGIN, readFeatureFlag("enable_fallback", featureconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.FORGOT_PASSWORD, readFeatureFlag("enable_forgotpassword", featureconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.NOT_ME, readFeatureFlag("enable_notme", featureconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.STAY_LOGIN, readFeatureFlag("enable_stayloggedin", featureconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.UNAUTHENTICATED_PAYMENT, readFeatureFlag("enable_unauthorizedpayment", featureconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.BIO, readFeatureFlag("enable_bio", featureconfig));
            // Stays 86400 unless featureconfig holds a value readable as a long; a value that
            // cannot be read is logged and the default kept.
            long popTokenTTL = 86400L;
            if (featureconfig.has("popTokenTTL")) {
                try {
                    popTokenTTL = featureconfig.getLong("popTokenTTL");
                } catch (JSONException e) {
                    AsdkLog.e(e);
                }
            }
            RunTimeVariables.getInstance().setPopTokenTTL(popTokenTTL);
            // Defaults to 4, and the key name gives hours as the unit; an unreadable value keeps
            // the default.
            long datRefreshRate = 4L;
            if (featureconfig.has("dat_refresh_rate_in_hours")) {
                try {
                    datRefreshRate = featureconfig.getLong("dat_refresh_rate_in_hours");
                } catch (JSONException e) {
                    AsdkLog.e(e);
                }
            }
            RunTimeVariables.getInstance().setDatRefreshRate(datRefreshRate);
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.MULTI_CARRIER_TOKEN, readFeatureFlag("enable_multi_carrier_token",featureconfig));

            //RemConfig Starts
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_NSEEMAIL, readFeatureFlag("enable_nseemail", remconfig));
            // The REM flags are read from remconfig, not featureconfig, with the same defaults.
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_ACCESSTOKEN, readFeatureFlag("enable_accesstoken", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_BIOPUSH, readFeatureFlag("enable_biopush", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_FIRSTNAME, readFeatureFlag("enable_firstname", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_USERPROFILE, readFeatureFlag("enable_userprofile", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_AUTHCODE, readFeatureFlag("enable_authcode", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_SETBIOENABLED, readFeatureFlag("enable_setbioenabled", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_DATTAKEN, readFeatureFlag("enable_dattoken", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_CONFIGSERVICE, readFeatureFlag("enable_configservice", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_LOGOUT, readFeatureFlag("enable_logout", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_DATCERTIFICATE, readFeatureFlag("enable_datcertificate", remconfig));
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.ENABLE_REM_UPDATE_PROFILE, readFeatureFlag("enable_updateprofile", remconfig));
            //RemConfig Ends
        } catch (JSONException e) {
            AsdkLog.e(e.getMessage());
        }

    }

    /**
     * Parses the value's string form, so "true" in any letter case, or JSON true, gives true, and
     * "yes" or "1" give false. A missing or unreadable key defaults to true, except
     * enable_multi_carrier_token, which defaults to false.
     */
    public final boolean readFeatureFlag(String key, JSONObject featureconfig) {
        boolean value = true;
        if (featureconfig.has(key)) {
            try {
                value = Boolean.parseBoolean(featureconfig.getString(key));
            } catch (JSONException e) {
                AsdkLog.e(e);
                value = key.equals("enable_multi_carrier_token") ? false : true;
            }
        } else {
            value = key.equals("enable_multi_carrier_token") ? false : true;
        }

        return value;
    }

    /**
     * The flag is set right after subscribing, not when the fetch succeeds, so later calls skip
     * the fetch whether or not this attempt worked. Errors are only logged.
     */
    public final void fetchConfigIfNeeded(Context context) throws ASDKException {
        if (!RunTimeVariables.getInstance().isConfigServiceCalled()) {
            datAgent.getDatForASDK()
                    .take(1L)
                    .flatMap(datResponseWrapper -> loadRemoteConfig(context, datResponseWrapper))
                    .ignoreElements()
                    .subscribe(() -> {}, t -> AsdkLog.e("Config fetch error: " + t.getMessage()));
            RunTimeVariables.getInstance().setConfigServiceCalled(true);
        }
    }

    /**
     * Resets the stored user fields, then clears local data, with the flag passed on as
     * fromRemoteSignOut. Failures are logged, not thrown.
     */
    public final void clearUserSession(boolean fromForcedLogout) {
        try {
            UserInfo.getInstanceWithContext(context)
                    .setAccessToken("")
                    .setKeepMeLoggedIn(false)
                    .setUserId("")
                    .setPrimaryUser(true)
                    .setAuthCode("")
                    .setBioRegistered(false);

            clearLocalData(fromForcedLogout);
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }
    }

    /**
     * User preferences and forgot-password data are always cleared. DAT, network time and
     * pop-signing preferences are cleared only when the flag is true. Cookie removal runs
     * asynchronously, and its callback only logs the outcome.
     */
    public final void clearLocalData(boolean fromRemoteSignOut) throws ASDKException {
        // Clear User Info
        RasPrefs.getInstance().clear();
        ForgotPasswordPrefs.Companion.getOrCreate().clear();

        // clear SDK caches only when requested
        if (fromRemoteSignOut) {
            DATPrefs.getInstance().clear();
            NetworkTimePrefs.getInstance().clear();
            PopSigningPrefs.getInstance().clear();
        }

        // clear web cookies
        try {
            CookieManager.getInstance().removeAllCookies(value -> {
                String status;
                if (Boolean.TRUE.equals(value)) {
                    status = "have";
                } else {
                    status = "have not";
                }
                AsdkLog.d(String.format("CookieManager cookies %s been cleared", status));
            });
        } catch (AndroidRuntimeException exception) {
            // A WebView failure while clearing cookies is rethrown as an ASDKException, with a
            // fixed message when the original has none.
            throw new ASDKException(exception.getMessage() == null
                                        ? "Failure to clear cookies error."
                                       : exception.getMessage());
        }
    }

    /**
     * Turns the first DAT response into a single token emission or an error, then completes. After
     * onError, RxJava's create emitter ignores the onComplete.
     */
    private void streamDatToken(ObservableEmitter emitter) throws Exception {
        datAgent.getDatForASDK().take(1L).subscribe(resultWrapper -> {
            AsdkLog.d("AsdkImpl: DAT Token response received");
            if (resultWrapper.isSuccessful()) {
                emitter.onNext(resultWrapper.getDatToken());
            } else {
                emitter.onError(new Throwable(resultWrapper.getAsdkException().getMessage()));
            }
            emitter.onComplete();
        });
    }

    /**
     * Runs when bio template removal emits: it clears the session and then calls success.
     */
    private void finishLogout(boolean fromLogout, AsdkContract.Success success, AuthStatus authStatus) throws Exception {
        clearUserSession(fromLogout);
        success.onSuccess();
    }

    /**
     * Feeds logout's Observable.create with one DAT token or an error from the first agent
     * response.
     */
    private void observeDatToken(ObservableEmitter emitter) throws Exception {
        datAgent.getDatForASDK().take(1L).subscribe(new Consumer<AsdkDatResponse>() {
            @Override
            public void accept(AsdkDatResponse resultWrapper) throws Exception {
                AsdkLog.d("AsdkImpl: DAT Token response received");
                if (resultWrapper.isSuccessful()) {
                    emitter.onNext(resultWrapper.getDatToken());
                } else {
                    emitter.onError(new Throwable(resultWrapper.getAsdkException().getMessage()));
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Feeds silentLogin's Observable.create in the same way: one token, or an error carrying only
     * the message.
     */
    private void subscribeDatToken(ObservableEmitter emitter) throws Exception {
        datAgent.getDatForASDK().take(1L).subscribe(new Consumer<AsdkDatResponse>() {
            @Override
            public void accept(AsdkDatResponse resultWrapper) throws Exception {
                AsdkLog.d("AsdkImpl: DAT Token response received");
                if (resultWrapper.isSuccessful()) {
                    emitter.onNext(resultWrapper.getDatToken());
                } else {
                    emitter.onError(new Throwable(resultWrapper.getAsdkException().getMessage()));
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * When online and logged in, the bio template is removed first. Its success clears the session
     * and calls success; its failure calls failure and leaves the session in place. Otherwise the
     * session is cleared locally and success is called at once.
     */
    public final void checkAndRefreshSession(final Activity context,
                                        final AsdkContract.Success success,
                                        final AsdkContract.Failure failure,
                                        boolean fromRemoteSignOut) {
        try {
            if (NetworkUtils.isNetworkAvailable() && UserInfo.getInstanceWithContext(context).isLoggedIn()) {
                removeBioTemplate(context, null)
                        .subscribe(authStatus -> finishLogout(fromRemoteSignOut, success, authStatus),
                                throwable -> failure.onFailure(new ASDKException(throwable.getMessage())));

            } else {
                clearUserSession(fromRemoteSignOut);
                success.onSuccess();
            }
        } catch (ASDKException e) {
            failure.onFailure(e);
        }
    }

    /**
     * Turns the stored expiry into the remaining seconds as a string. It returns null when no
     * expiry is stored, so REM reports then carry a null TTL.
     */
    public final String getSessionTtl() {
        String sessionTTlExpiry = RasPrefs.getInstance().readString("com.valsaro.rassdk_session_ttl", null);
        if (sessionTTlExpiry != null) {
            sessionTTlExpiry = "" + RasAuthUtils.getSecondsUntilExpiry(context, sessionTTlExpiry);
        }
        return sessionTTlExpiry;
    }

    /**
     * Adds the current TTL to the flow's report, records the throwable as an action, and sends the
     * report. If network time is unavailable, the action time is 0.
     */
    public final void recordSessionError(Throwable throwable, Context context, String flowName) throws ASDKException {
        long systemTime;
        RemTransactionInfo remTransactionInfo = RemReportManager.getFlowDetails(flowName);
        remTransactionInfo.setSsoTtlRemaining(getSessionTtl());
        SessionAction.Builder builder = new SessionAction.Builder();
        try {
            systemTime = NetworkTime.getInstance().getSystemOrCachedTime();
        } catch (CustomException.TimeNotAvailableException e) {
            AsdkLog.e("NetworkTime error" + e.getMessage());
            systemTime = 0L;
        }
        RemReportManager.addThrowableInfo(builder, throwable, systemTime, flowName);
        RemReportManager.recordAction(context, builder.build(), flowName);
        RemReportManager.sendFlowReport(context, remTransactionInfo, currentDatToken(), flowName);
    }

    /**
     * Reads the login id and session TTL on each call, so a builder holds the values current when
     * it is created, and either may be null.
     */
    public final RemTransactionInfo.Builder createRemBuilder(String flow, String flowComp) throws ASDKException {
        return new RemTransactionInfo.Builder()
                .withFlow(flow)
                .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
                .withFlowComponent(flowComp)
                .withLoginId(RasPrefs.getInstance().readString("com.valsaro.userId", null))
                .withSsoTtlRemaining(getSessionTtl())
                .withTransId(RunTimeVariables.getInstance().getTransId());
    }

    /**
     * Returns null when the agent cannot supply a DAT; callers pass that null on to REM reports.
     */
    public String currentDatToken() {
        String currentDat = null;
        try {
            currentDat = datAgent.getCurrentDat();
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }
        return currentDat;
    }

    @Override
    public Observable<AsdkDatResponse> getDat() {
        return datAgent.getDat();
    }

    public Observable<AsdkDatResponse> getEnrichedDat() {
        return datAgent.getEnrichedDat();
    }


    /**
     * Calls isLoggedIn first; its result is not used here, and any ASDKException is logged inside
     * it. The enableLogging flag is also passed as the agent's enrich setting.
     */
    public final void initDat(Context context, String environment, boolean enableLogging) throws ASDKException {
            AsdkLog.d("Initialize DAT from Asdk Wrapper");
            isLoggedIn();

            datAgent = new DatSdkAgentImpl.Builder()
                    .setClientId(RunTimeVariables.getInstance().getClientId())
                    .setContext(context)
                    .setEnvironment(environment)
                    .setTransId(RunTimeVariables.getInstance().getTransId())
                    .setEnrich(enableLogging)
                    .build();
    }

    /**
     * A null environment raises MISSING_INPUT; otherwise its name becomes the environment that
     * loadFeatureConfig uses in the config key.
     */
    public final void initEnvironment(Environment environment) throws ASDKException {
        String environmentString;
        if (environment == null) {
            ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT, "Environment Parameter is Empty...");
        } else {
            AsdkLog.d("Initialize Environment from Asdk Wrapper");
            environmentString = environment.name();
            RunTimeVariables.getInstance().setEnvironment(environmentString);
        }
    }
}
