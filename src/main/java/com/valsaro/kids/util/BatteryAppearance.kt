package com.valsaro.kids.util

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Defines the appearance of a battery icon, tailored to a specific device. This includes which icon
 * to use, displayed text and text color.
 */
data class BatteryAppearance(
    @DrawableRes val iconRef: Int,
    @StringRes val textRef: Int,
    @ColorRes val textColorRef: Int
)
