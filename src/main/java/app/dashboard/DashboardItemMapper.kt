/*
 * Converts between the dashboard list item model and SDK group member things, AllItems entries and
 * thing change events, and builds fixed placeholder and default items. Numeric flag ids from the
 * SDK are translated to FlagsEntity values by toFlags and back by toFlagIds. The class holds no
 * state. Every method builds a new item, except applyThingChange, which mutates the item passed in
 * and returns that same instance. Several builders differ in small ways, such as coordinate
 * fallback, highlighting and isSmcDevice, so pick the one whose defaults match the caller.
 */
package app.dashboard

import thingchange.ThingChangeEvent
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMemberThings
import com.valsaro.core.model.AllItems
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.model.FlagsEntity
import java.util.Date

class DashboardItemMapper {

    /**
     * A null list gives an empty list. Ids other than 0, 1, 7, 8 and 9 are dropped, while order
     * and duplicates are kept. Example: [1, 3, 9, 9] becomes [LIVE_TRACKING, PRIVATE_MODE,
     * PRIVATE_MODE].
     */
    private fun toFlags(flagIds: List<Int>?): List<FlagsEntity> {
        val list = ArrayList<FlagsEntity>()
        flagIds?.forEach { id ->
            when (id) {
                0 -> {
                    list.add(FlagsEntity.OFFLINE)
                }
                1 -> {
                    list.add(FlagsEntity.LIVE_TRACKING)
                }
                7 -> {
                    list.add(FlagsEntity.ONBOARDING_IN_PROGRESS)
                }
                8 -> {
                    list.add(FlagsEntity.NOT_SHARING_LOCATION)
                }
                9 -> {
                    list.add(FlagsEntity.PRIVATE_MODE)
                }
            }
        }
        return list
    }

    /**
     * Writes each flag's enum ordinal as its id. A round trip through toFlags keeps a flag only
     * where its ordinal is 0, 1, 7, 8 or 9 and that id maps back to the same constant.
     */
    private fun toFlagIds(flags: List<FlagsEntity>) =
        flags.map(FlagsEntity::ordinal)

    //Placeholders for KidsWatch
    fun kidsWatchPlaceholder(): CombinedDashboardListItem =
        CombinedDashboardListItem(
            avatarUrl = "",
            batteryLevel = null,
            flags = emptyList(),
            hardwareId = "",
            lastUpdatedAt = 0L,
            latitude = 0.0,
            longitude = 0.0,
            thingId = "",
            thingName = "",
            thingType = "KIDSWATCH",
            lastUpdatedTime = "",
            inviteId = null,
            joinedBy = null,
            inviteMsisdn = null,
            isTracking = false,
            isSmcDevice = true
        ).apply { sharingLocation = true }

    /**
     * The thingId is one of two fixed strings chosen by tracking, so a tracking and a non-tracking
     * default never share an id. isSmcDevice is left at the constructor default, unlike
     * kidsWatchPlaceholder.
     */
    fun createDefault(tracking: Boolean, sharing: Boolean) = CombinedDashboardListItem(
        avatarUrl = "",
        batteryLevel = null,
        flags = emptyList(),
        hardwareId = "",
        lastUpdatedAt = 0L,
        latitude = 0.0,
        longitude = 0.0,
        thingId = if (tracking) "111" else "222",
        thingName = "",
        thingType = "KIDSWATCH",
        lastUpdatedTime = "",
        inviteId = null,
        joinedBy = null,
        inviteMsisdn = null,
        isTracking = tracking
    ).apply { sharingLocation = sharing }

