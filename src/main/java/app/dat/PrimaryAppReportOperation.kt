/*
 * Ties a KissOperation to a reporting flow: construction stores a RemTransactionInfo under the
 * flow name, and reset later builds and sends a report from it. Reporting happens only for the
 * network_auth_token flow, the same name the network operations use for their flow details.
 */
package app.dat

import android.content.Context
import com.valsaro.commonssdk.models.RemPrimaryAppParamsDetails
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.remmodule.RemReportManager
import com.valsaro.remmodule.RemTransactionInfo

class PrimaryAppReportOperation(
    name: String,
    private val context: Context,
    private val flowParams: RemPrimaryAppParamsDetails
) : KissOperation(name) {

    init {
        registerFlow(context)
    }

    override fun reset() {
        try {
            // Both branches do the same work: a report is sent once aka_dat_string is present
            // together with http_code or error_code, and http_code is checked first.
            if (flowParams.flowName == "network_auth_token") {
                when {
                    operationData.containsKey("http_code") && operationData.containsKey(
                        "aka_dat_string"
                    ) -> {
                        val dat = operationData["aka_dat_string"] as String
                        val transactionInfo = RemReportManager.getFlowDetails(flowParams.flowName)
                        val report = RemReportManager.buildReport(context, transactionInfo, flowParams.flowName)
                        RemReportManager.sendReportIfAllowed(context, report, dat, flowParams.flowName)
                    }
                    operationData.containsKey("error_code") && operationData.containsKey(
                        "aka_dat_string"
                    ) -> {
                        val dat = operationData["aka_dat_string"] as String
                        val transactionInfo = RemReportManager.getFlowDetails(flowParams.flowName)
                        val report = RemReportManager.buildReport(context, transactionInfo, flowParams.flowName)
                        RemReportManager.sendReportIfAllowed(context, report, dat, flowParams.flowName)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while reporting, such as a non-String DAT, is logged here and does not
            // escape reset.
            AsdkLog.e(e)
        }
    }

    override fun run() {
        super.run()
    }

    /**
     * Called from init, where flowParams is already set; the context parameter shadows the
     * property.
     */
    fun registerFlow(context: Context) {
        val builder = RemTransactionInfo.Builder()
        builder.withFlow(flowParams.flowName)
            .withFlowComponent(flowParams.flowComponent)
            .withAuthParams(flowParams.oAuthParams)
        RemReportManager.storeReport(context, flowParams.flowName, builder.build())
    }
}
