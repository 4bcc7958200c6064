/*
 * The constructor or create() stores two providers. get() asks the Application provider, then the
 * IBuildConfigProvider provider, and passes both to newInstance, which calls the
 * EditPresetMessageViewModel constructor in that order. No value is cached between calls, so each
 * get() sees whatever the providers currently return.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a EditPresetMessageViewModel from the Application and build configuration. Every get()
 * returns a new view model.
 */
public final class EditPresetMessageViewModelFactory implements Factory<EditPresetMessageViewModel> {
  private final Provider<Application> application;

  /**
   * Holds a provider of IBuildConfigProvider, so get() calls it to obtain the build configuration
   * object.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public EditPresetMessageViewModelFactory(
      final Provider<Application> application,
      final Provider<IBuildConfigProvider> buildConfigProvider) {
    this.application = application;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static EditPresetMessageViewModelFactory create(
      final Provider<Application> application,
      final Provider<IBuildConfigProvider> buildConfigProvider) {
    return new EditPresetMessageViewModelFactory(application, buildConfigProvider);
  }

  /**
   * Builds the view model straight from values already resolved, skipping the providers.
   */
  public static EditPresetMessageViewModel newInstance(
      final Application application, final IBuildConfigProvider buildConfigProvider) {
    return new EditPresetMessageViewModel(application, buildConfigProvider);
  }

  @Override
  public EditPresetMessageViewModel get() {
    return newInstance(application.get(), buildConfigProvider.get());
  }
}
