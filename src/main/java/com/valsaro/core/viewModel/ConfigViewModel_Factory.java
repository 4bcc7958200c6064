package com.valsaro.core.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import app.di4.UserRepository;

import km.BuildConfigProvider;

import javax.inject.Provider;

/**
 * Dagger factory for GetStartedViewModel. Its three providers supply the application, the user
 * repository and the build config, in that order.
 */
public final class ConfigViewModel_Factory implements Factory<GetStartedViewModel> {
    private final Provider<Application> applicationProvider;

    private final Provider<UserRepository> stateProvider;

    private final Provider<BuildConfigProvider> helperProvider;

    public ConfigViewModel_Factory(Provider<Application> applicationProvider, Provider<UserRepository> stateProvider, Provider<BuildConfigProvider> helperProvider) {
        this.applicationProvider = applicationProvider;
        this.stateProvider = stateProvider;
        this.helperProvider = helperProvider;
    }

    public static ConfigViewModel_Factory create(Provider<Application> applicationProvider, Provider<UserRepository> stateProvider, Provider<BuildConfigProvider> helperProvider) {
        return new ConfigViewModel_Factory(applicationProvider, stateProvider, helperProvider);
    }

    public static GetStartedViewModel newInstance(Application application, UserRepository userRepository, BuildConfigProvider buildConfigProvider) {
        return new GetStartedViewModel(application, userRepository, buildConfigProvider);
    }

    @Override
    public GetStartedViewModel get() {
        // Resolves all three providers on every call, so each call returns a new
        // GetStartedViewModel.
        return newInstance(this.applicationProvider.get(), this.stateProvider.get(), this.helperProvider.get());
    }
}
