/*
 * Immutable invite record that pairs a Role with names, a status and three optional
 * accepted-document versions.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

/**
 * emergencyContact defaults to false; createdAt stays an unparsed nullable string.
 */
data class Invite(
    val id: String,
    val msisdn: String,
    val groupId: String,
    val role: Role,
    val mob: String?,
    val firstName: String,
    val lastName: String,
    val emergencyContact: Boolean = false,
    val status: String,
    val createdAt: String?,
    val coppa: DocumentAcceptedVersion?,
    val tos: DocumentAcceptedVersion?,
    val icn: DocumentAcceptedVersion?
)
