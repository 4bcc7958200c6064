package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A member of a group (core/v1/groups/{groupId}/group-members). An invited member that has not
 * joined yet has role INVITED_MEMBER and an inviteId instead of a userId.
 */
@Parcelize
data class GroupMember(
    val id: String,
    val userId: String?,
    val inviteId: String?,
    val msisdn: String,
    val firstName: String?,
    val lastName: String?,
    val name: String?,
    val avatar: String?,
    val role: Role
) : Parcelable
