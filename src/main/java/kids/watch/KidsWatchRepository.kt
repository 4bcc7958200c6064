/*
 * Contract for saving and refreshing a kids watch detail, checking activity, starting a live
 * tracking countdown and measuring time until a date.
 */
package kids.watch

import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.os.LiveTrackingCountdownTimer
import java.util.Date

interface KidsWatchRepository {

    fun save(kidsWatchDetail : KidsWatchDetail)

    fun isActive():Boolean

    fun refresh(kidsWatchDetail: KidsWatchDetail):KidsWatchDetail

    fun startCountdown(kidsWatchDetail: KidsWatchDetail, timer: LiveTrackingCountdownTimer)

    fun durationUntil(date:Date): Long
}
