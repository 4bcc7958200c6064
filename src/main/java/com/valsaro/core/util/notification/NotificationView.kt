/*
 * Banner view that inflates the push notification layout into itself and looks up its icon and
 * body views once in init. setIcon and setText then only update those cached views.
 */
package com.valsaro.core.util.notification

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valsaro.kids.R

class NotificationView(context: Context) : ConstraintLayout(context) {
   private val icon: ImageView
   private val body: TextView

   init {
      ViewGroup.inflate(context, R.layout.push_notification_layout, this)
      // NotificationBuilder finds an earlier banner in the window by this id.
      id = R.id.push_notification_layout
      // The icon view is found by an id from a library resource package. Init throws if the layout
      // lacks this id or the body id, because both lookups are assigned to non-null properties.
      icon = findViewById(com.instabug.all.R.id.icon)
      body = findViewById(R.id.notification_body)
   }

   fun setIcon(icon: Drawable?) {
      this.icon.setImageDrawable(icon)
   }

   fun setText(text: String) {
      this.body.text = text
   }
}
