/*
 * Builds a ServiceDataProvider by calling its no-argument constructor and then filling five fields
 * through ServiceDataProvider_MembersInjector. The five providers cover login, platform, phone
 * location, tracker and core services, and each is resolved on every get. The login provider comes
 * from AuthModel and Analytics, and the other four are built on an OkHttpClient. Each get
 * therefore yields a new instance.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.trackerprovider.TrackerServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDataProvider_Factory implements Factory<ServiceDataProvider> {
  private final Provider<LoginServiceProvider> loginServiceProvider;

  private final Provider<PlatformServiceProvider> platformServiceProvider;

  private final Provider<PhoneLocationServiceProvider> phoneLocationServiceProvider;

  private final Provider<TrackerServiceProvider> trackerServiceProvider;

  private final Provider<CoreServiceProvider> coreServiceProvider;

  public ServiceDataProvider_Factory(Provider<LoginServiceProvider> loginServiceProvider,
                                     Provider<PlatformServiceProvider> platformServiceProvider,
                                     Provider<PhoneLocationServiceProvider> phoneLocationServiceProvider,
                                     Provider<TrackerServiceProvider> trackerServiceProvider,
                                     Provider<CoreServiceProvider> coreServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.platformServiceProvider = platformServiceProvider;
    this.phoneLocationServiceProvider = phoneLocationServiceProvider;
    this.trackerServiceProvider = trackerServiceProvider;
    this.coreServiceProvider = coreServiceProvider;
  }

  public static ServiceDataProvider_Factory create(Provider<LoginServiceProvider> loginServiceProvider,
      Provider<PlatformServiceProvider> platformServiceProvider,
      Provider<PhoneLocationServiceProvider> phoneLocationServiceProvider,
      Provider<TrackerServiceProvider> trackerServiceProvider,
      Provider<CoreServiceProvider> coreServiceProvider) {
    return new ServiceDataProvider_Factory(loginServiceProvider, platformServiceProvider, phoneLocationServiceProvider, trackerServiceProvider, coreServiceProvider);
  }

  /**
   * Creates the object with no services set, so it must not be used until the injection steps in
   * get have run.
   */
  public static ServiceDataProvider newInstance() {
    return new ServiceDataProvider();
  }

  @Override
  public ServiceDataProvider get() {
    // Construction comes first and field injection after, so the constructor cannot rely on any of
    // the five services.
    ServiceDataProvider instance = newInstance();
    // Each inject call takes a freshly resolved value, in the order login, platform, phone
    // location, tracker, then core.
    ServiceDataProvider_MembersInjector.injectLoginServiceProvider(instance, loginServiceProvider.get());
    ServiceDataProvider_MembersInjector.injectPlatformServiceProvider(instance, platformServiceProvider.get());
    ServiceDataProvider_MembersInjector.injectPhoneLocationServiceProvider(instance, phoneLocationServiceProvider.get());
    ServiceDataProvider_MembersInjector.injectTrackerServiceProvider(instance, trackerServiceProvider.get());
    // The core service is assigned last, so the instance is complete only once this line has run
    // and it is returned.
    ServiceDataProvider_MembersInjector.injectCoreServiceProvider(instance, coreServiceProvider.get());
    return instance;
  }
}
