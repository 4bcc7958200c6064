package app.history

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip

/** The row types of the trip history list. */
object HistoryViewType {
    const val HEADER = 0
    const val TRIP = 1
}

/**
 * One row of the trip history list at its position in the flattened list: a day header (its
 * title) or a trip. Every row of a day belongs to that day's header section.
 */
abstract class HistoryItem(val index: Int, val item: Any?) {
    abstract fun type(): Int

    /** The row type the sticky header of this row's section is drawn with. */
    fun sectionViewType(): Int = HistoryViewType.HEADER
}

class HistoryHeaderItem(index: Int, title: String) : HistoryItem(index, title) {
    override fun type() = HistoryViewType.HEADER
}

class HistoryTripItem(index: Int, trip: ThingTrip) : HistoryItem(index, trip) {
    override fun type() = HistoryViewType.TRIP
}
