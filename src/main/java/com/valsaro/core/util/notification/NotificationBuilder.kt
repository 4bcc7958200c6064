/*
 * Shows a short-lived banner at the top of an activity's window. create resolves the window's
 * decor view as the container, and setType and setTitle choose the icon and text. show then fills
 * a lazily built NotificationView, removes an earlier banner with the same id, inserts the view
 * first and slides it in. Finally it schedules dismiss after duration milliseconds on the main
 * looper. With no container, show does nothing but return the builder.
 */
package com.valsaro.core.util.notification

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
import com.valsaro.core.model.NotificationType
import com.valsaro.core.util.NotificationIcons
import com.valsaro.kids.R

class NotificationBuilder(context: Context): LifecycleObserver {
   private var context: Context = context
   /**
    * Default icon, kept until setType picks one for a known type.
    */
   private var icon: Drawable? =
      ContextCompat.getDrawable(context, com.instabug.all.R.drawable.ibg_core_ic_question)
   private var text: String = ""
   private var type: NotificationType = NotificationType.UNKNOWN
   private var container: ViewGroup? = null

   private var duration: Int = 3000

   /**
    * Each builder has one handler. show clears its pending callbacks, so showing again restarts
    * the 3000 ms timer instead of stacking dismissals.
    */
   private val dismissHandler = Handler(Looper.getMainLooper())

   /**
    * Created once per builder and reused by every show call.
    */
   private val notificationView: NotificationView by lazy { NotificationView(this.context) }

   @JvmName("notificationViewInstance")
   private fun getNotificationView(): NotificationView {
      return notificationView
   }

   private fun removeNotificationLayout(notificationContainer: ViewGroup) {
      // Finds the first view in the window carrying the banner id, which may be this builder's own
      // view or one added by another builder.
      val pushLayout = notificationContainer.findViewById<ConstraintLayout>(R.id.push_notification_layout)
      if (pushLayout != null) {
         hideView(pushLayout, false)
      }
   }

   private fun hideView(view: View?, shouldAnimate: Boolean = true) {
      view?.let { nonNullView ->
         if (shouldAnimate) {
            nonNullView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top))
         }
         container?.removeView(nonNullView)
      }
   }

   private fun resolveContainer(activityOrFragment: Any?) {
      // Anything other than an Activity leaves the container null.
      container = when (activityOrFragment) {
         is Activity -> activityOrFragment.window?.decorView as ViewGroup
         else -> null
      }
   }

   fun show(): NotificationBuilder {
      container?.let { contentContainer ->
         val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
         )
         getNotificationView().apply {
            this.layoutParams = layoutParams
            elevation = 6f
            setText(text)
            setIcon(this@NotificationBuilder.icon)
         }

         // Removing the earlier banner before inserting means a banner already on screen is
         // replaced rather than stacked.
         removeNotificationLayout(contentContainer)
         // Index 0 makes the banner the first child of the decor view.
         contentContainer.addView(getNotificationView(), 0)
         getNotificationView().startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_top))

         val handler = dismissHandler
         handler.removeCallbacksAndMessages(null)
         handler.postDelayed({ dismiss() } , duration.toLong())
      }
      return this
   }

   fun getView(): ViewGroup = getNotificationView()

   fun dismiss() = hideView(getNotificationView())

   fun setType(type: String?): NotificationBuilder {
      // A null type leaves both the type and the icon unchanged.
      type?.let {
         this.type = NotificationType.fromValue(it)
         icon = NotificationIcons.getIcon(this.type, context)
      }
      return this
   }

   fun setTitle(title: String): NotificationBuilder {
      text = title
      this.text = title
      return this
   }

   companion object {
      /**
       * This is the only place that sets the container, so builders made with the constructor
       * never display anything.
       */
      fun create(activityContext: Activity): NotificationBuilder {
         val builder = NotificationBuilder(activityContext)
         builder.resolveContainer(activityContext)
         return builder
      }
   }
}
