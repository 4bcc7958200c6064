/*
 * Makes a button that reports every click to AnalyticsBus and then runs the normal click handling.
 */
package com.valsaro.kids.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope
import com.valsaro.kids.R
import java.util.Locale
import analytics.AnalyticsBus
import viewutils.ViewVisibilityUtil

class CustomButton(context: Context, attrs: AttributeSet) : androidx.appcompat.widget.AppCompatButton(context, attrs) {

    /**
     * The event name is the screen name with its first letter titlecased and spaces removed, then
     * the underscore string, then the view name. For example, screen "my watch" gives "MyWatch"; a
     * null screen name gives an empty prefix.
     */
    override fun performClick(): Boolean {
        AnalyticsBus.events().onNext(
            Scope.App.Item.Click(
                "${ViewVisibilityUtil.getScreenName(this)?.toString().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "")}${context.getString(
                    R.string.underscore)}${ViewVisibilityUtil.getViewName(this)}",
                context.getString(R.string.label_button_for_analytics),
                ViewVisibilityUtil.getScreenName(this)?.toString() ?: ""
            )
        )
        return super.performClick()
    }
}
