/*
 * Dagger-built aggregate behind ServiceProvider, which DaggerDataSourceModule binds with singleton
 * scope. Dagger calls the empty constructor, then fills each lateinit field by member injection.
 * The interface getters just return those fields, so reading one before injection finishes throws
 * UninitializedPropertyAccessException.
 */
package com.pelvimex.sync_up_mobile_sdk

import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreServiceProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider
import com.pelvimex.sync_up_mobile_sdk.trackerprovider.TrackerServiceProvider
import javax.inject.Inject

/**
 * Provides service layer providers.
 */
internal class ServiceDataProvider @Inject constructor() : ServiceProvider {
    /**
     * NetworkDependency provides a singleton binding for each of the five field types, so each
     * field holds that shared instance.
     */
    @Inject
    lateinit var coreServiceProvider: CoreServiceProvider

    @Inject
    lateinit var loginServiceProvider: LoginServiceProvider

    @Inject
    lateinit var phoneLocationServiceProvider: PhoneLocationServiceProvider

    @Inject
    lateinit var platformServiceProvider: PlatformServiceProvider

    @Inject
    lateinit var trackerServiceProvider: TrackerServiceProvider

    /**
     * The getters only read the injected vars, so consumers of the interface see read-only
     * properties.
     */
    override val coreProvider: CoreServiceProvider
        get() = coreServiceProvider

    override val loginProvider: LoginServiceProvider
        get() = loginServiceProvider

    override val phoneLocationProvider: PhoneLocationServiceProvider
        get() = phoneLocationServiceProvider

    override val platformProvider: PlatformServiceProvider
        get() = platformServiceProvider

    override val trackerProvider: TrackerServiceProvider
        get() = trackerServiceProvider
}
