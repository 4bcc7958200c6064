/*
 * Holds one dashboard row for a tracked thing, either a kids watch or a phone location according
 * to thingType, and turns its current flag into label, colour and icon resources. Data arrives
 * through the primary constructor. UI state such as expanded, currentFlag and the observable
 * loading flags lives in body properties that callers set after construction. writeToParcel and
 * the Parcel constructor must stay in lock step: each nullable primitive is written as a 1/0
 * presence int followed by its value, and fields are read back in exactly the order they were
 * written.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.android.gms.maps.model.LatLng
import com.valsaro.kids.R

/**
 * Body properties sit outside the primary constructor, so the data-class copy() does not carry
 * them and a new instance starts from their declared defaults.
 */
data class CombinedDashboardListItem(
    val avatarUrl: String?,
    var batteryLevel: Int?,
    var flags: List<FlagsEntity>,
    var hardwareId: String?,
    var lastUpdatedAt: Long?,
    var latitude: Double?,
    var longitude: Double?,
    val thingId: String,
    val thingName: String,
    val thingType: String,
    var lastUpdatedTime: String? = null,
    val inviteId: String?,
    val joinedBy: String?,
    val inviteMsisdn: String? = null,
    val deviceId: String? = null,
    var shouldAddKidHeader: Boolean? = false,
    var shouldAddKidFooter: Boolean? = false,
    var showEmptyPhoneLocation: Boolean? = false,
    var myPhoneLocation: Boolean? = false,
    var shouldDisplayLocation: Boolean? = true,
    var showResendInviteButton: Boolean? = false,
    var notSharingLocation: Boolean? = false,
    var addressText: String? = null,
    // Not parcelled, like the body properties below.
    var isTracking: Boolean? = null,
    val isSmcDevice: Boolean? = false,
    val addressType: String? = null,
    val locationId: String? = null
): Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them. Any field added to one side must
     * go at the same position on the other, or every later read shifts. The last four constructor
     * parameters keep their defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else parcel.readInt() },
        ArrayList<FlagsEntity>().apply {
            // The flag count comes first, followed by that many enum names.
            repeat(parcel.readInt()) {
                // valueOf throws IllegalArgumentException for a name that is not a FlagsEntity
                // constant, so writer and reader must share the same enum.
                add(FlagsEntity.valueOf(parcel.readString()!!))
            }
        },
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else parcel.readLong() },
        parcel.readInt().let { if(it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if(it == 0) null else parcel.readDouble() },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
        parcel.readString()
    )

    /**
     * Reached only from the OFFLINE branch of statusIconRes. A "KIDSWATCH" item gets the watch
     * icon and any other thingType gets the phone icon.
     */
    private val offlineIconRes: Int
        get() = when (thingType) {
            "KIDSWATCH" -> R.drawable.ic_watch_offline_16
            else -> R.drawable.ic_offline_phone_location
        }

    /**
     * Driven by currentFlag rather than the flags list. A null currentFlag, which is the default
     * and also the value after unparcelling, falls through to the offline label.
     */
    val statusLabelRes: Int
        get() = when (currentFlag) {
            FlagsEntity.AIRPLANE_MODE -> R.string.airplane_mode
            FlagsEntity.LIVE_TRACKING -> R.string.live_tracking
            FlagsEntity.TURNED_OFF -> R.string.label_dashboard_turned_off
            FlagsEntity.OUT_OF_BATTERY -> R.string.out_of_battery
            FlagsEntity.SCHOOL_MODE -> R.string.school_mode
            else -> R.string.label_dashboard_offline
        }

    /**
     * Only airplane mode, live tracking and school mode get a colour other than orange.
     */
    val statusColorRes: Int
        get() = when (currentFlag) {
            FlagsEntity.AIRPLANE_MODE -> R.color.teal
            FlagsEntity.LIVE_TRACKING -> R.color.checkedMagenta
            FlagsEntity.SCHOOL_MODE -> R.color.checkedMagenta
            else -> R.color.orange
        }

    /**
     * Only OFFLINE chooses an icon by thingType. A null or unlisted flag always gets the watch
     * icon, so a "PHONE_LOCATION" item shows ic_watch_offline_16 when currentFlag is null but the
     * phone icon when it is OFFLINE.
     */
    val statusIconRes: Int
        get() = when (currentFlag) {
            FlagsEntity.AIRPLANE_MODE -> R.drawable.ic_airplane_mode_16
            FlagsEntity.OFFLINE -> offlineIconRes
            FlagsEntity.LIVE_TRACKING -> R.drawable.ic_live_tracker_24
            FlagsEntity.TURNED_OFF -> R.drawable.ic_power_off_16
            FlagsEntity.OUT_OF_BATTERY -> R.drawable.ic_battery_off_16
            FlagsEntity.SCHOOL_MODE -> R.drawable.ic_school_mode_magenta_16
            else -> R.drawable.ic_watch_offline_16
        }

    var expanded = false
    var highlighted = false
    var sharingLocation = false
    var currentFlag: FlagsEntity? = null
    /**
     * Being ObservableBoolean, bound views follow set() calls without rebinding the item, unlike
     * the plain vars around it.
     */
    val loading = ObservableBoolean(false)
    /**
     * A fixed English default shown until a caller replaces it; it is not a string resource.
     */
    var locationStatus: String? = "Location unavailable"
    var locationReporting: String? = null
    var InAccurateText: String? = null
    var phoneNumber: String? = null
    val isDisabled = ObservableBoolean(false)
    var showStatusIcon = false
    var showSchoolMode = false
    var showStatus = false
    var bannerText: String? = null
    var watchName: String? = null
    var privateModeEnabled: Boolean? = null

    /**
     * Observable so bound button text updates in place; it starts as "Fix" and "Permissions
     * needed" until reassigned.
     */
    var primaryActionText = ObservableField<String>("Fix")
    var secondaryActionText = ObservableField<String>("Permissions needed")

    /**
     * Both checks need sharingLocation, which starts false and is not parcelled, so they read
     * false on a fresh or unparcelled item until a caller sets it.
     */
    val isKidsWatchLocationShared: Boolean
        get() {
            return this.thingType == "KIDSWATCH" && this.sharingLocation
        }

    val isPhoneLocationShared: Boolean
        get() {
            return this.thingType == "PHONE_LOCATION" && this.sharingLocation
        }

    /**
     * Yields a point only when both coordinates are present. For example, latitude 52.1 with a
     * null longitude gives null.
     */
    val latLng: LatLng? get() {
        return latitude?.let { lat ->
            longitude?.let { lng ->
                LatLng(lat, lng)
            }
        }
    }

    /** Directions can be asked for only to a known position. */
    val isNavigable: Boolean get() = latLng != null

    // Two items are equal when they show the same thing at the same time and position.
    override fun equals(other: Any?): Boolean {
        // Flags, battery level, name and all UI state are ignored, so two items that differ only
        // in battery level compare equal.
        return other is CombinedDashboardListItem && other.thingId == thingId && other.lastUpdatedAt == lastUpdatedAt && other.latitude == latitude && other.longitude == longitude
    }

    override fun hashCode(): Int {
        // Combines the same four fields as equals, so equal items hash alike, and a null field
        // contributes 0. These fields are vars, so reassigning them changes the hash of an item
        // already used as a set element or map key.
        var result = thingId.hashCode()
        result = 31 * result + (lastUpdatedAt?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Covers constructor fields only up to addressText; the last four and all body state are
        // omitted, and myPhoneLocation is printed under the label isMyPhoneLocation.
        return "CombinedDashboardListItem(avatarUrl=$avatarUrl, batteryLevel=$batteryLevel, flags=$flags, hardwareId=$hardwareId, lastUpdatedAt=$lastUpdatedAt, latitude=$latitude, longitude=$longitude, thingId=$thingId, thingName=$thingName, thingType=$thingType, lastUpdatedTime=$lastUpdatedTime, inviteId=$inviteId, joinedBy=$joinedBy, inviteMsisdn=$inviteMsisdn, deviceId=$deviceId, shouldAddKidHeader=$shouldAddKidHeader, shouldAddKidFooter=$shouldAddKidFooter, showEmptyPhoneLocation=$showEmptyPhoneLocation, isMyPhoneLocation=$myPhoneLocation, shouldDisplayLocation=$shouldDisplayLocation, showResendInviteButton=$showResendInviteButton, notSharingLocation=$notSharingLocation, addressText=$addressText)"
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatarUrl)
        parcel.writeInt(if (batteryLevel != null) 1 else 0)
        if (batteryLevel != null) parcel.writeInt(batteryLevel!!)
        // this.flags is required because the Int parameter named flags shadows the list property.
        // The size goes first so the reader knows how many names follow.
        parcel.writeInt(this.flags.size)
        this.flags.forEach {
            parcel.writeString(it.name)
        }
        parcel.writeString(hardwareId)
        parcel.writeInt(if (lastUpdatedAt != null) 1 else 0)
        if (lastUpdatedAt != null) parcel.writeLong(lastUpdatedAt!!)
        parcel.writeInt(if (latitude != null) 1 else 0)
        if (latitude != null) parcel.writeDouble(latitude!!)
        parcel.writeInt(if (longitude != null) 1 else 0)
        if (longitude != null) parcel.writeDouble(longitude!!)
        parcel.writeString(thingId)
        parcel.writeString(thingName)
        parcel.writeString(thingType)
        parcel.writeString(lastUpdatedTime)
        parcel.writeString(inviteId)
        parcel.writeString(joinedBy)
        parcel.writeString(inviteMsisdn)
        parcel.writeString(deviceId)
        parcel.writeInt(if (shouldAddKidHeader != null) 1 else 0)
        if (shouldAddKidHeader != null) parcel.writeInt(if (shouldAddKidHeader!!) 1 else 0)
        parcel.writeInt(if (shouldAddKidFooter != null) 1 else 0)
        if (shouldAddKidFooter != null) parcel.writeInt(if (shouldAddKidFooter!!) 1 else 0)
        parcel.writeInt(if (showEmptyPhoneLocation != null) 1 else 0)
        if (showEmptyPhoneLocation != null) parcel.writeInt(if (showEmptyPhoneLocation!!) 1 else 0)
        parcel.writeInt(if (myPhoneLocation != null) 1 else 0)
        if (myPhoneLocation != null) parcel.writeInt(if (myPhoneLocation!!) 1 else 0)
        parcel.writeInt(if (shouldDisplayLocation != null) 1 else 0)
        if (shouldDisplayLocation != null) parcel.writeInt(if (shouldDisplayLocation!!) 1 else 0)
        parcel.writeInt(if (showResendInviteButton != null) 1 else 0)
        if (showResendInviteButton != null) parcel.writeInt(if (showResendInviteButton!!) 1 else 0)
        parcel.writeInt(if (notSharingLocation != null) 1 else 0)
        if (notSharingLocation != null) parcel.writeInt(if (notSharingLocation!!) 1 else 0)
        parcel.writeString(addressText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CombinedDashboardListItem> {
            override fun createFromParcel(source: Parcel): CombinedDashboardListItem {
                return CombinedDashboardListItem(source)
            }

            override fun newArray(size: Int): Array<CombinedDashboardListItem?> {
                // The array's elements stay null until the caller fills them.
                return arrayOfNulls(size)
            }
        }
    }
}
