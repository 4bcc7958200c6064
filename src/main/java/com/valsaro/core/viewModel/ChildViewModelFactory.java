/*
 * Builds a UserTermsViewModel from the Application, a UserRepository and a ThingRepository.
 * Providers are stored on construction and only read in get(), which builds a new view model on
 * each call. newInstance does the same from ready values.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.UserRepository;

import javax.inject.Provider;

public final class ChildViewModelFactory implements Factory<UserTermsViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<ThingRepository> thingRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Arguments come in the order Application, UserRepository, ThingRepository. The fields list
     * them differently, but only this order reaches the view model constructor.
     */
    public ChildViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
    }

    public static ChildViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider) {
        return new ChildViewModelFactory(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    }

    public static UserTermsViewModel newInstance(Application application, UserRepository userRepository, ThingRepository thingRepository) {
        return new UserTermsViewModel(application, userRepository, thingRepository);
    }

    @Override
    public UserTermsViewModel get() {
        // There is no caching, so two get() calls give two distinct view models.
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.thingRepositoryProvider.get());
    }
}
