/*
 * Adapts several callback-driven agents to RxJava observables behind the AuthApi interface:
 * fallback login, sign-up, forgot password, server actions and bio authentication. Each callback
 * method wraps its agent in Observable.create, so the agent's flow starts only when a caller
 * subscribes. Shared settings in RunTimeVariables and the msisdn on the held UserInfo are written
 * at call time. Agent callbacks become onNext for a typed response and onError for failures, and
 * status code 303 in user callback data is stored on AuthManager and turned into an error.
 * Non-empty action strings from responses and server-action errors go into one PublishSubject that
 * getConfig exposes, and the bio-backed methods check isBioEnabled before delegating to
 * BioAuthManager.
 */
package com.valsaro.nalactivitysdk.controller;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import ras.profile.ProfileManager;

import com.valsaro.actions.ActionsAgentImpl;
import com.valsaro.actions.ActionsCallbackListener;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.ras.sdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.models.SprintUserCallBackData;
import com.valsaro.commonssdk.utils.ValueHolder;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.fallbackloginsdk.FallbackLoginAgentImpl;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.signupsdk.SignUpManager;
import com.valsaro.signupsdk.model.SignUpAPIRequest;

import io.reactivex.subjects.PublishSubject;

import java.util.Map;

import app.auth2.ErrorMessageFormatter;
import app.auth2.LogMessageBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.functions.Consumer;

import webview.WebViewAction;
import bio.BioAuthManager;
import exceptions.ExceptionFactory;
import auth.AuthManager;
import forgotpassword.agent.ForgotPasswordAgent;
import forgotpassword.agent.ForgotPasswordCallback;
import auth.AuthStatus;
import fallbacklistener.FallbackLoginListener;
import fallbackerror.FallbackLoginError;
import callback.SignUpCallback;
import failure.SignUpFailure;

/**
 * Holds one activity and one UserInfo for its lifetime. Most methods that take a user id, url or
 * email overwrite the msisdn on that shared UserInfo, so the last call wins for any later reader
 * of it.
 */
public class NalControllerImpl implements AuthApi {

    /**
     * Passed to the agents that show screens and to the bio manager. It is kept as given, so it
     * must stay usable while a flow started by a subscription is still running.
     */
    public Activity activity;
    /**
     * Stream of actions read through getConfig. As a PublishSubject it delivers only to observers
     * subscribed at the moment of emission and keeps nothing for later ones.
     */
    public PublishSubject<WebViewAction> responseSubject;
    /**
     * Application context taken from the activity in the constructor; used for AuthManager calls
     * that do not need a screen.
     */
    public Context context;
    /**
     * Shared user record: most request methods rewrite its msisdn, and its transaction id feeds
     * the login and sign-up requests.
     */
    public UserInfo userInfo;

    /**
     * The application context comes from the activity, so a null activity fails here with a
     * NullPointerException. ProfileManager.getInstance is called with that context and its return
     * value is discarded. The subject is created last and lives as long as this object.
     */
    @Keep
    public NalControllerImpl(final Activity _activity, UserInfo userInfo) {
        activity = _activity;
        context = activity.getApplicationContext();
        this.userInfo = userInfo;
        ProfileManager.getInstance(context);
        responseSubject = PublishSubject.create();
    }

    // True when the message names a lost bio key, denied authenticator access or a missing enrollment.
    @Override
    public boolean isEnrolled(final String message) {
        // Only the message is lowercased here; the constant names are lowercased in the test, so
        // the match ignores case. For example "Error: user_not_enrolled" gives true, while a null
        // message stays null and gives false without any call on it.
        String lowerMessage = null;
        if (message != null) {
            lowerMessage = message.toLowerCase();
        }
        return lowerMessage != null && (lowerMessage.contains("KEY_DISAPPEARED_PERMANENTLY".toLowerCase())
                || lowerMessage.contains("AUTHENTICATOR_ACCESS_DENIED".toLowerCase())
                || lowerMessage.contains("USER_NOT_ENROLLED".toLowerCase()));
    }

