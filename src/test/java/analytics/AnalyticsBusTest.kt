package analytics

import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Reporter
import com.pelvimex.sync_up_analytics_sdk.Scope
import eventbus.analyticsEventBus
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsBusTest {

    @Test
    fun actionsPostedOnTheBusReachTheReporterAsTheApplicationWiresThem() {
        val reported = mutableListOf<Pair<String, Map<String, String>>>()
        val analytics = Analytics(object : Reporter {
            override fun trackEvent(eventName: String, properties: Map<String, String>) {
                reported += eventName to properties
            }
        })
        val subscription = analyticsEventBus.subscribe { analytics(it) }

        AnalyticsBus.subject().onNext(Scope.App.Item.Click("button_close", "button", "PlacesList"))
        AnalyticsBus.onNext(Scope.App.Toggle.On("switch_sound", "Settings"))
        subscription.dispose()
        AnalyticsBus.events().onNext(Scope.App.Item.Click("late", "button", "PlacesList"))

        assertEquals(listOf("app-item-click", "app-toggle-on"), reported.map { it.first })
    }
}
