/*
 * Dagger factory that builds a ContactInvitesViewModel from six providers: the Application, a
 * ThingRepository, the contact-invite, user and family-group repositories, and an
 * IBuildConfigProvider. create only wraps the providers. get resolves each of them and passes the
 * values to newInstance, which calls the constructor, so no instance is cached here.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.ContactInviteRepository;
import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import javax.inject.Provider;

public final class SyncViewModel_Factory implements Factory<ContactInvitesViewModel> {
    private final Provider<Application> applicationProvider;

    /**
     * Supplies the ThingRepository, which goes to the constructor as its second argument.
     */
    private final Provider<ThingRepository> repositoryProvider;

    private final Provider<ContactInviteRepository> contactInviteRepositoryProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;

    /**
     * Typed as IBuildConfigProvider, a different type from the BuildConfigProvider taken by
     * ConfigViewModel_Factory.
     */
    private final Provider<IBuildConfigProvider> buildConfigProvider;

    public SyncViewModel_Factory(Provider<Application> applicationProvider, Provider<ThingRepository> repositoryProvider, Provider<ContactInviteRepository> contactInviteRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    public static SyncViewModel_Factory create(Provider<Application> applicationProvider, Provider<ThingRepository> repositoryProvider, Provider<ContactInviteRepository> contactInviteRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        return new SyncViewModel_Factory(applicationProvider, repositoryProvider, contactInviteRepositoryProvider, userRepositoryProvider, familyGroupRepositoryProvider, buildConfigProvider);
    }

    public static ContactInvitesViewModel newInstance(Application application, ThingRepository thingRepository, ContactInviteRepository contactInviteRepository, UserRepository userRepository, FamilyGroupRepository familyGroupRepository, IBuildConfigProvider buildConfigProvider) {
        return new ContactInvitesViewModel(application, thingRepository, contactInviteRepository, userRepository, familyGroupRepository, buildConfigProvider);
    }

    @Override
    public ContactInvitesViewModel get() {
        // Resolves all six providers in constructor order on every call and returns a new
        // ContactInvitesViewModel each time.
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get(), this.contactInviteRepositoryProvider.get(), this.userRepositoryProvider.get(), this.familyGroupRepositoryProvider.get(), this.buildConfigProvider.get());
    }
}
