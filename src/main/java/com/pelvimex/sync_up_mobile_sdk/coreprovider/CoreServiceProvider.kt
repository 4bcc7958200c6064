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
import okhttp3.ResponseBody
import io.reactivex.Completable
import io.reactivex.Observable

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
                      ): Observable<List<Places>>

    /**
     * Send an SOS
     */
    fun sendSOS( overrides: RequestOverrides? = null,
                 ): Completable

    /**
     * Create a new Places
     */
    fun addPlaces(groupId: String,
                  addPlaceRequest: AddPlaceRequest,
                  overrides: RequestOverrides? = null,
                  ): Observable<Places>

    /**
     * Delete all Places from group
     */
    fun deletePlacesByGroupId( groupId: String,
                               overrides: RequestOverrides? = null,
                               ): Completable

    /**
     * Delete a place of a group by id
     */
    fun deletePlacesById( groupId: String,
                          placeId: String,
                          overrides: RequestOverrides? = null,
                          ): Completable

    /**
     * Get places of a group by id
     */
    fun getPlacesById( groupId: String,
                       placeId: String,
                       overrides: RequestOverrides? = null,
                       ): Observable<List<Places>>

    /**
     * Update Places of a place setting
     */
    fun updatePlacesById( groupId: String,
                          placeId: String,
                          updatePlaceRequest: ArrayList<UpdatePlaceRequest>,
                          overrides: RequestOverrides? = null,
                          ): Observable<Places>

    /**
     * Get the toggle status of the group members for a place
     */
    fun getPlaceGroupMemberToggleStatus( groupId: String,
                                         placeId: String,
                                         overrides: RequestOverrides? = null,
                                         ): Observable<List<PlaceGroupMemberToggleStatus>>

    /**
     * Toggle private mode for a member
     */
    fun togglePrivateMode( groupId: String,
                           placeId: String,
                           memberId: String,
                           togglePrivateModeRequest: TogglePrivateModeRequest,
                           overrides: RequestOverrides? = null,
                           ): Completable

    /**
     * Update place toggle for member
     */
    fun updatePlaceToggle( groupId: String,
                           placeId: String,
                           placeToggleRequest: PlaceToggleRequest,
                           overrides: RequestOverrides? = null,
                           ): Observable<Places>

    /**
     * Create a new Group
     */
    fun createGroup( createGroupRequest: CreateGroupRequest,
                     overrides: RequestOverrides? = null,
                     ): Observable<Group>

    /**
     * Update a group's name.
     */
    fun editGroupName( groupId: String,
                       body: List<JsonPatch>,
                       overrides: RequestOverrides? = null,
                       ): Observable<Group>

    /**
     * Delete a group
     */
    fun deleteGroupById( groupId: String,
                         overrides: RequestOverrides? = null,
                         ): Completable

    /**
     * Remove a group member from a group
     */
    fun deleteGroupMemberByGroupIdAndTargetUserId( groupId: String,
                                                   targetUserId: String,
                                                   overrides: RequestOverrides? = null,
                                                   ): Completable

    /**
     * Get the member things of a group
     */
    fun getGroupMembersByIdThings( groupId: String,
                                   overrides: RequestOverrides? = null,
                                   ): Observable<List<GroupMemberThings>>

    /**
     * Get Members of a group
     */
    fun getGroupMembersById( groupId: String,
                             overrides: RequestOverrides? = null,
                             ): Observable<List<GroupMember>>

    /**
     * Retrieves all groups associated with the user.
     */
    fun getGroups(
        overrides: RequestOverrides? = null,
    ): Observable<List<Group>>

    /**
     * Create a group invite
     */
    fun createGroupInvite( createInviteRequest: CreateInviteRequest,
                           overrides: RequestOverrides? = null,
                           ): Observable<Invite>

    /**
     * Delete an invited member
     */
    fun deleteInvitedGroupMemberByGroupIdAndInviteId( groupId: String,
                                                      inviteId: String,
                                                      overrides: RequestOverrides? = null,
                                                      ): Completable

    /**
     * Get an invite's details for a specific group the invite belongs to
     */
    fun getInviteMemberDetailByGroupIdAndInviteId( groupId: String,
                                                   inviteId: String,
                                                   overrides: RequestOverrides? = null,
                                                   ): Observable<InviteMemberDetail>

    /**
     * Redeem an invite
     */
    fun putRedeemInvite( groupId: String,
                         inviteId: String,
                         putInvitedMemberRequestBody: RedeemInviteRequest,
                         overrides: RequestOverrides? = null,
                         ): Observable<PutRedeemInviteResponse>

    /**
     * Put a thing in a group
     */
    fun putThingInGroup( groupId: String,
                         thingId: String,
                         thingBody: String,
                         overrides: RequestOverrides? = null,
                         ): Observable<PutGroupThingResponse>

    /**
     * Retrieve all places of a group (v2)
     */
    fun getAllPlacesV2( groupId: String,
                        overrides: RequestOverrides? = null,
                        ): Observable<GetAllPlacesV2Response>

    /**
     * Get the trip history of a thing in a group
     */
    fun getTripHistoryOfThingTypeByGroupIdAndThingId( groupId : String,
                                                      thingType : String,
                                                      thingId : String,
                                                      date : String,
                                                      overrides: RequestOverrides? = null,
                                                      ): Observable<List<ThingTrip>>

    /**
     * Get items
     */
    fun getItems( overrides: RequestOverrides? = null,
                  ): Observable<ResponseBody>
}
