/*
 * Holds the SOS state with an optional change time and writes both to and from an Android Parcel.
 * The mode uses a presence flag plus its name, and the time uses a nullable string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable

data class SosMode(

    val mode: State? = State.INACTIVE,

    val modifiedDateTime: String? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        mode?.let { isNotNull ->
            out.writeInt(1)
            // The state is written by name so that createFromParcel can rebuild it with valueOf.
            out.writeString(isNotNull.name)
        } ?: also {
            out.writeInt(0)
        }
        // No flag is needed here, because writeString accepts null and readString returns it.
        out.writeString(modifiedDateTime)
    }

    /** Whether the watch is in SOS mode. */
    enum class State { ACTIVE, INACTIVE }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SosMode> {
            // A parcel with a 0 flag gives a mode of null, not the INACTIVE constructor default.
            override fun createFromParcel(parcel: Parcel): SosMode = SosMode(
                parcel.readInt().let { isNotNull -> if (isNotNull == 0) null else State.valueOf(parcel.readString()!!) },
                parcel.readString()
            )

            override fun newArray(size: Int): Array<SosMode?> = arrayOfNulls<SosMode>(size)
        }
    }
}
