package com.valsaro.kids.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TimePicker
import com.valsaro.kids.R

/**
 * A time picker dialog that also shows a 'Clear' button and calls the interface function
 * `onClear` when it is pressed.
 */
class TimePickerDialogWithClear(
    context: Context?,
    themeResId: Int,
    private val callback: TimeSetCallback?,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean
) : AlertDialog(context, themeResId), DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {
    /**
     * Assigned once in init, after the layout is inflated.
     */
    private val timePicker: TimePicker

    /**
     * Theme 0 makes AlertDialog use the default alert dialog theme.
     */
    constructor(
        context: Context?,
        callback: TimeSetCallback?, hourOfDay: Int, minute: Int, is24HourView: Boolean
    ) : this(context, 0, callback, hourOfDay, minute, is24HourView) {
    }

    /**
     * @param hourOfDay   The initial hour.
     * @param minute      The initial minute.
     * @param is24HourView True = 24 hour time format, false = 12 hour time format with AM/PM toggle.
     */
    init {
        // Zero means no icon is shown.
        setIcon(0)
        val dialogContext = getContext()
        val inflater = dialogContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        setButton(DialogInterface.BUTTON_POSITIVE, dialogContext.getText(R.string.done), this)
        // The negative button is relabelled as Clear and maps to onClear, not to a cancel.
        setButton(DialogInterface.BUTTON_NEGATIVE, dialogContext.getText(R.string.clear), this)
        // With no listener, Cancel only dismisses the dialog, and the callback is never told.
        setButton(DialogInterface.BUTTON_NEUTRAL, dialogContext.getText(R.string.cancel), null as android.content.DialogInterface.OnClickListener?)
        val view = inflater.inflate(R.layout.time_picker_dialog, null)
        setView(view)
        timePicker = view.findViewById<View>(R.id.timePicker) as TimePicker

        // initialize state
        timePicker.setIs24HourView(is24HourView)
        // setHour always takes 0–23, even when the picker shows a 12-hour view with AM/PM.
        timePicker.setHour(hourOfDay)
        timePicker.setMinute(minute)
        // Registered after the initial hour and minute are set, so setting them never reaches this
        // listener.
        timePicker.setOnTimeChangedListener(this)
    }

    /**
     * The callback interface used to indicate the user is done filling in the time (for example, they clicked on the
     * 'Done' button).
     */
    interface TimeSetCallback {

        fun onClear()

        /**
         * @param view The view associated with this listener.
         * @param hourOfDay The hour that was set.
         * @param minute The minute that was set.
         */
        fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int)
    }

    /**
     * A null callback turns Done and Clear into plain dismiss buttons.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (callback != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Clearing focus commits any value still being typed before hour and minute are
                // read.
                timePicker.clearFocus()
                callback.onTimeSet(timePicker, timePicker.hour, timePicker
                        .minute)
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                callback.onClear()
            }
        }
    }

    /**
     * A no-op. Only the Done button reports the time.
     */
    override fun onTimeChanged(view: TimePicker, hour: Int, minute: Int) {
    }
}
