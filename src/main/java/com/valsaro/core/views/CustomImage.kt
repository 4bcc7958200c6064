/*
 * An image view that sends a click event to AnalyticsBus, named from the screen label and the
 * resource name, and then performs the normal click.
 */
package com.valsaro.core.views

import analytics.AnalyticsBus
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import viewext.getResourceName
import viewext.getScreenLabel
import java.util.Locale

class CustomImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {


    override fun performClick(): Boolean {
        // With no screen label the name starts with "Null", because toString runs on the null,
        // while the third argument falls back to an empty string.
        AnalyticsBus.subject().onNext(
            Scope.App.Item.Click(
                getScreenLabel(this).toString().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    .replace(
                        " ",
                        ""
                    ) + context.getString(R.string.underscore) + getResourceName(this),
                context.getString(R.string.label_button_for_analytics),
                getScreenLabel(this)?.toString() ?: ""
            )
        )
        return super.performClick()
    }
}
