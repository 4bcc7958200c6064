/*
 * Sets the buildConfig field of a SilentModeInfoFragment, asking the stored provider for an
 * IBuildConfigProvider on every injectMembers call. The static injectBuildConfig makes the same
 * assignment with a value the caller supplies.
 */
package com.valsaro.kids.fragments;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SilentModeInfoFragment_MembersInjector
    implements MembersInjector<SilentModeInfoFragment> {
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public SilentModeInfoFragment_MembersInjector(Provider<IBuildConfigProvider> buildConfigProvider) {
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public void injectMembers(SilentModeInfoFragment instance) {
    injectBuildConfig(instance, buildConfigProvider.get());
  }

  public static void injectBuildConfig(
      SilentModeInfoFragment instance, IBuildConfigProvider buildConfig) {
    // The field is assigned directly, so it must stay visible to this package.
    instance.buildConfig = buildConfig;
  }
}
