/*
 * Defines a Status event carrying a name and a message, printed as "KName: name - msg: msg".
 */
package app.dat

import com.valsaro.datsdk.kiss.EventType

data class NamedMessageEvent(val name : String, val msg : String) : EventTypeHolder(EventType.Status.eventId) {
    override fun toString(): String {
        return "KName: $name - msg: $msg"
    }

}
