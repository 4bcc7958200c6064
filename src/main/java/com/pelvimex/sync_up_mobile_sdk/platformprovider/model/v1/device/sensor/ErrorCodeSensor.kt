/*
 * Holds an error-code sensor reading and lets it be serialized as JSON through Gson, with the
 * ISO8601DateAdapter on each date, or flattened into an Android Parcel. The identifying strings,
 * three dates, data source and a list of Result entries travel together. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order. The Result list is
 * written as a count followed by each entry's own writeToParcel output, and it is rebuilt through
 * Result.CREATOR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.DeviceSensor.ErrorCode
import java.util.Date

/**
 * Represents details about data processed by the [Sensor.Type.ERRORCODE] sensor.
 */
public data class ErrorCodeSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,
    @JsonAdapter(ISO8601DateAdapter::class)
    public val time: Date,
    public val errorCodes: List<Result>,
) : Sensor(), Parcelable {
    /**
     * Fixed to ERRORCODE and not a constructor parameter, so it is never parceled and is set again
     * on each construction.
     */
    override val type: Sensor.Type = Sensor.Type.ERRORCODE

    /**
     * Represents the result returned by processing the data through the ERRORCODE sensor.
     *
     * @param errorCode The [ErrorCode] returned.
     * @param time The time the result was collected.
     * @param rawErrorCode The unprocessed error code as returned by a device.
     */
    public data class Result(
        public val errorCode: ErrorCode,
        @JsonAdapter(ISO8601DateAdapter::class)
        public val time: Date,
        public val rawErrorCode: Int,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            // Stores the enum by name, so ErrorCode.valueOf on read throws
            // IllegalArgumentException if that name no longer exists.
            parcel.writeString(errorCode.name)
            parcel.writeSerializable(time)
            parcel.writeInt(rawErrorCode)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Result> =
                object : Parcelable.Creator<Result> {
                    // Reads the name, then the Date, then the Int, which is exactly the order
                    // writeToParcel wrote them; any other order would misread the Parcel.
                    override fun createFromParcel(parcel: Parcel) =
                        Result(
                            ErrorCode.valueOf(parcel.readString()!!),
                            parcel.readSerializable() as Date,
                            parcel.readInt(),
                        )

                    override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
                }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(id)
        parcel.writeString(deviceId)
        parcel.writeString(hardwareId)
        parcel.writeSerializable(timestamp)
        parcel.writeSerializable(updateDate)
        // Stored by name and restored with DataSource.valueOf, which fails on an unknown name.
        parcel.writeString(dataSource.name)
        parcel.writeSerializable(time)
        // The count comes first so the reader knows how many Results follow; for example, two
        // results write 2 and then two name/date/int groups.
        parcel.writeInt(errorCodes.size)
        errorCodes.forEach { it.writeToParcel(parcel, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ErrorCodeSensor> =
            object : Parcelable.Creator<ErrorCodeSensor> {
                // Each read mirrors the order used in writeToParcel; a null string read here makes
                // the `!!` throw NullPointerException.
                override fun createFromParcel(parcel: Parcel) =
                    ErrorCodeSensor(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        DataSource.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as Date,
                        parcel.readInt().let { count ->
                            ArrayList<Result>(count).apply {
                                // There is no per-item length marker, so each Result must read
                                // exactly what it wrote for the next item to line up.
                                for (i in 0 until count) {
                                    add(Result.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                    )

                override fun newArray(size: Int): Array<ErrorCodeSensor?> = arrayOfNulls(size)
            }
    }
}
