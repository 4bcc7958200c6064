package app.di4;

import android.app.Application;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Dagger factory for AvatarCatalog; every get() builds a new catalog from the current Application.
 */
public final class DatabaseFactory implements Factory<AvatarCatalog> {
  private final a_2<Application> applicationProvider;

  public DatabaseFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AvatarCatalog get() {
    return newInstance(applicationProvider.get());
  }

  public static DatabaseFactory create(a_2<Application> applicationProvider) {
    return new DatabaseFactory(applicationProvider);
  }

  public static AvatarCatalog newInstance(Application application) {
    return new AvatarCatalog(application);
  }
}
