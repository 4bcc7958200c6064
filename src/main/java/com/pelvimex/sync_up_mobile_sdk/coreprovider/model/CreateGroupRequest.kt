/*
 * Carries only the name for a group to be created.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class CreateGroupRequest(val name: String)
