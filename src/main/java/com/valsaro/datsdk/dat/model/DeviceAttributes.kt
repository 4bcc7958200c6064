/*
 * Reads the MSISDN, IMEI and IMSI from TelephonyInfo at construction and pairs them with the given
 * signing key; construction may throw ASDKException.
 */
package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import app.dat.TelephonyInfo

@Keep
open class DeviceAttributes @Throws(ASDKException::class) constructor(popSigningKey: String) {

    val msisdn = TelephonyInfo.getLine1Number()
    val imei = TelephonyInfo.getImei()
    val imsi = TelephonyInfo.getImsi()
    val Pop_Signing_Key = popSigningKey
}
