/*
 * Base task that collects session actions for REM reports in the shared opData map under
 * "sessionActions". initRemAction sets the route and provider on this task's single
 * NetworkSessionAction. updateRemAction then stamps the end time and HTTP status, records failure
 * details for non-2xx codes, and appends it to the shared list, so initRemAction should be called
 * first.
 */
package com.valsaro.remreporting

import androidx.annotation.Keep
import com.valsaro.commonssdk.Task
import com.valsaro.commonssdk.ntp.NetworkTime

@Keep
abstract class RemTask : Task() {

    companion object {
        @Keep
        fun getSessionActions(opData: HashMap<String, Any>): MutableList<SessionActionData> {
            // Unchecked cast: a non-list value under this key throws ClassCastException.
            var sessionActions = opData["sessionActions"] as MutableList<SessionActionData>?
            if (sessionActions == null) {
                sessionActions = ArrayList()
                // Stored back so later calls on the same opData share one list.
                opData["sessionActions"] = sessionActions
            }
            return sessionActions
        }
    }

    /**
     * One instance per task, so calling updateRemAction twice appends the same object twice.
     */
    private val networkSessionActionData = NetworkSessionAction()

    fun addSessionActions(
        sessionActions: List<SessionActionData>,
        opData: HashMap<String, Any>
    ) {
        getSessionActions(opData).addAll(sessionActions)
    }

    fun initRemAction(url: String, apiProvider: String) {
        networkSessionActionData.apiRoute = url
        networkSessionActionData.apiProvider = apiProvider
    }

    fun updateRemAction(
        opData: HashMap<String, Any>,
        responseCode: Int,
        response: String,
        request: String
    ) {

        networkSessionActionData.apiEndTime = NetworkTime.getInstance().getFormattedTimeStamp()
        networkSessionActionData.apiHttpStatus = responseCode.toString()
        // For example, 404 records the failure details while 204 does not.
        if (!(responseCode in 200..299)) {
            networkSessionActionData.updateFailedResponse(response, request)
        }
        getSessionActions(opData).add(networkSessionActionData)
    }
}
