package com.valsaro.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the SMS app with one message addressed to all the given numbers.
 */
object SmsLauncher {
    fun launch(context: Context, numbers: List<String>) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers.joinToString(";")))
        context.startActivity(intent)
    }
}
