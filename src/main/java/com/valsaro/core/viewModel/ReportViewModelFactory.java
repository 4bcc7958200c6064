package com.valsaro.core.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.ContactInviteRepository;
import app.di4.KidsContactRepository;

import tq.a_2;

/**
 * Produces ContactListViewModel from the same five dependencies, in the same order, that
 * HomeViewModelFactory uses.
 */
public final class ReportViewModelFactory implements Factory<ContactListViewModel> {
    private final a_2<Application> applicationProvider;
    private final a_2<IBuildConfigProvider> buildConfigProvider;
    private final a_2<ContactInviteRepository> contactInviteRepositoryProvider;
    private final a_2<KidsContactRepository> kidsContactRepositoryProvider;
    private final a_2<ThingRepository> thingRepositoryProvider;

    /**
     * Order is application, kids contact, thing, contact invite, build config; create forwards
     * them unchanged.
     */
    public ReportViewModelFactory(a_2<Application> applicationProvider, a_2<KidsContactRepository> kidsContactRepositoryProvider, a_2<ThingRepository> thingRepositoryProvider, a_2<ContactInviteRepository> contactInviteRepositoryProvider, a_2<IBuildConfigProvider> buildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.kidsContactRepositoryProvider = kidsContactRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    public static ReportViewModelFactory create(a_2<Application> applicationProvider, a_2<KidsContactRepository> kidsContactRepositoryProvider, a_2<ThingRepository> thingRepositoryProvider, a_2<ContactInviteRepository> contactInviteRepositoryProvider, a_2<IBuildConfigProvider> buildConfigProvider) {
        return new ReportViewModelFactory(applicationProvider, kidsContactRepositoryProvider, thingRepositoryProvider, contactInviteRepositoryProvider, buildConfigProvider);
    }

    public static ContactListViewModel newInstance(Application application, KidsContactRepository kidsContactRepository, ThingRepository thingRepository, ContactInviteRepository contactInviteRepository, IBuildConfigProvider iBuildConfigProvider) {
        return new ContactListViewModel(application, kidsContactRepository, thingRepository, contactInviteRepository, iBuildConfigProvider);
    }

    @Override
    public ContactListViewModel get() {
        // Each provider is read on every call, so no view model is reused.
        return newInstance(this.applicationProvider.get(), this.kidsContactRepositoryProvider.get(), this.thingRepositoryProvider.get(), this.contactInviteRepositoryProvider.get(), this.buildConfigProvider.get());
    }
}
