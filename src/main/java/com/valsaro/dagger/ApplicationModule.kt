/*
 * Supplies the application-wide Dagger bindings: the Application as Context, default shared
 * preferences, an IO dispatcher, the Bluetooth scan config, build-config objects chosen from the
 * user's stored flavor, and an Analytics instance. Each provider is @Singleton, so the component
 * builds every binding once and reuses it. The build config feeds Analytics: its debug flag goes
 * into the Analytics constructor, and its version name is parsed on each tracked event.
 * AppPreferences comes from PreferenceModule, so both modules must be in the same component for
 * the flavor lookups to resolve.
 */
package com.valsaro.dagger

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.bluetooth.BluetoothScanConfig
import app.scan.AppBluetoothScanConfig
import logging.Logger
import com.microsoft.appcenter.analytics.Analytics as AppCenterAnalytics
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.ApptentiveAnalyticsRouter
import com.pelvimex.sync_up_analytics_sdk.Reporter
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.MainApplication
import com.valsaro.core.util.VersionUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import km.BuildConfigProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.microsoft.appcenter.AppCenter
import prefs.AppPreferences

/**
 * This entity is responsible of providing dependencies which are available across the application.
 */
@Module
class ApplicationModule {
    @Provides
    @Singleton
    fun provideContext(application: Application): Context {
        // The Application itself serves as the Context, so anything injecting Context gets an
        // application-scoped object rather than an Activity.
        return application
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Provides
    @Singleton
    fun provideBuildConfigProvider(preferenceUtil: AppPreferences): IBuildConfigProvider {
            // The flavor is read only when this singleton is first built, so a later change to the
            // stored flavor does not reach it within the same component.
            val flavour = preferenceUtil.getUserSelectedFlavor()

            return BuildConfigProvider(flavour)
    }

    @Provides
    @Singleton
    fun provideCoroutineDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }
    @Singleton
    @Provides
    fun provideUserConfig(preferenceUtil: AppPreferences): BuildConfigProvider {
        val flavor = preferenceUtil.getUserSelectedFlavor()
        // Builds a second BuildConfigProvider from the same flavor and binds it to the concrete
        // type, so injecting BuildConfigProvider and injecting IBuildConfigProvider give two
        // separate objects.
        return BuildConfigProvider(flavor)
    }

    @Provides
    @Singleton
    fun provideBluetoothScanConfig(): BluetoothScanConfig = AppBluetoothScanConfig()

    @Provides
    @Singleton
    fun provideAnalytics(buildConfigProvider: IBuildConfigProvider): Analytics {
        // Forwards events to App Center and Apptentive
        val reporter = object : Reporter {
            override fun trackEvent(eventName: String, properties: Map<String, String>) {
                Logger.d("trackEvent: $eventName, $properties")

                // App Center receives the caller's properties unchanged, while Apptentive below
                // gets a fixed attribute set instead.
                AppCenterAnalytics.trackEvent(eventName, properties)

                val attributes = HashMap<String, String>()
                // app_version comes from parsing the running build's version name.
                val version = VersionUtil.extractVersion(buildConfigProvider.versionName)
                attributes.put(
                    "install_id",
                    AppCenter.getInstallId().toString()
                )
                attributes.put(
                    "app_version",
                    version.toString()
                )
                attributes.put(
                    "os_version",
                    "ANDROID"
                )
                // Only the three attributes built above are sent here, and the caller's properties
                // are not forwarded to Apptentive.
                ApptentiveAnalyticsRouter.engageApptentive(
                    MainApplication.getInstance(),
                    eventName,
                    attributes
                )
            }
        }

        // The build config's debug flag is passed alongside the reporter.
        return Analytics(
            reporter,
            buildConfigProvider.isEnableDebug
        )
    }


}
