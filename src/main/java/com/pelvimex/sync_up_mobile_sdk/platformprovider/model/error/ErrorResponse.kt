/*
 * Models an error response body that can be thrown as a Throwable and passed in a Parcel; its
 * timestamp is parsed by ISO8601DateAdapter. writeToParcel and CREATOR must handle the fields in
 * the same order, or reading will misalign every field after the first change.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class ErrorResponse(
    @JsonAdapter(ISO8601DateAdapter::class)
    val timestamp: Date,
    val path: String,
    val status: Int,
    val error: String,
    override val message: String,
    val requestId: String,
    val exception: String?,
    val trace: String?,
    val errorCodes: List<ErrorCode>,
    // Ideally we could give this a type.
    val additionalInformation: Any

): Throwable(), Parcelable {

    /**
     * Throws NoSuchElementException when errorCodes is empty; otherwise it gives the zero-padded
     * form, so domain 5 with service 7 gives "5007".
     */
    val lastErrorCode
        get() = errorCodes.last().toString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(timestamp)
        out.writeString(path)
        out.writeInt(status)
        out.writeString(error)
        out.writeString(message)
        out.writeString(requestId)
        out.writeString(exception)
        out.writeString(trace)
        // The count comes first so that createFromParcel knows how many ErrorCode entries to read
        // before additionalInformation.
        out.writeInt(errorCodes.size)
        for (item in errorCodes) {
            item.writeToParcel(out, flags)
        }
        // Parcel.writeValue accepts only types that Parcel supports and throws for any other type.
        out.writeValue(additionalInformation)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorResponse> {
            override fun createFromParcel(parcel: Parcel): ErrorResponse {
                val _timestamp = parcel.readSerializable() as Date
                val _path = parcel.readString()
                val _status = parcel.readInt()
                val _error = parcel.readString()
                val _message = parcel.readString()
                val _requestId = parcel.readString()
                val _exception = parcel.readString()
                val _trace = parcel.readString()
                // Presizes the list with the stored count and reads each entry with
                // ErrorCode.CREATOR, matching the writing loop.
                val errorCodesSize = parcel.readInt()
                val _errorCodes = ArrayList<ErrorCode>(errorCodesSize)
                for (i in 0 until errorCodesSize) {
                    _errorCodes.add(ErrorCode.CREATOR.createFromParcel(parcel))
                }
                val info = parcel.readValue(ErrorResponse::class.java.classLoader)

                // Only exception and trace may come back null; the !! on the other fields throws
                // NullPointerException if a string or the info value is missing.
                return ErrorResponse(
                    _timestamp,
                    _path!!,
                    _status,
                    _error!!,
                    _message!!,
                    _requestId!!,
                    _exception,
                    _trace,
                    _errorCodes,
                    info!!
                )
            }

            override fun newArray(size: Int): Array<ErrorResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
