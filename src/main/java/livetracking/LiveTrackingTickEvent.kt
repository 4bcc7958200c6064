package livetracking

import com.valsaro.kids.model.KidsWatchDetail

/** Posted each second of a kid's live tracking; carries the refreshed details and the millis left. */
class LiveTrackingTickEvent(val kid: KidsWatchDetail, val millisRemaining: Long)
