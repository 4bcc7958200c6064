package com.valsaro.core.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import analytics.AnalyticsBus
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import java.util.Locale
import viewext.getResourceName
import viewext.screenLabel

class CustomRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet) : AppCompatRadioButton(context, attrs) {

    override fun performClick(): Boolean {
        // The analytics event is sent before the click is handled. For example, a label "home
        // screen" becomes "Homescreen", then the underscore string, then the resource name. A null
        // label yields an empty prefix here and an empty screenName.
        AnalyticsBus.onNext(Scope.App.Item.Click(
            id = screenLabel?.toString().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                .replace(" ", "") + context.getString(R.string.underscore) +  getResourceName(
                this
            ),
            type = context.getString(R.string.label_button_for_analytics),
            pageName = screenLabel?.toString() ?: ""
        ))
        return super.performClick()
    }
}
