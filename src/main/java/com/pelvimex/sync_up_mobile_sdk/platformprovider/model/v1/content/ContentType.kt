package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

/** Kind of content document. */
enum class ContentType {
    DOCUMENT
}
