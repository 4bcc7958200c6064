package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import app.dat.TelephonyInfo

@Keep
open class DeviceAttributes @Throws(ASDKException::class) constructor(popSigningKey: String) {

    /**
     * Telephony values are captured once, when the object is constructed.
     */
    val msisdn = TelephonyInfo.line1Number
    val imei = TelephonyInfo.imei
    val imsi = TelephonyInfo.imsi
    val Pop_Signing_Key = popSigningKey
}
