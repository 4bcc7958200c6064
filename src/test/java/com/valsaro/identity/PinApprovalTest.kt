package com.valsaro.identity

import android.app.Application
import android.app.NotificationManager
import android.net.Uri
import com.valsaro.pushhandlersdk.PushHandler
import com.valsaro.pushhandlersdk.view.PinActivity
import org.json.JSONObject
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.identity.IdentityStubServer

/** A sign-in approval pushed to the phone: the push handler's notification opens the PIN screen, whose PIN approves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinApprovalTest {

    @get:Rule val bed = IdentityTestBed.Started()
    private val app = bed.app

    @Test
    fun theAccountPinApprovesAndThreeWrongOnesLockThePinScreen() {
        val identity = bed.identity
        bed.signIn("secret-1")
        identity.setPin("parent@example.com", "2468")

        val push = identity.requestApproval("parent@example.com", "pin")
        PushHandler.getInstance().handleRemoteMessage(app, push, hashMapOf("client_id" to "kids-app", "environment" to "STAGING2", "trans_id" to "t-9"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val screen = Robolectric.buildActivity(PinActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        val viewModel = screen.viewModel
        IdentityTestBed.idleUntil { !viewModel.loading.get() } // the screen has read the push request
        val requestId = Uri.parse(JSONObject(push).getString("deeplink_url")).getQueryParameter("requestId")!!

        viewModel.verifyPin("1111")
        IdentityTestBed.idleUntil { viewModel.errorMessage.value != null }
        assertEquals("invalid_request", viewModel.errorMessage.value)

        viewModel.verifyPin("2468")
        IdentityTestBed.idleUntil { viewModel.pinResponse.value != null }
        assertEquals(200, viewModel.pinResponse.value!!.statusCode)
        IdentityTestBed.idleUntil { identity.approvalStatus(requestId) != "pending" }
        assertEquals("approved", identity.approvalStatus(requestId))

        viewModel.verifyPin("1112")
        viewModel.verifyPin("1113")
        IdentityTestBed.idleUntil { viewModel.pinLocked.value != null }
        assertEquals(true, viewModel.pinLocked.value)
    }

    @Test
    fun aPinRefusedForItsDeviceTokenLeavesTheOtherAttempts() {
        bed.signIn("secret-1")
        bed.identity.setPin("parent@example.com", "2468")
        val push = bed.identity.requestApproval("parent@example.com", "pin")
        PushHandler.getInstance().handleRemoteMessage(app, push, hashMapOf("client_id" to "kids-app", "environment" to "STAGING2", "trans_id" to "t-9"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val viewModel = Robolectric.buildActivity(PinActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get().viewModel
        IdentityTestBed.idleUntil { !viewModel.loading.get() }
        // the service is replaced by one that knows not this device: the PIN's answer is 401
        val first = bed.identity
        bed.identity = IdentityStubServer.start(0).also { System.setProperty("syncup.identityUrl", it.baseUrl()) }
        first.stop()

        viewModel.verifyPin("2468")
        IdentityTestBed.idleUntil { viewModel.errorMessage.value != null || viewModel.pinLocked.value != null }
        assertEquals("invalid_request", viewModel.errorMessage.value)
        assertNull(viewModel.pinLocked.value)
    }

    @Test
    fun aPushWithoutAClientIdOpensThePinScreenWithItsError() {
        val push = bed.identity.requestApproval("parent@example.com", "pin")
        PushHandler.getInstance().handleRemoteMessage(app, push, hashMapOf("environment" to "STAGING2", "trans_id" to "t-9"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val viewModel = Robolectric.buildActivity(PinActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get().viewModel
        IdentityTestBed.idleUntil { viewModel.errorMessage.value != null }
        assertEquals("Client id is missing", viewModel.errorMessage.value)
        assertTrue(runCatching { viewModel.verifyPin("2468") }.exceptionOrNull() is ASDKException)
    }

    @Test
    fun theTurnedPinScreenStartsNoSecondRequestChain() {
        bed.signIn("secret-1")
        val push = bed.identity.requestApproval("parent@example.com", "pin")
        PushHandler.getInstance().handleRemoteMessage(app, push, hashMapOf("client_id" to "kids-app", "environment" to "STAGING2", "trans_id" to "t-9"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val screen = Robolectric.buildActivity(PinActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        val viewModel = screen.get().viewModel
        IdentityTestBed.idleUntil { !viewModel.loading.get() }

        screen.recreate() // the phone turned: the view model stays, with the one push request chain it started
        assertSame(viewModel, screen.get().viewModel)
        assertEquals(1, viewModel.disposables.size())
    }
}
