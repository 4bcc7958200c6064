/*
 * Injects an Activity, Service or BroadcastReceiver using the injector of its Application. Each
 * entry point rejects null arguments and then finds the Application. If the Application implements
 * HasAndroidInjector, it asks that Application for its injector and injects the component.
 * Otherwise it throws a RuntimeException that names the application's class.
 */
package dagger.android;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;

import dagger.internal.Preconditions;

public final class Injections {

    public static void injectActivity(Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        // The Application must implement HasAndroidInjector, because it is the only source of the
        // injector.
        Application application = activity.getApplication();
        if (application instanceof HasAndroidInjector) {
            inject(activity, (HasAndroidInjector) application);
            return;
        }
        throw new RuntimeException(String.format("%s does not implement %s", application.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()));
    }

    public static void injectService(Service service) {
        Preconditions.checkNotNull(service, "service");
        Application application = service.getApplication();
        if (application instanceof HasAndroidInjector) {
            inject(service, (HasAndroidInjector) application);
            return;
        }
        throw new RuntimeException(String.format("%s does not implement %s", application.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()));
    }

    /**
     * A receiver has no getApplication(), so the Application is reached through the supplied
     * context's application context.
     */
    public static void injectBroadcastReceiver(BroadcastReceiver broadcastReceiver, Context context) {
        Preconditions.checkNotNull(broadcastReceiver, "broadcastReceiver");
        Preconditions.checkNotNull(context, "context");
        // The cast assumes the application context is an Application, and no instanceof check is
        // made before it.
        Application application = (Application) context.getApplicationContext();
        if (application instanceof HasAndroidInjector) {
            inject(broadcastReceiver, (HasAndroidInjector) application);
            return;
        }
        throw new RuntimeException(String.format("%s does not implement %s", application.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()));
    }

    /**
     * The null check runs before inject, so a missing injector fails with a message naming the
     * Application's class instead of a bare NullPointerException.
     */
    private static void inject(Object T, HasAndroidInjector hasInjector) {
        AndroidInjector<Object> androidInjectorAndroidInjector = hasInjector.androidInjector();
        Preconditions.checkNotNull(androidInjectorAndroidInjector, "%s.androidInjector() returned null", hasInjector.getClass());
        androidInjectorAndroidInjector.inject(T);
    }
}
