/*
 * RemReport builds one JSON report of a flow by combining caller-supplied flow data, auth
 * parameters and session actions with device, app and runtime values captured when the object is
 * created. The init block fills authParams and clientId, sets a local start time and then starts a
 * background coroutine that may replace it with network time. Callers add SessionActionData
 * through addAction or prepareRemReport, and createReport or toString serializes the whole object.
 */
package com.valsaro.remreporting

import androidx.annotation.Keep
import com.valsaro.commonssdk.DeviceDefaults
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.ntp.NetworkUtils
import com.valsaro.commonssdk.utils.BasUtils
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.commonssdk.utils.JsonUtils
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Constructor defaults run at construction, so the biometric and registration values reflect the
 * state at that moment, not at serialization.
 */
@Keep
data class RemReport(
    val flow: String,
    val flowComponent: String,
    var ssoTtlRemaining: String? = null,
    var loginId: String? = null,
    var status: String = "success",
    val authParams: MutableMap<String, String>,
    var systemMessage: String? = null,
    var userMessage: String? = null,
    val isDeviceBioEnrolled: String = BasUtils.isFingerPrintEnabled().toString(),
    val isDeviceBioRegistered: String = RunTimeVariables.getInstance().isBioRegistered.toString(),
    val biometryType: String = BasUtils.getBiometryTypes().lowercase(),
    var failureReason: String? = null,
    val initiatingAction: String? = null,
    var errorCode: String? = null,
    var errorDescription: String? = null,
    val uuid: String? = null,
    var responseSelection: String? = null
) {
    private val newRemReport: String = "KotlinRemReport"
    val sessionActions = mutableListOf<SessionActionData>()
    private val networkType: String = NetworkUtils.getNetworkType()
    private val appVersion: String = DeviceInfo.getAppVersionName()
    private val componentName: String = "sdk"
    private val deviceModel: String = DeviceDefaults.DEVICE_MODEL_DEFAULT
    private val deviceOSVersion: String = DeviceDefaults.DEVICE_OS_VERSION_DEFAULT
    private val platform: String = "android"
    private val sdkVersion: String = RunTimeVariables.getInstance().sdkVersion
    private val transId: String = RunTimeVariables.getInstance().getTransId()
    private final val appName: String = DeviceInfo.getAppLabel()
    private var microServiceEnv: String = RunTimeVariables.getInstance().environment.lowercase()
    val sdkName: String? = null
    /**
     * A new random UUID is generated for each instance, so two reports never share an sdkId.
     */
    private val sdkId: String = UUID.randomUUID().toString()
    private val clientId: String
    @Volatile
    internal lateinit var transStartTime: String
    private var transEndTime: String? = null
    private val isDeviceBioCapable: String
    private val isPushNotificationsEnabled: String
    private val keepMeLoggedIn: String

    /**
     * Runs each action's own prepareReport in list order; createReport calls it on every
     * serialization.
     */
    private fun prepareReport() {
        for (sessionAction in sessionActions) {
            sessionAction.prepareReport()
        }
    }

    // Replaces the start time with the network time once it has been resolved.
    private fun setTransStartTime() {
        // The scope is not tied to the report, and each emitted time overwrites the previous one;
        // if serialization happens first, the JSON holds the local clock time set in init.
        CoroutineScope(Dispatchers.IO).launch {
            val networkTime = NetworkTime.getInstance()
            networkTime.getSystemOrNetworkTime().collect {
                transStartTime =
                    networkTime.formatTimeStamp(it.time)
            }
        }
    }

    /**
     * Copies the outcome of one action onto the report, so its status replaces the default
     * "success".
     */
    private fun updateRemWithFinalSessionAction(sessionAction: SessionActionData) {
        systemMessage = sessionAction.systemMessage
        userMessage = sessionAction.userMessage
        status = sessionAction.status
        failureReason = sessionAction.failureReason
    }

    fun addAction(action: SessionActionData) {
        sessionActions.add(action)
    }

    fun createReport(): String {
        prepareReport()
        return JsonUtils.toJsonString(this)
    }

    /**
     * Appends after any actions already added and treats the first list element as the final
     * action; an empty list leaves the outcome fields unchanged but still sets the end time.
     */
    fun prepareRemReport(actionsList: List<SessionActionData>) {
        this.sessionActions.addAll(actionsList)
        actionsList.firstOrNull()?.let { updateRemWithFinalSessionAction(it) }
        // Uses the system or cached time directly, without waiting for a network lookup.
        setTransEndTime(NetworkTime.getInstance().getSystemOrCachedTime())
    }

    fun setTransEndTime(transEndTime: Long) {
        this.transEndTime = NetworkTime.getInstance().formatTimeStamp(transEndTime)
    }

    companion object {
        const val LOGIN_HINT = "login_hint"
    }

    init {
        // The login hint is stored first, so a non-empty loginId makes authParams non-empty and
        // the runtime oauthParams are then skipped; for example, an empty map with loginId "a"
        // becomes {login_hint=a, client_id=<runtime id>}.
        if (!loginId.isNullOrEmpty()) {
            authParams[LOGIN_HINT] = loginId.toString()
        }

        if (authParams.isEmpty()) {
            authParams.putAll(RunTimeVariables.getInstance().oauthParams)
        }

        // Only fills client_id when it is missing, so a caller-supplied value is kept.
        if (!authParams.containsKey("client_id")) {
            authParams["client_id"] = RunTimeVariables.getInstance().clientId;
        }

        transStartTime = NetworkTime.getInstance().formatTimeStamp(System.currentTimeMillis())
        // Runs asynchronously on the IO dispatcher. The assignment above sets the lateinit at
        // once, and each collected network time may later overwrite it.
        setTransStartTime()

        clientId = authParams["client_id"] ?: RunTimeVariables.getInstance().clientId
        this.isDeviceBioCapable = BasUtils.canUseBiometrics().toString()
        isPushNotificationsEnabled = DeviceInfo.isNotificationsEnabled().toString()
        keepMeLoggedIn = RunTimeVariables.getInstance().isKeepMeLogin.toString()
    }

    /**
     * Serializes the full report, so string interpolation or logging also runs prepareReport on
     * every action.
     */
    override fun toString(): String {
        return createReport()
    }
}
