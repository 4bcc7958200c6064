/*
 * Returns a new AssignKidToContactViewModel on each get(), built from an Application, a
 * KidsContactRepository, a ThingRepository, a ContactInviteRepository and an IBuildConfigProvider.
 * Only the Providers are kept. get() reads all five in constructor order and passes them to
 * newInstance, so no view model or dependency value is reused between calls.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.ContactInviteRepository;
import app.di4.KidsContactRepository;

import javax.inject.Provider;

/**
 * Produces AssignKidToContactViewModel. It uses the same dependencies in the same order as
 * ReportViewModelFactory but builds a different view model.
 */
public final class HomeViewModelFactory implements Factory<AssignKidToContactViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<IBuildConfigProvider> buildConfigProvider;
    private final Provider<ContactInviteRepository> contactInviteRepositoryProvider;
    private final Provider<KidsContactRepository> kidsContactRepositoryProvider;
    private final Provider<ThingRepository> thingRepositoryProvider;

    /**
     * Order matters here: get() and newInstance follow this parameter sequence, while the fields
     * are laid out alphabetically with no effect on behaviour.
     */
    public HomeViewModelFactory(Provider<Application> applicationProvider, Provider<KidsContactRepository> kidsContactRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<ContactInviteRepository> contactInviteRepositoryProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.kidsContactRepositoryProvider = kidsContactRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    public static HomeViewModelFactory create(Provider<Application> applicationProvider, Provider<KidsContactRepository> kidsContactRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<ContactInviteRepository> contactInviteRepositoryProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        return new HomeViewModelFactory(applicationProvider, kidsContactRepositoryProvider, thingRepositoryProvider, contactInviteRepositoryProvider, buildConfigProvider);
    }

    /**
     * Callers outside Dagger can build the view model here by passing the five values in the same
     * order.
     */
    public static AssignKidToContactViewModel newInstance(Application application, KidsContactRepository kidsContactRepository, ThingRepository thingRepository, ContactInviteRepository contactInviteRepository, IBuildConfigProvider iBuildConfigProvider) {
        return new AssignKidToContactViewModel(application, kidsContactRepository, thingRepository, contactInviteRepository, iBuildConfigProvider);
    }

    @Override
    public AssignKidToContactViewModel get() {
        // A provider that throws ends the call before the view model is constructed, after the
        // earlier providers have already been queried.
        return newInstance(this.applicationProvider.get(), this.kidsContactRepositoryProvider.get(), this.thingRepositoryProvider.get(), this.contactInviteRepositoryProvider.get(), this.buildConfigProvider.get());
    }
}
