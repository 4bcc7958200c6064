package com.valsaro.identity

import android.app.Application
import android.os.Looper
import android.app.NotificationManager
import android.net.Uri
import app.dat.DatTokenChannel
import com.valsaro.pushhandlersdk.PushHandler
import com.valsaro.pushhandlersdk.view.PinActivity
import org.json.JSONObject
import auth.AuthManager
import com.valsaro.datsdk.DatSdkAgentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.identity.IdentityStubServer
import java.util.UUID
import java.util.concurrent.TimeUnit

/** A sign-in approval pushed to the phone: the push handler's notification opens the PIN screen, whose PIN approves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinApprovalTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var identity: IdentityStubServer
    private val params = hashMapOf("client_id" to "kids-app", "response_type" to "token")

    @Before
    fun setUp() {
        identity = IdentityTestBed.start(app, params)
    }

    @After
    fun tearDown() {
        DatSdkAgentImpl.instance?.disconnect()
        identity.stop()
        System.clearProperty("syncup.identityUrl")
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theAccountPinApprovesAndThreeWrongOnesLockThePinScreen() {
        val dat = DatTokenChannel(app, "STAGING2", "kids-app", UUID.randomUUID().toString())
            .fetchDat(true).timeout(20, TimeUnit.SECONDS).blockingGet().datToken
        AuthManager.getInstance().requestTokenWithCredentials(app, params, "parent@example.com", "secret-1", dat)
            .timeout(20, TimeUnit.SECONDS).blockingFirst()
        identity.setPin("parent@example.com", "2468")

        val push = identity.requestApproval("parent@example.com", "pin")
        PushHandler.getInstance().handleRemoteMessage(app, push, hashMapOf("client_id" to "kids-app", "environment" to "STAGING2", "trans_id" to "t-9"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val screen = Robolectric.buildActivity(PinActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        val viewModel = screen.viewModel
        idleUntil { !viewModel.loading.get() } // the screen has read the push request
        val requestId = Uri.parse(JSONObject(push).getString("deeplink_url")).getQueryParameter("requestId")!!

        viewModel.verifyPin("1111")
        idleUntil { viewModel.errorMessage.value != null }
        assertEquals("invalid_request", viewModel.errorMessage.value)

        viewModel.verifyPin("2468")
        idleUntil { viewModel.pinResponse.value != null }
        assertEquals(200, viewModel.pinResponse.value!!.statusCode)
        idleUntil { identity.approvalStatus(requestId) != "pending" }
        assertEquals("approved", identity.approvalStatus(requestId))

        viewModel.verifyPin("1112")
        viewModel.verifyPin("1113")
        idleUntil { viewModel.pinLocked.value != null }
        assertEquals(true, viewModel.pinLocked.value)
    }
}
