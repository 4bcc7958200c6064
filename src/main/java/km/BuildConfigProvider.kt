package km

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider

/**
 * Build settings of one flavour ("staging", "dev" or "prod", the value DebugUtilActivity stores).
 * Server addresses and service keys come from system properties (`syncup.<name>`), so that runs
 * and tests point the app at the server they started; without them the REST base is this
 * machine's stub server.
 */
class BuildConfigProvider(val flavor: String) : IBuildConfigProvider {

    private fun setting(name: String): String? =
        System.getProperty("syncup.$flavor.$name") ?: System.getProperty("syncup.$name")

    private fun setting(name: String, default: String): String = setting(name) ?: default

    override val isProduction: Boolean get() = flavor == "prod"
    override val isTmoidProduction: Boolean get() = flavor == "prod"
    override val isEnableDebug: Boolean get() = setting("enableDebug", "${flavor != "prod"}").toBoolean()

    override val baseApiUrl: String get() = setting("baseApiUrl", "http://localhost:$DEFAULT_PORT/")
    override val signalRHubConnectionUrl: String get() = setting("signalRHubConnectionUrl", baseApiUrl + "hub")
    override val telemetryUrl: String get() = setting("telemetryUrl", baseApiUrl + "telemetry/")

    override val tmoClientId: String get() = setting("tmoClientId", "syncup-$flavor")
    override val x_subscriptionId: String get() = setting("x_subscriptionId", "subscription-$flavor")
    override val x_subscriptionId_pl: String? get() = setting("x_subscriptionId_pl", x_subscriptionId)
    override val clientId: String get() = setting("clientId", "syncup-$flavor")
    override val clientSecret: String get() = setting("clientSecret", "")
    override val grantTypeValue: String get() = setting("grantTypeValue", "urn:ietf:params:oauth:grant-type:token-exchange")
    override val useStandaloneAuthService: Boolean get() = setting("useStandaloneAuthService", "false").toBoolean()

    override val httpCacheEntryExpirationInMillis: Int get() = 60_000
    override val maxHttpCacheSizeInBytes: Int get() = 10 * 1024 * 1024

    override val apptentiveKey: String get() = setting("apptentiveKey", "")
    override val apptentiveSignature: String get() = setting("apptentiveSignature", "")
    override val appCenterId: String get() = setting("appCenterId", "")
    override val instabugKey: String? get() = setting("instabugKey")

    override val versionName: String get() = VERSION_NAME
    override val playStoreUrl: String get() = "market://details?id=com.valsaro.kids"

    fun getAppVersion(): String = VERSION_NAME

    fun buildType(): String = if (isEnableDebug) "debug" else "release"

    /** Version and flavour, as put into shared invite texts. */
    fun getBuildInfo(): String = "$VERSION_NAME $flavor"

    companion object {
        const val VERSION_NAME = "1.4.5 (222663)"
        const val DEFAULT_PORT = 8480
    }
}
