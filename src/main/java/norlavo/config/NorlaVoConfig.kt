/*
 * Holds session-replay settings. Each remote setting is a property delegated through
 * CoreServiceLocator, written only by updateConfig, which takes a JSON string, sets the two log
 * limits from its top level and then reads the nested "session_replay" object. Local switches
 * start true and are set through the public setters or applyModes. Each getter ANDs the relevant
 * switch with the remote value, so a feature counts as ready only when both allow it. Parse errors
 * are caught and reported, not thrown.
 */
package norlavo.config

import app.device.InstabugLogger
import app.util2.combineMessage
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.sessionreplay.j_2
import errors.ErrorReporter
import org.json.JSONObject

/**
 * This class holds the config of the session replay.
 */
internal class NorlaVoConfig: NorlaVoConfigSource {

    /**
     * Remote availability of session replay, set from "enabled" during parsing.
     */
    private var srAvailable by CoreServiceLocator.a_5.c(
        j_2.a.g()
    )

    /**
     * Local on/off switch, which isSrEnabled combines with remote availability.
     */
    private var srEnabledFlag : Boolean = true

    /**
     * For example, if the remote config has disabled it, this returns false even though the local
     * flag is still true.
     */
    override fun isSrEnabled(): Boolean {
        return this.srEnabledFlag && isSrAvailable()
    }

    override fun setSrEnabled(flag: Boolean){
        this.srEnabledFlag = flag
    }

    override fun isSrAvailable(): Boolean {
        return this.srAvailable
    }

    /**
     * Set from "sync_interval_min" during parsing, defaulting to 360 when the key is absent.
     */
    private var srSyncInterval by CoreServiceLocator.a_5.c(
        j_2.a.n()
    )

    override fun getSrSyncInterval(): Int {
        return this.srSyncInterval
    }

    private var networkLogsAvailable by CoreServiceLocator.a_5.c(
        j_2.a.l()
    )

    private var networkLogsEnabledFlag : Boolean = true

    override fun isNetworkLogsAvailable(): Boolean {
        return this.networkLogsAvailable
    }

    /**
     * True only when network logs are both remotely available and locally allowed.
     */
    override fun isNetworkLogsUploadable(): Boolean {
        return ( isNetworkLogsAvailable() && this.networkLogsEnabledFlag )
    }

    override fun setNetworkLogsUploadFlag(flag: Boolean){
        this.networkLogsEnabledFlag = flag
    }

    fun getNetworkLogLimit(): Int {
        return this.networkLogLimit
    }

    /**
     * Set from the top-level "network_log_char_limit", defaulting to 10240.
     */
    private var networkLogLimit by CoreServiceLocator.a_5.c(
        j_2.a.d()
    )

    private var ibgLogsAvailable by CoreServiceLocator.a_5.c(
        j_2.a.h()
    )

    private var ibgLogsEnabledFlag : Boolean = true

    override fun isIbgLogsAvailable(): Boolean {
        return this.ibgLogsAvailable
    }

    override fun isIbgLogsReady(): Boolean {
        return ( isIbgLogsAvailable() && this.ibgLogsEnabledFlag )
    }

    override fun setIbgLogsUploadFlag(flag: Boolean){
        this.ibgLogsEnabledFlag = flag
    }

    fun getIbgLogsLimit(): Int {
        return this.ibgLogsLimit
    }

    /**
     * Set from the top-level "instabug_log_char_limit", defaulting to 500.
     */
    private var ibgLogsLimit by CoreServiceLocator.a_5.c(
        j_2.a.a()
    )

    private var userStepsAvailable by CoreServiceLocator.a_5.c(
        j_2.a.o()
    )

    private var userStepsEnabledFlag : Boolean = true

    override fun isUserStepsAvailable(): Boolean {
        return this.userStepsAvailable
    }

    override fun isUserStepsReady(): Boolean {
        return (isUserStepsAvailable() && this.userStepsEnabledFlag)
    }

    override fun setUserStepsEnabled(state: Boolean){
        this.userStepsEnabledFlag = state
    }

