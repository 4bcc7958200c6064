/*
 * Supplies UserRepository objects to Dagger from six dependencies: the Application, a
 * ServiceProvider, the KidsContactRepository and FamilyGroupRepository, AppPreferences and a
 * SharedPrefsStore. Each comes from its own Provider, and get() passes them in position order
 * through the static newInstance to the UserRepository constructor.
 */
package app.di4;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import prefs.AppPreferences;
import prefs.SharedPrefsStore;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<ServiceProvider> serviceProvider;

  /**
   * Provider of the KidsContactRepository; its value reaches newInstance as the repository
   * argument.
   */
  private final Provider<KidsContactRepository> repositoryProvider;

  /**
   * Provider of the FamilyGroupRepository; its value reaches newInstance as the client argument.
   */
  private final Provider<FamilyGroupRepository> clientProvider;

  private final Provider<AppPreferences> settingsProvider;

  /**
   * Provider of the SharedPrefsStore; its value reaches newInstance as the clock argument.
   */
  private final Provider<SharedPrefsStore> clockProvider;

  public UserRepositoryFactory(Provider<Application> applicationProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<KidsContactRepository> repositoryProvider,
      Provider<FamilyGroupRepository> clientProvider, Provider<AppPreferences> settingsProvider,
      Provider<SharedPrefsStore> clockProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public UserRepository get() {
    // Resolves all six providers on every call, in the order the constructor expects, and builds a
    // new UserRepository; whether dependencies are shared between instances depends only on the
    // providers passed in.
    return newInstance(applicationProvider.get(), serviceProvider.get(), repositoryProvider.get(), clientProvider.get(), settingsProvider.get(), clockProvider.get());
  }

  public static UserRepositoryFactory create(
      Provider<Application> applicationProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<KidsContactRepository> repositoryProvider,
      Provider<FamilyGroupRepository> clientProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<SharedPrefsStore> clockProvider) {
    return new UserRepositoryFactory(applicationProvider, serviceProvider, repositoryProvider, clientProvider, settingsProvider, clockProvider);
  }

  /**
   * Static path for callers that already hold all six dependencies; they go straight to the
   * UserRepository constructor in the same order.
   */
  public static UserRepository newInstance(Application application, ServiceProvider serviceProvider,
      KidsContactRepository repository, FamilyGroupRepository client, AppPreferences settings,
      SharedPrefsStore clock) {
    return new UserRepository(application, serviceProvider, repository, client, settings, clock);
  }
}
