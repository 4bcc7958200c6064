/*
 * Holds one SIM's carrier data and serializes it with Gson as a Token of four name/value elements;
 * imsi is not part of the JSON.
 */
package carrier

import com.google.gson.Gson

data class CarrierTokenInfo(
    val imsi: String,
    var carrierToken: String = "",
    var slotIndex: Int = -1,
    var simType: String = "SIM",
    var carrierName: String = "",
) {
    fun toTokenJson(): String {
        val token = app.dat.Token(mutableListOf<app.dat.TokenElement>().apply {
            // id is one-based from slotIndex, so slot 0 gives "1" and the default -1 gives "0".
            add(app.dat.TokenElement("id", (slotIndex + 1).toString()))
            add(app.dat.TokenElement("carrier_token", carrierToken))
            add(app.dat.TokenElement("sim_type", simType))
            add(app.dat.TokenElement("carrier", carrierName))
        })
        return Gson().toJson(token)
    }
}
