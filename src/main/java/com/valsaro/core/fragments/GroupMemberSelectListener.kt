/*
 * Callback that hands the chosen GroupMember to whoever implements it.
 */
package com.valsaro.core.fragments

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember

interface GroupMemberSelectListener {
    fun onGroupMemberSelected(groupMember: GroupMember)
}
