/*
 * Dagger module that builds one shared OkHttpClient and hands it to the core, phone-location,
 * platform and tracker data providers, while the login provider gets only auth and analytics. The
 * client fixes TLS specs and timeouts, then stacks application interceptors in a fixed order.
 * OkHttp runs them in that order, so earlier ones see each request first and its response last.
 * Debug and mock-response flags from the build config decide which optional interceptors join the
 * chain.
 */
package com.pelvimex.sync_up_mobile_sdk

import android.content.Context
import logging.Logger
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreDataProvider
import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreServiceProvider
import com.pelvimex.sync_up_mobile_sdk.events.network.NetworkEventBus
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginDataProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationDataProvider
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.AnalyticsInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.AnnotationInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.AuthorizationInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.CacheInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.DemoAppRequestInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.EventBusInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.HeadersInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.InstabugOkhttpInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.MockResponseInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.NetworkLoggerInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.ProtoBufLogMessage
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.RetryInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.SanitizedInstabugInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.TimeoutOverridesInterceptor
import com.pelvimex.sync_up_mobile_sdk.trackerprovider.TrackerDataProvider
import com.pelvimex.sync_up_mobile_sdk.trackerprovider.TrackerServiceProvider
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
object NetworkDependency {
    /**
     * One instance is shared by every client built here. BODY level writes full headers and bodies
     * to Logger under the OkHttp tag. With debug enabled it is added first, so it logs requests before later
     * interceptors change them.
     */
    private val loggingInterceptor: Interceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        // HttpLoggingInterceptor calls this once per line of request or response text, and every
        // line goes out under the same tag.
        override fun log(message: String) {
            Logger.tag("OkHttp").log(message)
        }
    })
        .apply { level = HttpLoggingInterceptor.Level.BODY }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        authModel: AuthModel,
        analytics: Analytics,
        authorizer: Authorizer,
        buildConfig: IBuildConfigProvider,
        context: Context,
        protoBufLogMessages: Set<@JvmSuppressWildcards ProtoBufLogMessage>
    ): OkHttpClient =
        OkHttpClient.Builder()
            .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
            .apply {
                // Connect fails after 5 s, and each single read may wait up to 60 s and each write
                // up to 15 s; these are per operation, not limits on the whole call.
                connectTimeout(5, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                if (buildConfig.isEnableDebug) {
                    addInterceptor(loggingInterceptor)
                }
                // Always added; it receives the demo flag instead of being left out, so the
                // decision is made inside it.
                addInterceptor(DemoAppRequestInterceptor(buildConfig.isDemo))
                // Size comes in bytes and entry lifetime in milliseconds; sitting before retry and
                // authorization, any response it returns without calling proceed never reaches
                // those interceptors.
                addInterceptor(
                    CacheInterceptor(
                        buildConfig.maxHttpCacheSizeInBytes,
                        buildConfig.httpCacheEntryExpirationInMillis
                    )
                )
                addInterceptor(AnnotationInterceptor())
                // Placed before AuthorizationInterceptor, so every retry it sends through proceed
                // passes through authorization and all later interceptors again.
                addInterceptor(
                    RetryInterceptor(
                        buildConfig.httpMaxRetries,
                        buildConfig.httpRetryStrategy
                    )
                )
                // The !! throws while the client singleton is being built if the build config has
                // no subscription id, so every provider below that needs the client fails with it.
                addInterceptor(
                    AuthorizationInterceptor(
                        authModel,
                        authorizer,
                        buildConfig.x_subscriptionId!!,
                        subscriptionKey_pl = buildConfig.x_subscriptionId_pl
                    )
                )
                addInterceptor(TimeoutOverridesInterceptor())
                // NetworkEventBus is used as a single shared object, not constructed here.
                addInterceptor(EventBusInterceptor(NetworkEventBus))
                addInterceptor(AnalyticsInterceptor(analytics))
                // The multibound message set goes into the sanitizing wrapper, which the outer
                // interceptor then wraps.
                addInterceptor(
                    InstabugOkhttpInterceptor(SanitizedInstabugInterceptor(protoBufLogMessages))
                )
                // Only added with the mock flag; because it comes after auth, analytics and the
                // event bus, those still run on requests whose responses it supplies.
                if (buildConfig.isEnableMockResponseInterceptor) {
                    addInterceptor(MockResponseInterceptor(context))
                }
                // Second debug-only logger; unlike loggingInterceptor it sees each request after
                // the earlier interceptors have changed it, but before HeadersInterceptor adds its
                // headers.
                if (buildConfig.isEnableDebug) {
                    addInterceptor(NetworkLoggerInterceptor(context).getInterceptor())
                }
                // Added last, so it runs after every other interceptor, and neither debug logger
                // sees the headers it adds.
                addInterceptor(HeadersInterceptor(buildConfig.versionName))
            }
            .build()

    /**
     * Core, phone-location, platform and tracker providers all receive the same singleton client,
     * so they share its interceptor chain, timeouts and connection pool.
     */
    @Provides
    @Singleton
    fun providesCoreServiceProvider(
        client: OkHttpClient,
        buildConfig: IBuildConfigProvider
    ): CoreServiceProvider = CoreDataProvider(client, buildConfig)

    /**
     * Built without the OkHttpClient; it needs only the auth model and analytics.
     */
    @Provides
    @Singleton
    fun providesLoginServiceProvider(
        authModel: AuthModel,
        analytics: Analytics
    ): LoginServiceProvider = LoginDataProvider(authModel, analytics)

    @Provides
    @Singleton
    fun providesPhoneLocationServiceProvider(
        client: OkHttpClient,
        buildConfig: IBuildConfigProvider
    ): PhoneLocationServiceProvider = PhoneLocationDataProvider(client, buildConfig)

    /**
     * Platform and tracker providers also get the preference settings manager and analytics
     * besides the shared client.
     */
    @Provides
    @Singleton
    fun providesPlatformServiceProvider(
        client: OkHttpClient,
        buildConfig: IBuildConfigProvider,
        preferenceSettingsManager: PreferenceSettingsManager,
        analytics: Analytics
    ): PlatformServiceProvider =
        PlatformDataProvider(client, buildConfig, preferenceSettingsManager, analytics)

    @Provides
    @Singleton
    fun providesTrackerServiceProvider(
        client: OkHttpClient,
        buildConfig: IBuildConfigProvider,
        preferenceSettingsManager: PreferenceSettingsManager,
        analytics: Analytics
    ): TrackerServiceProvider =
        TrackerDataProvider(client, buildConfig, preferenceSettingsManager, analytics)
}