    /**
     * Sets the web view action to "Login" and stores the inverse of authCodeOnly as the
     * access-token flag before the request is built. For example authCodeOnly true stores false.
     * These globals stay changed even if the returned observable is never subscribed.
     */
    @Override
    public Observable<AuthCodeResponse> requestAuthCodeForCredentials(String msisdn, String returnUrl, boolean authCodeOnly, Map<String, String> fields) throws ASDKException {
        RunTimeVariables.getInstance().setWebViewAction("Login");
        RunTimeVariables.getInstance().setAccessToken(!authCodeOnly);
        userInfo.setMsisdn(msisdn);
        // The request is built once, at call time, from the msisdn, the "Login" action just
        // stored, the transaction id on userInfo and the caller's fields map.
        FallbackLoginAPIRequest request = new FallbackLoginAPIRequest(msisdn, RunTimeVariables.getInstance().getWebViewAction(), userInfo.getTransId(),
                fields);
        // Lazy: loginWithCallback runs once per subscription, so subscribing twice starts the
        // fallback login flow twice with the same request object.
        return Observable.create(new io.reactivex.ObservableOnSubscribe<AuthCodeResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AuthCodeResponse> emitter) throws Exception {
                FallbackLoginAgentImpl.getInstance().loginWithCallback(activity, returnUrl, request, new FallbackLoginListener() {
                    @Override
                    public void onError(final Exception exception) {
                        AsdkLog.d(LogMessageBuilder.newBuilder("FallbackLogin auth code error response : ").append(exception.getMessage()).toString());
                        // Only the message is kept; wrapping it in a plain Throwable drops the
                        // original exception type and stack.
                        emitter.onError(new Throwable(exception.getMessage()));
                    }

                    @Override
                    public void onFailure(FallbackLoginError fallbackLoginError) {
                        AsdkLog.d(LogMessageBuilder.newBuilder("FallbackLogin auth code error response : ").append(fallbackLoginError.getError()).append(fallbackLoginError.getDescription())
                                .toString());
                        // The error string becomes the Throwable message; the description is only
                        // logged.
                        emitter.onError(new Throwable(fallbackLoginError.getError()));
                    }

                    @Override
                    public void onSuccess(ValueHolder callbackData) {
                        // A null holder, or a value of any other type, emits nothing from this
                        // callback: the subscriber receives neither a value nor an error.
                        if (callbackData != null) {
                            if (callbackData.getValue() instanceof AuthCodeResponse) {
                                AuthCodeResponse authCodeResponse = (AuthCodeResponse) callbackData.getValue();
                                AsdkLog.d("FallbackLogin auth code success response : " + authCodeResponse);
                                emitter.onNext(authCodeResponse);
                            }
                        } else {
                            AsdkLog.d("FallbackLogin auth code  response is null: ");
                        }
                    }
                });
            }
        });
    }

    @Override
    public Observable<AuthCodeResponse> requestAuthCodeForUser(UserInfo userInfo, String returnUrl, String state, boolean isOptimized)
            throws ASDKException {
        // The session id comes from the stored auth code first, and from the stored valid access
        // token if that lookup throws. An exception from the second lookup is not caught and
        // leaves this method.
        boolean isBioEnabled = isBioEnabled();
        if (isBioEnabled) {
            String sessionId;
            try {
                sessionId = AuthManager.getInstance().getAuthCode(activity).getSsoSessionId();
            } catch (Exception exception) {
                sessionId = AuthManager.getInstance().getValidAccessToken(activity).getSsoSessionId();
            }
            // Both taps only log; items and errors from BioAuthManager reach the subscriber
            // unchanged.
            return BioAuthManager.getInstance(activity).requestAuthCodeWithSession(userInfo, sessionId, returnUrl, state, isOptimized)
                    .doOnNext(new Consumer<AuthCodeResponse>() {
                        @Override
                        public void accept(AuthCodeResponse authCodeResponse) throws Exception {
                            AsdkLog.d("bio authCodeResponse : " + authCodeResponse);
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AsdkLog.d(ErrorMessageFormatter.formatMessage(throwable,
                                    LogMessageBuilder.newBuilder("bio authCodeResponse error: ")));
                        }
                    });
        } else {
            // Reports BIO_NOT_ENABLED through the exception factory. If that call returns, an
            // empty observable is returned, which completes without items.
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.BIO_NOT_ENABLED, "BAS not loaded.");
            return Observable.empty();
        }
    }

    @Override
    public AccessToken getAccessToken(Context context) throws ASDKException {
        // Uses the context passed by the caller, not the held application context.
        return AuthManager.getInstance().getValidAccessToken(context);
    }

    @Override
    public Observable<AuthCodeResponse> requestAuthCodeForLogin(String url, String returnUrl, boolean authCodeOnly, Map<String, String> userData) throws ASDKException {
        // The web view action is not set here, so the request carries whatever value an earlier
        // call left in RunTimeVariables. The transaction id comes from RunTimeVariables rather
        // than from userInfo, and the url argument is stored as the msisdn.
        RunTimeVariables.getInstance().setAccessToken(!authCodeOnly);
        userInfo.setMsisdn(url);
        SignUpAPIRequest request = new SignUpAPIRequest(url, RunTimeVariables.getInstance().getWebViewAction(),
                RunTimeVariables.getInstance().getTransId(), userData);
        return Observable.create(new io.reactivex.ObservableOnSubscribe<AuthCodeResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AuthCodeResponse> emitter) throws Exception {
                // Calls startSignUpWithListener, while fetchAccessToken calls startSignUp; both
                // report through the same SignUpCallback shape.
                SignUpManager.getInstance().startSignUpWithListener(activity, returnUrl, request, new SignUpCallback() {
                    @Override
                    public void onError(final Exception exception) {
                        AsdkLog.d(LogMessageBuilder.newBuilder("SignUp access token error response : ").append(exception.getMessage()).toString());
                        emitter.onError(new Throwable(exception.getMessage()));
                    }

                    @Override
                    public void onSignUpError(SignUpFailure signUpError) {
                        AsdkLog.d(LogMessageBuilder.newBuilder("SignUp auth code error response : ").append(signUpError.getError()).append(signUpError.getDescription()).toString());
                        emitter.onError(new Throwable(signUpError.getError()));
                    }

                    @Override
                    public void onSuccess(ValueHolder customData) {
                        if (customData != null) {
                            if (customData.getValue() instanceof AuthCodeResponse) {
                                AuthCodeResponse authCodeResponse = (AuthCodeResponse) customData.getValue();
                                SprintUserCallBackData data = authCodeResponse.getSprintUserCallBackData();
                                // Status code 303 in the user callback data is stored on
                                // AuthManager and turned into the unsupported-user error in place
                                // of a value. Any other code, or no callback data, emits the
                                // response.
                                if (data != null && data.getStatusCode() == 303) {
                                    AuthManager.getInstance().setUserCallBackData(data);
                                    emitter.onError(ExceptionFactory.getInstance().createCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                            ExceptionCode.UN_SUPPORTED_SPRINT_USER.getErrorDescription()));
                                } else {
                                    emitter.onNext(authCodeResponse);
                                }
                                // Runs on both branches, after the value or the error has been
                                // delivered.
                                AsdkLog.d("SignUp auth code success response : " + authCodeResponse);
                            }
                        } else {
                            AsdkLog.d("SignUp auth code response is null: ");
                        }
                    }
                });
            }
        });
    }

    @Override
    public Observable<AccessTokenResponse> fetchAccessToken(String url, String returnUrl, boolean authCodeOnly, Map<String, String> userData) throws ASDKException {
        // Stores "SignUp" as the web view action before building the request. This request, and
        // any later reader of RunTimeVariables such as requestAuthCodeForLogin, see that value.
        RunTimeVariables.getInstance().setWebViewAction("SignUp");
        RunTimeVariables.getInstance().setAccessToken(!authCodeOnly);
        userInfo.setMsisdn(url);
        SignUpAPIRequest request = new SignUpAPIRequest(url, RunTimeVariables.getInstance().getWebViewAction(), userInfo.getTransId(), userData);
        // The sign-up screen starts only when this is subscribed; the request was already fixed
        // when the method was called.
        return Observable.create(new io.reactivex.ObservableOnSubscribe<AccessTokenResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AccessTokenResponse> emitter) throws Exception {
                SignUpManager.getInstance().startSignUp(activity, returnUrl, request, new SignUpCallback() {
                    @Override
                    public void onError(final Exception exception) {
                        AsdkLog.d(LogMessageBuilder.newBuilder("SignUp access token error response : ").append(exception.getMessage()).toString());
                        emitter.onError(new Throwable(exception.getMessage()));
                    }

                    @Override
                    public void onSignUpError(SignUpFailure signUpError) {
                        // A null failure object is replaced by the server-error exception, so
                        // subscribers still receive an error.
                        if (signUpError != null) {
                            AsdkLog.d(LogMessageBuilder.newBuilder("SignUp access token error response : ").append(signUpError.getError()).append(signUpError.getDescription()).toString());
                            emitter.onError(new Throwable(signUpError.getError()));
                        } else {
                            ASDKException signupException = ExceptionFactory.getInstance().createCustomException(ExceptionCode.SERVER_ERROR_EXCEPTION,
                                    ExceptionCode.SERVER_ERROR_EXCEPTION.getErrorDescription());
                            AsdkLog.d("SignUp access token error response : " + "Signup Error was null.  No response.");
                            emitter.onError(signupException);
                        }
                    }

                    @Override
                    public void onSuccess(ValueHolder callbackData) {
                        // Accepts two value types, and both go through the same 303 check first.
                        // An AccessTokenResponse is emitted as it is; an AuthCodeResponse is
                        // converted. Any other type emits nothing.
                        if (callbackData != null) {
                            if (callbackData.getValue() instanceof AccessTokenResponse) {
                                AccessTokenResponse accessTokenResponse = (AccessTokenResponse) callbackData.getValue();
                                SprintUserCallBackData data = accessTokenResponse.getSprintUserCallBackData();
                                if (data != null && data.getStatusCode() == 303) {
                                    AuthManager.getInstance().setUserCallBackData(data);
                                    emitter.onError(ExceptionFactory.getInstance().createCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                            ExceptionCode.UN_SUPPORTED_SPRINT_USER.getErrorDescription()));
                                } else {
                                    emitter.onNext(accessTokenResponse);
                                }
                                AsdkLog.d("SignUp access token success response : " + accessTokenResponse);
                            } else if (callbackData.getValue() instanceof AuthCodeResponse) {
                                AuthCodeResponse authCodeResponse = (AuthCodeResponse) callbackData.getValue();
                                SprintUserCallBackData data = authCodeResponse.getSprintUserCallBackData();
                                if (data != null && data.getStatusCode() == 303) {
                                    AuthManager.getInstance().setUserCallBackData(data);
                                    emitter.onError(ExceptionFactory.getInstance().createCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                            ExceptionCode.UN_SUPPORTED_SPRINT_USER.getErrorDescription()));
                                } else {
                                    // An auth code answer is passed on wrapped as an access token response.
                                    emitter.onNext(new AccessTokenResponse(null, authCodeResponse.getAuthCode(),
                                            authCodeResponse.getSessionActions(), authCodeResponse.getAction()));
                                }
                                AsdkLog.d("Rebellion SignUp  response : " + authCodeResponse);
                            }
                        } else {
                            AsdkLog.d("SignUp access token  response is null: ");
                        }
                    }
                });
            }
        });
    }

    @Override
    public Observable<ValueHolder> fetchSessionInfo(String customData, boolean authCodeOnly, Map<String, String> serverActionsHeaderParams,
            String serverActionSessionToken, String userId) {
        // Stores authCodeOnly directly as the auth code flag, not inverted the way the
        // access-token flag is in the other methods, and does so at call time.
        RunTimeVariables.getInstance().setAuthCode(authCodeOnly);
        return Observable.create(new io.reactivex.ObservableOnSubscribe<ValueHolder>() {
            @Override
            public void subscribe(final ObservableEmitter<ValueHolder> emitter) throws Exception {
                // Here the msisdn is written only on subscription, so an observable that is never
                // subscribed leaves userInfo unchanged.
                userInfo.setMsisdn(userId);
                ActionsAgentImpl.getInstance().showServerActionPage(activity, customData, serverActionsHeaderParams, serverActionSessionToken, userId,
                        new ActionsCallbackListener() {
                            @Override
                            public void onSuccess(ValueHolder callbackData) {
                                if (callbackData != null) {
                                    // The whole holder is emitted without checking its value type,
                                    // so subscribers must inspect getValue themselves.
                                    emitter.onNext(callbackData);
                                    AsdkLog.d("Actions webview success response : " + callbackData.getValue());
                                } else {
                                    AsdkLog.d("Actions webview response is null");
                                }
                            }

                            @Override
                            public void onError(int errorCode, String exception, String errorDescription) {
                                AsdkLog.d("Actions webview error response : " + exception);
                                // Only the exception string is forwarded; the numeric code and the
                                // description are dropped.
                                emitter.onError(new Throwable(exception));
                            }

                            @Override
                            public void onError(Exception exception) {
                                AsdkLog.d(LogMessageBuilder.newBuilder("Actions webview exception response : ").append(exception.getMessage()).toString());
                                emitter.onError(new Throwable(exception.getMessage()));
                            }
                        });
            }
        });
    }

    @Override
    public Observable<AuthCodeResponse> requestAuthCodeByCode(String userId, String token, String state, Map<String, String> userInfo) {
        // The map parameter named userInfo shadows the field. this.userInfo is the shared record,
        // and the plain name is the map forwarded to AuthManager.
        this.userInfo.setMsisdn(userId);
        return AuthManager.getInstance()
                .requestAuthCode(context, userInfo, userId, token, state)
                .doOnNext(loginAuthCodeResponse -> handleLoginAuthCode(loginAuthCodeResponse))
                .doOnError(throwable -> AsdkLog.d(ErrorMessageFormatter.formatMessage(throwable,
                        LogMessageBuilder.newBuilder("loginAuthCode authCode failure: "))));
    }

    /**
     * The doOnNext side effect of requestAuthCodeByCode: it logs the full response and hands it to
     * emitAuthCodeAction.
     */
    private void handleLoginAuthCode(final AuthCodeResponse loginAuthCodeResponse) throws Exception {
        AsdkLog.d("loginAuthCode authCode success: " + loginAuthCodeResponse);
        emitAuthCodeAction(loginAuthCodeResponse);
    }

    @Override
    public Observable<AccessTokenResponse> refreshAccessToken(String msisdn, String returnUrl, boolean authCodeOnly, Map<String, String> userData) throws ASDKException {
        // userData is changed in place, so the caller's own map also loses "userinfo". It must be
        // non-null and mutable, or containsKey or put throws here at call time.
        RunTimeVariables.getInstance().setWebViewAction("Login");
        RunTimeVariables.getInstance().setAccessToken(!authCodeOnly);
        userInfo.setMsisdn(msisdn);
        // Strip "userinfo" from the requested response selection.
        if (userData.containsKey("response_selection")
                && userData.get("response_selection").contains("userinfo")) {
            // String.replace removes every occurrence. For example "openid userinfo email" becomes
            // "openid  email", with two spaces left between the remaining entries.
            userData.put("response_selection", userData.get("response_selection").replace("userinfo", ""));
        }
        FallbackLoginAPIRequest request = new FallbackLoginAPIRequest(msisdn, RunTimeVariables.getInstance().getWebViewAction(), userInfo.getTransId(),
                userData);
        return Observable.create(new io.reactivex.ObservableOnSubscribe<AccessTokenResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AccessTokenResponse> emitter) throws Exception {
                // Calls login rather than loginWithCallback, and accepts only AccessTokenResponse
                // values in onSuccess.
                FallbackLoginAgentImpl.getInstance().login(activity, returnUrl, request, new FallbackLoginListener() {
                    @Override
                    public void onError(final Exception exception) {
                        AsdkLog.d(LogMessageBuilder.newBuilder("FallbackLogin access token error response : ").append(exception.getMessage()).toString());
                        emitter.onError(new Throwable(exception.getMessage()));
                    }

                    @Override
                    public void onFailure(FallbackLoginError fallbackLoginError) {
                        AsdkLog.d(LogMessageBuilder.newBuilder("FallbackLogin access token error response : ").append(fallbackLoginError.getError()).append(fallbackLoginError.getDescription())
                                .toString());
                        emitter.onError(new Throwable(fallbackLoginError.getError()));
                    }

                    @Override
                    public void onSuccess(ValueHolder callbackData) {
                        if (callbackData != null) {
                            if (callbackData.getValue() instanceof AccessTokenResponse) {
                                AccessTokenResponse accessTokenResponse = (AccessTokenResponse) callbackData.getValue();
                                AsdkLog.d("FallbackLogin access token success response : " + accessTokenResponse);
                                emitter.onNext(accessTokenResponse);
                            }
                        } else {
                            AsdkLog.d("FallbackLogin access token  response is null: ");
                        }
                    }
                });
            }
        });
    }

    @Override
    public Observable<AccessTokenResponse> loginWithContext(Context context, Map<String, String> userInfo, String userId, String email) throws ASDKException {
        // The email argument, not the user id, is stored as the msisdn; the context passed in is
        // used instead of the held one.
        this.userInfo.setMsisdn(email);
        return Observable.create(new io.reactivex.ObservableOnSubscribe<AccessTokenResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AccessTokenResponse> emitter) throws Exception {
                ForgotPasswordAgent.getInstance().start(context, userId, email, userInfo, new ForgotPasswordCallback() {
                    @Override
                    public void onError(int errorCode, String exception, String errorDescription) {
                        AsdkLog.d("Forgot Password access token error response : " + exception);
                        // Errors are delivered only while the subscriber is still attached; a
                        // disposed emitter gets nothing.
                        if (!emitter.isDisposed()) {
                            // The int code is compared as text with the BAD_REQUEST code. On a
                            // match, an ASDKException carrying that code and the message is
                            // emitted; otherwise a plain Throwable with only the message is
                            // emitted.
                            if (String.valueOf(errorCode).equals(ExceptionCode.BAD_REQUEST.getErrorCode())) {
                                emitter.onError(new ASDKException(String.valueOf(errorCode), exception));
                            } else {
                                emitter.onError(new Throwable(exception));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ValueHolder callbackData) {
                        if (callbackData != null) {
                            if (callbackData.getValue() instanceof AccessTokenResponse) {
                                AccessTokenResponse accessTokenResponse = (AccessTokenResponse) callbackData.getValue();
                                SprintUserCallBackData data = accessTokenResponse.getSprintUserCallBackData();
                                // On 303 the error is emitted. Otherwise the access-token action
                                // is published only when the response holds a non-null access
                                // token, and the success log is written only in that case.
                                if (data != null && data.getStatusCode() == 303) {
                                    AuthManager.getInstance().setUserCallBackData(data);
                                    emitter.onError(ExceptionFactory.getInstance().createCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                            ExceptionCode.UN_SUPPORTED_SPRINT_USER.getErrorDescription()));
                                } else
                                if (accessTokenResponse.getAccessToken() != null) {
                                    emitAccessTokenAction(accessTokenResponse);
                                    AsdkLog.d("Forgot Password success response : " + accessTokenResponse);
                                  }
                                // Reached on every branch. After the 303 onError, the create
                                // emitter ignores this onNext, so that subscriber sees only the
                                // error.
                                emitter.onNext(accessTokenResponse);
                            }
                        } else {
                            AsdkLog.d("forgot password access token  response is null: ");
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        AsdkLog.d(LogMessageBuilder.newBuilder("Forgot Password access token error response : ").append(exception.getMessage()).toString());
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(exception.getMessage()));
                        }
                    }
                });
            }
        });
    }

    @Override
    public Observable<AuthCodeResponse> requestAuthCodeSimple(String userId, String token) throws ASDKException {
        // Passes false as the last argument to BioAuthManager.requestAuthCode, and sends items and
        // errors through the bas handlers, which publish actions on responseSubject.
        if (isBioEnabled()) {
            return BioAuthManager.getInstance(activity).requestAuthCode(userInfo, userId, token, false)
                    .doOnNext(authCodeResponse -> handleBasAuthCodeResponse(authCodeResponse))
                    .doOnError(throwable -> handleBasAuthCodeError(throwable));
        } else {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.BIO_NOT_ENABLED, "BAS not loaded.");
            return Observable.empty();
        }
    }

    @Override
    public String getDeviceUuid() throws ASDKException {
        // Uses the held application context.
        return AuthManager.getInstance().getUuid(context);
    }

    private void handleBasAuthCodeResponse(final AuthCodeResponse authCodeResponse) throws Exception {
        AsdkLog.d("basAuth authCode: " + authCodeResponse);
        // Logs only whether a code is present, not the code itself. getAuthCode must return
        // non-null, or this line throws and the stream turns into an error.
        AsdkLog.d("Auth code received: " + (authCodeResponse.getAuthCode().getCode() != null));
        if (authCodeResponse.getAction() != null && !(authCodeResponse.getAction()).isEmpty()) {
            // Success actions from the bio paths are published with 7, while the other paths use
            // 4.
            WebViewAction action = new WebViewAction(authCodeResponse.getAction(), 7);
            responseSubject.onNext(action);
        }
    }

    private void handleBasAuthCodeError(final Throwable exception) throws Exception {
        AsdkLog.d(ErrorMessageFormatter.formatMessage(exception,
                LogMessageBuilder.newBuilder("basAuth authCode failure: ")));
        // Only server-action exceptions are inspected, and their message carries the actions
        // string. The full string, not the extracted token, becomes the action payload. Nothing is
        // published when no token can be extracted.
        if (exception instanceof ServiceException.ServerActionsException) {
            ServiceException.ServerActionsException actionsException = (ServiceException.ServerActionsException) exception;
            String actions = actionsException.getMessage();
            String token = RasAuthUtils.extractActionsToken(actions);
            if (token != null) {
                WebViewAction action = new WebViewAction(actions, 4);
                responseSubject.onNext(action);
            }
        }
    }

    @Override
    public Observable<AccessTokenResponse> fetchAccessTokenSimple(String userId, String token)
            throws ASDKException {
        if (isBioEnabled()) {
            // Uses the same gating and taps as requestAuthCodeSimple, but for access tokens and
            // without the extra boolean argument.
            return BioAuthManager.getInstance(activity).requestAccessToken(userInfo, userId, token)
                    .doOnNext(accessTokenResponse -> handleBasAccessTokenResponse(accessTokenResponse))
                    .doOnError(throwable -> handleBasAccessTokenError(throwable));
        } else {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.BIO_NOT_ENABLED, "BAS not loaded.");
            return Observable.empty();
        }
    }

    @Override
    public Observable<AuthCodeResponse> requestAuthCodeWithContext(Context context, Map<String, String> userInfo, String userId, String email) throws ASDKException {
        // Follows the flow of loginWithContext through startWithAuthCode. Here errors are emitted
        // without first checking whether the emitter is disposed.
        this.userInfo.setMsisdn(email);
        return Observable.create(new io.reactivex.ObservableOnSubscribe<AuthCodeResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AuthCodeResponse> emitter) throws Exception {
                ForgotPasswordAgent.getInstance().startWithAuthCode(context, userId, email, userInfo, new ForgotPasswordCallback() {
                    @Override
                    public void onError(int errorCode, String exception, String errorDescription) {
                        AsdkLog.d("Forgot Password auth code error response : " + exception);
                        if (String.valueOf(errorCode).equals(ExceptionCode.BAD_REQUEST.getErrorCode())) {
                            emitter.onError(new ASDKException(String.valueOf(errorCode), exception));
                        } else {
                            emitter.onError(new Throwable(exception));
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        AsdkLog.d(LogMessageBuilder.newBuilder("Forgot Password auth code error response : ").append(exception.getMessage()).toString());
                        emitter.onError(new Throwable(exception.getMessage()));
                    }

                    @Override
                    public void onSuccess(ValueHolder callbackData) {
                        // A null holder and a value of another type are both ignored without an
                        // error.
                        if (callbackData != null && callbackData.getValue() instanceof AuthCodeResponse) {
                            AuthCodeResponse authCodeResponse = (AuthCodeResponse) callbackData.getValue();
                            SprintUserCallBackData data = authCodeResponse.getSprintUserCallBackData();
                            if (data != null && data.getStatusCode() == 303) {
                                AuthManager.getInstance().setUserCallBackData(data);
                                emitter.onError(ExceptionFactory.getInstance().createCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                                        ExceptionCode.UN_SUPPORTED_SPRINT_USER.getErrorDescription()));
                            } else {
                                // On a non-303 response, the action is published before the value
                                // reaches the subscriber.
                                emitAuthCodeAction(authCodeResponse);
                            }
                            AsdkLog.d("Forgot Password success response : " + authCodeResponse);
                            // Also runs after the 303 error; the emitter ignores it once it has
                            // terminated.
                            emitter.onNext(authCodeResponse);
                        }
                    }
                });
            }
        });
    }

    /**
     * Publishes the response's action with 4, but only when the action is non-null and non-empty;
     * a response without an action publishes nothing. A null response throws.
     */
    public void emitAuthCodeAction(AuthCodeResponse authCodeResponse) {
        if (authCodeResponse.getAction() != null && !(authCodeResponse.getAction()).isEmpty()) {
            WebViewAction action = new WebViewAction(authCodeResponse.getAction(), 4);
            responseSubject.onNext(action);
        }
    }

    @Override
    public Observable<WebViewAction> getConfig() {
        // Returns the subject itself as an Observable, so a subscriber sees actions emitted from
        // then on and none from before.
        return responseSubject;
    }

    /**
     * Handles errors on the access-token stream the same way handleBasAuthCodeError does: a
     * server-action message with an extractable token is republished whole with 4.
     */
    private void handleBasAccessTokenError(final Throwable throwable)
            throws Exception {
        AsdkLog.d(ErrorMessageFormatter.formatMessage(throwable,
                LogMessageBuilder.newBuilder("basAuth accessToken failure: ")));
        if (throwable instanceof ServiceException.ServerActionsException) {
            ServiceException.ServerActionsException exception = (ServiceException.ServerActionsException) throwable;
            String actions = exception.getMessage();
            String token = RasAuthUtils.extractActionsToken(actions);
            if (token != null) {
                WebViewAction action = new WebViewAction(actions, 4);
                responseSubject.onNext(action);
            }
        }
    }

    /**
     * Publishes with 7, like the bio auth-code success path, and only when the action is
     * non-empty.
     */
    private void handleBasAccessTokenResponse(
            final AccessTokenResponse accessTokenResponse) throws Exception {
        AsdkLog.d("basAuth accessToken: " + accessTokenResponse);
        if (accessTokenResponse.getAction() != null && !(accessTokenResponse.getAction()).isEmpty()) {
            WebViewAction action = new WebViewAction(accessTokenResponse.getAction(), 7);
            responseSubject.onNext(action);
        }
    }

    /**
     * The doOnNext side effect of fetchTokenForCode: it logs the response and forwards its action.
     */
    private void handleLoginAccessToken(final AccessTokenResponse loginAccessTokenResponse) throws Exception {
        AsdkLog.d("loginAccessToken accessToken success: " + loginAccessTokenResponse);
        emitAccessTokenAction(loginAccessTokenResponse);
    }

    /**
     * Applies the same rule as emitAuthCodeAction to access token responses. It is also called
     * from the forgot-password success path when an access token is present.
     */
    public void emitAccessTokenAction(AccessTokenResponse loginAccessTokenResponse) {
        if (loginAccessTokenResponse.getAction() != null && !(loginAccessTokenResponse.getAction()).isEmpty()) {
            WebViewAction action = new WebViewAction(loginAccessTokenResponse.getAction(), 4);
            responseSubject.onNext(action);
        }
    }

    @Override
    public Observable<AuthStatus> deRegister(final String userId, UserInfo userInfo,
            final String token, boolean autAuth, TemplateId templateId) throws ASDKException {
        // Delegates to BioAuthManager.startSession with the arguments unchanged and adds only
        // logging taps; the AuthStatus items pass through as they are.
        if (isBioEnabled()) {
            return BioAuthManager.getInstance(activity).startSession(userId, userInfo, token, autAuth, templateId)
                    .doOnNext(new Consumer<AuthStatus>() {
                        @Override
                        public void accept(AuthStatus basDeregisterResponse) throws Exception {
                            AsdkLog.d("bio basDeregisterResponse : " + basDeregisterResponse);
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AsdkLog.d(ErrorMessageFormatter.formatMessage(throwable,
                                    LogMessageBuilder.newBuilder("bio basDeregisterResponse error: ")));
                        }
                    });
        } else {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.BIO_NOT_ENABLED, "BAS not loaded.");
            return Observable.empty();
        }
    }

    @Override
    public Observable<AccessTokenResponse> fetchTokenForCode(String userId, String secret, String grantType, Map<String, String> userInfo) {
        // As in requestAuthCodeByCode, the map parameter shadows the field. Received tokens are
        // logged, and their actions are published through handleLoginAccessToken.
        this.userInfo.setMsisdn(userId);
        return AuthManager.getInstance().requestTokenWithCredentials(context, userInfo, userId, secret, grantType)
                .doOnNext(loginAccessTokenResponse -> handleLoginAccessToken(loginAccessTokenResponse))
                .doOnError(throwable -> AsdkLog.d(ErrorMessageFormatter.formatMessage(throwable,
                        LogMessageBuilder.newBuilder("loginAccessToken accessToken failure: "))));
    }

    @Override
    public Observable<AccessTokenResponse> fetchTokenForUser(UserInfo userInfo, String redirectUri, String state, boolean isOptimized) throws ASDKException {
        // Looks up the session id in the reverse order from requestAuthCodeForUser: the valid
        // access token first, then the stored auth code if that throws. A failure of the second
        // lookup leaves the method.
        boolean isEnabled = isBioEnabled();
        if (isEnabled) {
            String sessionId;
            try {
                sessionId = AuthManager.getInstance().getValidAccessToken(activity).getSsoSessionId();
            } catch (Exception exception) {
                sessionId = AuthManager.getInstance().getAuthCode(activity).getSsoSessionId();
            }
            return BioAuthManager.getInstance(activity).requestAccessTokenWithSession(userInfo, sessionId, redirectUri, state, isOptimized)
                    .doOnNext(new Consumer<AccessTokenResponse>() {
                        @Override
                        public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
                            AsdkLog.d("bio accessTokenResponse : " + accessTokenResponse);
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AsdkLog.d(ErrorMessageFormatter.formatMessage(throwable,
                                    LogMessageBuilder.newBuilder("bio accessTokenResponse error: ")));
                        }
                    });
        } else {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.BIO_NOT_ENABLED, "BAS not loaded.");
            return Observable.empty();
        }
    }

    @Override
    public AuthCode getAuthCode(Context context) throws ASDKException {
        // Reads the stored auth code through AuthManager with the caller's context, not the held
        // one.
        return AuthManager.getInstance().getAuthCode(context);
    }

    // Always reports bio support as available; the catch is never reached.
    public final Boolean isBioEnabled() {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            return Boolean.TRUE;
        } catch (ClassNotFoundException exception) {
            AsdkLog.e(exception);
            return Boolean.FALSE;
        }
    }
}
