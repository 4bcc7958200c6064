package app.auth2;

import com.valsaro.commonssdk.utils.TimeUtils2;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;

public final class LoginAnalytics {
    /**
     * Builds one outcome event, with duration taken from TimeUtils2.getElapsedMillis() at call
     * time.
     */
    public static void trackLoginOutcome(String title, String descriptor, boolean okay) {
        TmoAnalytics.userLoginOutcome(
                title, descriptor, okay, TimeUtils2.getElapsedMillis()).build();
    }
}
