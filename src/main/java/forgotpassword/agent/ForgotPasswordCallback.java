/*
 * Receives one forgot-password outcome: a success value, a coded error with a message and data, or
 * an exception.
 */
package forgotpassword.agent;

import com.valsaro.commonssdk.utils.ValueHolder;

public interface ForgotPasswordCallback {
    void onSuccess(ValueHolder valueHolder);

    void onError(int responseCode, String errorMessage, String data);

    void onError(Exception e);
}
