/*
 * Declares the Retrofit endpoints for groups, members, invites, places, things, trips, SOS and
 * items; Retrofit builds the implementation, and each method returns an RxJava Single carrying the
 * parsed body or a Completable that only signals the outcome. Every method takes a nullable
 * ApiCallOptions that Retrofit attaches to the OkHttp request as a tag keyed by its class, so
 * interceptors can read per-call settings. A null value attaches no tag.
 */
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions

import java.util.ArrayList

import okhttp3.ResponseBody

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path; with a base ending
 * in /api/, getGroups requests /api/core/v1/groups.
 */
interface CoreApiService {
    @GET("core/v1/groups")
    fun getGroups(@Tag options: ApiCallOptions?): Single<List<Group>>

    /**
     * Members and their things come from two separate requests under the same group path, so a
     * caller that needs both must make two calls.
     */
    @GET("core/v1/groups/{groupId}/group-members")
    fun getGroupMembersById(@Path("groupId") groupId: String, @Tag options: ApiCallOptions?): Single<List<GroupMember>>

    @GET("core/v1/groups/{groupId}/things")
    fun getGroupMembersByIdThings(@Path("groupId") groupId: String, @Tag options: ApiCallOptions?): Single<List<GroupMemberThings>>

    /**
     * The invite segment is filled from the parameter named guid here, but from inviteId in the
     * delete and redeem calls; both occupy the same position in the path.
     */
    @GET("core/v1/groups/{groupId}/invites/{guid}")
    fun getInviteMemberDetailByGroupIdAndInviteId(@Path("groupId") groupId: String, @Path("guid") guid: String, @Tag options: ApiCallOptions?): Single<InviteMemberDetail>

    /**
     * The Completable finishes with no value on a successful status and fails with the HTTP error
     * otherwise; any response body is discarded.
     */
    @DELETE("core/v1/groups/{groupId}/invites/{inviteId}")
    fun deleteInvitedGroupMemberByGroupIdAndInviteId(@Path("groupId") groupId: String, @Path("inviteId") inviteId: String, @Tag options: ApiCallOptions?): Completable

    @POST("core/v1/groups/{groupId}/places")
    fun addPlaces(@Path("groupId") groupId: String, @Body request: AddPlaceRequest, @Tag options: ApiCallOptions?): Single<Places>

    @POST("core/v1/groups")
    fun createGroup(@Body request: CreateGroupRequest, @Tag options: ApiCallOptions?): Single<Group>

    /**
     * Unlike the other invite endpoints, this path carries no groupId, so everything the server
     * needs must be in the request body.
     */
    @POST("core/v1/groups/invites")
    fun createGroupInvite(@Body request: CreateInviteRequest, @Tag options: ApiCallOptions?): Single<Invite>

    @DELETE("core/v1/groups/{groupId}")
    fun deleteGroupById(@Path("groupId") groupId: String, @Tag options: ApiCallOptions?): Completable

    @DELETE("core/v1/groups/{groupId}/members/{targetUserId}")
    fun deleteGroupMemberByGroupIdAndTargetUserId(@Path("groupId") groupId: String, @Path("targetUserId") targetUserId: String, @Tag options: ApiCallOptions?): Completable

    /**
     * This clears every place of the group in one request, while deletePlacesById below removes
     * just the one named by placeId.
     */
    @DELETE("core/v1/groups/{groupId}/places")
    fun deletePlacesByGroupId(@Path("groupId") groupId: String, @Tag options: ApiCallOptions?): Completable

    @DELETE("core/v1/groups/{groupId}/places/{placeId}")
    fun deletePlacesById(@Path("groupId") groupId: String, @Path("placeId") placeId: String, @Tag options: ApiCallOptions?): Completable

    @GET("core/v1/groups/{groupId}/places")
    fun getAllPlaces(@Path("groupId") groupId: String, @Tag options: ApiCallOptions?): Single<List<Places>>

    /**
     * The v2 route returns a single GetAllPlacesV2Response object instead of the bare list that
     * the v1 route above returns.
     */
    @GET("core/v2/groups/{groupId}/places")
    fun getAllPlacesV2(@Path("groupId") groupId: String, @Tag options: ApiCallOptions?): Single<GetAllPlacesV2Response>

