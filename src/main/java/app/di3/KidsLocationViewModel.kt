/*
 * Backs a map screen of tracked items. It keeps a local item list and a selected item, and reads
 * or writes the current item and the tracking preference through the family-group repository, so
 * other holders of that repository see the same values. It exposes ObservableBoolean flags for
 * binding and sends integer event codes through the base class's actionEvent and dismissEvent. It
 * drives a bottom sheet, which setupBottomSheet must attach before the other sheet methods act,
 * and it copies a one-shot fused location fix into the current item.
 */
package app.di3

import android.app.Application
import android.graphics.Bitmap
import android.location.Location
import android.view.View
import androidx.databinding.ObservableBoolean
import app.dashboard.ItemsMapper
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import app.log.PhoneLocationRepository
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.AllItems
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.model.FlagsEntity
import com.valsaro.kids.model.KidsWatchDetail.OfflineState
import com.valsaro.kids.util.GeocoderHelper
import com.valsaro.kids.util.KidsWatchHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import logging.Logger
import com.google.android.gms.maps.GoogleMap
import prefs.SharedPrefsStore
import javax.inject.Inject

class KidsLocationViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
    private val coreThingRepository: FamilyGroupRepository,
    phoneLocationThingRepository: PhoneLocationRepository,
    private val sharedPreferenceManager: SharedPrefsStore
) : BaseViewModel(app, userRepository) {

    /**
     * Kept apart from the repository's current item: camera-bound checks and computeBounds use
     * this one, while getCurrentThing reads the repository.
     */
    private var selectedItem: CombinedDashboardListItem? = null
    /**
     * Only ever appended to by addItems, with no duplicate check; getItemList hands out this same
     * mutable list.
     */
    private val itemList = mutableListOf<CombinedDashboardListItem>()
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Used as the key into the repository's members-by-group map in getGroupMembers.
     */
    private var selectedThingId: String? = null

    /**
     * Stored by requestMyLocation and read by stopLocationUpdates, which removes updates only when
     * both this client and locationCallback are non-null.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null;
    private var locationCallback: LocationCallback? = null;

    private val isInteractive: ObservableBoolean = ObservableBoolean(false)

    /**
     * Two-level cache keyed by the caller's string, then by OfflineState; the methods here write
     * and read only the NORMAL entry.
     */
    private val offlineMarkerCache: HashMap<String, HashMap<OfflineState, Bitmap>>
            = HashMap<String, HashMap<OfflineState, Bitmap>>()

    /**
     * Recomputed by updateCameraBounds each time the camera moves.
     */
    private val isLocationWithinBounds = ObservableBoolean(false)
    /**
     * Starts true; updateMyThingFlag recomputes it, and updateSelectedLocation only writes phone
     * coordinates while it is set.
     */
    private val isMyThingSelected = ObservableBoolean(true)

    private val isPrivateMode = ObservableBoolean(false)

    fun getInteractive(): ObservableBoolean {
        return isInteractive
    }

    fun getPrivateMode(): ObservableBoolean {
        return isPrivateMode
    }

    fun getMyThingSelected(): ObservableBoolean {
        return isMyThingSelected
    }

    /**
     * Posts an event only for one state per tracking mode: with tracking on, dragging the sheet
     * shows the play button; with tracking off, collapsing it shows the pause button (code 23).
     * Every other state posts nothing.
     */
    fun updateFabState(newBottomSheetState: Int) {
        if (isTrackingEnabled()) {
            if (newBottomSheetState == BottomSheetBehavior.STATE_DRAGGING) {
                dismissEvent.value = SHOW_PLAY_FAB
            }
        } else {
            if (newBottomSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismissEvent.value = SHOW_PAUSE_FAB
            }
        }
    }

    fun requestKidsRefresh() {
        actionEvent.postValue(FETCH_FOR_KIDS)
    }

    fun noOp() {}
    fun onCameraMoved(googleMap: GoogleMap?) {
        updateCameraBounds(googleMap)
    }

    fun showLocationUnavailable() {
        dismissEvent.postValue(LOCATION_UNAVAILABLE);
    }

    fun showLocationPermissionRequired() {
        dismissEvent.postValue(ASK_LOCATION_PERMISSION)
    }

    /**
     * Posts the button event first and then flips the stored preference, so the button shown
     * always matches the preference's old value.
     */
    fun toggleTracking() {
        if (isTrackingEnabled()) {
            dismissEvent.value = SHOW_PAUSE_FAB
            setTrackingEnabled(false)
        } else {
            dismissEvent.value = SHOW_PLAY_FAB
            setTrackingEnabled(true)
        }
    }

    /**
     * The bitmap is stored under the NORMAL state, and the inner map for the key is created when
     * missing, so getKidMarker returns it afterwards.
     */
    fun cacheKidMarker(key: String, kidMarker: Bitmap) {
        val watchCache = offlineMarkerCache.getOrPut(key) { HashMap() }
        watchCache[OfflineState.NORMAL] = kidMarker
    }

    /**
     * Returns null when the key was never cached.
     */
    fun getKidMarker(key: String): Bitmap? {
        val watchCache = offlineMarkerCache[key]
        return watchCache?.get(OfflineState.NORMAL)
    }

    fun showLoading() {
        actionEvent.postValue(SHOW_LOADING)
    }

    fun showRetry() {
        actionEvent.postValue(SHOW_RETRY_FAB)
    }

    fun setLocationPermissionDialogShown(isShown: Boolean) {
        sharedPreferenceManager.putBoolean(
            KEY_RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED,
            isShown
        )
    }

    /**
     * Keeps the client for stopLocationUpdates, flushes any batched fixes, and asks once for the
     * current location with priority 102 and no cancellation token. A successful fix, which may be
     * null, goes to updateSelectedLocation, and a failure is only logged.
     */
    fun requestMyLocation(fusedLocationClient: FusedLocationProviderClient) {
        Logger.debug("requestMyLocation");
        this.fusedLocationClient = fusedLocationClient;
        this.fusedLocationClient?.flushLocations()
        this.fusedLocationClient?.let {
            val updateValue = it.getCurrentLocation(102, null)
            updateValue?.addOnSuccessListener {
                updateSelectedLocation(it)
            }?.addOnFailureListener {
                logLocationError(it)
            }
        }
    }

    /**
     * Appends every element, so adding the same items twice keeps them twice in the list.
     */
    fun addItems(itemList: MutableList<CombinedDashboardListItem>) {
        this.itemList.addAll(itemList)
    }

    /**
     * Writes the shared current item that getCurrentThing, the flag updates and the ownership
     * checks all read.
     */
    fun updateThing(currentItem: CombinedDashboardListItem?) {
        coreThingRepository.dashboardItem = currentItem
    }

    /**
     * Compares the current item's thingId with the id stored under MY_PHONE_LOCATION_THING_ID;
     * with no current item the flag keeps its previous value.
     */
    fun updateMyThingFlag() {
        getCurrentThing()?.let {
            val myThing =
                sharedPreferenceManager.getString(MY_PHONE_LOCATION_THING_ID)
            isMyThingSelected.set(it.thingId == myThing)
        }
    }

    fun setSelectedItem(selectedItem: CombinedDashboardListItem?) {
        this.selectedItem = selectedItem
    }

    fun getItemList(): MutableList<CombinedDashboardListItem> {
        return itemList
    }

    /**
     * With no current item the private-mode flag keeps its previous value.
     */
    fun updatePrivateModeFlag() {
        getCurrentThing()?.let { isPrivateMode.set(it.flags.contains(FlagsEntity.PRIVATE_MODE)) }
    }

    fun formatThingName(thingName: String): String? {
        return KidsWatchHelper.getInitials(thingName)
    }

    /**
     * The user's own item is always shown, while another user's item is shown only outside private
     * mode; for example, another user's item in private mode gives false.
     */
    fun canShowLocation(): Boolean {
        return isOwnUserItem() || !isPrivateMode.get()
    }

    /**
     * Needs a current item whose own isNavigable is true and that is not the user's own item in
     * private mode.
     */
    fun isNavigable(): Boolean {
        val currentItem = getCurrentThing()
        return currentItem != null && !isOwnPrivateThing() && currentItem.isNavigable
    }

    /**
     * False when no user is stored; otherwise it compares the profile's userId with the current
     * item's joinedBy, which is null when there is no current item.
     */
    fun isOwnUserItem(): Boolean {
        val userData = userRepository.getUser()
        if (userData != null) {
            val user = userData.userProfile.userId
            val thingUser = getCurrentThing()?.joinedBy
            return user == thingUser
        }
        return false;
    }

    fun isOwnPrivateThing(): Boolean {
        return isOwnUserItem() && isPrivateMode.get()
    }

    fun hasShownLocationPermissionDialog(): Boolean {
        return sharedPreferenceManager.getBoolean(KEY_RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED)
    }

    private fun isTrackingEnabled(): Boolean {
        return coreThingRepository.preferenceEnabled
    }

    fun setSelectedThingId(selectedThingId: String?) {
        this.selectedThingId = selectedThingId
    }

    fun getSelectedThingId(): String? {
        return selectedThingId
    }

    fun getSelectedItem(): CombinedDashboardListItem? {
        return selectedItem
    }

    /**
     * The behavior must be stored first because registering the callback and setting the state
     * both go through the stored field; the sheet ends collapsed and not hideable.
     */
    fun setupBottomSheet(
        behavior: BottomSheetBehavior<View>,
        bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
    ) {
        setBottomSheet(behavior);
        addBottomSheetCallback(bottomSheetCallback);
        setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Any state other than hidden leads to hidden, including the -1 returned when no sheet is
     * attached, in which case nothing happens.
     */
    fun toggleBottomSheet() {
        if (getBottomSheetState() == BottomSheetBehavior.STATE_HIDDEN) {
            setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Finds the first repository item with the same thingId and overwrites it in place with the
     * mapped item; if nothing matches, the repository is left unchanged.
     */
    fun replaceItem(item: CombinedDashboardListItem) {
        val items: List<AllItems.Item?> = coreThingRepository.items
        val selectedThings: MutableList<AllItems.Item?> = mutableListOf<AllItems.Item?>()
        for (thing: AllItems.Item? in items) {
            thing?.let {
                if (it.thingId == item.thingId) {
                    selectedThings.add(it)
                }
            }
        }
        if (selectedThings.isNotEmpty()) {
            val selectedThing = selectedThings[0]
            val index = coreThingRepository.items.indexOf(selectedThing)
            coreThingRepository.items[index] = ItemsMapper().toItem(item)
        }
    }

    /**
     * Stops any location updates so the client does not keep delivering to a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()

        stopLocationUpdates()
    }

    private fun stopLocationUpdates() {
        fusedLocationClient?.let {
            locationCallback?.let { callback ->
                it.removeLocationUpdates(callback)
            }
        }
    }

    private fun setBottomSheet(bottomSheetBehavior: BottomSheetBehavior<View>) {
        this.bottomSheetBehavior = bottomSheetBehavior;
    }

    private fun addBottomSheetCallback(bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback);
    }

    public fun getBottomSheetPeekHeight(): Int {
        // Returns 0 when no sheet has been attached.
        return bottomSheetBehavior?.peekHeight ?: 0;
    }

    private fun getBottomSheetState(): Int {
        // Returns -1 when no sheet has been attached.
        return bottomSheetBehavior?.state ?: -1;
    }

    /**
     * Returns null when selectedThingId is unset or is not a key in the map.
     */
    fun getGroupMembers(): List<GroupMember?>? {
        return coreThingRepository.getMembersByGroupId()[selectedThingId]
    }

    /**
     * Builds bounds around the selected item's position and marks whether the camera target lies
     * inside them. With no selected position the flag is left as it was, and with no map or camera
     * target it becomes false.
     */
    private fun updateCameraBounds(googleMap: GoogleMap?) {
        val map = googleMap?.cameraPosition;
        val cameraLocation: LatLng? = map?.target;
        val thingLocation: LatLng? = selectedItem?.latLng;

        thingLocation?.let {
            val bounds = GeocoderHelper.computeBounds(it);
            if (cameraLocation != null && bounds.contains(cameraLocation)) {
                isLocationWithinBounds.set(true);
            } else {
                isLocationWithinBounds.set(false);
            }
        }
    }

    /**
     * Ignores a null fix, and otherwise overwrites the current item's coordinates only while the
     * phone's own item is selected.
     */
    private fun updateSelectedLocation(location: Location?) {
        location?.let {
            if (isMyThingSelected.get()) {
                getCurrentThing()?.latitude = it.latitude;
                getCurrentThing()?.longitude = it.longitude;
            }
        }
    }

    private fun logLocationError(e: Exception) {
        Logger.error(e.message);
    }

    /**
     * Builds bounds over the given item's position and the selected item's position. If neither
     * has a position, build throws IllegalStateException and null is returned; with one point, the
     * bounds shrink to that single point.
     */
    fun computeBounds(combinedDashboardListItem: CombinedDashboardListItem): LatLngBounds? {
        val boundsBuilder = LatLngBounds.builder()
        combinedDashboardListItem.latLng?.let { boundsBuilder.include(it) }
        selectedItem?.let {
            it.latLng?.let { location ->
                boundsBuilder.include(LatLng(location.latitude, location.longitude));
            }
        }
        return try {
            boundsBuilder.build()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Covers every item in the list that has a position, and returns null when none has one, for
     * example when the list is empty.
     */
    fun computeAllBounds(): LatLngBounds? {
        val boundsBuilder = LatLngBounds.builder()
        for (item in itemList) {
            item.latLng?.let { boundsBuilder.include(it) }
        }
        return try {
            boundsBuilder.build()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }
    }
    fun getLocationWithinBounds(): ObservableBoolean {
        return isLocationWithinBounds;
    }

    /**
     * Makes the sheet hideable only when hiding it, so a collapsed or expanded sheet cannot be
     * swiped away. States that the behavior rejects with IllegalArgumentException are printed and
     * ignored.
     */
    private fun setBottomSheetState(state: Int) {
        try {
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior?.isHideable = true;
            } else {
                bottomSheetBehavior?.isHideable = false;
            }

            bottomSheetBehavior?.state = state;
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace();
        }
    }

    /**
     * The current item lives in the repository, not in this view model, so it survives across
     * anything else that shares the repository.
     */
    fun getCurrentThing(): CombinedDashboardListItem? {
        return coreThingRepository.dashboardItem;
    }

    /**
     * The tracking flag is likewise held by the repository and read back through
     * isTrackingEnabled.
     */
    private fun setTrackingEnabled(enabled: Boolean) {
        coreThingRepository.preferenceEnabled = enabled;
    }

    companion object {
        /**
         * Preference keys for the shown-dialog flag and for the phone's own item id.
         */
        private const val KEY_RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED = "RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED"
        private const val MY_PHONE_LOCATION_THING_ID = "MY_PHONE_LOCATION_THING_ID"

        // event codes posted to the base view model's live data
        private const val SHOW_LOADING = 20
        private const val ASK_LOCATION_PERMISSION = 21
        private const val LOCATION_UNAVAILABLE = 22
        private const val SHOW_PAUSE_FAB = 23
        private const val SHOW_PLAY_FAB = 24
        private const val FETCH_FOR_KIDS = 25
        private const val SHOW_RETRY_FAB = 26
    }
}
