package app.di4;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Dagger factory for KidsContactRepository; each get() fetches the ServiceProvider again and
 * returns a new repository.
 */
public final class RepositoryFactory implements Factory<KidsContactRepository> {
  private final a_2<ServiceProvider> providerProvider;

  public RepositoryFactory(a_2<ServiceProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public KidsContactRepository get() {
    return newInstance(providerProvider.get());
  }

  public static RepositoryFactory create(a_2<ServiceProvider> providerProvider) {
    return new RepositoryFactory(providerProvider);
  }

  public static KidsContactRepository newInstance(ServiceProvider provider) {
    return new KidsContactRepository(provider);
  }
}
