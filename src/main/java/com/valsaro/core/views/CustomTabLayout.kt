/*
 * A tab layout that sends a click analytics event before the normal click handling on each
 * performClick.
 */
package com.valsaro.core.views

import android.content.Context
import android.util.AttributeSet
import analytics.AnalyticsBus
import com.google.android.material.tabs.TabLayout
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import java.util.Locale
import viewext.getResourceName
import viewext.screenLabel

class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {

    override fun performClick(): Boolean {
        // The id joins three parts: the screen label with its first letter title-cased and spaces
        // removed, the underscore string, and the resource name. For a label "my tabs" the prefix
        // is "Mytabs". pageName falls back to an empty string when the label is null.
        AnalyticsBus.onNext(Scope.App.Item.Click(
            id = screenLabel.toString().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                .replace(" ","") + context.getString(R.string.underscore) +
                    getResourceName(this),
            type = context.getString(R.string.label_button_for_analytics),
            pageName = screenLabel?.toString() ?: ""
        ))
        return super.performClick()
    }
}
