package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ProfileViewModel from an Application and a LocationRepository.
 */
public final class ApplicationDeviceViewModelFactory implements Factory<ProfileViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocationRepository> secondProvider;

  public ApplicationDeviceViewModelFactory(Provider<Application> applicationProvider,
      Provider<LocationRepository> secondProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
  }

  public static ApplicationDeviceViewModelFactory create(
      Provider<Application> applicationProvider, Provider<LocationRepository> secondProvider) {
    return new ApplicationDeviceViewModelFactory(applicationProvider, secondProvider);
  }

  public static ProfileViewModel newInstance(Application application, LocationRepository second) {
    return new ProfileViewModel(application, second);
  }

  @Override
  public ProfileViewModel get() {
    // Each call reads both holders in constructor order and returns a new ProfileViewModel.
    return newInstance(applicationProvider.get(), secondProvider.get());
  }
}
