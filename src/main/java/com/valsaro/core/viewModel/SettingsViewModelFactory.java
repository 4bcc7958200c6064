/*
 * Creates a SettingsHelpViewModel from the Application and a UserRepository, keeping both
 * Providers and reading them on every get().
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import app.di4.UserRepository;

import javax.inject.Provider;

public final class SettingsViewModelFactory implements Factory<SettingsHelpViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public SettingsViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static SettingsViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider) {
        return new SettingsViewModelFactory(applicationProvider, userRepositoryProvider);
    }

    /**
     * Gives a direct construction path; arguments go in the same order as the constructor's
     * Providers.
     */
    public static SettingsHelpViewModel newInstance(Application application, UserRepository userRepository) {
        return new SettingsHelpViewModel(application, userRepository);
    }

    @Override
    public SettingsHelpViewModel get() {
        // Returns a new view model per call; the factory itself holds no cached instance.
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get());
    }
}
