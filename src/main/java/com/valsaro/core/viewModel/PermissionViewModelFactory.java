/*
 * Creates a ValuePropsViewModel from the Application and a UserRepository, holding both Providers
 * and reading them on each get().
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import app.di4.UserRepository;

import javax.inject.Provider;

public final class PermissionViewModelFactory implements Factory<ValuePropsViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Application comes first and UserRepository second; get() and newInstance use the same order.
     */
    public PermissionViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static PermissionViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider) {
        return new PermissionViewModelFactory(applicationProvider, userRepositoryProvider);
    }

    public static ValuePropsViewModel newInstance(Application application, UserRepository userRepository) {
        return new ValuePropsViewModel(application, userRepository);
    }

    @Override
    public ValuePropsViewModel get() {
        // Builds a fresh view model per call; the factory caches nothing.
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get());
    }
}
