package thingchange

import com.valsaro.core.model.FlagsEntity

/**
 * A thing's change pushed over the SignalR hub (ThingChange proto), as the dashboard applies it:
 * new position, battery, time and the flags added and removed.
 */
data class ThingChangeEvent(
    val thingId: String,
    val thingType: Int,
    val groupIds: List<String>,
    val latitude: Double,
    val longitude: Double,
    val batteryLevel: Int?,
    val recordedAt: Long,
    val eventNumber: Int,
    val addedFlags: List<FlagsEntity>,
    val removedFlags: List<FlagsEntity>
)
