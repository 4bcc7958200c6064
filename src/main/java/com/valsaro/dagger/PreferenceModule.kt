/*
 * Binds the preference stores as singletons built from the Application: a SharedPrefsStore wrapped
 * in AppPreferences, and a separate SharedPrefStore exposed as PrefStore.
 */
package com.valsaro.dagger

import android.app.Application
import app.dialog.factory.PrefStore
import app.dialog.factory.SharedPrefStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import prefs.AppPreferences
import prefs.PreferenceStore
import prefs.SharedPrefsStore

@Module
class PreferenceModule {

    @Provides
    @Singleton
    fun providePreferenceUtil(preferenceManager: PreferenceStore): AppPreferences {
        // AppPreferences reads through the singleton PreferenceStore, so every consumer shares one
        // backing store.
        return AppPreferences(preferenceManager)
    }

    @Provides
    @Singleton
    fun providePreferenceManager(context: Application): PreferenceStore {
        return SharedPrefsStore(context)
    }

    @Provides
    @Singleton
    fun provideKeyValueStore(context: Application): PrefStore {
        return SharedPrefStore(context)
    }
}
