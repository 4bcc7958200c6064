package com.valsaro.kids.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import androidx.annotation.StyleRes
import com.valsaro.kids.R
import java.util.Calendar

/**
 * A date picker dialog that disables the future days and also has a clear option.
 * It has done, clear and cancel buttons.
 *
 * @param context                       Parent.
 * @param callBack                      How parent is notified that the date is set or cleared.
 * @param year                          The initial year of the dialog.
 * @param monthOfYear                   The initial month of the dialog.
 * @param dayOfMonth                    The initial day of the dialog.
 */
class DatePickerDialogWithClear(
    context: Context?, @StyleRes themeResId: Int, private val callback: DateSetCallback?,
    year: Int, monthOfYear: Int, dayOfMonth: Int
) : AlertDialog(context, themeResId), DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {
    /**
     * Assigned once in init, after the layout is inflated.
     */
    private var datePicker: DatePicker

    interface DateSetCallback {

        fun onClear()

        /**
         * @param view        The view associated with this listener.
         * @param year        The year that was set.
         * @param monthOfYear The month which was set (0-11) for compatibility
         * with [java.util.Calendar].
         * @param dayOfMonth  The day of the month that was set.
         */
        fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    /**
     * Theme 0 makes AlertDialog use the default alert dialog theme.
     */
    constructor(context: Context?, callBack: DateSetCallback, year: Int, monthOfYear: Int, dayOfMonth: Int) :
            this(context, 0, callBack, year, monthOfYear, dayOfMonth)

    init {
        // Zero means no icon is shown.
        setIcon(0)
        val dialogContext = getContext()
        setButton(DialogInterface.BUTTON_POSITIVE, dialogContext.getText(R.string.done), this)
        // The negative button is relabelled as Clear and maps to onClear, not to a cancel.
        setButton(DialogInterface.BUTTON_NEGATIVE, dialogContext.getText(R.string.clear), this)
        // With no listener, Cancel only dismisses the dialog, and the callback is never told.
        setButton(DialogInterface.BUTTON_NEUTRAL, dialogContext.getText(R.string.cancel), null as android.content.DialogInterface.OnClickListener?)
        val inflater = dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // No root is given, so the view's layout params come from the dialog when setView attaches
        // it.
        val view = inflater.inflate(R.layout.date_picker_dialog, null)
        setView(view)
        datePicker = view.findViewById<View>(R.id.datePicker) as DatePicker

        // initialize state
        datePicker.init(year, monthOfYear, dayOfMonth, this)
        // The max date is one second before construction time, so today stays selectable and later
        // days are disabled. A dialog created within the first second of a day caps at the
        // previous day.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis() - 1000)
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A null callback turns Done and Clear into plain dismiss buttons.
        if (callback != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Clearing focus commits any value still being typed into the picker before it is
                // read.
                datePicker.clearFocus()
                // The month is passed through 0-based, matching Calendar.
                callback.onDateSet(datePicker, datePicker.year,
                        datePicker.month, datePicker.dayOfMonth)
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                callback.onClear()
            }
        }

    }

    /**
     * A no-op, but init needs a listener argument.
     */
    override fun onDateChanged(view: DatePicker?, year: Int,
                               monthOfYear: Int, dayOfMonth: Int) {
    }
}
