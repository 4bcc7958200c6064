/*
 * Holds an error body returned by the server and lets it travel between Android components as a
 * Parcelable. parseError builds an instance from a Retrofit HttpException by reading the error
 * body as JSON with Gson. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order. Lists and maps are written with their size first, and each nullable
 * field is written with an int flag first, 0 for null and 1 for present.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error

import android.os.Parcel
import android.os.Parcelable
import logging.Logger
import com.google.gson.Gson
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import retrofit2.HttpException

data class ErrorResponse(
    @JsonAdapter(ISO8601DateAdapter::class)
    val timestamp : Date,
    val path : String,
    val status : Int,
    val error : String,
    val message : String,
    val requestId : String,
    val exception : String,
    val trace : String,
    val errorCodes : List<ErrorCode>,
    val additionalInformation : HashMap<String, Any?>,
    val httpStatusCode : Int? = null,
    val customStatusCodes : List<Int>? = null,
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponse> = object : Parcelable.Creator<ErrorResponse> {

            override fun createFromParcel(parcel: Parcel): ErrorResponse {
                // The reads follow writeToParcel's write order one for one, so reordering either
                // side shifts every later value into the wrong field.
                return ErrorResponse(
                    parcel.readSerializable() as Date,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ArrayList<ErrorCode>().apply {
                        // The count is read first, then each ErrorCode is rebuilt by its own
                        // creator from the same parcel position.
                        repeat(parcel.readInt()) {
                            add(
                                ErrorCode.CREATOR.createFromParcel(parcel)
                            )
                        }
                    },
                    parcel.readInt().let { count ->
                        HashMap<String, Any?>(count).apply {
                            repeat(count) {
                                // Values come back through readValue using this class's loader, so
                                // they must be types that writeValue can write.
                                put(parcel.readString()!!, parcel.readValue(ErrorResponse::class.java.classLoader))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt().let { count ->
                            ArrayList<Int>(count).apply {
                                repeat(count) {
                                    add(parcel.readInt())
                                }
                            }
                        }
                    }
                )
            }

            override fun newArray(size : Int): Array<ErrorResponse?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null for any throwable that is not an HttpException. It also returns null when
         * JSON parsing throws, after logging the exception.
         */
        fun parseError(throwable : Throwable) : ErrorResponse? {
            if (throwable is HttpException) {
                return try {
                    Gson().fromJson(
                        throwable.response()?.errorBody()?.charStream(),
                        ErrorResponse::class.java
                    )
                } catch (e : Exception) {
                    Logger.e(e)
                    null
                }
            }

            return null
        }
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeSerializable(timestamp)
        dest.writeString(path)
        dest.writeInt(status)
        dest.writeString(error)
        dest.writeString(message)
        dest.writeString(requestId)
        dest.writeString(exception)
        dest.writeString(trace)
        dest.writeInt(errorCodes.size)
        errorCodes.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(additionalInformation.size)
        additionalInformation.entries.forEach {
            dest.writeString(it.key)
            dest.writeValue(it.value)
        }
        // Writes the presence flag that createFromParcel checks before it reads the value.
        if (httpStatusCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(httpStatusCode)
        }
        if (customStatusCodes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(customStatusCodes.size)
            customStatusCodes.forEach {
                dest.writeInt(it)
            }
        }
    }
}
