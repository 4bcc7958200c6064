/*
 * Keeps the state of a multi-step flow for adding or editing a place with a radius: the current
 * place, the search-bar text, the device position and the location-sharing preference. Screens
 * call its methods, and it answers by setting observable flags and by emitting integer codes on a
 * step stream (STEP_ONE to STEP_THREE) and a navigation stream (codes 3 to 10). Device position
 * comes from the fused location provider, while reverse geocoding runs on the injected IO
 * dispatcher and results come back on the main dispatcher. The place and the sharing flag are read
 * from and written to FamilyGroupRepository. fusedLocationProviderClient must be assigned before
 * requestCurrentLocation is called.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.maps.android.SphericalUtil
import com.valsaro.core.model.PlacesData
import com.valsaro.core.util.DistanceUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.GeocoderHelper
import com.valsaro.kids.util.KidsWatchHelper
import com.valsaro.kids.R

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import logging.Logger

import events2.LocationSettingEvent

import app.di4.UserRepository
import app.di4.FamilyGroupRepository

/**
 * dispatcherIo is used only for the blocking reverse-geocode calls in updatePlace and
 * updateSearchBarContents.
 */
class AddPlacesLocationRadiusViewModel @Inject constructor(
    private val app: Application,
    private val coreThingRepository: FamilyGroupRepository,
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
    private val dispatcherIo: CoroutineDispatcher
) : AndroidViewModel(app) {

    /**
     * Must be assigned by the caller before requestCurrentLocation; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private var editMode = false

    /**
     * updatePlace edits this object in place through safe calls, so while it is null those writes
     * do nothing. A null id marks a place that has not been saved yet.
     */
    private var currentPlace: PlacesData? = null
    private var searchText: String? = null
    /**
     * Set by onAddressConfirmed, onLocationSelected or setLocationRequested, and read only by
     * updateNavigationState to decide whether to switch locationToggleOn on.
     */
    private var locationRequested = false
    /**
     * Written only from the IS_FIRST_TIME bundle entry in onArgumentsReceived.
     */
    var isFirstTime = false
        private set

    fun getWatchDetail(): KidsWatchDetail? = thingRepository.selectedKid

    val showProgress = ObservableBoolean(false)
    val hasLocationPermission = ObservableBoolean(false)
    private val stepEvents = SingleLiveEvent<Int>()
    /**
     * Carries the private NAVIGATION_* codes 3 to 10, set on the calling thread through value.
     */
    private val navigationEvents = SingleLiveEvent<Int>()
    /**
     * Stays null until the first location fix arrives. onLocationSettingEvent uses that null to
     * decide whether updates still need to be requested.
     */
    private val currentLatLng = MutableLiveData<LatLng?>()
    private val savedPlaces = MutableLiveData<List<PlacesData>>()
    private val placePredictions = MutableLiveData<List<AutocompletePrediction>>()
    private val disposables = CompositeDisposable()
    /**
     * clear() disposes disposables, so anything added to it later is disposed at once.
     * profileDisposables is only cleared in onCleared, which leaves it reusable.
     */
    private val profileDisposables = CompositeDisposable()
    /**
     * Holds the single registered callback so it can be unregistered before a new one is
     * registered and again in onCleared.
     */
    private var locationCallback: LocationCallback? = null
    val locationToggleOn = ObservableBoolean(false)
    /**
     * Stays "" unless an ADD_NEW_PLACES bundle supplies SELECTED_GROUP_ID. groupName follows the
     * same rule.
     */
    private var groupId: String = ""
    fun getGroupId(): String = groupId

    private var groupName: String = ""
    fun getGroupName(): String = groupName
    val showSearchBar = ObservableBoolean(false)
    val showMap = ObservableBoolean(false)
    val showRadiusSlider = ObservableBoolean(false)
    val showSaveButton = ObservableBoolean(false)
    val showDeleteButton = ObservableBoolean(false)
    val showSavedPlacesList = ObservableBoolean(false)
    val isPlaceSelected = ObservableBoolean(false)

    private fun logError(e: Throwable?) {
        Logger.e(e)
    }

    /**
     * Example with a radius argument of 1000: a point 100 m away is about 328 ft, which is within
     * 500, so it is inside. A point 200 m away is about 656 ft, so it is outside.
     */
    private fun isWithinRadius(
        center: LatLng,
        position: LatLng,
        radiusMeters: Double
    ): Boolean {
        val distance = SphericalUtil.computeDistanceBetween(center, position)
        // SphericalUtil gives the distance in meters; the radius the screen passes is in feet, so
        // the distance in feet is compared with half of it, and an equal value counts as inside.
        return DistanceUtil.metersToFeet(distance) <= radiusMeters * 0.5
    }

    /**
     * Builds the position from the selected kid's locationSensor. It returns null when no kid is
     * selected or the kid has no sensor.
     */
    fun getWatchLatLng(): LatLng? {
        return getWatchDetail()?.locationSensor?.let { LatLng(it.latitude.toDouble(), it.longitude.toDouble()) }
    }

    private fun isLocationSharingEnabled(): Boolean =
        coreThingRepository.preferenceEnabled
    private fun setLocationSharingEnabled(isEnabled: Boolean) {
        coreThingRepository.preferenceEnabled = isEnabled
    }

    /**
     * While progress is shown, it emits only the refresh code and stops. Otherwise it emits
     * refresh and turns the toggle on only if a location was requested. With neither condition
     * true, nothing is emitted.
     */
    private fun updateNavigationState() {
        if (showProgress.get()) {
            navigationEvents.value =
                NAVIGATION_REFRESH_SEARCH_BAR
            return
        }
        if (locationRequested) {
            navigationEvents.value =
                NAVIGATION_REFRESH_SEARCH_BAR
            locationToggleOn.set(true)
        }
    }

    /**
     * If the repository holds no place, any place already set is kept.
     */
    private fun loadSavedPlace() {
        val saved = coreThingRepository.placesData
        if (saved != null) {
            currentPlace = saved
        }
    }

    fun isEditMode(): Boolean = editMode

    /**
     * Only raises the repository's refreshNeeded flag; the reload itself happens wherever that
     * flag is read.
     */
    fun markPlacesUpdated() {
        coreThingRepository.refreshNeeded = true
    }

    /**
     * Emits a code that matches the stored preference but leaves the preference unchanged, unlike
     * toggleLocationSharing.
     */
    fun handleLocationToggle() {
        val next =
            if (isLocationSharingEnabled()) {
                NAVIGATION_GO_TO_LOCATION_ENABLE
            } else {
                NAVIGATION_GO_TO_LOCATION_DISABLE
            }
        navigationEvents.value = next
    }

    fun goToFirstStep() {
        stepEvents.value = STEP_ONE
    }

    fun goToSecondStep() {
        stepEvents.value = STEP_TWO
    }

    fun goToThirdStep() {
        stepEvents.value = STEP_THREE
    }

    fun onAddressConfirmed() {
        locationRequested = true
        navigationEvents.value = NAVIGATION_GO_TO_SUMMARY
    }

    fun onLocationSelected() {
        locationRequested = true
        navigationEvents.value = NAVIGATION_GO_TO_ENABLE_LOCATION
    }

    /**
     * In both branches the navigation event is set before the new preference value is written.
     */
    fun toggleLocationSharing() {
        // Directly fetch the current preference state
        val isEnabled = isLocationSharingEnabled()
        if (isEnabled) {
            // If tracking is currently enabled, mark the location setting as disabled
            navigationEvents.value = NAVIGATION_GO_TO_LOCATION_DISABLE
            setLocationSharingEnabled(false)
        } else {
            // If tracking is currently disabled, mark the location setting as enabled
            navigationEvents.value = NAVIGATION_GO_TO_LOCATION_ENABLE
            setLocationSharingEnabled(true)
        }
    }

    fun openLocationSettings() {
        navigationEvents.value = NAVIGATION_OPEN_LOCATION_SETTINGS
    }

    fun onAddressAvailableOnMap() {
        navigationEvents.value = NAVIGATION_STATE_ADDRESS_AVAILABLE_MAP
    }

    /**
     * A location request starts only when location is enabled and no fix exists yet, so updates
     * already running are not restarted. The permission flag is refreshed afterwards in every
     * case, so it also drops to false once location is off.
     */
    fun onLocationSettingEvent(eventSetting: LocationSettingEvent) {
        Logger.log("onLocationSettingChangeEvent")
        if (PermissionsUtil.isLocationEnabled(getApplication<Application>().applicationContext)) {
            if (currentLatLng.value == null) {
                requestCurrentLocation()
            }
        }
        hasLocationPermission.set(PermissionsUtil.isLocationEnabled(getApplication<Application>().applicationContext))

    }

    /**
     * Only request code 0 with location enabled changes the flag, and only to true; this path
     * never clears it.
     */
    fun onPermissionResult(requestCode: Int) {
        if (requestCode == 0
            && PermissionsUtil.isLocationEnabled(getApplication<Application>())) {
            hasLocationPermission.set(true)
        }
    }

    /**
     * The callback writes LiveData with setValue, which is allowed only on the main thread. With a
     * null looper the provider delivers results on the calling thread's looper, so this must be
     * called from the main thread.
     */
    fun requestCurrentLocation() {
        fusedLocationProviderClient.flushLocations()
        val locationRequest =
            LocationRequest()

        // TimeUnit.MILLISECONDS.toMillis returns its input unchanged, so the interval is 2000 ms
        // and the fastest interval is 1200 ms. The maximum wait is 2 minutes, which is 120000 ms.
        locationRequest.setInterval(TimeUnit.MILLISECONDS.toMillis(
            2000
        ))

        locationRequest.setFastestInterval(TimeUnit.MILLISECONDS.toMillis(
            1200
        ))

        locationRequest.setMaxWaitTime(TimeUnit.MINUTES.toMillis(
            2
        ))

        locationRequest.setPriority(100)

        val callback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val location = locationResult.lastLocation
                if (location != null) {
                    // On the first fix, ADDRESS_AVAILABLE is emitted only for an unsaved place
                    // (null id), so an edited place keeps its own position. Every later fix emits
                    // it unconditionally.
                    if (currentLatLng.value == null) {
                        val latLng = LatLng(location.latitude, location.longitude)
                        currentLatLng.setValue(latLng)
                        if (currentPlace?.id == null) {
                            navigationEvents.value = NAVIGATION_STATE_ADDRESS_AVAILABLE
                        }
                    } else {
                        currentLatLng.setValue(LatLng(location.latitude, location.longitude))
                        navigationEvents.value = NAVIGATION_STATE_ADDRESS_AVAILABLE
                    }
                } else {
                    Logger.d("Location data is empty in callback.")
                }
            }
        }
        // Removing the previous callback first keeps at most one registration active across
        // repeated calls.
        locationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
        locationCallback = callback
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, callback, null)
    }

    fun setLocationRequested(locationRequested: Boolean) {
        this.locationRequested = locationRequested
    }

    fun setSearchText(searchText: String?) {
        this.searchText = searchText
    }

    fun getSearchText(): String? {
        return searchText
    }

    fun setCurrentPlace(place: PlacesData?) {
        this.currentPlace = place
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    /**
     * Writes whatever currentPlace holds, null included, to the repository.
     */
    fun savePlace() {
        coreThingRepository.placesData = currentPlace
    }

    /**
     * Reads the permission state once at construction; after that, onLocationSettingEvent and
     * onPermissionResult keep it current.
     */
    init {
        hasLocationPermission.set(
            PermissionsUtil.isLocationEnabled(
                app.applicationContext
            )
        )
    }

    fun clear() {
        disposables.dispose()
    }

    /**
     * locationCallback becomes non-null only inside requestCurrentLocation, which already used the
     * client, so the lateinit client is initialised whenever this removal runs.
     */
    override fun onCleared() {
        locationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
        locationCallback = null
        profileDisposables.clear()
        super.onCleared()
    }

    /**
     * Returns silently if the selected kid, its id, the user, the profile or the userId is null.
     * The subscription is tracked in profileDisposables so that onCleared stops it.
     */
    fun fetchUserProfile() {
        val details = getWatchDetail() ?: return
        val watchId = details.id ?: return
        val user = userRepository.getUser()
        val userProfile = user?.userProfile ?: return
        val userId = userProfile.userId ?: return

        profileDisposables.add(thingRepository.fetchKid(app, watchId, userId).subscribe(
                { watchDetail -> onDetailLoaded(watchDetail) }) { error -> logError(error) })
    }

    private fun onDetailLoaded(watchDetail: KidsWatchDetail?) {

    }

    /**
     * A null bundle is ignored. The edit path shows progress, turns the toggle on and loads the
     * stored place. The add path copies the group name and id only when they are present. An
     * unknown ENTER_FROM value changes nothing except IS_FIRST_TIME, which Bundle.getBoolean reads
     * as false when the key is missing.
     */
    fun onArgumentsReceived(bundle: Bundle?) {
        bundle?.let {
            // Use when to handle different "ENTER_FROM" values
            when (it.getString("ENTER_FROM")) {

                FROM_EDIT_PLACES_RADIUS -> {
                    showProgress.set(true)
                    locationToggleOn.set(true)
                    loadSavedPlace()
                }

                FROM_ADD_NEW_PLACES -> {
                    it.getString("SELECTED_GROUP_NAME")?.let { savedGroupName ->
                        groupName = savedGroupName
                    }
                    it.getString("SELECTED_GROUP_ID")?.let { savedGroupId ->
                        groupId = savedGroupId
                    }
                }
            }

            // Handle "IS_FIRST_TIME" outside of the "when" block
            it.getBoolean("IS_FIRST_TIME")?.let { firstTime ->
                isFirstTime = firstTime
            }
        }

    }

    /**
     * When no name is passed and the place already has one, that name is kept only if the new
     * centre passes isWithinRadius against the old location; the place's location must then be
     * non-null. Otherwise the name becomes appSelectedName, even if that is null. Example with
     * radius 1000: moving the centre 100 m keeps the name, and moving it 200 m clears it.
     */
    fun updatePlace(
        currentLatLng: LatLng,
        newRadius: Double,
        metersPerPixel: Double,
        city: String?,
        appSelectedName: String?
    ) {
        var updated = false
        val existingName = currentPlace?.name
        if (appSelectedName == null && existingName != null) {
            val existingLatLng = currentPlace?.location!!
            if (!isWithinRadius(
                    existingLatLng,
                    currentLatLng,
                    newRadius
                )
            ) {
                currentPlace?.name = null
            }
            updated = true
        }
        if (!updated) {
            currentPlace?.name = appSelectedName
        }
        currentPlace?.location = currentLatLng
        currentPlace?.radius = newRadius
        currentPlace?.address = city
        currentPlace?.metersPerPixel = metersPerPixel

        // For an unsaved place, the city just stored is later replaced on the main thread by the
        // geocoded address, which may be null.
        if (currentPlace?.id == null) {
            viewModelScope.launch(dispatcherIo) {
                val locationAddress = getAddressFromLatLng(currentLatLng)
                withContext(Dispatchers.Main) {
                    currentPlace?.address = locationAddress
                }
            }
        }
    }

    fun getCurrentLatLng(): MutableLiveData<LatLng?> {
        return currentLatLng
    }

    fun getKidDisplayName(kid: KidsWatchDetail): String? {
        return KidsWatchHelper.getKidInitials(kid)
    }

    /**
     * A saved place whose location is within the radius check shows its own name. Otherwise, and
     * also when that name is null, the text comes from reverse geocoding. searchText is set on the
     * IO thread before updateNavigationState runs on the main thread.
     */
    fun updateSearchBarContents(currentLatLng: LatLng, radiusInMeters: Double) {
        val searchBarContents =
            if ((currentPlace?.id) != null
                && currentPlace?.location != null
                && isWithinRadius(
                    currentPlace?.location!!,
                    currentLatLng,
                    radiusInMeters
                )
            ) {
                currentPlace?.name
            } else {
                null
            }
        viewModelScope.launch(dispatcherIo) {
            val updated = searchBarContents
                ?: getAddressFromLatLng(currentLatLng)
            setSearchText(updated)
            withContext(Dispatchers.Main) {
                updateNavigationState()
            }
        }
    }

    fun getNavigationEvents(): SingleLiveEvent<Int> {
        return navigationEvents
    }

    /**
     * This is a blocking geocode call, so within this class it runs only on dispatcherIo. A result
     * that equals "null" once spaces are removed, for example " null ", is returned as null.
     */
    fun getAddressFromLatLng(latLng: LatLng, fetchApiAddress: Boolean = false): String? {
        val availableCountryCode = getApplication<Application>().getString(R.string.placesList_screen)
        val address = GeocoderHelper.reverseGeocode(getApplication(), latLng.latitude, latLng.longitude, fetchApiAddress, availableCountryCode)
        return if (address.replace(" ", "") == "null") null else address
    }

    fun getPlacePredictions(): MutableLiveData<List<AutocompletePrediction>> {
        return placePredictions
    }

    fun getStepEvents(): SingleLiveEvent<Int> {
        return stepEvents
    }

    fun getCurrentPlace(): PlacesData? {
        return currentPlace
    }

    fun getSavedPlaces(): MutableLiveData<List<PlacesData>> {
        return savedPlaces
    }

    /**
     * The navigation codes are private and the step codes 0 to 2 are public. The FROM_* strings
     * are the values compared against the ENTER_FROM bundle entry.
     */
    companion object {
        private const val NAVIGATION_GO_TO_ENABLE_LOCATION = 3

        private const val NAVIGATION_REFRESH_SEARCH_BAR = 4

        private const val NAVIGATION_STATE_ADDRESS_AVAILABLE = 5

        private const val NAVIGATION_STATE_ADDRESS_AVAILABLE_MAP = 6

        private const val NAVIGATION_OPEN_LOCATION_SETTINGS = 7

        private const val NAVIGATION_GO_TO_SUMMARY = 8

        private const val NAVIGATION_GO_TO_LOCATION_DISABLE = 9

        private const val NAVIGATION_GO_TO_LOCATION_ENABLE = 10

        const val STEP_ONE = 0

        const val STEP_TWO = 1

        const val STEP_THREE = 2

        private const val FROM_ADD_NEW_PLACES = "ADD_NEW_PLACES"

        private const val FROM_EDIT_PLACES_RADIUS = "EDIT_PLACES_RADIUS"
    }
}
