/*
 * Hosts the sign-up web flow in a WebView and turns its outcome into calls on the static
 * SignUpCallback. onCreate reads a SignUpAPIRequest and a data token from the intent extras and
 * clears cookies. It then wires an AuthWebViewClient, whose WebViewCallback receives the result,
 * and loads the URL built by the SignUpUrlProvider view model. loadSignUpUrl adds device,
 * language, authorization and PopImpl-signed headers, and opens a session action that the success,
 * failure and error paths complete and record through RemReportManager. Depending on
 * RunTimeVariables, a successful result is either parsed as an auth code or exchanged for an
 * access token; failures go to onSignUpError or onError. Lifecycle hooks record in exitFlags how
 * the user leaves, and onPause turns a user close into a USER_CLOSED_UI error.
 */
package com.valsaro.signupsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProviders;

import callback.SignUpCallback;

import auth.webview.AuthWebViewClient;
import webview.CookieWatcher;
import auth.webview.RedirectUriResolver;
import auth.webview.SignUpUrlProvider;
import auth.webview.WebViewChromeClient;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.ntp.NetworkUtils;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.ActivityUtilsKt;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.commonssdk.utils.ValueHolder;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.signupsdk.model.SignUpAPIRequest;

import exceptions.ExceptionFactory;

import failure.SignUpFailure;

import io.reactivex.disposables.Disposable;

import resources.ResourceIdGroupA;
import resources.ResourceIdGroupB;
import resources.ResourceIdGroupC;
import resources.ResourceIdGroupD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import org.json.JSONObject;

/**
 * Activity class for embedded SignUp webflow
 */

public class SignUpWebViewActivity extends AppCompatActivity {
    /**
     * Builds the sign-up URL from apiRequest and supplies the auth parameter name passed to every
     * RemReportManager call.
     */
    public SignUpUrlProvider viewModel;
    public AuthWebViewClient webViewClient;
    public WebViewChromeClient chromeClient;
    public ProgressBar progressBar;
    public WebView webView;
    public Toolbar toolbar;
    public ContentLoadingProgressBar loadingProgressBar;
    // bit 1: user left the app, bit 2: user closed the flow
    public int exitFlags = 0;
    /**
     * Static, so it is shared across instances and can be set before the activity exists. Each
     * result delivery checks it for null first.
     */
    public static SignUpCallback signUpCallback;
    /**
     * Cookie watcher for the web view; the listener below empties it at the start of each page
     * load.
     */
    public CookieWatcher callbackRegistry;
    public SignUpAPIRequest apiRequest;
    public String dataToken;
    public AlertDialog dialog;
    public NetworkTime networkTime;
    public SessionAction.Builder sessionBuilder;
    /**
     * Session actions gathered during the flow and handed to the response parsers in onSuccess.
     * The back, close and error paths clear it.
     */
    public List<SessionAction> sessionActions = new ArrayList<SessionAction>();
    /**
     * Access-token subscriptions created in onSuccess, disposed in onDestroy.
     */
    public List<Disposable> disposables = new ArrayList<Disposable>();
    public RasPrefs rasPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature has to run before content is set on the window, so it comes ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        ActivityUtilsKt.preventScreenshots(this);
        setContentView (ResourceIdGroupB.activityLayoutId);

        new AppLifeCycle().initialize();

        TmoAnalytics.activityLaunch("SignUpWebViewActivity")
                .componentId(this.getClass().getName())
                .build();

        viewModel = ViewModelProviders.of(this).get(SignUpUrlProvider.class);
        try {
            // A failure here is only logged, leaving rasPrefs null for the auth-code parsing in
            // onSuccess.
            rasPrefs = RasPrefs.getInstance();
        } catch (Exception e) {
            AsdkLog.e(e);
        }

