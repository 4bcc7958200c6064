package com.valsaro.fallbackloginsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;
import com.valsaro.fallbackloginsdk.view.FallbackLoginWebViewActivity;

import exceptions.ExceptionFactory;

import fallbacklistener.FallbackLoginListener;

/**
 *
 * Fallback Login SDK.
 *
 * Starts the fallback login in a web view.
 *
 */

public class FallbackLoginAgentImpl {
    public static FallbackLoginAgentImpl instance;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    @Keep
    public synchronized static FallbackLoginAgentImpl getInstance() {
        if (instance == null) {
            instance = new FallbackLoginAgentImpl();
        }
        return instance;
    }


    /**
     * Login using the Fallback method.
     *
     * @param context       the Application Context
     * @param datToken      the DAT token passed on to the login web view
     * @param apiRequest    the login request parameters
     * @param eventListener final callback to be called with the result
     * @throws ASDKException if any
     */
    public void login(final Context context, final String datToken, final FallbackLoginAPIRequest apiRequest, final FallbackLoginListener eventListener)
            throws ASDKException {

        if (context == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        }

        // datToken is never checked and may be null.
        if (apiRequest == null || apiRequest.getOauthParameters() == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        }

        if (eventListener == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        }

        launchWebView(context, datToken, apiRequest, eventListener);
    }

    /**
     * Login using the Fallback method.
     *
     * @param context       the Application Context
     * @param datToken      the DAT token passed on to the login web view
     * @param apiRequest    the login request parameters
     * @param eventListener final callback to be called with the result
     * @throws ASDKException if any
     */
    public void loginWithCallback(final Context context, final String datToken, final FallbackLoginAPIRequest apiRequest, final FallbackLoginListener eventListener)
            throws ASDKException {

        // The checks and the launch are identical to login.
        if (context == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        }

        if (apiRequest == null || apiRequest.getOauthParameters() == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        }

        if (eventListener == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        }

        launchWebView(context, datToken, apiRequest, eventListener);
    }

    /**
     * When no WebView is present, no activity is started and the callback is not stored.
     */
    public final void launchWebView(final Context context, final String datToken,
                               final FallbackLoginAPIRequest apiRequest, final FallbackLoginListener eventListener) throws ASDKException {
        if (!DeviceInfo.hasWebView(context)) {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.NO_WEB_VIEW, "webview not installed");
        } else {
            String action = RunTimeVariables.getInstance().getWebViewAction();

            // set the actual callback
            FallbackLoginWebViewActivity.resultCallback = eventListener;

            Intent intent = new Intent(context, FallbackLoginWebViewActivity.class);
            final Bundle extras = new Bundle();
            extras.putParcelable("apiRequest", apiRequest);
            extras.putString("datToken", datToken);
            intent.putExtras(extras);
            // The intent action comes from RunTimeVariables, so it must be configured before
            // launching.
            intent.setAction(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


}
