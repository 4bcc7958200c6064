/*
 * Supplies CommunicationLogViewModel objects by holding three providers and turning them into
 * constructor arguments on demand. The order is application, ThingRepository, then
 * CommunicationLogRepository in the fields, the constructor, create and newInstance alike, and get
 * relies on that match to pass each value to the right parameter.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.CommunicationLogRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunicationLogViewModelFactory implements Factory<CommunicationLogViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  private final Provider<CommunicationLogRepository> communicationLogRepositoryProvider;

  /**
   * Stores the providers without calling them or checking for null, so a missing dependency shows
   * up only when get runs.
   */
  public CommunicationLogViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<CommunicationLogRepository> communicationLogRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
    this.communicationLogRepositoryProvider = communicationLogRepositoryProvider;
  }

  /**
   * Every call resolves the providers again, application first, then ThingRepository, then
   * CommunicationLogRepository, and returns a new view model.
   */
  @Override
  public CommunicationLogViewModel get() {
    return newInstance(applicationProvider.get(), kidsThingRepositoryProvider.get(), communicationLogRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it keeps the same three-provider order.
   */
  public static CommunicationLogViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<CommunicationLogRepository> communicationLogRepositoryProvider) {
    return new CommunicationLogViewModelFactory(applicationProvider, kidsThingRepositoryProvider, communicationLogRepositoryProvider);
  }

  /**
   * Direct construction path used by get; callers that already hold the dependencies can skip
   * providers here.
   */
  public static CommunicationLogViewModel newInstance(Application application,
      ThingRepository kidsThingRepository, CommunicationLogRepository communicationLogRepository) {
    return new CommunicationLogViewModel(application, kidsThingRepository, communicationLogRepository);
  }
}
