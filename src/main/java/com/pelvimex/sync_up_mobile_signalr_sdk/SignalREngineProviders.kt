/*
 * Dagger providers that build one SignalRRepository from the injected Analytics and wrap it in a
 * SignalRConnectionDataProvider, exposed as the SignalRConnectionProvider interface. Both are
 * singletons within the component, so every consumer of the connection interface works against the
 * same repository.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk

import android.app.Application
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_mobile_signalr_sdk.connection.SignalRConnectionDataProvider
import com.pelvimex.sync_up_mobile_signalr_sdk.connection.SignalRConnectionProvider
import com.pelvimex.sync_up_mobile_signalr_sdk.repository.SignalRRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object SignalREngineProviders {

    @Singleton
    @Provides
    fun providesSignalREngine(
        application: Application,
        signalRRepository: SignalRRepository
    ): SignalRConnectionProvider {
        return SignalRConnectionDataProvider(signalRRepository = signalRRepository)
    }

    @Singleton
    @Provides
    fun providesSignalRRepository(analytics: Analytics): SignalRRepository {
        return SignalRRepository(analytics = analytics)
    }

}
