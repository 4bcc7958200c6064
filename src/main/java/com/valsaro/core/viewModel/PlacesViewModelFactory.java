/*
 * Builds a NotificationViewModel from the Application, a ThingRepository, a UserRepository and a
 * FamilyGroupRepository. Providers are stored on construction and queried only in get(), which
 * passes their values to newInstance and returns a new view model each time.
 * NotificationViewModelFactory in this package builds NavigationViewModel instead, so find
 * factories by the type they produce, not by their names.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import javax.inject.Provider;

public final class PlacesViewModelFactory implements Factory<NotificationViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;
    private final Provider<ThingRepository> thingRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * ThingRepository precedes UserRepository here, the reverse of several sibling factories, and
     * newInstance expects the same order.
     */
    public PlacesViewModelFactory(Provider<Application> applicationProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
    }

    public static PlacesViewModelFactory create(Provider<Application> applicationProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider) {
        return new PlacesViewModelFactory(applicationProvider, thingRepositoryProvider, userRepositoryProvider, familyGroupRepositoryProvider);
    }

    public static NotificationViewModel newInstance(Application application, ThingRepository thingRepository, UserRepository userRepository, FamilyGroupRepository familyGroupRepository) {
        return new NotificationViewModel(application, thingRepository, userRepository, familyGroupRepository);
    }

    @Override
    public NotificationViewModel get() {
        // Makes four provider calls per view model; an exception from any of them propagates out
        // of get() and nothing is built.
        return newInstance(this.applicationProvider.get(), this.thingRepositoryProvider.get(), this.userRepositoryProvider.get(), this.familyGroupRepositoryProvider.get());
    }
}
