package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A family group (core/v1/groups). memberCountText and isSelected are set by the app for display.
 */
@Parcelize
data class Group(
    val id: String,
    val name: String,
    val avatar: String?,
    val avatarExpiration: String?,
    val thingsCount: Int,
    var isSelected: Boolean = false,
    var memberCountText: String? = null
) : Parcelable {
    /** Read by the group row binding. */
    fun getSelected(): Boolean = isSelected
}
