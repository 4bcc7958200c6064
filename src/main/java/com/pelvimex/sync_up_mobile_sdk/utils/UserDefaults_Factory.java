/*
 * Supplies UserDefaults by handing the SharedPreferences from the stored provider to its
 * constructor on every get() call. newInstance covers callers that already hold the preferences
 * object.
 */
package com.pelvimex.sync_up_mobile_sdk.utils;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDefaults_Factory implements Factory<UserDefaults> {
  private final Provider<SharedPreferences> preferencesProvider;

  public UserDefaults_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static UserDefaults_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new UserDefaults_Factory(preferencesProvider);
  }

  public static UserDefaults newInstance(SharedPreferences preferences) {
    return new UserDefaults(preferences);
  }

  @Override
  public UserDefaults get() {
    return newInstance(preferencesProvider.get());
  }
}
