package com.pelvimex.sync_up_mobile_sdk

import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * Every ServiceProvider injection receives the same ServiceDataProvider singleton, with its fields
 * already injected.
 */
@Module abstract class DaggerDataSourceModule {

    /**
     * Provides the service data provider.
     * @param [serviceDataProvider] instance of [ServiceDataProvider]
     * @return an instance of [ServiceDataProvider]
     */
    @Binds
    @Singleton
    internal abstract fun provideServiceProvider(serviceDataProvider: ServiceDataProvider): ServiceProvider
}
