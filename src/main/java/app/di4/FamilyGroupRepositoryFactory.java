/*
 * Supplies FamilyGroupRepository objects to Dagger by combining a ServiceProvider and
 * AppPreferences drawn from two separate Providers.
 */
package app.di4;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import prefs.AppPreferences;

import javax.inject.Provider;

public final class FamilyGroupRepositoryFactory implements Factory<FamilyGroupRepository> {
  private final Provider<ServiceProvider> providerProvider;

  private final Provider<AppPreferences> settingsProvider;

  public FamilyGroupRepositoryFactory(Provider<ServiceProvider> providerProvider,
      Provider<AppPreferences> settingsProvider) {
    this.providerProvider = providerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public FamilyGroupRepository get() {
    // Both providers are resolved on every call, service provider first and then preferences, and
    // a new repository is built each time with no caching in this class.
    return newInstance(providerProvider.get(), settingsProvider.get());
  }

  public static FamilyGroupRepositoryFactory create(Provider<ServiceProvider> providerProvider,
      Provider<AppPreferences> settingsProvider) {
    return new FamilyGroupRepositoryFactory(providerProvider, settingsProvider);
  }

  /**
   * Static path for callers that already hold both dependencies and want to skip the Provider
   * lookups.
   */
  public static FamilyGroupRepository newInstance(ServiceProvider provider,
      AppPreferences settings) {
    return new FamilyGroupRepository(provider, settings);
  }
}
