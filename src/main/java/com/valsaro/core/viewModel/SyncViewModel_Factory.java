package com.valsaro.core.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.ContactInviteRepository;
import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import javax.inject.Provider;

/**
 * Dagger factory whose product is ContactInvitesViewModel, whatever the class name says. Each of
 * the six providers supplies one constructor argument, in the same order.
 */
public final class SyncViewModel_Factory implements Factory<ContactInvitesViewModel> {
    private final Provider<Application> applicationProvider;

    private final Provider<ThingRepository> repositoryProvider;

    private final Provider<ContactInviteRepository> sessionProvider;

    private final Provider<UserRepository> stateProvider;

    private final Provider<FamilyGroupRepository> settingsProvider;

    private final Provider<IBuildConfigProvider> buildConfigProvider;

    public SyncViewModel_Factory(Provider<Application> applicationProvider, Provider<ThingRepository> repositoryProvider, Provider<ContactInviteRepository> sessionProvider, Provider<UserRepository> stateProvider, Provider<FamilyGroupRepository> settingsProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionProvider = sessionProvider;
        this.stateProvider = stateProvider;
        this.settingsProvider = settingsProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    /**
     * Only stores the providers. Nothing is resolved until get() is called.
     */
    public static SyncViewModel_Factory create(Provider<Application> applicationProvider, Provider<ThingRepository> repositoryProvider, Provider<ContactInviteRepository> sessionProvider, Provider<UserRepository> stateProvider, Provider<FamilyGroupRepository> settingsProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        return new SyncViewModel_Factory(applicationProvider, repositoryProvider, sessionProvider, stateProvider, settingsProvider, buildConfigProvider);
    }

    /**
     * Builds the view model from dependencies that are already resolved, bypassing the providers.
     */
    public static ContactInvitesViewModel newInstance(Application application, ThingRepository thingRepository, ContactInviteRepository contactInviteRepository, UserRepository userRepository, FamilyGroupRepository familyGroupRepository, IBuildConfigProvider buildConfigProvider) {
        return new ContactInvitesViewModel(application, thingRepository, contactInviteRepository, userRepository, familyGroupRepository, buildConfigProvider);
    }

    @Override
    public ContactInvitesViewModel get() {
        // Every call queries all six providers again and returns a new view model. Whether the
        // dependencies are shared between view models depends on how each provider is scoped.
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get(), this.sessionProvider.get(), this.stateProvider.get(), this.settingsProvider.get(), this.buildConfigProvider.get());
    }
}
