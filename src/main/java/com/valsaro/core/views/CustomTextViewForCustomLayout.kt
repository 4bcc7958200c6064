/*
 * A text view that reports clicks by its own text rather than its resource name, with an optional
 * hardware id. It sends no event on two particular screens.
 */
package com.valsaro.core.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import analytics.AnalyticsBus
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import java.util.Locale
import viewext.screenLabel

class CustomTextViewForCustomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * This is passed as hardwareId on each click event and stays null unless a caller sets it.
     */
    var mHardwareId: String? = null

    override fun performClick(): Boolean {
        // Spaces become underscores here and the result is lowercased below, so the text "Pair
        // Watch" ends the id as "pair_watch".
        var name = text.toString()
        if (name.contains(" "))
            name = name.replace(" ", "_")
        // No event is sent when the screen label equals either of these two strings;
        // super.performClick still runs in every case.
        if (screenLabel.toString() != context.resources.getString(R.string.label_add_watch_screen)
            && screenLabel != context.resources.getString(R.string.label_manual_imei_scan_screen)  ){
            AnalyticsBus.onNext(Scope.App.Item.Click(
                id = screenLabel.toString().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    .replace(" ","") + context.getString(R.string.underscore) +
                        context.getString(R.string.label_textView_for_analytics) + context.getString(R.string.underscore)
                        + name.lowercase(Locale.ROOT),
                type = context.getString(R.string.label_button_for_analytics),
                pageName = screenLabel.toString(),
                hardwareId = mHardwareId
            ))
        }
        return super.performClick()
    }
}
