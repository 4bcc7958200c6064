/*
 * Models one WLAN scan reading from a device as a Sensor that Gson can read from JSON and that can
 * cross Android process boundaries as a Parcelable. The two date fields go through
 * ISO8601DateAdapter when parsed from JSON. In a Parcel they are stored as Serializable objects.
 * writeToParcel and the CREATOR companion must read and write fields in the same order, and nested
 * Result entries use that same pairing. For example, two results are written as the int 2 followed
 * by rssi, bssid and channel for each entry.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class WlanSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,
    val results: List<Result>
): Sensor(), Parcelable {
    /**
     * Fixed for every instance and never written to the Parcel; createFromParcel gets WLAN back
     * from this initializer.
     */
    override val type: Sensor.Type = Sensor.Type.WLAN

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the contract that createFromParcel reads back, so reordering, adding
     * or removing a write needs the same change there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(deviceId)
        out.writeString(hardwareId)
        out.writeSerializable(timestamp)
        out.writeSerializable(updateDate)
        // The enum is stored by its name; DataSource.valueOf on read throws
        // IllegalArgumentException if the name is not a current constant.
        out.writeString(dataSource.name)

        // The count comes before the entries so the reader knows how many Result records to read.
        out.writeInt(results.size)
        for (result in results) {
            // Each Result is written inline without a class name, so the reader must call
            // Result.createFromParcel directly, not readParcelable.
            result.writeToParcel(out, flags)
        }
    }

    /**
     * The result part of the list of Wlan Sensors.
     * @param rssi The Received signal strength indication
     * @param bssid The mac address of the WLAN access point
     * @param channel The WLAN channel
     */
    data class Result(
        val rssi: Int,
        val bssid: String,
        val channel: Int
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(rssi)
            out.writeString(bssid)
            out.writeInt(channel)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * expects.
         */
        companion object CREATOR: Parcelable.Creator<Result> {
            override fun createFromParcel(`in`: Parcel?): Result {
                return Result(
                    `in`!!.readInt(),
                    `in`.readString()!!,
                    `in`.readInt()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and a null string or Parcel
     * throws a NullPointerException through the !! operators.
     */
    companion object CREATOR: Parcelable.Creator<WlanSensor> {
        override fun createFromParcel(`in`: Parcel?): WlanSensor {
            val id = `in`!!.readString()!!
            val deviceId = `in`.readString()!!
            val hardwareId = `in`.readString()!!
            val timeStamp = `in`.readSerializable() as Date
            val updateDate = `in`.readSerializable() as Date
            val dataSource = `in`.readString()!!
            val dSource = DataSource.valueOf(dataSource)
            val size = `in`.readInt()

            // The list is sized from the count just read, then filled by reading that many Result
            // records in a row.
            val results: ArrayList<Result> = ArrayList(size)
            for (i in 0 until size) {
                results.add(Result.createFromParcel(`in`))
            }

            return WlanSensor(id, deviceId, hardwareId, timeStamp, updateDate, dSource, results)
        }

        override fun newArray(size: Int): Array<WlanSensor?> {
            return arrayOfNulls(size)
        }
    }
}
