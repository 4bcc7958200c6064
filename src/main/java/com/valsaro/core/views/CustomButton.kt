/*
 * A button that posts an item-click event to AnalyticsBus on each click and then runs the normal
 * click handling. The event name joins the screen label (first letter uppercased, spaces removed),
 * the R.string.underscore text, the view's resource name and, when a tag is set, an underscore and
 * the tag.
 */
package com.valsaro.core.views

import analytics.AnalyticsBus
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import viewext.getResourceName
import viewext.getScreenLabel
import java.util.Locale

class CustomButton constructor(context: Context, attrs: AttributeSet) :
    AppCompatButton(context, attrs) {


    override fun performClick(): Boolean {

        val analyticViewID = StringBuilder()
        // Example: label "home screen", resource name "save" and tag "top" give "HomeScreen", the
        // underscore text, "save", then "_top". A tag that is not a String makes the cast throw.
        if (tag != null)
            analyticViewID.append("_")
                .append(tag as String)
        AnalyticsBus.subject().onNext(
            Scope.App.Item.Click(
                getScreenLabel(this)?.toString().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    .replace(
                    " ",
                    ""
                ) + context.getString(R.string.underscore) + getResourceName(this) + analyticViewID.toString(),
                context.getString(R.string.label_button_for_analytics),
                getScreenLabel(this)?.toString() ?: ""
                )

        )
        return super.performClick()
    }
}
