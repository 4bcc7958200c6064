package livetracking;

import com.valsaro.kids.model.KidsWatchDetail;

/** Posted when a kid's live tracking has ended; carries the kid's refreshed watch details. */
public class LiveTrackingFinishEvent {
    private final KidsWatchDetail target;

    public LiveTrackingFinishEvent(KidsWatchDetail target) {
        this.target = target;
    }

    public KidsWatchDetail getTargetID() {
        return target;
    }
}
