package app.di3;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

/**
 * Dagger factory; get() builds a new KidsLocationViewModel on every call and reads every provider
 * at that moment.
 */
public final class AppServiceFactory implements Factory<KidsLocationViewModel> {

    private final tq.a_2<Application> application;
    private final tq.a_2<UserRepository> domain;
    private final tq.a_2<FamilyGroupRepository> scheduler;
    private final tq.a_2<PhoneLocationRepository> logger;
    private final tq.a_2<SharedPrefsStore> config;

    public AppServiceFactory(
        tq.a_2<Application> application,
        tq.a_2<UserRepository> domain,
        tq.a_2<FamilyGroupRepository> scheduler,
        tq.a_2<PhoneLocationRepository> logger,
        tq.a_2<SharedPrefsStore> config
    ) {
        this.application = application;
        this.domain = domain;
        this.scheduler = scheduler;
        this.logger = logger;
        this.config = config;
    }

    public static AppServiceFactory create(
        tq.a_2<Application> application,
        tq.a_2<UserRepository> domain,
        tq.a_2<FamilyGroupRepository> scheduler,
        tq.a_2<PhoneLocationRepository> logger,
        tq.a_2<SharedPrefsStore> config
    ) {
        return new AppServiceFactory(application, domain, scheduler, logger, config);
    }

    /**
     * Argument order must match the KidsLocationViewModel constructor; callers can use this to
     * build one with dependencies already in hand.
     */
    public static KidsLocationViewModel newInstance(
        Application application,
        UserRepository domain,
        FamilyGroupRepository scheduler,
        PhoneLocationRepository logger,
        SharedPrefsStore config
    ) {
        return new KidsLocationViewModel(application, domain, scheduler, logger, config);
    }

    /**
     * Providers are resolved in declaration order, so a failure in an earlier one stops the later
     * ones from being read.
     */
    @Override
    public KidsLocationViewModel get() {
        return newInstance(
            application.get(),
            domain.get(),
            scheduler.get(),
            logger.get(),
            config.get()
        );
    }
}