    /**
     * Set from "screenshots" during parsing; isScreenshotsReady also requires it.
     */
    private var screenshotsEnabled by CoreServiceLocator.a_5.c(
        j_2.a.f()
    )

    fun getScreenshotsEnabled(): Boolean {
        return this.screenshotsEnabled
    }

    override fun getScreenshotsCompressionQuality(): Float {
        return this.screenshotsCompressionQuality
    }

    private var screenshotsCompressionQuality by CoreServiceLocator.a_5.c(
        j_2.a.e()
    )

    override fun getMaxSdkSize(): Float {
        return this.maxSDKSize
    }

    private var maxSDKSize by CoreServiceLocator.a_5.c(
        j_2.a.k()
    )

    private var maxLogs by CoreServiceLocator.a_5.c(
        j_2.a.j()
    )

    override fun getMaxLogs(): Int {
        return this.maxLogs
    }

    private var samplingRate by CoreServiceLocator.a_5.c(
        j_2.a.m()
    )

    override fun getSamplingRate(): Int {
        return this.samplingRate
    }

    /**
     * Fixed value, not read from the remote config.
     */
    override fun getSchemaVersion(): Int {
        return 3
    }

    private var maxSessionSize by CoreServiceLocator.a_5.c(
        j_2.a.c()
    )

    override fun getMaxSessionSize(): Float {
        return this.maxSessionSize
    }

    private var maxScreenshotsSizePerSession by CoreServiceLocator.a_5.c(
        j_2.a.b()
    )

    override fun getMaxScreenshotsSizePerSession(): Float {
        return this.maxScreenshotsSizePerSession
    }

    /**
     * The only remote-backed value with a public setter; updateConfig never changes it.
     */
    private var lastSyncTime by CoreServiceLocator.a_5.c(
        j_2.a.i()
    )

    override fun getLastSyncTime(): Long {
        return this.lastSyncTime
    }

    override fun setLastSyncTime(lastSyncTime: Long){
        this.lastSyncTime = lastSyncTime
    }


    // Modes configs
    private var logsUploadFlag = true

    /**
     * Set by applyModes together with logsUploadFlag; starts true.
     */
    private var screenshotsUploadFlag = true

    override fun setLogsUploadFlag(state: Boolean){
        this.logsUploadFlag = state
    }

    override fun setScreenshotsUploadFlag(state: Boolean){
        this.screenshotsUploadFlag = state
    }

    /**
     * Requires the mode flag and isSrEnabled, which in turn needs remote availability.
     */
    override fun isInstabugLogsReady():Boolean{
        return (logsUploadFlag && isSrEnabled())
    }

    /**
     * Needs the mode flag, session replay enabled, and remote screenshots on; for example,
     * recording mode 1 makes it false.
     */
    override fun isScreenshotsReady():Boolean{
        return (screenshotsUploadFlag && isSrEnabled() && getScreenshotsEnabled())
    }


    /**
     * Malformed JSON throws inside runCatching and only reaches the error reporter and logger. The
     * log limits are set before the nested object is read, so they change even when
     * "session_replay" is missing. The parse result is discarded.
     */
    override fun updateConfig(newConfig: String) {
        runCatching {

            val configJson = JSONObject(newConfig)

            val modifiedJson = this.applyLogLimits(configJson)

            this.parseNorlaVoConfig(modifiedJson)
        }
            .onFailure {
                val msg = "Something Went Wrong While Handling Session Replay Configurations Change"
                val msgLog = msg.combineMessage(it)
                ErrorReporter.reportError(it, msgLog)
                InstabugLogger.logError("IBG-Core", msgLog, it)
            }
    }

    /**
     * Missing keys fall back to the defaults, so a config without them resets both limits.
     */
    private fun applyLogLimits(json: JSONObject):JSONObject{

        this.setNetworkLogLimit(
            json.optInt("network_log_char_limit", 10240))

        this.setIbgLogsLimit(
            json.optInt("instabug_log_char_limit", 500))

        return json
    }

