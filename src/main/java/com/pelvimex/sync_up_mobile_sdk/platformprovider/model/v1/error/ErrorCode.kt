/*
 * Wraps a numeric server error code in a Parcelable value. It also holds named Int constants that
 * the code can be compared with. The Parcel form is the single int, read back by CREATOR. The
 * constants are grouped by feature area in numeric ranges, for example 50xx for access requests,
 * 3xxx for geofences, 60xx for devices and 900xx for user groups.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error

import android.os.Parcel
import android.os.Parcelable

/**
 * Because it is a data class, two instances with the same code are equal, so a received value can
 * be compared against an ErrorCode built from one of the constants below.
 */
data class ErrorCode(val code: Int): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the code is written, matching the single readInt in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorCode> = object : Parcelable.Creator<ErrorCode> {
            override fun createFromParcel(`in`: Parcel?): ErrorCode {
                return ErrorCode(`in`!!.readInt())
            }

            override fun newArray(size: Int): Array<ErrorCode?> {
                return arrayOfNulls(size)
            }
        }


        // Access Request Codes
        const val INVALID_ACCESS_ENTITY = 5044
        /**
         * Access request codes run in descending order from 5044 down to 5035 with no gaps.
         */
        const val ACCESS_REQUEST_PATCH_INVALID = 5043
        const val INVALID_REDEMPTION_MSISDN = 5042
        const val INVALID_REDEMPTION_PATTERNS = 5041
        const val ACCESS_REQUEST_ALREADY_DELETED = 5040
        const val ACCESS_REQUEST_ALREADY_REDEEMED = 5039
        const val ACCESS_REQUEST_NOT_FOUND_BY_ID_IN_REPO = 5038
        const val ACCESS_REQUEST_CODE_NOT_MATCH = 5037
        const val ACCESS_REQUEST_EXPIRED = 5036
        const val ACCESS_REQUEST_MSISDN_NOT_MATCH = 5035

        // Geofence Error Request Codes
        const val DUPLICATE_GEOFENCE_NAME = 3005
        /**
         * Geofence codes are not contiguous: 3005 and 3003 are the only ones defined.
         */
        const val MAX_NUM_GEOFENCES_REACHED = 3003

        // Device error codes
        const val WRONG_PRODUCT = 6060
        /**
         * Device codes are not in numeric order, because WRONG_PRODUCT (6060) is listed before
         * 6005 and 6006.
         */
        const val DEVICE_UNAVAILABLE = 6005
        const val DEVICE_ALREADY_ACTIVE = 6006
        const val INVALID_RATE_PLAN = 6033
        const val DEVICE_NOT_REGISTERED = 6070
        const val DEVICE_CANNOT_BE_UPDATED = 6082

        // School mode error codes
        const val CANT_EDIT_START_TIME_WHEN_SCHOOL_MODE_IN_PROGRESS = 20318

        // Account error code
        const val MSISDN_EXISTS = 18010

        // Demo App error code
        const val FORBID_OPERATION_ON_DEMO_APP = 11

        // UserGroups
        const val GROUPS_CANT_SWAP_OWNERSHIP_TO_YOURSELF_90097= 90097
        /**
         * In the user-group block each name ends with its own value, so
         * GROUPS_COPPPA_VERSION_MISMATCH_FOUND_ERROR_90006 equals 90006. The entries are ordered
         * by name, not by number.
         */
        const val GROUPS_COPPPA_VERSION_MISMATCH_FOUND_ERROR_90006 = 90006
        const val GROUPS_DATA_NOT_FOUND_90032 = 90032
        const val GROUPS_DUPLICATE_MSISDN_ERROR_90007 = 90007
        const val GROUPS_GENERIC_FAILURE_90035 = 90035
        const val GROUPS_GROUPS_JOINED_LIMIT_REACHED_90061 = 90061
        const val GROUPS_GROUP_MEMBER_NOT_FOUND_90033 = 90033
        const val GROUPS_GROUP_MEMBER_THING_LINK_FAILED_90072 = 90072
        const val GROUPS_GROUP_SIZE_LIMIT_REACHED_90060 = 90060
        const val GROUPS_GROUP_SWAP_NEW_OWNER_NOT_SET_90090 = 90090
        const val GROUPS_GROUP_THING_NOT_FOUND_90092 = 90092
        const val GROUPS_ICN_VERSION_MISMATCH_FOUND_ERROR_90005 = 90005
        const val GROUPS_INVALID_BLOB_TYPE_90101 = 90101
        const val GROUPS_INVALID_MOB_FORMAT_90096 = 90096
        const val GROUPS_MEMBER_ALREADY_IN_GROUP_90093 = 90093
        const val GROUPS_MEMBER_CANT_JOIN_WITH_MOB_MISMATCH_90094 = 90094
        const val GROUPS_MEMBER_CANT_JOIN_WITH_MSISDN_MISMATCH_90095 = 90095
        /**
         * The group codes fall between 90001 and 90101, and none of them overlaps the other
         * feature ranges above.
         */
        const val GROUPS_NO_SOS_TARGETS_90098 = 90098
        const val GROUPS_PATCH_DATA_FAILURE_90034 = 90034
        const val GROUPS_PHONELOCATION_THING_NOT_FOUND_90070 = 90070
        const val GROUPS_PLACE_NOT_LINKED_TO_GROUP_90100 = 90100
        const val GROUPS_TERMS_COPPA_NOT_FOUND_ERROR_90004 = 90004
        const val GROUPS_TERMS_ICN_NOT_FOUND_ERROR_90002 = 90002
        const val GROUPS_TERMS_NOT_FOUND_ERROR_90001 = 90001
        const val GROUPS_TERMS_TERMS_NOT_FOUND_ERROR_90003 = 90003
        const val GROUPS_THING_NOT_LINKED_TO_GROUP_90099 = 90099
        const val GROUPS_UNABLE_TO_MAKE_CHILD_GROUP_OWNER_90091 = 90091
        const val GROUPS_USER_AUTHORIZER_CHECK_FAILURE_90031 = 90031
        const val GROUPS_USER_HAS_MULTIPLE_PHONELOCATION_THING_90071 = 90071
        const val GROUPS_USER_PROFILE_NOT_FOUND_90020 = 90020
        /**
         * GROUPS_USER_UNAUTHORIZED_TO_PERFORM_ACTION_90030 (90030) follows the same pattern, with
         * its numeric value repeated as the name suffix.
         */
        const val GROUPS_USER_UNAUTHORIZED_TO_PERFORM_ACTION_90030 = 90030
    }

}
