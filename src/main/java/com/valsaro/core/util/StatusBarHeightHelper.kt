/*
 * Looks up the platform status_bar_height dimen by name and returns its pixel size.
 */
package com.valsaro.core.util

import android.content.res.Resources

object StatusBarHeightHelper {
    fun getStatusBarHeight(res: Resources): Int {
        val resourceId: Int = res.getIdentifier("status_bar_height", "dimen", "android")
        return res.getDimensionPixelSize(resourceId)
    }
}
