package com.pelvimex.background_processing_engine

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.BatteryManager
import android.os.PowerManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineDataProvider
import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider
import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager
import com.pelvimex.background_processing_engine.repository.DataRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The engine's bindings: its preferences, the system services its services, receiver and workers
 * inject, and the engine itself.
 */
@Module
object EngineProviders {

    @Provides
    @Singleton
    fun providesSharedPreference(application: Application): SharedPreferencesManager =
        SharedPreferencesManager(application)

    @Provides
    @Singleton
    fun providesPowerManager(application: Application): PowerManager =
        application.getSystemService(Context.POWER_SERVICE) as PowerManager

    @Provides
    @Singleton
    fun providesAlarmManager(application: Application): AlarmManager =
        application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Provides
    @Singleton
    fun providesNotificationManager(application: Application): NotificationManager =
        application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Provides
    @Singleton
    fun providesBatteryManager(application: Application): BatteryManager =
        application.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    @Provides
    @Singleton
    fun providesFusedLocationProviderClient(application: Application): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(application)

    @Provides
    @Singleton
    fun providesBackgroundAppEngine(
        application: Application,
        sharedPreferencesManager: SharedPreferencesManager,
        alarmManager: AlarmManager
    ): BackgroundAppEngineProvider =
        BackgroundAppEngineDataProvider(application, DataRepository(), sharedPreferencesManager, alarmManager)
}
