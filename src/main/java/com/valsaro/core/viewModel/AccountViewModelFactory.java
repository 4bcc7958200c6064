/*
 * Builds a GroupViewModel from five dependencies: Application, UserRepository,
 * FamilyGroupRepository, PhoneLocationRepository and SharedPrefsStore. create and the constructor
 * only store the Providers. get() asks each one for a value and passes them to newInstance, which
 * calls the view model constructor, so each get() returns a new GroupViewModel. newInstance can
 * also be called directly with ready values.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import app.log.PhoneLocationRepository;

import prefs.SharedPrefsStore;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import javax.inject.Provider;

public final class AccountViewModelFactory implements Factory<GroupViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;
    private final Provider<PhoneLocationRepository> phoneLocationRepositoryProvider;
    private final Provider<SharedPrefsStore> sharedPrefsStoreProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * This parameter order fixes the order in which get() queries the providers and the argument
     * order newInstance expects. The fields are declared in a different, alphabetical order, which
     * has no effect.
     */
    public AccountViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider, Provider<PhoneLocationRepository> phoneLocationRepositoryProvider, Provider<SharedPrefsStore> sharedPrefsStoreProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
        this.phoneLocationRepositoryProvider = phoneLocationRepositoryProvider;
        this.sharedPrefsStoreProvider = sharedPrefsStoreProvider;
    }

    public static AccountViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider, Provider<PhoneLocationRepository> phoneLocationRepositoryProvider, Provider<SharedPrefsStore> sharedPrefsStoreProvider) {
        return new AccountViewModelFactory(applicationProvider, userRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
    }

    public static GroupViewModel newInstance(Application application, UserRepository userRepository, FamilyGroupRepository familyGroupRepository, PhoneLocationRepository phoneLocationRepository, SharedPrefsStore sharedPrefsStore) {
        return new GroupViewModel(application, userRepository, familyGroupRepository, phoneLocationRepository, sharedPrefsStore);
    }

    @Override
    public GroupViewModel get() {
        // A provider that throws aborts construction after the providers before it have already
        // produced their values.
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.familyGroupRepositoryProvider.get(), this.phoneLocationRepositoryProvider.get(), this.sharedPrefsStoreProvider.get());
    }
}
