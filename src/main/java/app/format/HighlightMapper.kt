/*
 * Joins child highlight records with watch details by matching the highlight's thing id to the
 * watch id, and builds one combined detail per match. The result is emitted as a single list,
 * after which the stream completes.
 */
package app.format

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Highlight
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Highlights
import com.valsaro.kids.model.HighlightDetail
import com.valsaro.kids.model.KidsWatchDetail

import io.reactivex.Observable

class HighlightMapper {

    private fun toHighlightDetail(highlight: Highlight, watch: KidsWatchDetail) = HighlightDetail(highlight.thingId,
         highlight.userId,
         watch.msisdn,
         watch.name,
         highlight.activityHighlights?.totalStepCount,
         highlight.callLogHighlights?.callTimeTotalSeconds,
         highlight.callLogHighlights?.incomingCallCount,
         highlight.callLogHighlights?.outgoingCallCount,
         highlight.smsLogHighlights?.incomingSmsCount,
         highlight.smsLogHighlights?.outgoingSmsCount,
         highlight.thingCreationDate,
         highlight.activityHighlights?.totalGoalAchievementDays,
         highlight.taskHighlights?.totalCount,
         highlight.taskHighlights?.completedCount)

    /**
     * Each subscription runs the join anew. Highlights with no matching watch are dropped, and a
     * highlight that matches several watches yields one detail per watch. A null highlights list
     * throws inside create, which RxJava reports through onError.
     */
    fun mapHighlights(childHighlightList: Highlights, kidsWatchDetail: List<KidsWatchDetail>): Observable<List<HighlightDetail>> {
        return Observable.create { emitter ->
            val list = mutableListOf<HighlightDetail>()
            childHighlightList.highlights!!.forEach { highlight ->
                kidsWatchDetail.forEach {
                    if (highlight.thingId == it.id) {
                        list.add(toHighlightDetail(highlight, it))
                    }
                }
            }
            emitter.onNext(list)
            emitter.onComplete()
        }

    }
}
