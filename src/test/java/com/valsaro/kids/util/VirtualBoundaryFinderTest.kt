package com.valsaro.kids.util

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid.LocationRateProfile
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.SensorData.BatteryStatus
import com.valsaro.kids.model.SensorData.LocationSensor
import com.valsaro.kids.model.VirtualBoundary
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Which of a kid's virtual boundaries the watch is in (radius in feet). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VirtualBoundaryFinderTest {

    private fun boundary(name: String, lat: Double, lng: Double, radiusFeet: Double) =
        VirtualBoundary(name, name, null, null, LatLng(lat, lng), radiusFeet, null, false, null, true)

    private fun watchAt(lat: Double?, lng: Double?, boundaries: List<VirtualBoundary>) = KidsWatchDetail(
        null, "kid-1", "device-1", null, "Alex",
        if (lat == null || lng == null) null else LocationSensor(lat.toBigDecimal(), lng.toBigDecimal(), null, Date(), 10.0),
        80, BatteryStatus.normal, 0, 0, 0, false, null, null, null, boundaries, null, Date(), null, false, null, null,
        null, null, null, null, 300L, LocationRateProfile.PREDEFINED, Date(), true, null, null, null, null, null, null,
        false, null
    )

    private val school = boundary("School", 47.6205, -122.3493, 1000.0)
    private val home = boundary("Home", 47.6210, -122.3490, 500.0)
    private val park = boundary("Park", 47.7000, -122.3000, 300.0)

    @Test
    fun theNearestContainingBoundaryIsTheKidsPlace() {
        // about 60 ft from Home's centre and 160 ft from School's: both contain the watch
        assertEquals(home, VirtualBoundaryFinder.findContainingBoundary(watchAt(47.62084, -122.34896, listOf(school, home, park))))
        // about 800 ft from School, outside Home's 500 ft
        assertEquals(school, VirtualBoundaryFinder.findContainingBoundary(watchAt(47.6183, -122.3493, listOf(school, home, park))))
    }

    @Test
    fun noBoundaryWhenOutsideAllOrWithoutALocation() {
        assertNull(VirtualBoundaryFinder.findContainingBoundary(watchAt(47.0, -122.0, listOf(school, home, park))))
        assertNull(VirtualBoundaryFinder.findContainingBoundary(watchAt(null, null, listOf(school, home))))
        assertNull(VirtualBoundaryFinder.findContainingBoundary(null))
    }
}
