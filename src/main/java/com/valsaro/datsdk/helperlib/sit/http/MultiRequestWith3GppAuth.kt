package com.valsaro.datsdk.helperlib.sit.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A request to the SIT session service: a message header whose id the reply echoes.
 */
@Keep
open class MultiRequestWith3GppAuth(messageId: Int) {
    @SerializedName("message-header")
    val header = MessageHeader(messageId)

    /** The header of a request or reply. */
    @Keep
    class MessageHeader(@SerializedName("message-id") val messageId: Int)
}
