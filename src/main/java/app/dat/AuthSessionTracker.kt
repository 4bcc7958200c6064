/*
 * Records failed network-auth-token flows for reporting, through one SessionAction builder held
 * per instance. recordApiCall adds the API route, provider and start time to that builder, and
 * reportFailure then attaches the exception and records the whole session. So recordApiCall must
 * run first for its details to appear in the report.
 */
package app.dat

import android.content.Context
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.remmodule.RemReportManager

abstract class AuthSessionTracker(val context: Context) : BaseOperation() {
    val sessionBuilder = SessionAction.Builder()
    /**
     * Uses network time when available, else a cached or system time.
     */
    fun currentTime() = NetworkTime.getInstance().getSystemOrCachedTime()

    fun reportFailure(ex: ASDKException) {
        val flowDetails = RemReportManager.getFlowDetails("network_auth_token")
        flowDetails.setStatus("failed")

        RemReportManager.addThrowableInfo(
            sessionBuilder,
            ex,
            currentTime(),
            "network_auth_token"
        )
        RemReportManager.recordAction(context, sessionBuilder.build(), "network_auth_token")
    }

    fun recordApiCall(url: String, apiProvider: String, apiStartTime: Long) {
        sessionBuilder.addExtraAction(Pair("apiRoute", url), Pair("apiProvider", apiProvider))
            .addTimestamp("apiStartTime", apiStartTime)
    }
}
