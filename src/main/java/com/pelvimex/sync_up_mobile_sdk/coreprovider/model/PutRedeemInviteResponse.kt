/*
 * Immutable record of a user's details; only avatar and avatarExpiration may be null, and every
 * other field must be supplied.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class PutRedeemInviteResponse(
    val userId : String,
    val role : String,
    val msisdn : String,
    val emergencyContact : Boolean,
    val firstName : String,
    val lastName : String,
    val id : String,
    val name : String,
    val avatar : String?,
    val avatarExpiration : String?
)
