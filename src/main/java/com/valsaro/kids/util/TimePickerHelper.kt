/*
 * Narrows a TimePicker's minute spinner to five-minute steps by reaching its internal NumberPicker
 * through the framework's "minute" id.
 */
package com.valsaro.kids.util

import android.content.res.Resources
import android.view.View
import android.widget.NumberPicker
import android.widget.TimePicker
import timber.log.Timber

class TimePickerHelper {

    // Limits the minute spinner to steps of five minutes
    fun configureMinutePicker(timePicker: TimePicker) {
        try {
            val minute: NumberPicker = timePicker.findViewById<View>(
                Resources.getSystem().getIdentifier("minute", "id", "android")
            ) as NumberPicker
            minute.minValue = 0
            // The picker's values become indexes 0 to 11, each shown as five times itself: index 3
            // reads "15", and indexes 0 and 1 read "00" and "05".
            minute.maxValue = 11

            val array: Array<String?>

            array = arrayOfNulls(12)
            var i = 0
            while (i < 12) {
                array[i] = if (i < 2) "0${i * 5}" else "${i * 5}"
                i++
            }
            minute.displayedValues = array
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
