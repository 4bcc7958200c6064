/*
 * Maps a numeric domain code to a DomainError constant and, for a given domain, a numeric error
 * code to a ServiceError constant. Each constant is written to a Parcel by its name. fromCode
 * picks the domain. getServiceError then searches the enum class stored in service, then the
 * fallback list, and ends at ServiceError.Unknown.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.domain

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service.AuthenticationError
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service.DeviceServiceError
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service.LocationServiceError
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service.OrchestrationServiceError
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service.ServiceError
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service.ThingServiceError
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service.UserServiceError

/**
 * service is the enum class that getServiceError searches. Domains built without one, such as
 * GLOBAL, resolve codes only through the fallback list.
 */
enum class DomainError(val code: Int, private val service: Class<*>? = null) : Parcelable {
    BLUEPRINT(-1),
    PASSTHROUGH(0),
    GLOBAL(1),
    ORCHESTRATION(2, OrchestrationServiceError::class.java),
    LOCATION(3, LocationServiceError::class.java),
    THING(4, ThingServiceError::class.java),
    USER(5, UserServiceError::class.java),
    DEVICE(6, DeviceServiceError::class.java),
    NSEP_ADAPTER(7),
    UDP(8),
    DESERIALIZATION(9),
    SMS(10),
    CONFIG(11),
    FIRMWARE(12),
    ADMIN(13),
    PUSH_NOTIFICATION(14),
    CONTENT(15),
    CALENDAR(16),
    AUTH(17),
    GEOLOCATION(18),
    DEEPIO_LISTENER(19),
    UNKNOWN(99);

    // Looks the code up in this domain's service errors first, then in the shared fallback services
    fun getServiceError(errorCode: Int): ServiceError {
        (service?.enumConstants?.filterIsInstance<ServiceError>()?.firstOrNull { it.code == errorCode }
                ?: fallbackServices.mapNotNull { it.enumConstants }.flatMap { it.asList() }.filterIsInstance<ServiceError>().firstOrNull { it.code == errorCode })?.let { return it }
        // This is reached when neither search matches. THING.getServiceError(18) finds no 18 in
        // ThingServiceError or among the AuthenticationError codes 900 to 913, so it returns
        // Unknown. GLOBAL.getServiceError(905) skips the null service and returns
        // AuthenticationError.UNKNOWN_ISSUER.
        return ServiceError.Unknown
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        /**
         * Searched only after the domain's own service enum misses. This makes the
         * AuthenticationError codes reachable from every domain whose own enum lacks the code.
         */
        private val fallbackServices: List<Class<*>> = listOf(
                AuthenticationError::class.java
        )

        /**
         * Linear search over the constants. An unmatched code such as 20 yields UNKNOWN, which is
         * also what code 99 yields.
         */
        fun fromCode(code: Int): DomainError {
            return DomainError.values().firstOrNull { it.code == code } ?: DomainError.UNKNOWN
        }

        @JvmField val CREATOR: Parcelable.Creator<DomainError> = object : Parcelable.Creator<DomainError> {
            // Throws if the string is null or names no constant, so the name written by
            // writeToParcel must still match a constant.
            override fun createFromParcel(parcel: Parcel) = DomainError.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<DomainError>(size)
        }
    }
}
