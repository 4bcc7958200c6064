package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

/** Kind of call in a watch's call log. */
enum class CallType {
    INCOMING, OUTGOING, MISSED
}
