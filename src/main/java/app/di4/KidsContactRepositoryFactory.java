/*
 * Supplies KidsContactRepository objects to Dagger by resolving a ServiceProvider from its
 * Provider and passing it to the repository constructor.
 */
package app.di4;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KidsContactRepositoryFactory implements Factory<KidsContactRepository> {
  private final Provider<ServiceProvider> providerProvider;

  public KidsContactRepositoryFactory(Provider<ServiceProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public KidsContactRepository get() {
    // Resolves the provider again on each call and constructs a new repository, so nothing is
    // cached here.
    return newInstance(providerProvider.get());
  }

  public static KidsContactRepositoryFactory create(Provider<ServiceProvider> providerProvider) {
    return new KidsContactRepositoryFactory(providerProvider);
  }

  public static KidsContactRepository newInstance(ServiceProvider provider) {
    return new KidsContactRepository(provider);
  }
}
