package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import app.di4.FamilyGroupRepository;
import repository.UserRepository;

import tq.a_2;

/**
 * The only factory here that injects a CoroutineDispatcher; the view model gets whichever
 * dispatcher the provider yields.
 */
public final class AddPlacesLocationRadiusViewModelFactory implements Factory<AddPlacesLocationRadiusViewModel> {
    private final a_2<Application> applicationProvider;
    private final a_2<CoroutineDispatcher> dispatcherProvider;
    private final a_2<FamilyGroupRepository> familyGroupRepositoryProvider;
    private final a_2<ThingRepository> thingRepositoryProvider;
    private final a_2<UserRepository> userRepositoryProvider;

    /**
     * Order is application, family group, thing, user, dispatcher, so user comes after thing,
     * unlike the other factories.
     */
    public AddPlacesLocationRadiusViewModelFactory(a_2<Application> applicationProvider, a_2<FamilyGroupRepository> familyGroupRepositoryProvider, a_2<ThingRepository> thingRepositoryProvider, a_2<UserRepository> userRepositoryProvider, a_2<CoroutineDispatcher> dispatcherProvider) {
        this.applicationProvider = applicationProvider;
        this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static AddPlacesLocationRadiusViewModelFactory create(a_2<Application> applicationProvider, a_2<FamilyGroupRepository> familyGroupRepositoryProvider, a_2<ThingRepository> thingRepositoryProvider, a_2<UserRepository> userRepositoryProvider, a_2<CoroutineDispatcher> dispatcherProvider) {
        return new AddPlacesLocationRadiusViewModelFactory(applicationProvider, familyGroupRepositoryProvider, thingRepositoryProvider, userRepositoryProvider, dispatcherProvider);
    }

    public static AddPlacesLocationRadiusViewModel newInstance(Application application, FamilyGroupRepository familyGroupRepository, ThingRepository thingRepository, UserRepository userRepository, CoroutineDispatcher coroutineDispatcher) {
        return new AddPlacesLocationRadiusViewModel(application, familyGroupRepository, thingRepository, userRepository, coroutineDispatcher);
    }

    @Override
    public AddPlacesLocationRadiusViewModel get() {
        // All five providers are read on each call and nothing is cached.
        return newInstance(this.applicationProvider.get(), this.familyGroupRepositoryProvider.get(), this.thingRepositoryProvider.get(), this.userRepositoryProvider.get(), this.dispatcherProvider.get());
    }
}
