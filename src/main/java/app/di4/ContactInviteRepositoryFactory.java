/*
 * Supplies ContactInviteRepository objects to Dagger by resolving a ServiceProvider from its
 * Provider and handing it to the repository constructor, with create and newInstance as static
 * entry points for wiring code.
 */
package app.di4;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactInviteRepositoryFactory implements Factory<ContactInviteRepository> {
  private final Provider<ServiceProvider> providerProvider;

  public ContactInviteRepositoryFactory(Provider<ServiceProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ContactInviteRepository get() {
    // Each get() resolves the provider again and builds a new repository, so no instance is cached
    // here.
    return newInstance(providerProvider.get());
  }

  public static ContactInviteRepositoryFactory create(Provider<ServiceProvider> providerProvider) {
    return new ContactInviteRepositoryFactory(providerProvider);
  }

  public static ContactInviteRepository newInstance(ServiceProvider provider) {
    return new ContactInviteRepository(provider);
  }
}
