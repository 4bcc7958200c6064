/*
 * Formats phone numbers as "(555) 123-4567", either in one pass or while the user types. It
 * extracts the digits, drops leading 1s beyond ten digits and lays out the first ten with
 * parentheses, a space and a dash. formatEditedNumber compares the new text with the previous text
 * to choose between adding a separator, removing a trailing dash and reformatting everything.
 */
package com.valsaro.kids.util

object PhoneNumberFormatter {
    /**
     * Trace: "+1 555 123 4567" gives digits "15551234567", then "5551234567", "(5551234567",
     * "(555) 1234567" and finally "(555) 123-4567". Fewer than six digits push an insert index
     * past the builder's length, which throws.
     */
    private fun formatPhoneNumber(phoneNum: String): String {
        val numberDigits = phoneNum.extractDigits()
        val shortenedNum = numberDigits.take(10)
        val sb = StringBuilder(shortenedNum)
        sb.insert(0, '(')
        sb.insert(4, ") ")
        sb.insert(9, '-')
        return sb.toString()
    }

    private fun String.extractDigits(): String {
        return this.filter { it.isDigit() }.removeCountryCode()
    }

    private fun String.removeCountryCode(): String {
        var newString = this
        // Strips 1s only while more than ten digits remain: "115551234567" becomes "5551234567",
        // but a ten-digit "1555123456" is kept.
        while (newString.length > 10 && newString.first().toString() == "1") {
            newString = newString.removePrefix("1")
        }
        return newString
    }

    fun formatNumber(phoneNumber: String?): String? {
        return phoneNumber?.let { it.extractDigits().let { formatPhoneNumber(it) } }
    }

    fun addPlusPrefix(string: String?): String {
        // A null argument gives "+null", because string templates print null.
        return "+$string"
    }

    /**
     * Formats to show partial portions of a phone number.
     */
    fun formatEditedNumber(phoneNum: String, oldNum: String): String? {
        // Returns null when no case applies. Typing cases, in order: "5" becomes "(5", "(5551"
        // becomes "(555) 1", and "(555) 1234" becomes "(555) 123-4".
        val sbEditedNumber = StringBuilder()

        val fourDigits = "\\(\\d{4}".toRegex()
        val sevenDigits = "\\(\\d{3}\\) \\d{4}".toRegex()

        when {

            phoneNum.length == 1 && phoneNum.first().isDigit() -> {
                sbEditedNumber.append(phoneNum)
                sbEditedNumber.insert(0, '(')
                return sbEditedNumber.toString()
            }
            fourDigits.matches(phoneNum) -> {
                sbEditedNumber.append(phoneNum)
                sbEditedNumber.insert(4, ") ")
                return sbEditedNumber.toString()
            }
            sevenDigits.matches(phoneNum) -> {
                sbEditedNumber.append(phoneNum)
                sbEditedNumber.insert(9, '-')
                return sbEditedNumber.toString()
            }
            // Drops a trailing dash, except at length 10, where "(555) 123-" is a valid
            // intermediate state.
            phoneNum.isNotBlank() && (phoneNum.last() == '-' && phoneNum.length != 10) -> {
                return phoneNum.dropLast(1)
            }
            // A jump of more than one char that brings at least ten digits, as from a paste, is
            // fully reformatted.
            isLongerPhoneInput(oldNum, phoneNum) -> {
                return formatPhoneNumber(phoneNum)
            }
            // Past the 14 chars of a full "(555) 123-4567", it reformats if stripping leaves ten
            // digits and otherwise falls back to the previous number.
            phoneNum.length > 14 -> {
                val newNumber = stripFormatting(phoneNum)
                return if (newNumber.length == 10) {
                    formatPhoneNumber(newNumber)
                } else {
                    formatPhoneNumber(stripFormatting(oldNum))
                }
            }
            phoneNum.length < 14 -> {
                val newNumber = stripFormatting(phoneNum)
                if (newNumber.length == 10) {
                    return formatPhoneNumber(newNumber)
                }
            }
        }
        return null
    }

    /**
     * 10/11 digits will be formatted.
     * All other strings will be returned untouched.
     *
     */
    fun formatIfValidNumber(number: String?): String? {
        var result = number
        if (number?.length in 10..11) {
            try {
                number!!.toDouble()
            } catch (e: Exception) {
                return number
            }
            result = formatNumber(number)
        }
        return result
    }

    private fun isLongerPhoneInput(oldNum: String, phoneNum: String): Boolean {
        return (phoneNum.length - oldNum.length) > 1 && phoneNum.extractDigits().length >= 10
    }

    fun stripFormatting(phoneNum: String): String {
        // Inside the class, "+-/" is a range from '+' to '/', so it removes '+', ',', '-', '.' and
        // '/', along with whitespace, parentheses, ';', '*' and '#'.
        return "[\\s()+-/,;*#.]".toRegex().replace(phoneNum, "")
    }

    fun isFormattedNumber(phoneNumber: String): Boolean {
        return "\\(\\d{3}\\) \\d{3}-\\d{4}".toRegex().matches(phoneNumber)
    }
}
