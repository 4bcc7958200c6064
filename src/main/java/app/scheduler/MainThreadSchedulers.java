/*
 * Supplies an RxJava Scheduler backed by a Handler on the main looper, and lets RxAndroidPlugins
 * hooks replace it at initialization and on every mainThread() call.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.Scheduler;

public final class MainThreadSchedulers {
    private static final Scheduler mainScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() throws Exception {
            return MainThreadHolder.INSTANCE;
        }
    });

    /**
     * The holder class defers creating the Handler until the callable first reads INSTANCE.
     */
    private static final class MainThreadHolder {

        static final Scheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static Scheduler mainThread() {
        // The hook is applied on every call, so a hook set later still takes effect.
        return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }
}
