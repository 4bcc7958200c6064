/*
 * Contract exposing one BackgroundAppEngineProvider; the Dagger module binds
 * BackgroundServiceDataProvider to it.
 */
package com.pelvimex.background_processing_engine

import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider

import javax.inject.Singleton

@Singleton
interface BackgroundServiceProvider {
    val theBackgroundAppEngineProvider: BackgroundAppEngineProvider
}
