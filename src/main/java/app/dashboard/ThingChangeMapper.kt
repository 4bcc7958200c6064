/*
 * Converts thing-change protos into ThingChangeEvent models and merges flag additions and removals
 * into a current flag list. Both paths map flags by enum name, so a name missing from FlagsEntity
 * makes valueOf throw.
 */
package app.dashboard

import TMobile.Protos.Common.`Flags$FLAGS` as FLAGS
import com.valsaro.core.model.FlagsEntity
import com.valsaro.phone_location.proto.ThingChanges.ThingChange
import thingchange.ThingChangeEvent

class ThingChangeMapper {

    private fun toFlagEntities(flags: List<FLAGS>): List<FlagsEntity> {
        return flags.map { flag ->
            FlagsEntity.valueOf(flag.name)
        }.toList()
    }

    /**
     * Works on a copy of currentFlags and removes before it adds, so a flag named in both lists
     * ends up present and moved to the end. Example: current [A, B], remove [A], add [A, C] gives
     * [B, A, C]. remove drops only the first occurrence of a duplicate, and add skips flags
     * already present.
     */
    fun applyFlagChanges(
        currentFlags: List<FlagsEntity>,
        addFlags: List<FlagsEntity>?,
        removeFlags: List<FlagsEntity>?
    ) : ArrayList<FlagsEntity> {
        val allFlags = ArrayList<FlagsEntity>().also { it.addAll(currentFlags) }

        removeFlags?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    FlagsEntity.valueOf(it.name).apply {
                        if (allFlags.contains(this)) {
                            allFlags.remove(this)
                        }
                    }
                }
            }
        }

        addFlags?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    FlagsEntity.valueOf(it.name).apply {
                        if (!allFlags.contains(this)) {
                            allFlags.add(this)
                        }
                    }
                }
            }
        }

        return allFlags
    }

    // Maps a ThingChange proto to a ThingChangeEvent
    fun toThingChangeModel(protoThingChange: ThingChange) = run {
        // Latitude and longitude are read through their wrapper getValue and converted to Double;
        // added and removed flags are converted separately from their own proto lists.
        ThingChangeEvent(
            thingId = protoThingChange.thingId,
            thingType = protoThingChange.thingType,
            groupIds = protoThingChange.groupIdsList,
            latitude = protoThingChange.latitude.getValue().toDouble(),
            longitude = protoThingChange.longitude.getValue().toDouble(),
            batteryLevel = protoThingChange.batteryLevel?.getValue(),
            recordedAt = protoThingChange.recordedAt,
            eventNumber = protoThingChange.eventNumber,
            addedFlags =  toFlagEntities(protoThingChange.flagsAddedList),
            removedFlags = toFlagEntities(protoThingChange.flagsRemovedList)
        )
    }


}
