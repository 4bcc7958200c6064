/*
 * Builds and shows the app's dialogs: custom-layout alerts, platform AlertDialogs, list bottom
 * sheets, a date picker and plain bottom sheets. The show methods store what they build in one
 * shared currentDialog slot. dismiss, show, disableCanceledOnTouchOutside and setFinishOnCancel
 * all act on that slot, so they reach only the dialog last stored by a show method. The create
 * methods and showDatePicker hand back or open their dialog without storing it, so the caller must
 * dismiss those. showAlertDialog and both bottom-sheet show methods skip a request while the
 * stored dialog is showing, showErrorDialog skips it outside demo builds, and
 * showCustomAlertDialog always replaces it.
 */
package com.valsaro.core.util

import app.adapters.DialogListAdapter
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.fragments.DashboardMapFragment
import com.valsaro.kids.R
import com.valsaro.kids.fragments.SelectionCallback
import app.databinding.SosConfirmationBottomSheetBinding
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

object DialogUtil {
    /**
     * Holds the single dialog the show methods manage. It keeps its value after the dialog is
     * dismissed, so the show methods check isShowing rather than null to decide whether something
     * is open.
     */
    private var currentDialog: Dialog? = null

    // Replaces a showing dialog only in demo builds
    private fun showOrReplaceAlert(context: Context, title: String?, message: String?, buttonTextRes: Int, listener: View.OnClickListener, buildConfigProvider: IBuildConfigProvider) {
        if (currentDialog != null && currentDialog?.isShowing == true) {
            if (!buildConfigProvider.isDemo)
                return
            // In demo builds the old dialog is closed before the new one takes the slot.
            currentDialog!!.dismiss()
        }
        // Only the primary button is configured; the null secondary and tertiary texts keep those
        // buttons hidden.
        currentDialog = createAlertDialog(context, title, message, buttonTextRes, null, listener, null, null, null, -2)
        currentDialog?.show()
    }

