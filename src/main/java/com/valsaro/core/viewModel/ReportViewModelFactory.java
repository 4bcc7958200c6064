/*
 * Creates a ContactListViewModel from the Application, a KidsContactRepository, a ThingRepository,
 * a ContactInviteRepository and an IBuildConfigProvider. The argument list matches
 * HomeViewModelFactory's exactly, so calling the wrong create compiles cleanly and only the
 * returned type tells them apart. Only the Providers are kept. get() fetches all five in order and
 * passes them to newInstance, building a new view model per call.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.ContactInviteRepository;
import app.di4.KidsContactRepository;

import javax.inject.Provider;

public final class ReportViewModelFactory implements Factory<ContactListViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<IBuildConfigProvider> buildConfigProvider;
    private final Provider<ContactInviteRepository> contactInviteRepositoryProvider;
    private final Provider<KidsContactRepository> kidsContactRepositoryProvider;
    private final Provider<ThingRepository> thingRepositoryProvider;

    /**
     * This order is the contract: get() queries the providers, and newInstance receives the
     * values, in this sequence rather than the alphabetical field order.
     */
    public ReportViewModelFactory(Provider<Application> applicationProvider, Provider<KidsContactRepository> kidsContactRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<ContactInviteRepository> contactInviteRepositoryProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.kidsContactRepositoryProvider = kidsContactRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    public static ReportViewModelFactory create(Provider<Application> applicationProvider, Provider<KidsContactRepository> kidsContactRepositoryProvider, Provider<ThingRepository> thingRepositoryProvider, Provider<ContactInviteRepository> contactInviteRepositoryProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        return new ReportViewModelFactory(applicationProvider, kidsContactRepositoryProvider, thingRepositoryProvider, contactInviteRepositoryProvider, buildConfigProvider);
    }

    /**
     * Usable without Dagger by passing the five values in the same order.
     */
    public static ContactListViewModel newInstance(Application application, KidsContactRepository kidsContactRepository, ThingRepository thingRepository, ContactInviteRepository contactInviteRepository, IBuildConfigProvider iBuildConfigProvider) {
        return new ContactListViewModel(application, kidsContactRepository, thingRepository, contactInviteRepository, iBuildConfigProvider);
    }

    @Override
    public ContactListViewModel get() {
        // A provider that throws ends get() before the view model is constructed.
        return newInstance(this.applicationProvider.get(), this.kidsContactRepositoryProvider.get(), this.thingRepositoryProvider.get(), this.contactInviteRepositoryProvider.get(), this.buildConfigProvider.get());
    }
}
