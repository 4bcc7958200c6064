/*
 * Makes an image button that posts a click event to AnalyticsBus, named by screen and view, and
 * then runs the normal click.
 */
package com.valsaro.kids.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope
import com.valsaro.kids.R
import java.util.Locale
import analytics.AnalyticsBus
import viewutils.ViewVisibilityUtil

class CustomImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    override fun performClick(): Boolean {
        // The screen name, titlecased with spaces removed, is joined to the view name by the
        // underscore string. The category is the shared button label from resources.
        AnalyticsBus.events().onNext(
               Scope.App.Item.Click(
                "${ViewVisibilityUtil.getScreenName(this)?.toString().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "")}${
                    context.getString(
                        R.string.underscore)}${ViewVisibilityUtil.getViewName(this)}",
                    context.getString(R.string.label_button_for_analytics),
                ViewVisibilityUtil.getScreenName(this).toString()
            )
        )
        return super.performClick()
    }
}
