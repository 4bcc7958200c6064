/*
 * Returns a freshly constructed AuthAnalytics each time it is invoked, with nothing cached.
 */
package com.instabug.library.sessionreplay.di

import com.instabug.library.tracking.AuthAnalytics

internal object TrackingProvider : () -> AuthAnalytics {
    override fun invoke(): AuthAnalytics {
        return AuthAnalytics()
    }
}
