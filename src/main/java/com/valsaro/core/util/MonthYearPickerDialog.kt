/*
 * Shows a single NumberPicker in an AlertDialog that picks either a month (indexes 0..11 shown
 * with the monthList names) or a year from eighteen years back to the current one. setListener
 * must be called before the dialog is shown. onCreateDialog then reads monthMode and fills the
 * range fields from the calendar. The OK button writes the choice into selectedMonth or
 * selectedYear, and getSelectionString turns it into a month name for the listener. In year mode
 * the listener gets onYearPicked first and onSelectionChanged second.
 */
package com.valsaro.core.util

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.valsaro.kids.R
import java.util.Calendar

class MonthYearPickerDialog(
    private var selectedMonth: String = "",
    private var selectedYear: String = ""
) : DialogFragment() {

    private var listener: MonthYearPickerListener? = null
    private var monthMode: Boolean = false
    /**
     * Zero-based Calendar.MONTH of now, 0 for January to 11 for December; getSelectionString uses
     * it to cap or lift the month.
     */
    private var currentMonth: Int = 0
    private var minYear: Int = 0
    private var maxYear: Int = 0

    companion object

    interface MonthYearPickerListener {
        fun onYearPicked(year: Int)
        fun onSelectionChanged(selection: String)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // texts and listener, so the picker closes.
        if (listener == null) return super.onCreateDialog(savedInstanceState).also { dismiss() }
        val builder = AlertDialog.Builder(activity)
        val inflater = activity?.layoutInflater
        val calendar = Calendar.getInstance()
        val monthsOfYear = resources.getStringArray(R.array.monthList)

        val dialogView = inflater?.inflate(R.layout.dialog_month_year_picker, null)
        val monthYearPicker =
            dialogView?.findViewById<View>(R.id.picker_value) as NumberPicker
        currentMonth = calendar.get(Calendar.MONTH)
        maxYear = calendar.get(Calendar.YEAR)
        // A current year Y gives the range Y-18..Y, nineteen values; getSelectionString compares
        // the chosen year with both ends.
        minYear = maxYear - 18

        if (monthMode) {
            monthYearPicker.minValue = 0
            monthYearPicker.maxValue = 11
            monthYearPicker.value = ScheduleDateTimeUtils.getMonthIndex(selectedMonth)
            monthYearPicker.displayedValues = monthsOfYear
        } else {
            monthYearPicker.apply {
                minValue = minYear
                maxValue = maxYear
                // The label_select text means no year is chosen yet, so the wheel starts at
                // minYear; any other text is parsed as a year.
                value = if (selectedYear != this@MonthYearPickerDialog.resources.getString(R.string.label_select)) {
                    selectedYear.toInt()
                } else minYear
            }
        }

        with(builder) {
            setView(dialogView)
                .setPositiveButton(R.string.ok) { _, _ ->
                    if (monthMode) {
                        // Stores the month as its index digits, and getSelectionString then
                        // compares that text with the label_select text.
                        selectedMonth = monthYearPicker.value.toString()
                        listener?.onSelectionChanged(
                            getSelectionString(
                                monthYearPicker.value,
                                monthsOfYear
                            )
                        )
                    } else {
                        selectedYear = monthYearPicker.value.toString()
                        listener?.onYearPicked(monthYearPicker.value)
                        // Passes the month index kept from selectedMonth, so the stored month is
                        // checked again against the new year's limits.
                        listener?.onSelectionChanged(
                            getSelectionString(
                                ScheduleDateTimeUtils.getMonthIndex(selectedMonth),
                                monthsOfYear
                            )
                        )
                    }
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    dialog?.cancel()
                }
        }
        return builder.create()
    }

    /**
     * Clamps a month index to the allowed span. With currentMonth 3 in minYear, index 1 becomes 4
     * (the month after the current one, at most 11) while 6 stays; in maxYear, index 6 becomes 3
     * while 1 stays. Other years pass the index through. The label checks run first, so toInt only
     * runs on real years.
     */
    private fun getSelectionString(monthValue: Int, monthList: Array<String>): String {
        return when {
            // If we haven't selected a month.
            selectedMonth == resources.getString(R.string.label_select) ->
                resources.getString(R.string.label_select)

            // If we haven't selected a year.
            selectedYear == resources.getString(R.string.label_select) -> monthList[monthValue]

            // If the selected year is the earliest year.
            selectedYear.toInt() == minYear ->
                monthList[if (monthValue > currentMonth) monthValue else (currentMonth + 1).coerceAtMost(monthList.lastIndex)]

            // If the selected year is the current year.
            selectedYear.toInt() == maxYear ->
                monthList[if (monthValue > currentMonth) currentMonth else monthValue]

            // For other years.
            else -> monthList[monthValue]
        }
    }

    /**
     * onCreateDialog reads monthMode only once, so call this before the dialog is shown. Without
     * the call the dialog has no listener and closes at once.
     */
    fun setListener(listenerTemp: MonthYearPickerListener?, monthModeTemp: Boolean) {
        this.listener = listenerTemp
        this.monthMode = monthModeTemp
    }
}
