package com.valsaro.core.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules the trip history list and map rest on: amounts shown and the zoom picked for a trip. */
class TripUtilsTest {

    @Test
    fun amountsAboveOneRoundHalfToEvenAndSmallOnesKeepCents() {
        assertEquals(String.format("%.2f", 2.0), TripUtils.formatAmount("2.5"))
        assertEquals(String.format("%.2f", 4.0), TripUtils.formatAmount("3.5"))
        assertEquals(String.format("%.2f", 0.75), TripUtils.formatAmount("0.75"))
        assertEquals(String.format("%.2f", 0.0), TripUtils.formatAmount(null))
    }

    @Test
    fun zoomFollowsTheTripLengthBands() {
        assertEquals(16.0f, TripUtils.zoomForDistance(300, 10))
        assertEquals(15.0f, TripUtils.zoomForDistance(301, 10))
        assertEquals(9.5f, TripUtils.zoomForDistance(30000, 15))
        assertEquals(9.0f, TripUtils.zoomForDistance(30000, 16))
        assertEquals(8.0f, TripUtils.zoomForDistance(-1, 10))
        assertEquals(8.0f, TripUtils.zoomForDistance(70001, 10))
    }
}
