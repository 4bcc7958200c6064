/*
 * Event carrying a name and a message text, printed together.
 */
package com.valsaro.commonssdk

import androidx.annotation.Keep

@Keep
data class StatusMessage(val name: String, val msg: String) : Event() {
    override fun toString(): String {
        return "Name: ${name} - msg: $msg"
    }
}
