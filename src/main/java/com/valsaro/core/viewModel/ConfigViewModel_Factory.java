/*
 * Dagger factory that builds a GetStartedViewModel from an Application, a UserRepository and a
 * BuildConfigProvider. create only wraps the three providers. Each get call asks every provider
 * for a value and hands them to newInstance, which calls the constructor directly, so every get
 * returns a new view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import app.di4.UserRepository;

import km.BuildConfigProvider;

import javax.inject.Provider;

public final class ConfigViewModel_Factory implements Factory<GetStartedViewModel> {
    private final Provider<Application> applicationProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<BuildConfigProvider> buildConfigProviderProvider;

    public ConfigViewModel_Factory(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<BuildConfigProvider> buildConfigProviderProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.buildConfigProviderProvider = buildConfigProviderProvider;
    }

    public static ConfigViewModel_Factory create(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<BuildConfigProvider> buildConfigProviderProvider) {
        return new ConfigViewModel_Factory(applicationProvider, userRepositoryProvider, buildConfigProviderProvider);
    }

    /**
     * Static, so code that already holds the three dependencies can build the view model without
     * providers; the argument order matches the constructor.
     */
    public static GetStartedViewModel newInstance(Application application, UserRepository userRepository, BuildConfigProvider buildConfigProvider) {
        return new GetStartedViewModel(application, userRepository, buildConfigProvider);
    }

    @Override
    public GetStartedViewModel get() {
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.buildConfigProviderProvider.get());
    }
}
