package app.util2

import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints the indeterminate drawable with [color], if there is one.
 */
fun ProgressBar.setIndeterminateTint(@ColorInt color: Int) {
    // With no indeterminate drawable there is nothing to tint, so it returns early.
    if (indeterminateDrawable == null) {
        return
    }
    DrawableCompat.setTint(indeterminateDrawable, color)
}