    /**
     * Builds an SOS confirmation sheet without storing or showing it. The positive button logs the
     * button_no id and only closes the sheet. The negative button logs button_yes and runs
     * onYesClicked without closing the sheet, which leaves closing it to the callback or the
     * caller.
     */
    fun createSOSDialog(context: Context, dashboardMapFragment: DashboardMapFragment, onYesClicked: () -> Unit): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTransparentCorner)
        val sosConfirmationBottomSheetBinding = SosConfirmationBottomSheetBinding.inflate(LayoutInflater.from(context))
        bottomSheetDialog.setContentView(sosConfirmationBottomSheetBinding.root)

        sosConfirmationBottomSheetBinding.apply {
            positiveButton.setOnClickListener { _ ->
                dashboardMapFragment.logButtonClickEvent(dashboardMapFragment.getString(R.string.label_sos_screen), R.id.button_no)
                bottomSheetDialog.dismiss()
            }
            negativeButton.setOnClickListener { _ ->
                dashboardMapFragment.logButtonClickEvent(dashboardMapFragment.getString(R.string.label_sos_screen), R.id.button_yes)
                onYesClicked.invoke()
            }
        }

        return bottomSheetDialog
    }

    private fun createAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        primaryButtonTextRes: Int,
        secondaryButtonTextRes: Int?,
        primaryButtonListener: View.OnClickListener?,
        secondaryButtonListener: View.OnClickListener?,
        tertiaryButtonTextRes: Int?,
        tertiaryButtonListener: View.OnClickListener?,
        cornerRadius: Int
    ): Dialog {
        // The optional parts are hidden first, so only those with a non-null argument appear.
        // Every button starts with a listener that dismisses the dialog. A supplied listener
        // replaces that default, so it must close the dialog itself if the dialog should close.
        val dialog = Dialog(context, android.R.style.Theme_Material_Dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.kids_alert_dialog_layout, null)

        // default settings
        view.findViewById<TextView>(R.id.alertTitle).visibility = View.GONE
        view.findViewById<TextView>(R.id.alertMessage).visibility = View.GONE

        view.findViewById<Button>(R.id.alertPrimaryButton).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<Button>(R.id.alertSecondaryButton).apply {
            visibility = View.GONE
            setOnClickListener {
                dialog.dismiss()
            }
        }

        view.findViewById<Button>(R.id.alertTertiaryButton).apply {
            visibility = View.GONE
            setOnClickListener {
                dialog.dismiss()
            }
        }

        if (title != null) {
            view.findViewById<TextView>(R.id.alertTitle).text = title
            view.findViewById<TextView>(R.id.alertTitle).visibility = View.VISIBLE
        }

        if (message != null) {
            view.findViewById<TextView>(R.id.alertMessage).text = message
            view.findViewById<TextView>(R.id.alertMessage).visibility = View.VISIBLE
        }

        // The button text doubles as its accessibility content description, and the secondary and
        // tertiary buttons follow the same rule.
        view.findViewById<Button>(R.id.alertPrimaryButton).text = context.getString(primaryButtonTextRes)
        view.findViewById<Button>(R.id.alertPrimaryButton).contentDescription = context.getString(primaryButtonTextRes)

        if (secondaryButtonTextRes != null) {
            view.findViewById<Button>(R.id.alertSecondaryButton).text = context.getString(secondaryButtonTextRes)
            view.findViewById<Button>(R.id.alertSecondaryButton).contentDescription = context.getString(secondaryButtonTextRes)
            view.findViewById<Button>(R.id.alertSecondaryButton).visibility = View.VISIBLE
        }

        // requestWindowFeature has to run before setContentView, or the platform throws, so the
        // window setup precedes attaching the view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves the inflated layout's own background as the
        // visible surface.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)

        primaryButtonListener?.let {
            view.findViewById<Button>(R.id.alertPrimaryButton).setOnClickListener(it)
        }

        secondaryButtonListener?.let {
            view.findViewById<Button>(R.id.alertSecondaryButton).setOnClickListener(it)
        }

        // The tertiary listener below is attached even when no text is given, but the button then
        // stays hidden.
        if (tertiaryButtonTextRes != null) {
            view.findViewById<Button>(R.id.alertTertiaryButton).text = context.getString(tertiaryButtonTextRes)
            view.findViewById<Button>(R.id.alertTertiaryButton).contentDescription = context.getString(tertiaryButtonTextRes)
            view.findViewById<Button>(R.id.alertTertiaryButton).visibility = View.VISIBLE
        }

        tertiaryButtonListener?.let {
            view.findViewById<Button>(R.id.alertTertiaryButton).setOnClickListener(it)
        }

        return dialog
    }

    /**
     * The positive button is always added. The negative and neutral buttons are added only when
     * their text is non-null, and each falls back to a plain dismiss handler when it has no
     * listener.
     */
    private fun buildAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonTextRes: String,
        positiveButtonListener: DialogInterface.OnClickListener?,
        negativeButtonTextRes: String?,
        negativeButtonListener: DialogInterface.OnClickListener?,
        neutralButtonTextRes: String?,
        neutralButtonListener: DialogInterface.OnClickListener?,
        cancelButtonListener: DialogInterface.OnCancelListener?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)

        if (title != null) {
            builder.setTitle(title)
        }

        if (message != null) {
            builder.setMessage(message)
        }

        // setPositiveButton returns the non-null builder, so this comparison is null only when no
        // listener was passed. In that case a handler that just dismisses is installed. The
        // negative and neutral checks below work the same way.
        if (positiveButtonListener?.let { builder.setPositiveButton(positiveButtonTextRes, it) } == null) {
            builder.setPositiveButton(positiveButtonTextRes) { di, _ ->
                di.dismiss()
            }
        }

        if (negativeButtonTextRes != null) {
            if (negativeButtonListener?.let { builder.setNegativeButton(negativeButtonTextRes, it) } == null) {
                builder.setNegativeButton(negativeButtonTextRes) { di, _ ->
                    di.dismiss()
                }
            }
        }

        // Without a cancel listener, cancelling just dismisses the dialog.
        if (cancelButtonListener?.let { builder.setOnCancelListener(it) } == null) {
            builder.setOnCancelListener { di ->
                di.dismiss()
            }
        }

        if (neutralButtonTextRes != null) {
            if (neutralButtonListener?.let { builder.setNeutralButton(neutralButtonTextRes, it) } == null) {
                builder.setNeutralButton(neutralButtonTextRes) { di, _ ->
                    di.dismiss()
                }
            }
        }
        return builder.create()
    }

    /**
     * Rows come from a LinkedHashMap, so they follow the array order. A string that appears twice
     * in the array yields a single row.
     */
    private fun buildBottomSheetListDialog(
        context: Context,
        title: String?,
        array: Array<String>,
        showMockedGoogle: Boolean,
        function: (String) -> Unit
    ): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(context)

        val inflater = LayoutInflater.from(context)

        val dialogView = inflater.inflate(R.layout.item_dialog_list_bottom_sheet, null)
        bottomSheetDialog.setContentView(dialogView)

        dialogView.findViewById<RecyclerView>(R.id.listRecyclerView).layoutManager = LinearLayoutManager(context)

        val items = linkedMapOf<String, (() -> Unit)?>()
        for (item in array) {
            // Each row passes its own text to function and then calls DialogUtil.dismiss. That
            // closes currentDialog, which is this sheet when it was opened through
            // showBottomSheetListDialog.
            items[item] = {
                function(item)
                dismiss()
            }
        }
        val adapter = DialogListAdapter(items)
        dialogView.findViewById<RecyclerView>(R.id.listRecyclerView).adapter = adapter
        // The title row is visible only for a non-null title and is hidden otherwise.
        title?.let {
            dialogView.findViewById<TextView>(R.id.listTitle).apply {
                visibility = View.VISIBLE
                text = it
            }
        } ?: dialogView.findViewById<TextView>(R.id.listTitle).apply {
            visibility = View.GONE
        }

        // The close icon gets a tap handler only when showMockedGoogle is true; otherwise this
        // code gives it no click behaviour.
        if (showMockedGoogle) {
            dialogView.findViewById<ImageView>(R.id.listCloseIcon).setOnClickListener { dismiss() }
        }

        return bottomSheetDialog
    }

    /**
     * The caller's map is changed in place. Each value is replaced by a wrapper that runs the old
     * action and then dismisses currentDialog, so passing the same map again wraps the actions a
     * second time.
     */
    private fun buildBottomSheetListDialog(
        context: Context,
        title: String?,
        items: MutableMap<String, () -> Unit>,
    ): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(context)

        val inflater = LayoutInflater.from(context)

        val dialogView = inflater.inflate(R.layout.item_dialog_list_bottom_sheet, null)
        bottomSheetDialog.setContentView(dialogView)

        dialogView.findViewById<RecyclerView>(R.id.listRecyclerView).layoutManager = LinearLayoutManager(context)

        // Wrap each action so that the dialog is dismissed after it runs
        items.keys.forEach { item ->
            val action = items[item]
            // Only the values of existing keys are reassigned, which is not a structural change.
            // Writing while iterating the keys therefore does not throw
            // ConcurrentModificationException.
            items[item] = {
                action?.invoke()
                dismiss()
            }
        }
        // The cast requires a LinkedHashMap, such as one from mutableMapOf or linkedMapOf, which
        // also keeps the caller's row order. Any other MutableMap throws ClassCastException here.
        val adapter = DialogListAdapter(items as LinkedHashMap<String, (() -> Unit)?>)
        dialogView.findViewById<RecyclerView>(R.id.listRecyclerView).adapter = adapter

        title?.let {
            dialogView.findViewById<TextView>(R.id.listTitle).apply {
                visibility = View.VISIBLE
                text = title
            }
        } ?: dialogView.findViewById<TextView>(R.id.listTitle).apply {
            visibility = View.GONE
        }

        return bottomSheetDialog
    }

    /**
     * Acts only on the stored dialog, so call it after a show method has set currentDialog.
     */
    fun disableCanceledOnTouchOutside() {
        currentDialog?.setCanceledOnTouchOutside(false)
    }

    fun dismiss() {
        currentDialog?.dismiss()
    }

    fun show() = currentDialog?.show()

    /**
     * Once set, cancelling the stored dialog finishes the activity. This replaces any cancel
     * listener the dialog already had, including one given to showAlertDialog. With a null
     * activity, cancelling does nothing beyond closing the dialog.
     */
    fun setFinishOnCancel(activity: Activity?) {
        currentDialog?.setOnCancelListener {
            activity?.finish()
        }
    }

    fun showErrorDialog(context: Context, errorCode: Int, listener: View.OnClickListener?, buildConfig: IBuildConfigProvider) {
        var title = context.getString(R.string.cant_save_title)
        var message = context.getString(R.string.cant_save_message)
        // Each code picks a title and message pair. Codes 1 and 2, and any code outside 0 to 4,
        // keep the save-failure texts set above. For example, code 3 shows the unpair texts, while
        // code 7 falls through to the save texts.
        when (errorCode) {
            0 -> {
                title = context.getString(R.string.cant_delete_title)
                message = context.getString(R.string.cant_delete_message)
            }
            1, 2 -> {
                title = context.getString(R.string.cant_save_title)
                message = context.getString(R.string.cant_save_message)
            }
            3 -> {
                title = context.getString(R.string.cant_unpair_title)
                message = context.getString(R.string.cant_unpair_message)
            }
            4 -> {
                title = context.getString(R.string.cant_demo_account_title)
                message = context.getString(R.string.cant_demo_account_message)
            }
        }
        // With no listener, the got_it button calls dismiss, which closes currentDialog, the alert
        // showOrReplaceAlert has just stored. A supplied listener replaces that default and must
        // close the dialog itself.
        listener?.let {
            showOrReplaceAlert(
                context, title, message, R.string.got_it, listener, buildConfig
            )
        } ?: showOrReplaceAlert(
            context, title, message, R.string.got_it, {
                dismiss()
            }, buildConfig
        )
    }

    fun showAlertDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        primaryBtnText: String,
        primaryButtonListener: DialogInterface.OnClickListener? = null,
        secondaryButtonText: String? = null,
        secondaryButtonListener: DialogInterface.OnClickListener? = null,
        tertiaryButtonText: String? = null,
        tertiaryButtonListener: DialogInterface.OnClickListener? = null,
        cancelButtonListener: DialogInterface.OnCancelListener? = null,
        cancelable: Boolean = false
    ) {
        // A request made while the stored dialog is showing is dropped, not queued.
        if (currentDialog != null && currentDialog?.isShowing == true) {
            return
        }

        currentDialog = buildAlertDialog(
            context,
            title = title,
            message = message,
            positiveButtonTextRes = primaryBtnText,
            positiveButtonListener = primaryButtonListener,
            negativeButtonTextRes = secondaryButtonText,
            negativeButtonListener = secondaryButtonListener,
            neutralButtonTextRes = tertiaryButtonText,
            neutralButtonListener = tertiaryButtonListener,
            cancelButtonListener = cancelButtonListener
        )

        // cancelable defaults to false, so back press and outside taps cannot close the dialog
        // unless the caller opts in.
        currentDialog?.setCancelable(cancelable)
        currentDialog?.show()
    }

    fun showCustomAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        primaryButtonTextRes: Int,
        secondaryButtonTextRes: Int?,
        primaryButtonListener: View.OnClickListener?,
        secondaryButtonListener: View.OnClickListener?
    ) {

        // Unlike showAlertDialog, a showing dialog is closed and replaced here.
        if (currentDialog != null && currentDialog?.isShowing == true) {
            currentDialog?.dismiss()
            currentDialog = null
        }

        currentDialog = createAlertDialog(
            context,
            title,
            message,
            primaryButtonTextRes,
            secondaryButtonTextRes,
            primaryButtonListener,
            secondaryButtonListener,
            null,
            null,
            cornerRadius = -2
        )

        currentDialog?.show()
    }

    fun showBottomSheetListDialog(
        context: Context,
        title: String? = null,
        items: Array<String>,
        function: (String) -> Unit,
        cancelable: Boolean = false,
        showMockedGoogle: Boolean = false
    ) {
        // As in showAlertDialog, the request is dropped while the stored dialog is showing.
        if (currentDialog != null && currentDialog?.isShowing == true) {
            return
        }

        currentDialog = buildBottomSheetListDialog(
            context,
            title = title,
            array = items,
            showMockedGoogle = showMockedGoogle,
            function = function
        )

        currentDialog?.setCanceledOnTouchOutside(!cancelable)
        currentDialog?.show()
    }

    fun showBottomSheetMapDialog(
        context: Context,
        title: String? = null,
        items: MutableMap<String, () -> Unit>,
        cancelable: Boolean = false
    ) {
        if (currentDialog != null && currentDialog?.isShowing == true) {
            return
        }

        currentDialog = buildBottomSheetListDialog(
            context,
            title = title,
            items = items
        )

        currentDialog?.setCancelable(!cancelable)
        currentDialog?.show()
    }

    /**
     * The picker opens on today's date and is not stored in currentDialog.
     */
    fun showDatePicker(context: Context, disablePastDates: Boolean, positiveListener: (Date) -> Unit) {
        val today = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            context,
            DatePickerDialog.OnDateSetListener { _, y, m, d ->
                val calendar = Calendar.getInstance().apply { set(y, m, d) }
                // The Calendar keeps the current time of day and takes only the picked year,
                // zero-based month and day. For example, picking 5 March calls set(y, 2, 5), and
                // the resulting Date carries the clock time at the moment of picking.
                positiveListener(calendar.time)
            },
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH),
            today.get(Calendar.DAY_OF_MONTH)
        )
        if (disablePastDates) {
            // The earliest allowed date is one second before the current time, so days before
            // today cannot be picked.
            datePickerDialog.datePicker.minDate = today.timeInMillis - 1000
        }
        datePickerDialog.show()
    }

    /**
     * Adapts a lambda to a cancel listener and ignores the dialog argument; the listener does not
     * dismiss anything itself.
     */
    fun createCancelListener(func: () -> Unit): DialogInterface.OnCancelListener {
        return DialogInterface.OnCancelListener { di -> func() }
    }

    /**
     * Ignores both the dialog and the button index. When this is used as an AlertDialog button
     * listener, the platform closes the dialog after the click.
     */
    fun createClickListener(func: () -> Unit): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { di, _ -> func() }
    }

    /**
     * Returns a sheet that is not stored in currentDialog. If viewWithClickListener is given and
     * found in the layout, tapping that view reports its id to listener.onValueSelected and then
     * closes the sheet. A null id, or one absent from the layout, leaves the sheet with no click
     * handling.
     */
    fun createBottomSheetWithListener(
        context: Context,
        layoutResId: Int,
        viewWithClickListener: Int?,
        listener: SelectionCallback
    ): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTransparentCorner)
        bottomSheetDialog.setContentView(layoutResId)

        viewWithClickListener?.let {
            bottomSheetDialog.findViewById<View>(viewWithClickListener)?.apply {
                setOnClickListener { _ ->
                    listener.onValueSelected(it)
                    bottomSheetDialog.dismiss()
                }
            }
        }

        return bottomSheetDialog
    }

    /**
     * Follows the same pattern with the BottomSheetDialog style and no callback; the given view
     * only closes the sheet.
     */
    fun createBottomSheet(
        context: Context,
        layoutResId: Int,
        viewWithClickListener: Int?
    ): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        bottomSheetDialog.setContentView(layoutResId)

        viewWithClickListener?.let {
            bottomSheetDialog.findViewById<View>(viewWithClickListener)?.apply {
                setOnClickListener { _ ->
                    bottomSheetDialog.dismiss()
                }
            }
        }

        return bottomSheetDialog
    }

    /**
     * Identical to createBottomSheet except for the transparent-corner style.
     */
    fun createTransparentBottomSheet(
        context: Context,
        layoutResId: Int,
        viewWithClickListener: Int?
    ): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTransparentCorner)
        bottomSheetDialog.setContentView(layoutResId)

        viewWithClickListener?.let {
            bottomSheetDialog.findViewById<View>(viewWithClickListener)?.apply {
                setOnClickListener { _ ->
                    bottomSheetDialog.dismiss()
                }
            }
        }

        return bottomSheetDialog
    }
}
