package com.valsaro.actions

import android.content.Context
import com.valsaro.exceptionhandlersdk.exception.ASDKException

/**
 * Opens the server's account-actions page for a user and reports its result to the listener.
 */
interface ActionsAgent {
    @Throws(ASDKException::class)
    fun showServerActionPage(
        context: Context,
        datToken: String,
        oauthParams: Map<String, String>,
        actions: String,
        userId: String?,
        callbackListener: ActionsCallbackListener
    )
}
