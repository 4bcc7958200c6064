/*
 * A ConstraintLayout that reports its own clicks to AnalyticsBus and then performs the normal
 * click. It skips the same two screens as CustomButtonForCustomLayout, but builds the event name
 * from the resource name and an optional tag, as CustomButton does.
 */
package com.valsaro.core.views

import analytics.AnalyticsBus
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import viewext.getResourceName
import viewext.getScreenLabel
import java.util.Locale

class CustomConstraintLayout(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set) {

    override fun performClick(): Boolean {

        // On the add-watch and manual IMEI scan screens no event is sent, but the click itself
        // still runs.
        if (getScreenLabel(this)
                .toString() != context.resources.getString(R.string.label_add_watch_screen) && getScreenLabel(
                this
            ) != context.resources.getString(R.string.label_manual_imei_scan_screen)
        ) {
            val analyticViewID = StringBuilder()
            if (tag != null)
                analyticViewID.append("_")
                    .append(tag as String)
            // The label is converted with toString without a null fallback, so a missing label
            // gives the text "null", which becomes "Null" once its first letter is uppercased.
            AnalyticsBus.subject().onNext(
                Scope.App.Item.Click(
                    getScreenLabel(this).toString().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                        .replace(
                            " ",
                            ""
                        ) + context.getString(R.string.underscore) + getResourceName(this) + analyticViewID.toString(),
                    context.getString(R.string.label_button_for_analytics),
                    getScreenLabel(this).toString()

                )
            )
        }

        return super.performClick()
    }
}
