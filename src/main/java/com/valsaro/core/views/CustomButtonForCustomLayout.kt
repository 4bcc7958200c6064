/*
 * A button used by BottomButtonsLayout that reports clicks to AnalyticsBus unless the screen label
 * matches the add-watch or manual IMEI scan labels. Unlike the other views here, its event name
 * ends with the button's own text, and the event carries mHardwareId. onTouchEvent and
 * performClick work together so that a tap on a disabled button is reported too.
 */
package com.valsaro.core.views

import analytics.AnalyticsBus
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.R
import viewext.getScreenLabel
import java.util.Locale

class CustomButtonForCustomLayout constructor(context: Context, attrs: AttributeSet) :
    AppCompatButton(context, attrs) {

    /**
     * Sent as hardwareId with each click event; it stays null unless a caller sets it.
     */
    var mHardwareId: String? = null

    override fun performClick(): Boolean {
        // Example: the text "Add Child" becomes "Add_Child" here, and "add_child" once lowercased
        // in the event name.
        var screenName = this.text.toString()
        if(screenName.contains(" ")){
             screenName = screenName.replace(" ","_")
        }
        // On the two excluded screens only the event is skipped; the normal click handling below
        // still runs.
        if (getScreenLabel(this)
                .toString() != context.resources.getString(R.string.label_add_watch_screen) && getScreenLabel(
                this
            ) != context.resources.getString(R.string.label_manual_imei_scan_screen)
        ) {
            AnalyticsBus.subject().onNext(
                Scope.App.Item.Click(
                    getScreenLabel(this)?.toString().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                        .replace(
                            " ",
                            ""
                        ) + context.getString(R.string.underscore) +
                            context.getString(R.string.label_button_for_analytics) + context.getString(
                        R.string.underscore
                    ) + screenName.lowercase(),
                    context.getString(R.string.label_button_for_analytics),
                    getScreenLabel(this)?.toString() ?: "",
                    hardwareId = mHardwareId
                )
            )
        }

        return super.performClick()
    }

    /**
     * Set on ACTION_DOWN so that only an up following a down on this view counts as a tap.
     */
    private var touchDown = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDown = true
            }
            // For an enabled button, super.onTouchEvent performs the click itself, so calling
            // performClick only when disabled keeps the event from being sent twice.
            MotionEvent.ACTION_UP -> {
                if (touchDown) {
                    touchDown = false
                    // A tap on a disabled button is still reported through performClick()
                    if (!isEnabled) performClick()
                }
            }
        }

        return super.onTouchEvent(event)
    }
}
