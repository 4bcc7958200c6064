package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException

@Keep
data class SimpleDAT constructor(val datStr: String,
                                 val datType: DATType, // this can be used to determine whether a dat was an akadat or edat
                                 val exp: Long // expiry time in seconds, taken from the body of the dat
) {

    // true if the dat is still valid HOUR_IN_MS milliseconds from now
    @Throws(CustomException.TimeNotAvailableException::class)
    fun isNotExpiredUntil(HOUR_IN_MS: Long = JWT.ONE_HOUR) : Boolean {
        // exp is in seconds, so it is scaled to ms. With the default one hour, a DAT expiring in
        // 59 minutes returns false.
        return ((NetworkTime.getInstance().getSystemOrCachedTime() + HOUR_IN_MS ) < (exp*1000))
    }

}
