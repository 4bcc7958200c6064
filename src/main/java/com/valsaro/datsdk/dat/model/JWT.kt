/*
 * Decodes a DAT token body into a JWT through createJWT, then reports its expiry and remaining
 * lifetime, its DAT type and its server public key. exp is in seconds and is multiplied by 1000 to
 * compare with the millisecond network time; each time-based call may throw
 * TimeNotAvailableException.
 */
package com.valsaro.datsdk.dat.model

import android.util.Base64
import androidx.annotation.Keep
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.commonssdk.utils.RsaEncryptor
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException

@SuppressWarnings("MagicNumber")
@Keep
class JWT constructor (val iss: String?,
                       val aud: String?,
                       val datEnrichmentType: String?,
                       val network: Network?,
                       val device: Device?,
                       val edts: String?,
                       val ehts: String?,
                       val exp: Long,
                       val iat: Long,
                       val security: Security?) {
    /**
     * @return true if JWT has expired, false otherwise
     */
    @Throws(CustomException.TimeNotAvailableException::class)
    fun hasExpired() : Boolean {
        // exp is in seconds, the network time in milliseconds
        return (NetworkTime.getInstance().getSystemOrCachedTime()) >= exp * 1000
    }
    @Throws(CustomException.TimeNotAvailableException::class)
    fun getDatTTL() : Long {
        // Remaining lifetime in milliseconds, negative once expired; for example, exp 1000 s at
        // time 999,000 ms gives 1000.
        return exp * 1000 - (NetworkTime.getInstance().getSystemOrCachedTime())
    }
    @Throws(CustomException.TimeNotAvailableException::class)
    fun getDatTTLInHMS() : String {
        // Whole seconds left, truncated; for example, 3725 s gives 1 hour, 2 minutes and 5
        // seconds, formatted as "1:02:05".
        val ttl = (exp *1000 - NetworkTime.getInstance().getSystemOrCachedTime()) /1000
        val hours  = (ttl / 3600).toInt()
        val minutes = ((ttl % 3600) / 60).toInt()
        val seconds = (ttl % 60).toInt()
        return String.format("%d:%02d:%02d", hours, minutes, seconds)
    }
    @Keep
    fun getDatType() : DATType {
        // Exact, case-sensitive matches; any other value, including null, falls through to LDat.
        return if (datEnrichmentType == AKA_DAT_TYPE) {
            DATType.AKADat
        } else if (datEnrichmentType == EDAT_TYPE){
            DATType.EDat
        } else DATType.LDat
    }

    /**
     * The ordinal follows the declaration order of DATType's constants.
     */
    fun getDATTypeOrdinal(): Int {
        return getDatType().ordinal
    }
    fun getDatTypeString(): String {
        return getDatType().name
    }

    fun getPublicKey() : String? {
        return security?.serverPublicKey
    }

    fun getStripPublicKey() : String? {
        // Null when there is no security section or key; otherwise RsaEncryptor removes the PEM
        // headers.
        return getPublicKey()?.let { RsaEncryptor.stripPemHeaders(it) }
    }

    companion object {
        private const val AKA_DAT_TYPE = "EAP-AKA"
        private const val EDAT_TYPE = "network"

        /**
         * Constructs a JWT object
         *
         * @param[tokenStr] - DAT String token as received in response from DAT Server
         * it returns JWT object with its main fields accessible
         */
        @Keep
        fun createJWT(tokenStr : String) : JWT {
            // body string is split in 3 by '.' , with second one being a base64 encoded json
            val datAttributeString = String(Base64.decode(tokenStr.split(".").get(1), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            // Gson fills the fields by their JSON names from the second '.'-separated segment,
            // decoded as URL-safe base64 without padding; a string without a '.' throws on get(1).
            return JsonUtils.gson.fromJson<JWT>(datAttributeString, JWT::class.java)
        }

       /**
        * One hour in milliseconds, which is 3,600,000.
        */
       @Keep
       const val ONE_HOUR = 1000 * 60 * 60L

    }



}
