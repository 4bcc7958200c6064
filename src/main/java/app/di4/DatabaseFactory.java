package app.di4;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AvatarCatalog; every get() builds a new catalog from the current Application.
 */
public final class DatabaseFactory implements Factory<AvatarCatalog> {
  private final Provider<Application> applicationProvider;

  public DatabaseFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AvatarCatalog get() {
    return newInstance(applicationProvider.get());
  }

  public static DatabaseFactory create(Provider<Application> applicationProvider) {
    return new DatabaseFactory(applicationProvider);
  }

  public static AvatarCatalog newInstance(Application application) {
    return new AvatarCatalog(application);
  }
}
