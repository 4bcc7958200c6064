/*
 * Describes a place within a group: a centre LatLng, a radius, an optional zoom level and the
 * members it applies to. It is passed through an Android Parcel, where writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. The nullable zoom uses a presence flag,
 * and members go out as a count followed by each GroupMemberData. metersPerPixel is declared
 * outside the constructor, so it is not parceled and not part of equals or copy.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class PlacesData(
    val id: String,
    private val groupId: String,
    var name: String?,
    var addressName: String?,
    var address: String?,
    var location: LatLng,
    var radius: Double,
    var displayZoomLevel: Double?,
    var isEnabledForMember: Boolean = false,
    var members: List<GroupMemberData> = emptyList()
) : Parcelable {
    /**
     * Not parceled, so this reads 0.0 again after unparceling until it is set.
     */
    var metersPerPixel: Double = 0.0

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(groupId)
            writeString(name)
            writeString(addressName)
            writeString(address)
            // The reader applies !! to this value, which matches the non-null location property.
            writeParcelable(location, flags)
            writeDouble(radius)
            // A non-null displayZoomLevel writes 1 and then the double, while null writes a lone 0.
            // radius needs no flag because it is non-nullable.
            displayZoomLevel?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            writeInt(if(isEnabledForMember) 1 else 0)
            // The count lets the reader call MutableList(readInt()) and decode exactly that many
            // GroupMemberData entries.
            writeInt(members.size)
            for(groupMemberData in members) {
                groupMemberData.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PlacesData> {
        override fun createFromParcel(parcel: Parcel): PlacesData {
            parcel.run {
                return PlacesData(
                    id = readString()!!,
                    groupId = readString()!!,
                    name = readString(),
                    addressName = readString(),
                    address = readString(),
                    location = readParcelable<LatLng>(PlacesData::class.java.classLoader)!!,
                    radius = readDouble(),
                    displayZoomLevel = if(readInt() == 0) null else readDouble(),
                    isEnabledForMember = readInt() != 0,
                    members = MutableList(readInt()) {
                        // Each member reads its own fields from the shared parcel position, so
                        // GroupMemberData's writer and reader must also stay in step.
                        GroupMemberData.CREATOR.createFromParcel(this)
                    }
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<PlacesData>(size)
    }
}
