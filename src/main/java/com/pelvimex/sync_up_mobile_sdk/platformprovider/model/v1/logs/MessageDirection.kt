package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

/** Direction of a message in a watch's message log. */
enum class MessageDirection {
    INCOMING, OUTGOING
}
