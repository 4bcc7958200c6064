/*
 * Adds no-op low-memory and configuration-change handlers to ComponentCallbacksListener.
 */
package app.lifecycle

import android.content.res.Configuration

internal fun ComponentCallbacksListener.onLowMemory() = Unit

internal fun ComponentCallbacksListener.onConfigurationChanged(newConfig: Configuration) = Unit
