/*
 * Carries an invite's role, group, phone and name fields plus five optional document versions.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class CreateInviteRequest(
    val role: Role,
    val groupId: String,
    val msisdn: String,
    val mob: String?,
    val emergencyContact: Boolean = false,
    val firstName: String,
    val lastName: String,
    val coppa: DocumentAcceptedVersion?,
    val tos: DocumentAcceptedVersion?,
    val icn: DocumentAcceptedVersion?,
    val phoneLocationIcn: DocumentAcceptedVersion?,
    val phoneLocationCoppa: DocumentAcceptedVersion?
)
