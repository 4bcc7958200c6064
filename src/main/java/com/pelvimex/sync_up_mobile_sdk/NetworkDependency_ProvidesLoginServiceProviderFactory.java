/*
 * Produces a LoginServiceProvider from an AuthModel and Analytics. get resolves both providers on
 * each call and passes the values to NetworkDependency.INSTANCE.providesLoginServiceProvider, so
 * no OkHttpClient is involved in this binding.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkDependency_ProvidesLoginServiceProviderFactory implements Factory<LoginServiceProvider> {
  private final Provider<AuthModel> authModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public NetworkDependency_ProvidesLoginServiceProviderFactory(Provider<AuthModel> authModelProvider,
                                                               Provider<Analytics> analyticsProvider) {
    this.authModelProvider = authModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static NetworkDependency_ProvidesLoginServiceProviderFactory create(
      Provider<AuthModel> authModelProvider, Provider<Analytics> analyticsProvider) {
    return new NetworkDependency_ProvidesLoginServiceProviderFactory(authModelProvider, analyticsProvider);
  }

  public static LoginServiceProvider providesLoginServiceProvider(AuthModel authModel,
      Analytics analytics) {
    // checkNotNullFromProvides stops a null LoginServiceProvider from reaching the graph by
    // throwing.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.providesLoginServiceProvider(authModel, analytics));
  }

  @Override
  public LoginServiceProvider get() {
    // Both values are fetched fresh on every call, in the order AuthModel then Analytics.
    return providesLoginServiceProvider(authModelProvider.get(), analyticsProvider.get());
  }
}
