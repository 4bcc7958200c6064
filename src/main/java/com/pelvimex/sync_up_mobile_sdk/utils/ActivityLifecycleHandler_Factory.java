/*
 * Supplies ActivityLifecycleHandler instances. Each get() call takes the Application from the
 * stored provider and passes it to the handler's constructor. newInstance does the same for a
 * caller that already has the Application.
 */
package com.pelvimex.sync_up_mobile_sdk.utils;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLifecycleHandler_Factory implements Factory<ActivityLifecycleHandler> {
  private final Provider<Application> applicationProvider;

  public ActivityLifecycleHandler_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ActivityLifecycleHandler_Factory create(
      Provider<Application> applicationProvider) {
    return new ActivityLifecycleHandler_Factory(applicationProvider);
  }

  public static ActivityLifecycleHandler newInstance(Application application) {
    return new ActivityLifecycleHandler(application);
  }

  @Override
  public ActivityLifecycleHandler get() {
    return newInstance(applicationProvider.get());
  }
}
