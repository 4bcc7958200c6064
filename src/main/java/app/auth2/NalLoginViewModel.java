/*
 * Runs the login screen's credential checks and every login variant: typed credentials, silent,
 * and biometric login and registration, each in an auth-code or access-token form. Every variant
 * takes one result from dataSource.getDat(), turns an unsuccessful result into an error, and hands
 * the DAT token to a request. Responses and errors then land on LiveData fields the screen
 * observes (loading, errorMessage, actionRequired, success or fallback), with analytics logged
 * along the way. Shared login state lives in the RunTimeVariables singleton. Subscriptions go into
 * one CompositeDisposable that onCleared disposes, and updateNalView arranges the activity's views
 * from a NalView and UserInfo.
 */
package app.auth2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkUtils;
import com.valsaro.commonssdk.prefs.ConfigurationPref;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.LoginTimeUtils;
import com.valsaro.datsdk.utils.DatUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.nalactivitysdk.NALActivity;
import com.valsaro.nalactivitysdk.controller.AuthApi;
import com.valsaro.nalactivitysdk.controller.workers.DeRegisterWorker;
import com.valsaro.nalactivitysdk.models.NalView;
import com.valsaro.nalactivitysdk.models.UserNotMeCustomNal;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.remmodule.RemReportManager;

import auth.AuthManager;
import config.ConfigAgent;
import auth.AuthConfig;
import dat.AsdkDatResponse;
import go.DatController;
import exceptions.ExceptionFactory;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import res.ErrorStrings;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.scheduler.MainThreadSchedulers;
import threading.BackgroundSchedulers;

import java.util.Map;

/**
 * Chains report results through postValue on the LiveData fields below, which may be called from
 * any thread; observers receive the values on the main thread.
 */
public class NalLoginViewModel extends ViewModel {
    /**
     * Login service used for the typed-credential requests and for the config stream watched in
     * subscribeSessionState; it is also handed to DeRegisterWorker when de-registration is
     * scheduled.
     */
    public AuthApi nalController;
    public Context appContext;
    /**
     * Source of the DAT token; every login chain starts with getDat().take(1L), so only the first
     * emitted DAT response is used for each attempt.
     */
    public DatController dataSource;
    /**
     * Must be an NALActivity at runtime: setToolbarVisible and updateNalView cast it, and any
     * other AuthConfig would make them throw ClassCastException.
     */
    public AuthConfig activity;
    /**
     * Collects the subscriptions made here, except the one in fetchConfigService; onCleared
     * disposes it and sets it to null.
     */
    public CompositeDisposable disposables;
    /**
     * Text shown to the user: the invalid-credential or no-network strings, or a server error
     * description taken from a response.
     */
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginEnabled = new MutableLiveData<>();
    /**
     * Posted when an auth-code response succeeds and carries no action to perform.
     */
    public MutableLiveData<AuthCodeResponse> authCodeSuccess = new MutableLiveData<>();
    public MutableLiveData<AuthCodeResponse> authCodeResult = new MutableLiveData<>();
    public MutableLiveData<AccessTokenResponse> accessTokenSuccess = new MutableLiveData<>();
    public MutableLiveData<AccessTokenResponse> accessTokenResult = new MutableLiveData<>();
    /**
     * Progress indicator state; set true when a request starts and set false from doFinally,
     * doOnTerminate or the error and error-description paths.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Carries the action string of a response that asks for a further step instead of a plain
     * success.
     */
    public MutableLiveData<String> actionRequired = new MutableLiveData<>();
    public MutableLiveData<String> statusText = new MutableLiveData<>();
    public MutableLiveData<String> hintText = new MutableLiveData<>();
    public MutableLiveData<String> subtitleText = new MutableLiveData<>();
    /**
     * Set true in the access-token flows when login must switch to the fallback path: a repeated
     * DAT mismatch, sign_up or responseDataJSON messages, FallBackLoginException, or HTTP 400 to
     * 500.
     */
    public MutableLiveData<Boolean> fallbackLogin = new MutableLiveData<>();
    /**
     * Auth-code counterpart of fallbackLogin, posted for the same error cases and the same status
     * range.
     */
    public MutableLiveData<Boolean> showLoginError = new MutableLiveData<>();
    /**
     * Throwables that are not mapped to a specific UI state are posted here unchanged for the
     * screen to handle.
     */
    public MutableLiveData<Throwable> errorEvent = new MutableLiveData<>();
    public MutableLiveData<Throwable> exceptionEvent = new MutableLiveData<>();
    public boolean initialized = false;
    /**
     * Counts DAT token mismatch retries, shared by loginWithAuthCode and loginWithAccessToken; 0
     * means no retry is pending. Any response, or any error other than a mismatch, resets it to 0.
     */
    public int retryCount = 0;

    /**
     * disposables must exist before subscribeSessionState adds to it, and loading starts as false
     * so observers begin with a defined value.
     */
    public NalLoginViewModel(Context appContext, AuthApi controller, DatController prdataSrc, AuthConfig activity) {
        this.appContext = appContext;
        this.nalController = controller;
        this.dataSource = prdataSrc;
        this.activity = activity;
        disposables = new CompositeDisposable();
        setLoading(false);
        subscribeSessionState();
    }

