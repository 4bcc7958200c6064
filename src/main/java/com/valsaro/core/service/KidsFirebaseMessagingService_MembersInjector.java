/*
 * Fills four fields of KidsFirebaseMessagingService: preferenceUtil with AppPreferences,
 * sharedPreferenceManager with SharedPrefsStore, userRepository, and videoCallingRepository. The
 * fields are written after the service object already exists, so they stay unset until
 * injectMembers has run on it. Each field has its own public static setter, which injectMembers
 * uses and which can also be called alone.
 */
package com.valsaro.core.service;

import com.valsaro.kids.repository.VideoCallRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import prefs.AppPreferences;
import prefs.SharedPrefsStore;

import app.di4.UserRepository;

public final class KidsFirebaseMessagingService_MembersInjector implements MembersInjector<KidsFirebaseMessagingService> {
    private final Provider<AppPreferences> preferenceUtilProvider;

    private final Provider<SharedPrefsStore> sharedPreferenceManagerProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<VideoCallRepository> videoCallingRepositoryProvider;

    /**
     * The four Providers are kept, not their values, and nothing is fetched until injectMembers
     * runs. Building the injector therefore does not create any repository.
     */
    public KidsFirebaseMessagingService_MembersInjector(Provider<AppPreferences> preferenceUtilProvider,
            Provider<SharedPrefsStore> sharedPreferenceManagerProvider, Provider<UserRepository> userRepositoryProvider,
            Provider<VideoCallRepository> videoCallingRepositoryProvider) {
        this.preferenceUtilProvider = preferenceUtilProvider;
        this.sharedPreferenceManagerProvider = sharedPreferenceManagerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.videoCallingRepositoryProvider = videoCallingRepositoryProvider;
    }

    public static MembersInjector<KidsFirebaseMessagingService> create(Provider<AppPreferences> preferenceUtilProvider,
            Provider<SharedPrefsStore> sharedPreferenceManagerProvider, Provider<UserRepository> userRepositoryProvider,
            Provider<VideoCallRepository> videoCallingRepositoryProvider) {
        return new KidsFirebaseMessagingService_MembersInjector(preferenceUtilProvider, sharedPreferenceManagerProvider,
                userRepositoryProvider, videoCallingRepositoryProvider);
    }

    @Override
    public void injectMembers(KidsFirebaseMessagingService instance) {
        // Values are fetched in this order: preferences, shared preferences store, user
        // repository, video call repository. A provider that throws stops the rest, leaving the
        // later fields unset.
        injectPreferenceUtil(instance, preferenceUtilProvider.get());
        injectSharedPreferenceManager(instance, sharedPreferenceManagerProvider.get());
        injectUserRepository(instance, userRepositoryProvider.get());
        injectVideoCallingRepository(instance, videoCallingRepositoryProvider.get());
    }

    /**
     * Writes one field directly; it can be used on its own to supply a value without a Provider.
     */
    public static void injectPreferenceUtil(KidsFirebaseMessagingService kidsFirebaseMessagingService, AppPreferences appPreferences) {
        kidsFirebaseMessagingService.preferenceUtil = appPreferences;
    }

    public static void injectSharedPreferenceManager(KidsFirebaseMessagingService kidsFirebaseMessagingService, SharedPrefsStore sharedPrefsStore) {
        kidsFirebaseMessagingService.sharedPreferenceManager = sharedPrefsStore;
    }

    public static void injectUserRepository(KidsFirebaseMessagingService kidsFirebaseMessagingService, UserRepository userRepository) {
        kidsFirebaseMessagingService.userRepository = userRepository;
    }

    public static void injectVideoCallingRepository(KidsFirebaseMessagingService kidsFirebaseMessagingService, VideoCallRepository videoCallRepository) {
        kidsFirebaseMessagingService.videoCallingRepository = videoCallRepository;
    }
}
