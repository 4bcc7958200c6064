/*
 * Holds the state behind one day's location-history map: sensor readings passed in a Bundle, their
 * reverse-geocoded addresses, the selected marker and the map type. readArguments must run first,
 * because it fills sensors and starts geocoding. The screen reacts to integer codes posted to
 * viewState and zoomEvent. The map type is read from and written to ThingRepository, and each
 * toggle is reported to analytics for the default kid's device.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.SensorData.LocationSensor
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.GeocoderHelper
import analytics2.AnalyticsTracker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker

class MapLocationHistoryViewModel @Inject constructor(
    val app: Application,
    private val thingRepository: ThingRepository
) : AndroidViewModel(app) {

    var dateValue = ""
        private set
    var selectedMarker: Marker? = null
    var selectedSensor: LocationSensor? = null
    var markerListener: BitmapDescriptor? = null
    var cameraListener: BitmapDescriptor? = null
    var sensors = arrayListOf<LocationSensor>()
        private set
    val markers = arrayListOf<Marker>()

    val zoomEvent = SingleLiveEvent<Int>()

    /**
     * Each event pairs a companion code with an optional sensor index, which is set only for
     * UPDATE_SELECTED_SENSOR.
     */
    val viewState = SingleLiveEvent<Pair<Int, Int?>>()
    /**
     * Key is the latitude text followed directly by the longitude text, matching the key built in
     * loadLocationAddresses.
     */
    val addressCache = mutableMapOf<String, String>()
    val mapVisible: ObservableBoolean = ObservableBoolean(true)

    /**
     * Builds a fresh builder from the current sensors on every read. Calling build() on it with no
     * sensors throws, because LatLngBounds needs at least one point.
     */
    val boundsBuilder: LatLngBounds.Builder
        get() {
            val bounds = LatLngBounds.Builder()
            for (sensor in sensors) {
                bounds.include(LatLng(sensor.latitude.toDouble(), sensor.longitude.toDouble()))
            }
            return bounds
        }

    private fun loadLocationAddresses() {
        // Clears old addresses first, then geocodes every sensor on the IO dispatcher, in list
        // order. ADDRESS_RESOLVED is posted only once all of them are cached.
        addressCache.clear()
        viewModelScope.launch(Dispatchers.IO) {
            sensors.forEach {
                val address = GeocoderHelper.reverseGeocode(
                    app.applicationContext,
                    it.latitude.toDouble(),
                    it.longitude.toDouble(),
                    true,
                    app.getString(R.string.location_history_screen)
                )
                val cacheKey = it.latitude.toString() + it.longitude
                addressCache[cacheKey] = address
            }
            // The event's value is set on the main thread, hence the switch back from IO.
            withContext(Dispatchers.Main) {
                viewState.value = Pair(ADDRESS_RESOLVED, null)
            }
        }
    }

    private fun highlightSelectedSensor() {
        sensors.forEachIndexed { index, sensor ->
            if (sensor.updateDate == null || selectedSensor?.updateDate == null) return@forEachIndexed
            if (sensor.updateDate!! == selectedSensor!!.updateDate) {
                viewState.value = Pair(UPDATE_SELECTED_SENSOR, index)
            }
        }
    }

    private fun isSatelliteMode(): Boolean = thingRepository.isFeatureEnabled()

    private fun setSatelliteMode(satelliteOn: Boolean) = thingRepository.setGlobalFlag(satelliteOn)
    private fun logEvent(eventName: String) {
        thingRepository.defaultKid()?.let { deviceImei ->
            AnalyticsTracker.trackWithImei(
                eventName = eventName,
                deviceImei = deviceImei,
            )
        }
    }

    /**
     * With null arguments the previous sensors and date stay in place. Geocoding starts only when
     * the list is non-empty.
     */
    fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            sensors = arguments.getParcelableArrayList<LocationSensor>("SELECTED_DAY") as ArrayList<LocationSensor>
            dateValue = arguments.getString("DATE_VALUE") as String
        }

        if (!sensors.isEmpty()) {
            loadLocationAddresses()
        }
    }

    /**
     * Re-emits the stored map type without changing it.
     */
    fun refreshMapState() {
        if (isSatelliteMode()) {
            viewState.value = Pair(DROP_OFF_SATELLITE_MODE, null)
        } else {
            viewState.value = Pair(DROP_OFF_MAP_MODE, null)
        }
    }

    fun showDetails() {
        viewState.value = Pair(UPDATE_BOTTOM_SHEET, null)
    }

    fun requestZoom() {
        zoomEvent.value = ZOOM_TO_POINTS
    }

    /**
     * Emits the opposite of the stored mode, saves it, and logs which map type was chosen.
     */
    fun toggleMapType() {
        if (isSatelliteMode()) {
            viewState.value = Pair(DROP_OFF_MAP_MODE, null)
            setSatelliteMode(false)
            logEvent("syncup-kids-location-history-regular-map-tapped")
        } else {
            viewState.value = Pair(DROP_OFF_SATELLITE_MODE, null)
            setSatelliteMode(true)
            logEvent("syncup-kids-location-history-satellite-map-tapped")
        }
    }

    fun selectMarker(marker: Marker) {
        selectedMarker = marker
        // The cast assumes every marker's tag is the LocationSensor it was drawn for; any other
        // tag throws.
        selectedSensor = marker.tag as LocationSensor
        highlightSelectedSensor()
    }

    /**
     * ZOOM_TO_POINTS is sent through zoomEvent; the other codes are sent through viewState.
     */
    companion object {
        const val ZOOM_TO_POINTS = 1
        const val ADDRESS_RESOLVED = 2
        const val UPDATE_BOTTOM_SHEET = 3
        const val UPDATE_SELECTED_SENSOR = 4
        const val DROP_OFF_MAP_MODE = 5
        const val DROP_OFF_SATELLITE_MODE = 6
    }
}
