/*
 * Tints all compound drawables of a TextView with a colour resource.
 */
package app.viewext

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.tintCompoundDrawables(color: Int) {
    compoundDrawablesRelative.forEach {
        // Empty drawable slots are skipped; SRC_IN keeps each drawable's shape but fills it with
        // the colour.
        it?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, color),
            PorterDuff.Mode.SRC_IN
        )
    }
}
