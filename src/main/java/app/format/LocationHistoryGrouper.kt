/*
 * Groups location samples into per-day lists keyed by a display label. Today's and yesterday's
 * dates get localized strings, and other days keep their formatted date. A LinkedHashMap is
 * returned behind the HashMap type, so groups keep the order in which their first sample appeared.
 */
package app.format

import android.content.Context
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.model.SensorData.LocationSensor
import org.joda.time.DateTime
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

class LocationHistoryGrouper {

    fun groupByDay(response: List<LocationSensor>, context: Context): HashMap<String, ArrayList<LocationSensor>> {
        val locationHistoryGroupedItem = LinkedHashMap<String, ArrayList<LocationSensor>>()
        response.forEach { item ->
            val updateDate1 = ScheduleDateTimeUtils.formatFrontendDate(item.updateDate ?: Date())
            val todayString = ScheduleDateTimeUtils.formatFrontendDate(Date())
            val yesterdayString = ScheduleDateTimeUtils.formatFrontendDate(DateTime.now().minusDays(1).toDate())
            val key = when {
                updateDate1 == todayString -> context.getString(R.string.today)
                updateDate1 == yesterdayString -> context.getString(R.string.yesterday)
                else -> updateDate1
            }

            if (locationHistoryGroupedItem[key] == null) {
                locationHistoryGroupedItem[key] = ArrayList()
            }
            locationHistoryGroupedItem[key]?.add(item)

            // Keep only the first location for each update date within the group
            val seenDates = HashSet<Date?>()
            val uniqueLocations = ArrayList<LocationSensor>()
            for (location in locationHistoryGroupedItem[key]!!) {
                // Date equality is to the millisecond, so only exact duplicate timestamps are
                // dropped, and the one added first is kept.
                if (seenDates.add(location.updateDate)) {
                    uniqueLocations.add(location)
                }
            }
            locationHistoryGroupedItem[key] = uniqueLocations
        }

        return locationHistoryGroupedItem
    }

}
