/*
 * Lets Dagger build VideoCallingConnectedViewModel from six dependencies: the application, the
 * thing, user and video call repositories, a CoroutineScope and AppPreferences. The constructor or
 * create stores six providers. get() resolves them, and newInstance passes them to the view model
 * constructor in a single fixed order. Unlike the other factories here, one dependency is a
 * coroutine scope, which this factory neither creates nor cancels; its lifetime is whatever its
 * provider gives it.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.VideoCallRepository;
import dagger.internal.Factory;
import app.di4.UserRepository;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import prefs.AppPreferences;

public final class VideoCallingConnectedViewModelFactory implements Factory<VideoCallingConnectedViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VideoCallRepository> videoCallRepositoryProvider;

  /**
   * The CoroutineScope instance from this provider is passed to the view model as its applicationScope
   * argument.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Resolved into the last constructor argument, after the coroutine scope.
   */
  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * The providers are only stored; none is called or null-checked until get().
   */
  public VideoCallingConnectedViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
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
    // All six providers run once per call, left to right. A new view model is returned each time,
    // and the coroutine scope it receives is whatever instance the provider yields, which may be
    // shared with other objects.
    return newInstance(applicationProvider.get(), thingRepositoryProvider.get(), userRepositoryProvider.get(), videoCallRepositoryProvider.get(), coroutineScopeProvider.get(), appPreferencesProvider.get());
  }

  /**
   * Gives the same result as the public constructor with the same six providers.
   */
  public static VideoCallingConnectedViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new VideoCallingConnectedViewModelFactory(applicationProvider, thingRepositoryProvider, userRepositoryProvider, videoCallRepositoryProvider, coroutineScopeProvider, appPreferencesProvider);
  }

  /**
   * Builds from existing instances. Arguments are positional and must stay in the constructor's
   * order, with the CoroutineScope value in fifth place.
   */
  public static VideoCallingConnectedViewModel newInstance(Application application,
      ThingRepository thingRepository, UserRepository userRepository,
      VideoCallRepository videoCallRepository, CoroutineScope applicationScope,
      AppPreferences appPreferences) {
    return new VideoCallingConnectedViewModel(application, thingRepository, userRepository, videoCallRepository, applicationScope, appPreferences);
  }
}
