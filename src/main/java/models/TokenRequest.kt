package models

import com.google.gson.annotations.SerializedName

/** Body of the DAT enrichment request: the transaction id and the device's DH public key. */
class TokenRequest {
    @SerializedName("transId")
    var transId: String? = null

    @SerializedName("Device_PK")
    var devicePublicKey: String? = null
}
