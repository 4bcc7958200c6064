/*
 * Runs the native login screen and reports its outcome through two channels: the static
 * ObservableEmitter handed to the static start methods and, when the launch Intent carries an
 * activity_contract_request above zero, an activity result Intent. onCreate reads the launch
 * extras, binds the views, builds a NalLoginViewModel through AuthViewModelFactory and registers
 * LiveData observers. Clicks either call the view model or build RxJava chains on
 * viewModel.dataSource.getDat(), and the view model answers through those observers. A successful
 * response reaches handleAuthCodeResponse or handleAccessTokenResponse, which may offer biometric
 * setup before finishWithAuthCode or finishWithAccessToken emit and finish. The static customView
 * and resultSubject are shared across instances, and the RunTimeVariables and RasPrefs singletons
 * hold flags such as not-me, silent login and whether the bio prompt was already shown.
 */
package com.valsaro.nalactivitysdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.actions.domain.model.ActionsResult;
import com.valsaro.actions.ui.ActionsActivity;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.ras.sdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.ActivityUtilsKt;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.LocaleUpdater;
import com.valsaro.datsdk.DatSdkAgentImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.nalactivitysdk.controller.NalControllerDatImpl;
import com.valsaro.nalactivitysdk.controller.NalControllerImpl;
import com.valsaro.nalactivitysdk.models.AccessTokenOutput;
import com.valsaro.nalactivitysdk.models.AuthCodeOutput;
import com.valsaro.nalactivitysdk.models.NalView;
import com.valsaro.nalactivitysdk.util.AndroidUtils;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

import nalui.ColorRes;
import nalui.IdRes;
import nalui.IntegerRes;
import nalui.LayoutRes;
import nalui.NalTextWatcher;
import nalui.StringRes;
import nalui.StyleRes;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import app.auth2.AccessTokenHideProgressAction;
import app.auth2.ForgotPasswordAuthCodeSuccessHandler;
import app.auth2.AuthCodeForgotPasswordErrorHandler;
import app.auth2.AuthTokenRequestFunction;
import app.auth2.NalLoginViewModel;
import app.auth2.AuthCodeSignUpSuccessHandler;
import app.auth2.UnwrapDataFunction;
import app.auth2.AuthViewModelFactory;
import app.auth2.DataToSingleFunction;
import app.auth2.AuthCodeSignUpErrorHandler;
import app.auth2.AuthCodeHideProgressOnFinishAction;
import app.auth2.ForgotPasswordAccessTokenHandler;
import app.auth2.AuthCodeSignUpHideProgressAction;
import app.auth2.ServiceCallFunction;
import app.auth2.AccessTokenForgotPasswordErrorHandler;
import app.auth2.AccessTokenResponseConsumer;
import app.auth2.ProgressHideAction;
import app.auth2.ProfileFetchMapper;
import app.auth2.ErrorConsumer;
import app.auth2.AccessTokenRequestMapper;
import app.auth2.WebActionHideProgressAction;
import app.auth2.ResultPayloadMapper;
import app.auth2.AuthRequestMapper;
import app.auth2.ResultPayloadMapperAlt;
import app.auth2.SignUpAccessTokenConsumer;
import app.auth2.SignUpErrorConsumer;
import app.auth2.ResultToSingleFunction;
import app.auth2.UnwrapResultFunction;
import auth.AuthConfig;

import exceptions.ExceptionFactory;
import auth.AuthManager;
import bio.BioAuthManager;

import io.reactivex.ObservableEmitter;

/**
 * This activity is called when NAL user login is expected.
 */
public class NALActivity extends AppCompatActivity implements AuthConfig {

    /**
     * Shared by every instance: launchActivity sets it when given a view, onCreate replaces it
     * from the CUSTOM_NAL_VIEW_KEY extra for result launches, and onDestroy resets it to null, so
     * a later launch without a view gets the defaults from prepareView.
     */
    public static NalView customView;
    public ConstraintLayout rootLayout;
    public TextInputEditText userIdField;
    public TextInputEditText passwordField;
    public Button loginButton;
    public Button fingerprintButton;
    public ImageView closeIcon;
    public TextView forgotPasswordText;
    public TextView signUpText;
    public TextView notMeText;
    public ImageView hintIcon;
    public TextView avatarText;
    public TextView messageText;
    public TextView subMessageText;
    public TextView showPasswordText;
    public TextView paymentText;
    public SwitchMaterial stayLoggedInSwitch;
    public ContentLoadingProgressBar progressBar;
    public View progressOverlay;
    /**
     * Filled from the OAUTH_PARAMS extra in onCreate, with client_id added when missing. It is
     * changed in place: the sign-up click puts login_hint into it, so later requests from this
     * activity carry that hint too.
     */
    public Map<String, String> oauthParams;

    /**
     * Static emitter set by launchActivity before the activity exists. The finish methods send the
     * response through onNext, while close, payment and login errors send onError. Most emissions
     * first check that it is non-null and not disposed.
     */
    public static ObservableEmitter resultSubject;
    public UserInfo userInfo;
    /**
     * Chooses between the auth-code and access-token paths for forgot password, sign-up, web
     * actions and the bio dialog buttons.
     */
    public boolean isAuthCode;
    public String actions;
    /**
     * Read from IS_FALLBACK_LOGIN. When true, the login button calls loginWithCredentials instead
     * of login, and both response handlers skip the bio prompt and finish at once.
     */
    public boolean fallbackLogin;
    public RasPrefs rasPrefs;
    /**
     * Set true by the fingerprint button and false by the login button. After a successful login,
     * showBioPrompt reads it to start biometric registration directly instead of asking first.
     */
    public boolean fingerprintRequested;
    /**
     * Stays -1 unless the launch extras carry activity_contract_request. A value above zero means
     * the screen was started for a result: the root layout starts hidden, startLogin runs from
     * onCreate, and the finish methods set a result. 2345 selects the auth-code path, and 3456 or
     * 4567 the access-token path.
     */
    public int activityContractRequest = -1;
    /**
     * Built and stored in startLogin. finishWithError and the finish methods later add the session
     * TTL and login id, then send it, so it must exist before any of them run.
     */
    public RemTransactionInfo datRequest;
    public Context appContext;
    /**
     * Set right before finishWithAuthCode runs, because that method emits and returns whatever
     * this field holds.
     */
    public AuthCodeResponse authCodeResponse;
    /**
     * Set right before finishWithAccessToken runs, because that method emits and returns whatever
     * this field holds.
     */
    public AccessTokenResponse accessTokenResponse;
    /**
     * onDestroy clears its activity field so the controller stops pointing at a destroyed screen.
     */
    public NalControllerImpl controller;
    public NalLoginViewModel viewModel;

    /**
     * Registering in the constructor happens before the activity reaches STARTED, which AndroidX
     * requires of registerForActivityResult. Results from ActionsActivity arrive in
     * onActionsResult.
     */
    public NALActivity() {
        registerForActivityResult(new ActionsActivity.ActionsActivityResultContract(), this::onActionsResult);
    }

    /**
     * Packs the arguments under the keys onCreate reads back. oauthParams is cast to HashMap for
     * putSerializable, so callers must pass a HashMap or the cast throws ClassCastException.
     */
    @Keep
    public static void startNalActivity(Context context, UserInfo userInfo, boolean isAuthCode, boolean
            isFallbackLogin, Map<String, String> oauthParams, NalView nalView, ObservableEmitter sub) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("USER_INFO_KEY", userInfo);
        bundle.putBoolean("IS_AUTHCODE", isAuthCode);
        bundle.putBoolean("IS_FALLBACK_LOGIN", isFallbackLogin);
        bundle.putSerializable("OAUTH_PARAMS", (HashMap<String, String>) oauthParams);

