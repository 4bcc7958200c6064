/*
 * The constructor and create() store four providers. get() asks them in the order Application,
 * thing repository, video call repository, preference store, and passes the values to newInstance,
 * which calls the IncomingVideoCallViewModel constructor in that same order. Nothing is cached, so
 * each view model receives whatever the providers return at that moment.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.VideoCallRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

/**
 * Produces a IncomingVideoCallViewModel from the Application, two repositories and a preference store.
 * A new view model is built on every get().
 */
public final class IncomingVideoCallViewModelFactory implements Factory<IncomingVideoCallViewModel> {
  private final Provider<Application> application;

  private final Provider<ThingRepository> thingRepository;

  private final Provider<VideoCallRepository> videoCallRepository;

  /**
   * A provider of the SharedPrefsStore; whether every view model shares one store depends on how
   * that type is bound.
   */
  private final Provider<SharedPrefsStore> sharedPrefsStore;

  public IncomingVideoCallViewModelFactory(
      final Provider<Application> application,
      final Provider<ThingRepository> thingRepository,
      final Provider<VideoCallRepository> videoCallRepository,
      final Provider<SharedPrefsStore> sharedPrefsStore) {
    this.application = application;
    this.thingRepository = thingRepository;
    this.videoCallRepository = videoCallRepository;
    this.sharedPrefsStore = sharedPrefsStore;
  }

  public static IncomingVideoCallViewModelFactory create(
      final Provider<Application> application,
      final Provider<ThingRepository> thingRepository,
      final Provider<VideoCallRepository> videoCallRepository,
      final Provider<SharedPrefsStore> sharedPrefsStore) {
    return new IncomingVideoCallViewModelFactory(
        application, thingRepository, videoCallRepository, sharedPrefsStore);
  }

  /**
   * Builds the view model from values the caller already holds, bypassing the providers.
   */
  public static IncomingVideoCallViewModel newInstance(
      final Application application,
      final ThingRepository thingRepository,
      final VideoCallRepository videoCallRepository,
      final SharedPrefsStore sharedPrefsStore) {
    return new IncomingVideoCallViewModel(
        application, thingRepository, videoCallRepository, sharedPrefsStore);
  }

  @Override
  public IncomingVideoCallViewModel get() {
    // If one of the providers throws, the providers after it are not asked and no view model is
    // returned.
    return newInstance(
        application.get(), thingRepository.get(), videoCallRepository.get(), sharedPrefsStore.get());
  }
}
