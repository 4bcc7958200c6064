package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Produces KidsContactsViewModel.
 */
public final class LocationViewModelFactory implements Factory<KidsContactsViewModel> {
    private final a_2<Application> applicationProvider;
    private final a_2<ThingRepository> thingRepositoryProvider;

    /**
     * The thing repository comes first and the application second, the reverse of the other
     * factories; keep create and newInstance in step.
     */
    public LocationViewModelFactory(a_2<ThingRepository> thingRepositoryProvider, a_2<Application> applicationProvider) {
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    public static LocationViewModelFactory create(a_2<ThingRepository> thingRepositoryProvider, a_2<Application> applicationProvider) {
        return new LocationViewModelFactory(thingRepositoryProvider, applicationProvider);
    }

    public static KidsContactsViewModel newInstance(ThingRepository thingRepository, Application application) {
        return new KidsContactsViewModel(thingRepository, application);
    }

    @Override
    public KidsContactsViewModel get() {
        return newInstance(this.thingRepositoryProvider.get(), this.applicationProvider.get());
    }
}
