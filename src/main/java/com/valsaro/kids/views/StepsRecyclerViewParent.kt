/*
 * For each touch event that the framework offers this layout for interception, the layout logs the
 * call and posts StepsTabVisibilityEvent(false) on the default EventBus. It leaves the
 * interception decision to ConstraintLayout, so one gesture can post several events.
 */
package com.valsaro.kids.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import events.StepsTabVisibilityEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus

class StepsRecyclerViewParent @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Logger.log("onInterceptTouchEvent")
        EventBus.getDefault().post(StepsTabVisibilityEvent(false))
        return super.onInterceptTouchEvent(ev)
    }
}
