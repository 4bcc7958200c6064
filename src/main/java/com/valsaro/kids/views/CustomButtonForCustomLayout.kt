/*
 * Makes a button that reports clicks to AnalyticsBus with its own label in the event name, except
 * on two screens. performClick builds and sends the event. onTouchEvent tracks a press so that a
 * release on a disabled button still reaches performClick and gets reported.
 */
package com.valsaro.kids.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope
import com.valsaro.kids.R
import java.util.Locale
import analytics.AnalyticsBus
import viewutils.ViewVisibilityUtil

class CustomButtonForCustomLayout(context: Context, attrs: AttributeSet) : androidx.appcompat.widget.AppCompatButton(context, attrs) {
    /**
     * Set on ACTION_DOWN and cleared on the following ACTION_UP, so only a release that follows a
     * press counts.
     */
    private var touchDown = false

    override fun performClick(): Boolean {
        // Spaces become underscores and the name is lowercased at the end of the event name, e.g.
        // "Save Now" ends up as "save_now".
        var buttonName = text.toString()
        if(buttonName.contains(" ")) {
            buttonName = buttonName.replace(" ", "_")
        }
        // On the add-watch and manual IMEI scan screens the click runs without sending any event.
        if (ViewVisibilityUtil.getScreenName(this).toString() == context.resources.getString(R.string.label_add_watch_screen) || ViewVisibilityUtil.getScreenName(this) == context.resources.getString(R.string.label_manual_imei_scan_screen)) {
            return super.performClick()
        }
        AnalyticsBus.events().onNext(
                Scope.App.Item.Click(
                        "${ViewVisibilityUtil.getScreenName(this)?.toString().orEmpty()
                                .replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "")}${
                            context.getString(
                                    R.string.underscore
                            )
                        }${
                            context.getString(
                                    R.string.label_button_for_analytics
                            )
                        }${context.getString(R.string.underscore)}${buttonName.lowercase(Locale.ROOT)}",
                        context.getString(R.string.label_button_for_analytics),
                        ViewVisibilityUtil.getScreenName(this)?.toString() ?: ""
                )
        )
        return super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> touchDown = true
            // An enabled button is reported through the click that super.onTouchEvent performs
            // itself. A disabled one gets no click from it, so it needs the explicit call.
            MotionEvent.ACTION_UP -> {
                if(touchDown) {
                    touchDown = false
                    // a disabled button still reports the tap to analytics
                    if (!isEnabled) {
                        performClick()
                    }
                }
            }
        }

        // Every event is still passed on, so pressed state and the normal click keep working.
        return super.onTouchEvent(event)
    }
}
