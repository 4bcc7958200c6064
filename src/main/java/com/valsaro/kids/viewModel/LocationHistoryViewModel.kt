/*
 * Shows the selected kid's location history grouped by day and keeps it current. On construction,
 * loadLocations publishes the stored history at once and then subscribes to the repository's
 * update stream. Each update replaces the whole grouped map through onLocationsUpdated, and
 * locationsEmpty follows the latest list.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.format.LocationHistoryGrouper
import com.valsaro.kids.model.SensorData.LocationSensor
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

class LocationHistoryViewModel @Inject constructor(
    app: Application,
    private val thingRepository: ThingRepository,
    private val locationHistoryRepository: LocationHistoryRepository
) : AndroidViewModel(app) {
    private val application: Application = app
    val loading = ObservableBoolean(false)
    val locationsEmpty = ObservableBoolean(false)
    /**
     * Maps each String key from LocationHistoryGrouper.groupByDay to that group's readings.
     */
    val locationHistory = MutableLiveData<HashMap<String, ArrayList<LocationSensor>>>()
    private val disposables = CompositeDisposable()

    init {
        loadLocations()
    }

    private fun onLocationsUpdated(locations: List<LocationSensor>) {
        val locationHistoryGrouper = LocationHistoryGrouper()
        val groupedLocations = locationHistoryGrouper.groupByDay(locations, application.applicationContext)
        locationHistory.value = groupedLocations
        // The empty flag follows the raw list, not the grouped map.
        locationsEmpty.set(locations.isEmpty())
    }

    fun loadLocations() {
        val kid = thingRepository.selectedKid ?: return
        // Stored history is published synchronously, before any update arrives.
        locationsEmpty.set(locationHistoryRepository.getLocationHistory(kid).isEmpty())
        var locations = locationHistoryRepository.getLocationHistory(kid)
        var locationHistoryGrouper = LocationHistoryGrouper()
        var groupedLocations = locationHistoryGrouper.groupByDay(locations, application.applicationContext)
        locationHistory.value = groupedLocations
        // Each call adds one more update subscription, and all of them are released in onCleared.
        disposables.add(locationHistoryRepository.getLocationUpdates().subscribe { updatedLocations -> onLocationsUpdated(updatedLocations) })
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
