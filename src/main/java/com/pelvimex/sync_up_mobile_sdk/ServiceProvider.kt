/*
 * Read-only contract grouping the core, login, phone-location, platform and tracker providers, so
 * consumers depend on one object. DaggerDataSourceModule binds ServiceDataProvider to it with
 * singleton scope, so each injection yields the same instance.
 */
package com.pelvimex.sync_up_mobile_sdk

import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreServiceProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider
import com.pelvimex.sync_up_mobile_sdk.trackerprovider.TrackerServiceProvider
import javax.inject.Singleton

/**
 * Encapsulates different service providers for different components.
 */
@Singleton interface ServiceProvider {
    val coreProvider: CoreServiceProvider
    val loginProvider: LoginServiceProvider
    val phoneLocationProvider: PhoneLocationServiceProvider
    val platformProvider: PlatformServiceProvider
    val trackerProvider: TrackerServiceProvider
}
