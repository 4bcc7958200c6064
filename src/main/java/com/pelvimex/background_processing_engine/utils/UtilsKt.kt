/*
 * Small shared helpers: date formatting for log lines, debug logging through Logger marked {HOST}
 * or {LIB} with the caller's class name, a short toast, and two Location comparisons that
 * LocationSenderWorker uses to skip repeated broadcasts.
 */
@file:JvmName("UtilsKt")

package com.pelvimex.background_processing_engine.utils

import android.content.Context
import android.location.Location
import android.widget.Toast
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Locale.US keeps the formatted digits independent of the device language.
 */
internal fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(this)

fun <T> logdHost(message: String, callback: String, clazz: Class<T>) {
    Logger.instance.tag(message).debug("\n\n{HOST}[${clazz.simpleName}]\t$callback\n\n")
}

fun <T> logdLibrary(text: String, clazz: Class<T>) {
    Logger.instance.tag(Utils.SDK_BACKEND_ENGINE_TAG).debug("\n\n{LIB}[${clazz.simpleName}]\t$text\n\n")
}

@JvmName("logdLibraryReceiver")
fun <T> String.logdLibrary(clazz: Class<T>) = logdLibrary(this, clazz)

fun toast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

fun Location.isDistanceLessThan(minimumAllowedDistance: Float, otherLocation: Location): Boolean {
    return ((this.distanceTo(otherLocation) < minimumAllowedDistance))
}

fun Location.isEquals(otherLocation: Location): Boolean {
    // Compares the raw doubles exactly, so two readings that differ by any amount count as
    // different.
    return (this.longitude == otherLocation.longitude && (this.latitude == otherLocation.latitude))
}
