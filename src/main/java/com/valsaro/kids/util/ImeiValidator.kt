package com.valsaro.kids.util

/**
 * IMEI check of the pairing screens: 15 digits whose Luhn sum is a nonzero multiple of 10, the
 * same rule as WatchPairViewModel.isValidIMEI.
 */
object ImeiValidator {

    fun isImei(value: CharSequence?): Boolean {
        if (value == null || value.length != 15 || !value.all { it.isDigit() }) return false
        var sum = 0
        for (index in 14 downTo 0) {
            var digit = Character.getNumericValue(value[index])
            if (index % 2 != 0) {
                digit *= 2
                if (digit > 9) digit = digit % 10 + 1
            }
            sum += digit
        }
        return sum != 0 && sum % 10 == 0
    }
}