    /**
     * If "session_replay" is absent or not an object, nothing is changed and null is returned.
     * Inside the object every missing key takes its default, so an empty object turns session
     * replay off and resets every other value.
     */
    private fun parseNorlaVoConfig(json: JSONObject): JSONObject? {

     return   json.optJSONObject("session_replay").also { config ->
            config?.apply {
                this@NorlaVoConfig.setSrAvailable(optBoolean("enabled", false))
                this@NorlaVoConfig.setSrSyncInterval(optInt("sync_interval_min", 360))

                this@NorlaVoConfig.setNetworkLogsAvailable(optBoolean("network", true))
                this@NorlaVoConfig.setUserStepsAvailable(optBoolean("user_steps", true))
                this@NorlaVoConfig.setScreenshotsEnabled(optBoolean("screenshots", true))
                this@NorlaVoConfig.setScreenshotsCompressionQuality(
                    optDouble("screenshots_compression", 0.25).toFloat()
                )
                this@NorlaVoConfig.setIbgLogsAvailable(optBoolean("instabug_log", true))

                this@NorlaVoConfig.setMaxSdkSize(
                    optDouble("max_sdk_mb", 50.0).toFloat()
                )
                this@NorlaVoConfig.setMaxLogs(optInt("max_logs", 500))
                this@NorlaVoConfig.setSamplingRate(optInt("sampling_rate", 30))

                this@NorlaVoConfig.setMaxSessionSize(
                    optDouble("max_session_mb", 15.0).toFloat()
                )
                this@NorlaVoConfig.setMaxScreenshotsSizePerSession(
                    optDouble(
                        "max_session_screenshots_mb",
                        2.0
                    ).toFloat()
                )
            }
        }
    }

    /**
     * Reads entry 4 as the recording mode: 0 disables both flags, 1 enables logs only, and 2 or
     * more enables both. An absent or null entry leaves both flags unchanged, while a value that
     * is not an Int makes the cast throw.
     */
    override fun applyModes(modesMap: Map<Int, Any?>) {
        val recordingMode = modesMap[4] as Int?

        recordingMode?.let { mode ->
            this.setLogsUploadFlag(mode > 0)
            this.setScreenshotsUploadFlag(mode > 1)
        }
    }

    private fun setSrAvailable(state: Boolean){
        this.srAvailable = state
    }

    private fun setSrSyncInterval(time: Int){
        this.srSyncInterval = time
    }

    private fun setNetworkLogsAvailable(state: Boolean){
        this.networkLogsAvailable = state
    }

    private fun setNetworkLogLimit(limit: Int){
        this.networkLogLimit = limit
    }

    private fun setIbgLogsAvailable(state: Boolean){
        this.ibgLogsAvailable = state
    }

    private fun setIbgLogsLimit(limit: Int){
        this.ibgLogsLimit = limit
    }

    private fun setUserStepsAvailable(state: Boolean){
        this.userStepsAvailable = state
    }

    private fun setScreenshotsEnabled(state: Boolean){
        this.screenshotsEnabled = state
    }

    private fun setScreenshotsCompressionQuality(quality: Float){
        this.screenshotsCompressionQuality = quality
    }

    private fun setMaxSdkSize(maxSdkSize: Float){
        this.maxSDKSize = maxSdkSize
    }

    private fun setMaxLogs(maxLogs: Int){
        this.maxLogs = maxLogs
    }

    private fun setSamplingRate(samplingRate: Int){
        this.samplingRate = samplingRate
    }


    private fun setMaxSessionSize(maxSessionSize: Float){
        this.maxSessionSize = maxSessionSize
    }

    private fun setMaxScreenshotsSizePerSession(maxScreenshotsSizePerSession: Float){
        this.maxScreenshotsSizePerSession = maxScreenshotsSizePerSession
    }

    /**
     * Any type other than the two named ones gets Int.MAX_VALUE.
     */
    override fun getLogLimit(logType: String): Int {
        return when(logType) {
            "IBG_LOG" -> {
                this.getIbgLogsLimit()
            }

            "NETWORK_LOG" -> {
                this.getNetworkLogLimit()
            }

            else -> {
                Int.MAX_VALUE
            }

        }
    }
}
