/*
 * Reports the outcome of an access-token request as a success flag, an optional
 * AccessTokenResponse and an optional ASDKException, and moves these across a Parcel. The setters
 * and the JvmField fields change the same state, so callers may use either. Writing and reading
 * share one fixed order: flag byte, response, exception text.
 */
package com.valsaro.nalactivitysdk.models

import android.os.Parcel
import android.os.Parcelable

import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException

class AccessTokenOutput() : Parcelable {
    @JvmField
    var success: Boolean = true
    @JvmField
    var response: AccessTokenResponse? = null
    @JvmField
    var exception: ASDKException? = null

    fun setResponse(response: AccessTokenResponse?) {
        this.response = response
    }

    fun setException(exception: ASDKException?) {
        this.exception = exception
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag takes one byte, 1 for true and 0 for false.
        parcel.writeByte(if (success) 1 else 0)
        parcel.writeParcelable(response, flags)
        // Only the exception's toString text crosses the parcel, so its type, cause and stack
        // trace do not survive. A null exception writes a null string.
        parcel.writeString(exception?.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // Any nonzero byte reads back as true.
        success = parcel.readByte() != 0.toByte()
        response = parcel.readParcelable(AccessTokenResponse::class.java.classLoader)
        val ex = parcel.readString()
        // A non-null string is wrapped in a new ASDKException built from that text. A null string
        // leaves exception null.
        exception = if (ex != null) ASDKException(ex) else null
    }

    companion object CREATOR : Parcelable.Creator<AccessTokenOutput> {
        override fun createFromParcel(parcel: Parcel): AccessTokenOutput {
            return com.valsaro.nalactivitysdk.models.AccessTokenOutput(parcel)
        }

        override fun newArray(size: Int): Array<AccessTokenOutput?> {
            return arrayOfNulls(size)
        }
    }
}
