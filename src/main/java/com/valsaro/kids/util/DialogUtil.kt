/*
 * Builds and shows the app's dialogs: bottom sheets listing tappable options, custom alert dialogs
 * built from one shared layout, platform AlertDialogs and a date picker. Most show methods store
 * what they display in the single currentDialog slot, and each of them checks that slot first.
 * Some of these replace a visible dialog and others return without showing anything, so at most
 * one tracked dialog is on screen at a time. dismissCurrent, bindCancelFinish and
 * disableOutsideTouch act on whatever the slot holds, so they only take effect after a show call
 * has filled it. The create*BottomSheet methods return sheets without storing them, and the caller
 * must show and dismiss those itself.
 */
package com.valsaro.kids.util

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
import bl.DemoModeChecker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.kids.R
import com.valsaro.kids.ViewIds
import com.valsaro.kids.adapter.OptionsAdapter
import com.valsaro.kids.fragments.OptionSelectionListener
import java.util.Calendar
import java.util.Date

object DialogUtil {

    /**
     * Holds the last dialog shown through a tracked show method. It stays set after that dialog is
     * dismissed, so the show methods test isShowing rather than null.
     */
    private var currentDialog: Dialog? = null

    //  ************************
    //  ****** Bottom Sheet
    //  ************************

    private fun buildBottomSheetListDialog(
        context: Context,
        title: String?,
        items: Map<String, () -> Unit>
    ): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_dialog_list_bottom_sheet, null)
        dialog.setContentView(view)
        view.findViewById<RecyclerView>(ViewIds.optionsList).layoutManager =
            LinearLayoutManager(context)

        // ... Ensure callback also dismisses the dialog
        for (title in items.keys) {
            // Only the values are replaced, so the keys and their order stay as given. The
            // caller's map is changed in place and must be mutable at runtime.
            val callback = items[title]
            (items as MutableMap<String, () -> Unit>)[title] = {
                dismissCurrent()
                callback?.invoke()
            }
        }

        // The cast requires items to be a LinkedHashMap at runtime. Each wrapped action dismisses
        // the tracked sheet before running, so an action that opens another tracked dialog is not
        // blocked by this sheet still showing.
        val adapter = OptionsAdapter(items as LinkedHashMap<String, () -> Unit>)
        view.findViewById<RecyclerView>(ViewIds.optionsList).adapter = adapter

        // also returns title, so the elvis branch runs only when title is null, and then the
        // header is hidden.
        title?.also {
            view.findViewById<TextView>(ViewIds.sheetTitle).visibility = View.VISIBLE
            view.findViewById<TextView>(ViewIds.sheetTitle).text = title
            title
        } ?: view.findViewById<TextView>(ViewIds.sheetTitle).run { visibility = View.GONE }

        // Return the dialog
        return dialog
    }

    private fun buildBottomSheetListDialog(
        context: Context,
        title: String?,
        items: Array<String>,
        showCloseButton: Boolean,
        listener: (String) -> Unit
    ): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_dialog_list_bottom_sheet, null)
        dialog.setContentView(view)
        view.findViewById<RecyclerView>(ViewIds.optionsList).layoutManager =
            LinearLayoutManager(context)
        // Keeps the labels in array order. A duplicate label keeps its first position but its last
        // closure, which still passes the same text to listener.
        val functionMap = LinkedHashMap<String, () -> Unit>()

        // ... Build map to feed the Adapter
        for (title in items) {
            functionMap[title] = {
                // Dismiss the dialog first, so a dialog the listener shows is neither dropped nor closed
                dismissCurrent()
                listener(title)
            }
        }

        val adapter = OptionsAdapter(functionMap)
        view.findViewById<RecyclerView>(ViewIds.optionsList).adapter = adapter

        if(title != null) {
            view.findViewById<TextView>(ViewIds.sheetTitle).visibility = View.VISIBLE
            view.findViewById<TextView>(ViewIds.sheetTitle).text = title
        } else view.findViewById<TextView>(ViewIds.sheetTitle).run { visibility = View.GONE }

        // When showCloseButton is false, no click handler is attached to the close button here.
        if(showCloseButton) view.findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { dismissCurrent() }

        // Return the dialog
        return dialog
    }

    /**
     * A click on the close button reports its id to listener before dismissing the sheet. If
     * closeButtonID is null or is not in the layout, nothing is wired, and the caller must dismiss
     * the sheet itself.
     */
    fun createBottomSheetWithListener(
        context: Context,
        layoutRID: Int,
        closeButtonID: Int?,
        listener: OptionSelectionListener
    ): BottomSheetDialog {
        val bottomSheet = BottomSheetDialog(context, R.style.BottomSheetDialogTransparentCorner)
        bottomSheet.setContentView(layoutRID)

        closeButtonID?.let { id ->
            val closeButton = bottomSheet.findViewById<View>(id)
            closeButton?.setOnClickListener {
                listener.onOptionSelected(id)
                bottomSheet.dismiss()
            }
        }
        return bottomSheet
    }

    fun createBottomSheet(context: Context, layoutRID: Int, closeButtonID: Int?): BottomSheetDialog {
        // The close button, if the layout contains it, only dismisses the sheet and reports
        // nothing.
        val bottomSheet = BottomSheetDialog(context, R.style.BottomSheetDialog)
        bottomSheet.setContentView(layoutRID)

        closeButtonID?.let { id ->
            val closeButton = bottomSheet.findViewById<View>(id)
            closeButton?.setOnClickListener {
                bottomSheet.dismiss()
            }
        }
        return bottomSheet
    }

    fun createTransparentBottomSheet(context: Context,layoutRID: Int,closeButtonID: Int?): BottomSheetDialog {
        // Same as createBottomSheet except for the transparent-corner style.
        val bottomSheet = BottomSheetDialog(context, R.style.BottomSheetDialogTransparentCorner)
        bottomSheet.setContentView(layoutRID)

        closeButtonID?.let { id ->
            val closeButton = bottomSheet.findViewById<View>(id)
            closeButton?.setOnClickListener {
                bottomSheet.dismiss()
            }
        }
        return bottomSheet
    }

    //  ************************
    //  ****** Alert Dialog
    //  ************************

    private fun createAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        primaryBtnText: Int,
        secondaryBtnText: Int?,
        primaryListener: View.OnClickListener?,
        secondaryListener: View.OnClickListener?,
        tertiaryBtnText: Int?,
        tertiaryListener: View.OnClickListener?,
        hint: Int
    ): Dialog {
        // Every element starts hidden or with a default dismiss handler, and is then shown or
        // overridden only for non-null arguments. For example, a null secondaryBtnText leaves that
        // button GONE even when secondaryListener is given.
        val dialog = Dialog(context, android.R.style.Theme_Material_Dialog)

        // Inflate the layout and the view
        val view = LayoutInflater.from(context)
            .inflate(R.layout.kids_alert_dialog_layout, null)

        // Set up all the components with their respective listeners
        view.findViewById<TextView>(ViewIds.dialogTitle).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.dialogMessage).visibility = View.GONE
        // The default handler only dismisses. A non-null primaryListener set below replaces it, so
        // that listener must dismiss the dialog itself if the dialog should close.
        view.findViewById<Button>(ViewIds.primaryButton).setOnClickListener { onPrimaryClick(dialog, it) }
        view.findViewById<Button>(ViewIds.secondaryButton).visibility = View.GONE
        view.findViewById<Button>(ViewIds.secondaryButton).setOnClickListener {
            onSecondaryClick(dialog, it)
        }
        view.findViewById<Button>(ViewIds.tertiaryButton).visibility = View.GONE
        view.findViewById<Button>(ViewIds.tertiaryButton).setOnClickListener { onTertiaryClick(dialog, it) }

        title?.also {
            view.findViewById<TextView>(ViewIds.dialogTitle).text = title
            view.findViewById<TextView>(ViewIds.dialogTitle).visibility = View.VISIBLE
        }
        message?.also {
            view.findViewById<TextView>(ViewIds.dialogMessage).text = message
            view.findViewById<TextView>(ViewIds.dialogMessage).visibility = View.VISIBLE
        }

        view.findViewById<Button>(ViewIds.primaryButton).text = context.getString(primaryBtnText)
        view.findViewById<Button>(ViewIds.primaryButton).contentDescription = context.getString(primaryBtnText)

        secondaryBtnText?.also {
            view.findViewById<Button>(ViewIds.secondaryButton).text = context.getString(it)
            view.findViewById<Button>(ViewIds.secondaryButton).contentDescription = context.getString(it)
            view.findViewById<Button>(ViewIds.secondaryButton).visibility = View.VISIBLE
            it
        }

        // Android requires requestWindowFeature to be called before setContentView. The
        // transparent resource replaces the default window background behind the inflated layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(view)
        // Touching outside cancels the dialog by default; disableOutsideTouch can turn this off
        // once the dialog is stored.
        dialog.setCanceledOnTouchOutside(true)

        primaryListener?.also {
            view.findViewById<Button>(ViewIds.primaryButton).setOnClickListener(it)
        }

        secondaryListener?.also {
            view.findViewById<Button>(ViewIds.secondaryButton).setOnClickListener(it)
        }

        tertiaryBtnText?.also {
            view.findViewById<Button>(ViewIds.tertiaryButton).text = context.getString(it)
            view.findViewById<Button>(ViewIds.tertiaryButton).contentDescription = context.getString(it)
            view.findViewById<Button>(ViewIds.tertiaryButton).visibility = View.VISIBLE
            it
        }

        tertiaryListener?.also {
            view.findViewById<Button>(ViewIds.tertiaryButton).setOnClickListener(it)
        }

        return dialog
    }

    fun dismissCurrent() {
        currentDialog?.dismiss()
    }

    fun bindCancelFinish(activity: Activity?) {
        // Cancel fires on back press or outside touch, not on button clicks, which call dismiss.
        // Only those gestures finish the activity. A later show call replaces the stored dialog,
        // and the new one does not carry this listener.
        currentDialog?.setOnCancelListener { activity?.finish() }
    }

    fun disableOutsideTouch() {
        currentDialog?.setCanceledOnTouchOutside(false)
    }

    fun showDialogWithButtons(
        context: Context,
        title: String?,
        message: String?,
        primaryBtnText: Int,
        secondaryBtnText: Int?,
        primaryListener: View.OnClickListener?,
        secondaryListener: View.OnClickListener?
    ) {
        // Unlike showAlertDialog and the list dialogs, this method dismisses a visible tracked
        // dialog and replaces it.
        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog?.dismiss()
            currentDialog = null
        }

        currentDialog = createAlertDialog(
            context,
            title,
            message,
            primaryBtnText,
            secondaryBtnText,
            primaryListener,
            secondaryListener,
            null,
            null,
            -2
        )

        currentDialog?.show()
    }

    fun showDatePicker(context: Context,
                       pastBanned: Boolean,
                       positiveListener: (Date) -> Unit) {
        val calendar = Calendar.getInstance()
        // Opens on today's date. The picker is not stored in currentDialog, so dismissCurrent does
        // not close it.
        DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            onDateSet(positiveListener, year, month, dayOfMonth)
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).apply {
            if (pastBanned)
                // Past days become unselectable. The bound is one second before now, so today
                // itself stays within range.
                datePicker.minDate = calendar.timeInMillis - 1000
        }.show()
    }

    fun showCantSaveDialog(context: Context,
                           which: Int,
                           listener: View.OnClickListener? = null) {
        var title = context.getString(R.string.cant_save_title)
        var msg = context.getString(R.string.cant_save_message)

        // 0 selects the delete texts, 3 unpair and 4 demo account. 1, 2 and any other value keep
        // the save texts assigned above.
        when (which) {
            1, 2 -> {
                title = context.getString(R.string.cant_save_title)
                msg = context.getString(R.string.cant_save_message)
            }
            3 -> {
                title = context.getString(R.string.cant_unpair_title)
                msg = context.getString(R.string.cant_unpair_message)
            }
            0 -> {
                title = context.getString(R.string.cant_delete_title)
                msg = context.getString(R.string.cant_delete_message)
            }
            4 -> {
                title = context.getString(R.string.cant_demo_account_title)
                msg = context.getString(R.string.cant_demo_account_message)
            }
        }

        // A supplied listener replaces the default dismiss handler, so it must close the dialog
        // itself. Without one, the button dismisses the tracked dialog.
        listener?.let {
            showDialog(context, title, msg, R.string.got_it, it)
        } ?: showDialog(context, title, msg, R.string.got_it, View.OnClickListener {
            dismissCurrent()
        })
    }

    private fun createAlert(context: Context, title: String?, message: String?,
                    posText: String, onPositive: DialogInterface.OnClickListener?,
                    negText: String?, onNegative: DialogInterface.OnClickListener?,
                    neutralText: String?, onNeutral: DialogInterface.OnClickListener?,
                    onCancel: DialogInterface.OnCancelListener?): AlertDialog {
        // The positive button is always added. Negative and neutral buttons are added only when
        // their text is non-null, and a null listener falls back to one that just dismisses. For
        // example, negText "No" with onNegative null gives a No button that closes the dialog.
        val b = AlertDialog.Builder(context)
        title?.let { b.setTitle(it) }
        message?.let { b.setMessage(it) }
        onPositive?.let {
            b.setPositiveButton(posText, it)
        } ?: b.setPositiveButton(posText) { di, which -> onPositiveDismiss(di, which) }
        negText?.let {
            onNegative?.let { b.setNegativeButton(negText, it) } ?: b.setNegativeButton(negText) { di, which -> onNegativeDismiss(di, which) }
        }
        // Without a caller listener, cancelling still goes through a handler that dismisses the
        // dialog.
        onCancel?.let { b.setOnCancelListener(it) } ?: b.setOnCancelListener { onCancelDismiss(it) }
        neutralText?.let {
            onNeutral?.let { b.setNeutralButton(neutralText, it) } ?: b.setNeutralButton(neutralText) { di, which -> onNeutralDismiss(di, which) }
        }

        return b.create()
    }

    fun showAlertDialog(context: Context,
                        title: String? = null,
                        message: String? = null,
                        primaryBtnText: String,
                        primaryListener: DialogInterface.OnClickListener? = null,
                        secondaryBtnText: String? = null,
                        secondaryListener: DialogInterface.OnClickListener? = null,
                        tertiaryBtnText: String? = null,
                        tertiaryListener: DialogInterface.OnClickListener? = null,
                        cancelListener: DialogInterface.OnCancelListener? = null,
                        nonCancelable: Boolean = false) {
        
        // While a tracked dialog is visible, the new alert is dropped, not queued.
        if (currentDialog != null && currentDialog!!.isShowing) {
            // Already showing
            return
        }
        currentDialog = createAlert(context, title, message,
                primaryBtnText, primaryListener,
                secondaryBtnText, secondaryListener,
                tertiaryBtnText, tertiaryListener, cancelListener)
        (currentDialog as AlertDialog).setCancelable(!nonCancelable)
        (currentDialog as AlertDialog).show()
    }

    fun showListDialog(context: Context, title: String? = null, items: Map<String, () -> Unit>, nonCancelable: Boolean = false) {
        if (currentDialog != null && currentDialog!!.isShowing) {
            // Already showing
            return
        }
        currentDialog = buildBottomSheetListDialog(context, title, items)
        // setCancelable covers both back press and outside touch for this sheet.
        currentDialog!!.setCancelable(!nonCancelable)
        currentDialog!!.show()
    }

    fun showFunctionListDialog(context: Context, title: String? = null, items: Array<String>, function: (String) -> Unit, nonCancelable: Boolean = false, showCloseButton: Boolean = false) {
        if (currentDialog != null && currentDialog!!.isShowing) {
            // Already showing
            return
        }

        // Build the dialog
        currentDialog = buildBottomSheetListDialog(context, title, items, showCloseButton, function)
        // Only outside-touch cancelling is controlled here; back press still cancels the sheet.
        currentDialog!!.setCanceledOnTouchOutside(!nonCancelable)
        currentDialog!!.show()
    }

    //  ************************
    //  ****** Convenience
    //  ************************

    fun createClickListener(func: () -> Unit): DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { _, _ -> func() }

    /**
     * Adapts a plain lambda and ignores which dialog was cancelled.
     */
    fun createCancelListener(func: () -> Unit): DialogInterface.OnCancelListener =
            DialogInterface.OnCancelListener { func() }

    //  ************************
    //  ****** Helpers
    //  ************************

    /** Shows a single-button alert; a visible dialog is only replaced in demo mode. */
    private fun showDialog(context: Context,
                           title: String?,
                           msg: String?,
                           primaryBtnTextRes: Int,
                           primaryListener: View.OnClickListener?) {
        if (currentDialog != null && currentDialog!!.isShowing) {
            if(DemoModeChecker().isDemo()) {
                (currentDialog as Dialog).dismiss()
            } else {
                // Already showing
                return
            }
        }

        // A null second-button text leaves only the primary button visible, carrying
        // primaryListener when one is given.
        currentDialog = createAlertDialog(
            context,
            title,
            msg,
            primaryBtnTextRes,
            null,
            primaryListener,
            null,
            null,
            null,
            -2
        )

        currentDialog?.show()
    }

    /**
     * Default handlers for the custom layout's three buttons, each only dismissing the given
     * dialog.
     */
    private fun onPrimaryClick(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun onSecondaryClick(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun onTertiaryClick(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Fallback button handlers used by createAlert when no listener is supplied.
     */
    private fun onPositiveDismiss(di: DialogInterface, which: Int) { di.dismiss() }
    private fun onNegativeDismiss(di: DialogInterface, which: Int) { di.dismiss() }
    private fun onNeutralDismiss(di: DialogInterface, which: Int)  { di.dismiss() }

    /**
     * Calendar.getInstance starts at the current moment and set changes only the date fields, so
     * the Date keeps the current time of day. The month is zero-based, as the picker supplies it.
     */
    private fun onDateSet(positiveListener: (Date) -> Unit, year: Int, month: Int, day: Int) {
        Calendar.getInstance().apply {
            set(year, month, day)
        }.also {
            positiveListener.invoke(it.time)
        }
    }

    /**
     * Fallback cancel handler used by createAlert.
     */
    private fun onCancelDismiss(dialog: DialogInterface) { dialog.dismiss() }

}
