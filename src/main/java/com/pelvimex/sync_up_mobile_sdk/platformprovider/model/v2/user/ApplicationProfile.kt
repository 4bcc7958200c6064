/*
 * Holds a user's application profile, with its two timestamps annotated for Gson's ISO-8601 date
 * adapter, and makes it Parcelable so it can be passed between Android components. writeToParcel
 * flattens the fields into a Parcel in a fixed sequence, and the CREATOR companion rebuilds the
 * object by reading that same sequence back, so the two must always change together. Each nullable
 * nested model is preceded by an int presence flag, the geolocation list by its count, and the
 * dates travel as serialized java.util.Date values.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import java.util.Date

/**
 * The parcel layout is fixed by the explicit write sequence below, not by this parameter order;
 * isPrimaryAccountHolder defaults to null so callers may omit it.
 */
data class ApplicationProfile(
    val userId: String,
    val preferences: Preferences,
    val notificationSnooze: NotificationSnooze?,
    val terms: Terms?,
    val icn: Terms?,
    val coppa: Terms?,
    val phoneLocationIcn: Terms?,
    val phoneLocationCoppa: Terms?,
    val mob: String?,
    val locationPermissions: LocationPermission?,
    val locale: Locale,
    val location: Location?,
    val geolocations: List<Geolocation>,
    @JsonAdapter(ISO8601DateAdapter::class)
    val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    val modifiedDateTime: Date?,
    val product: Product,
    val isPrimaryAccountHolder: Boolean? = null,
) : Parcelable {

    /**
     * CREATOR reads values by position, so inserting, removing or reordering any write here
     * without the matching change there shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        preferences.writeToParcel(parcel, flags)
        // Presence flag: 0 means null and nothing follows, while 1 means the nested object's own
        // fields follow; every optional model below repeats this pattern.
        if (notificationSnooze == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            notificationSnooze.writeToParcel(parcel, flags)
        }
        if (terms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            terms.writeToParcel(parcel, flags)
        }
        if (icn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icn.writeToParcel(parcel, flags)
        }
        if (coppa == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coppa.writeToParcel(parcel, flags)
        }
        if (phoneLocationIcn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            phoneLocationIcn.writeToParcel(parcel, flags)
        }
        if (phoneLocationCoppa == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            phoneLocationCoppa.writeToParcel(parcel, flags)
        }
        // mob is nullable but needs no flag, because writeString and readString carry a null
        // string themselves.
        parcel.writeString(mob)
        if (locationPermissions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            locationPermissions.writeToParcel(parcel, flags)
        }
        locale.writeToParcel(parcel, flags)
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        // The count comes first, then each element in order: two geolocations give 2 followed by
        // two Geolocation records, and an empty list writes only 0.
        parcel.writeInt(geolocations.size)
        geolocations.map { it.writeToParcel(parcel, flags) }
        // Dates are written as Serializable; a null modifiedDateTime is written as null and comes
        // back as null.
        parcel.writeSerializable(createdDateTime)
        parcel.writeSerializable(modifiedDateTime)
        // The product is stored by its name and restored with Product.valueOf, so a name the
        // reader does not recognise fails during unparcelling.
        parcel.writeString(product.name)
        // A nullable Boolean takes up to two ints: null writes 0 alone, true writes 1 then 1, and
        // false writes 1 then 0.
        if (isPrimaryAccountHolder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPrimaryAccountHolder) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android unparcels this type through its CREATOR field, which is why the companion carries
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<ApplicationProfile> {
        /**
         * Constructor arguments are evaluated left to right, so the reads follow the write order
         * exactly; userId and createdDateTime are forced non-null and fail if absent.
         */
        override fun createFromParcel(parcel: Parcel): ApplicationProfile {
            return ApplicationProfile(
                parcel.readString()!!,
                Preferences.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) NotificationSnooze.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Terms.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Terms.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Terms.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Terms.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Terms.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                if (parcel.readInt() != 0) LocationPermission.CREATOR.createFromParcel(parcel) else null,
                Locale.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null,
                mutableListOf<Geolocation>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        this.add(Geolocation.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date?,
                Product.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Every entry in the returned array starts as null.
         */
        override fun newArray(size: Int): Array<ApplicationProfile?> {
            return arrayOfNulls(size)
        }
    }

}
