/*
 * Shows indefinite Snackbars whose built-in text and background are hidden under a custom inflated
 * layout with a message and a close icon. The last Snackbar from showSnackBar and the last from
 * showErrorSnackBar each have their own field, so each dismiss method closes only the most recent
 * one of its kind. An error-styled bar made through showSnackBar with isErrorSnackBar true is
 * stored in currentSnackBar, so only dismissSnackBar reaches it.
 */
package com.valsaro.core.util

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.valsaro.kids.R

object SnackbarHelper {
    private var currentSnackBar: Snackbar? = null
    private var currentErrorSnackBar: Snackbar? = null

    fun dismissErrorSnackBar() {
        currentErrorSnackBar?.dismiss()
    }

    fun dismissSnackBar() {
        currentSnackBar?.dismiss()
    }

    @SuppressLint("ResourceAsColor")
    fun showSnackBar(view: View, snackBarText: String, isErrorSnackBar: Boolean = false) {
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed, so the close icon or a dismiss
        // call is needed; each call overwrites the field.
        currentSnackBar =
            Snackbar.make(view, snackBarText, Snackbar.LENGTH_INDEFINITE)

        currentSnackBar?.apply {

            // Touch listener on the SnackBar that leaves the event unconsumed.
            (this.view as SnackbarLayout).setOnTouchListener { _, _ ->
                consumeTouch()
            }

            // set background transparent
            this.view.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.transparent
                )
            )
            val textView =
                this.view.findViewById<TextView>(R.id.snackbar_text)
            // INVISIBLE hides the default text view but keeps its space in the layout.
            textView.visibility = View.INVISIBLE
            textView.setBackgroundColor(
                view.resources.getColor(
                    R.color.transparent,
                    view.context.theme
                )
            )
            // Inflating with a null parent drops the layout_ attributes of each layout's root
            // view. Both layouts must contain textViewSnackBar and close, since findViewById below
            // returns null otherwise.
            val customView: View = if (!isErrorSnackBar) {
                LayoutInflater.from(view.context)
                    .inflate(R.layout.item_snack_bar_view, null)
            } else {
                LayoutInflater.from(view.context)
                    .inflate(R.layout.item_error_snack_bar_view, null)
            }
            customView.findViewById<TextView>(R.id.textViewSnackBar)
                .setText(snackBarText)
            // The listener closes the Snackbar captured here, not whatever currentSnackBar holds
            // later.
            customView.findViewById<ImageView>(R.id.close).setOnClickListener { btnView ->
                dismissOnClick(this, btnView)
            }
            val snackBarLayout = (this.view as SnackbarLayout)
            snackBarLayout.addView(customView)
            show()
        }
    }

    @SuppressLint("ResourceAsColor")
    fun showErrorSnackBar(view: View, snackBarText: String) {
        // Kept apart from currentSnackBar, so an error bar and a normal bar can be dismissed
        // independently.
        currentErrorSnackBar =
            Snackbar.make(view, snackBarText, Snackbar.LENGTH_INDEFINITE)

        currentErrorSnackBar?.apply {

            // Touch listener on the SnackBar that leaves the event unconsumed.
            (this.view as SnackbarLayout).setOnTouchListener { _, _ ->
                consumeErrorTouch()
            }
            // set background transparent
            this.view.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.transparent
                )
            )
            val textView =
                this.view.findViewById<TextView>(R.id.snackbar_text)
            textView.visibility = View.INVISIBLE
            textView.setBackgroundColor(
                view.resources.getColor(
                    R.color.transparent,
                    view.context.theme
                )
            )
            val customView: View = LayoutInflater.from(view.context)
                .inflate(R.layout.item_error_snack_bar_view, null)

            customView.findViewById<TextView>(R.id.textViewSnackBar)
                .setText(snackBarText)
            customView.findViewById<ImageView>(R.id.close).setOnClickListener { btnView ->
                dismissErrorOnClick(this, btnView)
            }
            val snackBarLayout = (this.view as SnackbarLayout)
            snackBarLayout.addView(customView)
            show()
        }
    }

    /**
     * The clicked view is not used; only the given Snackbar is dismissed.
     */
    private fun dismissOnClick(currentSnackBar: Snackbar, view: View) {
        currentSnackBar.dismiss()
    }

    private fun dismissErrorOnClick(currentSnackBar: Snackbar, view: View) {
        currentSnackBar.dismiss()
    }

    /**
     * Returns false, so the touch event is not consumed.
     */
    private fun consumeTouch() = false

    /**
     * Returns false, like consumeTouch, so touches on the error bar are left for normal handling.
     */
    private fun consumeErrorTouch() = false
}
