package analytics2

import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsTrackerTest {

    private val tracked = mutableListOf<String>()
    private val tree = object : Logger.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (message.startsWith("trackEvent") && "watchpair" in message) tracked += message
        }
    }.also { Logger.plant(it) }

    @After
    fun tearDown() {
        AnalyticsTracker.existingUser = false
    }

    @Test
    fun pairingOutcomeIsReportedUnderTheUsersEventWithItsErrorAndImei() {
        AnalyticsTracker.trackPairFailure("PAIR_UNSUCCESSFUL", errorCode = "E42", imei = "3569")
        AnalyticsTracker.existingUser = true
        AnalyticsTracker.trackPairEvent("PAIR_SUCCESSFUL", imei = null)
        AnalyticsTracker.trackPairEvent("SOMETHING_ELSE")

        assertEquals(
            listOf(
                "trackEvent: syncup-kids-onboarding-watchpair-unsuccessful {Error=E42, imei=3569}",
                "trackEvent: syncup-kids-existing-user-watchpair-successful {imei=}"
            ),
            tracked
        )
    }
}
