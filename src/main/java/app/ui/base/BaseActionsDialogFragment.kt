/*
 * Base fragment that builds a progress spinner and an alert dialog builder once its view exists.
 * Subclasses can then toggle the spinner and show one-button alerts. The spinner is dismissed and
 * the view cache cleared when the view is destroyed.
 */
package app.ui.base

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import actions.ActionsDialogData
import com.valsaro.actions.DialogStrings
import com.valsaro.commonssdk.utils.ProgressSpinner
import tracking.InstabugScreen

abstract class BaseActionsDialogFragment: Fragment(), InstabugScreen {

  /**
   * Reserved for your ProgressBar
   */
  lateinit var progressSpinner: ProgressSpinner

  val viewCache = mutableMapOf<Int, View>()

  lateinit var dialogBuilder: AlertDialog.Builder

  /**
   * Both lateinit fields are set here, so showProgress and showDialog throw if called before
   * onViewCreated.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
  {
    super.onViewCreated(view, savedInstanceState)

    // prepare view objects
    progressSpinner = ProgressSpinner(requireContext(), true)
    dialogBuilder = AlertDialog.Builder(requireContext())
  }

  /**
   * Clears the view cache.
   */
  open fun clearViews() =
     viewCache.clear()

  /**
   * Toggles your spinner view
   */
  fun showProgress(show: Boolean) {
    if (show)
      progressSpinner.show()
    else
      progressSpinner.hide()
  }

  /**
   * Shows a generic alert dialog with the flow data
   */
  internal fun showDialog(dialogData: ActionsDialogData) {
    dialogBuilder.setTitle(resources.getString(dialogData.titleResourceId))
    // A non-null message takes precedence over messageResourceId. The same builder is reused, so
    // each call overwrites the previous title, message and button.
    dialogBuilder.setMessage(dialogData.message ?: getString(dialogData.messageResourceId))
    dialogBuilder.setPositiveButton(DialogStrings.POSITIVE_BUTTON) { dialog, _ -> dialog.dismiss() }
    dialogBuilder.show()
  }

  override fun onDestroyView()
  {
    super.onDestroyView()
    progressSpinner.dismiss()
    clearViews()
  }
}
