/*
 * Drives the family-location dashboard: it loads the account's groups, picks one, turns that
 * group's member things and the local kids watch items into list and map rows, and keeps those
 * rows current from SignalR changes. Control runs loadGroupsFromServer, onGroupsLoaded,
 * fetchGroupMemberThings, refreshDashboardItems, then loadGroupItems or loadGroups, then
 * updateAddressFieldInDashboardList, each step started from an Rx success callback. These steps
 * and the SignalR handler share the lists groupMemberThings, items and dashboardItems. Screens
 * react to observable flags, LiveData and integer actionEvent or dismissEvent codes.
 */
package com.valsaro.core.viewModel

import TMobile.Protos.Client.Core.GroupChanges
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.os.BatteryManager
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.protobuf.InvalidProtocolBufferException
import com.pelvimex.background_processing_engine.utils.logdHost
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMemberThings
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_signalr_sdk.model.SignalRHubData
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.fragments.DashboardMapFragment
import com.valsaro.core.mapper.GroupChangeMapper
import com.valsaro.core.model.AllItems
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.model.FlagsEntity
import com.valsaro.core.model.NotificationType
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.GeocoderHelper
import com.valsaro.kids.util.KidsWatchHelper
import com.valsaro.phone_location.model.SignalREvents
import com.valsaro.phone_location.proto.ThingChanges
import com.valsaro.phone_location.service.PhoneLocationService
import km.BuildConfigProvider
import events2.DashboardListItemEvent
import events2.DashboardListItemSelectEvent
import events2.GroupList
import com.microsoft.appcenter.AppCenter
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dashboard.DashboardItemMapper
import app.dashboard.ItemsMapper
import app.dashboard.ThingChangeMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.toByteString
import org.greenrobot.eventbus.EventBus
import app.log.PhoneLocationRepository
import prefs.SharedPrefsStore
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import geofence.event.LocationEvent as ThingTelemetry
import thingchange.ThingChangeEvent

class DashboardViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val thingRepository: ThingRepository,
    private val phoneLocationThingRepository: PhoneLocationRepository,
    private val sharedPreferenceManager: SharedPrefsStore,
    private val buildConfigProvider: BuildConfigProvider
) : BaseViewModel(app, userRepository) {

    /**
     * Set by setupBottomSheet. While it is null, getBottomSheetState reports -1, so
     * handleBottomSheetState takes its fallback branch.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Kept from requestMyLocation so onCleared can remove location updates. Removal happens only
     * when locationCallback is also set.
     */
    private var fusedLocationClient: com.google.android.gms.location.FusedLocationProviderClient? = null
    private var locationCallback: com.google.android.gms.location.LocationCallback? = null
    var avatarBitmap: Bitmap? = null
    var kidMarkerBitmap: Bitmap? = null
    var encodedBitmap: Bitmap? = null
    var setIconBitmapToPlaceHolderBitmap: Bitmap? = null
    var offlineKidsWatchPlaceholderBitmap: Bitmap? = null
    /**
     * Last zoom passed to setMapZoomLevel. isMapMaxZoomed treats 19 or more as fully zoomed.
     */
    private var mapZoomLevel: Float = 0F
    /**
     * Set by loadGroups and loadGroupItems to whether the last row build found kids watch items.
     * getMissingPhoneThing exposes it.
     */
    private var missingPhoneThing = false
    /**
     * Turns true on the first successful member fetch, so the other groups' members are fetched in
     * the background only once.
     */
    private var groupDisplayFlag = false
    /**
     * Cluster from the last onClusterClick. getMapBounds frames the positions of its items.
     */
    private var fullCluster: com.google.maps.android.clustering.Cluster<DashboardMapFragment.MapItem>? = null
    /**
     * Written by setSelectedDevice, setSelectedItem and setSelectedDeviceForLocation.
     * updateCameraView reads its deviceId and thingName.
     */
    private var selectedDevice: CombinedDashboardListItem? = null
    /**
     * This phone's row in the shown group. loadGroupItems resets it to null on every build, so it
     * is null whenever the group does not hold the phone.
     */
    private var phoneLocationItem: CombinedDashboardListItem? = null

    /**
     * Returned by getGroupIdFromUrl and starts empty. The local values named groupId in
     * fetchNextGroupMembers and showDeviceSettings shadow it.
     */
    private var groupId = ""
    /**
     * Read by loadGroupItems: while it is false, this phone's row is disabled and given fix and
     * permission texts.
     */
    private val termsAcceptedFlag = ObservableBoolean(false)
    /**
     * Latest known position of this phone. requestMyLocation, loadGroupItems and
     * updateDashboardItem write it; getBounds and updateCameraBounds read it.
     */
    private val locationLiveData = MutableLiveData<LatLng>()
    /**
     * Receives each changed row from updateDashboardItem whose latitude is neither null nor 0.0.
     */
    private val locationItemLiveData = MutableLiveData<CombinedDashboardListItem>()
    /**
     * Receives the list index of the row that a thing change replaced.
     */
    private val dialogEventLiveData = MutableLiveData<Int>()
    private val snackBarTitleLiveData = SingleLiveEvent<String>()
    private val indexEvent = SingleLiveEvent<Int>()
    private val selectedItemLiveData = SingleLiveEvent<CombinedDashboardListItem>()
    private val groupNameField = ObservableField("")

    init {
        // Reads the saved selected group; the result is not used
        sharedPreferenceManager.getSelectedGroup()
    }

    /**
     * Members of the shown group. getGroupMemberNumbers takes the other members' numbers from it.
     */
    private val groupMembersLiveData = MutableLiveData<List<GroupMember>>()
    private val mutableHasGroupsLiveData = ObservableBoolean(false)
    private val userCreated = ObservableBoolean(false)
    private val singleItem = ObservableBoolean(false)
    private val mutableShowGroupListLiveData = ObservableBoolean(false)
    /**
     * Starts true, and checkKidsWatchItems can only lower it.
     */
    private val mutableHasKidsWatchLiveData = ObservableBoolean(true)
    private val privateMode = ObservableBoolean(false)
    private val enableCommands = ObservableBoolean(true)
    private val showFixItem = ObservableBoolean(false)
    private val advancedSettings = ObservableBoolean(false)
    /**
     * Groups from the last load. cacheRemainingGroupMembers and setGroupSelected walk this list.
     */
    private val groupLiveData = MutableLiveData<List<Group>>()
    /**
     * Member things of the selected group. Each fetch replaces the whole list, and
     * updateDashboardItem patches single entries in place.
     */
    private val groupMemberThings = mutableListOf<GroupMemberThings>()
    /**
     * Copy of coreThingRepository.items, taken fresh at every row build.
     */
    private val items = mutableListOf<AllItems.Item>()

    // Current group list
    private val dashboardItems = mutableListOf<CombinedDashboardListItem>()
    private val bottomSheetStateLiveData = MutableLiveData<Int>()

    // Hold loading status: BaseViewModel.loading
    private val selectPhoneLocationFlag = ObservableBoolean(false)

    // Kids Watch
    private val kidMarkerMap: HashMap<String, HashMap<KidsWatchDetail.OfflineState, Bitmap>> =
        HashMap()
    private val showLocationUnavailable = ObservableBoolean(false)
    private val showOnBoardingText = ObservableBoolean(false)
    /**
     * Group ids whose member entries are still null in the repository. clearGroupMarkers fills the
     * queue and fetchNextGroupMembers drains it one id at a time.
     */
    private val pendingKwItems: Queue<String> = LinkedList()

    // Set when any group has more than one thing
    private val multiGroupFlag = ObservableBoolean(false)
    private val scanningFlag = ObservableBoolean(false)
    private val kwOfflineFlag = ObservableBoolean(false)
    private val locationDialogLiveData = SingleLiveEvent<Boolean>()

    // Map screen state the dashboard layouts bind: the selected item's map covers the list sheet,
    // zoom-in shows until the map is at its maximum zoom, and adding a device is the account
    // holder's.
    private val fragmentVisible = ObservableBoolean(false)
    private val thirdFabVisible = ObservableBoolean(true)
    /**
     * Computed once, from the user held at construction. Later changes to that user do not update
     * it.
     */
    private val secondButtonHidden = ObservableBoolean(!canCreateGroup())

    /**
     * Bottom Sheet helper
     */

    private fun getBottomSheetState(): Int {
        // -1 matches none of the BottomSheetBehavior states, so a sheet that is not yet set falls
        // into callers' default cases.
        return bottomSheetBehavior?.state ?: -1
    }

    /**
     * Logs and returns null for bytes that fail to parse, so observeSignalR drops that event and
     * the flow keeps being collected.
     */
    private fun decodeGroupChange(bytes: ByteArray): GroupChanges.GroupChangeSignalrEvent? {
        return try {
            GroupChanges.GroupChangeSignalrEvent.parseFrom(bytes)
        } catch (e: InvalidProtocolBufferException) {
            timber.log.Timber.e(e.message)
            null
        }
    }

    /**
     * Same contract as decodeGroupChange: a malformed payload yields null after logging.
     */
    private fun decodeThingChange(bytes: ByteArray): ThingChanges.ThingChange? {
        return try {
            ThingChanges.ThingChange.parseFrom(bytes)
        } catch (e: InvalidProtocolBufferException) {
            timber.log.Timber.e(e.message)
            null
        }
    }

    private fun onPatchPermissionSuccess(phoneLocation: PhoneLocation) {
        timber.log.Timber.d("patch API for sending required permissions not granted success.")
    }

    private fun getCurrentDashboardItem(): CombinedDashboardListItem? {
        return coreThingRepository.dashboardItem
    }

    private fun onPatchPermissionError(throwable: Throwable) {
        timber.log.Timber.e(throwable)
        timber.log.Timber.e("patch API for sending required permissions not granted failed.")
    }

    /**
     * Helper function to post telemetry
     */
    private fun postPhoneLocationTelemetry(latitude: Double, longitude: Double, batteryLevel: Int) {
        // The event number is one past the stored number and is saved only after the post
        // succeeds, so a failed post sends the same number again. Example: stored 41 sends 42, and
        // 42 is saved on success.
        val telemetryNumber = phoneLocationThingRepository.getTelemetryNumber() + 1
        val thingId = sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID")
        // With no stored thing id for this phone, nothing is sent and the number is not advanced.
        if (thingId.isEmpty()) {
            return
        }
        val requestBody =
            buildTelemetryBody(thingId, telemetryNumber, latitude, longitude, batteryLevel)
        disposables.add(
            phoneLocationThingRepository.postTelemetry(thingId, requestBody).subscribe(
                {
                    phoneLocationThingRepository.setTelemetryNumber(telemetryNumber)
                    logdHost(
                        PhoneLocationService.getTag(),
                        "Telemetry posted successfully from DashboardViewModel (Foreground)",
                        PhoneLocationService::class.java
                    )
                },
                { timber.log.Timber.e("Failed to Post Telemetry") }
            )
        )
    }

    private fun postNavigation111() {
        // Assigned with value rather than posted, so this must run on the main thread.
        actionEvent.value = 111
    }

    private fun hasTermsAccepted(): Boolean {
        return userRepository.isTermsAccepted()
    }

    /**
     * Adds the phone location thing to the given group
     */
    private fun putGroupThing(group: Group, thingId: String) {
        // Adds the thing as PHONE_LOCATION. On success it posts 31, reloads the group's things
        // (which rebuilds the rows), starts the location service and ends loading.
        disposables.add(
            coreThingRepository.putThingInGroup(group.id, "PHONE_LOCATION", thingId)
                .subscribe(
                    {
                        dismissEvent.postValue(31)
                        fetchGroupMemberThings(group.id)
                        saveMyPhoneLocationId()
                        loading.set(false)
                    },
                    {
                        loading.set(false)
                        timber.log.Timber.e(it)
                        mutableErrorMessage.value = it.localizedMessage
                    }
                )
        )
    }

    private fun fetchNextGroupMembers() {
        // Loading is switched on first so that an empty queue can switch it off. Each success
        // calls back into this method, so ids are fetched strictly one after another. A failure
        // stops the chain and leaves the remaining ids queued.
        loading.set(true)
        if (pendingKwItems.isEmpty()) {
            loading.set(false)
            return
        }
        val groupId = pendingKwItems.poll()
        if (groupId == null) {
            clearGroupMarkers()
            return
        }
        disposables.add(
            coreThingRepository.fetchGroupMembers(groupId)
                .subscribe(
                    { fetchNextGroupMembers() },
                    {
                        loading.set(false)
                        timber.log.Timber.d("Failed fetching group list " + it.message)
                    }
                )
        )
    }

    private fun fetchGroupMembersById(id: String) {
        disposables.add(
            coreThingRepository.fetchGroupMembers(id)
                .subscribe(
                    {
                        // Storing the members and showing the group list follow each fetch; the
                        // background caching of the other groups starts only on the first one.
                        groupMembersLiveData.value = it
                        mutableShowGroupListLiveData.set(true)
                        if (!groupDisplayFlag)
                            cacheRemainingGroupMembers()
                    },
                    { timber.log.Timber.d("Failed fetching group list " + it.message) }
                )
        )
    }

    /**
     * With groups, the selected group's member things (none for an empty group); otherwise only
     * local kids watch items are shown.
     */
    private fun refreshDashboardItems() {
        if (mutableHasGroupsLiveData.get()) {
            loadGroupItems(groupMemberThings)
        } else {
            loadGroups()
        }
    }

    private fun removeLocationUpdates() {
        val client = fusedLocationClient
        if (client != null) {
            val callback = locationCallback
            if (callback != null) {
                client.removeLocationUpdates(callback)
            }
        }
    }

    private fun fetchGroupMemberThings(groupId: String) {
        // Loading stays on through success. loadGroupItems or loadGroups switches it off once the
        // rows are rebuilt.
        loading.set(true)
        disposables.add(
            coreThingRepository.fetchGroupMemberThings(groupId)
                .subscribe(
                    { groupItems ->
                        groupMemberThings.clear()
                        // Replaced rather than merged, so things removed from the group drop out
                        // of the rows.
                        groupMemberThings.addAll(groupItems)
                        refreshDashboardItems()
                        fetchGroupMembersById(groupId)
                        // Posted after the rows are rebuilt and the member fetch has started.
                        dismissEvent.postValue(26)
                    },
                    {
                        loading.set(false)
                        mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
                    }
                )
        )
    }

    private fun setPreferenceEnabled(enabled: Boolean) {
        coreThingRepository.preferenceEnabled = enabled
    }

    private fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheetBehavior?.addBottomSheetCallback(callback)
    }

    /**
     * Make an internal cache of all the non displaying groups
     */
    private fun cacheRemainingGroupMembers() {
        // Set before fetching so that a later fetchGroupMembersById does not start a second
        // caching pass.
        groupDisplayFlag = true
        // Every loaded group except the stored selection, using Group equality.
        val remainingGroups = groupLiveData.value?.filter { it != getSelectedGroup() }
        disposables.add(
            io.reactivex.Observable.fromIterable(remainingGroups)
                .concatMap { group: Group -> coreThingRepository.fetchGroupMembers(group.id) }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { println("Success for GroupMembersById") },
                    { println("Error occurred while caching $it") },
                    { println("Caching All GroupMembers completed!") }
                )
        )
    }

    private fun onGroupsLoaded(groupList: List<Group>) {
        if (groupList.isNotEmpty()) {
            mutableHasGroupsLiveData.set(true)
            // An SOS notification's group wins first. The branches below then keep that choice or
            // pick another.
            applyGroupSelection(groupList)
            // Example: with nothing stored, the first group is chosen. If stored id g2 is in the
            // list, that fresh object is saved again, which updates the name. If the stored id is
            // gone, the first group is chosen.
            if (getSelectedGroup() == null) {
                val group = groupList[0]
                groupNameField.set(group.name)
                group.isSelected = true
                setSelectedGroup(group)
            } else {
                val matching = groupList.filter { it.id == getSelectedGroup()?.id }
                if (matching.isNotEmpty()) {
                    val group = matching[0]
                    group.isSelected = true
                    setSelectedGroup(group)
                } else {
                    val group = groupList[0]
                    groupNameField.set(group.name)
                    group.isSelected = true
                    setSelectedGroup(group)
                }
            }
            multiGroupFlag.set(groupList.any { it.thingsCount > 1 })
            groupLiveData.postValue(groupList)
            // Loads the selected group's things, which continues into the row build.
            getSelectedGroup()?.id?.let { fetchGroupMemberThings(it) }
        } else {
            mutableHasGroupsLiveData.set(false)
            // With no groups, only the local kids watch rows and the placeholder are built.
            loadGroups()
            dismissEvent.postValue(26)
        }
        // Both branches then queue the groups whose members are missing and announce the group
        // list on EventBus.
        clearGroupMarkers()
        EventBus.getDefault().post(GroupList(groupList))
    }

    private fun isMapMaxZoomed(): Boolean {
        timber.log.Timber.d("DashboardViewModel - isMapMaxZoomed: $mapZoomLevel 20.0")
        // Example: 18.5 is not maximum zoom, 19.0 is.
        return mapZoomLevel >= 19F
    }

    private fun canCreateGroup(): Boolean {
        // A missing user or profile counts as allowed. Only an explicit false for primary account
        // holder blocks group creation.
        return userRepository.getUser()?.applicationProfile?.isPrimaryAccountHolder != false
    }

    private fun setBottomSheet(behavior: BottomSheetBehavior<View>) {
        bottomSheetBehavior = behavior
    }

    private fun updateCameraBounds(map: com.google.android.gms.maps.GoogleMap?) {
        // The fix item shows only when the camera target lies inside the bounds GeocoderHelper
        // computes around the last phone position. With no map or no position it is hidden.
        val cameraTarget = map?.getCameraPosition()?.target
        val bounds = locationLiveData.value?.let {
            GeocoderHelper.computeBounds(it)
        }
        if (cameraTarget != null && bounds?.contains(cameraTarget) == true) {
            showFixItem.set(true)
        } else {
            showFixItem.set(false)
        }
    }

    private fun checkKidsWatchItems() {
        // Only ever lowers the kids watch flag; nothing here sets it back to true.
        val kwItems = coreThingRepository.items.filter { it.thingType == "KIDSWATCH" }
        if (kwItems.isEmpty()) {
            mutableHasKidsWatchLiveData.set(false)
        }
    }

    private fun isPreferenceEnabled() =
        coreThingRepository.preferenceEnabled

    private fun updatePrivateMode() {
        // With no phone row in the selected group, the private mode flag keeps its value.
        getSelectedPhoneLocationItem()?.let { selectedItem ->
            privateMode.set(selectedItem.flags.contains(FlagsEntity.PRIVATE_MODE))
        }
    }

    private fun applyGroupSelection(groups: List<Group>) {
        // Applies only to an SOS notification with a stored group id. If no loaded group has that
        // id, nothing changes.
        if (getNotificationTypeName() == NotificationType.SOS.name && sosGroupId().isNotEmpty()) {
            val group = groups.filter { it.id == sosGroupId() }
            if (group.isNotEmpty()) {
                groupNameField.set(group[0].name)
                group[0].isSelected = true
                setSelectedGroup(group[0])
            }
        }
    }

    private fun selectGroupById(groupId: String) {
        fetchGroupMemberThings(groupId)
    }

    private fun handleBottomSheetState() {
        // Expanded posts the phone location dialog event. Every other state posts action 111,
        // including -1 when no sheet is set.
        when (getBottomSheetState()) {
            BottomSheetBehavior.STATE_EXPANDED -> showPhoneLocationDialog()
            BottomSheetBehavior.STATE_COLLAPSED -> postNavigation111()
            else -> postNavigation111()
        }
    }

    private fun setPromotionShown() {
        userRepository.setPromotionShown(true)
    }

    private fun loadGroups() {
        // Used when the account has no groups: the rows come only from the repository's kids watch
        // items.
        items.clear()
        items.addAll(coreThingRepository.items)
        // Commands are off in this view; loadGroupItems turns them back on.
        enableCommands.set(false)
        val kwItems = items.filter { it.thingType == "KIDSWATCH" }
        missingPhoneThing = kwItems.isNotEmpty()
        dashboardItems.clear()
        dashboardItems.addAll(DashboardItemMapper().fromItems(kwItems))
        // The placeholder is always appended, so this list is never empty. Example: two kids
        // watches give three rows.
        dashboardItems.add(DashboardItemMapper().kidsWatchPlaceholder())
        updateAddressFieldInDashboardList()
        // Loading ends here even while addresses are still being resolved in the background.
        loading.set(false)
    }

    private fun loadGroupItems(groupItems: List<GroupMemberThings>?) {
        items.clear()
        items.addAll(coreThingRepository.items)
        // Commands are enabled for group rows; loadGroups disables them.
        enableCommands.set(true)
        // This phone's item is the shown group's: none when the group does not hold it.
        phoneLocationItem = null
        // this phone's thing (another member's shared phone is listed with the group's things)
        val phoneLocationThing = items.filter { it.thingType == "PHONE_LOCATION" &&
                it.thingId == sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID") }
        // Only the first item matching this phone's stored thing id is used, and only when the
        // group's things include it.
        if (phoneLocationThing.isNotEmpty()) {
            val allItem = phoneLocationThing[0]
            val thing = groupItems?.filter { it.id == allItem.thingId }
            if (!thing.isNullOrEmpty()) {
                val phoneLocationThingItem = thing[0]
                // The row is built from the group's member thing but with the repository's stored
                // coordinates.
                phoneLocationItem = DashboardItemMapper().fromMemberThings(
                    phoneLocationThingItem,
                    true,
                    latitude = phoneLocationThingRepository.latitude,
                    longitude = phoneLocationThingRepository.longitude
                )
                // A null or 0.0 latitude means no fix, so the map position is left unchanged.
                if (phoneLocationThingItem.latitude != null && phoneLocationThingItem.latitude != 0.0) {
                    val latLng = phoneLocationThingItem.latitude?.let {
                        phoneLocationThingItem.longitude?.let { it1 ->
                            LatLng(
                                it, it1
                            )
                        }
                    }
                    locationLiveData.postValue(latLng)
                }
            }
        }
        dashboardItems.clear()
        val dashboardItemList = DashboardItemMapper().fromMemberThingsList(groupItems)

        // This phone's row is removed from the mapped list and appended after the other things.
        // Example: group things A, phone, B plus one kids watch give rows A, B, phone, watch.
        if (dashboardItemList.isNotEmpty() && dashboardItemList.filter { it.thingId == phoneLocationItem?.thingId }
                .isNotEmpty()) {
            dashboardItemList.remove(dashboardItemList.filter { it.thingId == phoneLocationItem?.thingId }[0])
        }
        dashboardItems.addAll(dashboardItemList)

        phoneLocationItem?.let { phone ->
            if (!termsAcceptedFlag.get()) {
                phone.shouldDisplayLocation = showLocationUnavailable.get()
                phone.isDisabled.set(true)
                phone.primaryActionText.set(
                    app.applicationContext.getString(
                        R.string.fix
                    )
                )
                phone.secondaryActionText.set(
                    app.applicationContext.getString(
                        R.string.permission_needed
                    )
                )
            } else {
                phone.shouldDisplayLocation = true
                phone.isDisabled.set(false)
            }
            dashboardItems.add(phone)
        }

        // Kids watch rows come from the account's items and are appended after the group's rows.
        val kwItems = items.filter { it.thingType == "KIDSWATCH" }
        if (kwItems.isNotEmpty()) {
            missingPhoneThing = true
            dashboardItems.addAll(DashboardItemMapper().fromItems(kwItems))
        } else {
            missingPhoneThing = false
        }
        // Advanced settings need more than one row, counting the phone and kids watch rows.
        advancedSettings.set(dashboardItems.size > 1)

        updateAddressFieldInDashboardList()

        // With no user, a default entry is appended last.
        if (!userRepository.hasUser()) {
            dashboardItems.add(DashboardItemMapper().createDefault(false, true))
        }

        // Runs after the rows exist, because it searches dashboardItems.
        refreshUserAfterSync()
        loading.set(false)
    }

    private fun createDefaultGroup(phoneLocationThingId: String) {
        loading.set(true)
        val groupName = "My Family"
        disposables.add(
            coreThingRepository.createGroup(CreateGroupRequest(groupName))
                .subscribe(
                    {
                        // Saved as the selection before the thing is added, so the reload in
                        // putGroupThing targets the new group.
                        setSelectedGroup(it)
                        putGroupThing(it, phoneLocationThingId)
                    },
                    {
                        timber.log.Timber.e(it.message)
                        loading.set(false)
                        mutableErrorMessage.value =
                            app.getString(R.string.general_error_message_new)
                    }
                )
        )
    }

    private fun resetUserState() {
        userRepository.resetSession()
    }

    private fun createPhoneLocation(name: String): PhoneLocation {
        // The AppCenter install id becomes the device id; get() waits for the value.
        val installId = AppCenter.getInstallId().get().toString()
        return PhoneLocation(deviceId = installId, name = name)
    }

    private fun saveMyPhoneLocationId() {
        val thingId = sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID", "")
        // The service starts only once a thing id has been stored.
        if (thingId.length > 0) {
            PhoneLocationService.startService(app.applicationContext)
        }
    }

    /**
     * Creates the phone location thing; on success a default group
     * is created and the thing is added to it
     */
    private fun createPhoneLocationThing(
        firstName: String?,
        lastName: String?
    ) {
        disposables.add(
            phoneLocationThingRepository.createPhoneLocation(
                createPhoneLocation("$firstName $lastName")
            )
                .subscribe(
                    {
                        // The id is stored before the group is created, so saveMyPhoneLocationId,
                        // called after putGroupThing succeeds, finds it. A response without an id
                        // creates no group.
                        it.id?.let { thingId ->
                            sharedPreferenceManager.putString(
                                "MY_PHONE_LOCATION_THING_ID",
                                thingId
                            )
                            createDefaultGroup(thingId)
                        }
                    },
                    {
                        loading.set(false)
                        timber.log.Timber.e("create phone location thing failed - $it")
                        mutableErrorMessage.value = it.localizedMessage
                    }
                )
        )
    }

    private fun buildSharingPatch(isSharing: Boolean): List<JsonPatch> {
        // A single replace operation on /isSharingLocation carrying the sharing state.
        return listOf(JsonPatch(JsonPatch.Op.REPLACE, "/isSharingLocation", isSharing))
    }

    /**
     * Resolves an address for every dashboard item; loading ends once all items are updated
     */
    private fun updateAddressFieldInDashboardList() {
        // The counter is compared with the size taken at the start. Rows without a position count
        // at once; geocoded rows count on Main when their address arrives. The last one ends
        // loading and posts 33. Example: three rows, one without a position, count 1 at once, then
        // 2 and 3. An empty list posts nothing.
        var updateCount = 0
        val listSize = dashboardItems.size
        for (item in dashboardItems) {
            // A 0.0 in either coordinate counts as no position.
            if (item.latitude != null && item.longitude != null && item.latitude != 0.0 && item.longitude != 0.0) {
                viewModelScope.launch(Dispatchers.Default) {
                    val address = GeocoderHelper.reverseGeocode(
                        getApp().applicationContext,
                        item.latitude!!,
                        item.longitude!!,
                        false
                    )
                    // Address and counter are updated on Main, so the increments are not
                    // concurrent.
                    withContext(Dispatchers.Main) {
                        item.addressText = address
                        updateCount++
                        if (updateCount == listSize) {
                            loading.set(false)
                            actionEvent.postValue(33)
                        }
                    }
                }
                continue
            }
            item.addressText =
                app.applicationContext.getString(R.string.location_unavailable)
            if (++updateCount == listSize) {
                loading.set(false)
                actionEvent.postValue(33)
            }
        }
    }

    private fun buildTelemetryBody(
        thingId: String,
        telemetryNumber: Int,
        latitude: Double,
        longitude: Double,
        batteryLevel: Int
    ): RequestBody {
        // The body carries the event number, install id, coordinates narrowed to float, battery
        // level, a fixed radius of 100 and the current epoch milliseconds, serialized as protobuf
        // bytes.
        val telemetryRequest = ThingTelemetry.newBuilder()
            .setThingId(thingId)
            .setEventNumber(telemetryNumber)
            .setDeviceId(AppCenter.getInstallId().get().toString())
            .setLatitude(latitude.toFloat())
            .setLongitude(longitude.toFloat())
            .setBatteryLevel(batteryLevel)
            .setRadius(100F)
            .setRecordedAt(System.currentTimeMillis())
            .build()
            .toByteArray()

        // Sent as an application/octet-stream body.
        return telemetryRequest.toByteString().toRequestBody("application/octet-stream".toMediaType())
    }

    /**
     * Returns the item at once with its old text; the address text, prefixed by the near label, is
     * set later on Main, and the rows are redrawn then (action 33).
     */
    private fun updateLocationTextForUpdatedItem(item: CombinedDashboardListItem): CombinedDashboardListItem {
        // Unlike the list-wide update, this neither counts rows nor ends loading; it only redraws
        // with 33 once the address is set.
        if (item.latitude != null && item.longitude != null && item.latitude != 0.0 && item.longitude != 0.0) {
            viewModelScope.launch(Dispatchers.Default) {
                var address = GeocoderHelper.reverseGeocode(
                    getApp().applicationContext,
                    item.latitude!!,
                    item.longitude!!,
                    false
                )
                address = getApp().getString(R.string.near_with_address_label, address)
                withContext(Dispatchers.Main) {
                    item.addressText = address
                    actionEvent.postValue(33)
                }
            }
        } else {
            item.addressText =
                app.applicationContext.getString(R.string.location_unavailable)
        }
        return item
    }

    private fun clearGroupMarkers() {
        // Queues every group whose member entry is null, then starts draining. An empty queue just
        // ends loading.
        coreThingRepository.getMembersByGroupId().forEach {
            if (it.value == null) {
                pendingKwItems.add(it.key)
            }
        }
        fetchNextGroupMembers()
    }

    private fun refreshUserAfterSync() {
        // Acts only during onboarding with the phone location flag set, and only when the
        // repository's current item is a phone location. Then the first row joined by this user is
        // posted on EventBus.
        if (userRepository.isOnboarding() && selectPhoneLocationFlag.get()) {
            val dashboard = getCurrentDashboardItem()
            if (dashboard?.thingType == "PHONE_LOCATION") {
                val user = userRepository.getUser()
                val phoneLocationToKidsWatch =
                    dashboardItems.firstOrNull { user?.userProfile?.userId == it.joinedBy }
                if (phoneLocationToKidsWatch != null) {
                    EventBus.getDefault().post(DashboardListItemEvent(phoneLocationToKidsWatch))
                }
            }
        }
        // Cleared after every group row build, whether or not anything was posted.
        userRepository.setOnboardingFlag(false)
    }

    private fun sosGroupId(): String {
        return userRepository.getNotificationGroupId()
    }

    private fun updateDashboardItem(thingChange: ThingChangeEvent) {
        val item = dashboardItems.filter { it.thingId == thingChange.thingId }
        // Changes are ignored until the selected group's things are loaded, and changes for thing
        // ids without a row are ignored too.
        if (item.isNotEmpty() && groupMemberThings.isNotEmpty()) {
            val foundItem = item[0]
            if (dashboardItems.contains(foundItem)) {
                val index = dashboardItems.indexOf(foundItem)
                // The rebuilt row replaces the old one at the same index, so row order stays
                // stable. Its address text fills in later.
                val transformed = updateLocationTextForUpdatedItem(
                    DashboardItemMapper().applyThingChange(dashboardItems[index], thingChange)
                )
                dashboardItems.removeAt(index)
                dashboardItems.add(index, transformed)
                val memberThingsItem =
                    groupMemberThings.firstOrNull { it.id == transformed.thingId }
                if (memberThingsItem != null) {
                    // Mirrored into groupMemberThings so that a later refreshDashboardItems keeps
                    // the change.
                    val memberThingIndex = groupMemberThings.indexOf(memberThingsItem)
                    groupMemberThings.removeAt(memberThingIndex)
                    groupMemberThings.add(
                        memberThingIndex,
                        DashboardItemMapper().toMemberThings(transformed)
                    )
                }
                if (transformed.latitude != null && transformed.latitude != 0.0) {
                    locationItemLiveData.postValue(transformed)
                    // Only this phone's own row moves the phone position, and a 0,0 position is
                    // skipped.
                    if (foundItem.thingId == sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID") &&
                        transformed.latLng != null && transformed.latLng != LatLng(0.0, 0.0)
                    ) {
                        locationLiveData.postValue(transformed.latLng)
                    }
                }
                // The select event carries the row as it was before the change.
                EventBus.getDefault().post(DashboardListItemSelectEvent(foundItem))
                dialogEventLiveData.postValue(index)
            }
        }
    }

    /**
     * Helper function to get battery level
     */
    private val batteryLevel: Int
        get() {
            // Battery charge as a percentage, read from BatteryManager's capacity property.
            val batteryManager = app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        }

    fun getSelectedGroup(): Group? {
        return sharedPreferenceManager.getSelectedGroup()
    }

    fun setSelectedDevice(device: CombinedDashboardListItem) {
        selectedDevice = device
        dismissEvent.postValue(36)
    }

    fun getNotificationType(): NotificationType =
        NotificationType.fromValue(userRepository.getNotificationTypeName())

    fun getSelectedItem(): CombinedDashboardListItem? {
        return selectedDevice
    }

    fun showNoNetwork() {
        actionEvent.postValue(21)
        dismissEvent.postValue(34)
    }

    fun getMapBounds(): LatLngBounds? {
        val kidMarkers = fullCluster
        var bounds: LatLngBounds? = null
        // With no clicked cluster the result is null.
        if (kidMarkers != null) {
            val builder = LatLngBounds.Builder()
            var count = 0
            for (mapItem in kidMarkers.getItems()) {
                val markerPosition = mapItem.item.latLng
                // Positions at 0,0 are skipped. If none remain, the builder is never built,
                // because building an empty LatLngBounds.Builder throws.
                if (markerPosition != null && markerPosition != LatLng(0.0, 0.0)) {
                    builder.include(markerPosition)
                    count += 1
                }
            }
            if (count != 0) {
                bounds = builder.build()
            }
        }
        return bounds
    }

    suspend fun observeSignalR() {
        timber.log.Timber.d("Thing Id is -" + sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID"))
        // Collects until the calling coroutine is cancelled. A null flow from connectSignalR means
        // nothing is collected.
        phoneLocationThingRepository.connectSignalR()?.collect { hubData ->
            when (hubData) {
                is SignalRHubData.SignalRConnectionProtoBuf -> {
                    val eventType = hubData.data?.eventType
                    if (eventType == SignalREvents.ThingChange.eventName) {
                        timber.log.Timber.tag("SignalR_Debug").v("SignalR received event ThingChangeProto message proto = ${hubData.data?.protoBuf}")
                        val thingChange = hubData.data?.protoBuf?.let { it1 -> decodeThingChange(it1) }
                        // Undecodable payloads are dropped; a decoded change is mapped and applied
                        // to the matching row.
                        if (thingChange != null) {
                            val thingChangeMessage = ThingChangeMapper().toThingChangeModel(thingChange)
                            timber.log.Timber.tag("SignalR_Debug").i(
                                "SignalR received ThingChance " +
                                        "new message proto = " +
                                        " ThingId - ${thingChangeMessage.thingId}" +
                                        " GroupIds - ${thingChangeMessage.groupIds}" +
                                        " EventNumber - ${thingChangeMessage.eventNumber}" +
                                        " latitude - ${thingChangeMessage.latitude}" +
                                        " longitude - ${thingChangeMessage.longitude}" +
                                        " batteryLevel - ${thingChangeMessage.batteryLevel}" +
                                        " thingType - ${thingChangeMessage.thingType}" +
                                        " recordedAt - ${thingChangeMessage.recordedAt}" +
                                        " flagsAdded - ${thingChangeMessage.addedFlags} " +
                                        " flagsRemoved - ${thingChangeMessage.removedFlags} "
                            )
                            // Update Dashboard item object
                            updateDashboardItem(thingChangeMessage)
                        }
                    } else if (eventType == SignalREvents.GroupChange.eventName) {
                        timber.log.Timber.tag("SignalR_Debug").i("SignalR received event ThingChangeProto message proto = ${hubData.data?.protoBuf}")
                        val groupChange = hubData.data?.protoBuf?.let { it1 -> decodeGroupChange(it1) }
                        if (groupChange != null) {
                            // Group changes for groups other than the stored selection are
                            // ignored.
                            if (groupChange.groupId == getSelectedGroup()?.id) {
                                // Member or thing additions and thing removals reload the group's
                                // things, which rebuilds all rows.
                                if (groupChange.actionTaken == GroupChangeMapper.ActionTaken.GROUP_MEMBER_ADDED.event || groupChange.actionTaken == GroupChangeMapper.ActionTaken.THING_ADDED.event || groupChange.actionTaken == GroupChangeMapper.ActionTaken.THING_REMOVED.event) {
                                    selectGroupById(groupChange.groupId)
                                } else if (groupChange.actionTaken == GroupChangeMapper.ActionTaken.GROUP_NAME_CHANGED.event) {
                                    // A name change only rewrites the stored group through the
                                    // mapper and refreshes the name field, without reloading rows.
                                    setSelectedGroup(
                                        getSelectedGroup()?.let {
                                            GroupChangeMapper().mapToGroup(
                                                groupChange.group,
                                                it
                                            )
                                        })
                                    timber.log.Timber.tag("SignalR_Debug")
                                        .i(" GroupId - " + groupChange.group.groupId + " GroupName -  " + groupChange.group.name)
                                }
                            }
                        }
                    }
                }
                is SignalRHubData.SignalRConnectionFail -> {
                    timber.log.Timber.tag("SignalR_Debug").e("SignalR received exception =${hubData.exception}")
                }
                is SignalRHubData.SignalRConnectionState -> {
                    timber.log.Timber.tag("SignalR_Debug").d("SignalR Connection Status =${hubData.isHubConnected}")
                }
                else -> {
                    timber.log.Timber.tag("SignalR_Debug").d("SignalR UNKNOWN Data")
                }
            }
        }
    }

    fun getGroupMembers(): List<GroupMember> {
        return coreThingRepository.groupMembers
    }

    fun getSnackBarTitleLiveData(): SingleLiveEvent<String> {
        return snackBarTitleLiveData
    }

    fun getCameraPositionBuilder(item: DashboardMapFragment.MapItem): CameraPosition.Builder {
        val builder = CameraPosition.Builder()
        val latLng = item.item.latLng
        if (latLng != null) {
            // Without a position the builder gets neither target nor zoom.
            builder.target(latLng).zoom(18F)
        }
        return builder
    }

    fun getGroupIdFromUrl(): String {
        return groupId
    }

    /**
     * Json patch to server with the location sharing state of this device's phone location thing
     */
    fun setSearchTerms(permission: Boolean) {
        // Patches only the phone location item whose hardware id is this install's id. With no
        // phone location items at all, nothing is logged.
        if (coreThingRepository.items.any { it.thingType == "PHONE_LOCATION" }) {
            val matching =
                coreThingRepository.items
                    .firstOrNull {
                        it.thingType == "PHONE_LOCATION" &&
                                it.hardwareId == AppCenter.getInstallId().get().toString()
                    }
            if (matching != null) {
                disposables.add(
                    phoneLocationThingRepository.patchPhoneLocation(
                        matching.thingId,
                        buildSharingPatch(permission)
                    )
                        .subscribe(this::onPatchPermissionSuccess, this::onPatchPermissionError)
                )
            } else {
                timber.log.Timber.d("patch permission API for sending required permissions can't find matching device.")
            }
        }
    }

    fun getFixItemFlag(): ObservableBoolean {
        return showFixItem
    }

    fun getBuildType(): String {
        return buildConfigProvider.buildType()
    }

    fun getDialogEventLiveData(): MutableLiveData<Int> {
        return dialogEventLiveData
    }

    fun getBottomSheetStateLiveData(): MutableLiveData<Int> {
        return bottomSheetStateLiveData
    }

    fun getItemLiveData(): MutableLiveData<CombinedDashboardListItem> {
        return locationItemLiveData
    }

    fun getShowGroupListState(): ObservableBoolean {
        return mutableShowGroupListLiveData
    }

    fun resetSelection() {
        // Passing null only clears the name field; the stored group stays, so the reload picks it
        // again if it still exists.
        setSelectedGroup(null)
        loadGroupsFromServer()
    }

    fun hasKidsWatch(): Boolean {
        return thingRepository.anyKidHasLocationFlag()
    }

    fun getGroupMembersLiveData(): MutableLiveData<List<GroupMember>> {
        return groupMembersLiveData
    }

    fun isLocationEnabled(): Boolean {
        return userRepository.isMyPhoneLocationEnabled()
    }

    fun setupBottomSheet(
        behavior: BottomSheetBehavior<View>,
        bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
    ) {
        setBottomSheet(behavior)
        addBottomSheetCallback(bottomSheetCallback)
    }

    fun hasLiveGroups(): Boolean {
        // An empty item list gives false; otherwise true when any item carries LIVE_TRACKING.
        return if (coreThingRepository.items
                .isNotEmpty()
        ) coreThingRepository.items
            .any { item -> item.flags.contains(FlagsEntity.LIVE_TRACKING) } else false
    }

    fun saveRuntimePermissionDialogShown(flag: Boolean) {
        sharedPreferenceManager.putBoolean("RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED", flag)
    }

    fun getUserCreatedFlag(): ObservableBoolean {
        return userCreated
    }

    fun requestSelectedGroupRefresh() {
        // Refreshes only during onboarding; otherwise nothing happens.
        if (userRepository.isOnboarding()) {
            getSelectedGroup()?.id?.let { fetchGroupMemberThings(it) }
        }
    }

    fun getHasGroups(): ObservableBoolean {
        return mutableHasGroupsLiveData
    }

    fun hasNoGroupMembers(): Boolean {
        return groupMemberThings.isEmpty()
    }

    fun getMissingPhoneThing() =
        missingPhoneThing

    fun requestMyLocation(
        fusedLocationClient: com.google.android.gms.location.FusedLocationProviderClient,
        shouldRefreshData: Boolean
    ) {
        timber.log.Timber.d("requestMyLocation")
        this.fusedLocationClient = fusedLocationClient
        fusedLocationClient.flushLocations()
        // Asks once for a current fix. A position marks location as available, optionally posts
        // telemetry with the battery level, and sets the phone position. A failure marks location
        // as unavailable. A null position changes nothing.
        this.fusedLocationClient?.getCurrentLocation(102, null)
            ?.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    showLocationUnavailable.set(true)
                    if (shouldRefreshData) {
                        postPhoneLocationTelemetry(location.latitude, location.longitude, batteryLevel)
                    }
                    // Set with value, which relies on the task's success listener running on the
                    // main thread.
                    locationLiveData.value = LatLng(location.latitude, location.longitude)
                }
            }
            ?.addOnFailureListener { error ->
                showLocationUnavailable.set(false)
                timber.log.Timber.e(error.message)
            }
    }

    fun getKidsWatchFlag(): ObservableBoolean {
        return mutableHasKidsWatchLiveData
    }

    fun isSosNotification(): Boolean {
        return getNotificationType() == NotificationType.SOS && getNotificationGroupId().isNullOrEmpty()
    }

    fun getGroupNameField(): ObservableField<String> {
        return groupNameField
    }

    fun getLoadingFlag(): ObservableBoolean = loading

    fun setVoiceEnabled(isOnboarding: Boolean) {
        userRepository.setAnalyticsEnabled(isOnboarding)
    }

    fun shouldShowLocation() = userRepository.isMyPhoneLocationEnabled()

    fun getLocationVisibility(): ObservableBoolean {
        return showLocationUnavailable
    }

    fun loadGroupsFromServer() {
        loading.set(true)
        // The group list stays hidden until members of the selected group arrive.
        mutableShowGroupListLiveData.set(false)
        disposables.add(
            coreThingRepository.fetchGroups()
                .subscribe(
                    { groupList -> onGroupsLoaded(groupList) },
                    {
                        loading.set(false)
                        mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
                    }
                )
        )
    }

    fun getShowOnBoardingFlag(): ObservableBoolean {
        return showOnBoardingText
    }

    fun refreshTerms() {
        dismissEvent.postValue(31)
    }

    fun sendSosRequest() {
        loading.set(true)
        disposables.add(
            coreThingRepository.sendSos()
                .subscribe(
                    { loading.set(false) },
                    {
                        loading.set(false)
                        timber.log.Timber.e(it)
                        mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
                    }
                )
        )
    }

    fun getSelectPhoneLocationFlag(): ObservableBoolean {
        return selectPhoneLocationFlag
    }

    fun getGroupLiveData(): MutableLiveData<List<Group>> {
        return groupLiveData
    }

    fun getAdvancedSettings(): ObservableBoolean {
        return advancedSettings
    }

    fun getCommandsFlag(): ObservableBoolean {
        return enableCommands
    }

    fun getSingleItemFlag(): ObservableBoolean {
        return singleItem
    }

    fun setMapZoomLevel(zoomLevel: Float) {
        mapZoomLevel = zoomLevel
        // Example: zoom 18 keeps the zoom-in control visible; 19 hides it.
        thirdFabVisible.set(!isMapMaxZoomed())
    }

    fun getFragmentVisible(): ObservableBoolean = fragmentVisible

    fun getThirdFabVisible(): ObservableBoolean = thirdFabVisible

    fun getSecondButtonHidden(): ObservableBoolean = secondButtonHidden

    /** Zoom in (44) and out (45) are done by the map screen, which holds the map. */
    fun onThirdFabClick() {
        dismissEvent.value = 44
    }

    fun onFourthFabClick() {
        dismissEvent.value = 45
    }

    fun getPrivateModeFlag(): ObservableBoolean {
        return privateMode
    }

    fun getLocationItemLiveData() = selectedItemLiveData

    fun getMultiGroupFlag() = multiGroupFlag

    fun getIndexEvent(): SingleLiveEvent<Int> {
        return indexEvent
    }

    fun getBounds(): LatLngBounds? {
        // Build bounds from dashboard item coordinates
        val builder = LatLngBounds.Builder()
        var validItemCount = 0
        for (item in dashboardItems) {
            val markerPosition = item.latLng
            if (markerPosition != null && markerPosition != LatLng(0.0, 0.0)) {
                builder.include(markerPosition)
                validItemCount++
            }
        }
        // Fold in the current live location if present
        val loc = locationLiveData.value
        // A 0.0 in either coordinate leaves the live location out.
        if (loc != null && loc.latitude != 0.0 && loc.longitude != 0.0) {
            builder.include(LatLng(loc.latitude, loc.longitude))
        }
        return try {
            // Counts only list rows, not the live location. Example: one row plus a live position
            // gives a two-point bounds, yet singleItem is true.
            singleItem.set(validItemCount == 1)
            // build throws IllegalStateException when nothing was included; that case is returned
            // as null.
            builder.build()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Takes the map's type (1 normal, 4 hybrid): with the hybrid preference on, a normal map gets 28;
     * with it off, a hybrid map gets 27, the same events togglePreference posts.
     */
    fun onBottomSheetStateChanged(newState: Int) {
        if (isPreferenceEnabled()) {
            if (newState == 1) {
                dismissEvent.value = 28
            }
        } else if (newState == 4) {
            dismissEvent.value = 27
        }
    }

    fun getKidsWatchList(): List<KidsWatchDetail> = thingRepository.kidsList

    fun checkUserCreated() {
        userCreated.set(userRepository.hasUser())
    }

    fun getAllItemsForGroup(id: String): AllItems.Item? {
        // Only kids watch items match; any other thing type with the same id gives null.
        return coreThingRepository.items.firstOrNull {
            it.thingType == "KIDSWATCH" && it.thingId == id
        }
    }

    fun refreshKidsOnBoard() {
        thingRepository.clearSelection()
        // A user with no phone numbers gets action 113, all others 114, after the kid selection is
        // cleared.
        if (userRepository.getUser()?.userProfile?.msisdns.isNullOrEmpty()) {
            actionEvent.value = 113
            return
        }
        actionEvent.value = 114
    }

    fun getApp() = app

    fun clearSavedPreferences() {
        userRepository.setNotificationTypeName("")
        userRepository.setNotificationThingId("")
        userRepository.setNotificationGroupId("")
    }

    fun getDialogEvent(): SingleLiveEvent<Boolean> {
        return locationDialogLiveData
    }

    fun getSelectedPhoneLocationItem(): CombinedDashboardListItem? {
        // Builds a new item on every call, passing the repository's stored latitude and longitude.
        // this phone's thing in the shown group (the account's items also list other members' phones)
        val things = groupMemberThings.firstOrNull { it.id == sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID") }
        if (things != null) {
            return DashboardItemMapper().fromMemberThings(
                things,
                true,
                latitude = phoneLocationThingRepository.latitude,
                longitude = phoneLocationThingRepository.longitude
            )
        }
        return null
    }

    fun onBottomSheetClicked() {
        handleBottomSheetState()
    }

    fun setSelectedGroup(group: Group?) {
        groupNameField.set(group?.name)
        // A null group clears the shown name but leaves the saved selection in place.
        if (group != null) {
            sharedPreferenceManager.saveSelectedGroup(group)
        }
    }

    fun getGroupMemberNumbers(): List<String> {
        // Leaves out the current user by id. With no members loaded, the list is empty.
        val otherMembers = groupMembersLiveData.value?.filter {
            it.userId != userRepository.getUser()?.userProfile?.userId
        }
        val numbers: MutableList<String> = ArrayList()
        if (otherMembers != null) {
            for (i in 0 until otherMembers.size) {
                numbers.add(otherMembers[i].msisdn)
            }
        }
        return numbers
    }

    fun onCameraMoved(map: com.google.android.gms.maps.GoogleMap?) {
        updateCameraBounds(map)
    }

    fun setSelectedItem(item: CombinedDashboardListItem?) {
        selectedDevice = item
        // Any non-null item shows the selected item's map; null hides it.
        fragmentVisible.set(item != null)
    }

    fun refreshDashboard() {
        dismissEvent.postValue(26)
    }

    fun showMoreOptions() {
        // set, not posted, as the group details' events: a reload's event posted meanwhile would replace it
        dismissEvent.value = 25
    }

    fun shouldFitBounds(count: Int): Boolean {
        // Example: two markers at zoom 15 give true; one marker, or any count at zoom 19, gives
        // false.
        return count > 1 && !isMapMaxZoomed()
    }

    fun togglePreference() {
        // The posted event follows the old state; the flag flips after it.
        if (isPreferenceEnabled()) {
            dismissEvent.value = 27
            setPreferenceEnabled(false)
        } else {
            dismissEvent.value = 28
            setPreferenceEnabled(true)
        }
    }

    fun showPromotionForGroupCreation() {
        timber.log.Timber.d("showPromotionForGroupCreation::" + userRepository.isPromotionShown())
        // Does nothing once the promotion has been marked shown.
        if (!userRepository.isPromotionShown()) {
            // this phone's thing (another member's shared phone is listed with the account's items)
            val phoneLocationItems = coreThingRepository.items.filter { it.thingType == "PHONE_LOCATION" &&
                    it.thingId == sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID") }
            // A new user without this phone's thing sees group creation (40) only with accepted
            // terms and the right to create groups, and only then is the promotion marked shown.
            // Otherwise 39 is posted and the check repeats next time.
            if (phoneLocationItems.isEmpty()) {
                timber.log.Timber.d("showPromotionForGroupCreation:: hasTermsAccepted::" + hasTermsAccepted())
                if (hasTermsAccepted() && canCreateGroup()) {
                    userRepository.setFirstLaunch(false)
                    setPromotionShown()
                    timber.log.Timber.d(
                        "showPromotionForGroupCreation:: New User with No PLTerms accepted. Show Group creation.::" +
                                hasTermsAccepted()
                    )
                    actionEvent.value = 40
                } else {
                    timber.log.Timber.d("showPromotionForGroupCreation:: New User with No PLTerms accepted.::" + hasTermsAccepted())
                    dismissEvent.value = 39
                }
            } else {
                timber.log.Timber.d("showPromotionForGroupCreation:: Existing user::" + hasTermsAccepted())
                // An existing user with this phone's thing just has the promotion marked shown.
                setPromotionShown()
            }
        }
    }

    fun onClusterClick(cluster: com.google.maps.android.clustering.Cluster<DashboardMapFragment.MapItem>?): Boolean {
        // Returning true marks the click as handled, so the cluster manager's default zoom does
        // not also run.
        fullCluster = cluster
        dismissEvent.value = 38
        return true
    }

    fun reloadDashboard() {
        // Resets the session, then reloads groups and starts the location service if this phone's
        // thing id is stored.
        resetUserState()
        loadGroupsFromServer()
        saveMyPhoneLocationId()
    }

    fun updateCameraView() {
        loading.set(true)
        // With no selected device, an empty id is sent.
        val selectedDashboardItemDeviceId = selectedDevice?.deviceId ?: ""
        disposables.add(
            thingRepository.deleteDevice(
                selectedDashboardItemDeviceId
            )
                .subscribe(
                    {
                        // Reload the group
                        getSelectedGroup()?.id?.let { fetchGroupMemberThings(it) }
                        // The snack bar uses selectedDevice's name as it is when the delete
                        // succeeds.
                        snackBarTitleLiveData.value = app.getString(
                            R.string.snack_bar_title_unpair_device_template, selectedDevice?.thingName
                        )
                    },
                    {
                        loading.set(false)
                        // On failure loading ends and 3 is posted. On success loading stays on
                        // until the reload rebuilds the rows.
                        dismissEvent.value = 3
                        timber.log.Timber.e(it)
                    }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Stops this phone's location updates when the view model is destroyed.
        removeLocationUpdates()
    }

    fun getKidMap(key: String): Bitmap? {
        // Only bitmaps stored for the NORMAL state are returned.
        return kidMarkerMap[key]?.get(KidsWatchDetail.OfflineState.NORMAL)
    }

    fun showPhoneLocationDialog() {
        dismissEvent.postValue(23)
    }

    fun getCurrentItemsForGroup() = dashboardItems

    fun showSettings() {
        actionEvent.postValue(37)
    }

    fun getLocationLiveData(): MutableLiveData<LatLng> {
        return locationLiveData
    }

    fun notifyUpdated() {
        dismissEvent.postValue(31)
    }

    fun getPhoneLocationItem(): CombinedDashboardListItem? {
        return phoneLocationItem
    }

    /** The group details' load: they open once however often the button is tapped while it runs. */
    private var groupDetailsLoad: io.reactivex.disposables.Disposable? = null

    fun showDeviceSettings() {
        // the details show the selected group as the platform holds it now: after a switch or a
        // private-mode change the home may not have loaded its things and members again yet
        val groupId = getSelectedGroup()?.id ?: return
        // A load still in flight makes further taps return here. A null or finished load lets a
        // new one start.
        if (groupDetailsLoad?.isDisposed == false) return
        loading.set(true)
        // zip pairs the two fetches for the same group, so both must succeed before anything is
        // applied.
        groupDetailsLoad = io.reactivex.Observable.zip(coreThingRepository.fetchGroupMemberThings(groupId),
            coreThingRepository.fetchGroupMembers(groupId), io.reactivex.functions.BiFunction { things: List<GroupMemberThings>, members: List<GroupMember> -> things to members })
            .subscribe({ (things, members) ->
                loading.set(false)
                // A result that arrives after the user switched groups is dropped; loading is
                // already off at that point.
                if (groupId != getSelectedGroup()?.id) return@subscribe
                groupMemberThings.clear()
                groupMemberThings.addAll(things)
                groupMembersLiveData.value = members
                // Flags are recomputed from the freshly stored things before the details open.
                checkKidsWatchItems()
                updatePrivateMode()
                // set, not posted: a reload's event posted meanwhile would replace it
                dismissEvent.value = 30
            }, {
                loading.set(false)
                mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
            })
        // Also kept in disposables; groupDetailsLoad itself only serves the in-flight check.
        groupDetailsLoad?.let { disposables.add(it) }
    }

    fun updateAllItemsForGroup(item: CombinedDashboardListItem) {
        // Replaces the first repository item with the same thing id, in place. No match changes
        // nothing.
        val matching = coreThingRepository.items.filter { it.thingId == item.thingId }
        if (matching.isNotEmpty()) {
            val index = coreThingRepository.items.indexOf(matching[0])
            coreThingRepository.items[index] = ItemsMapper().toItem(item)
        }
    }

    fun delayForLocationPermissionDialog() {
        viewModelScope.launch(Dispatchers.Default) {
            // Posts from the Default dispatcher, so postValue is used.
            delay(2000L)
            getDialogEvent().postValue(true)
        }
    }

    fun getThingFilter(thingName: String) = KidsWatchHelper.getInitials(thingName)

    fun showSosSent() {
        dismissEvent.postValue(43)
    }

    fun getKwOfflineFlag(): ObservableBoolean {
        return kwOfflineFlag
    }

    fun refreshUser() {
        // Without accepted terms, action 112 is posted and no thing is created.
        if (!userRepository.isTermsAccepted()) {
            actionEvent.value = 112
            return
        }
        loading.set(true)
        val firstName = userRepository.getUser()?.userProfile?.firstName
        val lastName = userRepository.getUser()?.userProfile?.lastName
        // Missing names are interpolated as the text null in the thing name.
        createPhoneLocationThing(firstName, lastName)
    }

    fun fetchAllItems() {
        disposables.add(
            coreThingRepository.fetchAllItems()
                .subscribe(
                    { allItems ->
                        timber.log.Timber.d(allItems.items.toString())
                        // The fetched list is only logged here; the rebuild reads
                        // coreThingRepository.items.
                        refreshDashboardItems()
                    },
                    {
                        loading.set(false)
                        timber.log.Timber.e(it.message)
                    }
                )
        )
    }

    fun getScanFlag(): ObservableBoolean {
        return scanningFlag
    }

    fun showNetworkError() {
        dismissEvent.postValue(34)
    }

    fun setGroupSelected(item: Group) {
        mutableShowGroupListLiveData.set(false)
        // Exactly the tapped group ends up marked selected in the loaded list.
        groupLiveData.value?.forEach {
            it.isSelected = it.id == item.id
        }
        setSelectedGroup(item)
        // The tapped group is saved before its things are fetched, so the rows and later SignalR
        // checks use the new id.
        fetchGroupMemberThings(item.id)
    }

    fun cacheBitmap(key: String, kidMarker: Bitmap) {
        // Stores the bitmap only when an inner map for the key already exists; otherwise it is
        // dropped.
        kidMarkerMap[key]?.put(KidsWatchDetail.OfflineState.NORMAL, kidMarker)
    }

    fun saveKidsWatchDetail(kidsWatchDetail: KidsWatchDetail) {
        thingRepository.updateInMemoryKidList(kidsWatchDetail)
    }

    fun getNotificationThingId(): String {
        return userRepository.getNotificationThingId()
    }

    fun setSelectedDeviceForLocation(device: CombinedDashboardListItem) {
        selectedDevice = device
        // Assigned with value, so this must run on the main thread.
        dismissEvent.value = 35
    }

    fun getTermsAcceptedFlag(): ObservableBoolean {
        return termsAcceptedFlag
    }

    fun getNotificationTypeName(): String {
        return userRepository.getNotificationTypeName()
    }

    fun showAddDevice() {
        dismissEvent.postValue(32)
    }

    fun getNotificationGroupId(): String? {
        return userRepository.getNotificationGroupId()
    }

    fun hasLocationPermissionDialogShown(): Boolean {
        return sharedPreferenceManager.getBoolean("RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED")
    }

    fun showGroupDetails() {
        dismissEvent.value = 29
    }

    fun getNotificationTitle(): String {
        return userRepository.getNotificationTargetUserId()
    }

    fun getBottomSheetStateName(state: Int): String {
        // States outside these six give UNKNOWN, including -1 from an unset sheet.
        return when (state) {
            BottomSheetBehavior.STATE_DRAGGING -> "STATE_DRAGGING"
            BottomSheetBehavior.STATE_SETTLING -> "STATE_SETTLING"
            BottomSheetBehavior.STATE_EXPANDED -> "STATE_EXPANDED"
            BottomSheetBehavior.STATE_COLLAPSED -> "STATE_COLLAPSED"
            BottomSheetBehavior.STATE_HIDDEN -> "STATE_HIDDEN"
            BottomSheetBehavior.STATE_HALF_EXPANDED -> "STATE_HALF_EXPANDED"
            else -> "UNKNOWN"
        }
    }
}
