/*
 * Builds a ThingRepository from five dependencies: a ServiceProvider, the location history and
 * highlight repositories, and two preference stores. The constructor and create() only keep the
 * five providers. get() asks each of them once, in declaration order, and passes the results
 * positionally to newInstance, which calls the ThingRepository constructor. Because get() obtains
 * every dependency through its provider, the nested repositories are shared with other consumers
 * only as far as their own bindings allow.
 */
package com.valsaro.kids.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import prefs.AppPreferences;
import prefs.SharedPrefsStore;

import javax.inject.Provider;

public final class CompositeRepositoryFactory implements Factory<ThingRepository> {
  private final Provider<ServiceProvider> provider;

  private final Provider<LocationHistoryRepository> locationHistoryRepository;

  private final Provider<HighlightRepository> highlightRepository;

  private final Provider<AppPreferences> appPreferences;

  private final Provider<SharedPrefsStore> sharedPrefsStore;

  public CompositeRepositoryFactory(
      final Provider<ServiceProvider> provider,
      final Provider<LocationHistoryRepository> locationHistoryRepository,
      final Provider<HighlightRepository> highlightRepository,
      final Provider<AppPreferences> appPreferences,
      final Provider<SharedPrefsStore> sharedPrefsStore) {
    this.provider = provider;
    this.locationHistoryRepository = locationHistoryRepository;
    this.highlightRepository = highlightRepository;
    this.appPreferences = appPreferences;
    this.sharedPrefsStore = sharedPrefsStore;
  }

  public static CompositeRepositoryFactory create(
      final Provider<ServiceProvider> provider,
      final Provider<LocationHistoryRepository> locationHistoryRepository,
      final Provider<HighlightRepository> highlightRepository,
      final Provider<AppPreferences> appPreferences,
      final Provider<SharedPrefsStore> sharedPrefsStore) {
    return new CompositeRepositoryFactory(
        provider, locationHistoryRepository, highlightRepository, appPreferences, sharedPrefsStore);
  }

  /**
   * Lets callers that already hold all five values build a ThingRepository without going through
   * providers.
   */
  public static ThingRepository newInstance(
      final ServiceProvider ServiceProvider,
      final LocationHistoryRepository locationHistoryRepository,
      final HighlightRepository highlightRepository,
      final AppPreferences appPreferences,
      final SharedPrefsStore sharedPrefsStore) {
    return new ThingRepository(
        ServiceProvider,
        locationHistoryRepository,
        highlightRepository,
        appPreferences,
        sharedPrefsStore);
  }

  @Override
  public ThingRepository get() {
    // If any provider throws, the ones before it have already been asked and no ThingRepository is
    // returned.
    return newInstance(
        provider.get(),
        locationHistoryRepository.get(),
        highlightRepository.get(),
        appPreferences.get(),
        sharedPrefsStore.get());
  }
}
