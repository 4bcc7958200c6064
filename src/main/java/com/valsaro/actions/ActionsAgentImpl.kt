/*
 * ActionsAgentImpl is a process-wide singleton that opens server-driven action screens and passes
 * their results back to the caller. One path builds an ActionsInput and starts ActionsActivity,
 * streaming results through a Flow, or an RxJava Observable wrapped around that Flow. The other
 * path stores a callback listener and starts WebViewActivity with the token, actions and OAuth
 * parameters as intent extras. When results come back through the ActionsResultCallback methods,
 * every stored listener is notified and the list is then emptied. A listener therefore has to be
 * registered before its result arrives, and it hears about that result only once.
 */
package com.valsaro.actions

import actions.ActionsResultCallback
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valsaro.actions.domain.model.ActionsData
import com.valsaro.actions.domain.model.ActionsInput
import com.valsaro.actions.domain.model.ActionsResult
import com.valsaro.actions.ui.ActionsActivity
import com.valsaro.actions.webview.WebViewActivity
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.commonssdk.utils.ValueHolder
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import exceptions.ExceptionFactory
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import io.reactivex.Observable

@Keep
class ActionsAgentImpl private constructor() : ActionsAgent, ActionsResultCallback {
    /**
     * Listeners pile up here across calls until the next onError or onSuccess. The list is a plain
     * ArrayList with no locking.
     */
    private val callbackListeners = ArrayList<ActionsCallbackListener>()

    /**
     * The flow is cold, so each new collection launches another ActionsActivity. A copy of
     * oauthParams is made as a HashMap before it is handed on.
     */
    fun launchServerActionsScreen(
        context: Context,
        oauthParams: Map<String, String>,
        actions: ActionsData,
        userId: String?
    ): Flow<ActionsResult> = channelFlow {
        ActionsInput(
            actions = actions,
            oauthParams = HashMap(oauthParams),
            userId = userId
        ).apply {
            // Here this is the ActionsInput, and this@channelFlow is the producer scope that the
            // activity uses to send results into the flow.
            ActionsActivity.launchActionsActivity(context, this, this@channelFlow)
        }
        // Keeps the flow open until the collector cancels or the channel is closed
        awaitClose()
    }

    /**
     * The context must be an AppCompatActivity, otherwise the cast throws ClassCastException.
     * Collection runs in that activity's lifecycleScope, so it stops when the activity is
     * destroyed.
     */
    fun launchServerActionsScreenObservable(
        context: Context,
        oauthParams: Map<String, String>,
        actions: ActionsData,
        userId: String?,
    ): Observable<ActionsResult> = Observable.create { it ->
        val job = (context as AppCompatActivity).lifecycleScope.launch {
            launchServerActionsScreen(context, oauthParams, actions, userId).collect { value ->
                it.onNext(value)
            }
            // onComplete fires only after the inner flow finishes, which happens when its channel
            // is closed.
            it.onComplete()
        }
        // Disposing the Observable cancels the job, which cancels collection and releases the
        // channelFlow's awaitClose.
        it.setCancellable { job.cancel() }
    }

    @Throws(ASDKException::class)
    override fun showServerActionPage(
        context: Context,
        datToken: String,
        oauthParams: Map<String, String>,
        actions: String,
        userId: String?,
        callbackListener: ActionsCallbackListener
    ) {
        // This entry point is the non-bio variant and passes isBioFlow as false.
        showActionsPage(
            context,
            datToken,
            oauthParams,
            actions,
            userId,
            callbackListener,
            false
        )
    }

    @Throws(ASDKException::class)
    fun showBioServerActionPage(
        context: Context,
        datToken: String,
        oauthParams: Map<String, String>,
        actions: String,
        userId: String?,
        callbackListener: ActionsCallbackListener
    ) {
        // This is the bio variant and passes isBioFlow as true.
        showActionsPage(
            context,
            datToken,
            oauthParams,
            actions,
            userId,
            callbackListener,
            true
        )
    }

    @Throws(ASDKException::class)
    private fun showActionsPage(
        context: Context,
        oauthToken: String?,
        oauthParams: Map<String, String>,
        actionsResponse: String?,
        userId: String?,
        actionsCallbackListener: ActionsCallbackListener,
        isBioFlow: Boolean
    ) {
        AsdkLog.d("Hold actions callback listener")
        // The listener is added before the screen starts so that a result arriving later can reach
        // it. If startWebActivity throws, the listener stays in the list.
        callbackListeners.add(actionsCallbackListener)
        AsdkLog.d("Starts actions web view")
        startWebActivity(
            oauthToken,
            actionsResponse,
            context,
            isBioFlow,
            HashMap(oauthParams),
            userId
        )
    }

    @Throws(ASDKException::class)
    private fun startWebActivity(
        oauthToken: String?,
        actionsResponse: String?,
        context: Context,
        isBioFlow: Boolean,
        oauthParams: HashMap<*, *>,
        userId: String?
    ) {
        // When no WebView is available, nothing is launched and an exception with code NO_WEB_VIEW
        // is thrown instead.
        if (DeviceInfo.hasWebView(context)) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("isBioFlow", isBioFlow)
            intent.putExtra("dat_token", oauthToken)
            intent.putExtra("actions", actionsResponse)
            // A HashMap is Serializable, which is why the copied parameters can travel as one
            // extra.
            intent.putExtra("oAuthParams", oauthParams)
            intent.putExtra("user_id", userId)
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            throw ExceptionFactory.getInstance()
                .createCustomException(code = ExceptionCode.NO_WEB_VIEW, message = "webview not installed")
        }
    }

    @Keep
    companion object {
        @Volatile
        private var actionsAgent: ActionsAgent? = null
        @Keep
        @JvmStatic
        fun getInstance(): ActionsAgent {
            // This is double-checked locking. The first caller finds null, takes the lock, checks
            // again and creates the instance. Later callers return the cached instance without
            // locking.
            return actionsAgent ?: synchronized(this) {
                actionsAgent ?: ActionsAgentImpl().also { actionsAgent = it }
            }
        }
    }

    override fun onError(errorCode: Int, message: String, failUrl: String) {
        AsdkLog.d("Actions agent updated with error message: $message")
        // Each registered listener gets the same error code, message and fail URL. Clearing
        // afterwards means no listener gets a second result.
        callbackListeners.forEach { listener ->
            listener.onError(errorCode, message, failUrl)
        }
        callbackListeners.clear()
    }

    override fun onError(ex: Exception) {
        AsdkLog.e(ex, "Actions agent updated with exception")
        callbackListeners.forEach { listener ->
            listener.onError(ex)
        }
        callbackListeners.clear()
    }

    override fun onSuccess(response: ValueHolder<*>) {
        AsdkLog.d("Actions agent updated with success: ${response.value}")
        callbackListeners.forEach { listener ->
            listener.onSuccess(response)
        }
        callbackListeners.clear()
    }
}
