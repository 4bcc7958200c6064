/*
 * Holds the client id, environment and transaction id, with DAT preferences defaulting to the
 * instance for that environment and client.
 */
package app.dat

import com.valsaro.commonssdk.models.ConfigService
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.datsdk.dat.utils.DATPreferences

data class RunTimeData(

    val clientId: String,

    val environment: String,

    val transId: String,

    val datPrefs: DATPreferences = DATPreferences.getInstance(environment, clientId),

    val sdkVersion: String = "1.0.46.0"
) {

    /**
     * Read on each access through the RunTimeVariables singleton, so these values track it rather
     * than being fixed at construction.
     */
    val isBioRegistered: Boolean get() = runTimeVariables.isBioRegistered

    val fcmId: String? get() = runTimeVariables.fcmId

    val isMultiCarrierTokenEnabled: Boolean get() = runTimeVariables.configServiceEnabled(
        ConfigService.MULTI_CARRIER_TOKEN)
    
    private val runTimeVariables = RunTimeVariables.getInstance()
}
