/*
 * Creates PreferenceSettingsManager objects, which need only an Android Context, either from the
 * stored context provider in get or from a context passed to newInstance.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceSettingsManager_Factory implements Factory<PreferenceSettingsManager> {
  private final Provider<Context> contextProvider;

  public PreferenceSettingsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the provider for a context on every call, so each result is a separate manager instance.
   */
  @Override
  public PreferenceSettingsManager get() {
    return new PreferenceSettingsManager(contextProvider.get());
  }

  public static PreferenceSettingsManager_Factory create(
      Provider<Context> contextProvider) {
    return new PreferenceSettingsManager_Factory(contextProvider);
  }

  public static PreferenceSettingsManager newInstance(Context context) {
    return new PreferenceSettingsManager(context);
  }
}
