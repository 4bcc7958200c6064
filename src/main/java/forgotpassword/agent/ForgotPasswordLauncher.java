/*
 * Entry points that start the forgot-password flow with a token, a user id, OAuth parameters and a
 * result callback. Both methods share one signature, and either may throw ASDKException when the
 * flow cannot start.
 */
package forgotpassword.agent;

import android.content.Context;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import java.util.Map;

public interface ForgotPasswordLauncher {

    void start(final Context context, final String datToken, final String userId,
               final Map<String, String> oAuthParams,
               final ForgotPasswordCallback listener) throws ASDKException;

    void startWithAuthCode(final Context context, final String datToken, final String userId,
                           final Map<String, String> oAuthParams,
                           final ForgotPasswordCallback listener) throws ASDKException;
}
