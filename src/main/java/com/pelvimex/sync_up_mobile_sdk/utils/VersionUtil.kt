package com.pelvimex.sync_up_mobile_sdk.utils

import kotlin.text.Regex
import kotlin.text.RegexOption

class VersionUtil {
    companion object {
        private fun extractVersionNumber(versionWithText: String?): String? {
            // Returns the first "x.y.z" style number found in the text, or null
            var extracted: String? = null
            val pattern = "[0-9]+\\.[0-9]+\\.[0-9]+"
            // Null input or no match gives null; "v12.4.10 beta" gives "12.4.10".
            extracted =  versionWithText?.let { Regex(pattern, RegexOption.IGNORE_CASE).find(it)?.value }
            return extracted
        }
    }
}
