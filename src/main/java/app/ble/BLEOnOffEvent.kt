/*
 * Holds one on or off state as an immutable value compared by content.
 */
package app.ble

data class BLEOnOffEvent(val on: Boolean)
