/*
 * Immutable value holding a member's id, role, status, msisdn and names, plus a nullable mob and
 * nullable Coppa, Icn and ToS values.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class InviteMemberDetail(
    val id: String,
    val role: String,
    val status: String,
    val msisdn: String,
    val firstName: String,
    val lastName: String,
    val mob: String?,
    val emergencyContact: Boolean,
    val coppa: Coppa?,
    val icn: Icn?,
    val toS: ToS?
)
