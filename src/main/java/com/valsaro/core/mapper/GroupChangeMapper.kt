/*
 * Rebuilds a Group after a group change: id and name come from the incoming GroupDetails, and
 * every other field is kept from the currently selected group.
 */
package com.valsaro.core.mapper

import TMobile.Protos.Client.Core.GroupDetails
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group

class GroupChangeMapper {
    /**
     * Codes run 0 to 8 in declaration order and are held in event, a field separate from the enum
     * ordinal.
     */
    enum class ActionTaken(val event: Int){
        GROUP_NAME_CHANGED(0),
        GROUP_AVATAR_CHANGED(1),
        GROUP_MEMBER_ADDED(2),
        GROUP_MEMBER_REMOVED(3),
        THING_ADDED(4),
        THING_REMOVED(5),
        PLACE_ADDED(6),
        PLACE_UPDATED(7),
        PLACE_DELETED(8)
    }
    fun mapToGroup(group: GroupDetails, selectedGroup: Group): Group = with(selectedGroup){
        Group(group.groupId, group.name, avatar, avatarExpiration, thingsCount, true)
    }
}
