/*
 * Moves a telemetry record, with an optional nested location reading, across Android Parcel
 * boundaries, and exposes its values only through getters. Each class writes its fields in a fixed
 * order in writeToParcel, and its CREATOR reads them back in that same order, so the two must
 * change together. Nullable numbers and the nested object are preceded by an int flag, 1 for
 * present and 0 for null. Strings go straight through writeString, which records null itself.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.telemetry

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

/**
 * As a data class, its equals, hashCode and toString cover all three constructor fields, including
 * the nested LocationTelemetry.
 */
data class TelemetryPayload(
    private val d2cType: String?,
    private val locationTelemetry: LocationTelemetry?,
    private val eventNumber: Int?,
) : Parcelable {

    fun getD2cType(): String? {
        return d2cType
    }

    fun getEventNumber(): Int? {
        return eventNumber
    }

    fun getLocationTelemetry(): LocationTelemetry? {
        return locationTelemetry
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is d2cType, then a flag and the location fields, then a flag and the event
     * number; for example, a null location with eventNumber 5 writes the string, then 0, then 1,
     * then 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(d2cType)
        // also returns the non-null receiver, so the elvis run branch writes the 0 flag only when
        // the field itself is null.
        this.locationTelemetry?.also { lt ->
            parcel.writeInt(1)
            // The nested fields are written inline with no header of their own, which is why the
            // reader calls LocationTelemetry.CREATOR directly at this position.
            lt.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        this.eventNumber?.also { evt ->
            parcel.writeInt(1)
            parcel.writeInt(evt)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    data class LocationTelemetry(
        private val accuracy: Int?,
        private val altitude: Double?,
        private val latitude: Double?,
        private val longitude: Double?,
        private val source: String?,
        private val speed: Double?,
        private val timestamp: Long?,
    ) : Parcelable {

        fun getAccuracy(): Int? {
            return accuracy
        }

        fun getAltitude(): Double? {
            return altitude
        }

        fun getLatitude(): Double? {
            return latitude
        }

        fun getLongitude(): Double? {
            return longitude
        }

        fun getSource(): String? {
            return source
        }

        fun getSpeed(): Double? {
            return speed
        }

        fun getTimestamp(): Long? {
            return timestamp
        }

        override fun describeContents(): Int {
            return 0
        }

        // Each nullable number is preceded by a presence flag (1 = present, 0 = null)
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            this.accuracy?.also { value ->
                parcel.writeInt(1)
                parcel.writeInt(value)
            } ?: run {
                parcel.writeInt(0)
            }
            this.altitude?.also { value ->
                parcel.writeInt(1)
                parcel.writeDouble(value)
            } ?: run {
                parcel.writeInt(0)
            }
            this.latitude?.also { value ->
                parcel.writeInt(1)
                parcel.writeDouble(value)
            } ?: run {
                parcel.writeInt(0)
            }
            this.longitude?.also { value ->
                parcel.writeInt(1)
                parcel.writeDouble(value)
            } ?: run {
                parcel.writeInt(0)
            }
            // source takes no flag because writeString encodes null itself, and readString gives
            // it back as null.
            parcel.writeString(source)
            this.speed?.also { value ->
                parcel.writeInt(1)
                parcel.writeDouble(value)
            } ?: run {
                parcel.writeInt(0)
            }
            this.timestamp?.also { value ->
                parcel.writeInt(1)
                parcel.writeLong(value)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Creator<LocationTelemetry> = object : Creator<LocationTelemetry> {
                override fun createFromParcel(parcel: Parcel): LocationTelemetry {
                    // Arguments are evaluated left to right, so each flag read is followed at once
                    // by its value read, matching writeToParcel field by field; a flag of 0 reads
                    // nothing more and yields null.
                    return LocationTelemetry(
                        if (parcel.readInt() != 0) {
                            parcel.readInt()
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            parcel.readDouble()
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            parcel.readDouble()
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            parcel.readDouble()
                        } else {
                            null
                        },
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            parcel.readDouble()
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            parcel.readLong()
                        } else {
                            null
                        },
                    )
                }

                // Only allocates an array of nulls of the requested size for Parcelable array
                // reads.
                override fun newArray(size: Int): Array<LocationTelemetry?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<TelemetryPayload> = object : Creator<TelemetryPayload> {
            override fun createFromParcel(parcel: Parcel): TelemetryPayload {
                // Reads d2cType, then a flag and the inline location, then a flag and the event
                // number, in the exact order writeToParcel used; any mismatch shifts every later
                // read.
                return TelemetryPayload(
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        LocationTelemetry.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                )
            }

            override fun newArray(size: Int): Array<TelemetryPayload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
