/*
 * Drives the forgot-password web view. It builds the page URL from environment config and the
 * caller's parameter map. It then turns the web view's success, error or exception callbacks into
 * reporting records and a result for the listener. buildWebViewUrl must run first, because it
 * stores currentUrl and urlParams and starts the session builder that the callbacks read. On
 * success the collected sessionActions go to auth-code parsing, a redirect handler or an access
 * token request through the config object, and the request's loading state is exposed as LiveData.
 */
package app.forgotpassword;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.callbacks.AuthViewModel;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.ValueHolder;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.RemReportManager;

import exceptions.ExceptionFactory;

import forgotpassword.agent.ForgotPasswordAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;

/**
 * Holds per-flow reporting state (session builder, collected actions, session id) that lives as
 * long as the view model.
 */
public class ForgotPasswordViewModel extends AuthViewModel {
    public final ForgotPasswordConfig flow;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Read-only view of loadingState for observers; it is posted true while an access token
     * request runs and false when that request ends.
     */
    public final LiveData<Boolean> loading = loadingState;
    /**
     * Listener obtained from the agent singleton by a cast in the constructor; every outcome of
     * the web flow is delivered here.
     */
    public ForgotPasswordListener callback;
    public RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
    public final Context context;
    public RasPrefs prefs;
    public NetworkTime networkTime;
    /**
     * Actions gathered on the success path and passed to the auth-code parser or redirect handler;
     * emptied when a session closes with clearActions true.
     */
    public List<SessionAction> sessionActions = new ArrayList<>();
    public String currentUrl;
    public String loginHint;
    public String remSessionId;
    /**
     * Created anew by startSession; null until buildWebViewUrl runs, and read by every web view
     * callback.
     */
    public SessionAction.Builder sessionBuilder;
    /**
     * The caller's map as last passed to buildWebViewUrl, including the display and login_hint
     * entries it added; serialized to JSON in response reports.
     */
    public Map<String, String> urlParams;

    public ForgotPasswordViewModel(Application application, ForgotPasswordConfig flow) throws ASDKException {
        super(application, flow);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.flow = flow;
        // Gives the config a back reference to this view model.
        flow.viewModel = this;
        this.context = application.getBaseContext();
        try {
            // On failure prefs stays null and construction continues; the success path passes it
            // to the auth-code parser as it is.
            prefs = RasPrefs.getInstance();
        } catch (Exception e) {
            AsdkLog.e(e);
        }
        networkTime = NetworkTime.getInstance();
        // The reporting session id comes from the inherited getResponseType and keys every
        // RemReportManager call below.
        remSessionId = getResponseType();
        AsdkLog.d("ForgotPassword View Model Created remReporter to hold rem actions");
        callback = (ForgotPasswordListener) ForgotPasswordAgent.getInstance();
        try {
            AsdkLog.d("Get urls of environment : " + runTimeVariables.getEnvironment());
        } catch (Exception e) {
            AsdkLog.e(e);
        }
    }

    public String getRemSessionId() {
        return remSessionId;
    }

    /**
     * Declared to throw so it fits as the doFinally action in onWebViewSuccess; postValue lets it
     * run from any thread.
     */
    private void hideLoading() throws Exception {
        loadingState.postValue(false);
    }

