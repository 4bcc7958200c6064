/*
 * Creates a LogDistributor through Callback.create, feeding it a fresh LocationCallback each time
 * the provider is invoked.
 */
package com.instabug.library.sessionreplay.di

import com.instabug.library.logging.LocationCallback
import app.logging.dispatch.Callback
import app.logging.dispatch.LogDistributor

internal object DebugLoggerProvider : () -> LogDistributor {
    override fun invoke(): LogDistributor = Callback.create(LocationCallback())
}
