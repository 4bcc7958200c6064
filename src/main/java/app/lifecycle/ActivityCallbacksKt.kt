/*
 * Gives ActivityLifecycleListener no-op versions of four activity callbacks, so these calls do
 * nothing and return Unit.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle

internal fun ActivityLifecycleListener.onActivityStarted(activity: Activity) = Unit

internal fun ActivityLifecycleListener.onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

internal fun ActivityLifecycleListener.onActivityPaused(activity: Activity) = Unit

internal fun ActivityLifecycleListener.onActivityStopped(activity: Activity) = Unit
