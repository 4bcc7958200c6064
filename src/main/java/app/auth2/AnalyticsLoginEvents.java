/*
 * Builds login-outcome analytics events and stamps each with the elapsed login time from
 * LoginTimeUtils. Callers in this package add a fail reason where needed and call build().
 */
package app.auth2;

import com.valsaro.commonssdk.utils.LoginTimeUtils;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.AnalyticsEventModelBuilder;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;

public final class AnalyticsLoginEvents {

    public static AnalyticsEventModelBuilder.Builder createLoginOutcomeEvent(String name, String eventSubType, boolean success) {
        return TmoAnalytics.userLoginOutcome(name, eventSubType, success, LoginTimeUtils.getElapsedMillis());
    }
}
