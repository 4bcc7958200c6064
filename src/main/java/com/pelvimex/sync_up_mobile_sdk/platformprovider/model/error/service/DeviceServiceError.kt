/*
 * Lists device service error codes as ServiceError constants that DomainError.DEVICE resolves
 * through getServiceError, each written to a Parcel by name. Codes come in blocks with gaps
 * between them. A code in a gap matches nothing here, so the lookup falls through to
 * AuthenticationError and otherwise returns ServiceError.Unknown.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service

import android.os.Parcel
import android.os.Parcelable

/**
 * getServiceError takes the first constant whose code matches. A code repeated here would leave
 * the later constant unreachable, so codes must stay unique.
 */
enum class DeviceServiceError(override val code: Int) : ServiceError {
    GENERIC(0),

    GOOGLE_MAPS_GEOLOCATE(1),
    UNIQUE_HARDWAREID_BY_USER(2),
    DB_QUERY_NO_RESULTS(3),
    GET_SENSORY_HISTORY_PARAMETER_VALIDATION(4),
    HARDWAREID_REGISTERED_REGISTERED_TO_OTHER_USER(5),
    HARDWAREID_ALREADY_REGISTERED_AND_ACTIVE(6),
    SET_LOST_MODE_JOB_STATUS_INCORRECT(7),
    SET_LIGHT_JOB_STATUS_INCORRECT(8),
    SET_BUZZER_JOB_STATUS_INCORRECT(9),
    TEMP_NOT_AVAILABLE(10),
    DEVICE_ACTIVITY_RANGE_TOO_LARGE(11),
    CONTROLLER_INPUT_VALIDATION(12),
    CREATE_VERSION_FAILED(13),
    HARDWAREID_VALIDATION_TIMED_OUT(14),
    DEVICE_PATCH_INVALID(15),
    PATCH_DEVICE_NOT_FOUND(16),
    UPDATE_VERSION_NOT_FOUND(17),
    PATCH_FIRMWARE_VERSION_NOT_FOUND(18),
    FIRMWARE_VERSION_PATCH_INVALID(19),
    HARDWAREID_NOT_FOUND_IN_OBSERVATION_TRACKER(20),
    DEVICE_MSISDN_NOT_AVAILABLE(21),
    HARDWAREID_ALREADY_DECOMMISSIONED(22),
    TMOBILE_SMS_SEND_OUTBOUND_MESSAGE(23),
    CURRENT_FIRMWARE_VERSION_NOT_FOUND(24),
    LATEST_SENSOR_NOT_FOUND(25),
    LOST_MODE_CALL_NO_COMBINED_SUCCEEDED(26),
    GET_LOST_MODE_ACTIVATIONS_PARAMETER_VALIDATION(27),
    LOST_MODE_COMMAND_NOT_FOUND(28),
    SMS_DELIVERY_REPORT_INVALID_CALLBACK_DATA(29),
    GET_DEVICE_ACTIVITY_PARAMETER_VALIDATION(30),
    HARDWARE_PATCH_INVALID(31),
    GET_DEVICE_OPERATIONAL_INFO_PARAMETER_VALIDATION(32),
    INVALID_RATE_PLAN(33),
    ACCESS_POLICY_REJECTED_ACTION(34),
    ACCESS_POLICY_REJECTED_OPERATION(35),
    SYNC_DEVICE_OVER_SMS_FAILED(36),

    /**
     * Codes 37 to 39 are unassigned, so DEVICE.getServiceError(38) returns ServiceError.Unknown.
     */
    NSEP_PING_DEVICE(40),
    NSEP_DISCOVER_OBJECT_INSTANCES(41),
    NSEP_CREATE_OBSERVATION_JOB(42),
    NSEP_CREATE_SENSOR_READ_JOB(43),
    NSEP_CREATE_SENSOR_WRITE_JOB(44),
    NSEP_READ_SENSOR_JOB(45),
    NSEP_DELETE_JOB(46),
    NSEP_EXECUTE_JOB(47),
    HARDWARE_IMEI_LOOKUP(48),
    NSEP_QUERY_ACTIVE_OBSERVATION_JOBS(49),
    NSEP_READ_SIM_INFO(50),

    /**
     * Codes 51 to 59 are unassigned, and this block holds only 60.
     */
    DEVICE_PRODUCT_INVALID(60),

    /**
     * Codes 61 to 69 are unassigned.
     */
    UNION_LOOKUP_ICCID(70),
    UNION_SUBSCRIBER_INFO(71),
    UNION_LOOKUP_ICCID_NO_MATCH(72),
    UNION_UKNOWN_EXCEPTION(73),

    /**
     * Codes 74 to 79 are unassigned.
     */
    IOT_DEVICE_REGISTRY_NOT_FOUND(80),
    IOT_DEVICE_TWINSTATE_NOT_FOUND(81),
    IOT_DEVICE_REGISTRY_CANNOT_BE_UPDATED(82),
    IOT_DEVICE_DEVICE_METHOD_PROMPT_TIMEOUT(83),
    IOT_DEVICE_DEVICE_METHOD_PROMPT_DENY(84),
    IOT_DEVICE_CANNOT_BE_ENABLED(85),
    IOT_DEVICE_COMMUNICATION_CANNOT_BE_ESTABLISHED(86),
    IOT_PLATFORM_TO_DEVICE_COMMUNICATION_CANNOT_BE_ESTABLISHED(87),
    IOT_DEVICE_GRANT_UNEXPECTED_ERROR(88),

    /**
     * Code 89 is unassigned, and this block runs from 90 to 93.
     */
    GEOLOCATE_CACHE_BAD_REQUEST(90),
    GEOLOCATION_GEOLOCATE_NOT_FOUND(91),
    GEOLOCATE_BAD_REQUEST_INSUFFICIENT_WIFISCAN(92),
    GEOLOCATE_INTERNAL_ERROR(93),

    /**
     * Follows the 90 block directly and is the highest code, so DEVICE.getServiceError(95) returns
     * ServiceError.Unknown.
     */
    INVALID_COMMAND_TYPE(94);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeviceServiceError> = object : Parcelable.Creator<DeviceServiceError> {
            // Reads back the name written by writeToParcel. A null or unknown name throws.
            override fun createFromParcel(parcel: Parcel) = DeviceServiceError.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<DeviceServiceError>(size)
        }
    }
}
