package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import app.device.ScreenMetrics;

/**
 * used to fix the resolution of the returned screenshot to the size Display screen excluding
 * navigation bar.
 */
public class DisplaySize {
    /**
     * Both stay 0 when any guard in the constructor returns early.
     */
    public int width, height;

    public DisplaySize(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activity.getWindowManager().getDefaultDisplay() == null) {
            return;
        }

        if (activity.getResources() == null) {
            return;
        }

        if (activity.getResources().getDisplayMetrics() == null) {
            return;
        }

        Point displaySize = readDisplaySize(activity.getWindowManager().getDefaultDisplay());

        // Only the navigation bar width is subtracted: a real width of 1080 with a 126-wide bar
        // gives 954. Height is kept whole.
        width = displaySize.x - ScreenMetrics.getNavigationBarWidth(activity);
        height = displaySize.y;
    }

    /**
     * get the display point size for a display object
     *
     * @param display object
     * @return point that holding the width and height of the Display
     */
    private Point readDisplaySize(Display display) {
        Point point = new Point();

        if (display == null) {
            return point;
        }

        // getRealSize exists from API 17. Older devices use getSize, which excludes system
        // decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        return point;
    }
}
