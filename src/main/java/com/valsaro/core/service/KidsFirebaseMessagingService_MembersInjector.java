package com.valsaro.core.service;

import com.valsaro.kids.repository.VideoCallRepository;

import dagger.MembersInjector;

import prefs.AppPreferences;
import prefs.SharedPrefsStore;

import app.di4.UserRepository;

public final class KidsFirebaseMessagingService_MembersInjector implements MembersInjector<KidsFirebaseMessagingService> {
    /**
     * Each inject method overwrites one field with whatever is passed, null included. The
     * service's four target fields must stay non-private so these same-package assignments
     * compile.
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
