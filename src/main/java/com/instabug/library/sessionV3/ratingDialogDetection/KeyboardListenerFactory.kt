/*
 * Builds a KeyboardVisibilityListener for the activity. Building one attaches it to the activity's
 * window right away, because its init block does so.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity

internal class KeyboardListenerFactory : KeyboardListenerProvider {
    override fun createDetector(
        activity: Activity,
        keyboardCallback: KeyboardCallback,
    ): KeyboardVisibilityListener {
        return KeyboardVisibilityListener(activity, keyboardCallback)
    }
}
