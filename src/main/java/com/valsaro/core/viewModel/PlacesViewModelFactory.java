package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.FamilyGroupRepository;
import repository.UserRepository;

import tq.a_2;

/**
 * Produces NotificationViewModel, not a places model, with a new instance per get().
 */
public final class PlacesViewModelFactory implements Factory<NotificationViewModel> {
    private final a_2<Application> applicationProvider;
    private final a_2<FamilyGroupRepository> familyGroupRepositoryProvider;
    private final a_2<ThingRepository> thingRepositoryProvider;
    private final a_2<UserRepository> userRepositoryProvider;

    /**
     * Order is application, thing, user, family group; newInstance and get() keep the same order.
     */
    public PlacesViewModelFactory(a_2<Application> applicationProvider, a_2<ThingRepository> thingRepositoryProvider, a_2<UserRepository> userRepositoryProvider, a_2<FamilyGroupRepository> familyGroupRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
    }

    public static PlacesViewModelFactory create(a_2<Application> applicationProvider, a_2<ThingRepository> thingRepositoryProvider, a_2<UserRepository> userRepositoryProvider, a_2<FamilyGroupRepository> familyGroupRepositoryProvider) {
        return new PlacesViewModelFactory(applicationProvider, thingRepositoryProvider, userRepositoryProvider, familyGroupRepositoryProvider);
    }

    public static NotificationViewModel newInstance(Application application, ThingRepository thingRepository, UserRepository userRepository, FamilyGroupRepository familyGroupRepository) {
        return new NotificationViewModel(application, thingRepository, userRepository, familyGroupRepository);
    }

    @Override
    public NotificationViewModel get() {
        return newInstance(this.applicationProvider.get(), this.thingRepositoryProvider.get(), this.userRepositoryProvider.get(), this.familyGroupRepositoryProvider.get());
    }
}
