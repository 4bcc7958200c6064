package com.valsaro.core.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.di4.ContactInviteRepository;
import app.di4.KidsContactRepository;

import tq.a_2;

/**
 * Produces AddContactViewModel2. It uses the same dependencies in the same order as
 * ReportViewModelFactory but builds a different view model.
 */
public final class HomeViewModelFactory implements Factory<AddContactViewModel2> {
    private final a_2<Application> applicationProvider;
    private final a_2<IBuildConfigProvider> buildConfigProvider;
    private final a_2<ContactInviteRepository> contactInviteRepositoryProvider;
    private final a_2<KidsContactRepository> kidsContactRepositoryProvider;
    private final a_2<ThingRepository> thingRepositoryProvider;

    /**
     * Order is application, kids contact, thing, contact invite, build config.
     */
    public HomeViewModelFactory(a_2<Application> applicationProvider, a_2<KidsContactRepository> kidsContactRepositoryProvider, a_2<ThingRepository> thingRepositoryProvider, a_2<ContactInviteRepository> contactInviteRepositoryProvider, a_2<IBuildConfigProvider> buildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.kidsContactRepositoryProvider = kidsContactRepositoryProvider;
        this.thingRepositoryProvider = thingRepositoryProvider;
        this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    public static HomeViewModelFactory create(a_2<Application> applicationProvider, a_2<KidsContactRepository> kidsContactRepositoryProvider, a_2<ThingRepository> thingRepositoryProvider, a_2<ContactInviteRepository> contactInviteRepositoryProvider, a_2<IBuildConfigProvider> buildConfigProvider) {
        return new HomeViewModelFactory(applicationProvider, kidsContactRepositoryProvider, thingRepositoryProvider, contactInviteRepositoryProvider, buildConfigProvider);
    }

    public static AddContactViewModel2 newInstance(Application application, KidsContactRepository kidsContactRepository, ThingRepository thingRepository, ContactInviteRepository contactInviteRepository, IBuildConfigProvider iBuildConfigProvider) {
        return new AddContactViewModel2(application, kidsContactRepository, thingRepository, contactInviteRepository, iBuildConfigProvider);
    }

    @Override
    public AddContactViewModel2 get() {
        // Providers are read again on each call, so every get() builds a new view model.
        return newInstance(this.applicationProvider.get(), this.kidsContactRepositoryProvider.get(), this.thingRepositoryProvider.get(), this.contactInviteRepositoryProvider.get(), this.buildConfigProvider.get());
    }
}
