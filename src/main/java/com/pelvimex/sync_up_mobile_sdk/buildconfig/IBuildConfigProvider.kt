/*
 * Supplies build-specific settings as read-only properties: environment flags, service endpoints,
 * client credentials, HTTP cache and retry limits, and analytics keys. Implementations must supply
 * every property that has no getter here; the others fall back to the defaults shown unless
 * overridden.
 */
package com.pelvimex.sync_up_mobile_sdk.buildconfig

import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.DisplayType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ExponentialBackoff
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RetryStrategy

/**
 * The suppression silences the naming warning caused by the underscores in the x_subscriptionId
 * properties.
 */
@Suppress("PropertyName")
interface IBuildConfigProvider {
    val isProduction: Boolean
    val isDemo: Boolean get() = false
    val baseApiUrl: String
    val signalRHubConnectionUrl: String
    val telemetryUrl: String
    val tmoClientId: String
    val tmoClientScope: String? get() = "TMO_ID_profile openid"
    val httpCacheEntryExpirationInMillis: Int
    val maxHttpCacheSizeInBytes: Int
    val x_subscriptionId: String
    val x_subscriptionId_pl: String? get() = null
    val clientId: String
    val clientSecret: String
    val grantTypeValue: String
    val useStandaloneAuthService: Boolean
    val isEnableMockResponseInterceptor: Boolean get() = false
    val isEnableDebug: Boolean
    /**
     * Unless overridden, httpMaxRetries is 2 and httpRetryStrategy is an ExponentialBackoff built
     * with its own default arguments; the two can be overridden independently.
     */
    val httpMaxRetries: Int get() = 2
    val httpRetryStrategy: RetryStrategy get() = ExponentialBackoff()
    val signupDisplayType: DisplayType get() = DisplayType.OPTIONAL_PHONE
    val apptentiveKey: String
    val apptentiveSignature: String
    val appCenterId: String
    val versionName: String
    val playStoreUrl: String
    val shouldIncludeTmoIdInAnalyticsEvents: Boolean get() = false
    val isTmoidProduction: Boolean
    val instabugKey: String?
}
