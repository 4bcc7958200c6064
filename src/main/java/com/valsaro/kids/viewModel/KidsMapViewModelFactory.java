/*
 * Builds KidsMapViewModel for Dagger from nine dependencies: the application, six repositories
 * including UserRepository, an IBuildConfigProvider and a SharedPrefsStore. The constructor or
 * create stores nine providers. get() resolves them in parameter order and forwards the instances
 * to newInstance, which calls the view model constructor in the same order. The factory holds no
 * state besides the providers and caches nothing, so every get() yields a new view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.LocationHistoryRepository;
import com.valsaro.kids.repository.SilentScheduleRepository;
import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.VideoCallRepository;
import dagger.internal.Factory;
import app.di4.UserRepository;
import javax.inject.Provider;
import prefs.SharedPrefsStore;

public final class KidsMapViewModelFactory implements Factory<KidsMapViewModel> {
  /**
   * Stored unchanged; a null provider is only detected when get() dereferences it.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocationHistoryRepository> locationHistoryRepositoryProvider;

  private final Provider<SilentScheduleRepository> silentScheduleRepositoryProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<VideoCallRepository> videoCallRepositoryProvider;

  /**
   * Resolved into the buildConfig argument of the view model, the eighth of the nine.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  private final Provider<SharedPrefsStore> sharedPrefsStoreProvider;

  /**
   * The parameter order here, in create, in get() and in newInstance is the same nine-slot
   * sequence, so adding a dependency means adding it to all four lists at matching positions.
   */
  public KidsMapViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocationHistoryRepository> locationHistoryRepositoryProvider,
      Provider<SilentScheduleRepository> silentScheduleRepositoryProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.locationHistoryRepositoryProvider = locationHistoryRepositoryProvider;
    this.silentScheduleRepositoryProvider = silentScheduleRepositoryProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.videoCallRepositoryProvider = videoCallRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.sharedPrefsStoreProvider = sharedPrefsStoreProvider;
  }

  @Override
  public KidsMapViewModel get() {
    // Each of the nine providers is called exactly once per get(), left to right, before the view
    // model constructor runs. If one throws, no view model is built and the later providers are
    // not asked.
    return newInstance(applicationProvider.get(), thingRepositoryProvider.get(), userRepositoryProvider.get(), locationHistoryRepositoryProvider.get(), silentScheduleRepositoryProvider.get(), highlightRepositoryProvider.get(), videoCallRepositoryProvider.get(), buildConfigProvider.get(), sharedPrefsStoreProvider.get());
  }

  public static KidsMapViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocationHistoryRepository> locationHistoryRepositoryProvider,
      Provider<SilentScheduleRepository> silentScheduleRepositoryProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider) {
    return new KidsMapViewModelFactory(applicationProvider, thingRepositoryProvider, userRepositoryProvider, locationHistoryRepositoryProvider, silentScheduleRepositoryProvider, highlightRepositoryProvider, videoCallRepositoryProvider, buildConfigProvider, sharedPrefsStoreProvider);
  }

  /**
   * Usable without providers, for example with instances a caller already holds; it does no null
   * checks and passes every argument straight through.
   */
  public static KidsMapViewModel newInstance(Application application,
      ThingRepository thingRepository, UserRepository userRepository,
      LocationHistoryRepository locationHistoryRepository,
      SilentScheduleRepository silentScheduleRepository, HighlightRepository highlightRepository,
      VideoCallRepository videoCallRepository, IBuildConfigProvider buildConfig,
      SharedPrefsStore sharedPrefsStore) {
    return new KidsMapViewModel(application, thingRepository, userRepository, locationHistoryRepository, silentScheduleRepository, highlightRepository, videoCallRepository, buildConfig, sharedPrefsStore);
  }
}
