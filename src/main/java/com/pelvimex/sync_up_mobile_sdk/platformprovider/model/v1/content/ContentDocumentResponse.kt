/*
 * Pairs one page of documents with the Page counters that place it.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

data class ContentDocumentResponse(
    val data: List<ContentDocument>,
    val page: Page
)
