/*
 * Builds a WatchSetupViewModel from the Application, a UserRepository and a ThingRepository. The
 * Providers are stored at construction and read on each get(), which constructs a new view model
 * every time.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.UserRepository;

import javax.inject.Provider;

public final class ScheduleViewModelFactory implements Factory<WatchSetupViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<ThingRepository> thingRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * The order here, not the field order, decides the argument order passed to newInstance.
     */
    public ScheduleViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
    }

    public static ScheduleViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider) {
        return new ScheduleViewModelFactory(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    }

    /**
     * Builds the view model from ready values, with no Providers involved.
     */
    public static WatchSetupViewModel newInstance(Application application, UserRepository userRepository, ThingRepository thingRepository) {
        return new WatchSetupViewModel(application, userRepository, thingRepository);
    }

    @Override
    public WatchSetupViewModel get() {
        // If a provider throws, no view model is created and the exception reaches the caller.
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.thingRepositoryProvider.get());
    }
}
