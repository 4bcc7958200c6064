package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.AddPlaceRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateInviteRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GetAllPlacesV2Response
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMemberThings
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Invite
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.InviteMemberDetail
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PlaceGroupMemberToggleStatus
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PlaceToggleRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Places
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutGroupThingResponse
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutRedeemInviteResponse
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.RedeemInviteRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.TogglePrivateModeRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.UpdatePlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import okhttp3.b0_2
import sp.a_2
import sp.m_2

/**
 * Provider interface for the core service API
 *
 * Each method corresponds to a specific API endpoint.
 *
 * All methods accept optional RequestOverrides, defaulting to null.
 */
interface CoreServiceProvider {

    /**
     * Retrieve a group's Place Settings
     */
    fun getAllPlaces( groupId: String,
                      overrides: RequestOverrides? = null,
                      ): m_2<List<Places>>

    /**
     * Send an SOS
     */
    fun sendSOS( overrides: RequestOverrides? = null,
                 ): a_2

    /**
     * Create a new Places
     */
    fun addPlaces(groupId: String,
                  addPlaceRequest: AddPlaceRequest,
                  overrides: RequestOverrides? = null,
                  ): m_2<Places>

    /**
     * Delete all Places from group
     */
    fun deletePlacesByGroupId( groupId: String,
                               overrides: RequestOverrides? = null,
                               ): a_2

    /**
     * Delete a place of a group by id
     */
    fun deletePlacesById( groupId: String,
                          placeId: String,
                          overrides: RequestOverrides? = null,
                          ): a_2

    /**
     * Get places of a group by id
     */
    fun getPlacesById( groupId: String,
                       placeId: String,
                       overrides: RequestOverrides? = null,
                       ): m_2<List<Places>>

    /**
     * Update Places of a place setting
     */
    fun updatePlacesById( groupId: String,
                          placeId: String,
                          updatePlaceRequest: ArrayList<UpdatePlaceRequest>,
                          overrides: RequestOverrides? = null,
                          ): m_2<Places>

    /**
     * Get the toggle status of the group members for a place
     */
    fun getPlaceGroupMemberToggleStatus( groupId: String,
                                         placeId: String,
                                         overrides: RequestOverrides? = null,
                                         ): m_2<List<PlaceGroupMemberToggleStatus>>

    /**
     * Toggle private mode for a member
     */
    fun togglePrivateMode( groupId: String,
                           placeId: String,
                           memberId: String,
                           togglePrivateModeRequest: TogglePrivateModeRequest,
                           overrides: RequestOverrides? = null,
                           ): a_2

    /**
     * Update place toggle for member
     */
    fun updatePlaceToggle( groupId: String,
                           placeId: String,
                           placeToggleRequest: PlaceToggleRequest,
                           overrides: RequestOverrides? = null,
                           ): m_2<Places>

    /**
     * Create a new Group
     */
    fun createGroup( createGroupRequest: CreateGroupRequest,
                     overrides: RequestOverrides? = null,
                     ): m_2<Group>

    /**
     * Update a group's name.
     */
    fun editGroupName( groupId: String,
                       body: List<JsonPatch>,
                       overrides: RequestOverrides? = null,
                       ): m_2<Group>

    /**
     * Delete a group
     */
    fun deleteGroupById( groupId: String,
                         overrides: RequestOverrides? = null,
                         ): a_2

    /**
     * Remove a group member from a group
     */
    fun deleteGroupMemberByGroupIdAndTargetUserId( groupId: String,
                                                   targetUserId: String,
                                                   overrides: RequestOverrides? = null,
                                                   ): a_2

    /**
     * Get the member things of a group
     */
    fun getGroupMembersByIdThings( groupId: String,
                                   overrides: RequestOverrides? = null,
                                   ): m_2<List<GroupMemberThings>>

    /**
     * Get Members of a group
     */
    fun getGroupMembersById( groupId: String,
                             overrides: RequestOverrides? = null,
                             ): m_2<List<GroupMember>>

    /**
     * Retrieves all groups associated with the user.
     */
    fun getGroups(
        overrides: RequestOverrides? = null,
    ): m_2<List<Group>>

    /**
     * Create a group invite
     */
    fun createGroupInvite( createInviteRequest: CreateInviteRequest,
                           overrides: RequestOverrides? = null,
                           ): m_2<Invite>

    /**
     * Delete an invited member
     */
    fun deleteInvitedGroupMemberByGroupIdAndInviteId( groupId: String,
                                                      inviteId: String,
                                                      overrides: RequestOverrides? = null,
                                                      ): a_2

    /**
     * Get an invite's details for a specific group the invite belongs to
     */
    fun getInviteMemberDetailByGroupIdAndInviteId( groupId: String,
                                                   inviteId: String,
                                                   overrides: RequestOverrides? = null,
                                                   ): m_2<InviteMemberDetail>

    /**
     * Redeem an invite
     */
    fun putRedeemInvite( groupId: String,
                         inviteId: String,
                         putInvitedMemberRequestBody: RedeemInviteRequest,
                         overrides: RequestOverrides? = null,
                         ): m_2<PutRedeemInviteResponse>

    /**
     * Put a thing in a group
     */
    fun putThingInGroup( groupId: String,
                         thingId: String,
                         thingBody: String,
                         overrides: RequestOverrides? = null,
                         ): m_2<PutGroupThingResponse>

    /**
     * Retrieve all places of a group (v2)
     */
    fun getAllPlacesV2( groupId: String,
                        overrides: RequestOverrides? = null,
                        ): m_2<GetAllPlacesV2Response>

    /**
     * Get the trip history of a thing in a group
     */
    fun getTripHistoryOfThingTypeByGroupIdAndThingId( groupId : String,
                                                      thingType : String,
                                                      thingId : String,
                                                      date : String,
                                                      overrides: RequestOverrides? = null,
                                                      ): m_2<List<ThingTrip>>

    /**
     * Get items
     */
    fun getItems( overrides: RequestOverrides? = null,
                  ): m_2<b0_2>
}
