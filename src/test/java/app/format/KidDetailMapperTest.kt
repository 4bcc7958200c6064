package app.format

import android.app.Application
import com.google.gson.Gson
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.valsaro.kids.util.KidsWatchHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A kid allowed video calls, not live tracked: the card shows no tracking badge and calls are offered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KidDetailMapperTest {

    @Test
    fun videoCallSettingIsNotReadAsLiveTracking() {
        val kid = Gson().fromJson(
            """{"id":"k1","name":"Mia","avatarUrl":"https://img/mia.png","userId":"u1","timeZone":"Europe/Berlin",
               "videoCallEnabled":true,"enableSilentMode":false,"locationRateProfile":"PREDEFINED",
               "createdDateTime":"2024-03-01T10:00:00Z","modifiedDateTime":"2024-03-01T10:00:00Z"}""",
            Kid::class.java
        )
        val app: Application = RuntimeEnvironment.getApplication()

        val detail = KidDetailMapper().observeKidDetail(kid, app, "u1").blockingFirst()

        assertTrue(detail.isVideoCallingEnabled)
        assertFalse(detail.isLiveTracking)
        assertNull(KidsWatchHelper.getWatchBadge(detail, app.resources, app.theme))
        // the avatar readers (cards, kid map markers) load the URL from name; the kid's name is in msisdn
        assertEquals("https://img/mia.png", detail.name)
        assertEquals("Mia", detail.msisdn)
    }
}
