/*
 * Builds a KidsLocationViewModel from five dependencies for Dagger, which calls get() whenever it
 * needs an instance. The constructor and create() only store the five javax.inject.Provider
 * objects, and nothing is resolved at that point. get() asks every provider for its current value
 * and passes the results to newInstance(). newInstance() is the one place that calls the view
 * model constructor, so callers that already hold the five objects can use it directly and skip
 * the providers.
 */
package app.di3;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

public final class AppServiceFactory implements Factory<KidsLocationViewModel> {

    /**
     * Each provider is read only inside get(). The field names do not match the types they supply:
     * domain yields a UserRepository, scheduler a FamilyGroupRepository, logger a
     * PhoneLocationRepository and config a SharedPrefsStore.
     */
    private final javax.inject.Provider<Application> application;
    private final javax.inject.Provider<UserRepository> domain;
    private final javax.inject.Provider<FamilyGroupRepository> scheduler;
    private final javax.inject.Provider<PhoneLocationRepository> logger;
    private final javax.inject.Provider<SharedPrefsStore> config;

    public AppServiceFactory(
        javax.inject.Provider<Application> application,
        javax.inject.Provider<UserRepository> domain,
        javax.inject.Provider<FamilyGroupRepository> scheduler,
        javax.inject.Provider<PhoneLocationRepository> logger,
        javax.inject.Provider<SharedPrefsStore> config
    ) {
        this.application = application;
        this.domain = domain;
        this.scheduler = scheduler;
        this.logger = logger;
        this.config = config;
    }

    /**
     * Static entry point that does the same as the constructor and takes the providers in the same
     * order.
     */
    public static AppServiceFactory create(
        javax.inject.Provider<Application> application,
        javax.inject.Provider<UserRepository> domain,
        javax.inject.Provider<FamilyGroupRepository> scheduler,
        javax.inject.Provider<PhoneLocationRepository> logger,
        javax.inject.Provider<SharedPrefsStore> config
    ) {
        return new AppServiceFactory(application, domain, scheduler, logger, config);
    }

    public static KidsLocationViewModel newInstance(
        Application application,
        UserRepository domain,
        FamilyGroupRepository scheduler,
        PhoneLocationRepository logger,
        SharedPrefsStore config
    ) {
        // Arguments are passed on by position, so their order here must match the view model
        // constructor's parameter order.
        return new KidsLocationViewModel(application, domain, scheduler, logger, config);
    }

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
