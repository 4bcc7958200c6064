/*
 * Produces AddPlacesLocationRadiusViewModel from an Application, a FamilyGroupRepository, a
 * ThingRepository, a UserRepository and a CoroutineDispatcher. The constructor and create only
 * keep the Providers. get() fetches all five in constructor order and passes them to newInstance,
 * so every call yields a new view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import javax.inject.Provider;

public final class AddPlacesLocationRadiusViewModelFactory implements Factory<AddPlacesLocationRadiusViewModel> {
    private final Provider<Application> applicationProvider;
    /**
     * The dispatcher arrives as an injected Provider, so the binding for CoroutineDispatcher
     * decides which one the view model receives, not this class.
     */
    private final Provider<CoroutineDispatcher> dispatcherProvider;
    private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;
    private final Provider<ThingRepository> thingRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public AddPlacesLocationRadiusViewModelFactory(Provider<Application> applicationProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.applicationProvider = applicationProvider;
        this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static AddPlacesLocationRadiusViewModelFactory create(Provider<Application> applicationProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        return new AddPlacesLocationRadiusViewModelFactory(applicationProvider, familyGroupRepositoryProvider, thingRepositoryProvider, userRepositoryProvider, dispatcherProvider);
    }

    /**
     * Usable without Dagger: pass ready instances in the same order the constructor takes its
     * Providers, with the dispatcher last.
     */
    public static AddPlacesLocationRadiusViewModel newInstance(Application application, FamilyGroupRepository familyGroupRepository, ThingRepository thingRepository, UserRepository userRepository, CoroutineDispatcher coroutineDispatcher) {
        return new AddPlacesLocationRadiusViewModel(application, familyGroupRepository, thingRepository, userRepository, coroutineDispatcher);
    }

    @Override
    public AddPlacesLocationRadiusViewModel get() {
        // Each call queries every provider again, so with unscoped bindings the repositories and
        // dispatcher may be fresh objects too.
        return newInstance(this.applicationProvider.get(), this.familyGroupRepositoryProvider.get(), this.thingRepositoryProvider.get(), this.userRepositoryProvider.get(), this.dispatcherProvider.get());
    }
}
