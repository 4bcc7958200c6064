package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents known wifi connections.
 *
 * @param id The id of the data point.
 * @param deviceId The id of the device providing the data.
 * @param hardwareId The hardware id of the device providing the data.
 * @param timestamp The time the data was created on the device.
 * @param updateDate The time the data was updated.
 * @param type The type of sensor that processed the data.
 * @param dataSource The source of the incoming data.
 */
public data class KnownAPs(
    public val id: String?,
    public val deviceId: String?,
    public val hardwareId: String?,
    public val timestamp: String?,
    public val updateDate: String?,
    public val type: Sensor.Type?,
    public val dataSource: DataSource?,
    public val accessPoints: List<AccessPoints>?,
) : Parcelable {
    /**
     * A list of known access points that a device is connected to.
     *
     * @param accessPointName The name of the access point.
     * @param connectionType The connection type.
     * @param signalStrength The strength of the connection.
     */
    public data class AccessPoints(
        public val accessPointName: String?,
        public val connectionType: String?,
        public val signalStrength: Int?,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            with(dest) {
                // writeString accepts null and readString returns it, so strings need no presence
                // flag.
                writeString(accessPointName)
                writeString(connectionType)
                // writeInt cannot carry null, so a 0/1 flag comes before the value: null writes
                // [0] and 42 writes [1, 42].
                if (signalStrength == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(signalStrength)
                }
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<AccessPoints> =
                object : Parcelable.Creator<AccessPoints> {
                    override fun createFromParcel(src: Parcel): AccessPoints =
                        with(src) {
                            AccessPoints(
                                readString(),
                                readString(),
                                if (readInt() == 0) {
                                    null
                                } else {
                                    readInt()
                                },
                            )
                        }

                    override fun newArray(size: Int): Array<AccessPoints?> = arrayOfNulls(size)
                }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        with(dest) {
            writeString(id)
            writeString(deviceId)
            writeString(hardwareId)
            writeString(timestamp)
            writeString(updateDate)

            // Unlike ErrorCodeSensor, type is nullable and a constructor value here, so it is
            // parceled by name behind a flag.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type.name)
            }

            if (dataSource == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(dataSource.name)
            }

            // The flag keeps a null list apart from an empty one: null writes [0], while an empty
            // list writes [1, 0].
            if (accessPoints == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(accessPoints.size)
                accessPoints.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<KnownAPs> =
            object : Parcelable.Creator<KnownAPs> {
                override fun createFromParcel(src: Parcel): KnownAPs =
                    with(src) {
                        // Reads must follow writeToParcel's order exactly, with the flag read
                        // before each optional value.
                        KnownAPs(
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            if (readInt() == 0) null else Sensor.Type.valueOf(readString()!!),
                            if (readInt() == 0) null else DataSource.valueOf(readString()!!),
                            if (readInt() == 0) {
                                null
                            } else {
                                readInt().let { count ->
                                    ArrayList<AccessPoints>(count).apply {
                                        for (i in 0 until count) {
                                            // Inside apply, this is the ArrayList, so this@with is
                                            // needed to name the source parcel.
                                            add(AccessPoints.CREATOR.createFromParcel(this@with))
                                        }
                                    }
                                }
                            },
                        )
                    }

                override fun newArray(size: Int): Array<KnownAPs?> = arrayOfNulls(size)
            }
    }
}
