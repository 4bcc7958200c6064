/*
 * Keeps each kid's location history in memory, keyed by kid id, and publishes every changed list
 * through a PublishSubject. fetchLocationHistory pages through the platform's sensor history for
 * the last 14 days, 100 items per page. It maps each page off the main thread, then merges it and
 * asks for the next page on the main thread until the last page arrives. recordKidLocations adds
 * live locations from kid lists, skips duplicate update dates and keeps the newest first. The
 * emitted lists are the same mutable instances stored in the map, so subscribers see later
 * additions.
 */
package com.valsaro.kids.repository

import analytics2.AnalyticsTracker
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistoryData
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.SensorData.LocationSensor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.format.KidDetailMapper
import org.joda.time.DateTime

@Singleton
class LocationHistoryRepository @Inject constructor(private val serviceProvider: ServiceProvider) {
    private var kidLocationHistory: MutableMap<String, MutableList<LocationSensor>>
    private val locationUpdates: PublishSubject<List<LocationSensor>> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    /**
     * Sorts by update date, newest first; a null element throws, and a sensor whose updateDate is
     * null sorts after the dated ones.
     */
    internal class DescendingSensorComparator : Comparator<LocationSensor?> {
        override fun compare(o1: LocationSensor?, o2: LocationSensor?): Int {
            return compareValues(o2!!.updateDate, o1!!.updateDate)
        }
    }

    init {
        kidLocationHistory = mutableMapOf()
    }

    /**
     * Does nothing when kid.model is null. The start date is 14 days before the call and the page
     * size is 100; currentDate is captured so the success and error handlers can report elapsed
     * time.
     */
    fun fetchLocationHistory(kid: KidsWatchDetail, page: Int = 0) {
        val defaultDaysAgoDate: Date =
            DateTime().minusDays(14).toDate()
        kid.model?.let {
            val currentDate = Calendar.getInstance().time
            val locationHistoryDisposable = serviceProvider.platformProvider
                .getDeviceLocationSensorHistory(
                    it,
                    defaultDaysAgoDate,
                    page,
                    100
                )
                .subscribe(
                    { onLocationHistoryLoaded(page, kid, currentDate, it) },
                    { onLocationHistoryError(currentDate, it) })

            // Held so the subscription can be disposed once the last page has been processed.
            locationHistoryDisposable?.let { disposables.add(it) }
        }

    }

    fun getLocationHistory(kid: KidsWatchDetail): List<LocationSensor> {
        // An unknown kid gets a new empty list that is not stored; a known kid gets the stored
        // list itself.
        return kidLocationHistory[kid.id] ?: ArrayList()
    }

    fun getLocationUpdates(): PublishSubject<List<LocationSensor>> {
        return locationUpdates
    }

    //record kid location if already in map list add it if not create a new one
    fun recordKidLocations(kidList: List<KidsWatchDetail>) {
        for (kid in kidList) {
            if (!kidLocationHistory.containsKey(kid.id)) {
                // The entry is created even when the kid has no location sensor, so
                // getLocationHistory then returns that stored list.
                kidLocationHistory[kid.id] = ArrayList()
            }
            kid.locationSensor?.let { locationSensor ->
                val locationSensorHistoryList = kidLocationHistory[kid.id]
                //only add the location if no recorded one has the same update date
                locationSensorHistoryList?.let { historyList ->
                    if (!historyList.any { it.updateDate == locationSensor.updateDate }) {
                        // Example: with stored dates 10:05 and 10:00, a new 10:10 reading is
                        // added, the list is sorted to 10:10, 10:05, 10:00 and the whole list is
                        // emitted; a second 10:05 reading is skipped and nothing is emitted.
                        historyList.add(locationSensor)
                        historyList.sortWith(DescendingSensorComparator())
                        locationUpdates.onNext(historyList)
                    }
                }
            }
        }
    }

    private fun onLocationHistoryLoaded(
        page: Int,
        kid: KidsWatchDetail,
        currentDate: Date,
        locationList: DeviceLocationHistoryData
    ) {
        Logger.info("GET LOCATION HISTORY : data size " + locationList.data.size + " : current page = " + page + " : last page = " + locationList.page.lastPage)
        getTrackingPointListAndUpdateLocationHistoryData(locationList, kid, page)
        AnalyticsTracker.trackEventWithInfo(
            "syncup-kids-history-locationHistory-api-successful",
            AnalyticsTracker.buildEventInfo(timeString = AnalyticsTracker.elapsedMillis(currentDate))
        )
    }

    /**
     * Only logs and reports analytics, so no further page is requested after a page fails.
     */
    private fun onLocationHistoryError(currentDate: Date, throwable: Throwable) {
        Logger.debug("GET LOCATION HISTORY : ERROR $throwable")
        AnalyticsTracker.trackEventWithInfo(
            "syncup-kids-history-locationHistory-api-unsuccessful",
            AnalyticsTracker.buildEventInfo(
                error = throwable.localizedMessage ?: "",
                timeString = AnalyticsTracker.elapsedMillis(currentDate)
            )
        )
    }

    private fun getTrackingPointListAndUpdateLocationHistoryData(
        locationSensorHistoryList: DeviceLocationHistoryData,
        kid: KidsWatchDetail,
        currentPage: Int
    ) {
        // Filled only inside the Main block. If the page's data is empty, nothing is mapped or
        // merged, no next page is requested and the disposables are not cleared.
        val locationsList: MutableList<LocationSensor> = mutableListOf()
        if (locationSensorHistoryList.data.isNotEmpty()) {
            // Mapping runs on the IO dispatcher; the merge, the emission and the next request
            // switch back to Main, so the map changes and the paging happen on the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                val sensorHistoryList: List<LocationSensor> =
                    KidDetailMapper().toLocationSensorList(locationSensorHistoryList.data)
                withContext(Dispatchers.Main) {
                    locationsList.addAll(sensorHistoryList)
                    mergeLocationHistory(kid, locationsList)
                    // Paging continues while the current index is below lastPage, requesting
                    // currentPage + 1 each time.
                    if (currentPage < locationSensorHistoryList.page.lastPage) {
                        //fetch next page
                        fetchLocationHistory(kid, currentPage + 1)
                    } else {
                        // stop fetching - all pages have been fetched
                        disposables.clear()
                    }
                }
            }
        }
    }

    private fun mergeLocationHistory(kid: KidsWatchDetail, locationData: List<LocationSensor>) {
        //appends new location data into existing
        val locationHistoryList: MutableList<LocationSensor> =
            kidLocationHistory[kid.id] ?: ArrayList<LocationSensor>()
        // Pages are appended in the order they arrive, without sorting or dropping duplicate
        // update dates, unlike recordKidLocations.
        locationHistoryList.addAll(locationData)

        // if we have a kid in our map already, update the value. Otherwise create a new record on the map
        if (kidLocationHistory.containsKey(kid.id)) {
            kidLocationHistory[kid.id] = locationHistoryList
        } else {
            kidLocationHistory[kid.id] = locationHistoryList
        }
        // Emits the kid's full stored list, not only the page just added.
        locationUpdates.onNext(locationHistoryList)
    }
}
