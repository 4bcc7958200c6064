/*
 * Wraps an AlertDialog that shows the progress layout; the dialog is built in the constructor and
 * can later be shown, hidden or dismissed. A hidden spinner is only prepared, with a transparent
 * background. A visible one is shown at once at 800 by 350 pixels with its text turned on. Every
 * later call is gated by canUpdateUI, so it takes effect only while the context is an Activity
 * that is neither finishing nor destroyed.
 */
package com.valsaro.commonssdk.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.valsaro.commonssdk.DrawableIds
import com.valsaro.commonssdk.LayoutIds
import com.valsaro.commonssdk.ViewIds

@Keep
class ProgressSpinner(val context: Context, isHidden: Boolean) {

  var dialog: Dialog

  init {
    val builder = AlertDialog.Builder(context);
    builder.setView(LayoutIds.progressSpinnerLayout);
    dialog = builder.create()
    if (isHidden) {
      dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    } else {
      dialog.show()
      val textView = dialog.findViewById<TextView>(ViewIds.progressSpinnerText)
      dialog.window?.setLayout(800, 350);
      dialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableIds.progressSpinnerBackground))
      textView.visibility = View.VISIBLE
    }
    // Back presses and outside touches do not close the spinner; only dismiss or hide do.
    dialog.setCancelable(false)

  }


  private val canUpdateUI
    get() = when (context) {
      is Activity -> if (context.isFinishing) false else !context.isDestroyed
      else -> false
    }

  fun dismiss() {
    if (canUpdateUI) {
      dialog.hide()
      dialog.dismiss()
    }
  }

  fun hide() {
    if (canUpdateUI) {
      dialog.hide()
    }

  }

  fun show() {
    if (canUpdateUI) {
      dialog.show()
    }
  }
}
