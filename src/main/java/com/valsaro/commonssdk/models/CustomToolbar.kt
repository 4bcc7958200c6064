package com.valsaro.commonssdk.models

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes

/**
 * How the host app dresses the toolbar of the SDK's own screens: background colour, back and close
 * icons (null keeps the platform's) and whether it shows at all.
 */
class CustomToolbar(
    @ColorRes var color: Int = com.valsaro.kids.R.color.colorPrimary,
    var backIconDrawable: Drawable? = null,
    var closeIconDrawable: Drawable? = null,
    var visibility: Boolean = true
)
