/*
 * Carries an integer event id that defaults to EventType.Undefined's id.
 */
package app.dat

import com.valsaro.datsdk.kiss.EventType

open class EventTypeHolder(val eventType: Int = EventType.Undefined.eventId)
