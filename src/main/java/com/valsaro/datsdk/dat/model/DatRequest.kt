/*
 * Gathers the DAT request payload once, at construction: the transaction id and client id come
 * from RunTimeData, the device details are built for the SDK version, and the biometric and
 * notification flags are read then and stored as strings.
 */
package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep
import app.dat.RunTimeData
import com.valsaro.commonssdk.utils.AndroidDevice
import com.valsaro.commonssdk.utils.BasUtils
import com.valsaro.commonssdk.utils.DeviceInfo

/**
 * The payload sent to the DAT server endpoint
 */

@Keep
open class DatRequest constructor (runTimeData: RunTimeData) {
    val trans_id: String = runTimeData.transId
    val iam: Iam = Iam(runTimeData.clientId)
    val device: AndroidDevice = DeviceInfo.buildAndroidDevice(runTimeData.sdkVersion)

    val isDeviceBioEnrolled = BasUtils.isFingerPrintEnabled().toString()
    val isDeviceBioCapable = BasUtils.canUseBiometrics().toString()
    val isDeviceBioRegistered = runTimeData.isBioRegistered.toString()
    val isPushNotificationsEnabled = DeviceInfo.isNotificationsEnabled().toString()

}
