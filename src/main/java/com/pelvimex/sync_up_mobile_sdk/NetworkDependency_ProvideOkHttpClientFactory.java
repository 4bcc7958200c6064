/*
 * Produces the OkHttpClient for the dependency graph. get takes one value from each of six
 * providers and passes them to NetworkDependency.INSTANCE.provideOkHttpClient, so every get call
 * asks the module again. The constructor and create are equivalent ways to build the factory. The
 * static provideOkHttpClient lets a caller that already holds the dependencies skip the providers.
 */
package com.pelvimex.sync_up_mobile_sdk;

import android.content.Context;

import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.ProtoBufLogMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class NetworkDependency_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthModel> authModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Authorizer> authorizerProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  private final Provider<Context> contextProvider;

  /**
   * The whole Set of ProtoBufLogMessage values is fetched as one object, so the module receives
   * all entries at once rather than one at a time.
   */
  private final Provider<Set<ProtoBufLogMessage>> protoBufLogMessagesProvider;

  public NetworkDependency_ProvideOkHttpClientFactory(Provider<AuthModel> authModelProvider,
                                                      Provider<Analytics> analyticsProvider,
                                                      Provider<Authorizer> authorizerProvider,
                                                      Provider<IBuildConfigProvider> buildConfigProvider,
                                                      Provider<Context> contextProvider,
                                                      Provider<Set<ProtoBufLogMessage>> protoBufLogMessagesProvider) {
    this.authModelProvider = authModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.authorizerProvider = authorizerProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.contextProvider = contextProvider;
    this.protoBufLogMessagesProvider = protoBufLogMessagesProvider;
  }

  public static NetworkDependency_ProvideOkHttpClientFactory create(
      Provider<AuthModel> authModelProvider, Provider<Analytics> analyticsProvider,
      Provider<Authorizer> authorizerProvider, Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<Context> contextProvider, Provider<Set<ProtoBufLogMessage>> protoBufLogMessagesProvider) {
    return new NetworkDependency_ProvideOkHttpClientFactory(authModelProvider, analyticsProvider, authorizerProvider, buildConfigProvider, contextProvider, protoBufLogMessagesProvider);
  }

  /**
   * Static so that code holding the six values can build a client without constructing this
   * factory.
   */
  public static OkHttpClient provideOkHttpClient(AuthModel authModel,
      Analytics analytics, Authorizer authorizer, IBuildConfigProvider buildConfig, Context context,
      Set<ProtoBufLogMessage> protoBufLogMessages) {
    // checkNotNullFromProvides throws if the module returns null, so a missing client fails here
    // instead of at its first use.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.provideOkHttpClient(authModel, analytics, authorizer, buildConfig, context, protoBufLogMessages));
  }

  @Override
  public OkHttpClient get() {
    // Each provider's get is called once per invocation, in parameter order, so any provider that
    // builds new objects does so again on every call.
    return provideOkHttpClient(authModelProvider.get(), analyticsProvider.get(), authorizerProvider.get(), buildConfigProvider.get(), contextProvider.get(), protoBufLogMessagesProvider.get());
  }
}
