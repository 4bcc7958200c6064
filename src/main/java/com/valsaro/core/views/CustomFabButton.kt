/*
 * A floating action button that posts a click event to AnalyticsBus, named from the screen label
 * and the resource name, before the normal click. Callers can attach extra key-value pairs through
 * additionalAnalyticProperties.
 */
package com.valsaro.core.views

import analytics.AnalyticsBus
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import viewext.getResourceName
import viewext.getScreenLabel
import java.util.Locale

class CustomFabButton constructor(context: Context, attrs: AttributeSet) :
    FloatingActionButton(context, attrs) {


    override fun performClick(): Boolean {
        // The properties are read at click time, so the map assigned most recently is the one
        // sent.
        AnalyticsBus.subject().onNext(
            Scope.App.Item.Click(
                getScreenLabel(this)?.toString().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    .replace(
                    " ",
                    ""
                ) + context.getString(R.string.underscore) + getResourceName(this),
                context.getString(R.string.label_button_for_analytics),
                getScreenLabel(this)?.toString() ?: "",
                additionalProperties = additionalAnalyticProperties
            )

        )
        return super.performClick()
    }

    /**
     * Empty by default; assign a new map to send extra properties with each later click.
     */
    var additionalAnalyticProperties = mapOf<String, String>()


}