        webView = (WebView) this.findViewById(ResourceIdGroupA.webViewId);
        toolbar = (Toolbar) findViewById(ResourceIdGroupA.toolbarId);
        progressBar = (ProgressBar) this.findViewById(ResourceIdGroupA.progressBarId);
        loadingProgressBar = (ContentLoadingProgressBar) this.findViewById(ResourceIdGroupA.loadingProgressBarId);
        // The toolbar becomes the action bar and gets the close-item handler only when the runtime
        // setting enables it; otherwise no handler is attached.
        if (RunTimeVariables.getInstance().isWebFlowToolbarVisibility())
        {
            setSupportActionBar(toolbar);
            toolbar.setVisibility(View.VISIBLE);
            if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized())
                toolbar.setBackgroundColor(RunTimeVariables.getInstance().getWebFlowToolbarColor());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClick);
        }
        // The request arrives as a Parcelable under apiRequest and the token as a string under
        // datToken. Without extras, both fields stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            apiRequest = (SignUpAPIRequest) extras.getParcelable("apiRequest");
            dataToken = extras.getString("datToken");
        }

        chromeClient = new WebViewChromeClient(this::onProgressChanged);
        // Watches every URL (pattern .*). At each load start it calls removeCookie for every
        // watched URL and then empties the map, so no watched cookie carries across pages.
        callbackRegistry = new CookieWatcher("SignUp WebView", ".*",
                new CookieWatcher.Callback() {
                    @Override
                    public void onLoadStarted(final String url) {
                        CookieWatcher watcher = callbackRegistry;
                        for (String watchedUrl : watcher.cookies.keySet()) {
                            watcher.removeCookie(watchedUrl);
                        }
                        watcher.cookies.clear();
                    }

                    @Override
                    public void onCookieChanged(final String url,
                                                final String description) {
                        // errors are not handled here
                    }
                });

        // apiRequest must already be read from the extras here, because its OAuth parameters are
        // handed to the client along with the data token.
        webViewClient = new AuthWebViewClient(callbackRegistry, new WebViewCallback(),
                getApplicationContext(), apiRequest.getOauthParameters(), dataToken);

        int orientation = this.getResources().getConfiguration().orientation;
        // Start without cookies and configure the web view
        CookieSyncManager.getInstance().sync();
        CookieManager.getInstance().removeAllCookies(null);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSavePassword(false);
        // JavaScript must be on for the javascript: orientation call queued below to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // For a non-portrait start, a javascript: call is queued in pendingUrls. Landscape passes
        // LANDSCAPE; any other non-portrait value, such as undefined, passes PORTRAIT.
        if (orientation != Configuration.ORIENTATION_PORTRAIT)
        {
            String callbackFormat = "javascript:if (SignUpCallbacks) SignUpCallbacks.orientationChanged('%s')";
            String callback = String.format(callbackFormat,
                    (orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? "LANDSCAPE" : "PORTRAIT")
            );
            webViewClient.pendingUrls.add(callback);
        }
        try {
            // networkTime must be set before loadSignUpUrl, because startApiAction reads it for
            // the start timestamp. A failure is only logged, so nothing loads and the activity
            // stays open.
            networkTime = NetworkTime.getInstance();
            loadSignUpUrl(viewModel.buildSignUpUrl(apiRequest));
        } catch(ASDKException exception){
            AsdkLog.e(exception);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press that only moves back in the web history does not set bit 2, so a later
        // onPause does not end the flow as user-closed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack() ) {
            AsdkLog.d("onBackPressed");

            // With a request present, the back key steps back in the web history and is consumed.
            // Otherwise the request is reread from the extras and the key falls through to
            // super.onKeyDown, as it also does when there is no history.
            if (apiRequest != null) {
                webView.goBack();
                return true;
            } else {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    apiRequest = (SignUpAPIRequest) extras.getParcelable("apiRequest");
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Load the signup url in the webview
     * @param url - The signup url to be loaded
     */
    public void loadSignUpUrl(String url) throws ASDKException {
       // When offline, only the error dialog is shown: no URL loads and the activity stays open.
       if (!NetworkUtils.isNetworkAvailable()) {
           this.showErrorDialog(this.getResources().getString(ResourceIdGroupD.errorTitleId), this.getResources().getString(ResourceIdGroupD.errorMessageId) , this);
       }else {
            try {
                Context ctx = getApplicationContext();
                String plainToken = this.dataToken;

                // Order matters here: x-authorization is signed over the URL and the headers
                // already in the map, so Device-Agent, accept-language and authorization go in
                // first. x-device-id is added after the signature is computed.
                HashMap<String, String> headers = new HashMap<>();

                String androidVersion = Build.VERSION.RELEASE;

                // For example, a release of 13 gives IAM_Device_Agent/2.0 Android/13.
                String DEVICE_AGENT = "IAM_Device_Agent/2.0 Android/" + androidVersion;

                AsdkLog.v("result DEVICE_AGENT: " + DEVICE_AGENT);

                headers.put("Device-Agent", DEVICE_AGENT);
                headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                headers.put("authorization", plainToken);
                PopImpl popImpl = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL());
                headers.put("x-authorization", popImpl.signGetWithPop(url, headers));
                headers.put("x-device-id", DeviceInfo.getDeviceId(ctx));

                // startApiAction runs before loadUrl, so the session's apiStartTime is taken
                // before the request starts.
                callbackRegistry.recordRedirect(url);
                this.startApiAction(url);
                webView.loadUrl(url, headers);
                viewModel.logRequest(url, headers);
                // The cached redirect URI is cleared before being resolved again from this URL, so
                // a value from an earlier load is not kept.
                RedirectUriResolver.getInstance().cachedRedirectUri = null;
                RedirectUriResolver.getInstance().resolveRedirectUri(url);
            } catch (Exception e) {
                AsdkLog.e(e);
                reportError(e);
                finish();
            }
        }
    }

    public final void startApiAction(String apiRoute) throws ASDKException {
        // Replaces the session builder on each call, tagging it SignUp with the route and the
        // provider eui, plus a start time from networkTime. reportError and the web callbacks add
        // to this builder.
        sessionBuilder = new SessionAction.Builder();
        sessionBuilder.addExtraAction(new Pair<>("actionName", "SignUp"),
                new Pair<>("apiRoute", apiRoute),
                new Pair<>("apiProvider", "eui"))
                .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
    }

    /**
     * Records the exception on the current session and sends a web_close event that clears
     * sessionActions. If no builder exists yet, one is first created with an empty route.
     * Reporting failures are only logged, and signUpCallback.onError is still called afterwards.
     */
    public final void reportError(Exception exception) {
        try {
            AsdkLog.d("REM webview close event captured");
            if(sessionBuilder == null)
                this.startApiAction("");
            RemReportManager.addThrowableInfo(sessionBuilder, exception, networkTime.getSystemOrCachedTime(), viewModel.getAuthParamName());
            RemReportManager.recordAction(getApplicationContext(), sessionBuilder.build(), viewModel.getAuthParamName());
            this.sendWebCloseEvent(true);
        } catch(Exception remException) {
            AsdkLog.e(remException,"REM exception :" + remException.getMessage());
        }
        if (signUpCallback != null) {
            signUpCallback.onError(exception);
        }
    }

    /**
     * Builds and records a web_close action. Passing true clears sessionActions, as on the failure
     * paths; passing false appends the action, so onSuccess hands it on to the parsers with the
     * rest.
     */
    public final void sendWebCloseEvent(boolean clearActions) throws ASDKException {
        SessionAction sessionAction = new SessionAction.Builder().addExtraAction(new Pair<>("actionName", "web_close"))
                .addTimestamp("actionStartTime", networkTime.getSystemOrCachedTime()).build();
        if (clearActions)
            sessionActions.clear();
        else
            sessionActions.add(sessionAction);
        RemReportManager.recordAction(this, sessionAction, viewModel.getAuthParamName());
    }

    private void onProgressChanged(int newProgress) {
        updateProgress(newProgress);
    }

    /**
     * Only the close item acts: it sets bit 2 and clears sessionActions, and the finish that
     * follows leads to onPause, which reports the user close. Every item returns true as handled.
     */
    private boolean onToolbarMenuItemClick(MenuItem item) {
        if (ResourceIdGroupA.closeMenuItemId == item.getItemId()) {
            exitFlags |= 2;
            AsdkLog.d("SignUp Close Button Pressed");
            sessionActions.clear();
            RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(true);
            TmoAnalytics.iconClickEvent("Close", "page", "SIGN_UP")
                    .action("Close")
                    .controlName("Close")
                    .build();
            finish();
        }
        return true;
    }
    public void updateProgress(int progress) {
        // 0 shows the bar and 100 hides it.
        if (progress == 0)
            progressBar.setVisibility(View.VISIBLE);
        else if (progress == 100)
            progressBar.setVisibility(View.INVISIBLE);
        // Values between 0 and 100 only move the bar, without changing its visibility.
        progressBar.setProgress(progress);
    }

    /**
     * Defines the callbacks called from AuthWebViewClient.
     */
    public class WebViewCallback implements AuthWebViewClient.AuthCallback {

        public SignUpWebViewActivity getActivity() {
            return SignUpWebViewActivity.this;
        }

        /**
         * Invoked when the webflow has completed. Depending on the access token setting, the
         * auth code response is delivered, a 303 response is handled or an access token is requested.
         * @param data - The signup status response that we get from webview.
         */
        @Override
        public void onSuccess(String data) {
            UserInfo userInfo = null;
            // A failure to get UserInfo is only logged; a null userInfo makes msisdn null below.
            try {
                userInfo = UserInfo.getInstanceWithContext(getApplicationContext());
            } catch (Exception e) {
                AsdkLog.e(e);
            }
            // An empty result does nothing: no report, no callback and no finish, so the activity
            // stays open.
            if(!data.isEmpty()) {
                // Reporting runs before the callback. Any exception here is logged and does not
                // stop the result from being delivered.
                try {
                    RemReportManager.getFlowDetails(viewModel.getAuthParamName()).setStatus("success");
                    sessionBuilder.addExtraAction(new Pair<>("apiHttpStatus", "200"));
                    // The request's OAuth parameters are logged as a JSON string next to the
                    // response data.
                    SessionAction sessionAction = RemReportManager.addLoginResponse(sessionBuilder, data, new JSONObject(apiRequest.getOauthParameters()).toString(),
                            networkTime.getSystemOrCachedTime(), "", viewModel.getAuthParamName());
                    sessionActions.add(sessionAction);
                    RemReportManager.recordAction(SignUpWebViewActivity.this, sessionAction, viewModel.getAuthParamName());
                    sendWebCloseEvent(false);
                } catch (Exception exception) {
                    AsdkLog.d(exception.getMessage());
                }
                // Access-token mode: a response with statusCode 303 is parsed for the token
                // directly, and the activity closes. Any other response starts the token request
                // with the loading bar shown; doFinally hides the bar and finishes whether the
                // call succeeds or fails.
                if (RunTimeVariables.getInstance().isAccessToken()) {
                    if(signUpCallback == null) return;
                    // Matched as raw text, so the data must contain "statusCode":303 with no space
                    // after the colon.
                    if(data.contains("\"statusCode\":303")) {
                        String msisdn = userInfo != null ? userInfo.getMsisdn() : null;
                        webViewClient.parseAccessToken(data, msisdn, sessionActions, signUpCallback);
                        finish();
                    } else {
                        loadingProgressBar.setVisibility(View.VISIBLE);
                        AsdkLog.d("AccessToken call for SignUp webFlow");
                        Disposable disposable = webViewClient.createAccessTokenObservable(data, signUpCallback).doFinally(() -> {
                            loadingProgressBar.setVisibility(View.GONE);
                            finish();
                        }).subscribe();
                        disposables.add(disposable);
                    }
                } else {
                    // Auth-code mode: the parsed response is wrapped in a ValueHolder for
                    // onSuccess, and a parse error goes to onError; the activity finishes in both
                    // cases.
                    if(signUpCallback == null) return;
                    ValueHolder holder;
                    try {
                        String msisdn = userInfo != null ? userInfo.getMsisdn() : null;
                        AuthCodeResponse authCodeResponse = RasAuthUtils.parseAuthCodeResponseDefault(msisdn, data, sessionActions, rasPrefs);
                        holder = new ValueHolder<>(authCodeResponse);
                        signUpCallback.onSuccess(holder);
                    }
                    catch(Exception exception) {
                        AsdkLog.e(exception);
                        signUpCallback.onError(exception);
                    }
                    finish();
                }
            }
        }

        /**
         * Invoked when webflow has encountered a failure that cannot be recovered.
         * @param errorStatus HTTP status of the failure, -1 if the failure is unrelated to an HTTP response
         * @param url - the URL at which the webflow failed
         * @param errorDescription  The reason as to why the webflow failed
         */
        @Override
        public void onFailure(int errorStatus, String url, String errorDescription) {
            // When fromUrl returns null, no typed failure exists, and a generic
            // ServerErrorException is sent to onError below.
            SignUpFailure signUpFailure = SignUpFailure.fromUrl(url);
            if (signUpFailure != null) {
                signUpFailure.setErrorDescription(errorDescription);
                signUpFailure.setAccessTokenFlow(RunTimeVariables.getInstance().isAccessToken());
            }
            try {
                RemReportManager.getFlowDetails(viewModel.getAuthParamName()).setStatus("failed");
                // A status of -1, meaning no HTTP response, is reported as 500; any other status,
                // such as 404, is reported as is.
                sessionBuilder.addExtraAction(new Pair<>("apiHttpStatus", errorStatus == -1 ? "500" : String.valueOf(errorStatus)));
                SessionAction sessionAction = RemReportManager.addLoginResponse(sessionBuilder, url, new JSONObject(apiRequest.getOauthParameters()).toString(),
                        networkTime.getSystemOrCachedTime(), errorDescription, viewModel.getAuthParamName());
                RemReportManager.recordAction(SignUpWebViewActivity.this, sessionAction, viewModel.getAuthParamName());
                sendWebCloseEvent(true);
            } catch (Exception exception) {
                AsdkLog.d(exception.getMessage());
            }
            if (signUpCallback != null) {
                if (signUpFailure != null) {
                    signUpCallback.onSignUpError(signUpFailure);
                } else {
                    ExceptionCode exceptionCode = ExceptionCode.SERVER_ERROR_EXCEPTION;
                    ServiceException.ServerErrorException signUpException = new ServiceException.ServerErrorException(exceptionCode.getErrorCode(),
                            "Signup failed for Invalid URL: " + errorDescription);
                    signUpCallback.onError(signUpException);
                }
            }
            // finish runs even when signUpCallback is null.
            finish();
        }
    }

    @Override
    public void onUserLeaveHint() {
        AsdkLog.d("onUserLeaveHint");
        // Bit 1 is only logged in onPause; ending the flow there depends on bit 2 alone.
        exitFlags |= 1;
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed(){
        // A back press that onKeyDown did not consume marks the flow user-closed, so the onPause
        // that follows reports USER_CLOSED_UI.
        exitFlags |= 2;
        AsdkLog.d("onBackPressed");
        sessionActions.clear();
        super.onBackPressed();
    }

    public final boolean isFlagSet(int flag) {
        // Tests one bit of the mask: 1 for leaving the app, 2 for closing the flow. For example,
        // exitFlags 3 makes both tests true.
        return (exitFlags & flag) != 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(ResourceIdGroupC.menuId, menu);
        // Only the first menu item gets the custom icon.
        if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized())
            menu.getItem(0).setIcon(RunTimeVariables.getInstance().getWebFlowToolbarCloseIcon());
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Disposing cancels any pending access-token request.
        for (Disposable disposable : disposables)
            disposable.dispose();
        TmoAnalytics.activityDestroy("SignUpWebViewActivity")
                .componentId(this.getClass().getName())
                .build();
    }

    @Override
    public void onPause() {
        AsdkLog.d("Agent activity paused: " + isFlagSet(2) + "/" + isFlagSet(1));
        // Only a user close (bit 2) ends the flow here. Loading stops, and a USER_CLOSED_UI
        // exception is thrown and caught at once so that it reaches reportError as an Exception;
        // then the activity finishes.
        if (isFlagSet(2)) {
            AsdkLog.d("Cancelling ongoing API call");
            if (webView != null) {
                webView.stopLoading();
            }
            try {
                final ExceptionFactory exceptionFactory = ExceptionFactory.getInstance();
                throw exceptionFactory.createCustomException(ExceptionCode.USER_CLOSED_UI, ExceptionCode.USER_CLOSED_UI.getErrorDescription());
            } catch (Exception exception) {
                AsdkLog.d("onPause Current signup page, finish()");
                RemReportManager.getFlowDetails(viewModel.getAuthParamName()).setFailureReason("User terminated app");
                reportError(exception);
                finish();
            }
        }
        super.onPause();
        TmoAnalytics.pageViewStop("True Native", "SIGN_UP")
                .componentId(this.getClass().getName())
                .build();
        AsdkLog.d("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        TmoAnalytics.pageViewStart("True Native", "SIGN_UP")
                .componentId(this.getClass().getName())
                .build();
        TmoAnalytics.pageViewAdobe("True Native","SIGN_UP")
                .componentId(this.getClass().getName())
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reassigned on every start, because onCreate sets it inside a try whose failure is only
        // logged.
        networkTime = NetworkTime.getInstance();
    }

    /**
     * The dialog cannot be cancelled, so only OK closes it. It is kept in a field so that
     * onDestroy can dismiss it if it is still showing.
     */
    public void showErrorDialog(String title, String description, final Activity activity) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setCancelable(false);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(description);
        alertBuilder.setPositiveButton(activity.getString(ResourceIdGroupD.okButtonId), (dialogInterface, i) -> dialogInterface.dismiss());
        dialog = alertBuilder.create();
        dialog.show();
    }
}
