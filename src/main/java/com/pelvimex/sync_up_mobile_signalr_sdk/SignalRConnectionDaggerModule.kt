/*
 * Dagger module binding SignalRServiceDataProvider as the component-scoped SignalRServiceProvider,
 * so every injection shares one instance.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk

import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class SignalRConnectionDaggerModule {
    @Binds
    @Singleton
    abstract fun provideSignalRServiceProvider(signalRServiceDataProvider: SignalRServiceDataProvider): SignalRServiceProvider
}
