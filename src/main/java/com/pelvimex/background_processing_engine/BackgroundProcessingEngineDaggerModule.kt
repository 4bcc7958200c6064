/*
 * Dagger module that binds BackgroundServiceDataProvider as the BackgroundServiceProvider
 * implementation and generates injectors for the location alarm receiver and both location sender
 * services, so Dagger can fill their injected fields when Android creates them.
 */
package com.pelvimex.background_processing_engine

import com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver
import com.pelvimex.background_processing_engine.service.LocationSenderPersistentService
import com.pelvimex.background_processing_engine.service.LocationSenderService

import dagger.Binds
import dagger.android.ContributesAndroidInjector

import javax.inject.Singleton

// Autoregister services
@dagger.Module
internal abstract class BackgroundProcessingEngineDaggerModule {

    @Binds
    @Singleton
    abstract fun provideBackgroundServiceProvider(backgroundServiceDataProvider: BackgroundServiceDataProvider): BackgroundServiceProvider

    @ContributesAndroidInjector
    abstract fun contributeAlarmReceiver(): LocationAlarmReceiver

    @ContributesAndroidInjector
    abstract fun contributeLocationSenderService(): LocationSenderService

    @ContributesAndroidInjector
    abstract fun contributeLocationSenderPersistentService(): LocationSenderPersistentService
}
