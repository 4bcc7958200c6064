/*
 * Makes a KidsContactsViewModel from a ThingRepository and the Application, storing the two
 * Providers and reading them on each get().
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationViewModelFactory implements Factory<KidsContactsViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<ThingRepository> thingRepositoryProvider;

    /**
     * ThingRepository comes first and Application second here, unlike the sibling factories, and
     * that order carries through create, newInstance and the view model constructor.
     */
    public LocationViewModelFactory(Provider<ThingRepository> thingRepositoryProvider, Provider<Application> applicationProvider) {
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    public static LocationViewModelFactory create(Provider<ThingRepository> thingRepositoryProvider, Provider<Application> applicationProvider) {
        return new LocationViewModelFactory(thingRepositoryProvider, applicationProvider);
    }

    public static KidsContactsViewModel newInstance(ThingRepository thingRepository, Application application) {
        return new KidsContactsViewModel(thingRepository, application);
    }

    @Override
    public KidsContactsViewModel get() {
        // Returns a new view model per call.
        return newInstance(this.thingRepositoryProvider.get(), this.applicationProvider.get());
    }
}
