package com.valsaro.actions.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.exceptionhandlersdk.exception.ASDKException

/**
 * What the account-actions screens hand back to their caller: an auth code, an access token, or the
 * error that ended them. The responses cross the activity boundary as JSON.
 */
class ActionsResult(
    val authCodeResponse: AuthCodeResponse? = null,
    val accessTokenResponse: AccessTokenResponse? = null,
    val errorException: ASDKException? = null
) : Parcelable {

    val exception: ASDKException?
        get() = errorException

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authCodeResponse?.let { JsonUtils.gson.toJson(it) })
        parcel.writeString(accessTokenResponse?.let { JsonUtils.gson.toJson(it) })
        parcel.writeSerializable(errorException)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActionsResult> {
        override fun createFromParcel(parcel: Parcel): ActionsResult = ActionsResult(
            parcel.readString()?.let { JsonUtils.gson.fromJson(it, AuthCodeResponse::class.java) },
            parcel.readString()?.let { JsonUtils.gson.fromJson(it, AccessTokenResponse::class.java) },
            parcel.readSerializable() as ASDKException?
        )

        override fun newArray(size: Int): Array<ActionsResult?> = arrayOfNulls(size)
    }
}
