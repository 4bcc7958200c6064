/*
 * Builds a QuickTourViewModel from the Application, a UserRepository and a ThingRepository. get()
 * reads the stored Providers in that order and constructs a new view model every time.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.UserRepository;

import javax.inject.Provider;

public final class ProfileViewModelFactory implements Factory<QuickTourViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<ThingRepository> thingRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * The fields are declared in a different order from these parameters; only the parameter order
     * affects the calls in get() and newInstance.
     */
    public ProfileViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
    }

    public static ProfileViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider) {
        return new ProfileViewModelFactory(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    }

    /**
     * Lets a caller supply the three dependencies directly, without Providers.
     */
    public static QuickTourViewModel newInstance(Application application, UserRepository userRepository, ThingRepository thingRepository) {
        return new QuickTourViewModel(application, userRepository, thingRepository);
    }

    @Override
    public QuickTourViewModel get() {
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.thingRepositoryProvider.get());
    }
}
