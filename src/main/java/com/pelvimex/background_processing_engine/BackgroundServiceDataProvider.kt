/*
 * Hands out the BackgroundAppEngineProvider that Dagger field-injects after construction; reading
 * the getter before injection makes Kotlin throw UninitializedPropertyAccessException.
 */
package com.pelvimex.background_processing_engine

import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider

import javax.inject.Inject

class BackgroundServiceDataProvider @Inject constructor() : BackgroundServiceProvider {

    @Inject
    lateinit var backgroundAppEngineProvider: BackgroundAppEngineProvider

    override val theBackgroundAppEngineProvider: BackgroundAppEngineProvider
        get() = backgroundAppEngineProvider

}