        Intent intent = new Intent(context, NALActivity.class).putExtras(bundle);
        launchActivity(context, intent, nalView, sub);
    }

    /**
     * Same as startNalActivity, but it adds ACTIONS and forces IS_FALLBACK_LOGIN to true. onCreate
     * then posts the actions to actionRequired and keeps the root layout hidden, because actions
     * is non-empty.
     */
    @Keep
    public static void startNalActivityForActions(Context context, UserInfo userInfo, boolean isAuthCode,
                                                  String actions,
                                                  Map<String, String> oauthParams,
                                                  NalView nalView, ObservableEmitter sub) {
        Bundle bundle = new Bundle();
        bundle.putString("ACTIONS", actions);
        bundle.putParcelable("USER_INFO_KEY", userInfo);
        bundle.putBoolean("IS_AUTHCODE", isAuthCode);
        bundle.putBoolean("IS_FALLBACK_LOGIN", true);
        bundle.putSerializable("OAUTH_PARAMS", (HashMap<String, String>) oauthParams);

        Intent intent = new Intent(context, NALActivity.class).putExtras(bundle);
        launchActivity(context, intent, nalView, sub);
    }

    /**
     * Stores the emitter and the optional view in static fields before starting, so the new
     * instance can read them in onCreate. A null nalView keeps whatever customView already holds.
     */
    public static void launchActivity(final Context context, final Intent intent, final NalView nalView, ObservableEmitter sub) {
        resultSubject = sub;
        if (nalView != null) {
            customView = nalView;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // A finishing or destroyed caller can't start the screen, so the subscriber gets
            // USER_CLOSED_UI at once and nothing is launched.
            if (activity.isFinishing() || activity.isDestroyed()) {
                if (resultSubject != null) {
                    resultSubject.onError(new CustomException.RequestCanceledException(
                            ExceptionCode.USER_CLOSED_UI.getErrorCode(), ExceptionCode.USER_CLOSED_UI.getErrorDescription()));
                }
                return;
            }
            context.startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that isn't an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Checks in a fixed order: an access token first, then an auth code, and otherwise the
     * exception. The auth code goes through authCodeSuccess, so it reaches forwardAuthCode through
     * the observer like any other success.
     */
    private void onActionsResult(final ActionsResult actionsResult) {
        if (actionsResult.getAccessTokenResponse() != null) {
            viewModel.handleAccessTokenResponse(actionsResult.getAccessTokenResponse());
        } else if (actionsResult.getAuthCodeResponse() != null) {
            viewModel.authCodeSuccess.postValue(actionsResult.getAuthCodeResponse());
        } else {
            viewModel.handleLoginError(actionsResult.getException());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because setTheme must come before the window content is
        // created. Any failure here, such as missing extras, is only logged.
        try {
            activityContractRequest = getIntent().getExtras().getInt("activity_contract_request");
            if (activityContractRequest > 0) {
                RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
                boolean isNotMeUser = runTimeVariables.isNotMeUser();
                // Not-me users are checked against the not-me session and everyone else against
                // the regular one. For example, isNotMeUser false with a valid regular session
                // selects the silent theme and sets silentLogin to true.
                boolean shouldDisplaySpinner = (isNotMeUser && RasAuthUtils.isNotMeSessionValid()) || (!isNotMeUser && RasAuthUtils.isSessionValid(getApplicationContext()));
                if (shouldDisplaySpinner) {
                    this.setTheme(StyleRes.silentLoginTheme);
                    RunTimeVariables.getInstance().setSilentLogin(true);
                } else {
                    RunTimeVariables.getInstance().setSilentLogin(false);
                }
            }
        } catch (Exception e) {
            AsdkLog.e(e);
        }
        super.onCreate(savedInstanceState);
        ActivityUtilsKt.preventScreenshots(this);
        LocaleUpdater localeUpdater = new LocaleUpdater();
        // The locale is updated before setContentView so the inflated layout uses the chosen
        // language.
        localeUpdater.updateLocale(this, AppLocale.getLanguage(RunTimeVariables.getInstance().getLanguage()));
        setContentView(LayoutRes.activityNal);
        appContext = this;
        // Reset on every launch; the finish methods later call viewModel.fetchConfigService.
        RunTimeVariables.getInstance().setConfigServiceCalled(false);
        try {
            rasPrefs = RasPrefs.getInstance();
            userInfo = UserInfo.getInstanceWithContext(getApplicationContext());
            // Cleared on each launch. onFallbackLoginConfirmed sets it again, and the response
            // handlers read it to skip the bio prompt.
            rasPrefs.writeBoolean("isFallbackLogin", false);
        } catch (Exception e) {
            AsdkLog.e(e);
        }

        // get reference to all views
        rootLayout = findViewById(IdRes.rootLayout);
        closeIcon = findViewById(IdRes.closeIcon);
        hintIcon = findViewById(IdRes.hintIcon);
        userIdField = findViewById(IdRes.userIdField);
        passwordField = findViewById(IdRes.passwordField);
        fingerprintButton = findViewById(IdRes.fingerprintButton);
        stayLoggedInSwitch = findViewById(IdRes.stayLoggedInSwitch);
        forgotPasswordText = findViewById(IdRes.forgotPassword);
        loginButton = findViewById(IdRes.loginButton);
        signUpText = findViewById(IdRes.signUp);
        notMeText = findViewById(IdRes.notMe);
        avatarText = findViewById(IdRes.avatarText);
        messageText = findViewById(IdRes.messageText);
        subMessageText = findViewById(IdRes.subMessageText);
        showPasswordText = findViewById(IdRes.showPassword);
        TextInputLayout userIdFieldLayout = findViewById(IdRes.userIdLayout);
        TextInputLayout passwordFieldLayout = findViewById(IdRes.passwordLayout);
        progressBar = findViewById(IdRes.progressBar);
        progressOverlay = findViewById(IdRes.progressOverlay);
        paymentText = findViewById(IdRes.payment);

        // The hint is set only when there is no custom view or the custom view shows the button;
        // otherwise the layout's own hint stays.
        if (customView == null || customView.getShowButton()) {
            if (RunTimeVariables.getInstance().isRnRConfigTextHint()) {
                userIdField.setContentDescription(getResources().getString(StringRes.userHintText));
                userIdFieldLayout.setHint(getResources().getString(StringRes.userHintText));
            } else {
                userIdField.setContentDescription(getResources().getString(StringRes.userName));
                userIdFieldLayout.setHint(getResources().getString(StringRes.userName));
            }
        }
        passwordFieldLayout.setContentDescription(getResources().getString(StringRes.password));
        passwordFieldLayout.setHint(getResources().getString(StringRes.password));

        // Initial visibility only; onResume sets it again with the bio-enabled and not-me checks
        // added.
        boolean isBioLogin = BasUtils.isBiometricLoginAvailable();
        fingerprintButton.setVisibility(isBioLogin ? View.VISIBLE : View.GONE);
        forgotPasswordText.setEnabled(RunTimeVariables.getInstance().configServiceEnabled(ConfigService.FORGOT_PASSWORD));
        userIdField.addTextChangedListener(new NalTextWatcher(this));
        // Runs before viewModel is assigned. That works because the listeners read viewModel only
        // when clicked, after onCreate has finished.
        setListeners();

        Bundle extras = getIntent().getExtras();
        // A launch without OAUTH_PARAMS leaves oauthParams null, and the containsKey call below
        // then throws.
        oauthParams = (HashMap<String, String>) extras.getSerializable("OAUTH_PARAMS");

        if (!oauthParams.containsKey("client_id")) {
            oauthParams.put("client_id", RunTimeVariables.getInstance().getClientId());
        }

        // The parceled user from the launch extras replaces the instance loaded from context;
        // without one, the loaded instance stays.
        UserInfo temp = extras.getParcelable("USER_INFO_KEY");
        if (temp != null) {
            userInfo = temp;
        }
        fallbackLogin = (extras.getBoolean("IS_FALLBACK_LOGIN"));
        actions = extras.getString("ACTIONS");
        isAuthCode = (extras.getBoolean("IS_AUTHCODE"));
        // Read again from the same key; this value wins over the one read inside the try at the
        // top.
        activityContractRequest = extras.getInt("activity_contract_request");
        if (activityContractRequest > 0) {
            // For result launches the header view comes from the Intent, replacing any static
            // value.
            final Parcelable parcelable = extras.getParcelable("CUSTOM_NAL_VIEW_KEY");
            customView = (NalView) parcelable;
        }
        controller = new NalControllerImpl(this, userInfo);
        AuthViewModelFactory viewModelFactory = new AuthViewModelFactory(this.appContext, controller,
                new NalControllerDatImpl(this.appContext, userInfo, RunTimeVariables.getInstance().getEnvironment()), this);
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes. It must exist before prepareView and observeViewModel, which both use it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NalLoginViewModel.class);

        // The form stays hidden for result and actions launches. Only startLogin makes it visible
        // again, and only when no session is valid.
        if (activityContractRequest > 0 || !TextUtils.isEmpty(actions)) {
            rootLayout.setVisibility(View.GONE);
        }

        try {
            // May schedule bio de-registration and pre-fills the stored user id. An ASDKException
            // only gets logged, and setup goes on.
            prepareView(customView, userInfo);
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }

        // LiveData hands its latest value to a new observer, so values posted before this call are
        // still delivered once the activity is started.
        observeViewModel();

        AppLifeCycle appLifeCycle = new AppLifeCycle();
        appLifeCycle.initialize();

        if (fallbackLogin) {
            // Posting to actionRequired leads to runWebAction through the observer.
            if (actions != null && !TextUtils.isEmpty(actions)) {
                viewModel.actionRequired.postValue(actions);
            }
        }
        TmoAnalytics.activityLaunch("NALActivity").componentId(getClass().getName()).build();

        try {
            SessionAction sessionAction = new SessionAction.Builder()
                    .addExtraAction(new Pair<>("actionName", "nal_render"))
                    .addTimestamp("actionStartTime", NetworkTime.getInstance().getSystemOrCachedTime()).build();
            // Records a nal_render action with a network or cached timestamp under the current
            // flow name.
            RemReportManager.recordAction(appContext, sessionAction, isAuthCode ? "auth_code" : "access_token");
        } catch (ASDKException e) {
            AsdkLog.e(e, "Could not send rem report");
        }

        try {
            if (activityContractRequest > 0) {
                // Only result launches start login on their own. A failure becomes an error
                // result, and the screen closes.
                startLogin(oauthParams);
            }
        } catch (ASDKException e) {
            finishWithError(e);
            finish();
        }
    }

    public final void setListeners() {
        closeIcon.setOnClickListener(this::onCloseClicked);
        fingerprintButton.setOnClickListener(this::onFingerprintClicked);
        passwordField.setOnEditorActionListener(this::onEditorAction);
        // Only stores the choice. The response handlers write it to keep_me_login preferences on
        // success for users who aren't not-me.
        stayLoggedInSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                TmoAnalytics.switchClickEvent("switch", "StayLoggedIn", "page",
                        buttonView.isChecked(), "NAL").componentId(getClass().getName()).build();
                RunTimeVariables.getInstance().setKeepMeLogin(isChecked);
            }
        });
        showPasswordText.setOnClickListener(this::onPasswordVisibilityToggled);

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TmoAnalytics.buttonClickEvent("ForgotPassword", "page", "NAL").componentId(getClass().getName())
                        .urlDestination("url").pageDestination("ForgotPasswordScreen").build();
                // The attempt label reads the global isAuthCode flag, while the request below
                // branches on this activity's field.
                if (RunTimeVariables.getInstance().isAuthCode()) {
                    TmoAnalytics.userLoginAttempt("Login", "Auth Code Forgot Password").build();
                } else {
                    TmoAnalytics.userLoginAttempt("Login", "Access Token Forgot Password").build();
                }
                String userId = userIdField.getText().toString().trim();
                String invalidUserIdMessage = RunTimeVariables.getInstance().isRnRConfigTextHint()
                        ? viewModel.appContext.getString(StringRes.userHintErrorText)
                        : viewModel.appContext.getString(StringRes.userNameErrorText);
                // An empty user id shows the matching error through errorMessage, which
                // showDialogError turns into a dialog. No request is made.
                if (!viewModel.isNonEmpty(userId)) {
                    viewModel.errorMessage.postValue(invalidUserIdMessage);
                } else if (viewModel.checkNetwork()) {
                    viewModel.setLoading(true);
                    RemReportManager.getFlowDetails(isAuthCode ? "auth_code" : "access_token").setLoginId(userId);
                    // Tells onStart not to auto-start bio authentication when this screen comes
                    // back to the front; onStart then clears the flag.
                    RunTimeVariables.getInstance().setFromForgotPassword(true);
                    if (isAuthCode) {
                        // Takes only the first DAT emission, maps it through the auth-code helpers
                        // and delivers on the main thread. doOnTerminate hides the spinner on
                        // success or error but not on dispose. The disposable is kept in
                        // viewModel.disposables.
                        viewModel.disposables.add(viewModel.dataSource.getDat().take(1L)
                                .flatMap(new DataToSingleFunction(viewModel))
                                .map(new UnwrapDataFunction(viewModel))
                                .flatMap(new ServiceCallFunction(viewModel, oauthParams, userId))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnTerminate(new AuthCodeHideProgressOnFinishAction(viewModel))
                                .subscribe(new ForgotPasswordAuthCodeSuccessHandler(viewModel),
                                        new AuthCodeForgotPasswordErrorHandler(viewModel)));
                    } else {
                        // The access-token path makes the service request in a single flatMap,
                        // with no separate unwrap step.
                        viewModel.disposables.add(viewModel.dataSource.getDat().take(1L)
                                .flatMap(new AccessTokenRequestMapper(viewModel, oauthParams, userId))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnTerminate(new ProgressHideAction(viewModel))
                                .subscribe(new ForgotPasswordAccessTokenHandler(viewModel),
                                        new AccessTokenForgotPasswordErrorHandler(viewModel)));
                    }
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close the keyboard
                try {
                    // getCurrentFocus can be null, and the resulting exception is caught and
                    // logged so the login still proceeds.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(NALActivity.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    AsdkLog.e(e);
                }
                // Both buttons stay disabled until a response handler, an error message or a login
                // failure turns them back on.
                setButtonsEnabled(false);
                fingerprintRequested = false;
                TmoAnalytics.buttonClickEvent("Login", "page", "NAL").componentId(getClass().getName()).build();

                if (!fallbackLogin) {
                    viewModel.login(userIdField.getText().toString().trim(),
                            passwordField.getText().toString().trim(), isAuthCode, oauthParams);
                } else if (fallbackLogin) {
                    viewModel.loginWithCredentials(isAuthCode, userIdField.getText().toString().trim(), passwordField.getText().toString().trim(), oauthParams);
                }
            }
        });

        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempUserName = "";
                if (userIdField.getText() != null) {
                    tempUserName = userIdField.getText().toString().trim();
                }
                // The hint goes into the shared params map, so it is also present in later
                // requests from this screen.
                oauthParams.put("login_hint", tempUserName);
                // Analytics below still fires when checkNetwork fails and no request is made.
                if (viewModel.checkNetwork()) {
                    viewModel.setLoading(true);
                    if (isAuthCode) {
                        // Same chain shape as forgot password: the first DAT, two mapping steps,
                        // the sign-up request, then delivery on the main thread with the spinner
                        // hidden when the chain ends.
                        viewModel.disposables.add(viewModel.dataSource.getDat().take(1L)
                                .flatMap(new ResultPayloadMapperAlt(viewModel))
                                .map(new ResultPayloadMapper(viewModel))
                                .flatMap(new ProfileFetchMapper(viewModel, tempUserName, oauthParams))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnTerminate(new AuthCodeSignUpHideProgressAction(viewModel))
                                .subscribe(new AuthCodeSignUpSuccessHandler(viewModel),
                                        new AuthCodeSignUpErrorHandler(viewModel)));
                    } else {
                        viewModel.disposables.add(viewModel.dataSource.getDat().take(1L)
                                .flatMap(new ResultToSingleFunction(viewModel))
                                .map(new UnwrapResultFunction(viewModel))
                                .flatMap(new AuthTokenRequestFunction(viewModel, tempUserName, oauthParams))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnTerminate(new AccessTokenHideProgressAction(viewModel))
                                .subscribe(new SignUpAccessTokenConsumer(viewModel),
                                        new SignUpErrorConsumer(viewModel)));
                    }
                }
                TmoAnalytics.buttonClickEvent("CreateTMOID", "page", "NAL").componentId(getClass().getName())
                        .urlDestination("url").pageDestination("SignUpScreen").build();
                if (RunTimeVariables.getInstance().isAuthCode()) {
                    TmoAnalytics.userLoginAttempt("Login", "Auth Code Sign Up").build();
                } else {
                    TmoAnalytics.userLoginAttempt("Login", "Access Token Sign Up").build();
                }
            }
        });
        notMeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TmoAnalytics.buttonClickEvent("NotMe", "page", "NAL").componentId(getClass().getName()).build();
                fingerprintButton.setVisibility(View.GONE);
                // The not-me flag changes the header messages, which session startLogin checks,
                // and whether keep-me-login is saved. onBackPressed clears it.
                RunTimeVariables.getInstance().setNotMeUser(true);
                // Update the header
                if (customView == null) {
                    // A default NalView is created so updateNalView has something to redraw the
                    // header with.
                    customView = new NalView();
                }
                try {
                    viewModel.updateNalView(customView, userInfo);
                    SessionAction sessionAction = new SessionAction.Builder()
                            .addExtraAction(new Pair<>("actionName", "not_me"))
                            .addTimestamp("actionStartTime",
                                    NetworkTime.getInstance().getSystemOrCachedTime()).build();
                    RemReportManager.recordAction(appContext, sessionAction, isAuthCode ? "auth_code" : "access_token");
                } catch (ASDKException e) {
                    AsdkLog.e(e, "Could not share not me rem action");
                }
            }
        });
        paymentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a live subscriber the click does nothing at all, not even analytics.
                if ((resultSubject == null) || resultSubject.isDisposed()) {
                    return;
                }
                TmoAnalytics.buttonClickEvent("UnAuthenticated Payment", "page", "NAL").componentId(getClass().getName()).build();
                // Hands the caller the UNAUTHENTICATED_PAYMENT_FLOW error and closes without
                // setting an activity result.
                resultSubject.onError(ExceptionFactory.getInstance().createCustomException(ExceptionCode
                        .UNAUTHENTICATED_PAYMENT_FLOW, ExceptionCode.UNAUTHENTICATED_PAYMENT_FLOW.getErrorDescription()));
                finish();
            }
        });
    }

    /**
     * Goes through onBackPressed so closing and pressing back share the same cancel reporting.
     */
    private void onCloseClicked(final View view) {
        TmoAnalytics.iconClickEvent("Close", "page", "NAL").action("Close").build();
        onBackPressed();
    }

    private void onFingerprintClicked(final View view) {
        setButtonsEnabled(false);
        fingerprintRequested = true;

        // Bio authentication needs the feature to be available and the user to be bio-registered
        // and primary. Otherwise it falls back to a password login with fingerprintRequested still
        // true, so a successful login goes straight to bio registration in showBioPrompt.
        if (BasUtils.isBiometricLoginAvailable() && userInfo.isBioRegistered() && userInfo.isPrimaryUser()) {
            AsdkLog.d("Nal: Bio Capable, Enroll and Registered");
            viewModel.startBioAuthentication(isAuthCode, false, oauthParams);
            TmoAnalytics.buttonClickEvent("Fingerprint Id", "page", "NAL").pageDestination("Bio Auth")
                    .componentId(getClass().getName()).build();
        } else {
            AsdkLog.d("Nal: Bio Not Capable or Enroll or Register: returning RAS code from NAL");
            viewModel.login(userIdField.getText().toString().trim(), passwordField.getText().toString().trim(), isAuthCode,
                    oauthParams);
            TmoAnalytics.buttonClickEvent("Fingerprint Id", "page", "NAL").pageDestination("Bio Reg")
                    .componentId(getClass().getName()).build();
        }
    }

    private boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Triggers on the configured IME action, on DONE, or on a non-null key event that is
        // ACTION_DOWN or ENTER. Returning true consumes the event, and false lets the field handle
        // it.
        if ((actionId == getResources().getInteger(IntegerRes.loginImeAction))
                || (actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // to remove the cursor from password text box
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                AsdkLog.e(e);
            }
            // Calls viewModel.login directly, without the login button's button disabling or
            // fallback branch.
            viewModel.login(userIdField.getText().toString().trim(), passwordField.getText().toString().trim(), isAuthCode, oauthParams);
            return true;
        }
        return false;
    }

    public final void observeViewModel() {
        // Each LiveData is bound to one handler; observers tied to this lifecycle run only while
        // the activity is started and are removed on destroy.
        viewModel.loading.observe(this, this::showProgress);

        viewModel.errorEvent.observe(this, this::onLoginError);

        viewModel.exceptionEvent.observe(this, this::onLoginFailure);

        viewModel.authCodeResult.observe(this, this::showAuthCodeErrorDialog);

        viewModel.accessTokenResult.observe(this, this::showTokenErrorDialog);

        viewModel.loginEnabled.observe(this, this::onBioPromptResult);

        viewModel.authCodeSuccess.observe(this, this::forwardAuthCode);

        viewModel.accessTokenSuccess.observe(this, this::handleAccessTokenResponse);

        viewModel.actionRequired.observe(this, this::runWebAction);

        viewModel.errorMessage.observe(this, this::showDialogError);

        // Token values are kept out of the log.
        viewModel.statusText.observe(this, s -> Log.i("lDatToken", "token received"));

        viewModel.hintText.observe(this, s -> Log.i("enrichmentDatToken", "token received"));

        viewModel.subtitleText.observe(this, s -> Log.i("akaDatToken", "token received"));

        // Both fallback observers open the same confirmation dialog.
        viewModel.fallbackLogin.observe(this, this::onFallbackDisabled);

        viewModel.showLoginError.observe(this, this::onFallbackEnabled);
    }

    private void showProgress(final Boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        progressOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The overlay color is set on every call, hidden or shown: it is transparent when the
        // runtime flag asks for a clear spinner background and the spinner color otherwise.
        progressOverlay.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                RunTimeVariables.getInstance().isSpinnerBackgroundClear() ? android.R.color.transparent
                        : ColorRes.spinnerBackground));
    }

    private void forwardAuthCode(final AuthCodeResponse authCodeResponse) {
        handleAuthCodeResponse(authCodeResponse);
    }

    /**
     * Re-enables the buttons and saves keep-me-login when a non-empty code arrives for a regular
     * user. It then picks a branch by bio state: offer registration, de-register a user who is no
     * longer enrolled, or finish at once.
     */
    public void handleAuthCodeResponse(AuthCodeResponse response) {
        // The auth code itself is kept out of the log.
        Log.i("getAuthCode", "auth code received");
        setButtonsEnabled(true);
        try {
            String code = response.getAuthCode().getCode();
            if (code != null && !code.isEmpty()) {
                RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
                if (!runTimeVariables.isNotMeUser()) {
                    rasPrefs.writeBoolean("com.valsaro.keep_me_login", runTimeVariables.isKeepMeLogin());
                }
            }
        } catch (Exception e) {
            AsdkLog.e(e);
        }
        // Offers bio setup only if the feature is available, the user is bio-enabled, not yet
        // registered and primary, and the login wasn't silent.
        if (response.getAuthCode().getCode() != null && BasUtils.isBiometricLoginAvailable() && userInfo.isBioEnabled() && !userInfo.isBioRegistered() && userInfo.isPrimaryUser() && !RunTimeVariables.getInstance().isSilentLogin()) {
            AsdkLog.d("Nal: Bio Capable, Enroll and Registered");
            this.authCodeResponse = response;

            // && binds before ||, and bio is enabled inside this branch, so it finishes at once
            // only when the prompt was shown before and the fingerprint button wasn't used. For
            // example, fingerprintRequested false with the prompt already triggered finishes; with
            // the prompt never triggered it goes on to the fallback check.
            if (!fingerprintRequested && isBioAlreadyTriggered() || !userInfo.isBioEnabled()) {
                finishWithAuthCode();
            } else {
                boolean fallbackLogin = false;
                try {
                    fallbackLogin = rasPrefs.readBoolean("isFallbackLogin", false);
                } catch (Exception e) {
                    AsdkLog.e(e);
                }
                // A fallback login, whether from preferences or from the launch extras, skips the
                // prompt and finishes.
                if (!fallbackLogin && !this.fallbackLogin) {
                    showBioPrompt();
                } else {
                    finishWithAuthCode();
                }
            }
        } else if (response.getAuthCode().getCode() != null && BasUtils.isBiometricLoginAvailable() && !userInfo.isBioEnabled() && userInfo.isBioRegistered() && userInfo.isPrimaryUser()) {
            // User is bio registered but not enrolled anymore, so de-registering.
            viewModel.scheduleDeRegister(userInfo, true, TemplateId.getBioTemplateDelete(), oauthParams);
            this.authCodeResponse = response;
            finishWithAuthCode();
        } else {
            AsdkLog.d("Nal: Bio Not Capable or Enroll or Register: returning RAS code from NAL");
            this.authCodeResponse = response;
            finishWithAuthCode();
        }
    }

    /**
     * Same branch structure as handleAuthCodeResponse. A response with no access token but an auth
     * code is rebuilt as an AuthCodeResponse and handled on that path instead.
     */
    private void handleAccessTokenResponse(AccessTokenResponse accessTokenResponse) {
        setButtonsEnabled(true);
        if (accessTokenResponse.getAccessToken() == null && accessTokenResponse.getAuthCode() != null) {
            handleAuthCodeResponse(new AuthCodeResponse(accessTokenResponse.getAuthCode(), accessTokenResponse.getSessionActions(), accessTokenResponse.getAction()));
            return;
        }
        try {
            String token = null;
            // With neither a token nor a code, this line throws, the exception is logged, and the
            // response ends in the last branch, which finishes with it.
            if (accessTokenResponse.getAccessToken().getAccessToken() != null) {
                token = accessTokenResponse.getAccessToken().getAccessToken();
            }
            if (token != null && !token.isEmpty()) {
                RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
                if (!runTimeVariables.isNotMeUser()) {
                    rasPrefs.writeBoolean("com.valsaro.keep_me_login", runTimeVariables.isKeepMeLogin());
                }
            }
        } catch (Exception e) {
            AsdkLog.e(e);
        }
        AccessToken accessToken = accessTokenResponse.getAccessToken();
        if ((accessToken != null || accessTokenResponse.getAuthCode() != null) && BasUtils.isBiometricLoginAvailable() && userInfo.isBioEnabled() && !userInfo.isBioRegistered() && userInfo.isPrimaryUser() && !RunTimeVariables.getInstance().isSilentLogin()) {
            AsdkLog.d("Nal: Bio Capable, Enroll and Registered");
            this.accessTokenResponse = accessTokenResponse;

            if (!fingerprintRequested && isBioAlreadyTriggered() || !userInfo.isBioEnabled()) {
                finishWithAccessToken();
            } else {
                boolean fallbackLogin = false;
                try {
                    fallbackLogin = rasPrefs.readBoolean("isFallbackLogin", false);
                } catch (Exception e) {
                    AsdkLog.e(e);
                }
                if (!fallbackLogin && !this.fallbackLogin) {
                    showBioPrompt();
                } else {
                    finishWithAccessToken();
                }
            }
        } else if ((accessTokenResponse.getAccessToken() != null || accessTokenResponse.getAuthCode() != null) && BasUtils.isBiometricLoginAvailable() && !userInfo.isBioEnabled() && userInfo.isBioRegistered() && userInfo.isPrimaryUser()) {
            // User is bio registered but not enrolled anymore, so de-registering.
            viewModel.scheduleDeRegister(userInfo, true, TemplateId.getBioTemplateDelete(), oauthParams);
            this.accessTokenResponse = accessTokenResponse;
            finishWithAccessToken();
        } else {
            AsdkLog.d("Nal: Bio Not Capable or Enroll or Register: returning RAS token from NAL");
            this.accessTokenResponse = accessTokenResponse;
            finishWithAccessToken();
        }
    }

    /**
     * OK finishes through finishWithAuthCode, which returns the stored authCodeResponse field, not
     * the response shown in the dialog.
     */
    private void showAuthCodeErrorDialog(AuthCodeResponse authCodeResponse) {
        new AlertDialog.Builder(this)
                .setMessage(authCodeResponse.getErrorMessage())
                .setPositiveButton(StringRes.ok, this::onAuthCodeDialogOk)
                .create()
                .show();
    }

    /**
     * OK finishes through finishWithAccessToken, which returns the stored accessTokenResponse
     * field.
     */
    private void showTokenErrorDialog(AccessTokenResponse tokenResponse) {
        new AlertDialog.Builder(this)
                .setMessage(tokenResponse.getErrorMessage())
                .setPositiveButton(StringRes.ok, this::onTokenDialogOk)
                .create()
                .show();
    }

    /**
     * The view model's loginEnabled value decides the outcome: true opens the bio prompt, and
     * false schedules deletion of the bio template.
     */
    private void onBioPromptResult(Boolean register) {
        if (register) {
            showBioPrompt();
        } else {
            viewModel.scheduleDeRegister(userInfo, true, TemplateId.getBioTemplateDelete(), oauthParams);
        }
    }

    private void runWebAction(String action) {
        Log.i("WebAction ", action);
        // The user id comes from the field first; if it is empty, the not-me id is used for not-me
        // users, and the stored user id otherwise.
        String userId = userIdField.getText().toString();
        if (userId == null || userId.isEmpty()) {
            if (RunTimeVariables.getInstance().isNotMeUser()) {
                userId = RunTimeVariables.getInstance().getNotMeUserId();
            } else {
                userId = RasPrefs.getInstance().readString("com.valsaro.userId", null);
            }
        }
        // doFinally hides the spinner on success, error or dispose, unlike the doOnTerminate used
        // by the other chains.
        viewModel.disposables.add(viewModel.dataSource.getDat().take(1L)
                .flatMap(new AuthRequestMapper(viewModel, isAuthCode, oauthParams, action, userId))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(new WebActionHideProgressAction(viewModel))
                .subscribe(new AccessTokenResponseConsumer(viewModel), new ErrorConsumer(viewModel)));
        // Runs right after subscribing, so the buttons are on again before the web action answers.
        setButtonsEnabled(true);
    }

    private void showDialogError(String message) {
        AsdkLog.d("dialogErrorMessage: " + message);
        setButtonsEnabled(true);
        // A null or empty message only re-enables the buttons, with no dialog.
        if (message != null && !message.isEmpty()) {
            showErrorDialog(message);
        }
    }

    private void onLoginError(Throwable throwable) {
        // Unlike the other emitters, this one doesn't check isDisposed before onError.
        if (NALActivity.resultSubject != null) {
            NALActivity.resultSubject.onError(throwable);
        }

        // Result launches also get an error result, and every path closes the screen.
        if (activityContractRequest > 0) {
            finishWithError(new ASDKException(throwable));
        }
        finish();
    }

    private void onLoginFailure(Throwable throwable) {
        // Only the buttons are re-enabled; this handler shows nothing about the failure.
        setButtonsEnabled(true);
    }

    private void onFallbackDisabled(Boolean aBoolean) {
        showFallbackLogin(false);
    }

    private void onFallbackEnabled(Boolean aBoolean) {
        showFallbackLogin(true);
    }

    private void onBioCancelClicked(final DialogInterface d, final int w) {
        TmoAnalytics.alertClickEvent(
                getString(BasUtils.getBiometryType()
                        .equals(BasUtils.BiometryType.FingerPrint.name()) ? StringRes.fpEnrollFPLoginText
                        : StringRes.fpEnrollFPLoginTextFace),
                "Cancel", "page", "NAL").build();
        try {
            // Marking the prompt as triggered makes later successful logins finish without asking
            // again.
            setBioTriggered(true);
            d.dismiss();
            d.cancel();

            // Finishes with the response stored before the prompt opened; any exception is shown
            // in an error dialog instead.
            if (isAuthCode) {
                finishWithAuthCode();
            } else {
                finishWithAccessToken();
            }
        } catch (Exception e) {
            showErrorDialog(e.getMessage());
        }
    }

    private void onErrorDialogDismiss(final DialogInterface dialog, final int i) {
        // After any error dialog from showErrorDialog, the password is cleared and the user id is
        // kept.
        passwordField.getText().clear();
        dialog.dismiss();
        dialog.cancel();
    }

    private void onTokenDialogOk(final DialogInterface dialog, final int i) {
        dialog.dismiss();
        dialog.cancel();
        finishWithAccessToken();
    }

    private void onAuthCodeDialogOk(final DialogInterface dialog, final int i) {
        dialog.dismiss();
        dialog.cancel();
        finishWithAuthCode();
    }

    private void onBioDeleteConfirmed(final DialogInterface d, final int w) {
        d.dismiss();
        d.cancel();
        viewModel.scheduleDeRegister(userInfo, true, TemplateId.getBioTemplateDelete(), oauthParams);
    }

    private void onPasswordVisibilityToggled(final View view) {
        // flag is 1 when the label still reads the show string. For example, if the label says
        // show, the password becomes plain text and the label switches to hide; otherwise the
        // masking returns.
        int flag = TextUtils.equals(showPasswordText.getText(), getString(StringRes.show)) ? 1 : 0;

        // The selection is saved and restored so the cursor stays in place when the transformation
        // method changes.
        int sel = passwordField.getSelectionEnd();
        passwordField.setTransformationMethod(flag != 0 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        passwordField.setSelection(sel);
        showPasswordText.setText(getString(flag != 0 ? StringRes.hide : StringRes.show));
        showPasswordText.setContentDescription(getString(flag != 0 ? StringRes.hidePassword : StringRes.showPassword));
        TmoAnalytics.buttonClickEvent(flag != 0 ? "ShowPassword" : "HidePassword", "page", "NAL")
                .componentId(getClass().getName()).build();
    }

    public void showFallbackLogin(boolean show) {
        // The built-in message is used unless the FALLBACK_LOGIN config service is off and the
        // runtime message is non-empty, in which case the runtime message is shown.
        String fallBackLoginMessage = getString(StringRes.fallbackNALResultMessage);
        if (!RunTimeVariables.getInstance().configServiceEnabled(ConfigService.FALLBACK_LOGIN)
                && !RunTimeVariables.getInstance().getFallBackLoginMessage().isEmpty()) {
            fallBackLoginMessage = RunTimeVariables.getInstance().getFallBackLoginMessage();
        }

        // The dialog can't be cancelled, so OK is the only way out, and it always goes through
        // onFallbackLoginConfirmed.
        new AlertDialog.Builder(this)
                .setMessage(fallBackLoginMessage)
                .setCancelable(false)
                .setPositiveButton(StringRes.ok, (di, i) -> onFallbackLoginConfirmed(di, i))
                .create()
                .show();
    }

    private void onFallbackLoginConfirmed(final DialogInterface dialog, final int i) {
        setButtonsEnabled(true);
        dialog.dismiss();
        dialog.cancel();

        // Only with the FALLBACK_LOGIN service on does it set the isFallbackLogin preference,
        // which stops the bio prompt after success, and retry with credentials; otherwise the
        // dialog just closes.
        if (RunTimeVariables.getInstance().configServiceEnabled(ConfigService.FALLBACK_LOGIN)) {
            try {
                rasPrefs.writeBoolean("isFallbackLogin", true);
            } catch (Exception e) {
                AsdkLog.e(e);
            }
            viewModel.loginWithCredentials(isAuthCode, userIdField.getText().toString().trim(),
                    passwordField.getText().toString().trim(), oauthParams);
        }
    }

    public void setStayLoggedInVisible(boolean visible) {
        // Visible only when the caller asks for it and the STAY_LOGIN config service is on.
        stayLoggedInSwitch.setVisibility(visible && RunTimeVariables.getInstance().configServiceEnabled(ConfigService.STAY_LOGIN) ? View.VISIBLE : View.GONE);
    }

    public void setSignUpVisible(boolean visible) {
        // Enabled state follows the SIGN_UP config service, while visibility follows the argument,
        // so the text can be visible but disabled.
        signUpText.setEnabled(RunTimeVariables.getInstance().configServiceEnabled(ConfigService.SIGN_UP));
        signUpText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUserIdEnabled(boolean enabled) {
        userIdField.setEnabled(enabled);
        // Enabling clears both fields and moves focus to the user id, ready for a different user.
        if (enabled) {
            passwordField.setText("");
            userIdField.setText("");
            userIdField.requestFocus();
        }
    }

    public void setUserIdVisible(boolean visible) {
        userIdField.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAvatarInitial(String initial) {
        // Shows only the first character and replaces the hint icon, for example "abc" shows "a".
        // An empty string makes charAt throw.
        avatarText.setText(String.valueOf(initial.charAt(0)));
        avatarText.setVisibility(View.VISIBLE);
        hintIcon.setVisibility(View.GONE);
    }

    public void setNotMeVisible(boolean visible, String name) {
        if (visible) {
            notMeText.setVisibility(View.VISIBLE);
            // A null, empty or "me" name, in any case, gets the generic not-me text; any other
            // name is put into the formatted text.
            if (name != null && !name.equalsIgnoreCase("") && !name.equalsIgnoreCase("me")) {
                notMeText.setText(getString(StringRes.notMeText, name));
            } else {
                notMeText.setText(getString(StringRes.dynamicNotMeText));
            }
        } else {
            notMeText.setVisibility(View.GONE);
        }
    }

    public void setMessage(SpannableStringBuilder builder) {
        // A null or empty builder falls back to the default message string.
        if (builder == null
                || builder.length() == 0) {
            messageText.setText(getString(StringRes.messageText));
            return;
        }
        messageText.setText(builder);
    }

    public void setMessages(String user, SpannableStringBuilder builder) {
        // Not-me users always get the generic message pair, whatever user and builder hold.
        if (RunTimeVariables.getInstance().isNotMeUser()) {
            messageText.setText(getString(StringRes.messageText));
            subMessageText.setText(getString(StringRes.dynamicNotMeText1));
        } else {
            if (builder == null
                    || builder.length() == 0) {
                // With no builder, the user value is formatted into the dynamic message.
                messageText.setText(String.format(getString(StringRes.dynamicMessageText), user));
                subMessageText.setText(getString(StringRes.subMessageText));
            } else {
                messageText.setText(builder);
                subMessageText.setText(getString(StringRes.subMessageText));
            }
        }
    }

    public final void setButtonsEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
        fingerprintButton.setEnabled(enabled);
    }

    /**
     * The parameter shadows the oauthParams field. The map is published to RunTimeVariables first
     * because buildAuthRequest reads it from there.
     */
    public final void startLogin(Map<String, String> oauthParams) throws ASDKException {
        RunTimeVariables.getInstance().setOauthParams(oauthParams);
        RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
        // Only 2345 gives auth_code; 3456, 4567 and any other positive value give access_token
        // here.
        final String flowString = activityContractRequest == 2345 ? "auth_code" : "access_token";
        datRequest = buildAuthRequest(flowString).withSystemMessage("success").build();
        // The report is stored before the inputs are checked, so it exists even when validation
        // fails.
        RemReportManager.storeReport(appContext, flowString, datRequest);
        // Null or empty params, or a null context, make ExceptionFactory raise MISSING_INPUT as a
        // custom or a system exception; onCreate turns an ASDKException into an error result.
        if (oauthParams != null && oauthParams.size() != 0) {
            if (appContext == null) {
                ExceptionFactory.getInstance().throwSystemException(ExceptionCode.MISSING_INPUT, "Context should not be null");
            }
        } else {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.MISSING_INPUT, "OauthParams is null or size is zero");
        }

        final boolean isNotMeUser = runTimeVariables.isNotMeUser();
        // A valid session for the matching user type runs silent login; otherwise the hidden form
        // is shown for manual entry.
        if (isNotMeUser) {
            if (RasAuthUtils.isNotMeSessionValid()) {
                dispatchLogin(oauthParams);
            } else {
                rootLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (RasAuthUtils.isSessionValid(appContext)) {
                dispatchLogin(oauthParams);
            } else {
                rootLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final RemTransactionInfo.Builder buildAuthRequest(final String flow) throws ASDKException {
        // The user id read from preferences is passed through withStatus, and the TTL may be null
        // when none is stored.
        return new RemTransactionInfo.Builder()
                .withFlow(flow)
                .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
                .withFlowComponent("login")
                .withStatus(RasPrefs.getInstance()
                        .readString("com.valsaro.userId", null))
                .withSsoTtlRemaining(getSessionTtl())
                .withTransId(RunTimeVariables.getInstance().getTransId());
    }

    public final void dispatchLogin(final Map<String, String> oauthParams) {
        // 2345 runs silent auth-code login, 3456 and 4567 run silent access-token login, and any
        // other value only logs.
        switch (activityContractRequest) {
            case 2345:
                viewModel.silentAuthCodeLogin(appContext, oauthParams);
                break;
            case 3456:
                // Fall through
            case 4567:
                viewModel.silentAccessTokenLogin(appContext, oauthParams);
                break;
            default:
                AsdkLog.d("switch default case");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static view so the next launch doesn't reuse this screen's header.
        customView = null;
        TmoAnalytics.activityDestroy("NALActivity")
                .componentId(getClass().getName()).build();
        if (controller != null) {
            // Detaches the controller so it stops holding this activity.
            controller.activity = null;
        }
        RunTimeVariables.getInstance().setFromNal(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        TmoAnalytics.pageViewStop("True Native", "NAL").componentId(getClass().getName()).build();
        AsdkLog.d("onPause called.....");
        // Clears the logout flag that onStart checks, so a later start can auto-run bio
        // authentication.
        RunTimeVariables.getInstance().setFromLogout(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The fingerprint button shows only for bio-enabled users when biometrics are
            // available and the not-me flag is off.
            boolean shouldFingerPrintBeVisible = BasUtils.isBiometricLoginAvailable()
                    && userInfo.isBioEnabled()
                    && !RunTimeVariables.getInstance().isNotMeUser();

            fingerprintButton.setVisibility(shouldFingerPrintBeVisible ? View.VISIBLE : View.GONE);
            if (userInfo.isBioEnabled()) {
                // A bio-enabled user who isn't registered gets a session status fetch on the io
                // scheduler; its result and errors are both ignored here.
                if (BasUtils.isBiometricLoginAvailable() && !userInfo.isBioRegistered()) {
                    BioAuthManager
                            .getInstance(NALActivity.this)
                            .fetchSessionStatus()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(isTrue -> {
                            }, throwable -> {
                            });
                }
            }
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }

        TmoAnalytics.pageViewStart("True Native", "NAL").componentId(getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native", "NAL").componentId(getClass().getName()).build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto bio authentication needs biometrics available and a bio-enabled, registered,
        // primary user, with no silent login and no not-me flag.
        boolean shouldAutoEnableBioLogin = BasUtils.isBiometricLoginAvailable()
                && userInfo.isBioEnabled()
                && userInfo.isBioRegistered()
                && userInfo.isPrimaryUser()
                && !RunTimeVariables.getInstance().isSilentLogin()
                && !RunTimeVariables.getInstance().isNotMeUser();

        // check bio registered and auth not cancel.
        if (shouldAutoEnableBioLogin && ((!RunTimeVariables.getInstance().isFromLogout()
                && !RunTimeVariables.getInstance().isFromForgotPassword()
                && userInfo.isBioRegistered()
                && !RunTimeVariables.getInstance().isFromNal())
                || RunTimeVariables.getInstance().isCanShowBioAuthenticationAfterLogout())) {
            AsdkLog.d("Nal: Bio Capable, Enroll and Registered");
            String flowString = isAuthCode ? "auth_code" : "access_token";
            RasPrefs.getInstance().readString("com.valsaro.userId", null);
            RemTransactionInfo remTransactionInfo = null;
            try {
                remTransactionInfo = buildAuthRequest(flowString)
                        .withFlowComponent("login")
                        .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
                        .withStatus(RasPrefs.getInstance().readString("com.valsaro.userId", null))
                        .withSsoTtlRemaining(getSessionTtl())
                        .withTransId(RunTimeVariables.getInstance().getTransId())
                        .build();
            } catch (ASDKException e) {
                AsdkLog.e(e);
            }
            // The report is stored before authentication starts; if building it failed, the null
            // value is passed as-is.
            RemReportManager.storeReport(appContext, flowString, remTransactionInfo);
            viewModel.startBioAuthentication(isAuthCode, false, oauthParams);
        }
        // Cleared here so that only the first start after forgot password skips auto bio
        // authentication.
        if (RunTimeVariables.getInstance().isFromForgotPassword()) {
            RunTimeVariables.getInstance().setFromForgotPassword(false);
        }
    }

    public void showBioPrompt() {
        // After a fingerprint-button login, registration starts without asking. Otherwise the
        // dialog opens only if it has never been triggered, and neither happens when it has.
        if (fingerprintRequested) {
            fingerprintRequested = false;
            setBioTriggered(true);
            viewModel.startBiometricRegistration(userInfo, isAuthCode, oauthParams);
        } else if (!isBioAlreadyTriggered()) {
            TmoAnalytics.alertView("Set up fingerprint login?").alertMessage(getString(StringRes.fpLoginSetUpDesc)).setPageId("NAL").build();
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getString(BasUtils.getBiometryType()
                            .equals(BasUtils.BiometryType.FingerPrint.name()) ? StringRes.fpEnrollFPLoginText
                            : StringRes.fpEnrollFPLoginTextFace))
                    .setMessage(getString(StringRes.fpLoginSetUpDesc))
                    .setPositiveButton(StringRes.fpSetUpPositiveText, this::onFingerprintEnrollOk)
                    .setNegativeButton(StringRes.cancel, this::onBioCancelClicked)
                    .create();
            // The key listener takes over key handling, so a back press finishes the login instead
            // of just closing the dialog.
            dialog.setOnKeyListener(this::onDialogKey);
            dialog.show();
        }
    }

    private boolean onDialogKey(final DialogInterface d, final int keyCode, final KeyEvent event) {
        // Every path returns true, so the dialog gets no key events at all; only a back key down
        // finishes with the stored response.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (isAuthCode) {
                    finishWithAuthCode();
                } else {
                    finishWithAccessToken();
                }
            } catch (Exception e) {
                showErrorDialog(e.getMessage());
            }
            return true;
        }
        return true;
    }

    private void onFingerprintEnrollOk(final DialogInterface d, final int w) {
        // Marked first so later logins don't ask again, even if registration fails.
        setBioTriggered(true);
        TmoAnalytics.alertClickEvent(
                getString(BasUtils.getBiometryType()
                        .equals(BasUtils.BiometryType.FingerPrint.name()) ? StringRes.fpEnrollFPLoginText
                        : StringRes.fpEnrollFPLoginTextFace),
                "Ok", "page", "NAL").build();
        // The Handler is created on the click's thread, the main thread, and registration starts
        // 1000 ms later while the dialog is dismissed at once.
        new Handler().postDelayed(this::startBioLogin, 1000L);
        d.dismiss();
        d.cancel();
    }

    private void startBioLogin() {
        viewModel.startBiometricRegistration(userInfo, isAuthCode, oauthParams);
    }

    public void showBioDeleteDialog() {
        // Confirming schedules deletion of the bio template; the dialog can't be cancelled.
        new AlertDialog.Builder(this)
                .setMessage(StringRes.bioDeleteMessage)
                .setCancelable(false)
                .setPositiveButton(StringRes.ok, this::onBioDeleteConfirmed)
                .create()
                .show();
    }

    public final void finishWithError(final ASDKException error) {
        String authType = "access_token";
        // 2345 gets an AuthCodeOutput and 3456 or 4567 an AccessTokenOutput, both with success
        // false and the error attached. The result code is RESULT_OK even for failures, so callers
        // read success from the output.
        switch (activityContractRequest) {
            case 2345:
                authType = "auth_code";
                final AuthCodeOutput authCodeOutput = new AuthCodeOutput();
                authCodeOutput.setSuccess(false);
                authCodeOutput.setException(error);
                setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_RESULT_DATA_KEY", authCodeOutput));
                break;
            case 3456:
                // Fall through
            case 4567:
                final AccessTokenOutput accessTokenOutput = new AccessTokenOutput();
                accessTokenOutput.setSuccess(false);
                accessTokenOutput.setException(error);
                setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_RESULT_DATA_KEY", accessTokenOutput));
                break;
            default:
                AsdkLog.d("switch default case");
                break;
        }

        // datRequest must already exist from startLogin. This method doesn't call finish; its
        // callers do.
        datRequest.setSsoTtlRemaining(getSessionTtl());
        try {
            RemReportManager.sendFlowReport(appContext, datRequest,
                    DatSdkAgentImpl.getInstance(appContext, RunTimeVariables.getInstance().getEnvironment(),
                            RunTimeVariables.getInstance().getClientId(), userInfo.getTransId()).getCurrentDat(), authType);
        } catch (ASDKException e) {
            AsdkLog.e(e, "Could not fetch the dat token");
        }
    }

    public final void finishWithAuthCode() {
        // Both stored responses are passed in, and either may be null.
        AndroidUtils.checkRebellionUser(accessTokenResponse, authCodeResponse, userInfo.getUserId(), this.appContext);

        // Subscribers get the response for every launch type, while only 2345 launches also get an
        // activity result.
        if (resultSubject != null && !resultSubject.isDisposed()) {
            resultSubject.onNext(authCodeResponse);
        }

        if (activityContractRequest == 2345) {
            // The session actions list is replaced with the ones recorded for the auth_code flow,
            // so authCodeResponse must be non-null here.
            authCodeResponse.getSessionActions().clear();
            authCodeResponse.getSessionActions().addAll(RemReportManager.getSessionActions("auth_code"));
            try {
                datRequest.setSsoTtlRemaining(getSessionTtl());
                datRequest.setLoginId(RasPrefs.getInstance().readString("com.valsaro.userId", null));
                RemReportManager.sendFlowReport(appContext, datRequest,
                        DatSdkAgentImpl.getInstance(appContext, RunTimeVariables.getInstance().getEnvironment(),
                                RunTimeVariables.getInstance().getClientId(), userInfo.getTransId()).getCurrentDat(), "auth_code");
                // Fetched after the report is sent; an ASDKException from either call is only
                // logged, and the result is still set.
                viewModel.fetchConfigService(appContext);
            } catch (ASDKException e) {
                AsdkLog.d("ASDKException %s", e.getMessage());
            }
            final AuthCodeOutput output = new AuthCodeOutput();
            output.setResponse(authCodeResponse);

            setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_RESULT_DATA_KEY", output));
        }
        // Always finishes, whether or not a result was set.
        finish();
    }

    public final void finishWithAccessToken() {
        AndroidUtils.checkRebellionUser(accessTokenResponse, authCodeResponse, userInfo.getUserId(), this.appContext);

        // Emits the stored token response, which must be set before this call.
        if (NALActivity.resultSubject != null && !resultSubject.isDisposed()) {
            resultSubject.onNext(accessTokenResponse);
        }

        // Only access-token result launches set a result here; other launches just emit and close.
        if (activityContractRequest == 3456 ||
                activityContractRequest == 4567) {
            accessTokenResponse.getSessionActions().clear();
            accessTokenResponse.getSessionActions().addAll(RemReportManager.getSessionActions("access_token"));
            try {

                datRequest.setSsoTtlRemaining(getSessionTtl());
                datRequest.setLoginId(RasPrefs.getInstance().readString("com.valsaro.userId", null));
                RemReportManager.sendFlowReport(appContext, datRequest,
                        DatSdkAgentImpl.getInstance(appContext,
                                RunTimeVariables.getInstance().getEnvironment(),
                                RunTimeVariables.getInstance().getClientId(),
                                userInfo.getTransId()).getCurrentDat(), "access_token");
                viewModel.fetchConfigService(appContext);
            } catch (ASDKException e) {
                AsdkLog.d("ASDKException %s", e.getMessage());
            }
            final AccessTokenOutput output = new AccessTokenOutput();
            output.setResponse(accessTokenResponse);

            setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_RESULT_DATA_KEY", output));
        }
        finish();
    }

    public final void setBioTriggered(boolean bioTriggered) {
        try {
            // The flag lives in preferences, so it outlasts this activity and applies to later
            // launches too.
            rasPrefs.writeBoolean("isBioAlreadyTriggered", bioTriggered);
        } catch (Exception e) {
            AsdkLog.e(e);
        }
    }

    public final boolean isBioAlreadyTriggered() {
        boolean data = false;
        try {
            // A failed read counts as false, meaning the prompt was never shown.
            data = rasPrefs.readBoolean("isBioAlreadyTriggered", false);
        } catch (Exception e) {
            AsdkLog.e(e);
        }

        return data;
    }

    public final void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(StringRes.ok, this::onErrorDialogDismiss)
                .create()
                .show();
    }

    public final String getSessionTtl() {
        final RasPrefs prefs = RasPrefs.getInstance();
        // Null when no TTL is stored. Otherwise the stored value goes through
        // getSecondsUntilExpiry; for example, a return of 120 becomes the string "120".
        String sessionTtlString = prefs.readString("com.valsaro.rassdk_session_ttl", null);
        if (sessionTtlString != null) {
            sessionTtlString = "" + RasAuthUtils.getSecondsUntilExpiry(appContext, sessionTtlString);
        }
        return sessionTtlString;
    }

    /**
     * Fills the header from the given NalView (or a default one) and, when started for a result,
     * pre-fills the stored user id.
     *
     * @param nalView: NalView properties from the caller, or null for the defaults
     * @param user:    user info of the current user
     */
    public final void prepareView(NalView nalView, UserInfo user) throws ASDKException {
        // A user still registered for bio on a device where biometrics are no longer available has
        // the template deletion scheduled.
        if (!BasUtils.isBiometricLoginAvailable() && user.isBioRegistered()) {
            AsdkLog.d("user not BIO ENROLLED but is BIO REGISTERED: de-registering ...");
            viewModel.scheduleDeRegister(user, true, TemplateId.getBioTemplateDelete(), oauthParams);
        }
        if (nalView == null) {
            nalView = new NalView();
        }

        viewModel.updateNalView(nalView, user);
        // Only result launches pre-fill the stored user id: the field is locked, sign-up hidden
        // and not-me shown. A failed read becomes "", which counts as no stored id, so not-me is
        // hidden.
        if (activityContractRequest > 0) {
            String userId;
            try {
                userId = RasPrefs.getInstance().readString("com.valsaro.userId", null);
            } catch (Exception e) {
                AsdkLog.e(e);
                userId = "";
            }
            if (userId != null && !userId.isEmpty()) {
                userIdField.setText(userId);
                userIdField.setEnabled(false);
                signUpText.setVisibility(View.GONE);
                notMeText.setVisibility(View.VISIBLE);
            } else {
                notMeText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pending requests are stopped and the not-me flag is cleared before any reporting, so the
        // next launch starts as a regular user.
        AuthManager.getInstance().terminateRequests();
        if (RunTimeVariables.getInstance().isNotMeUser()) {
            RunTimeVariables.getInstance().setNotMeUser(false);
        }

        // Reporting runs only while a live subscriber exists; super.onBackPressed runs either way
        // and closes the screen.
        if ((resultSubject != null) && !resultSubject.isDisposed()) {

            // by closing we assign 'close ui' as the failure reason
            final String flow = isAuthCode ? "auth_code" : "access_token";
            SessionAction sessionAction = null;

            try {
                sessionAction = new SessionAction.Builder()
                        .addExtraAction(new Pair<>("actionName", "close_ui"))
                        .addTimestamp("actionStartTime", NetworkTime.getInstance().getSystemOrCachedTime())
                        .build();
            } catch (ASDKException e) {
                AsdkLog.e(e, "Could not share User close UI rem action");
            }
            // Records close_ui under the current flow; if building the action failed, the null
            // action is still passed.
            RemReportManager.recordAction(appContext, sessionAction, flow);

            final RemTransactionInfo transactionInfo = RemReportManager.getFlowDetails(flow);
            final String failureReason = transactionInfo.getFailureReason();
            // An earlier failure reason is kept; only an empty one becomes "User terminated app".
            if (failureReason == null || failureReason.isEmpty()) {
                transactionInfo.setFailureReason("User terminated app");
            }

            // Subscribers see the close as USER_CLOSED_UI, the same error launchActivity sends
            // when the caller is already finishing.
            resultSubject.onError(new CustomException.RequestCanceledException(
                    ExceptionCode.USER_CLOSED_UI.getErrorCode(), ExceptionCode.USER_CLOSED_UI.getErrorDescription()));
        }
        super.onBackPressed();
    }
}
