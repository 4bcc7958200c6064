/*
 * Extends ResultCallback with a three-argument error that carries a response code, a message and
 * data, alongside the exception and success callbacks.
 */
package app.forgotpassword;

import com.valsaro.commonssdk.utils.ValueHolder;

import app.network.callbacks.ResultCallback;

/**
 * Listener for forgot password results. Extends ResultCallback.
 */
public interface ForgotPasswordListener extends ResultCallback {

    void onError(int responseCode, String errorMessage, String data);

    @Override
    void onError(Exception e);

    @Override
    void onSuccess(final ValueHolder mErrorCallBackData);
}
