package callback;

import com.valsaro.commonssdk.utils.ValueHolder;

import app.network.callbacks.ResultCallback;

import failure.SignUpFailure;

/**
 * Receives the outcome of the sign-up web flow: its result, an exception, or the failure the flow
 * ended at.
 */
public interface SignUpCallback extends ResultCallback {
    void onSuccess(ValueHolder valueHolder);

    void onError(Exception exception);

    void onSignUpError(SignUpFailure signUpFailure);
}
