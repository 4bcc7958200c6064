/*
 * Backs the screen for adding a virtual boundary: it tracks the device position, edits the
 * selected VirtualBoundary's centre, radius, zoom, address and place name, and sends integer
 * commands to the screen through pageEvents and viewEvents. Device fixes come from
 * fusedLocationProviderClient into currentLatLngData, and reverse geocoding runs on dispatcherIo,
 * with results applied back on Dispatchers.Main. The init block subscribes to the repository's
 * geofences, so a kid must already be selected in thingRepository when the ViewModel is built.
 * fusedLocationProviderClient must be assigned before requestLocationUpdate is called.
 * virtualBoundary must be non-null, for example through loadSelectedBoundary, or
 * updateVirtualBoundary changes nothing.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.location.Location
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserProfile
import com.valsaro.core.util.DistanceUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.VirtualBoundary
import com.valsaro.kids.repository.GeofenceRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.GeocoderHelper
import com.valsaro.kids.util.KidsWatchHelper
import analytics2.AnalyticsTracker
import app.di4.UserRepository
import logging.Logger
import events2.LocationSettingEvent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * dispatcherIo is used only for the coroutines that reverse geocode; their results are always
 * handed back on Dispatchers.Main.
 */
class AddVirtualBoundaryLocationRadiusViewModel @Inject constructor(
    app: Application,
    private val geofenceRepository: GeofenceRepository,
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
    private val dispatcherIo: CoroutineDispatcher
) : AndroidViewModel(app) {

    /**
     * The first two values are milliseconds for the location request intervals;
     * REFRESH_ACTIVE_INTERVAL is in minutes and becomes the maximum batching wait.
     */
    companion object {
        private const val REFRESH_RATE_NORMAL: Long = 2000
        private const val REFRESH_RATE_FASTEST: Long = 1200
        private const val REFRESH_ACTIVE_INTERVAL: Long = 2
    }

    /**
     * Holds the same Application passed to AndroidViewModel; it is assigned in init and used for
     * strings, geocoding, permission checks and fetchKid.
     */
    private val app: Application

    /**
     * isLoading is only read here, by updateSearchState, to choose whether to emit 4.
     */
    val isLoading = ObservableBoolean(false)
    val isLocationEnabled = ObservableBoolean(false)
    /**
     * Set to true only by updateSearchState, once location has been requested.
     */
    val showClearButton = ObservableBoolean(false)
    val hasBoundaries = ObservableBoolean(false)
    /**
     * Receives 0, 1 and 2 from showSearchStep, showMapStep and onNextTapped.
     */
    val pageEvents = SingleLiveEvent<Int>()
    val viewEvents = SingleLiveEvent<Int>()
    /**
     * A null value marks that no device fix has arrived yet; the location callback treats the
     * first fix differently.
     */
    val currentLatLngData = MutableLiveData<LatLng>()
    val virtualBoundariesData = MutableLiveData<List<VirtualBoundary>>()
    val predictionsData = MutableLiveData<List<AutocompletePrediction>>()

    /**
     * Must be assigned before requestLocationUpdate; onCleared uses it only when a callback has
     * been registered.
     */
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Edited in place by updateVirtualBoundary; every edit uses a safe call, so a null boundary
     * makes them no-ops.
     */
    var virtualBoundary: VirtualBoundary? = null
    var searchText: String? = null
    /**
     * Set by onLocationRequested and onMyLocationButtonTapped and read by updateSearchState.
     */
    var locationRequested = false

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Keeps the registered callback so a later request or onCleared can unregister it, leaving at
     * most one active.
     */
    private var locationCallback: LocationCallback? = null

    init {
        this.app = app

        // Runs during construction, so it only subscribes if thingRepository already has a
        // selected kid.
        observeGeofences()

        // Read once here; onLocationSettingChanged refreshes it when the setting changes.
        isLocationEnabled.set(PermissionsUtil.isLocationEnabled(app.applicationContext))
    }

    fun getSelectedKid(): KidsWatchDetail? = thingRepository.selectedKid

    /**
     * Re-emits the code for the stored map mode (10 when the flag is set, else 9) without changing
     * the flag; onMapTypeTapped is the toggle.
     */
    fun updateMapType() {
        if (isSatelliteMode()) viewEvents.value = 10
        else viewEvents.value = 9
    }

    fun showSearchStep() {
        pageEvents.value = 0
    }

    fun showMapStep() {
        pageEvents.value = 1
    }

    fun onLocationRequested() {
        locationRequested = true
        viewEvents.value = 8
    }

    fun onMyLocationButtonTapped() {
        locationRequested = true
        viewEvents.value = 3

        AnalyticsTracker.trackEvent("syncup-kids-virtual-boundary-center-me-button-selected")
    }

    /**
     * Emits the code for the opposite mode, stores the new flag in thingRepository, then logs the
     * tap.
     */
    fun onMapTypeTapped() {
        if (isSatelliteMode()) {
            viewEvents.value = 9
            setSatelliteMap(false)
            logMapTap("syncup-kids-virtual-boundary-regular-map-tapped")
        } else {
            viewEvents.value = 10
            setSatelliteMap(true)
            logMapTap("syncup-kids-virtual-boundary-satellite-map-tapped")
        }
    }

    fun showPermissionDialog() {
        viewEvents.value = 7
    }

    fun onLocationSettingChanged(eventSetting: LocationSettingEvent) {
        Logger.debug("onLocationSettingChangeEvent")
        isLocationEnabled.set(PermissionsUtil.isLocationEnabled(app.applicationContext))
    }

    fun onNextTapped() {
        pageEvents.value = 2
        AnalyticsTracker.trackEvent("syncup-kids-virtual-boundary-add-new-boundary-next-button-selected")
    }

    fun onDeleteTapped() {
        viewEvents.value = 6
    }

    /**
     * Removes any earlier callback and flushes batched fixes before registering a new one. It then
     * asks for high-accuracy updates every 2000 ms, at most every 1200 ms, batched for up to 2
     * minutes (120000 ms). The callback sets LiveData.value directly, so it must run on the main
     * thread; passing a null looper ties it to the calling thread, so call this from the main
     * thread.
     */
    fun requestLocationUpdate() {
        locationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
        fusedLocationProviderClient.flushLocations()
        val locationRequest = LocationRequest()
        locationRequest.setInterval(TimeUnit.MILLISECONDS.toMillis(REFRESH_RATE_NORMAL))
        locationRequest.setFastestInterval(TimeUnit.MILLISECONDS.toMillis(REFRESH_RATE_FASTEST))
        locationRequest.setMaxWaitTime(TimeUnit.MINUTES.toMillis(REFRESH_ACTIVE_INTERVAL))
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        val mLocationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val location: Location? = locationResult.lastLocation
                if (location != null) {
                    // On the first fix, the position is stored but 5 is emitted only when the
                    // boundary has no address, so a boundary that already has an address does not
                    // get 5 from this fix. Every later fix emits 5.
                    if (currentLatLngData.value == null)  {
                        currentLatLngData.value = LatLng(location.latitude, location.longitude)
                        if (virtualBoundary?.address == null) {
                            viewEvents.value = 5
                        }
                    } else {
                        currentLatLngData.value = LatLng(location.latitude, location.longitude)
                        viewEvents.value = 5
                    }
                } else {
                    Logger.warn("Location data is empty in callback.")
                }
            }
        }
        locationCallback = mLocationCallback
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, mLocationCallback, null)
    }

    /**
     * saveSelectedBoundary and loadSelectedBoundary pass the boundary through
     * geofenceRepository.selectedBoundary; loading keeps the current value when the repository
     * holds null.
     */
    fun saveSelectedBoundary() {
        geofenceRepository.selectedBoundary = virtualBoundary
    }

    fun loadSelectedBoundary() {
        val boundary = geofenceRepository.selectedBoundary
        if (boundary != null) virtualBoundary = boundary
    }

    /**
     * Fetches only when the kid id, user, profile and user id are all non-null; otherwise it
     * returns silently. The fetched result is discarded and errors are only logged.
     */
    fun loadKidDetails() {
        val kid = getSelectedKid()
        if (kid != null) {
            val thingId: String? = kid.id
            if (thingId != null) {
                val user: User? = userRepository.user
                if (user != null) {
                    val userProfile: UserProfile? = user.userProfile
                    if (userProfile != null) {
                        val userId: String? = userProfile.userId
                        if (userId != null) {
                            thingRepository.fetchKid(app, thingId, userId)
                                .subscribe(
                                    { // The loaded result is not used here.
                                    },
                                    { throwable -> Logger.error(throwable) })
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the boundary's place name as search text when the map centre is within the radius
     * check; otherwise it reverse geocodes the centre. For example, with radius 500 and a centre
     * 200 ft from the boundary, 200 <= 250, so placeName is used.
     */
    fun updateSearchBarContents(currentLatLng: LatLng,
                                currentRadiusValue: Double) {
        var searchBarContents: String? = null

        if (virtualBoundary?.address != null) {
            val boundaryLatLng = virtualBoundary?.latLng
            if (boundaryLatLng != null && isWithinRadius(boundaryLatLng,
                    currentLatLng, currentRadiusValue
                )
            ) {
                virtualBoundary?.placeName?.let { searchBarContents = it }
            }
        }

        viewModelScope.launch(dispatcherIo) {
            // Assigned on the dispatcherIo thread; updateSearchState then runs on Main.
            searchText = searchBarContents ?: getLocationAddress(currentLatLng)

            withContext(Dispatchers.Main) {
                updateSearchState()
            }
        }
    }

    /**
     * A passed placeName always replaces the stored one, even with null when none was stored. When
     * none is passed, the stored name survives only if the new centre is within the radius check.
     * The centre, radius, address and zoom are then overwritten.
     */
    fun updateVirtualBoundary(currentLatLng: LatLng,
                              currentRadiusValue: Double,
                              currentZoomLevel: Double,
                              address: String? = null,
                              placeName: String? = null) {
        // Check whether the places name matches with the current location
        //If it doesn't then reset the place name to null
        if (placeName == null && virtualBoundary?.placeName != null) {
            // This requires virtualBoundary.latLng to be non-null whenever a place name is stored.
            val hasTheSameLocation: Boolean = isWithinRadius(virtualBoundary?.latLng!!,
                currentLatLng, currentRadiusValue
            )

            if (!hasTheSameLocation) {
                virtualBoundary?.placeName = null
            }
        } else {
            virtualBoundary?.placeName = placeName
        }

        virtualBoundary?.latLng = currentLatLng
        virtualBoundary?.radius = currentRadiusValue
        virtualBoundary?.address = address
        virtualBoundary?.zoomLevel = currentZoomLevel

        // The geocoded address arrives later on Main, so code reading virtualBoundary.address
        // right after this call still sees null.
        if (virtualBoundary?.address == null) {
            viewModelScope.launch(dispatcherIo) {
                val locationAddress: String? = getLocationAddress(currentLatLng)
                withContext(Dispatchers.Main) {
                    virtualBoundary?.address = locationAddress
                }
            }
        }
    }

    /**
     * Disposes the geofence subscription; per RxJava, a disposed CompositeDisposable also disposes
     * anything added afterwards.
     */
    fun clear() {
        disposables.dispose()
    }

    /**
     * Unregisters the location callback so updates stop once the ViewModel is gone.
     */
    override fun onCleared() {
        locationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
        locationCallback = null
        super.onCleared()
    }

    /**
     * Converts the metre distance to feet and compares it with half of radis. For example, 100 m
     * is about 328 ft; with radis 700 the limit is 350, so the result is true.
     */
    private fun isWithinRadius(latlong1: LatLng,
                               latlong2: LatLng,
                               radis: Double): Boolean {
        val distance: Double = SphericalUtil.computeDistanceBetween(latlong1, latlong2)
        val feet: Double = DistanceUtil.metersToFeet(distance)
        return (feet <= radis * 0.5)
    }

    /**
     * The map mode lives in a thingRepository flag, so it outlasts this ViewModel.
     */
    private fun isSatelliteMode(): Boolean = thingRepository.isFeatureEnabled()

    private fun setSatelliteMap(enabled: Boolean) {
        thingRepository.setGlobalFlag(enabled)
    }

    /**
     * The tap is logged only when thingRepository returns a default kid IMEI.
     */
    private fun logMapTap(action: String) {
        val kidImei: String? = thingRepository.defaultKid()
        if (kidImei != null) {
            AnalyticsTracker.trackWithImei(action, kidImei)
        }
    }

    /**
     * Emits 4 while loading. When not loading, it emits 4 and shows the clear button only if
     * location was requested; otherwise it does nothing.
     */
    private fun updateSearchState() {
        if (isLoading.get()) {
            viewEvents.value = 4
        } else if (locationRequested){
            //If loading is not visible and location has been requested
            viewEvents.value = 4
            showClearButton.set(true)
        }
    }

    /**
     * Both callers run this on dispatcherIo. The screen name string is passed along with the
     * coordinates to GeocoderHelper.
     */
    private fun getLocationAddress(latLng: LatLng): String? {
        val screenName = app.getString(R.string.virtual_boundary_screen)
        val address: String? = GeocoderHelper.reverseGeocode(app, latLng.latitude,
            latLng.longitude, false, screenName
        )
        // A result that is the text "null" once spaces are removed becomes a real null; a null
        // result passes through unchanged.
        return if (address?.replace(" ", "").equals("null")) {
            null
        } else address
    }

    private fun observeGeofences() {
        val selectedKid = getSelectedKid()
        if (selectedKid != null) {

            val disposable = geofenceRepository.getGeofences()
                .subscribe(
                    { virtualBoundaries ->
                        val isEmpty = virtualBoundaries == null || virtualBoundaries.isEmpty()
                        hasBoundaries.set(!isEmpty)
                        virtualBoundariesData.value = virtualBoundaries
                    },
                    { throwable ->
                        Logger.error(throwable)
                    }
                )

            // Tracked so clear() can dispose it.
            if (disposable != null) {
                disposables.add(disposable)
            }
        }
    }

    fun getKidInitials(kid: KidsWatchDetail): String = KidsWatchHelper.getKidInitials(kid)

    /**
     * Returns null when there is no selected kid or it has no location sensor; otherwise it builds
     * a LatLng from the sensor coordinates.
     */
    fun getKidLatLng(): LatLng? {
        val selectedKid = thingRepository.selectedKid
        if (selectedKid != null) {
            val locationSensor = selectedKid.locationSensor
            if (locationSensor != null) {
                return LatLng(locationSensor.latitude.toDouble(),
                    locationSensor.longitude.toDouble())
            }
        }
        return null
    }
}
