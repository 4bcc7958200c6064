package com.valsaro.identity

import android.app.Application
import app.dat.DatTokenChannel
import app.asdk.AsdkImpl
import auth.AuthManager
import com.pelvimex.sync_up_mobile_sdk.mapper.UserProfileMapper
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.environmentsdk.Environment
import com.valsaro.ras.model.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.identity.IdentityStubServer
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Sign-in with a user id and password through AuthManager, the silent sign-in on its session, and logout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordSignInTest {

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

    private fun dat() = DatTokenChannel(app, "STAGING2", "kids-app", UUID.randomUUID().toString())
        .fetchDat(true).timeout(20, TimeUnit.SECONDS).blockingGet().datToken

    @Test
    fun passwordSignInIsStoredReusedSilentlyAndEndedByLogout() {
        identity.setFirstName("parent@example.com", "Pat")
        val manager = AuthManager.getInstance()
        val dat = dat()
        val signedIn = manager.requestTokenWithCredentials(app, params, "parent@example.com", "secret-1", dat)
            .timeout(20, TimeUnit.SECONDS).blockingFirst()
        val token = signedIn.accessToken!!
        assertNotNull(token.accessToken)
        assertEquals(token.accessToken, manager.readAccessToken(app).accessToken)
        // The sign-in also fetches the first name on the account, which the login screen greets with.
        val end = System.currentTimeMillis() + 10_000
        while (UserInfo.getInstanceWithContext(app).firstName != "Pat" && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("Pat", UserInfo.getInstanceWithContext(app).firstName)
        // The platform's user profile, fetched and read as its login model does, names the user too.
        val profile = UserProfileMapper.toUserProfile(AsdkImpl(app, Environment.STAGING2, "t-1", params, false, false)
            .updateUserProfile(app, token.idTokens.firstNotNullOfOrNull { it["id_token.direct"] }, dat)
            .timeout(20, TimeUnit.SECONDS).blockingFirst(), sessionId = null, lastUpdated = null)
        assertEquals("parent@example.com", profile.email)
        assertEquals("Pat", profile.firstname)

        val silent = manager.requestSilentAccessToken(app, params, null, null, dat)
            .timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertNotEquals(token.accessToken, silent.accessToken!!.accessToken)
        assertEquals(token.userId, silent.accessToken!!.userId)

        manager.requestLogout(app, hashMapOf(), dat).timeout(20, TimeUnit.SECONDS).blockingFirst()
        // With the session ended, the service answers with its reason and no token (as the silent login expects).
        val ended = manager.requestSilentAccessToken(app, params, null, null, dat)
            .timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertNull(ended.accessToken)
        assertEquals("No active session; sign in with a password", ended.errorDescription)
    }

    @Test
    fun aWrongPasswordIsAnsweredWithTheServicesReasonAndNoToken() {
        val manager = AuthManager.getInstance()
        val dat = dat()
        manager.requestTokenWithCredentials(app, params, "parent@example.com", "secret-1", dat)
            .timeout(20, TimeUnit.SECONDS).blockingFirst()
        val refused = manager.requestTokenWithCredentials(app, params, "parent@example.com", "wrong-1", dat)
            .timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertNull(refused.accessToken)
        assertEquals("The user ID or password is incorrect", refused.errorDescription)
    }
}
