/*
 * Lists authentication error codes 900 to 913 as ServiceError constants, each written to a Parcel
 * by name. DomainError.getServiceError searches these for every domain once that domain's own
 * service enum has no match.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service

import android.os.Parcel
import android.os.Parcelable

enum class AuthenticationError(override val code: Int) : ServiceError {
    GENERIC(900),

    OPENID_DISCOVERY(901),
    JWT_VALIDATION_ONE(902),
    JWT_VALIDATION_TWO(903),
    INCORRECT_INITIAL_TOKEN(904),
    UNKNOWN_ISSUER(905),
    ACCESS_DENIED(906),
    AUTHORIZATION_HEADER_MISSING(907),
    JWT_PARSING_FAILED(908),
    REACTIVE_AUTHENTICATION_FAILURE(909),
    UNAUTHENTICATED_DATABASE_WRITE(910),
    SAML_PARSING_FAILED(911),
    UNAUTHORIZED_SAML_TOKEN(912),
    UNAUTHORIZED_HOST_IP(913);


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AuthenticationError> = object : Parcelable.Creator<AuthenticationError> {
            // Throws on a null string or on a name that matches no constant here.
            override fun createFromParcel(parcel: Parcel) = AuthenticationError.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<AuthenticationError>(size)
        }
    }
}
