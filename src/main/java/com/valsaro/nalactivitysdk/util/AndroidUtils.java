package com.valsaro.nalactivitysdk.util;

import android.content.Context;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

/**
 * Helpers of the sign-in screen.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * A Rebellion user signed up through a token request that was answered with an auth code and
     * no access token (the reply the sign-up flow wraps into an AccessTokenResponse). Tells whether
     * the finished login is such a reply, and logs it for the user.
     */
    public static boolean checkRebellionUser(AccessTokenResponse accessTokenResponse, AuthCodeResponse authCodeResponse,
                                             String userId, Context context) {
        boolean rebellion = accessTokenResponse != null && accessTokenResponse.getAccessToken() == null
                && accessTokenResponse.getAuthCode() != null;
        if (rebellion) {
            AsdkLog.d("Rebellion user signed in: " + userId);
        }
        return rebellion;
    }
}