    @GET("core/v1/groups/{groupId}/places/{placeId}/things")
    fun getPlaceGroupMemberToggleStatus(@Path("groupId") groupId: String, @Path("placeId") placeId: String, @Tag options: ApiCallOptions?): Single<List<PlaceGroupMemberToggleStatus>>

    @GET("core/v1/groups/{groupId}/places/{placeId}")
    fun getPlacesById(@Path("groupId") groupId: String, @Path("placeId") placeId: String, @Tag options: ApiCallOptions?): Single<List<Places>>

    /**
     * The cursor is sent as a query parameter and is URL-encoded by Retrofit, giving
     * .../trips?startingAtEarlierThan=<encoded value>.
     */
    @GET("core/v1/groups/{groupId}/things/{thingType}/{thingId}/trips")
    fun getTripHistoryOfThingTypeByGroupIdAndThingId(@Path("groupId") groupId: String, @Path("thingType") thingType: String, @Path("thingId") thingId: String, @Query("startingAtEarlierThan") startingAtEarlierThan: String, @Tag options: ApiCallOptions?): Single<List<ThingTrip>>

    /**
     * The body is serialized as a JSON array of the given JsonPatch entries, in list order, and
     * the updated Group is parsed from the response.
     */
    @PATCH("core/v1/groups/{groupId}")
    fun patchEditGroupName(@Path("groupId") groupId: String, @Body request: List<JsonPatch>, @Tag options: ApiCallOptions?): Single<Group>

    @PUT("core/v1/groups/{groupId}/invites/{inviteId}")
    fun putRedeemInvite(@Path("groupId") groupId: String, @Path("inviteId") inviteId: String, @Body request: RedeemInviteRequest, @Tag options: ApiCallOptions?): Single<PutRedeemInviteResponse>

    /**
     * No body is sent; the thing is identified only by its type and id in the path.
     */
    @PUT("core/v1/groups/{groupId}/things/{thingType}/{thingId}")
    fun putThingInGroup(@Path("groupId") groupId: String, @Path("thingType") thingType: String, @Path("thingId") thingId: String, @Tag options: ApiCallOptions?): Single<PutGroupThingResponse>

    @POST("core/v1/sos")
    fun sendSOS(@Tag options: ApiCallOptions?): Completable

    /**
     * The TogglePrivateModeRequest body carries the new state, and only success or failure is
     * reported back.
     */
    @PUT("core/v1/groups/{groupId}/things/{thingType}/{thingId}/private")
    fun togglePrivateMode(@Path("groupId") groupId: String, @Path("thingType") thingType: String, @Path("thingId") thingId: String, @Body requestData: TogglePrivateModeRequest, @Tag options: ApiCallOptions?): Completable

    @PUT("core/v1/groups/{groupId}/places/{placeId}/notifications")
    fun updatePlaceToggle(@Path("groupId") groupId: String, @Path("placeId") placeId: String, @Body request: PlaceToggleRequest, @Tag options: ApiCallOptions?): Single<Places>

    /**
     * The body parameter is typed as ArrayList rather than List, so callers must pass that
     * concrete type, and a read-only listOf result will not compile.
     */
    @PATCH("core/v1/groups/{groupId}/places/{placeId}")
    fun updatePlacesById(@Path("groupId") groupId: String, @Path("placeId") placeId: String, @Body request: ArrayList<UpdatePlaceRequest>, @Tag options: ApiCallOptions?): Single<Places>

    /**
     * The protobuf payload bypasses the converter and arrives as a raw ResponseBody, so the caller
     * must read and decode the bytes itself and close the body when done.
     */
    @GET(ITEMS_URL)
    @Headers(
        "Accept: application/protobuf",
        "Content-Type: application/x-protobuf"
    )
    fun getItems(@Tag options: ApiCallOptions?): Single<ResponseBody>
}

/**
 * A top-level const is needed because annotation arguments must be compile-time constants, and it
 * also lets other code refer to the same path.
 */
const val ITEMS_URL = "core/v1/items"
