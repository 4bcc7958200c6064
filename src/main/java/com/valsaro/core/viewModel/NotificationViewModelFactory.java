/*
 * Produces a NavigationViewModel from the Application, a UserRepository and a BuildConfigProvider.
 * The Providers are kept from construction. get() reads them in that order and passes the values
 * to newInstance, so each call builds a new view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import km.BuildConfigProvider;

import dagger.internal.Factory;

import app.di4.UserRepository;

import javax.inject.Provider;

/**
 * Produces NavigationViewModel. It takes the km.BuildConfigProvider class, not the
 * IBuildConfigProvider interface the other factories inject.
 */
public final class NotificationViewModelFactory implements Factory<NavigationViewModel> {
    private final Provider<Application> applicationProvider;
    /**
     * The graph must bind this concrete type itself, because a binding for the interface alone
     * does not supply it.
     */
    private final Provider<BuildConfigProvider> buildConfigProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public NotificationViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<BuildConfigProvider> buildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    public static NotificationViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<BuildConfigProvider> buildConfigProvider) {
        return new NotificationViewModelFactory(applicationProvider, userRepositoryProvider, buildConfigProvider);
    }

    /**
     * Can be called directly with ready values in the order Application, UserRepository,
     * BuildConfigProvider.
     */
    public static NavigationViewModel newInstance(Application application, UserRepository userRepository, BuildConfigProvider buildConfigProvider) {
        return new NavigationViewModel(application, userRepository, buildConfigProvider);
    }

    @Override
    public NavigationViewModel get() {
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.buildConfigProvider.get());
    }
}
