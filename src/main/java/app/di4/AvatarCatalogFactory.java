/*
 * Supplies AvatarCatalog objects to Dagger by taking the Application from a Provider and passing
 * it to the AvatarCatalog constructor.
 */
package app.di4;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarCatalogFactory implements Factory<AvatarCatalog> {
  private final Provider<Application> applicationProvider;

  public AvatarCatalogFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AvatarCatalog get() {
    // The provider is queried on every get(), and each call builds a new AvatarCatalog.
    return newInstance(applicationProvider.get());
  }

  public static AvatarCatalogFactory create(Provider<Application> applicationProvider) {
    return new AvatarCatalogFactory(applicationProvider);
  }

  public static AvatarCatalog newInstance(Application application) {
    return new AvatarCatalog(application);
  }
}