    /**
     * Checks that a username is given and that the password is longer than four characters.
     * Posts an error message when the credentials are not valid.
     *
     * @param username
     * @param password
     * @param authAttempt
     */
    public boolean validateCredentials(String username, String password, boolean authAttempt) {

        boolean isValid = false;
        boolean isUsernameNotEmpty = isNonEmpty(username);
        boolean isValidPassword = false;

        // The password must be non-null and at least five characters long: "abcd" (length 4) fails
        // and "abcde" passes.
        if (password != null && !password.isEmpty() && password.length() > 4) {
            isValidPassword = true;
        }

        if (isUsernameNotEmpty && isValidPassword) {
            isValid = true;
        }
        String errorText;
        // The runtime hint flag picks which of the two string resources becomes the error text.
        if (RunTimeVariables.getInstance().isRnRConfigTextHint()) {
            errorText = appContext.getString(ErrorStrings.invalidCredentialsHint);
        } else {
            errorText = appContext.getString(ErrorStrings.invalidCredentials);
        }
        // All three branches post the same text. Invalid input means an empty username or a short
        // password, and the second or third branch catches either one, so the message is posted
        // for any invalid pair whatever authAttempt is. Valid input posts nothing.
        if (authAttempt && !isValid) {
            errorMessage.postValue(errorText);
        } else if (!isNonEmpty(username)) {
            errorMessage.postValue(errorText);
        } else if (!(password != null && !password.isEmpty() && password.length() > 4)) {
            errorMessage.postValue(errorText);
        }


        // The alert analytics event with the login alert message is built on every call, whether
        // or not the input is valid.
        TmoAnalytics.alertView("").alertMessage(appContext.getString(ErrorStrings.loginAlertMessage)).setAlertTitle("").setPageId("NAL").build();
        return isValid;
    }


