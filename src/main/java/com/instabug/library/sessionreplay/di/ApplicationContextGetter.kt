/*
 * Supplies the application Context by delegating to ViewIds.getApplicationContext on each
 * invocation.
 */
package com.instabug.library.sessionreplay.di

import android.content.Context
import com.instabug.library.ViewIds

internal object ApplicationContextGetter : () -> Context {
    override fun invoke(): Context = ViewIds.getApplicationContext()
}
