/*
 * Produces ProfileSettingsViewModel for Dagger from three providers: the application, the thing
 * repository and the user repository. Either the constructor or create stores them, and get()
 * resolves them when a view model is requested. newInstance performs the single constructor call
 * shared by both paths.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;
import dagger.internal.Factory;
import app.di4.UserRepository;
import javax.inject.Provider;

public final class ProfileSettingsViewModelFactory implements Factory<ProfileSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProfileSettingsViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ProfileSettingsViewModel get() {
    // Providers are asked in the order application, thing repository, user repository. Every call
    // returns a new view model, though the repositories may be shared if their providers return
    // the same instances.
    return newInstance(applicationProvider.get(), thingRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static ProfileSettingsViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProfileSettingsViewModelFactory(applicationProvider, thingRepositoryProvider, userRepositoryProvider);
  }

  public static ProfileSettingsViewModel newInstance(Application application,
      ThingRepository thingRepository, UserRepository userRepository) {
    return new ProfileSettingsViewModel(application, thingRepository, userRepository);
  }
}
