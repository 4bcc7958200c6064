/*
 * Starts the sign-up flow by checking the caller's inputs and opening SignUpWebViewActivity with
 * the request and a token as intent extras. Both public start methods run the same checks in the
 * same order and then call launchWebView. launchWebView hands the callback to the activity through
 * a static field rather than through the intent. getInstance creates a single shared instance on
 * first use.
 */
package com.valsaro.signupsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.signupsdk.model.SignUpAPIRequest;
import com.valsaro.signupsdk.view.SignUpWebViewActivity;

import exceptions.ExceptionFactory;

import callback.SignUpCallback;

public class SignUpManager {

    public static SignUpManager instance = null;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized SignUpManager getInstance() {
        if (instance == null) {
            instance = new SignUpManager();
        }
        return instance;
    }

    public final void launchWebView(Context context, String dat, SignUpAPIRequest signUpAPIRequest, SignUpCallback callback) throws ASDKException {
        // Checked first, so no callback is stored and no activity is started on a device that has
        // no WebView.
        if (!DeviceInfo.hasWebView(context)) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NO_WEB_VIEW, "webview not installed");
        }
        String webViewAction = RunTimeVariables.getInstance().getWebViewAction();
        // The field is static, so a second launch replaces the callback of any earlier launch; the
        // callback does not travel in the Bundle.
        SignUpWebViewActivity.signUpCallback = callback;
        Intent intent = new Intent(context, SignUpWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The extras are keyed apiRequest and datToken, and the receiving activity must look them
        // up by exactly these names.
        bundle.putParcelable("apiRequest", signUpAPIRequest);
        bundle.putString("datToken", dat);
        intent.putExtras(bundle);
        // The intent action is read from runtime variables, so it carries whatever action the SDK
        // was configured with.
        intent.setAction(webViewAction);
        context.startActivity(intent);
    }

    public void startSignUp(Context context,String signToken,final SignUpAPIRequest signUpAPIRequest, final SignUpCallback callback) throws ASDKException {
        // Checks run in order: context, then OAuth parameters, then callback; signUpAPIRequest is
        // dereferenced without a null check, so it must be non-null.
        if (context == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        } else if (signUpAPIRequest.defaultOauthParameters() == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        } else if (callback == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        } else {
            launchWebView(context, signToken,signUpAPIRequest, callback);
        }
    }

    /**
     * Runs the same checks and the same launch as startSignUp.
     */
    public void startSignUpWithListener(Context context,String signToken,final SignUpAPIRequest signUpAPIRequest, final SignUpCallback callback) throws ASDKException {
        if (context == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Context is missing");
        } else if (signUpAPIRequest.defaultOauthParameters() == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "oAuthParams are missing");
        } else if (callback == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Callback listener is missing");
        } else {
            launchWebView(context, signToken,signUpAPIRequest, callback);
        }
    }
}
