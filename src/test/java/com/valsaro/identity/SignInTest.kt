package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.os.Looper
import auth.AuthManager
import auth.AuthConfig
import bio.BioAuthManager
import app.asdk.AsdkImpl
import com.valsaro.environmentsdk.Environment
import com.valsaro.ras.model.UserInfo
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowBiometricPrompt
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.ras.sdk.AgentObservableInterface
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.utils.RasPrefs
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.auth2.NalLoginViewModel
import com.valsaro.bassdk.models.TemplateId
import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.nalactivitysdk.controller.NalControllerDatImpl
import com.valsaro.nalactivitysdk.controller.NalControllerImpl
import org.junit.Rule
import android.app.NotificationManager
import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.dat2.BioPushViewModel
import com.valsaro.datsdk.DatSdkAgentImpl
import ui.ViewConstants
import app.dat2.DatViewModel
import app.dat2.PushService
import app.dat2.PushViewBinding
import com.valsaro.kids.R
import com.valsaro.press
import com.google.firebase.messaging.RemoteMessage
import com.valsaro.core.service.KidsFirebaseMessagingService
import com.valsaro.pushhandlersdk.PushHandler
import com.valsaro.pushhandlersdk.view.BioActivity
import com.valsaro.pushhandlersdk.view.BioPushAuthFragment
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** Sign-in with a user id and password through the RAS agent, against the identity stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {

    @get:Rule val bed = IdentityTestBed.Started()
    private val app = bed.app
    private val identity get() = bed.identity
    private val params = bed.params

    @After
    fun tearDown() {
        BioAuthManager.instance = null
    }

    private fun signIn(userId: String, password: String) =
        AgentObservableInterface.getAccessToken(mutableMapOf("client_id" to "kids-app"), userId, password)
            .timeout(30, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun aUserSignsInLogsOutAndAWrongPasswordIsThenRefused() {
        val first = signIn("parent@example.com", "secret-1")
        assertEquals(first.errorDescription, 200, first.responseCode)
        val token = first.accessToken!!
        assertNotNull(token.accessToken)
        assertEquals("parent@example.com", token.userId)

        // Logout ends the stored session, so the next sign-in needs the password again.
        AgentObservableInterface.logout(mapOf("client_id" to "kids-app")).timeout(30, TimeUnit.SECONDS).blockingFirst()

        val refused = signIn("parent@example.com", "wrong-password")
        assertNull(refused.accessToken)
        assertEquals(400, refused.responseCode)
        assertEquals("invalid_grant", refused.errorMessage)

        assertEquals(200, signIn("parent@example.com", "secret-1").responseCode)
    }

    @Test
    fun aPasswordSignInLeavesTheFingerprintOfferOn() {
        // the user never turned the fingerprint sign-in off: it stays on through a sign-in and its logout
        RasPrefsData.getInstance().remove(RasPrefsData.IS_BIO_ENABLED)
        assertEquals(200, signIn("parent@example.com", "secret-1").responseCode)
        AgentObservableInterface.logout(mapOf("client_id" to "kids-app")).timeout(30, TimeUnit.SECONDS).blockingFirst()
        assertTrue(UserInfo.getInstanceWithContext(app).isBioEnabled)
    }

    /** Runs the step off the main thread while the user approves the biometric prompt that it shows. */
    private fun <T> approved(step: () -> T): T {
        val pending = Executors.newSingleThreadExecutor().submit(Callable { step() })
        val end = System.currentTimeMillis() + 30_000
        while (ShadowBiometricPrompt.getCurrentPrompt() == null && !pending.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        if (!pending.isDone) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        while (!pending.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return pending.get(1, TimeUnit.SECONDS)
    }

    /** Signs in with the password, then registers the fingerprint under the stored uuid as the login screen's offer does. */
    private fun registerFingerprint(host: Activity): AccessTokenResponse {
        RunTimeVariables.getInstance().oauthParams = params
        val dat = bed.dat()
        val session = bed.signIn("secret-1", dat).accessToken!!.ssoSessionId
        val user = UserInfo.getInstanceWithContext(app).setUserId("parent@example.com").setTransId("t-2").setBioEnabled(true)
        BioAuthManager.instance = null
        val bio = BioAuthManager.getInstance(host)
        bio.prepareBioLogin().blockingFirst()
        val uuid = AuthManager.getInstance().getUuid(app)
        return approved { bio.requestAccessTokenWithSession(user, session, uuid, dat, false).blockingFirst() }
    }

    @Test
    fun aSignedInUserRegistersTheFingerprintAndThenSignsInWithIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val registered = registerFingerprint(host)
        assertNotNull(registered.accessToken!!.accessToken)

        val asdk = AsdkImpl(app, Environment.STAGING2, "t-3", params, false, false)
        val signedIn = approved { asdk.requestBioAccessToken(host, params).timeout(20, TimeUnit.SECONDS).blockingFirst() }
        assertEquals("parent@example.com", signedIn.accessToken!!.userId)
        assertNotNull(signedIn.accessToken!!.accessToken)
    }

    @Test
    fun theDeRegistrationWorkerDeletesTheFingerprintAndEmailsTheUser() {
        // WorkManager is one a JVM and keeps the app that started it (an earlier test's, when one ran the manifest's start-up
        // provider): this test's app gets its own, as its process would start it
        val work = Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor)))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        registerFingerprint(host)

        val user = UserInfo.getInstanceWithContext(app).setClientId("kids-app").setTransId("t-4")
        NalLoginViewModel(app, NalControllerImpl(host, user), NalControllerDatImpl(app, user, "STAGING2"), object : AuthConfig {})
            .scheduleDeRegister(user, true, TemplateId.bioTemplateDelete, params)
        val end = System.currentTimeMillis() + 30_000
        while ("parent@example.com:BIO_AUTH_DELETE" !in identity.emails && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(identity.emails.toString(), "parent@example.com:BIO_AUTH_DELETE" in identity.emails)

        val asdk = AsdkImpl(app, Environment.STAGING2, "t-5", params, false, false)
        val refused = runCatching { approved { asdk.requestBioAccessToken(host, params).timeout(20, TimeUnit.SECONDS).blockingFirst() } }
        assertTrue(refused.isFailure)
    }

    /** A sign-in request pushed to the signed-in app, its confirmation screen as its notification opens it, and its id. */
    private fun pushedRequest(agent: String): Pair<org.robolectric.android.controller.ActivityController<BioActivity>, String> {
        val push = identity.requestApproval("parent@example.com", "bio")
        // the identity agent the app holds once signed in; the push comes to the app's messaging service
        AsdkImpl(app, Environment.STAGING2, agent, params, false, false)
        Robolectric.buildService(KidsFirebaseMessagingService::class.java).get()
            .onMessageReceived(RemoteMessage.Builder("identity@fcm").setData(mapOf("tmoID" to push)).build())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        return Robolectric.buildActivity(BioActivity::class.java, shadowOf(notification.contentIntent).savedIntent) to
            Uri.parse(JSONObject(push).getString("deeplink_url")).getQueryParameter("requestId")!!
    }

    @Test
    fun aPushedSignInIsConfirmedAndApprovedWithTheFingerprint() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        registerFingerprint(host)
        val (pushed, requestId) = pushedRequest("t-9")
        val opening = pushed.create().start()

        // "Yes, it's me" shows once the screen has read the request (its tap reads it), then the fingerprint:
        // the screen's first frame, drawn while the request's details load, has no Allow
        val confirmation = opening.get().supportFragmentManager.fragments.single()
        val request = ViewModelProvider(confirmation)[DatViewModel::class.java]
        val allow = opening.get().findViewById<View>(R.id.action_button)
        DataBindingUtil.getBinding<ViewDataBinding>(confirmation.requireView())!!.executePendingBindings()
        assertTrue(request.response.value != null || allow.visibility != View.VISIBLE)
        val screen = opening.postCreate(null).resume().visible().get()
        val end = System.currentTimeMillis() + 30_000
        var confirmed = false
        while (identity.approvalStatus(requestId) == "pending" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!confirmed && request.response.value != null) {
                press(allow)
                confirmed = true
            }
            if (ShadowBiometricPrompt.getCurrentPrompt() != null) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            Thread.sleep(20)
        }
        assertEquals("approved", identity.approvalStatus(requestId))
        // the result screen: its message in its message view
        val result = DataBindingUtil.getBinding<PushViewBinding>(screen.supportFragmentManager.fragments.filterIsInstance<BioPushAuthFragment>().single().requireView())!!
        result.executePendingBindings()
        assertEquals(app.getString(R.string.push_new_device_success_message), result.messageText.text.toString())
    }

    @Test
    fun aStatusUpdateThatCannotBeSentShowsTheFailureOnceAndIsNotSentAgain() {
        bed.signIn("secret-1")
        val push = identity.requestApproval("parent@example.com", "bio")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = BioPushViewModel(host, PushService(host), hashMapOf("client_id" to "kids-app", "environment" to "STAGING2"), false)
        screen.verificationPlace = JSONObject(push).getString("deeplink_url")
        var shown = 0
        screen.imageIcon.observeForever { shown++ }
        identity.stop() // the service is out of reach
        screen.showFailure("denied")
        IdentityTestBed.idleUntil { shown > 2 } // the update that failed shows the failure
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(3, shown)
    }

    @Test
    fun aPushNamingBothWaysStopsLoadingAndOneWithoutAClientIdShowsItsDenial() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = BioPushViewModel(host, PushService(host), hashMapOf("client_id" to "kids-app", "environment" to "STAGING2"), false)
        screen.setBioText(arrayOf("bio", "pin"))
        assertEquals(false, screen.getLoading().value)

        DatSdkAgentImpl.instance?.disconnect() // no agent yet: the push's parameters build it, and fail
        val refused = BioPushViewModel(host, PushService(host), hashMapOf("environment" to "STAGING2"), false)
        refused.showFailure("denied")
        assertEquals(ViewConstants.failureImage, refused.imageIcon.value)
    }

    @Test
    fun aPushedSignInIsDeniedOnItsConfirmationScreen() {
        val (opening, requestId) = pushedRequest("t-10")
        val screen = opening.setup().get()
        val request = ViewModelProvider(screen.supportFragmentManager.fragments.single())[DatViewModel::class.java]
        val end = System.currentTimeMillis() + 30_000
        while (request.response.value == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        shadowOf(Looper.getMainLooper()).idle()
        press(screen.findViewById(R.id.cancel_button)) // Deny, beside Allow
        while (identity.approvalStatus(requestId) == "pending" && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("denied", identity.approvalStatus(requestId))
    }

    @Test
    fun aPushedSignInThatFailsAfterItsApprovalSaysSoInTheTwoFactorFlow() {
        RasPrefs.getInstance().remove(RasPrefs.UUID) // no device token: the approved push cannot sign in
        val (opening, _) = pushedRequest("t-11")
        val screen = opening.setup().get()
        val request = ViewModelProvider(screen.supportFragmentManager.fragments.single())[DatViewModel::class.java]
        IdentityTestBed.idleUntil { request.response.value != null }
        press(screen.findViewById(R.id.action_button)) // Allow
        IdentityTestBed.idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.push_failure_title), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPushWithoutAClientIdEndsItsConfirmationWithTheFailure() {
        DatSdkAgentImpl.instance?.disconnect() // no agent yet: the push's parameters build it, and fail
        val push = identity.requestApproval("parent@example.com", "bio")
        PushHandler.getInstance().handleRemoteMessage(app, push, hashMapOf("environment" to "STAGING2", "trans_id" to "t-12"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val screen = Robolectric.buildActivity(BioActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        IdentityTestBed.idleUntil { screen.supportFragmentManager.fragments.singleOrNull() is BioPushAuthFragment }
        assertTrue(screen.supportFragmentManager.fragments.single() is BioPushAuthFragment)
        val request = DatViewModel(screen, PushService(screen), hashMapOf("environment" to "STAGING2")).apply { startLogin("") }
        assertEquals(false, request.loading.value) // no sign-in starts, so none loads
    }
}
