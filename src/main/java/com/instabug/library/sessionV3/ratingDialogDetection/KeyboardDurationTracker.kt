/*
 * Adds up how long the soft keyboard stays visible, by summing the time between each "shown"
 * callback and the next "hidden" callback. startListening has the provider build a visibility
 * listener for the activity, and that listener reports back through onKeyboardVisibilityChanged.
 * reset detaches the listener and clears the running total.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import java.lang.ref.WeakReference

internal class KeyboardDurationTracker(private val keyboardEventListenerProvider: KeyboardListenerProvider) :
    KeyboardDurationDetector, KeyboardCallback {

    private var keyboardShownAt: Long? = null
    private var totalDuration: Long = 0
    private var listenerRef: WeakReference<KeyboardVisibilityListener>? = null

    override fun startListening(activity: Activity) {
        // While the weakly held listener is still reachable, a second call keeps it and does not
        // attach again.
        if (listenerRef?.get() != null) return

        val detector = keyboardEventListenerProvider.createDetector(activity, this)
        listenerRef = WeakReference(detector)
    }

    override fun reset() {
        listenerRef?.get()?.detachInsetsListener()
        listenerRef = null
        keyboardShownAt = null
        totalDuration = 0
    }

    private fun accumulateDuration(timestamp: Long) {
        // With no open interval, a hide does nothing. A start value of 0 or less adds nothing and
        // stays set. Example: shown at 1_000 and hidden at 4_000 adds 3_000.
        val startTime = keyboardShownAt ?: return
        if (startTime > 0) {
            totalDuration += timestamp - startTime
            keyboardShownAt = null
        }
    }

    override fun getKeyboardDurationMicros(): Long? {
        // Returns null rather than 0 when no interval has completed.
        return totalDuration.takeIf { it > 0 }
    }

    internal fun setKeyboardShownAt(t: Long?) {
        keyboardShownAt = t
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean, timestamp: Long) {
        if (isVisible) {
            // A second "visible" before any "hidden" restarts the interval and drops the earlier
            // part.
            keyboardShownAt = timestamp
        } else {
            accumulateDuration(timestamp)
        }
    }
}
