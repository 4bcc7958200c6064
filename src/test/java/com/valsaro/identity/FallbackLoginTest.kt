package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.webkit.CookieSyncManager
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.fallbackloginsdk.view.FallbackLoginWebViewActivity
import com.valsaro.nalactivitysdk.controller.NalControllerImpl
import com.valsaro.ras.model.UserInfo
import com.valsaro.ras.utils.RasPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLEncoder

/** Fallback login: the login screen's controller opens the fallback web page, whose redirect yields the auth code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FallbackLoginTest {

    @Test
    fun theFallbackPagesRedirectHandsItsAuthCodeToTheController() {
        val app: Application = RuntimeEnvironment.getApplication()
        AsdkContextProvider.context = app
        DeviceKeyStore.install()
        CookieSyncManager.createInstance(app)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        RunTimeVariables.getInstance().apply { environment = "STAGING2"; clientId = "kids-app"; transId = "t-1" }
        RasPrefs.getInstance().writeString("com.valsaro.userId", "parent@example.com")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = NalControllerImpl(host, UserInfo.getInstanceWithContext(app))

        val codes = controller.requestAuthCodeForCredentials("parent@example.com", "dat-1", true, hashMapOf("client_id" to "kids-app")).test()
        val screen = Robolectric.buildActivity(FallbackLoginWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val reply = URLEncoder.encode("""{"code":"abc","user_id":"u-1","statusCode":"200"}""", "UTF-8")
        screen.webClient.shouldOverrideUrlLoading(screen.webView, "https://localhost/?code=$reply")

        assertEquals("abc", (codes.values().single() as AuthCodeResponse).authCode!!.code)
        assertTrue(screen.isFinishing)
    }
}
