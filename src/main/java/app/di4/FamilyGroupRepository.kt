/*
 * Wraps the remote group, member, invite, place, trip and item calls behind one injectable
 * singleton and keeps in-memory copies of some results for screens to read. Most methods hand back
 * the provider's Observable or Completable unchanged. A few attach doOnNext side effects:
 * fetchGroups resets membersByGroupId, fetchGroupMembers fills the shared member list and map,
 * fetchAllItems parses the body and replaces the item list, and fetchGroupMemberThings replaces
 * the things list. These caches change only when a subscriber receives an emission, so fetchGroups
 * should finish before fetchGroupMembers, because a later fetchGroups nulls every entry again.
 * restoreState can refill items from a Bundle, and clearAll empties the caches and the
 * preferences.
 */
package app.di4

import android.os.Build
import android.os.Bundle
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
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
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.TogglePrivateModeRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.UpdatePlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.valsaro.core.model.AllItems
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.model.InviteMember
import com.valsaro.core.model.PlacesData
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.util.PhoneNumberFormatter
import app.dashboard.ItemsMapper
import prefs.AppPreferences
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Because the class is a singleton, every class that injects it sees the same lists and map, and
 * they change on whatever thread the provider emits on.
 */
@Singleton
class FamilyGroupRepository @Inject constructor(
    private val serviceProvider: ServiceProvider,
    val preferenceUtil: AppPreferences
) {
    /**
     * Collects members from every group fetched so far. A member that is equal to one already
     * stored is skipped, so a person in two groups appears once. Only clearAll empties it.
     */
    val groupMembers = mutableListOf<GroupMember>()
    /**
     * Holds only the result of the most recent fetchGroupMemberThings call, replaced as a whole
     * each time.
     */
    val groupMemberThings = mutableListOf<GroupMemberThings>()
    /**
     * Maps a group id to its members. A null value means the group came from the last fetchGroups
     * but its members have not been fetched yet.
     */
    private val membersByGroupId = HashMap<String, List<GroupMember>?>()
    private var allItems = mutableListOf<AllItems.Item>()
    var refreshNeeded: Boolean = false
    var placesData: PlacesData? = null
    var group: Group? = null
    var dashboardItem: CombinedDashboardListItem? = null
    /**
     * Returns the current list reference. After setAllItems or restoreState assigns a new list, a
     * reference taken earlier no longer reflects the cache.
     */
    val items get() = allItems
    /**
     * Stores nothing here; every read and write goes straight to the preferences.
     */
    var preferenceEnabled
        get() = preferenceUtil.hasSelectedHybridMapView()
        set(value) = preferenceUtil.setUserSelectedHybridMapView(value)

    /**
     * Clears and refills the same list instance instead of reassigning, so callers holding
     * groupMemberThings see the new contents.
     */
    private fun replaceGroupMemberThings(groupMemberThings: List<GroupMemberThings>) {
        this.groupMemberThings.clear()
        this.groupMemberThings.addAll(groupMemberThings)
    }

    /**
     * For groups A and B the map becomes {A=null, B=null}, and any member lists stored earlier are
     * dropped, including those of groups no longer returned.
     */
    private fun resetMembersByGroupId(groups: List<Group>) {
        membersByGroupId.clear()
        groups.forEach {
            membersByGroupId[it.id] = null
        }
    }

    /**
     * Fetching group A with [m1, m2] when groupMembers already holds m1 adds only m2, while
     * membersByGroupId[A] gets the full response list.
     */
    private fun storeGroupMembers(groupId: String, groupMembers: List<GroupMember>) {
        groupMembers.forEach {
            if (!this.groupMembers.contains(it)) {
                this.groupMembers.add(it)
            }
        }
        membersByGroupId[groupId] = groupMembers
    }

    @Throws(IOException::class)
    private fun parseAllItemsResponse(res: ResponseBody): ObservableSource<AllItems> {
        // The call runs inside flatMap, so an IOException thrown while parsing reaches subscribers
        // as onError and setAllItems is not called.
        return ItemsMapper().parseResponse(res)
    }

    private fun setAllItems(items: AllItems) {
        allItems = items.items as ArrayList<AllItems.Item>
    }

    fun fetchGroups(): Observable<List<Group>> {
        // Resetting runs on each emitted list, so member lists fetched before a refresh of the
        // groups are discarded.
        return serviceProvider.coreProvider.getGroups().doOnNext(this::resetMembersByGroupId)
    }

    fun fetchGroupMembers(groupId: String): Observable<List<GroupMember>> {
        return serviceProvider.coreProvider.getGroupMembersById(groupId)
            .doOnNext { storeGroupMembers(groupId, it) }
    }

    fun fetchAllItems(): Observable<AllItems> {
        // Parsing happens before caching, so a body that fails to parse leaves the previous
        // allItems in place.
        return serviceProvider.coreProvider.getItems()
            .flatMap(this::parseAllItemsResponse)
            .doOnNext(this::setAllItems)
    }

    fun createGroupInvite(inviteMember: InviteMember): Observable<Invite> {
        return serviceProvider.coreProvider.createGroupInvite(buildCreateInviteRequest(inviteMember))
    }

    /**
     * Builds the invite from the member's input. The country code loses every "+" and the stripped
     * number is appended, so "+44" and a stripped "7700900123" give "447700900123". A null msisdn
     * leaves just the country code. The name is split into a first word and the rest by
     * TextFormatter.
     */
    private fun buildCreateInviteRequest(inviteMember: InviteMember): CreateInviteRequest {
        val countryCode = inviteMember.countryCode.replace("+", "")
        val msisdn = "$countryCode${inviteMember.msisdn?.let { PhoneNumberFormatter.stripFormatting(it) } ?: ""}"

        val name = inviteMember.name
        var invitedDisplayName = ""
        var lastName = ""

        if (name != null) {
            invitedDisplayName = TextFormatter.firstWord(name)
            lastName = TextFormatter.restOfName(name)
        }

        // A null groupId or mob is sent as an empty string. If the first word of the name is
        // empty, or the name is null, the display name falls back to the combined msisdn.
        return CreateInviteRequest(
            Role.MEMBER,
            inviteMember.groupId ?: "",
            msisdn,
            inviteMember.mob ?: "",
            true,
            if (invitedDisplayName.isEmpty()) msisdn else invitedDisplayName,
            lastName,
            null,
            inviteMember.tos,
            null,
            inviteMember.icn,
            inviteMember.coppa
        )
    }

    fun fetchPlaceGroupMemberToggleStatus(
        groupId: String,
        placeId: String
    ): Observable<List<PlaceGroupMemberToggleStatus>> {
        return serviceProvider.coreProvider.getPlaceGroupMemberToggleStatus(groupId, placeId)
    }

    fun fetchTripHistory(
        groupId: String,
        thingType: String,
        thingId: String,
        startingAtEarlierThan: String
    ): Observable<List<ThingTrip>> {
        return serviceProvider.coreProvider.getTripHistoryOfThingTypeByGroupIdAndThingId(
            groupId,
            thingType,
            thingId,
            startingAtEarlierThan
        )
    }

    /**
     * Reads the saved item list under "ALL_ITEM_LIST", using the typed overload on API 33 and
     * above and the deprecated one below it. If the key is missing, the current items are kept.
     */
    fun restoreState(savedInstanceState: Bundle) {
        val savedList: ArrayList<AllItems.Item>?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedList = savedInstanceState.getParcelableArrayList(
                "ALL_ITEM_LIST",
                AllItems.Item::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            savedList = savedInstanceState.getParcelableArrayList(
                "ALL_ITEM_LIST"
            )
        }
        if (savedList != null) {
            allItems = savedList
        }
    }

    fun redeemInvite(
        groupId: String,
        inviteId: String,
        redeemInviteRequest: RedeemInviteRequest
    ): Observable<PutRedeemInviteResponse> {
        return serviceProvider.coreProvider.putRedeemInvite(
            groupId,
            inviteId,
            redeemInviteRequest
        )
    }

    fun putThingInGroup(
        groupId: String,
        thingType: String,
        thingId: String
    ): Observable<PutGroupThingResponse> {
        return serviceProvider.coreProvider.putThingInGroup(
            groupId,
            thingType,
            thingId
        )
    }

    fun fetchInviteMemberDetail(
        groupId: String,
        guid: String
    ): Observable<InviteMemberDetail> {
        return serviceProvider.coreProvider.getInviteMemberDetailByGroupIdAndInviteId(
            groupId,
            guid
        )
    }

    fun fetchGroupMemberThings(
        groupId: String
    ): Observable<List<GroupMemberThings>> {
        return serviceProvider.coreProvider.getGroupMembersByIdThings(
            groupId
        ).doOnNext(this::replaceGroupMemberThings)
    }

    fun removeItemById(deletedItemId: String) {
        // Removes every item whose thingId matches. An unknown id leaves the list unchanged.
        allItems.removeIf { it.thingId == deletedItemId }
    }

    fun sendSos(): Completable {
        return serviceProvider.coreProvider.sendSOS()
    }

    fun togglePrivateMode(
        groupId: String,
        thingType: String,
        thingId: String,
        togglePrivateModeRequest: TogglePrivateModeRequest
    ): Completable {
        return serviceProvider.coreProvider.togglePrivateMode(
            groupId,
            thingType,
            thingId,
            togglePrivateModeRequest
        )
    }

    fun updatePlaces(
        groupId: String,
        placeId: String,
        updatePlaceRequest: ArrayList<UpdatePlaceRequest>
    ): Observable<Places> {
        return serviceProvider.coreProvider.updatePlacesById(groupId, placeId, updatePlaceRequest)
    }

    fun updatePlaceToggle(
        groupId: String,
        placeId: String,
        placeToggleRequest: PlaceToggleRequest
    ): Observable<Places> {
        return serviceProvider.coreProvider.updatePlaceToggle(groupId, placeId, placeToggleRequest)
    }

    fun addPlace(
        groupId: String,
        addPlaceRequest: AddPlaceRequest
    ): Observable<Places> {
        return serviceProvider.coreProvider.addPlaces(groupId, addPlaceRequest)
    }

    /**
     * Leaves groupMemberThings, refreshNeeded, placesData, group and dashboardItem as they are.
     * Clearing the preferences also affects preferenceEnabled.
     */
    fun clearAll() {
        allItems.clear()
        preferenceUtil.clearAll()
        groupMembers.clear()
        membersByGroupId.clear()
    }

    fun createGroup(createGroupRequest: CreateGroupRequest): Observable<Group> {
        return serviceProvider.coreProvider.createGroup(createGroupRequest)
    }

    fun deleteGroup(groupId: String): Completable {
        return serviceProvider.coreProvider.deleteGroupById(groupId)
    }

    fun deleteGroupMember(
        groupId: String,
        targetUserId: String
    ): Completable {
        return serviceProvider.coreProvider.deleteGroupMemberByGroupIdAndTargetUserId(
            groupId,
            targetUserId
        )
    }

    fun deleteInvitedGroupMember(
        groupId: String,
        inviteId: String
    ): Completable {
        return serviceProvider.coreProvider.deleteInvitedGroupMemberByGroupIdAndInviteId(
            groupId,
            inviteId
        )
    }

    /**
     * This is the only method here that goes through phoneLocationProvider instead of
     * coreProvider.
     */
    fun deletePhoneLocation(thingId: String): Completable {
        return serviceProvider.phoneLocationProvider.deletePhoneLocation(thingId)
    }

    fun deletePlace(groupId: String, placeId: String): Completable {
        return serviceProvider.coreProvider.deletePlacesById(groupId, placeId)
    }

    fun editGroupName(
        groupId: String,
        patches: List<JsonPatch>
    ): Observable<Group> {
        return serviceProvider.coreProvider.editGroupName(
            groupId,
            patches
        )
    }

    /**
     * Returns the live map, not a copy, so changes made by fetchGroups and fetchGroupMembers show
     * up in it.
     */
    fun getMembersByGroupId(): HashMap<String, List<GroupMember>?> {
        return membersByGroupId
    }

    fun fetchAllPlaces(groupId: String): Observable<GetAllPlacesV2Response> {
        return serviceProvider.coreProvider.getAllPlacesV2(groupId)
    }
}
