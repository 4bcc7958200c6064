/*
 * Creates a LogDistributor via Callback.create around a new LogSink, built the same way as the
 * debug logger provider.
 */
package com.instabug.library.sessionreplay.di

import com.instabug.library.logging.LogSink
import app.logging.dispatch.Callback
import app.logging.dispatch.LogDistributor

internal object VerboseLoggerProvider : () -> LogDistributor {
    override fun invoke(): LogDistributor = Callback.create(LogSink())
}
