package me.ibrahimsn.lib.internal.ext

import android.view.View

/**
 * Sets the visibility of the view to `VISIBLE` or `GONE` based on the given boolean value.
 *
 * @param isVisible If `true`, the view becomes visible; if `false`, it is hidden.
 */
internal fun View.setVisible(isVisible: Boolean) {
    // GONE rather than INVISIBLE, so the hidden view takes no layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
