package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.LocationRepository;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds a ProfileViewModel from an Application and a LocationRepository.
 */
public final class ApplicationDeviceViewModelFactory implements Factory<ProfileViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<LocationRepository> secondProvider;

  public ApplicationDeviceViewModelFactory(a_2<Application> applicationProvider,
      a_2<LocationRepository> secondProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
  }

  public static ApplicationDeviceViewModelFactory create(
      a_2<Application> applicationProvider, a_2<LocationRepository> secondProvider) {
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
