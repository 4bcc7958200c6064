/*
 * Holds the result of an auth-code request, a success flag with an optional AuthCodeResponse or
 * ASDKException, and flattens it into a Parcel and back. The explicit setters and the public
 * JvmField fields touch the same state. The constructor must read in the write order: flag,
 * response, exception text.
 */
package com.valsaro.nalactivitysdk.models

import android.os.Parcel
import android.os.Parcelable

import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException

class AuthCodeOutput() : Parcelable {
    @JvmField
    var success: Boolean = true
    @JvmField
    var response: AuthCodeResponse? = null
    @JvmField
    var exception: ASDKException? = null

    fun setResponse(response: AuthCodeResponse?) {
        this.response = response
    }

    fun setException(exception: ASDKException?) {
        this.exception = exception
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as a single byte, 1 when successful and 0 otherwise.
        parcel.writeByte(if (success) 1 else 0)
        parcel.writeParcelable(response, flags)
        // Only the exception's string form is stored, so the rebuilt exception has none of the
        // original's type or stack trace.
        parcel.writeString(exception?.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // Any nonzero byte is read as success.
        success = parcel.readByte() != 0.toByte()
        response = parcel.readParcelable(AuthCodeResponse::class.java.classLoader)
        val ex = parcel.readString()
        // A null string means no exception was written, so the field stays null.
        exception = if (ex != null) ASDKException(ex) else null
    }

    companion object CREATOR : Parcelable.Creator<AuthCodeOutput> {
        override fun createFromParcel(parcel: Parcel): AuthCodeOutput {
            return com.valsaro.nalactivitysdk.models.AuthCodeOutput(parcel)
        }

        override fun newArray(size: Int): Array<AuthCodeOutput?> {
            return arrayOfNulls(size)
        }
    }
}
