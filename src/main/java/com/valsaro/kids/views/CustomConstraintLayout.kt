/*
 * Makes a ConstraintLayout that reports its own clicks to AnalyticsBus, with the event named by
 * screen and view. On the add-watch and manual IMEI scan screens the click passes straight through
 * without an event.
 */
package com.valsaro.kids.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope
import com.valsaro.kids.R
import java.util.Locale
import analytics.AnalyticsBus
import viewutils.ViewVisibilityUtil

class CustomConstraintLayout(context: Context, attrs: AttributeSet?) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs) {

    override fun performClick(): Boolean {
        // Both screen labels are read from string resources, so which screens are skipped follows
        // those strings.
        if (ViewVisibilityUtil.getScreenName(this).toString() == context.resources.getString(R.string.label_add_watch_screen) || ViewVisibilityUtil.getScreenName(this) == context.resources.getString(R.string.label_manual_imei_scan_screen)) {
            return super.performClick()
        }
        // The event name is the screen name titlecased with spaces removed, then the underscore
        // string, then the view name. The category is the shared button label, and the last
        // argument is the screen name.
        AnalyticsBus.events().onNext(
                Scope.App.Item.Click(
                        "${ViewVisibilityUtil.getScreenName(this).toString().replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "")}${
                            context.getString(
                                    R.string.underscore
                            )
                        }${ViewVisibilityUtil.getViewName(this)}",
                        context.getString(R.string.label_button_for_analytics),
                        ViewVisibilityUtil.getScreenName(this).toString()
                )
        )
        return super.performClick()
    }
}
