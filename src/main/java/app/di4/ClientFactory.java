package app.di4;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import prefs.AppPreferences;

import tq.a_2;

/**
 * Dagger factory for FamilyGroupRepository. Each get() resolves both providers afresh and builds a
 * new repository; newInstance skips the providers when the parts are already at hand.
 */
public final class ClientFactory implements Factory<FamilyGroupRepository> {
  private final a_2<ServiceProvider> providerProvider;

  private final a_2<AppPreferences> settingsProvider;

  public ClientFactory(a_2<ServiceProvider> providerProvider,
      a_2<AppPreferences> settingsProvider) {
    this.providerProvider = providerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public FamilyGroupRepository get() {
    return newInstance(providerProvider.get(), settingsProvider.get());
  }

  public static ClientFactory create(a_2<ServiceProvider> providerProvider,
      a_2<AppPreferences> settingsProvider) {
    return new ClientFactory(providerProvider, settingsProvider);
  }

  public static FamilyGroupRepository newInstance(ServiceProvider provider,
      AppPreferences settings) {
    return new FamilyGroupRepository(provider, settings);
  }
}
