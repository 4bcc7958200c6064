/*
 * Wraps one integer version; equal instances share the same version.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class DocumentAcceptedVersion(val version: Int)
