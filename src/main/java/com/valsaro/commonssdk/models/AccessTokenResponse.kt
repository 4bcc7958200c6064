package com.valsaro.commonssdk.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.ras.sdk.models.AccessToken

/**
 * Outcome of an access-token request: the token (or the auth code of a sign-up that ended in one),
 * the session actions to report, and on failure the HTTP code and error texts.
 */
class AccessTokenResponse @JvmOverloads constructor(
    val accessToken: AccessToken? = null,
    val authCode: AuthCode? = null,
    val sessionActions: List<SessionAction>? = null,
    val action: String? = null
) : Parcelable {
    var responseCode: Int = 0
    var errorMessage: String? = null
    var errorDescription: String? = null
    var sprintUserCallBackData: SprintUserCallBackData? = null
    var actions: String? = null

    override fun toString(): String =
        "AccessTokenResponse(accessToken=$accessToken, authCode=$authCode, action=$action, responseCode=$responseCode, " +
            "errorMessage=$errorMessage, errorDescription=$errorDescription)"

    override fun describeContents(): Int = 0

    /** The token and code cross as JSON text, then the session actions, the action and the error fields. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessToken?.toJsonString())
        out.writeString(authCode?.let { Gson().toJson(it) })
        out.writeTypedList(sessionActions)
        out.writeString(action)
        out.writeInt(responseCode)
        out.writeString(errorMessage)
        out.writeString(errorDescription)
        out.writeString(actions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessTokenResponse> = object : Parcelable.Creator<AccessTokenResponse> {
            override fun createFromParcel(p: Parcel): AccessTokenResponse = AccessTokenResponse(
                p.readString()?.let { AccessToken.fromJson(it) },
                p.readString()?.let { Gson().fromJson(it, AuthCode::class.java) },
                p.createTypedArrayList(SessionAction.CREATOR),
                p.readString()
            ).apply {
                responseCode = p.readInt()
                errorMessage = p.readString()
                errorDescription = p.readString()
                actions = p.readString()
            }

            override fun newArray(size: Int): Array<AccessTokenResponse?> = arrayOfNulls(size)
        }
    }
}
