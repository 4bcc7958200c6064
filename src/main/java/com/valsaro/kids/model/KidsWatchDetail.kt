/*
 * Holds one watch's reported state (identity, sensor readings, live tracking, offline status,
 * boundaries, rate settings and dates) and carries it between Android components as a Parcelable.
 * The mode helpers read the mutable liveTracking field to tell live, normal and awaiting-report
 * states apart, and isLocationStale adds a time check on top of the awaiting state. writeToParcel
 * and KidsWatchDetailCreator.createFromParcel form a single protocol: the reader must take the
 * exact values, in the exact order and types, that the writer produced. Any property that is
 * added, removed or reordered must change in both. equals and hashCode cover every constructor
 * property, while toString prints only an identity hash.
 */
package com.valsaro.kids.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OfflineReason
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedTerms
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid.LocationRateProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid.LocationRateType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import com.valsaro.kids.model.SensorData.BatteryStatus
import com.valsaro.kids.model.SensorData.LocationSensor
import java.util.ArrayList
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Seconds

data class KidsWatchDetail(
        @Expose val name: String?,
        @Expose val id: String,
        @Expose val model: String?,
        @Expose val version: String?,
        @Expose val msisdn: String?,
        @Expose val locationSensor: LocationSensor?,
        @Expose val signalStrength: Int?,
        @Expose val batteryStatus: BatteryStatus,
        @Expose val stepCount: Int?,
        @Expose val calories: Int?,
        @Expose val heartRate: Int?,
        @Expose val active: Boolean,
        @Expose var liveTracking: LiveTrackingData?,
        @Expose val address: String?,
        @Expose val nickname: String?,
        @Expose val virtualBoundaries: List<VirtualBoundary>?,
        @Expose val onboardingStatus: DeviceOnboardingStatus?,
        @Expose val lastUpdated: Date?,
        @Expose var goals: ActivityGoals?,
        @Expose val offline: Boolean,
        @Expose val offlineReason: OfflineReason?,
        @Expose val enabled: Boolean?,
        @Expose val note: String?,
        @Expose val activatedDate: Date?,
        @Expose val acceptedTerms: AcceptedTerms?,
        @Expose val locationRateType: LocationRateType?,
        @Expose val locationRateInterval: Long,
        @Expose val locationRateProfile: LocationRateProfile,
        @Expose val onBoardingDateTime: Date,
        @Expose val sharingEnabled: Boolean,
        @Expose val lastLocationDate: Date?,
        @Expose val imageUrl: String?,
        @Expose val serialNumber: String?,
        @Expose val lastSyncDate: Date?,
        @Expose val endDate: Date?,
        @Expose val distance: Double?,
        @Expose val isVideoCallingEnabled: Boolean,
        @Expose val tag: String?
) : Parcelable {

    // These are the three results of getOfflineState, which folds the offline flag and
    // offlineReason into a single value.
    enum class OfflineState {
        NORMAL,
        OFFLINE,
        AIRPLANE_MODE
    }

    // True only while the watch is awaited and more than staleThreshold seconds have passed since
    // liveTracking.startedAt. With a threshold of 60, a start 90 seconds ago gives 90 > 60 and
    // returns true. Exactly 60 seconds gives false, because isGreaterThan is strict. When the mode
    // is anything else, the && short-circuits and the elapsed time is never computed.
    fun isLocationStale(staleThreshold: Int): Boolean {
        val now = DateTime.now()

        return isWaitingForDeviceToReport() &&
                Seconds.secondsBetween(DateTime(liveTracking?.startedAt), now).isGreaterThan(Seconds.seconds(staleThreshold))
    }

    // Live tracking is on from the request until it ends: while the watch reports live and while it is awaited.
    val isLiveTracking: Boolean
        get() = isLiveMode() || isWaitingForDeviceToReport()

    // The three mode checks all compare against a nullable mode, so a null liveTracking makes each
    // of them false rather than throwing.
    fun isLiveMode(): Boolean {
        return liveTracking?.mode == LiveTrackingData.Mode.LIVE
    }

    fun isNormalMode(): Boolean {
        return liveTracking?.mode == LiveTrackingData.Mode.NORMAL
    }

    // isLocationStale and isLiveTracking both depend on this check, so this waiting mode counts as
    // live tracking even before the watch reports.
    fun isWaitingForDeviceToReport(): Boolean {
        return liveTracking?.mode == LiveTrackingData.Mode.WAITING_FOR_DEVICE_TO_REPORT_LIVE
    }

    // offlineReason is consulted only when offline is true. offline=true with AIRPLANE_MODE gives
    // AIRPLANE_MODE, offline=true with a null or other reason gives OFFLINE, and offline=false
    // gives NORMAL whatever the reason holds.
    fun getOfflineState(): OfflineState {
        return when {
            offline -> when (offlineReason) {
                OfflineReason.AIRPLANE_MODE -> OfflineState.AIRPLANE_MODE
                else -> OfflineState.OFFLINE
            }
            else -> OfflineState.NORMAL
        }
    }

    override fun toString(): String {
        // The result holds no field values, so two instances that are equal can still print
        // different strings.
        return System.identityHashCode(this).toString()
    }

    // Returning 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order defines the wire format, and createFromParcel reads back in this same
        // sequence.
        with(parcel) {
            // writeString accepts null for the nullable strings. For id, the property type
            // guarantees a value, which the reader's !! relies on.
            writeString(name)
            writeString(id)
            writeString(model)
            writeString(version)
            writeString(msisdn)
            if (locationSensor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested object appends its own fields right after the flag, and
                // LocationSensor.CREATOR reads them back at the same position.
                locationSensor.writeToParcel(parcel, flags)
            }
            if (signalStrength == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(signalStrength)
            }
            // The enum travels as its name and is restored with valueOf, so renaming a constant
            // breaks reading of parcels written with the old name.
            writeString(batteryStatus.name)

            if (stepCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(stepCount)
            }

            if (calories == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(calories)
            }

            if (heartRate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(heartRate)
            }

            // Non-null Booleans are written as 1 or 0 with no flag, and the reader treats any
            // non-zero value as true.
            writeInt(if (active) 1 else 0)

            if (liveTracking == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The safe call is needed because liveTracking is a var, which Kotlin cannot
                // smart-cast after the null check.
                liveTracking?.writeToParcel(parcel, flags)
            }

            writeString(address)
            writeString(nickname)
            if (virtualBoundaries == null) {
                writeInt(0)
            } else {
                writeInt(1)

                // The count precedes the items so the reader knows how many VirtualBoundary
                // records to consume. An empty list writes flag 1 and count 0, which stays
                // distinct from null.
                writeInt(virtualBoundaries.size)

                for (virtualBoundary in virtualBoundaries) {
                    virtualBoundary.writeToParcel(this, flags)
                }
            }
            if (onboardingStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(onboardingStatus.name)
            }
            // Dates go through writeSerializable, which accepts null on its own, so these nullable
            // fields need no flag.
            writeSerializable(lastUpdated)
            // writeParcelable records null by itself, so goals and acceptedTerms also go without a
            // flag.
            writeParcelable(goals, flags)
            writeInt(if (offline) 1 else 0)
            if (offlineReason == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(offlineReason.name)
            }

            if (enabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nullable Boolean uses two ints: a presence flag, then 1 or 0 for the value.
                writeInt(if (enabled) 1 else 0)
            }

            writeString(note)
            writeSerializable(activatedDate)
            writeParcelable(acceptedTerms, flags)

            if (locationRateType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(locationRateType.name)
            }

            // Written as a raw long, and createFromParcel reads it with readLong at the same
            // position.
            writeLong(locationRateInterval)

            writeString(locationRateProfile.name)
            writeSerializable(onBoardingDateTime)
            writeInt(if (sharingEnabled) 1 else 0)
            writeSerializable(lastLocationDate)
            writeString(imageUrl)
            writeString(serialNumber)
            writeSerializable(lastSyncDate)
            writeSerializable(endDate)
            if (distance == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // writeDouble keeps the full value, paired with readDouble after the same flag.
                writeDouble(distance)
            }
            writeInt(if (isVideoCallingEnabled) 1 else 0)
            writeString(tag)
        }
    }

    // Properties are compared in constructor order and the first difference returns false.
    // Nullable values compare equal when both are null.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KidsWatchDetail) return false

        if (name != other.name) return false
        if (id != other.id) return false
        if (model != other.model) return false
        if (version != other.version) return false
        if (msisdn != other.msisdn) return false
        if (locationSensor != other.locationSensor) return false
        if (signalStrength != other.signalStrength) return false
        if (batteryStatus != other.batteryStatus) return false
        if (stepCount != other.stepCount) return false
        if (calories != other.calories) return false
        if (heartRate != other.heartRate) return false
        if (active != other.active) return false
        if (liveTracking != other.liveTracking) return false
        if (address != other.address) return false
        if (nickname != other.nickname) return false
        if (virtualBoundaries != other.virtualBoundaries) return false
        if (onboardingStatus != other.onboardingStatus) return false
        if (lastUpdated != other.lastUpdated) return false
        if (goals != other.goals) return false
        if (offline != other.offline) return false
        if (offlineReason != other.offlineReason) return false
        if (enabled != other.enabled) return false
        if (note != other.note) return false
        if (activatedDate != other.activatedDate) return false
        if (acceptedTerms != other.acceptedTerms) return false
        if (locationRateType != other.locationRateType) return false
        if (locationRateInterval != other.locationRateInterval) return false
        if (locationRateProfile != other.locationRateProfile) return false
        if (onBoardingDateTime != other.onBoardingDateTime) return false
        if (sharingEnabled != other.sharingEnabled) return false
        if (lastLocationDate != other.lastLocationDate) return false
        if (imageUrl != other.imageUrl) return false
        if (serialNumber != other.serialNumber) return false
        if (lastSyncDate != other.lastSyncDate) return false
        if (endDate != other.endDate) return false
        if (distance != other.distance) return false
        if (isVideoCallingEnabled != other.isVideoCallingEnabled) return false
        if (tag != other.tag) return false

        return true
    }

    // Each step multiplies by 31 and adds the next property's hash, with 0 for null and 1 or 0 for
    // Booleans. With name null and id "a", result starts at 0 and then becomes 31*0+97 = 97. It
    // uses the same properties as equals, so equal objects hash the same.
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (msisdn?.hashCode() ?: 0)
        result = 31 * result + (locationSensor?.hashCode() ?: 0)
        result = 31 * result + (signalStrength?.hashCode() ?: 0)
        result = 31 * result + batteryStatus.hashCode()
        result = 31 * result + (stepCount?.hashCode() ?: 0)
        result = 31 * result + (calories?.hashCode() ?: 0)
        result = 31 * result + (heartRate?.hashCode() ?: 0)
        result = 31 * result + (if (active) 1 else 0)
        result = 31 * result + (liveTracking?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (virtualBoundaries?.hashCode() ?: 0)
        result = 31 * result + (onboardingStatus?.hashCode() ?: 0)
        result = 31 * result + (lastUpdated?.hashCode() ?: 0)
        result = 31 * result + (goals?.hashCode() ?: 0)
        result = 31 * result + (if (offline) 1 else 0)
        result = 31 * result + (offlineReason?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (activatedDate?.hashCode() ?: 0)
        result = 31 * result + (acceptedTerms?.hashCode() ?: 0)
        result = 31 * result + (locationRateType?.hashCode() ?: 0)
        result = 31 * result + locationRateInterval.hashCode()
        result = 31 * result + locationRateProfile.hashCode()
        result = 31 * result + onBoardingDateTime.hashCode()
        result = 31 * result + (if (sharingEnabled) 1 else 0)
        result = 31 * result + (lastLocationDate?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + (lastSyncDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (if (isVideoCallingEnabled) 1 else 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KidsWatchDetail> = KidsWatchDetailCreator()
    }

    class KidsWatchDetailCreator : Parcelable.Creator<KidsWatchDetail> {
        /**
         * arrayOfNulls fills the array with nulls, which the parcel machinery then populates.
         */
        override fun newArray(size: Int): Array<KidsWatchDetail?> {
            return arrayOfNulls(size)
        }

        /**
         * Every read must mirror writeToParcel step by step, because a single extra or missing
         * read shifts all later values.
         */
        override fun createFromParcel(parcel: Parcel): KidsWatchDetail {

            val name = parcel.readString()
            // The !! throws if the parcel holds null here. The writer always supplies a value
            // because id is non-null.
            val id = parcel.readString()!!
            val model = parcel.readString()
            val version = parcel.readString()
            val msisdn = parcel.readString()

            // A flag of 0 means null. Any other flag means the writer put a nested object right
            // after it.
            val locationSensor: LocationSensor? = if (parcel.readInt() == 0) {
                null
            } else {
                LocationSensor.CREATOR.createFromParcel(parcel)
            }

            val signalStrength: Int? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            // valueOf throws IllegalArgumentException when the stored name matches no
            // BatteryStatus constant.
            val batteryStatus = BatteryStatus.valueOf(parcel.readString()!!)

            val stepCount: Int? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val calories: Int? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val heartRate: Int? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val active = parcel.readInt() != 0

            val liveTracking: LiveTrackingData? = if (parcel.readInt() == 0) {
                null
            } else {
                LiveTrackingData.CREATOR.createFromParcel(parcel)
            }

            val address = parcel.readString()
            val nickname = parcel.readString()

            val virtualBoundaries: ArrayList<VirtualBoundary>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is created with the count already read as its capacity, then filled by
                // reading exactly that many records.
                val boundaries = ArrayList<VirtualBoundary>(size)
                for (i in 0 until size) {
                    val readFromParcel = VirtualBoundary.CREATOR.createFromParcel(parcel)
                    boundaries.add(readFromParcel)
                }

                boundaries
            }

            val onboardingStatus: DeviceOnboardingStatus? = if (parcel.readInt() == 0) {
                null
            } else {
                DeviceOnboardingStatus.valueOf(parcel.readString()!!)
            }

            // as? turns the null that readSerializable returns for a missing date into a null
            // Date.
            val lastUpdated = parcel.readSerializable() as? Date

            // Passing this class's loader lets readParcelable resolve the app's classes when it
            // rebuilds the object.
            val goals = parcel.readParcelable<ActivityGoals>(KidsWatchDetail::class.java.classLoader)

            val offline = parcel.readInt() != 0

            val offlineReason: OfflineReason? = if (parcel.readInt() == 0) {
                null
            } else {
                OfflineReason.valueOf(parcel.readString()!!)
            }

            val enabled: Boolean? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            val note = parcel.readString()

            val activatedDate = parcel.readSerializable() as? Date

            val acceptedTerms = parcel.readParcelable<AcceptedTerms>(KidsWatchDetail::class.java.classLoader)

            val locationRateType: LocationRateType? = if (parcel.readInt() == 0) {
                null
            } else {
                LocationRateType.valueOf(parcel.readString()!!)
            }

            val locationRateInterval = parcel.readLong()

            val locationRateProfile = LocationRateProfile.valueOf(parcel.readString()!!)

            // A plain cast is used because onBoardingDateTime is non-null, so the writer always
            // stored a Date here.
            val onBoardingDateTime = parcel.readSerializable() as Date

            val sharingEnabled = parcel.readInt() != 0

            val lastLocationDate = parcel.readSerializable() as? Date

            val imageUrl = parcel.readString()

            val serialNumber = parcel.readString()

            val lastSyncDate = parcel.readSerializable() as? Date

            val endDate = parcel.readSerializable() as? Date

            val distance: Double? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }

            // This flag matches the isVideoCallingEnabled write and is passed into that
            // constructor position.
            val tracking = parcel.readInt() != 0

            val tag = parcel.readString()

            // Arguments follow constructor order, so they must move with any change to the
            // property list.
            return KidsWatchDetail(name,
                    id,
                    model,
                    version,
                    msisdn,
                    locationSensor,
                    signalStrength,
                    batteryStatus,
                    stepCount,
                    calories,
                    heartRate,
                    active,
                    liveTracking,
                    address,
                    nickname,
                    virtualBoundaries,
                    onboardingStatus,
                    lastUpdated,
                    goals,
                    offline,
                    offlineReason,
                    enabled,
                    note,
                    activatedDate,
                    acceptedTerms,
                    locationRateType,
                    locationRateInterval,
                    locationRateProfile,
                    onBoardingDateTime,
                    sharingEnabled,
                    lastLocationDate,
                    imageUrl,
                    serialNumber,
                    lastSyncDate,
                    endDate,
                    distance,
                    tracking,
                    tag)
        }

    }
}
