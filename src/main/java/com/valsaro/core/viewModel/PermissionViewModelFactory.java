package com.valsaro.core.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import repository.UserRepository;

import tq.a_2;

/**
 * Produces ValuePropsViewModel, building a new one on every get().
 */
public final class PermissionViewModelFactory implements Factory<ValuePropsViewModel> {
    private final a_2<Application> applicationProvider;
    private final a_2<UserRepository> userRepositoryProvider;

    public PermissionViewModelFactory(a_2<Application> applicationProvider, a_2<UserRepository> userRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static PermissionViewModelFactory create(a_2<Application> applicationProvider, a_2<UserRepository> userRepositoryProvider) {
        return new PermissionViewModelFactory(applicationProvider, userRepositoryProvider);
    }

    /**
     * Lets the view model be built without providers, for example from hand-made dependencies.
     */
    public static ValuePropsViewModel newInstance(Application application, UserRepository userRepository) {
        return new ValuePropsViewModel(application, userRepository);
    }

    @Override
    public ValuePropsViewModel get() {
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get());
    }
}