    /**
     * Builds a new item instead of changing the input, so holders of the original see no change.
     * Only addressText differs from the source.
     */
    fun withAddress(it: CombinedDashboardListItem, address: String): CombinedDashboardListItem {
        val item = CombinedDashboardListItem(
            avatarUrl = it.avatarUrl,
            batteryLevel = it.batteryLevel,
            flags = it.flags,
            hardwareId = it.hardwareId,
            lastUpdatedAt = it.lastUpdatedAt,
            latitude = it.latitude,
            longitude = it.longitude,
            thingId = it.thingId,
            thingName = it.thingName,
            thingType = it.thingType,
            lastUpdatedTime = it.lastUpdatedTime,
            inviteId = it.inviteId,
            joinedBy = it.joinedBy,
            inviteMsisdn = it.inviteMsisdn,
            deviceId = it.deviceId,
            isTracking = it.isTracking,
            isSmcDevice = it.isSmcDevice,
            addressType = it.addressType,
            showResendInviteButton = it.showResendInviteButton,
            locationId = it.locationId
        )
        // These properties are set after construction rather than passed in. Any new property on
        // the model must be copied here too, or the returned item falls back to its default.
        item.highlighted = it.highlighted
        item.sharingLocation = it.sharingLocation
        item.locationReporting = it.locationReporting
        item.InAccurateText = it.InAccurateText
        item.locationStatus = it.locationStatus
        item.phoneNumber = it.phoneNumber
        item.addressText = address
        return item
    }

    /**
     * A null thing gives empty strings for id, name and type and nulls for the rest. The passed
     * coordinates are used only where the thing's own value is null. Example: a thing latitude of
     * null with latitude 1.5 gives 1.5. lastUpdatedAt is converted from a Date to epoch
     * milliseconds.
     */
    fun fromMemberThings(
        thing: GroupMemberThings?,
        selected: Boolean,
        latitude: Double?,
        longitude: Double?
    ): CombinedDashboardListItem =
        CombinedDashboardListItem(
            thingId = thing?.id.orEmpty(),
            thingName = thing?.name.orEmpty(),
            thingType = thing?.thingType.orEmpty(),
            inviteId = thing?.inviteId,
            joinedBy = thing?.joinedBy,
            hardwareId = thing?.hardwareId,
            batteryLevel = thing?.batteryLevel,
            lastUpdatedAt = thing?.lastUpdatedAt?.time,
            lastUpdatedTime = null,
            avatarUrl = thing?.avatarUrl,
            latitude = thing?.latitude ?: latitude,
            longitude = thing?.longitude ?: longitude,
            flags = toFlags(thing?.flags),
            inviteMsisdn = thing?.inviteMsisdn,
            deviceId = thing?.deviceId
        ).apply { highlighted = selected }

    /**
     * A null list gives an empty list. showResendInviteButton is true only for a non-null, non-empty
     * inviteId; tracking, sharing and label stay null.
     */
    fun fromMemberThingsList(thingList: List<GroupMemberThings>?): ArrayList<CombinedDashboardListItem> =
        ArrayList<CombinedDashboardListItem>().apply {
            thingList?.let {
                it.forEach { thing ->
                    val invite = thing.inviteId

                    // Unlike fromMemberThings, there is no coordinate fallback and no
                    // highlighting, and isSmcDevice is set explicitly to false.
                    val mapped = CombinedDashboardListItem(
                        thingId = thing.id,
                        thingName = thing.name,
                        thingType = thing.thingType,
                        inviteId = thing.inviteId,
                        joinedBy = thing.joinedBy,
                        hardwareId = thing.hardwareId,
                        batteryLevel = thing.batteryLevel,
                        lastUpdatedAt = thing.lastUpdatedAt?.time,
                        lastUpdatedTime = null,
                        avatarUrl = thing.avatarUrl,
                        latitude = thing.latitude,
                        longitude = thing.longitude,
                        flags = toFlags(thing.flags),
                        inviteMsisdn = thing.inviteMsisdn,
                        deviceId = thing.deviceId,
                        isTracking = null,
                        isSmcDevice = false,
                        showResendInviteButton = !invite.isNullOrEmpty()
                    )
                    add(mapped)
                }
            }
        }

