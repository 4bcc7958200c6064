package app.auth2;

import com.valsaro.commonssdk.utils.LoginTimeUtils;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;

public final class LoginAnalytics {
    /**
     * Builds one outcome event, with duration taken from LoginTimeUtils.getElapsedMillis() at call
     * time.
     */
    public static void trackLoginOutcome(String title, String descriptor, boolean okay) {
        TmoAnalytics.userLoginOutcome(
                title, descriptor, okay, LoginTimeUtils.getElapsedMillis()).build();
    }
}
