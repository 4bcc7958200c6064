/*
 * Holds string helpers callable as Java statics: blank checks that treat null as blank, and
 * splitting text into fixed-size pieces.
 */
package app.text

import kotlin.math.min

object TextUtils2 {
    // Null, or nothing left once characters up to ' ' are trimmed from both ends
    @JvmStatic
    fun isBlank(value: String?): Boolean {
        return value == null || value.trim { it <= ' ' }.isEmpty()
    }

    @JvmStatic
    fun isNotBlank(value: String?): Boolean {
        return !isBlank(value)
    }

    @JvmStatic
    internal fun chunked(text: String, chunkSize: Int): List<String> {

        // Ceiling division, e.g. length 10, chunkSize 4 gives (10+3)/4 = 3 chunks: "abcd", "efgh",
        // "ij"; empty text gives 0, and chunkSize 0 throws ArithmeticException here.
        val capacity = (text.length + chunkSize  - 1) / chunkSize

        val mutableList = ArrayList<String>(capacity)
        var curIndex = 0
        while (curIndex < text.length) {
            // Clamps the end index so the last chunk may be shorter than chunkSize.
            val maxIndex = min(text.length, curIndex + chunkSize)
            val curString = text.substring(curIndex, maxIndex)
            mutableList.add(curString)
            curIndex += chunkSize
        }


        return mutableList
    }

}
