/*
 * Constructs AuthModel from six dependencies: user defaults, the Application, build config, the
 * platform service, an Authorizer and an activity lifecycle handler. get resolves five of them at
 * once but hands over the platform service as a Lazy, so building an AuthModel does not build a
 * PlatformServiceProvider. newInstance takes the same six values already resolved, including a
 * Lazy the caller must supply.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.login;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer;
import com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler;
import com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthModel_Factory implements Factory<AuthModel> {
  private final Provider<UserDefaults> userDefaultsProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * Only wrapped in this class, never called directly; its get runs the first time AuthModel asks
   * the Lazy for a value.
   */
  private final Provider<PlatformServiceProvider> apiCallsProvider;

  private final Provider<Authorizer> authorizerProvider;

  private final Provider<ActivityLifecycleHandler> activityLifecycleHandlerProvider;

  public AuthModel_Factory(
      Provider<UserDefaults> userDefaultsProvider,
      Provider<Application> applicationProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PlatformServiceProvider> apiCallsProvider,
      Provider<Authorizer> authorizerProvider,
      Provider<ActivityLifecycleHandler> activityLifecycleHandlerProvider) {
    this.userDefaultsProvider = userDefaultsProvider;
    this.applicationProvider = applicationProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.apiCallsProvider = apiCallsProvider;
    this.authorizerProvider = authorizerProvider;
    this.activityLifecycleHandlerProvider = activityLifecycleHandlerProvider;
  }

  /**
   * Each call yields a new AuthModel with its own Lazy wrapper, so two AuthModels each trigger
   * their own first lookup of the platform provider.
   */
  @Override
  public AuthModel get() {
    // DoubleCheck.lazy caches the first value the provider returns and reuses it on later Lazy.get
    // calls, guarding that first call against concurrent threads. The other five arguments are
    // resolved now, in parameter order.
    return new AuthModel(
        userDefaultsProvider.get(),
        applicationProvider.get(),
        buildConfigProvider.get(),
        DoubleCheck.lazy(apiCallsProvider),
        authorizerProvider.get(),
        activityLifecycleHandlerProvider.get());
  }

  public static AuthModel_Factory create(
      Provider<UserDefaults> userDefaultsProvider,
      Provider<Application> applicationProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PlatformServiceProvider> apiCallsProvider,
      Provider<Authorizer> authorizerProvider,
      Provider<ActivityLifecycleHandler> activityLifecycleHandlerProvider) {
    return new AuthModel_Factory(
        userDefaultsProvider,
        applicationProvider,
        buildConfigProvider,
        apiCallsProvider,
        authorizerProvider,
        activityLifecycleHandlerProvider);
  }

  public static AuthModel newInstance(
      UserDefaults userDefaults,
      Application application,
      IBuildConfigProvider buildConfigProvider,
      Lazy<PlatformServiceProvider> apiCalls,
      Authorizer authorizer,
      ActivityLifecycleHandler activityLifecycleHandler) {
    return new AuthModel(
        userDefaults, application, buildConfigProvider, apiCalls, authorizer, activityLifecycleHandler);
  }
}
