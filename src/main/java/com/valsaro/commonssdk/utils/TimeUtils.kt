package com.valsaro.commonssdk.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads an HTTP date ("EEE, dd MMM yyyy HH:mm:ss zzz"); null when the text is not one.
 */
fun String.parseHttpDate(): Date? = try {
    SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }.parse(this)
} catch (e: ParseException) {
    null
}
