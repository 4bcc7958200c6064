/*
 * Declares the authentication operations that the SDK's controllers depend on: reading a device id
 * and stored credentials, fetching session and configuration data, requesting auth codes and
 * access tokens, and deregistering. Methods that contact a service return RxJava Observables, so
 * nothing runs until they are subscribed. The synchronous getters signal failure by throwing
 * ASDKException. DeRegisterWorker uses that signal to fall back from getDeviceUuid to getAuthCode
 * and then to getAccessToken before calling deRegister.
 */
package com.valsaro.nalactivitysdk.controller;

import android.content.Context;

import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.ras.sdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.utils.ValueHolder;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.ras.model.UserInfo;

import java.util.Map;

import auth.AuthStatus;
import io.reactivex.Observable;
import webview.WebViewAction;

public interface AuthApi {

    /**
     * Throws ASDKException instead of returning a value when no id is available; DeRegisterWorker
     * catches it and tries the stored credentials next.
     */
    String getDeviceUuid() throws ASDKException;

    Observable<ValueHolder> fetchSessionInfo(String transactionID, boolean isDCR, Map<String,String> headers, String sdkApiKey, String clientID);

    Observable<WebViewAction> getConfig();

    boolean isEnrolled(String loginId);

    /**
     * A synchronous read; DeRegisterWorker uses getUserId of the result as its last device id
     * fallback, and an ASDKException from here ends that worker's work as failed.
     */
    AccessToken getAccessToken(Context context) throws ASDKException;

    /**
     * A synchronous read; DeRegisterWorker tries it as its second device id source, before
     * getAccessToken.
     */
    AuthCode getAuthCode(Context context) throws ASDKException;

    Observable<AuthCodeResponse> requestAuthCodeForLogin(String clientId, String authClient,boolean isForceRefresh, Map<String, String> header) throws ASDKException;

    Observable<AuthCodeResponse> requestAuthCodeForCredentials(String clientId, String authClient,boolean isForceRefresh, Map<String, String> header) throws ASDKException;

    /**
     * Unlike the other auth code requests, this one takes a transaction id instead of a
     * force-refresh flag and declares no checked exception.
     */
    Observable<AuthCodeResponse> requestAuthCodeByCode(String clientId, String authClient,String transactionID, Map<String, String> header);

    Observable<AccessTokenResponse> fetchTokenForCode(String clientId, String authClient,String transactionID, Map<String, String> header);

    Observable<AuthCodeResponse> requestAuthCodeSimple(String clientId, String authClient) throws ASDKException;

    Observable<AuthCodeResponse> requestAuthCodeForUser(UserInfo userInfo, String transactionId, String clientId,boolean isEnroll) throws ASDKException;

    Observable<AuthCodeResponse> requestAuthCodeWithContext(Context context, Map<String, String> additionalParams,String clientId, String authClient) throws ASDKException;

    Observable<AccessTokenResponse> fetchAccessToken(String clientId, String authClient,boolean registerBiometric, Map<String, String> header) throws ASDKException;

    Observable<AccessTokenResponse> fetchTokenForUser(UserInfo userInfo, String transactionId, String clientId,boolean isEnroll) throws ASDKException;

    Observable<AccessTokenResponse> fetchAccessTokenSimple(String clientId, String authClient) throws ASDKException;

    Observable<AccessTokenResponse> refreshAccessToken(String clientId, String authClient, boolean isForceRefresh, Map<String, String> header) throws ASDKException;

    Observable<AccessTokenResponse> loginWithContext(Context context, Map<String, String> additionalParams,String clientId, String authClient) throws ASDKException;

    /**
     * DeRegisterWorker passes the DAT token as the first argument, the resolved device id as the
     * third, the SEND_EMAIL flag as the toggle and the parsed EMAIL_TEMPLATE_ID as the template.
     */
    Observable<AuthStatus> deRegister(String username, UserInfo userInfo, String methodName, boolean toggle, TemplateId templateId) throws ASDKException;

}
