/*
 * Watches window insets on an activity's decor view and tells a callback when IME visibility
 * changes, with a microsecond timestamp. Constructing the object attaches the listener, and
 * detachInsetsListener removes it. Each insets dispatch is stamped on the dispatching thread. The
 * visibility check then runs on a named worker thread, where it is compared with the last known
 * state. The activity is held weakly.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import android.view.View
import android.view.WindowInsets
import com.instabug.library.util.threading.ThreadHelper
import java.lang.ref.WeakReference

internal class KeyboardVisibilityListener(activity: Activity, private val callback: KeyboardCallback) {

    private val activityRef = WeakReference(activity)
    private var keyboardVisible = false

    private val insetsListener = View.OnApplyWindowInsetsListener { v, insets ->
        onWindowInsetsApplied(v, insets)
    }

    private fun onWindowInsetsApplied(v: View?, insets: WindowInsets): WindowInsets {
        // The monotonic clock divided by 1000 gives microseconds, the same clock the detector
        // uses. It is read before the thread hop, so queue delay does not shift it.
        val timeStamp = System.nanoTime() / 1000
        ThreadHelper.executeOnThread(
            "KeyboardListener",
            Runnable {
                checkImeVisibility(insets, timeStamp)
            },
        )
        return insets
    }

    init {
        attachInsetsListener()
    }

    private fun attachInsetsListener() {
        // If the activity has been collected or has no window, nothing is attached.
        val activity = activityRef.get() ?: return
        val window = activity.window ?: return
        val decorView = window.decorView
        // A view holds only one such listener, so this replaces any listener already set on the
        // decor view.
        decorView.setOnApplyWindowInsetsListener(insetsListener)
    }

    private fun checkImeVisibility(insets: WindowInsets, timeStamp: Long) {
        // WindowInsets.Type.ime and isVisible(int) exist from API 30 (R) onward.
        val isVisible = insets.isVisible(WindowInsets.Type.ime())
        val wasKeyboardVisible = keyboardVisible

        // Only real changes pass. Repeated dispatches while the keyboard stays open report "true"
        // once.
        if (isVisible != wasKeyboardVisible) {
            keyboardVisible = !wasKeyboardVisible
            notifyVisibilityChanged(
                keyboardVisible,
                timeStamp,
            )
        }
    }

    private fun notifyVisibilityChanged(isVisible: Boolean, timeStamp: Long) {
        callback.onKeyboardVisibilityChanged(isVisible, timeStamp)
    }

    fun detachInsetsListener() {
        // Does nothing if the activity or its window is already gone.
        val decorView = activityRef.get()?.window?.decorView ?: return
        decorView.setOnApplyWindowInsetsListener(null)
    }
}
