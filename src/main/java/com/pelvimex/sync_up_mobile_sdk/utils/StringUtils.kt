/*
 * Turns byte arrays and numeric codes into text for logs: hex strings with or without separators,
 * a dotted IP address and a masked hex error code. Each byte helper returns an empty string for
 * null input.
 */
package com.pelvimex.sync_up_mobile_sdk.utils

import timber.log.Timber

object StringUtils {

    /**
     * Formats the data as hex, but does not print it anywhere.
     */
    fun printBleLogs(tag:String,uuid :String,data: ByteArray?){
        data?.let {
            val stringBuilder = StringBuilder(data.size)
            for (byteChar in data) {
                stringBuilder.append(String.format("%02X ", byteChar))
            }
            stringBuilder.toString()
        }
    }

    fun getFormattedIp(byteArray: ByteArray?): String? {
        val sb = StringBuilder()
        byteArray?.let {
            for (i in byteArray.indices.reversed()) {
                // Masking with 0xFF turns signed bytes into 0..255, so -64 prints as 192.
                val octet = byteArray[i].toInt() and 0xFF
                sb.append(octet)
                if (i > 0) {
                    sb.append(".")
                }
            }
        }
        return sb.toString()
    }


    fun formatErrorcodeToHex(code: String): String {
        // Keeps only the low 8 bits, so "300" gives 300 and 255 = 44, shown as "0x2C"; a
        // non-numeric code is logged and gives "".
        return try {

            "0x${Integer.toHexString(255 and code.toInt()).uppercase()}"
        } catch (e: Exception) {
            Timber.e(e)
            Timber.d( "Unable to convert error code to hex.")
            ""
        }
    }

    fun getStringFromByteArray(byteArray: ByteArray?): String {
        val stringBuilder = byteArray?.let { StringBuilder(it.size) }
        byteArray?.let {
            for (byteChar in byteArray)
                stringBuilder?.append(String.format("%02X", byteChar))
        }
        return stringBuilder?.toString() ?: ""
    }

    fun getFormattedStringFromByteArray(byteArray: ByteArray?): String {
        val stringBuilder = byteArray?.let { StringBuilder(it.size) }
        byteArray?.let {
            for (byteChar in byteArray)
                stringBuilder?.append(String.format("%02X ", byteChar))
        }
        return stringBuilder?.toString() ?: ""
    }

    /**
     * Puts sep only between bytes, so [0x0A, 0xFF] with ":" gives "0A:FF".
     */
    fun getStringFromByteArrayWithSeperator(byteArray: ByteArray?, sep: String): String {
        val stringBuilder = byteArray?.let { StringBuilder(it.size) }
        byteArray?.let {
            for(i in 0 until byteArray.size) {
                stringBuilder?.append(String.format("%02X", byteArray[i]))
                if (i < byteArray.size - 1)
                    stringBuilder?.append(sep)
            }
        }
        return stringBuilder?.toString() ?: ""
    }
}
