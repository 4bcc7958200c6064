/*
 * Lists the user-service failure kinds and lets them cross a Parcel. Each kind carries a fixed
 * integer code through the ServiceError contract. Writing stores only the constant's name, and
 * reading resolves that name with valueOf. The parceled form therefore depends on names, not on
 * codes or declaration order: renaming a constant makes older parcels unreadable, while reordering
 * does not.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service

import android.os.Parcel
import android.os.Parcelable

/**
 * Codes here run from 0 to 42 in declaration order, so each one equals its ordinal. The code is
 * still set explicitly, so a new constant needs its own unused number.
 */
enum class UserServiceError(override val code: Int) : ServiceError {
    GENERIC(0),
    INVALID_TERMS_VERSION(1),
    USER_SEARCH_INVALID(2),
    USER_PATCH_INVALID(3),
    USER_NOTIFICATION_TOKEN_INVALID(4),
    USER_GET_NOTIFICATION_TIME_RANGE_INVALID(5),
    NOTIFICATION_PLATFORM_TYPE_INVALID(6),
    INVALID_LOCALE(7),
    WEBCLIENT_APP_CENTER_FAILED(8),
    WEBCLIENT_GOOGLE_MAPS_DATA_RETRIEVAL_FAILED(9),
    NOTIFY_USER_NOT_FOUND(10),
    GET_USER_NOT_FOUND(11),
    PATCH_USER_NOT_FOUND(12),
    WEBCLIENT_SENDGRID_FAILED(13),
    UPDATE_VERSION_NOT_FOUND(14),
    APP_VERSION_PATCH_INVALID(15),
    PATCH_APP_VERSION_NOT_FOUND(16),
    CREATE_VERSION_FAILED(17),
    INVALID_SNOOZE_DATE(18),
    NOTIFICATION_PATCH_INVALID(19),
    PATCH_NOTIFICATION_NOT_FOUND(20),
    GET_NOTIFICATION_NOT_FOUND(21),
    NOTIFICATION_NOT_FOUND_IN_REPO(22),
    NOTIFY_USER_LOG_FAILED(23),
    ACCESS_REQUEST_NOT_FOUND_BY_CODE_IN_REPO(24),
    INVALID_INVITE_REDEEM_USER(25),
    APPLICATION_PROFILE_NOT_FOUND_USER_PROFILE_EXISTS(26),
    UNSUPPORTED_PRODUCTS_ARGUMENT(27),
    PROFILE_ALREADY_EXISTS(28),
    LATEST_TERMS_VERSION_REQUIRED(29),
    MISMATCHED_PRODUCT(30),
    USER_ID_NOT_MATCH_PRINCIPAL_USER_ID(31),
    NOTIFICATION_INVALID_APP_IDENTIFIER(32),
    INVALID_FILE_SIZE(33),
    INVALID_FILE_TYPE(34),
    ACCESS_REQUEST_MSISDN_NOT_MATCH(35),
    ACCESS_REQUEST_EXPIRED(36),
    ACCESS_REQUEST_CODE_NOT_MATCH(37),
    ACCESS_REQUEST_NOT_FOUND_BY_ID_IN_REPO(38),
    ACCESS_REQUEST_ALREADY_REDEEMED(39),
    ACCESS_REQUEST_ALREADY_DELETED(40),
    INVALID_REDEMPTION_PATTERNS(41),
    INVALID_REDEMPTION_MSISDN(42);

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<UserServiceError> {
        /**
         * Throws if the stored string is null or names no constant, since valueOf accepts only
         * exact constant names.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<UserServiceError?> = arrayOfNulls(size)
    }
}
