package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.VideoCallRepository;
import dagger.internal.Factory;
import app.di4.UserRepository;
import inject.Provider;
import kotlinx.coroutines.m0_2;
import prefs.AppPreferences;

/**
 * Each get() builds a new VideoCallingConnectedViewModel from six providers, calling each once.
 */
public final class VideoCallingConnectedViewModelFactory implements Factory<VideoCallingConnectedViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VideoCallRepository> videoCallRepositoryProvider;

  /**
   * The m0_2 instance from this provider is passed to the view model as its applicationScope
   * argument.
   */
  private final Provider<m0_2> coroutineScopeProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public VideoCallingConnectedViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<m0_2> coroutineScopeProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.videoCallRepositoryProvider = videoCallRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public VideoCallingConnectedViewModel get() {
    // Providers are invoked left to right. If one throws, the later ones are not called.
    return newInstance(applicationProvider.get(), thingRepositoryProvider.get(), userRepositoryProvider.get(), videoCallRepositoryProvider.get(), coroutineScopeProvider.get(), appPreferencesProvider.get());
  }

  public static VideoCallingConnectedViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<m0_2> coroutineScopeProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new VideoCallingConnectedViewModelFactory(applicationProvider, thingRepositoryProvider, userRepositoryProvider, videoCallRepositoryProvider, coroutineScopeProvider, appPreferencesProvider);
  }

  /**
   * Builds from existing instances. Arguments are positional and must stay in the constructor's
   * order, with the m0_2 value in fifth place.
   */
  public static VideoCallingConnectedViewModel newInstance(Application application,
      ThingRepository thingRepository, UserRepository userRepository,
      VideoCallRepository videoCallRepository, m0_2 applicationScope,
      AppPreferences appPreferences) {
    return new VideoCallingConnectedViewModel(application, thingRepository, userRepository, videoCallRepository, applicationScope, appPreferences);
  }
}
