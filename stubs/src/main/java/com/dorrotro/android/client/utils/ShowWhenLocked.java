/*
 * Stand-in for the FIDO client SDK (not served by any registry): lets a screen of the client show
 * over the lock screen.
 */
package com.dorrotro.android.client.utils;

import android.app.Activity;

public final class ShowWhenLocked {
    private ShowWhenLocked() {
    }

    public static void enable(Activity activity) {
        activity.setShowWhenLocked(true);
        activity.setTurnScreenOn(true);
    }
}
