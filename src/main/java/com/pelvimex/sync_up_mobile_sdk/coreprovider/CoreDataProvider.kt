package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ResponseStrategy

import iq.a_2

import java.util.ArrayList

import javax.inject.Inject

import okhttp3.b0_2
import okhttp3.x_2

import retrofit2.s_2

import sp.m_2

import xs.g_2

/**
 * Implements CoreServiceProvider with one pattern repeated in every method. The strategy comes
 * from overrides, or falls back to NormalResponseStrategy with CacheMode.REFRESH. The matching
 * CoreApiService call runs through the shared executor inside that strategy, and two trailing
 * calls with the same arguments finish the chain.
 */
class CoreDataProvider @Inject constructor(
        client: x_2,
        buildConfig: IBuildConfigProvider,
) : CoreServiceProvider {
    companion object {
        /**
         * Kept in the companion so every CoreDataProvider instance shares one adapter built once,
         * instead of building one per instance.
         */
        private val rxAdapter = g_2.d(a_2.c())
    }

    /**
     * Assigned once in init and never reassigned, so every method here sends through the same
     * service instance.
     */
    val executor: RequestExecutor<CoreApiService>

    init {
        // baseApiUrl is force-unwrapped. A null base URL throws NullPointerException while this
        // class is being constructed, before any request can be made. The chain passes the
        // injected client, the base URL and the shared rxAdapter to the builder, then creates the
        // CoreApiService that RequestExecutor wraps.
        executor = s_2.b_2()
                .b(ys.a_2.f())
                .a(rxAdapter)
                .g(client)
                .c(buildConfig.baseApiUrl!!)
                .e()
                .b(CoreApiService::class.java)
                .let { RequestExecutor(it) }
    }

    /**
     * The same overrides object is used twice: once to pick the strategy, and again when passed to
     * execute. A caller that supplies overrides without a responseStrategy still has those
     * overrides handed to the executor.
     */
    override fun addPlaces(groupId: String, addPlaceRequest: AddPlaceRequest, overrides: RequestOverrides?): m_2<Places> {
        // Copied to a local so the lambda captures this value rather than reading the property
        // each time it runs.
        val executor = this.executor
        // Without an overriding strategy the request always refreshes
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { addPlaces(groupId, addPlaceRequest) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    override fun createGroup(createGroupRequest: CreateGroupRequest, overrides: RequestOverrides?): m_2<Group> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { createGroup(createGroupRequest) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    override fun createGroupInvite(createInviteRequest: CreateInviteRequest, overrides: RequestOverrides?): m_2<Invite> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { createGroupInvite(createInviteRequest) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    /**
     * Methods returning sp.a_2 end with u and p where the m_2 methods use e0 and M. Both pairs
     * receive the same two arguments, so keep them in step if one side changes.
     */
    override fun deleteGroupById(groupId: String, overrides: RequestOverrides?): sp.a_2 {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { deleteGroupById(groupId) } }
                .u(a_2.c())
                .p(up.a_2.a())
    }

    override fun deleteGroupMemberByGroupIdAndTargetUserId(groupId: String, targetUserId: String, overrides: RequestOverrides?): sp.a_2 {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { deleteGroupMemberByGroupIdAndTargetUserId(groupId, targetUserId) } }
                .u(a_2.c())
                .p(up.a_2.a())
    }

    override fun deleteInvitedGroupMemberByGroupIdAndInviteId(groupId: String, inviteId: String, overrides: RequestOverrides?): sp.a_2 {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { deleteInvitedGroupMemberByGroupIdAndInviteId(groupId, inviteId) } }
                .u(a_2.c())
                .p(up.a_2.a())
    }

    override fun deletePlacesByGroupId(groupId: String, overrides: RequestOverrides?): sp.a_2 {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { deletePlacesByGroupId(groupId) } }
                .u(a_2.c())
                .p(up.a_2.a())
    }

    /**
     * Needs both ids. The group id is forwarded along with the place id rather than looked up from
     * the place.
     */
    override fun deletePlacesById(groupId: String, placeId: String, overrides: RequestOverrides?): sp.a_2 {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { deletePlacesById(groupId, placeId) } }
                .u(a_2.c())
                .p(up.a_2.a())
    }

    /**
     * The patch list goes to the service unchanged. Nothing here checks that it is non-empty or
     * that it only touches the name.
     */
    override fun editGroupName(groupId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): m_2<Group> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { editGroupName(groupId, patches) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    /**
     * Returns List<Places>. getAllPlacesV2 below hits the V2 call for the same group and returns a
     * single GetAllPlacesV2Response instead.
     */
    override fun getAllPlaces(groupId: String, overrides: RequestOverrides?): m_2<List<Places>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { getAllPlaces(groupId) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    override fun getAllPlacesV2(groupId: String, overrides: RequestOverrides?): m_2<GetAllPlacesV2Response> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { getAllPlacesV2(groupId) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    override fun getGroupMembersById(groupId: String, overrides: RequestOverrides?): m_2<List<GroupMember>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { getGroupMembersById(groupId) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    override fun getGroupMembersByIdThings(groupId: String, overrides: RequestOverrides?): m_2<List<GroupMemberThings>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { getGroupMembersByIdThings(groupId) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    override fun getGroups(overrides: RequestOverrides?): m_2<List<Group>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { getGroups() } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    /**
     * guid is forwarded as the invite id of the service call.
     */
    override fun getInviteMemberDetailByGroupIdAndInviteId(groupId: String, guid: String, overrides: RequestOverrides?): m_2<InviteMemberDetail> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { getInviteMemberDetailByGroupIdAndInviteId(groupId, guid) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    /**
     * Unlike the other reads, the result type is okhttp3's b0_2 rather than a model class, so
     * callers receive no model object from this method.
     */
    override fun getItems(overrides: RequestOverrides?): m_2<b0_2> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { getItems() } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    override fun getPlaceGroupMemberToggleStatus(groupId: String, placeId: String, overrides: RequestOverrides?): m_2<List<PlaceGroupMemberToggleStatus>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { getPlaceGroupMemberToggleStatus(groupId, placeId) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    /**
     * Returns a List even though a single placeId is requested.
     */
    override fun getPlacesById(groupId: String, placeId: String, overrides: RequestOverrides?): m_2<List<Places>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { getPlacesById(groupId, placeId) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    /**
     * startingAtEarlierThan is forwarded as a plain String, and its format is not checked here.
     * Like every other call, it defaults to CacheMode.REFRESH.
     */
    override fun getTripHistoryOfThingTypeByGroupIdAndThingId(groupId: String, thingType: String, thingId: String, startingAtEarlierThan: String, overrides: RequestOverrides?): m_2<List<ThingTrip>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke {
                    executor.execute(overrides) {
                        getTripHistoryOfThingTypeByGroupIdAndThingId(groupId, thingType, thingId, startingAtEarlierThan)
                    }
                }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    override fun putRedeemInvite(groupId: String, inviteId: String, redeemInviteRequest: RedeemInviteRequest, overrides: RequestOverrides?): m_2<PutRedeemInviteResponse> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { putRedeemInvite(groupId, inviteId, redeemInviteRequest) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    override fun putThingInGroup(groupId: String, thingType: String, thingId: String, overrides: RequestOverrides?): m_2<PutGroupThingResponse> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { putThingInGroup(groupId, thingType, thingId) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    /**
     * Takes nothing but overrides. Without an override strategy it is sent with CacheMode.REFRESH,
     * the same default as the reads.
     */
    override fun sendSOS(overrides: RequestOverrides?): sp.a_2 {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { sendSOS() } }
                .u(a_2.c())
                .p(up.a_2.a())
    }

    /**
     * thingType and thingId are forwarded as given, and the request body is passed through without
     * checks.
     */
    override fun togglePrivateMode(groupId: String, thingType: String, thingId: String, togglePrivateModeRequest: TogglePrivateModeRequest, overrides: RequestOverrides?): sp.a_2 {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke {
                    executor.execute(overrides) {
                        togglePrivateMode(groupId, thingType, thingId, togglePrivateModeRequest)
                    }
                }
                .u(a_2.c())
                .p(up.a_2.a())
    }

    override fun updatePlaceToggle(groupId: String, placeId: String, placeToggleRequest: PlaceToggleRequest, overrides: RequestOverrides?): m_2<Places> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { updatePlaceToggle(groupId, placeId, placeToggleRequest) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }

    /**
     * The list is neither copied nor checked in this method, and an empty list is forwarded as is.
     */
    override fun updatePlacesById(groupId: String, placeId: String, updatePlaceRequest: ArrayList<UpdatePlaceRequest>, overrides: RequestOverrides?): m_2<Places> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke { executor.execute(overrides) { updatePlacesById(groupId, placeId, updatePlaceRequest) } }
                .e0(a_2.c())
                .M(up.a_2.a())
    }
}
