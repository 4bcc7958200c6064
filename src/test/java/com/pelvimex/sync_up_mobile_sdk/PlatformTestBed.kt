package com.pelvimex.sync_up_mobile_sdk

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Reporter
import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreDataProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.CacheInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.HeadersInterceptor
import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.ras.sdk.models.AccessToken
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import km.BuildConfigProvider
import okhttp3.OkHttpClient
import stubs.platform.PlatformStubServer

/**
 * The SDK's providers wired as NetworkDependency wires them, against a stub platform server on a
 * free loopback port that the build config points at. The access token comes from the SDK's
 * Authorizer (AuthorizationInterceptor retries through the identity SDK's AuthModel, which this bed does not start).
 */
internal class PlatformTestBed(identity: String = "id-token-of-parent", tls: javax.net.ssl.SSLContext? = null) {
    val server: PlatformStubServer = (if (tls == null) PlatformStubServer.start(0) else PlatformStubServer.startTls(0, tls)).also {
        System.setProperty("syncup.baseApiUrl", it.baseUrl())
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }
    val buildConfig = BuildConfigProvider("dev")
    val preferences = PreferenceSettingsManager(RuntimeEnvironment.getApplication())
    lateinit var platform: PlatformDataProvider
    val authorizer = Authorizer(preferences, { platform as PlatformServiceProvider }, buildConfig)

    private val client = OkHttpClient.Builder()
        .addInterceptor(CacheInterceptor(buildConfig.maxHttpCacheSizeInBytes, buildConfig.httpCacheEntryExpirationInMillis))
        .addInterceptor { chain ->
            val request = chain.request()
            if (request.url.encodedPath.endsWith("/oauth/token")) chain.proceed(request)
            else chain.proceed(request.newBuilder().header("Authorization", authorizer.getToken().blockingGet()).build())
        }
        .addInterceptor(HeadersInterceptor(buildConfig.versionName))
        .build()

    val core = CoreDataProvider(client, buildConfig)
    val phone = PhoneLocationDataProvider(client, buildConfig)

    val analytics = Analytics(object : Reporter {
        override fun trackEvent(eventName: String, properties: Map<String, String>) = Unit
    })

    init {
        platform = PlatformDataProvider(client, buildConfig, preferences, analytics)
        if (identity.isNotEmpty()) signIn(identity)
    }

    /** The providers as the app's ServiceDataProvider hands them to its repositories. */
    val services = ServiceDataProvider().apply {
        coreServiceProvider = core
        platformServiceProvider = platform
        phoneLocationServiceProvider = phone
    }

    /** The exchange the login screens make with the identity provider's id token. */
    fun signIn(idToken: String) {
        val token = AccessToken(idTokens = arrayListOf(hashMapOf("id_token.direct" to idToken)))
        authorizer.exchangeTMOIDToken(AccessTokenResponse(token)).blockingGet()
    }

    fun close() {
        server.stop()
        System.clearProperty("syncup.baseApiUrl")
        RxAndroidPlugins.reset()
    }
}

/** Runs the main looper until [done] holds (at most thirty seconds): the replies of the stub server come back on it. */
internal fun whenIdle(done: () -> Boolean) {
    repeat(1200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
}
