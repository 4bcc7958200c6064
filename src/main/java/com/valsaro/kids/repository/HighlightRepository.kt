/*
 * Loads highlight entries from the platform, maps them against the current list of kid watches and
 * keeps the result sorted by priority in highlights. fetchHighlights stores the sorted list as a
 * side effect of each emission. applyKidWatchDetails replaces the watch list used by later
 * mappings and also patches the highlights already stored. The remaining methods read and write
 * highlight-related flags in AppPreferences.
 */
package com.valsaro.kids.repository

import android.app.Application
import timber.log.Timber
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Highlights
import com.valsaro.kids.model.HighlightDetail
import com.valsaro.kids.model.KidsWatchDetail
import app.format.HighlightMapper
import prefs.AppPreferences
import io.reactivex.Observable
import io.reactivex.ObservableSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HighlightRepository @Inject constructor(
    private val serviceProvider: ServiceProvider,
    application: Application,
    private val preferenceUtil: AppPreferences
) {
    /**
     * Only sortHighlights assigns this, during fetchHighlights, so it stays null until a fetch
     * emits.
     */
    var highlights: List<HighlightDetail>? = null
        private set
    var highlightsAvailable: Boolean? = false
    private var kidWatches: MutableList<KidsWatchDetail> = ArrayList()
    private var selectedHighlight: HighlightDetail? = null

    fun findHighlightForWatch(
        selectedWatch: KidsWatchDetail?,
        highlightList: MutableList<HighlightDetail>?
    ): HighlightDetail? {
        // Returns the first highlight whose watchId equals the watch id and records it in
        // selectedHighlight. A null list gives null, and a null watch matches only a highlight
        // whose watchId is null.
        return highlightList?.find { selectedWatch?.id == it.watchId }.also { selectedHighlight = it }
    }

    fun fetchHighlights(): Observable<List<HighlightDetail>> {
        // The mapper gets kidWatches as they stand when each response arrives. Calling
        // applyKidWatchDetails first lets newly fetched highlights pick up watch details.
        return serviceProvider.platformProvider.getHighlightDetails()
            .flatMap { highlightsData ->
                toHighlightSource(highlightsData)
            }.doOnNext { highlights ->
                sortHighlights(highlights)
            }
    }

    private fun toHighlightSource(highlightsData: Highlights): ObservableSource<List<HighlightDetail>> {
        Timber.d("HighlightsData: $highlightsData")
        return HighlightMapper().mapHighlights(highlightsData, kidWatches)
    }

    fun isPreferenceEnabled(): Boolean {
        return preferenceUtil.isFromChildDashboard()
    }

    /**
     * Updates stored highlights in place by matching watchId to the watch id. Highlights with no
     * matching watch stay unchanged, and before the first fetch there is nothing to update.
     */
    fun applyKidWatchDetails(kidList: MutableList<KidsWatchDetail>) {
        setKidWatches(kidList)
        highlights?.let {
            if (it.isNotEmpty()) {
                for (highlight in it) {
                    for (kidWatch in this.kidWatches) {
                        if (highlight.watchId == kidWatch.id) {
                            highlight.avatar = kidWatch.name
                            highlight.name = kidWatch.msisdn
                        }
                    }
                }
            }
        }
    }

    private fun setKidWatches(kidWatches: MutableList<KidsWatchDetail>) {
        this.kidWatches = kidWatches
    }

    fun getStoredString(): String {
        return preferenceUtil.getUserClickedHighlights()
    }

    fun setStoredString(value: String) {
        preferenceUtil.setUserClickedHighlights(value)
    }

    fun setFirstRunFlag(isFirstRun: Boolean) {
        preferenceUtil.setUserSeenHighlights(isFirstRun)
    }

    fun setOptInFlag(isOptedIn: Boolean) {
        preferenceUtil.setFromChildDashboard(isOptedIn)
    }

    private fun sortHighlights(highlight: List<HighlightDetail>) {
        highlights = highlight.sortedWith(HighlightComparator())
    }

    class HighlightComparator : Comparator<HighlightDetail> {

        override fun compare(detail1: HighlightDetail, detail2: HighlightDetail): Int {
            // Sorts by ascending priority, so lower values come first and compareValues puts null
            // before any value. sortedWith is stable, so equal priorities keep the mapper's order.
            return compareValues(detail1.priority, detail2.priority)
        }
    }
}
