package eventbus

import analytics.AnalyticsBus
import com.pelvimex.sync_up_analytics_sdk.Scope
import io.reactivex.Observable

/** The stream of analytics actions posted to [AnalyticsBus]. */
val analyticsEventBus: Observable<Scope.Action<*, *>>
    get() = AnalyticsBus.events()
