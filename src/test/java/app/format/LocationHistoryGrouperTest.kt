package app.format

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.valsaro.atMidday
import com.valsaro.kids.model.SensorData.LocationSensor
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationHistoryGrouperTest {

    private fun at(date: DateTime, name: String) =
        LocationSensor(BigDecimal("47.6"), BigDecimal("-122.3"), name, date.toDate(), 10.0)

    /** The grouper reads today from the clock apart from the test: at noon both fall on the same day. */
    @Test
    fun watchLocationHistoryIsGroupedByDayWithoutRepeatedUpdates() = atMidday {
        val now = DateTime.now().withTimeAtStartOfDay().plusHours(1)
        val older = now.minusDays(5)
        val history = listOf(at(now, "school"), at(now, "school again"), at(now.minusDays(1), "park"), at(older, "home"))

        val groups = LocationHistoryGrouper().groupByDay(history, RuntimeEnvironment.getApplication())

        assertEquals(listOf("Today", "Yesterday", older.toString("MM/dd/yyyy")), groups.keys.toList())
        assertEquals(listOf("school"), groups["Today"]!!.map { it.locationName })
    }
}
