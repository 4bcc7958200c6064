/*
 * Central lookup for the background ANR code: most getters forward to service locators or the SDK
 * core, while the cache directory, feature state and features listener are built lazily once and
 * then shared. The feature state depends on the crash config and ANR service, and the listener on
 * the feature state, so the first call to getMetricsProvider also creates the state.
 * createTaskRunner and createAnrController return a new object on each call.
 */
package com.instabug.bganr

import android.content.Context
import anr.AnrCheck
import app.feature.FeatureFlags
import app.ixredex.StepsLogger
import com.instabug.anr.di.AnrServiceLocator
import com.instabug.commons.DefaultTaskRunner
import com.instabug.commons.TaskRunner
import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.di.CommonsLocator
import com.instabug.commons.snapshot.SnapshotStore
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.library.CoreApi
import com.instabug.library.CoreProvider
import com.instabug.library.SdkCore
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import core.CoreApiImpl
import incident.IncidentStore

internal object AnrDependencies {

    /**
     * Wraps the session cache directory, so the background ANR folder follows whichever session is
     * current when it is asked for.
     */
    private val cacheLazy = lazy { BackgroundAnrCacheDirectory(getCacheDirectory()) };

    private val anrStateLazy = lazy { AnrFeatureState(getCrashConfig(), getAnrService()) };

    private val anrHandlerLazy = lazy {BgAnrFeaturesListener(getAnrState())};

    fun getAnrService(): AnrCheck = AnrServiceLocator.getAnrConfigurationsProvider();

    fun getContext(): Context = SdkCore.getApplicationContext();

    fun getCache(): FileCacheDirectory = cacheLazy.value;

    fun getSnapshotStore(): SnapshotStore = CommonsLocator.getSnapshotStore();

    fun getMetricsProvider(): StepsLogger = anrHandlerLazy.value;

    fun getAnrState(): BaseSelectPathViewModel = anrStateLazy.value;

    fun getCrashConfig(): FeatureFlags = CrashesServiceLocator.getCrashesConfigurationsProvider();

    fun getCacheDirectory(): SessionCacheDirectory = CommonsLocator.getSessionCacheDirectory();

    fun createTaskRunner(): TaskRunner = DefaultTaskRunner();

    fun createAnrController(): SessionMigrator =
        LegacySessionMigrator(getCacheDirectory(), createTaskRunner(), getCoreProvider())

    fun getCoreProvider(): CoreProvider = CoreServiceLocator.getCoreProvider();

    fun getDataStore(): IncidentStore = CommonsLocator.getIncidentStore();

    fun getCoreApi(): CoreApi = CoreApiImpl.getInstance()
}
