/*
 * Builds a fresh ActiveTimeDetails on each call, with both leading text arguments set to the
 * localized add string, every boolean argument false, and the current date string from
 * ScheduleDateTimeUtils.
 */
package com.valsaro.kids.util

import android.content.res.Resources
import app.family.ActiveTimeDetails
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R

object AddMenuItemFactory {

    fun buildAddMenuItem(resources: Resources): ActiveTimeDetails {
        return ActiveTimeDetails(
            resources.getString(R.string.add),
            resources.getString(R.string.add),
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            ScheduleDateTimeUtils.instance.getCurrentDateString(true),
            false
        )
    }

}
