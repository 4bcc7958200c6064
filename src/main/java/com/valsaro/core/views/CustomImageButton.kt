/*
 * An image button that sends a click event to AnalyticsBus before the normal click. It names the
 * event from the screen label and resolveViewName rather than the resource name, and attaches
 * additionalAnalyticProperties.
 */
package com.valsaro.core.views

import analytics.AnalyticsBus
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import viewext.getScreenLabel
import viewext.resolveViewName
import java.util.Locale

class CustomImageButton constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageButton(context, attrs) {

    override fun performClick(): Boolean {
        // A missing label becomes an empty string in the event name, but the third argument calls
        // toString directly and so becomes "null".
        AnalyticsBus.subject().onNext(
            Scope.App.Item.Click(
                getScreenLabel(this)?.toString().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    .replace(
                        " ",
                        ""
                    ) + context.getString(R.string.underscore) + resolveViewName(this),
                context.getString(R.string.label_button_for_analytics),
                getScreenLabel(this).toString(),
                additionalProperties = additionalAnalyticProperties
            )
        )
        return super.performClick()
    }

    /**
     * Empty by default; a map assigned here goes out with every later click.
     */
    var additionalAnalyticProperties = mapOf<String, String>()

}
