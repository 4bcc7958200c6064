package com.valsaro.core.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import repository.UserRepository;

import tq.a_2;

/**
 * Produces WatchSetupViewModel, building a new one on each get().
 */
public final class ScheduleViewModelFactory implements Factory<WatchSetupViewModel> {
    private final a_2<Application> applicationProvider;
    private final a_2<ThingRepository> thingRepositoryProvider;
    private final a_2<UserRepository> userRepositoryProvider;

    /**
     * The order application, user, thing matches the WatchSetupViewModel constructor call in
     * newInstance.
     */
    public ScheduleViewModelFactory(a_2<Application> applicationProvider, a_2<UserRepository> userRepositoryProvider, a_2<ThingRepository> thingRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
    }

    public static ScheduleViewModelFactory create(a_2<Application> applicationProvider, a_2<UserRepository> userRepositoryProvider, a_2<ThingRepository> thingRepositoryProvider) {
        return new ScheduleViewModelFactory(applicationProvider, userRepositoryProvider, thingRepositoryProvider);
    }

    public static WatchSetupViewModel newInstance(Application application, UserRepository userRepository, ThingRepository thingRepository) {
        return new WatchSetupViewModel(application, userRepository, thingRepository);
    }

    @Override
    public WatchSetupViewModel get() {
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.thingRepositoryProvider.get());
    }
}
