package com.valsaro.commonssdk.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.valsaro.commonssdk.sessionaction.SessionAction

/**
 * Outcome of an auth-code request: the code, the session actions to report, and on failure the HTTP
 * code and error texts.
 */
class AuthCodeResponse @JvmOverloads constructor(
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
        "AuthCodeResponse(authCode=$authCode, action=$action, responseCode=$responseCode, " +
            "errorMessage=$errorMessage, errorDescription=$errorDescription)"

    override fun describeContents(): Int = 0

    /** The token and code cross as JSON text, then the session actions, the action and the error fields. */
    override fun writeToParcel(out: Parcel, flags: Int) {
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
        val CREATOR: Parcelable.Creator<AuthCodeResponse> = object : Parcelable.Creator<AuthCodeResponse> {
            override fun createFromParcel(p: Parcel): AuthCodeResponse = AuthCodeResponse(
                p.readString()?.let { Gson().fromJson(it, AuthCode::class.java) },
                p.createTypedArrayList(SessionAction.CREATOR),
                p.readString()
            ).apply {
                responseCode = p.readInt()
                errorMessage = p.readString()
                errorDescription = p.readString()
                actions = p.readString()
            }

            override fun newArray(size: Int): Array<AuthCodeResponse?> = arrayOfNulls(size)
        }
    }
}
