/*
 * A text view that sends a click analytics event to the bus before the normal click handling runs.
 */
package com.valsaro.core.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import analytics.AnalyticsBus
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import java.util.Locale
import viewext.getResourceName
import viewext.screenLabel

class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun performClick(): Boolean {
        // The id is the screen label with its first letter title-cased and spaces removed, then
        // the underscore string, then the resource name. pageName is the label's plain toString()
        // value.
        AnalyticsBus.onNext(Scope.App.Item.Click(
           id = screenLabel.toString().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                .replace(" ","") + context.getString(R.string.underscore) +
                    getResourceName(this),
            type = context.getString(R.string.label_button_for_analytics),
            pageName = screenLabel.toString()
        ))
        return super.performClick()
    }
}
