/*
 * Shows a temporary banner at the top of an Activity's window. from() binds the builder to the
 * Activity's decor view, and setTitle and setType supply the text and icon. show() inserts the
 * single, lazily created NotificationView as the first child with a slide-in animation, then
 * restarts a main-looper timer that calls dismiss(). Without from(), container stays null and
 * show() only returns the builder.
 */
package com.valsaro.kids.util.notification

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.valsaro.kids.R
import com.valsaro.kids.model.NotificationType
import com.valsaro.kids.util.NotificationIcons

class NotificationBuilder(private val context: Context) : LifecycleObserver {

    /**
     * Created on first use and reused by every show() call on this builder.
     */
    private val notificationView: NotificationView by lazy { NotificationView(context) }
    private var container: ViewGroup? = null
    private var title: String = ""
    private var type: NotificationType = NotificationType.UNKNOWN
    private var icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ibg_core_ic_question)
    /**
     * Milliseconds before auto-dismiss; nothing here changes it, so each banner stays for 3000 ms
     * unless dismissed earlier.
     */
    private var duration: Int = 3000
    private val dismissHandler = Handler(Looper.getMainLooper())

    private fun removeExisting(rootView: ViewGroup) {
        // Matches by layout id, so any banner already in the window is removed without animation,
        // and banners replace each other instead of stacking.
        rootView.findViewById<ConstraintLayout>(R.id.push_notification_layout)?.apply {
            removeNotificationView(this, isAnimated = false)
        }
    }

    private fun removeNotificationView(view: View?, isAnimated: Boolean = true) {
        view?.let {
            if (isAnimated) it.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top))

            container?.removeView(view)
        }
    }

    private fun resolveContainer(ctx: Any) {
        // Only an Activity yields a container; anything else leaves it null, so show() does
        // nothing.
        container = when (ctx) {
            is Activity -> ctx.window?.decorView as ViewGroup
            else -> null
        }
    }

    fun show(): NotificationBuilder {
        container?.let { viewGroup ->

            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

            notificationView.apply {
                this.layoutParams = layoutParams
                this.elevation = 6.0F
                this.setText(this@NotificationBuilder.title)
                this.setIcon(this@NotificationBuilder.icon)
            }
            // Remove existing popups to avoid stacking
            removeExisting(viewGroup)
            // Add notification view as the first child
            viewGroup.addView(notificationView, 0)
            // show notification
            notificationView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_top))
            // Dismiss notification after specified duration
            dismissHandler.run {
                // Clearing pending callbacks first means a second show() restarts the 3000 ms
                // countdown instead of inheriting the first one's dismiss.
                removeCallbacksAndMessages(null)
                postDelayed({ this@NotificationBuilder.dismiss() }, duration.toLong())
            }
        }
        return this
    }

    fun getView(): ViewGroup {
        return notificationView
    }

    fun dismiss() {
        removeNotificationView(notificationView)
    }

    fun setType(triggerType: String?): NotificationBuilder {
        triggerType?.let {
            // A null string leaves both the type and the question-mark icon unchanged.
            type = NotificationType from it
            icon = NotificationIcons.getIcon(type, context)
        }
        return this
    }

    fun setTitle(title: String): NotificationBuilder {
        this.title = title
        return this
    }

    companion object {

        fun from(activity: Activity): NotificationBuilder {
            val builder = NotificationBuilder(activity)
            builder.resolveContainer(activity)
            return builder
        }
    }
}
