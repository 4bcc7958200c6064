/*
 * Fills the @Inject fields of any object through the application's Dagger Android injector; the
 * application context must implement HasAndroidInjector, or the cast throws.
 */
package com.pelvimex.background_processing_engine.workers

import android.content.Context
import dagger.android.HasAndroidInjector

object ContextInjection {

    @JvmStatic
    fun inject(to: Any, with: Context) {
        ((with.applicationContext) as HasAndroidInjector).androidInjector().inject(to)
    }
}
