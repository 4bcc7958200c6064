/*
 * Fills the five service references of an already constructed ServiceDataProvider from five
 * providers, so that object can be created elsewhere and wired afterwards. The constructor or
 * create captures the providers once. Each injectMembers call then pulls a value from every
 * provider and writes it straight into the target's fields, so those fields must be non-private
 * and assignable from this package. The static inject methods set a single field from a ready
 * value, for callers that hold the dependency itself rather than a provider.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.trackerprovider.TrackerServiceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDataProvider_MembersInjector implements MembersInjector<ServiceDataProvider> {
  private final Provider<LoginServiceProvider> loginServiceProvider;

  private final Provider<PlatformServiceProvider> platformServiceProvider;

  private final Provider<PhoneLocationServiceProvider> phoneLocationServiceProvider;

  private final Provider<TrackerServiceProvider> trackerServiceProvider;

  private final Provider<CoreServiceProvider> coreServiceProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public ServiceDataProvider_MembersInjector(Provider<LoginServiceProvider> loginServiceProvider,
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

  /**
   * Does the same as the constructor, but returns the MembersInjector interface type, so callers
   * depend only on that contract.
   */
  public static MembersInjector<ServiceDataProvider> create(
      Provider<LoginServiceProvider> loginServiceProvider,
      Provider<PlatformServiceProvider> platformServiceProvider,
      Provider<PhoneLocationServiceProvider> phoneLocationServiceProvider,
      Provider<TrackerServiceProvider> trackerServiceProvider,
      Provider<CoreServiceProvider> coreServiceProvider) {
    return new ServiceDataProvider_MembersInjector(
        loginServiceProvider,
        platformServiceProvider,
        phoneLocationServiceProvider,
        trackerServiceProvider,
        coreServiceProvider);
  }

  @Override
  public void injectMembers(ServiceDataProvider instance) {
    // Fields are written in the order login, platform, phone location, tracker, core. If one get()
    // throws, the fields before it stay set and the later ones keep whatever values they held
    // before.
    instance.loginServiceProvider = loginServiceProvider.get();
    instance.platformServiceProvider = platformServiceProvider.get();
    instance.phoneLocationServiceProvider = phoneLocationServiceProvider.get();
    instance.trackerServiceProvider = trackerServiceProvider.get();
    instance.coreServiceProvider = coreServiceProvider.get();
  }

  /**
   * Writes only the login field and leaves the other four untouched. Each sibling method below
   * follows the same pattern for its own single field.
   */
  public static void injectLoginServiceProvider(ServiceDataProvider instance,
      LoginServiceProvider loginServiceProvider) {
    instance.loginServiceProvider = loginServiceProvider;
  }

  public static void injectPlatformServiceProvider(ServiceDataProvider instance,
      PlatformServiceProvider platformServiceProvider) {
    instance.platformServiceProvider = platformServiceProvider;
  }

  public static void injectPhoneLocationServiceProvider(ServiceDataProvider instance,
      PhoneLocationServiceProvider phoneLocationServiceProvider) {
    instance.phoneLocationServiceProvider = phoneLocationServiceProvider;
  }

  public static void injectTrackerServiceProvider(ServiceDataProvider instance,
      TrackerServiceProvider trackerServiceProvider) {
    instance.trackerServiceProvider = trackerServiceProvider;
  }

  public static void injectCoreServiceProvider(ServiceDataProvider instance,
      CoreServiceProvider coreServiceProvider) {
    instance.coreServiceProvider = coreServiceProvider;
  }
}
