/*
 * Turns group member records into display models, keeping input order and dropping any member
 * whose id or thingType is empty. When configOnly is set, each kept member's enabled flag comes
 * from a scan of the toggle-status list; otherwise it is true.
 */
package app.dashboard

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMemberThings
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PlaceGroupMemberToggleStatus
import com.valsaro.core.model.GroupMemberData

class GroupMemberMapper {

    // builds data model for displaying in group member list.
    fun buildGroupMembers(
        configOnly: Boolean = false,
        groupMemberList: List<GroupMemberThings>,
        groupMemberToggleStatus: List<PlaceGroupMemberToggleStatus> = emptyList(),
    ): List<GroupMemberData> {
        val members = mutableListOf<GroupMemberData>()

        for (i in 0 until groupMemberList.size) {
            if (groupMemberList[i].id.isNotEmpty() && groupMemberList[i].thingType.isNotEmpty()) {
                var isToggleEnabled = false
                // Linear search for a toggle status whose thingId equals this member's id; a match
                // sets the flag and stops the scan, so an empty status list leaves it false.
                for (j in 0 until groupMemberToggleStatus.size) {
                    if (groupMemberList[i].id == groupMemberToggleStatus[j].thingId) {
                        isToggleEnabled = true
                        break
                    } else {
                        isToggleEnabled = false
                    }
                }
                // Example: with configOnly true, member "a1" and statuses only for "b2", enabled
                // is false; with configOnly false it is true.
                members.add(
                    GroupMemberData(
                        groupMemberList[i].avatarUrl,
                        groupMemberList[i].id,
                        groupMemberList[i].inviteId,
                        groupMemberList[i].joinedBy,
                        groupMemberList[i].deviceId,
                        groupMemberList[i].inviteMsisdn,
                        groupMemberList[i].name,
                        groupMemberList[i].thingType,
                        enabled = if (configOnly) isToggleEnabled else true
                    )
                )
            }
        }
        return members
    }

}