    /**
     * Runs an auth-code login without typed credentials. The DAT token and the given OAuth
     * parameters go to AuthManager.requestAuthCode. Its response or error reaches
     * handleSilentAuthCode or handleSilentAuthCodeError on the main thread.
     */
    public void silentAuthCodeLogin(final Context context, final Map<String, String> oauthParams) {
        //use dat repository at this point and then call auth code on SDK call
        setLoading(true);

        // take(1L) completes after the first DAT response, so each call makes at most one request.
        disposables.add(dataSource.getDat()
                .take(1L)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object value) throws Exception {
                        AsdkDatResponse datResponse = (AsdkDatResponse) value;
                        // An unsuccessful DAT response becomes an error carrying its own
                        // exception. That error skips the request and goes straight to the error
                        // consumer.
                        if (datResponse.isSuccessful()) {
                            return Observable.just(datResponse);
                        }
                        return Observable.error(datResponse.getAsdkException());
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                AsdkLog.v(LogMessageBuilder.newBuilder("AuthCode: authCode -> get dat: ").toString());
                    }
                })
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                AsdkLog.v(ErrorMessageFormatter.formatMessage((Throwable) throwable, LogMessageBuilder.newBuilder("AuthCode: authCode -> get dat error: ")));
                    }
                })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object value) throws Exception {
                        AsdkDatResponse datResponse = (AsdkDatResponse) value;
                        // The attempt event is logged only once a DAT token is in hand, just
                        // before the request is sent.
                        TmoAnalytics.userLoginAttempt("Silent Login", "Auth Code").build();
                        return AuthManager.getInstance().requestAuthCode(context, oauthParams, null, null, datResponse.getDatToken());
                    }
                })
                .doFinally(new Action() {
                    // doFinally sits before observeOn, so loading is cleared on the thread that
                    // ended the upstream, after success, error or disposal; setLoading uses
                    // postValue, which accepts any thread.
                    @Override
                    public void run() throws Exception {
                        hideLoadingSilent();
                    }
                })
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object authCodeResponse) throws Exception {
                        handleSilentAuthCode((AuthCodeResponse) authCodeResponse);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object error) throws Exception {
                        handleSilentAuthCodeError((Throwable) error);
                    }
                }));
    }


    /**
     * Access-token variant of silentAuthCodeLogin. It uses AuthManager.requestTokenWithCredentials
     * and routes the result to handleSilentAccessToken or handleSilentAccessTokenError.
     */
    public void silentAccessTokenLogin(final Context context, final Map<String, String> oauthParams) {
        //use dat repository at this point and then call access token on SDK call
        setLoading(true);

        disposables.add(dataSource.getDat()
                .take(1L)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object value) throws Exception {
                        AsdkDatResponse datResponse = (AsdkDatResponse) value;
                        if (datResponse.isSuccessful()) {
                            return Observable.just(datResponse);
                        }
                        return Observable.error(datResponse.getAsdkException());
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                AsdkLog.v(LogMessageBuilder.newBuilder("Access Token: Access Token -> get dat: ").toString());
                    }
                })
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                AsdkLog.v(ErrorMessageFormatter.formatMessage((Throwable) throwable, LogMessageBuilder.newBuilder("Access Token: Access Token -> get dat error: ")));
                    }
                })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object value) throws Exception {
                        AsdkDatResponse datResponse = (AsdkDatResponse) value;
                        TmoAnalytics.userLoginAttempt("Silent Login", "Access Token").build();
                        return AuthManager.getInstance().requestTokenWithCredentials(context, oauthParams, null, null, datResponse.getDatToken());
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // retryAccessTokenLogin only clears loading; no further request is started
                        // from here.
                        retryAccessTokenLogin();
                    }
                })
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object accessTokenResponse) throws Exception {
                        handleSilentAccessToken((AccessTokenResponse) accessTokenResponse);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object error) throws Exception {
                        handleSilentAccessTokenError((Throwable) error);
                    }
                }));
    }


    /**
     * Logs a failed outcome when the token is null and a success otherwise. The fail reason is
     * "code=" plus the status, a newline, then "msg=" plus the description, e.g. code=401 with
     * msg=invalid, or an empty msg when no description is given.
     */
    private void handleSilentAccessToken(AccessTokenResponse response) throws Exception {
        if(response.getAccessToken()==null) {

            String error = "";

            if(response.getErrorDescription() != null && !response.getErrorDescription().isEmpty()) {
                error = response.getErrorDescription();
            }

            AnalyticsLoginEvents.createLoginOutcomeEvent("Silent Login", "Access Token", false)
                    .setLoginFailReason(LogMessageBuilder.newBuilder("code=")
                            .append(response.getResponseCode())
                            .append("\nmsg=")
                            .append(error)
                            .toString())
                    .build();

        } else {
            LoginAnalytics.trackLoginOutcome("Silent Login", "Access Token", true);
        }

        // Set whether or not a token came back, so the silent-login flag is true after any
        // response that reaches this handler.
        RunTimeVariables.getInstance().setSilentLogin(true);

        String action = response.getAction();
        if(action == null && TextUtils.isEmpty(action)) {
            accessTokenSuccess.postValue(response);
        } else {
            actionRequired.postValue(action);
        }
    }

    /**
     * Errors from the DAT step and from the token request both arrive here; the outcome is logged
     * with the exception factory's description and the throwable is posted unchanged.
     */
    private void handleSilentAccessTokenError(Throwable error) throws Exception {
        AnalyticsLoginEvents.createLoginOutcomeEvent("Silent Login", "Access Token", false)
                .setLoginFailReason(ExceptionFactory.getInstance().describeThrowable(error))
                .build();
        errorEvent.postValue(error);
    }

    private void retryAccessTokenLogin() throws Exception {
        setLoading(false);
    }

    private void hideLoadingSilent() throws Exception {
        setLoading(false);
    }

    /**
     * Same handling as handleSilentAccessTokenError, with the outcome labelled as an auth-code
     * attempt.
     */
    private void handleSilentAuthCodeError(Throwable throwable) throws Exception {
        AnalyticsLoginEvents.createLoginOutcomeEvent("Silent Login", "Auth Code", false)
                .setLoginFailReason(ExceptionFactory.getInstance().describeThrowable(throwable))
                .build();
        errorEvent.postValue(throwable);
    }

    /**
     * Mirrors handleSilentAccessToken for auth codes: the outcome is logged, the silent-login flag
     * is set, and the response is routed to authCodeSuccess or actionRequired.
     */
    private void handleSilentAuthCode(AuthCodeResponse authCodeResponse) throws Exception {
        if(authCodeResponse.getAuthCode()==null) {
            String error = "";

            if(authCodeResponse.getErrorDescription() != null && !authCodeResponse.getErrorDescription().isEmpty()) {
                error = authCodeResponse.getErrorDescription();

            }
            AnalyticsLoginEvents.createLoginOutcomeEvent("Silent Login", "Auth Code", false)
                    .setLoginFailReason(LogMessageBuilder.newBuilder("code=")
                            .append(authCodeResponse.getResponseCode())
                            .append("\nmsg=")
                            .append(error)
                            .toString())
                    .build();
        } else {
            LoginAnalytics.trackLoginOutcome("Silent Login", "Auth Code", true);
        }

        RunTimeVariables.getInstance().setSilentLogin(true);

        String action = authCodeResponse.getAction();
        if(action == null && TextUtils.isEmpty(action)) {
            authCodeSuccess.postValue(authCodeResponse);
        } else {
            actionRequired.postValue(action);
        }
    }

    /**
     * Typed-credential auth-code request. It does not set loading itself; login() sets it before
     * calling. The subscriber and error consumer run on the main thread because observeOn comes
     * before them.
     */
    public final void loginWithAuthCode(final String username, final String password, final Map<String, String> oauthParams) {

        disposables.add(dataSource.getDat()
                .take(1L)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object value) throws Exception {
                        AsdkDatResponse datResponse = (AsdkDatResponse) value;
                        if (datResponse.isSuccessful()) {
                            return Observable.just(datResponse);
                        }
                        return Observable.error(datResponse.getAsdkException());
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                AsdkLog.v(LogMessageBuilder.newBuilder("AuthCode: authCode -> get dat: ").toString());
                    }
                })
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                AsdkLog.v(ErrorMessageFormatter.formatMessage((Throwable) throwable, LogMessageBuilder.newBuilder("AuthCode: authCode -> get dat error: ")));
                    }
                })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object value) throws Exception {
                        AsdkDatResponse datResponse = (AsdkDatResponse) value;
                        TmoAnalytics.userLoginAttempt("Login", "Auth Code").build();
                        // The username, password, DAT token and OAuth parameters go to the
                        // controller, whose response is an AuthCodeResponse.
                        return nalController.requestAuthCodeByCode(username, password, datResponse.getDatToken(), oauthParams);
                    }
                })
                .observeOn(MainThreadSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        setLoading(false);
                    }
                })
                .subscribe(new Consumer() {
                        @Override
                        public void accept(Object value) throws Exception {
                            AuthCodeResponse authCodeResponse = (AuthCodeResponse) value;
                            // Any response ends the mismatch retry cycle.
                            retryCount = 0;

                            // A response carrying user callback data is logged as a failed outcome
                            // with that reason, then still passes through the routing below.
                            if(authCodeResponse.getSprintUserCallBackData()!= null) {
                                TmoAnalytics.userLoginOutcome("Login", "Auth Code", false, LoginTimeUtils.getElapsedMillis())
                                        .setLoginFailReason("Sprint User Login")
                                        .build();
                            } else if(authCodeResponse.getAuthCode()==null) {

                                String error = "";

                                if(authCodeResponse.getErrorDescription() != null && !authCodeResponse.getErrorDescription().isEmpty()) {
                                    error = authCodeResponse.getErrorDescription();

                                }
                                AnalyticsLoginEvents.createLoginOutcomeEvent("Login", "Auth Code", false)
                                        .setLoginFailReason(LogMessageBuilder.newBuilder("code=")
                                        .append(authCodeResponse.getResponseCode())
                                        .append("\nmsg=")
                                        .append(error)
                                        .toString())
                                        .build();
                            } else {
                                LoginAnalytics.trackLoginOutcome("Login", "Auth Code", true);
                            }

                            // An error description takes precedence over the status code: it
                            // clears loading and posts the text, and no success, action or
                            // login-error value is posted.
                            if (authCodeResponse.getErrorDescription() != null && !authCodeResponse.getErrorDescription().isEmpty()) {
                                setLoading(false);
                                errorMessage.postValue(authCodeResponse.getErrorDescription());
                            } else {
                                // Status 200 with a non-empty action asks for a further step, and
                                // without one it counts as a success. Codes 400 through 500
                                // inclusive, e.g. 404 or 500, show the login error. Any other
                                // code, e.g. 302 or 503, posts nothing.
                                if (authCodeResponse.getResponseCode() == 200) {
                                    String action = authCodeResponse.getAction();
                                    if (action != null && !action.isEmpty()) {
                                        actionRequired.postValue(authCodeResponse.getAction());

                                    } else {
                                        authCodeSuccess.postValue(authCodeResponse);
                                    }
                                } else if (authCodeResponse.getResponseCode() >= 400 && authCodeResponse.getResponseCode() <= 500) {
                                    setLoading(false);
                                    showLoginError.postValue(true);
                                }
                            }
                        }


                    }, new Consumer() {
                        @Override
                        public void accept(Object value) throws Exception {
                            Throwable error = (Throwable) value;
                            String errDes = error.getMessage();
                            // Any error other than a DAT mismatch clears the retry counter before
                            // the error is routed.
                            if (!(error instanceof CustomException.DatTokenMisMatchException)) {
                                retryCount = 0;
                            }
                            // On the first mismatch the stored DATs are cleared, the whole login
                            // is resubscribed with the same arguments, and retryCount becomes 1. A
                            // second mismatch while it is 1 shows the login error and resets it to
                            // 0, so one retry runs per attempt.
                            if (error instanceof CustomException.DatTokenMisMatchException && retryCount == 0) {
                                DatUtils.clearDats(appContext);
                                loginWithAuthCode(username, password, oauthParams);
                                retryCount++;
                            } else if (error instanceof CustomException.DatTokenMisMatchException) {
                                showLoginError.postValue(true);
                                retryCount = 0;
                            } else if ("sign_up".equals(errDes) || (errDes != null && errDes.toUpperCase().contains("responseDataJSON".toUpperCase()))) {
                                showLoginError.postValue(true);
                            } else if (error instanceof ServiceException.FallBackLoginException) {
                                showLoginError.postValue(true);
                            } else {
                                errorEvent.postValue(error);
                            }
                            // Loading is kept on only while a retry is pending, i.e. right after
                            // the first mismatch.
                            if (retryCount == 0) {
                                setLoading(false);
                            }

                            // Every error, including the mismatch that triggers a retry, logs a
                            // failed outcome with the time elapsed since login() recorded the
                            // start.
                            TmoAnalytics.userLoginOutcome("Login", "Auth Code", false, LoginTimeUtils.getElapsedMillis())
                                    .setLoginFailReason(ExceptionFactory.getInstance().describeThrowable(error))
                                    .build();
                        }
                    }));
    }

    /**
     * Access-token counterpart of loginWithAuthCode, with the same DAT step, retry counter and
     * error tests. The fallback cases post fallbackLogin instead of showLoginError, and responses
     * are routed through handleAccessTokenResponse.
     */
    public final void loginWithAccessToken(final String username, final String password, final Map<String, String> oauthParams) {

        disposables.add(dataSource.getDat()
                .take(1L)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object value) throws Exception {
                        AsdkDatResponse datResponse = (AsdkDatResponse) value;
                        if (datResponse.isSuccessful()) {
                            return Observable.just(datResponse);
                        }
                        return Observable.error(datResponse.getAsdkException());
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                AsdkLog.v(LogMessageBuilder.newBuilder("AccessToken -> get dat: ").toString());
                    }
                })
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                AsdkLog.v(ErrorMessageFormatter.formatMessage((Throwable) throwable, LogMessageBuilder.newBuilder("AccessToken -> get dat error: ")));
                    }
                })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object value) throws Exception {
                        AsdkDatResponse datResponse = (AsdkDatResponse) value;
                        TmoAnalytics.userLoginAttempt("Login", "Access Token").build();
                        return nalController.fetchTokenForCode(username, password, datResponse.getDatToken(), oauthParams);
                    }
                })
                .observeOn(MainThreadSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        setLoading(false);
                    }
                })

                .subscribe(new Consumer() {
                             @Override
                             public void accept(Object value) throws Exception {
                                 AccessTokenResponse accessTokenResponse = (AccessTokenResponse) value;
                                 retryCount = 0;


                                 if(accessTokenResponse.getSprintUserCallBackData()!= null) {
                                     TmoAnalytics.userLoginOutcome("Login", "Access Token", false, LoginTimeUtils.getElapsedMillis())
                                             .setLoginFailReason("Sprint User Login")
                                             .build();
                                 } else if(accessTokenResponse.getAccessToken()==null) {

                                     String error = "";

                                     if(accessTokenResponse.getErrorDescription() != null && !accessTokenResponse.getErrorDescription().isEmpty()) {
                                         error = accessTokenResponse.getErrorDescription();

                                     }

                                     AnalyticsLoginEvents.createLoginOutcomeEvent("Login", "Access Token", false)
                                             .setLoginFailReason(LogMessageBuilder.newBuilder("code=")
                                                     .append(accessTokenResponse.getResponseCode())
                                                     .append("\nmsg=")
                                                     .append(error)
                                                     .toString())
                                             .build();
                                 } else {
                                     LoginAnalytics.trackLoginOutcome("Login", "Access Token", true);
                                 }

                                 // Routing happens only after the outcome has been logged.
                                 handleAccessTokenResponse(accessTokenResponse);
                             }


                         }, new Consumer() {
                             @Override
                             public void accept(Object value) throws Exception {
                                 Throwable error = (Throwable) value;
                                 String errDes = error.getMessage();
                                 if (!(error instanceof CustomException.DatTokenMisMatchException)) {
                                     retryCount = 0;
                                 }
                                 // Same single-retry rule as loginWithAuthCode: the first mismatch
                                 // clears DATs and resubscribes, and a second one posts
                                 // fallbackLogin and resets the counter.
                                 if (error instanceof CustomException.DatTokenMisMatchException && retryCount == 0) {
                                     DatUtils.clearDats(appContext);
                                     loginWithAccessToken(username, password, oauthParams);
                                     retryCount++;
                                 } else if (error instanceof CustomException.DatTokenMisMatchException) {
                                     fallbackLogin.postValue(true);
                                     retryCount = 0;
                                 } else if ("sign_up".equals(errDes) || (errDes != null && errDes.toUpperCase().contains("responseDataJSON".toUpperCase()))) {
                                     fallbackLogin.postValue(true);
                                 } else if (error instanceof ServiceException.FallBackLoginException) {
                                     fallbackLogin.postValue(true);
                                 } else {
                                     errorEvent.postValue(error);
                                 }
                                 if (retryCount == 0) {
                                     setLoading(false);
                                 }
                                 TmoAnalytics.userLoginOutcome("Login", "Access Token", false, LoginTimeUtils.getElapsedMillis())
                                         .setLoginFailReason(ExceptionFactory.getInstance().describeThrowable(error))
                                         .build();
                             }
                         }
                ));
    }

    /**
     * Uses the same precedence as the auth-code routing: an error description first, then 200 with
     * or without an action, then 400 to 500 inclusive, which posts fallbackLogin. Any other status
     * code posts nothing.
     */
    public final void handleAccessTokenResponse(AccessTokenResponse accessTokenResponse) {
        if (accessTokenResponse.getErrorDescription() != null && !accessTokenResponse.getErrorDescription().isEmpty()) {
            setLoading(false);
            errorMessage.postValue(accessTokenResponse.getErrorDescription());
        } else {
            String action = accessTokenResponse.getAction();
            if (accessTokenResponse.getResponseCode() == 200) {
                if (action != null && !action.isEmpty()) {
                    actionRequired.postValue(accessTokenResponse.getAction());
                } else {
                    accessTokenSuccess.postValue(accessTokenResponse);
                }

            } else if (accessTokenResponse.getResponseCode() >= 400 && accessTokenResponse.getResponseCode() <= 500) {
                setLoading(false);
                fallbackLogin.postValue(true);
            }
        }
    }

    /**
     * Posts the no-network string and returns false when no connection is available, so callers
     * can stop before starting a request.
     */
    public final boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable()) {
            errorMessage.postValue(appContext.getString(ErrorStrings.noNetworkConnection));
            return false;
        }
        return true;
    }

    /**
     * Generic Login
     *
     * @param username
     * @param password
     * @param isAuthCode
     */
    public void login(final String username, final String password, final boolean isAuthCode, final Map<String, String> oauthParamsMap) {
        // Validation runs first, so invalid input posts its message and no network check, state
        // change or request follows.
        if (validateCredentials(username, password, false)) {
            if (!checkNetwork()) {
                return;
            }
            // Sets the singleton's flags and OAuth parameters for a typed, non-silent login before
            // loading is shown and the request starts.
            RunTimeVariables.getInstance().setSilentLogin(false);
            RunTimeVariables.getInstance().setClearCache(true);
            RunTimeVariables.getInstance().setShouldDeleteCookies(true);
            setLoading(true);
            // Start time for the elapsed-millis value that the outcome analytics report.
            LoginTimeUtils.setStartTimeMillis(System.currentTimeMillis());
            RunTimeVariables.getInstance().setOauthParams(oauthParamsMap);
            // The flow details are keyed "auth_code" or "access_token" to match the chosen
            // request, and the username is recorded as the login id.
            RemReportManager.getFlowDetails(isAuthCode ? "auth_code" : "access_token").setLoginId(username);
            if (isAuthCode) {
                loginWithAuthCode(username, password, oauthParamsMap);
            } else {
                loginWithAccessToken(username, password, oauthParamsMap);
            }
        }
    }

    /**
     * LiveData keeps only the latest posted value, so a quick true followed by false may reach
     * observers only as false.
     */
    public void setLoading(boolean isLoading) {
        loading.postValue(isLoading);
    }

    /**
     * Unlike login(), checks the network before validation and does not set RunTimeVariables, the
     * start time or the flow details. Request, result and error handling are done by the helper
     * objects that receive this view model.
     */
    public void loginWithCredentials(boolean isAuthCode, final String username, final String password, final Map<String, String> oauthParamsMap) {
        if (!checkNetwork()) return;
        if (validateCredentials(username, password, false)) {
            if (isAuthCode) {
                setLoading(true);
                disposables.add(dataSource.getDat()
                        .take(1L)
                        .flatMap(new AuthCodeFetchFunction(NalLoginViewModel.this, username, isAuthCode, oauthParamsMap))
                        .observeOn(MainThreadSchedulers.mainThread())
                        .doFinally(new AuthCodeHideProgressAction(NalLoginViewModel.this))
                        .subscribe(new AuthCodeSuccessConsumer(NalLoginViewModel.this), new AccessTokenClosedUiErrorHandler(NalLoginViewModel.this)));
            } else {
                setLoading(true);
                disposables.add(dataSource.getDat()
                        .take(1L)
                        .flatMap(new SignInRequestMapper(NalLoginViewModel.this, username, isAuthCode, oauthParamsMap))
                        .observeOn(MainThreadSchedulers.mainThread())
                        .doFinally(new AccessTokenLoginHideProgressAction(NalLoginViewModel.this))
                        .subscribe(new AccessTokenSuccessHandler(NalLoginViewModel.this), new ClosedUiErrorHandler(NalLoginViewModel.this)));

            }
        }
    }

    /**
     * Always clears loading and logs a failed access-token outcome, whatever flow produced the
     * error.
     */
    public final void handleLoginError(Throwable error) {
        setLoading(false);
        TmoAnalytics.userLoginOutcome("Login", "Access Token", false, LoginTimeUtils.getElapsedMillis())
                .setLoginFailReason(ExceptionFactory.getInstance().describeThrowable(error))
                .build();

        // Only a message matching the user-closed-UI description (case-insensitive), an
        // SDKIOException or a set toolbar-close flag posts errorEvent. The flag is reset here, so
        // it affects a single error. Any other error is only logged.
        if ((error.getMessage() != null && error.getMessage().equalsIgnoreCase(ExceptionCode.USER_CLOSED_UI.getErrorDescription()))
                || (error instanceof SDKIOException)
                || RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked()) {
            RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
            errorEvent.postValue(error);
        }
    }

    /**
     * Holds a subscription to the controller's config stream for the view model's lifetime; the
     * emitted values are not used.
     */
    public void subscribeSessionState() {
        disposables.add(nalController.getConfig()
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object webViewAction) throws Exception {
                        // the emitted value is not used here
                    }
                }));
    }

    /**
     * Starts the biometric authentication with either the auth code or the access token flow.
     * isFromPush is handed on to the access token result handlers.
     */
    public void startBioAuthentication(boolean isAuthCode, final boolean isFromPush, Map<String, String> oauthParamsMap) {
        // OAuth parameters are replaced only when a non-empty map is given; null or empty keeps
        // the parameters stored earlier.
        if (oauthParamsMap!=null && !oauthParamsMap.isEmpty()) {
            RunTimeVariables.getInstance().setOauthParams(oauthParamsMap);
        }
        AsdkLog.d("flags: isAuthCode: "+isAuthCode);
        AsdkLog.d("flags: isFromPush: "+isFromPush);
        if (isAuthCode) {
            // The attempt label names fingerprint unless the device biometry is Face ID.
            TmoAnalytics.userLoginAttempt(isNotFaceIdBiometry() ? "Fingerprint_Authentication" : "Face Id_Authentication", "Auth Code").build();
            AsdkLog.d("start bioAuthentication authCode: ");
            LoginTimeUtils.setStartTimeMillis(System.currentTimeMillis());
            setLoading(true);
            disposables.add(dataSource.getDat()
                    .take(1L)
                    .flatMap(new TokenResultMapper(NalLoginViewModel.this))
                    .doOnNext(new AuthCodeDataLogger(NalLoginViewModel.this))
                    .doOnError(new AuthCodeErrorLogger(NalLoginViewModel.this)).flatMap(new SessionRequestMapper(NalLoginViewModel.this)).doOnNext(new AuthCodeLogger(NalLoginViewModel.this))
                    .doOnError(new AuthCodeErrorConsumer(NalLoginViewModel.this))
                    .doOnTerminate(new AuthCodeHideProgressLogAction(NalLoginViewModel.this))
                    .subscribe(new AuthCodeResponseHandler(NalLoginViewModel.this), new AuthCodeErrorHandler(NalLoginViewModel.this)));
        } else {
            TmoAnalytics.userLoginAttempt(isNotFaceIdBiometry() ? "Fingerprint_Authentication" : "Face Id_Authentication", "Access Token").build();
            AsdkLog.d("start bioAuthentication accessToken: ");
            LoginTimeUtils.setStartTimeMillis(System.currentTimeMillis());
            setLoading(true);
            disposables.add(dataSource.getDat()
                    .take(1L)
                    .flatMap(new TokenResultMapperAlt(NalLoginViewModel.this))
                    .doOnNext(new AccessTokenDataLogger(NalLoginViewModel.this))
                    .doOnError(new AccessTokenDataErrorLogger(NalLoginViewModel.this))
                    .flatMap(new ReadTokenFunction(NalLoginViewModel.this))
                    .doOnNext(new AccessTokenLogger(NalLoginViewModel.this))
                    .doOnError(new AccessTokenErrorLogger(NalLoginViewModel.this))
                    .doOnTerminate(new ProgressHideAndLogAction(NalLoginViewModel.this))
                    .subscribe(new BioAccessTokenSuccessHandler(NalLoginViewModel.this, isFromPush),
                            new AccessTokenErrorConsumer(NalLoginViewModel.this, isFromPush)));

        }

    }
    /**
     * Compares the stored biometry type string with the FaceId enum name; any other value, e.g. a
     * fingerprint type, returns true.
     */
    public final boolean isNotFaceIdBiometry() {
        if (BasUtils.getBiometryType().equals(BasUtils.BiometryType.FaceId.name())) {
            return false;
        }
        return true;
    }

    public void startBiometricRegistration(UserInfo bioUserInfo, boolean isAuthCode, Map<String, String> oauthParamsMap) {
        /**
         * Below approach is Common for both Login_Auth and Login_AccessToken flows
         *  1. If isAuthCode is True - Below works like generic login call with Auth Code
         *  2. If isAuthCode is False - Below works like generic login call with Access Token
         *
         */
        setLoading(true);
        if (isAuthCode) {
            // Unlike startBioAuthentication, the map is stored unconditionally, so a null map
            // replaces earlier parameters.
            RunTimeVariables.getInstance().setOauthParams(oauthParamsMap);
            setLoading(true);
            TmoAnalytics.userLoginAttempt(isNotFaceIdBiometry() ? "Fingerprint_Registration" : "Face Id_Registration", "Auth Code").build();
            LoginTimeUtils.setStartTimeMillis(System.currentTimeMillis());
            disposables.add(dataSource.getDat()
                    .take(1L)
                    .flatMap(new AuthCodeRequestFunction(NalLoginViewModel.this, bioUserInfo))
                    .subscribeOn(BackgroundSchedulers.background())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .doFinally(new AuthCodeRegistrationHideProgressAction(NalLoginViewModel.this))
                    .subscribe(new AuthCodeResponseConsumer(NalLoginViewModel.this), new RegistrationErrorConsumer(NalLoginViewModel.this)));
        } else {
            RunTimeVariables.getInstance().setOauthParams(oauthParamsMap);
            setLoading(true);
            TmoAnalytics.userLoginAttempt(isNotFaceIdBiometry() ? "Fingerprint_Registration" : "Face Id_Registration", "Access Token").build();
            LoginTimeUtils.setStartTimeMillis(System.currentTimeMillis());
            disposables.add(dataSource.getDat()
                    .take(1L)
                    .flatMap(new AccessTokenRequestFunction(NalLoginViewModel.this, bioUserInfo))
                    .subscribeOn(BackgroundSchedulers.background())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .doFinally(new AccessTokenHideProgressOnFinishAction(NalLoginViewModel.this))
                    .subscribe(new AccessTokenResultHandler(NalLoginViewModel.this), new AccessTokenErrorHandler(NalLoginViewModel.this)));
        }
    }

    /**
     * Objects that Data cannot carry are assigned to static fields of DeRegisterWorker before
     * enqueueing; only the email flag and the template name go in the input Data. REPLACE cancels
     * any pending work named deRegisterWork, so one de-registration stays queued at a time.
     */
    public void scheduleDeRegister(UserInfo currentUserInfo, boolean shouldSendEmail, TemplateId emailTemplateId, Map<String, String> oauthParamsMap) {
        RunTimeVariables.getInstance().setOauthParams(oauthParamsMap);
        DeRegisterWorker.authApi = nalController;
        DeRegisterWorker.bioService = dataSource;
        DeRegisterWorker.userInfo = currentUserInfo;
        Data workerData = new Data.Builder()
                .putBoolean("SEND_EMAIL", shouldSendEmail)
                .putString("EMAIL_TEMPLATE_ID", emailTemplateId != null ? emailTemplateId.name() : "")
                .build();
        OneTimeWorkRequest mWorkRequest = new OneTimeWorkRequest.Builder(DeRegisterWorker.class)
                .setInputData(workerData)
                .build();
        WorkManager.getInstance(appContext).enqueueUniqueWork("deRegisterWork", ExistingWorkPolicy.REPLACE, mWorkRequest);
    }

    public void fetchConfigService(final Context context) {
        // Guarded by the singleton flag, so the config is fetched once per process unless the flag
        // is reset.
        if (!RunTimeVariables.getInstance().isConfigServiceCalled()) {
            dataSource.getDat()
                    .take(1L)
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object value) throws Exception {
                            AsdkDatResponse datResponse = (AsdkDatResponse) value;
                            if (datResponse.isSuccessful()) {
                                // Only a successful DAT triggers the fetch; otherwise a single
                                // empty string is emitted and dropped.
                                return ConfigAgent.getInstance().fetchJwtConfig(context, datResponse.getDatToken()).doOnNext(new Consumer() {
                                    @Override
                                    public void accept(Object configValue) throws Exception {
                                        String config = (String) configValue;
                                        if (config != null && !config.isEmpty()) {
                                            // The config is stored under the environment and
                                            // client id, lower-cased and joined by an underscore,
                                            // e.g. "QA" and "App1" give "qa_app1"; a null or empty
                                            // config is not written.
                                            ConfigurationPref.getInstance().writeString(RunTimeVariables.getInstance().getEnvironment().toLowerCase() + "_" + RunTimeVariables.getInstance().getClientId().toLowerCase(), config);
                                        }

                                    }
                                });
                            }
                            return Observable.just("");
                        }
                    }).ignoreElements().subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            // nothing to do on completion
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object throwable) throws Exception {
                            AsdkLog.v(ErrorMessageFormatter.formatMessage((Throwable) throwable, LogMessageBuilder.newBuilder("Config: fetch config error: ")));
                        }
                    });
            // The flag is set right after subscribing, not on completion, so later calls skip the
            // fetch whatever the outcome of this one.
            RunTimeVariables.getInstance().setConfigServiceCalled(true);
        }
    }

    /**
     * Null-safe emptiness test used for the username check.
     */
    public final boolean isNonEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * After this, disposables is null, so methods that add subscriptions must not be called on a
     * cleared view model.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
            disposables = null;
        }
    }


    /**
     * Sign-up visibility follows the view's showDescription flag.
     */
    public void setToolbarVisible(NalView nalView) {
        if (nalView.getShowDescription()) {
            ((NALActivity) activity).setSignUpVisible(true);
        } else {
            ((NALActivity) activity).setSignUpVisible(false);
        }
    }

    /**
     * Sections run in order and later ones override earlier view settings: payment text, id field,
     * greeting, not-me and sign-up, stay logged in, close icon. Calls the activity's views
     * directly, so it must run on the main thread.
     */
    public void updateNalView(NalView nalView, UserInfo userInfo) throws ASDKException {
        boolean isNotMeUser = RunTimeVariables.getInstance().isNotMeUser();
        String userIdHint;
        SpannableStringBuilder welcomeMessage = new SpannableStringBuilder("");
        SpannableStringBuilder userNotMeMessage = new SpannableStringBuilder("");
        SpannableStringBuilder paymentText = new SpannableStringBuilder("");
        String userName = "";
        boolean minPasswordLength = false;
        NALActivity activity = (NALActivity) this.activity;

        // Custom details supply the title, the first name, the isEnabled flag kept in
        // minPasswordLength, the not-me text and the footer. Without them the texts stay empty and
        // the flag stays false.
        if (nalView.getCustomDetails() != null) {
            if (nalView.getCustomDetails().getTitleText() != null) {
                welcomeMessage = nalView.getCustomDetails().getTitleText();
            }
            if (userInfo.getFirstName() != null) {
                userName = userInfo.getFirstName();
            }
            if (nalView.getCustomDetails().isEnabled()) {
                minPasswordLength = nalView.getCustomDetails().isEnabled();
            }
            UserNotMeCustomNal notMeCustomNal = nalView.getCustomDetails().getNotMeDetails();
            if (notMeCustomNal != null) {
                userNotMeMessage = notMeCustomNal.getText();
            }
            if (nalView.getCustomDetails().getFooterText() != null) {
                paymentText = nalView.getCustomDetails().getFooterText();
            }
        }

        //update paymentText
        if (paymentText != null && (paymentText.length() != 0
                || RunTimeVariables.getInstance().configServiceEnabled(ConfigService.UNAUTHENTICATED_PAYMENT))) {
            // Shown when the footer text is non-empty or the unauthenticated-payment config
            // service is enabled; in the second case an empty text may be shown.
            activity.paymentText.setVisibility(View.VISIBLE);
            activity.paymentText.setText(paymentText);
        } else {
            activity.paymentText.setVisibility(View.GONE);
            activity.paymentText.setText("");
        }

        // The stored user id and first name decide whether the user is greeted by name and whether
        // the id field is locked.
        userIdHint = userInfo.getUserId();
        String firstName = userInfo.getFirstName();

        //user id field state
        boolean areCredentialsEmpty = userIdHint != null && !userIdHint.isEmpty();
        // With showSubtitle the id field is always visible and is enabled only when a stored id
        // exists. Without it, a stored id hides and disables the field, and with no stored id the
        // field is left as it is.
        if (nalView.getShowSubtitle()) {
            if (userIdHint != null && !userIdHint.isEmpty()) {
                activity.setUserIdEnabled(true);
            } else {
                activity.setUserIdEnabled(false);
            }
            activity.setUserIdVisible(true);
        } else {
            if (userIdHint != null && !userIdHint.isEmpty() && areCredentialsEmpty) {
                activity.setUserIdEnabled(false);
                activity.setUserIdVisible(false);
            }
        }

        //a known user id and first name get the personal welcome, otherwise the default one
        if (areCredentialsEmpty && firstName != null && !firstName.isEmpty()) {
            // Personal greeting path, taken when a stored user id and a first name both exist; the
            // config body, label and subtitle replace the empty defaults where present.
            SpannableStringBuilder configMessage = new SpannableStringBuilder("");
            String configName = "";
            SpannableStringBuilder configSubMessage = new SpannableStringBuilder("");

            if (nalView.getCustomDetails() != null) {

                if (nalView.getCustomDetails().getBodyText() != null) {
                    configMessage = nalView.getCustomDetails().getBodyText();
                }

                if (nalView.getCustomDetails().getLabel() != null) {
                    configName = nalView.getCustomDetails().getLabel();
                }

                if (nalView.getCustomDetails().getSubtitleText() != null) {
                    configSubMessage = nalView.getCustomDetails().getSubtitleText();
                }
            }

            // showCta shows the avatar initial from the config label, or from the first name when
            // the label is empty; otherwise the avatar is hidden and the hint icon shown.
            if (nalView.getShowCta()) {
                if (configName.equalsIgnoreCase("")) {
                    activity.setAvatarInitial(firstName);
                } else {
                    activity.setAvatarInitial(configName);
                }
            } else {
                activity.avatarText.setVisibility(View.GONE);
                activity.hintIcon.setVisibility(View.VISIBLE);
            }

            // showIcon sets the name and subtitle messages, again preferring the config label over
            // the first name.
            if (nalView.getShowIcon()) {
                if (configName.equalsIgnoreCase("")) {
                    activity.setMessages(firstName, configSubMessage);
                } else {
                    activity.setMessages(configName, configSubMessage);
                }
            } else {
                // Without showIcon, a non-empty config body replaces the default title and is
                // paired with the custom subtitle string.
                if (configMessage != null && configMessage.length() != 0) {
                    activity.messageText.setText(configMessage);
                    activity.subMessageText.setText(activity.getString(ErrorStrings.customWelcomeSubtitle));
                } else {
                    activity.messageText.setText(activity.getString(ErrorStrings.defaultWelcomeTitle));
                    activity.subMessageText.setText(activity.getString(ErrorStrings.defaultWelcomeSubtitle));
                }
            }
            activity.loginButton.setText(activity.getString(ErrorStrings.loginButtonLabel));
        } else {
            // Path for a user with no stored id or no first name: no avatar, the custom title or
            // empty text, and an editable id field.
            activity.avatarText.setVisibility(View.GONE);
            activity.hintIcon.setVisibility(View.VISIBLE);
            activity.setMessage(welcomeMessage);
            activity.setUserIdEnabled(true);
        }

        // Sign Up & Not me visibility. Using isNotMeUser to see if Not me is clicked or not
        if (isNotMeUser) {
            // After not-me was chosen, the id field is reopened and shown, the not-me link hidden
            // and sign-up shown, overriding the id field section above.
            setToolbarVisible(nalView);

            activity.setNotMeVisible(false, "");
            activity.setUserIdEnabled(true);
            activity.setUserIdVisible(true);
            activity.setSignUpVisible(true);

            if (userNotMeMessage.length() >= 0) {
                activity.setMessage(userNotMeMessage);
            }

        } else {
            // A remembered user gets sign-up hidden and the id field locked with the stored id.
            if (areCredentialsEmpty) {
                activity.setSignUpVisible(false);

                // Text already in the field is kept; an empty field receives the stored id.
                if (activity.userIdField.length() > 0 && !userIdHint.isEmpty()) {
                    // keep the text already in the field
                } else {
                    activity.userIdField.setText(userIdHint);
                }
                activity.setUserIdEnabled(false);
                activity.setNotMeVisible(true, "");
                // With showImage, the link text is the custom first name when the isEnabled flag
                // is set and a name exists, the stored first name when only the flag is set, and
                // otherwise "me". Without showImage the link is hidden.
                if (nalView.getShowImage()) {
                    String customNotMeText;
                    if (!userName.equalsIgnoreCase("") && minPasswordLength) {
                        customNotMeText = userName;
                        activity.setNotMeVisible(true, customNotMeText);
                    } else if (minPasswordLength)
                        activity.setNotMeVisible(true, firstName);
                    else
                        activity.setNotMeVisible(true, "me");

                } else {
                    activity.setNotMeVisible(false, firstName);
                }
            } else {
                // With no stored id, sign-up follows showDescription and the not-me link is
                // hidden; an empty, non-null id reopens the field.
                setToolbarVisible(nalView);
                activity.setNotMeVisible(false, firstName);
                if ((userIdHint != null && userIdHint.isEmpty())) {
                    activity.setUserIdEnabled(true);
                }
            }
        }

        //Stay Logged in visibility
        boolean isBioReg = userInfo.isBioEnabled() && userInfo.isBioRegistered();
        // Stay logged in shows only when showTitle is set, the user is not both bio-enabled and
        // bio-registered, and not-me was not chosen.
        boolean isNotMeUserFlag = !RunTimeVariables.getInstance().isNotMeUser();

        if (nalView.getShowTitle()) {
            if (isBioReg) {
                activity.setStayLoggedInVisible(false);
            } else {
                activity.setStayLoggedInVisible(isNotMeUserFlag);
            }
        } else {
            activity.setStayLoggedInVisible(false);
        }


        //Based on showFooter, show/hide CloseIcon.
        if (nalView.getShowFooter()) {
            activity.closeIcon.setVisibility(View.VISIBLE);
        } else {
            activity.closeIcon.setVisibility(View.GONE);
        }
    }
}