    /**
     * The defaults let callers pass only the item. A coordinate argument matters only when the
     * item's own value is null. The invite fields are always null because this source supplies
     * none.
     */
    fun fromItem(
        it: AllItems.Item,
        selected: Boolean = false,
        latitude: Double? = null,
        longitude: Double? = null
    ): CombinedDashboardListItem =
        CombinedDashboardListItem(
            thingId = it.thingId,
            thingName = it.thingName,
            thingType = it.thingType,
            avatarUrl = it.avatarUrl,
            batteryLevel = it.batteryLevel,
            hardwareId = it.hardwareId,
            latitude = it.latitude ?: latitude,
            longitude = it.longitude ?: longitude,
            deviceId = it.deviceId,
            lastUpdatedAt = it.lastUpdatedAt,
            lastUpdatedTime = it.lastUpdatedTime,
            inviteId = null,
            joinedBy = null,
            inviteMsisdn = null,
            flags = it.flags
        ).apply { highlighted = selected }

    /**
     * Unlike fromItem, this has no coordinate fallback and leaves highlighted at its default.
     */
    fun fromItems(tempPhoneList: List<AllItems.Item>): Collection<CombinedDashboardListItem> =
        tempPhoneList.map { item ->
            CombinedDashboardListItem(
                thingId = item.thingId,
                thingName = item.thingName,
                thingType = item.thingType,
                avatarUrl = item.avatarUrl,
                batteryLevel = item.batteryLevel,
                hardwareId = item.hardwareId,
                latitude = item.latitude,
                longitude = item.longitude,
                deviceId = item.deviceId,
                lastUpdatedAt = item.lastUpdatedAt,
                lastUpdatedTime = item.lastUpdatedTime,
                inviteId = null,
                joinedBy = null,
                inviteMsisdn = null,
                flags = item.flags
            )
        }

    /**
     * Mutates the given item in place and returns it, so the caller's reference already holds the
     * change.
     */
    fun applyThingChange(
        combinedDashboardListItem: CombinedDashboardListItem,
        thingChangeItem: ThingChangeEvent
    ): CombinedDashboardListItem {
        // Coordinates are copied from the event unconditionally, with no zero or absence check
        // like the one applied to battery and time below.
        combinedDashboardListItem.latitude = thingChangeItem.latitude
        combinedDashboardListItem.longitude = thingChangeItem.longitude

        // Flag merging is delegated to a new ThingChangeMapper on each call, starting from the
        // item's current flags.
        combinedDashboardListItem.flags =
            ThingChangeMapper().applyFlagChanges(
                combinedDashboardListItem.flags,
                thingChangeItem.addedFlags,
                thingChangeItem.removedFlags
            )

        // A battery level of 0 is ignored, a missing one is applied
        if (thingChangeItem.batteryLevel != 0)
            // Example: with a current level of 80, an event level of 0 leaves 80, while an event
            // level of null replaces it with null.
            combinedDashboardListItem.batteryLevel = thingChangeItem.batteryLevel

        // A recordedAt of 0 counts as absent and keeps the current value.
        if (thingChangeItem.recordedAt != 0L)
            // Example: with a current value of 5000, a recordedAt of 0 keeps 5000 and a recordedAt
            // of 7000 sets 7000.
            combinedDashboardListItem.lastUpdatedAt = thingChangeItem.recordedAt
        return combinedDashboardListItem
    }

    /**
     * Mapping current dashboard object to group-member-object
     */
    fun toMemberThings(item: CombinedDashboardListItem) =
            GroupMemberThings(
                    avatarUrl = item.avatarUrl,
                    batteryLevel = item.batteryLevel,
                    id = item.thingId,
                    inviteId = item.inviteId,
                    joinedBy = item.joinedBy,
                    lastUpdatedAt = item.lastUpdatedAt?.let { Date(it) },
                    latitude = item.latitude,
                    longitude = item.longitude,
                    name = item.thingName,
                    thingType = item.thingType,
                    hardwareId = item.hardwareId,
                    deviceId = item.deviceId,
                    inviteMsisdn = item.inviteMsisdn,
                    flags = toFlagIds(item.flags)
            )

}
