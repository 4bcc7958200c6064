/*
 * Creates a KidsSettingsViewModel from six dependencies: Application, UserRepository,
 * ThingRepository, FamilyGroupRepository, SharedPrefStore and IBuildConfigProvider. The
 * constructor and create keep only the Providers. get() draws one value from each in constructor
 * order and hands them to newInstance, so each call creates a separate view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import app.dialog.factory.SharedPrefStore;

import javax.inject.Provider;

public final class DashboardViewModelFactory implements Factory<KidsSettingsViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<IBuildConfigProvider> buildConfigProvider;
    private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;
    /**
     * This is SharedPrefStore from app.dialog.factory, a different type from the
     * prefs.SharedPrefsStore that other factories inject; a binding for one does not satisfy the
     * other.
     */
    private final Provider<SharedPrefStore> sharedPrefStoreProvider;
    private final Provider<ThingRepository> thingRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Parameter order, not field order, sets the order of provider calls in get() and of arguments
     * to newInstance.
     */
    public DashboardViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider, Provider<SharedPrefStore> sharedPrefStoreProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
        this.sharedPrefStoreProvider = sharedPrefStoreProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    public static DashboardViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider, Provider<SharedPrefStore> sharedPrefStoreProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        return new DashboardViewModelFactory(applicationProvider, userRepositoryProvider, thingRepositoryProvider, familyGroupRepositoryProvider, sharedPrefStoreProvider, buildConfigProvider);
    }

    /**
     * Skips Dagger entirely and can be used with hand-built dependencies passed in the same order.
     */
    public static KidsSettingsViewModel newInstance(Application application, UserRepository userRepository, ThingRepository thingRepository, FamilyGroupRepository familyGroupRepository, SharedPrefStore sharedPrefStore, IBuildConfigProvider iBuildConfigProvider) {
        return new KidsSettingsViewModel(application, userRepository, thingRepository, familyGroupRepository, sharedPrefStore, iBuildConfigProvider);
    }

    @Override
    public KidsSettingsViewModel get() {
        // Makes six provider calls per view model; if one throws, nothing is built and the
        // exception reaches the caller of get().
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.thingRepositoryProvider.get(), this.familyGroupRepositoryProvider.get(), this.sharedPrefStoreProvider.get(), this.buildConfigProvider.get());
    }
}
