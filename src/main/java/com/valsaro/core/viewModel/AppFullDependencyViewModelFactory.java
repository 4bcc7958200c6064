package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.ContactInviteRepository;
import app.di4.FamilyGroupRepository;
import app.di4.KidsContactRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

/**
 * Supplies AdminInfoViewModel, the widest factory here with nine dependencies. dataSourceProvider
 * yields a KidsContactRepository and serviceProvider a ContactInviteRepository. useCaseProvider
 * yields a FamilyGroupRepository, controllerProvider a PhoneLocationRepository and
 * navigatorProvider a SharedPrefsStore.
 */
public final class AppFullDependencyViewModelFactory implements Factory<AdminInfoViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<ThingRepository> repositoryProvider;

  private final Provider<KidsContactRepository> dataSourceProvider;

  private final Provider<ContactInviteRepository> serviceProvider;

  private final Provider<FamilyGroupRepository> useCaseProvider;

  private final Provider<PhoneLocationRepository> controllerProvider;

  private final Provider<SharedPrefsStore> navigatorProvider;

  /**
   * Holds the IBuildConfigProvider interface type, which is distinct from the
   * km.BuildConfigProvider taken by other factories in this package.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public AppFullDependencyViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<ThingRepository> repositoryProvider,
      Provider<KidsContactRepository> dataSourceProvider,
      Provider<ContactInviteRepository> serviceProvider,
      Provider<FamilyGroupRepository> useCaseProvider,
      Provider<PhoneLocationRepository> controllerProvider,
      Provider<SharedPrefsStore> navigatorProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.serviceProvider = serviceProvider;
    this.useCaseProvider = useCaseProvider;
    this.controllerProvider = controllerProvider;
    this.navigatorProvider = navigatorProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static AppFullDependencyViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ThingRepository> repositoryProvider,
      Provider<KidsContactRepository> dataSourceProvider,
      Provider<ContactInviteRepository> serviceProvider,
      Provider<FamilyGroupRepository> useCaseProvider,
      Provider<PhoneLocationRepository> controllerProvider,
      Provider<SharedPrefsStore> navigatorProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new AppFullDependencyViewModelFactory(applicationProvider, sessionProvider, repositoryProvider, dataSourceProvider, serviceProvider, useCaseProvider, controllerProvider, navigatorProvider, buildConfigProvider);
  }

  /**
   * Parameter order must match AdminInfoViewModel's constructor. Because the nine types are all
   * distinct, a swap is a compile error rather than a silent miswiring.
   */
  public static AdminInfoViewModel newInstance(Application application, UserRepository session,
      ThingRepository repository, KidsContactRepository dataSource,
      ContactInviteRepository service, FamilyGroupRepository useCase,
      PhoneLocationRepository controller, SharedPrefsStore navigator,
      IBuildConfigProvider buildConfig) {
    return new AdminInfoViewModel(application, session, repository, dataSource, service, useCase, controller, navigator, buildConfig);
  }

  /**
   * Each call resolves all nine providers left to right and builds a new view model. An exception
   * from any provider stops construction.
   */
  @Override
  public AdminInfoViewModel get() {
    return newInstance(applicationProvider.get(), sessionProvider.get(), repositoryProvider.get(), dataSourceProvider.get(), serviceProvider.get(), useCaseProvider.get(), controllerProvider.get(), navigatorProvider.get(), buildConfigProvider.get());
  }
}
