package app.ui.util

import android.app.Activity
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Set the flag in the window decor view to adjust status bar foreground items like the battery,
 * time and wifi indicators depending on the status bar color.
 *
 * @param color The color to be set.
 * @param isLight Whether the status bar icons should be light; when null, they are light on dark colors.
 */
internal fun Activity.setStatusBarAppearance(@ColorInt color: Int, isLight: Boolean?) {
    // Starts from the current flags so other system UI bits survive; only the light-status-bar bit
    // is changed.
    var flags = window.decorView.systemUiVisibility

    // With no explicit choice, luminance below 0.5 counts as a dark color and gets light icons,
    // which means clearing the light-status-bar flag.
    val lightTheme = isLight ?: (ColorUtils.calculateLuminance(color) < 0.5)
    flags = if (lightTheme) {
        flags removeFlag View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        flags addFlag View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    window.decorView.systemUiVisibility = flags
    window.statusBarColor = color
}

/**
 * These helpers return the value unchanged when the bit is already in the wanted state.
 */
private infix fun Int.addFlag(flag: Int): Int = if (!hasFlag(flag)) this or flag else this

private infix fun Int.removeFlag(flag: Int): Int = if (hasFlag(flag)) this and flag.inv() else this

private infix fun Int.hasFlag(flag: Int): Boolean = (this and flag) != 0
