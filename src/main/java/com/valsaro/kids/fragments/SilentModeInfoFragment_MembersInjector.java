package com.valsaro.kids.fragments;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import injector.ActivityMembersInjector;

public final class SilentModeInfoFragment_MembersInjector
    implements ActivityMembersInjector<SilentModeInfoFragment> {

  /**
   * Overwrites any earlier value and reads nothing back, so call it before the fragment first
   * reads buildConfig.
   */
  public static void injectBuildConfig(
      SilentModeInfoFragment instance, IBuildConfigProvider buildConfig) {
    instance.buildConfig = buildConfig;
  }
}