    /**
     * Mutates urlBuilder in place and keeps a reference to it, so later edits by the caller also
     * show up in reports. Throws when the map is missing or the chosen environment URL is null or
     * empty.
     */
    public String buildWebViewUrl(boolean isAuthCodeFlow, HashMap<String, String> urlBuilder, String loginHint) throws ASDKException {
        if (urlBuilder == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Url builder is missing");
        }
        this.loginHint = loginHint;
        String forgotpasswordURI;
        // Auth-code flows read the API_WEBVIEW_CODE entry and others read API_WEBVIEW_TOKEN, both
        // for the current runtime environment.
        if (isAuthCodeFlow) {
            forgotpasswordURI = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(runTimeVariables.getEnvironment(), "API_WEBVIEW_CODE");
            if (forgotpasswordURI == null || forgotpasswordURI.isEmpty())
                throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "WebView code url is missing in asserts");
        } else {
            forgotpasswordURI = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(runTimeVariables.getEnvironment(), "API_WEBVIEW_TOKEN");
            if (forgotpasswordURI == null || forgotpasswordURI.isEmpty())
                throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "WebView token url is missing in asserts");
        }

        Uri.Builder builder = Uri.parse(forgotpasswordURI).buildUpon();
        if (runTimeVariables.getDisplayType() != null && !TextUtils.isEmpty(runTimeVariables.getDisplayType())) {
            // Appends the display type after a space, so "page" plus "mobile" gives "page mobile".
            // With no "display" key the display type is used alone, and it is not appended twice.
            String display = urlBuilder.get("display");
            String displayType = runTimeVariables.getDisplayType();
            if (TextUtils.isEmpty(display)) {
                urlBuilder.put("display", displayType);
            } else if (!display.equals(displayType) && !display.endsWith(" " + displayType)) {
                urlBuilder.put("display", display + " " + displayType);
            }
        }
        // A null or empty hint leaves any login_hint already in the map untouched.
        if (loginHint != null && !loginHint.isEmpty()) {
            urlBuilder.put("login_hint", loginHint);
        }
        // The map's entries are handed to appendOAuthParams before the fixed flow parameter, which
        // is appended last.
        appendOAuthParams(builder, urlBuilder, true);
        builder.appendQueryParameter("flow", "forgotpassword");
        currentUrl = builder.toString();
        urlParams = urlBuilder;
        // Starting the session here resets sessionBuilder, so each built URL begins a fresh report
        // with this URL as its route.
        startSession(currentUrl);
        return currentUrl;
    }

    public void onWebViewError(int statusCode, String webResourceRequest, String webResourceError) {
        // The listener is told first, so a reporting failure below cannot stop the error from
        // reaching it.
        callback.onError(statusCode, webResourceRequest, webResourceError);
        try {
            AsdkLog.d("REM webview close event captured");
            RemReportManager.getFlowDetails(remSessionId).setStatus("failed");
            RemReportManager.recordErrorResponse(webResourceRequest, webResourceError, remSessionId);
            // A status of -1 is reported as 500, and any other value as its own text, so 404 gives
            // "404".
            sessionBuilder.addExtraAction(new Pair<>("apiHttpStatus", statusCode == -1 ? "500" : String.valueOf(statusCode)));
            SessionAction loginResponse = RemReportManager.addLoginResponse(
                    sessionBuilder,
                    webResourceRequest,
                    new JSONObject(urlParams).toString(),
                    networkTime.getSystemOrCachedTime(),
                    webResourceError,
                    remSessionId
            );
            RemReportManager.recordAction(context, loginResponse, remSessionId);
            // Closing with true empties sessionActions, so nothing from this failed attempt
            // carries over.
            closeSession(true);
        } catch (Exception e) {
            AsdkLog.e("REM exception : " + e.getMessage());
        }
    }

    public void onWebViewException(Exception exception) {
        try {
            AsdkLog.d("REM webview close event captured");
            // Unlike onWebViewError, a missing builder is recovered here by starting a session for
            // the last built URL.
            if (sessionBuilder == null) {
                startSession(currentUrl);
            }
            RemReportManager.addThrowableInfo(
                    sessionBuilder,
                    exception,
                    networkTime.getSystemOrCachedTime(),
                    remSessionId
            );
            RemReportManager.recordAction(context, sessionBuilder.build(), remSessionId);
            closeSession(true);
        } catch (Exception e) {
            AsdkLog.e("REM exception : " + e.getMessage());
        }
        // Called outside the try so the listener hears of the exception even when reporting fails.
        callback.onError(exception);
    }

    /**
     * Records the flow name, route and provider plus a start timestamp; response data is added
     * later by a callback.
     */
    public final void startSession(String currentUrl) throws ASDKException {
        sessionBuilder = new SessionAction.Builder();
        sessionBuilder.addExtraAction(
                        new Pair<>("actionName", "ForgotPassword"),
                        new Pair<>("apiRoute", currentUrl),
                        new Pair<>("apiProvider", "eui")
                ).
                addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
    }

    /**
     * The web_close action is always recorded. It is kept in sessionActions only when clearActions
     * is false, while true drops every collected action instead.
     */
    public final void closeSession(boolean clearActions) throws ASDKException {
        SessionAction sessionAction = new SessionAction.Builder()
                .addExtraAction(new Pair<>("actionName", "web_close"))
                .addTimestamp("actionStartTime", networkTime.getSystemOrCachedTime()).build();
        if (clearActions) {
            sessionActions.clear();
        } else {
            sessionActions.add(sessionAction);
        }
        RemReportManager.recordAction(context, sessionAction, remSessionId);
    }

    public void onWebViewSuccess(String url) {

        try {
            AsdkLog.d("REM webview close event captured");
            RemReportManager.getFlowDetails(remSessionId).setStatus("success");
            sessionBuilder.addExtraAction(new Pair<>("apiHttpStatus", "200"));
            SessionAction loginResponse = RemReportManager.addLoginResponse(
                    sessionBuilder,
                    url,
                    new JSONObject(urlParams).toString(),
                    networkTime.getSystemOrCachedTime(),
                    "",
                    remSessionId
            );
            // Added before closeSession(false) appends web_close, so the list holds the response
            // and then the close action when it is passed on below.
            sessionActions.add(loginResponse);
            RemReportManager.recordAction(context, loginResponse, remSessionId);
            closeSession(false);
        } catch (Exception e) {
            AsdkLog.e("REM exception : " + e.getMessage());
        }

        // Reporting failures above are only logged, so this result path runs whatever happened
        // there.
        if (RunTimeVariables.getInstance().isAuthCode()) {
            try {
                AuthCodeResponse authCodeResponse = RasAuthUtils.parseAuthCodeResponseDefault(loginHint, url, sessionActions, prefs);
                ValueHolder<AuthCodeResponse> authCode = new ValueHolder<>(authCodeResponse);
                AsdkLog.d("Update agent with success message");
                callback.onSuccess(authCode);
            } catch (Exception e) {
                AsdkLog.e(e);
                callback.onError(e);
            }
        } else {
            // A URL whose text contains "statusCode":303 goes to the config's redirect handler
            // with the collected actions instead of a token request.
            if (url.contains("\"statusCode\":303"))
                flow.handleRedirect(url, loginHint, sessionActions, callback);
            else {
                // Loading is shown before the request and hidden by doFinally whether the request
                // completes, fails or is disposed.
                loadingState.postValue(true);
                AsdkLog.d("AccessToken call for ForgotPassword webFlow");
                ForgotPasswordViewModel viewModel = this;
                // The subscription joins disposables so onCleared can cancel it.
                disposables.add(flow.requestAccessToken(url, callback)
                        .doFinally(viewModel::hideLoading)
                        .subscribe());
            }
        }

    }

    @Override
    public void onCleared() {
        // Disposes any pending token request so it does not outlive the view model.
        disposables.dispose();
        super.onCleared();
    }
}
