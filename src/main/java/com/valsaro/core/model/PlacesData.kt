package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class PlacesData(
    val id: String,
    private val groupId: String,
    var name: String?,
    var placeName: String?,
    var address: String?,
    var latLng: LatLng,
    var radius: Double,
    var zoomLevel: Double?,
    var isEnabledForMember: Boolean = false,
    var groupNotificationList: List<GroupMemberData> = emptyList()
) : Parcelable {

    override fun describeContents() = 0

    /**
     * createFromParcel reads in this exact order, so writes must stay in step with it field for
     * field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            // groupId is private but is still parceled, so it survives the round trip.
            writeString(groupId)
            writeString(name)
            writeString(placeName)
            writeString(address)
            writeParcelable(latLng, flags)
            writeDouble(radius)
            // A non-null zoomLevel writes 1 and then the double, while null writes a lone 0.
            // radius needs no flag because it is non-nullable.
            zoomLevel?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            // Stored as an int. The reader treats any nonzero value as true.
            writeInt(if(isEnabledForMember) 1 else 0)
            // The size comes first and then each member in order. The reader builds exactly that
            // many entries.
            writeInt(groupNotificationList.size)
            for(groupMemberData in groupNotificationList) {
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
                    placeName = readString(),
                    address = readString(),
                    latLng = readParcelable<LatLng>(PlacesData::class.java.classLoader)!!,
                    radius = readDouble(),
                    zoomLevel = if(readInt() == 0) null else readDouble(),
                    isEnabledForMember = readInt() != 0,
                    groupNotificationList = MutableList(readInt()) {
                        GroupMemberData.CREATOR.createFromParcel(this)
                    }
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<PlacesData>(size)
    }
}
