/*
 * Builds an AvatarSelectionViewModel from the Application and an AvatarCatalog; get() reads both
 * Providers and constructs a new view model each time.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import app.di4.AvatarCatalog;

import javax.inject.Provider;

public final class LoginViewModelFactory implements Factory<AvatarSelectionViewModel> {
    private final Provider<AvatarCatalog> avatarCatalogProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Application comes first here even though the avatar catalog field is declared first; only
     * this order reaches newInstance.
     */
    public LoginViewModelFactory(Provider<Application> applicationProvider, Provider<AvatarCatalog> avatarCatalogProvider) {
        this.applicationProvider = applicationProvider;
        this.avatarCatalogProvider = avatarCatalogProvider;
    }

    public static LoginViewModelFactory create(Provider<Application> applicationProvider, Provider<AvatarCatalog> avatarCatalogProvider) {
        return new LoginViewModelFactory(applicationProvider, avatarCatalogProvider);
    }

    public static AvatarSelectionViewModel newInstance(Application application, AvatarCatalog avatarCatalog) {
        return new AvatarSelectionViewModel(application, avatarCatalog);
    }

    @Override
    public AvatarSelectionViewModel get() {
        // There is no caching, so two calls yield two separate view models.
        return newInstance(this.applicationProvider.get(), this.avatarCatalogProvider.get());
    }
}
