/*
 * Makes a FloatingActionButton that posts a click event to AnalyticsBus on every performClick
 * before the normal click runs.
 */
package com.valsaro.kids.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope
import com.valsaro.kids.R
import java.util.Locale
import analytics.AnalyticsBus
import viewutils.ViewVisibilityUtil

class CustomFabButton(context: Context, attrs: AttributeSet) : FloatingActionButton(context, attrs) {

    override fun performClick(): Boolean {
        // The name joins the screen name (first letter titlecased, spaces dropped, empty if null)
        // and the view name with the underscore string. The screen name also goes in as the last
        // argument, or "" if null.
        AnalyticsBus.events().onNext(
            Scope.App.Item.Click(
                "${ViewVisibilityUtil.getScreenName(this)?.toString().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "")}${
                    context.getString(
                        R.string.underscore
                    )
                }${ViewVisibilityUtil.getViewName(this)}",
                context.getString(R.string.label_button_for_analytics),
                ViewVisibilityUtil.getScreenName(this)?.toString() ?: ""
            )
        )
        return super.performClick()
    }
}
