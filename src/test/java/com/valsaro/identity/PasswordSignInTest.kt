package com.valsaro.identity

import android.app.Application
import app.asdk.AsdkImpl
import auth.AuthManager
import com.pelvimex.sync_up_mobile_sdk.mapper.UserProfileMapper
import com.valsaro.environmentsdk.Environment
import com.valsaro.ras.model.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** Sign-in with a user id and password through AuthManager, the silent sign-in on its session, and logout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordSignInTest {

    @get:Rule val bed = IdentityTestBed.Started()
    private val app = bed.app
    private val params = bed.params

    @Test
    fun passwordSignInIsStoredReusedSilentlyAndEndedByLogout() {
        bed.identity.setFirstName("parent@example.com", "Pat")
        val manager = AuthManager.getInstance()
        val dat = bed.dat()
        val signedIn = bed.signIn("secret-1", dat)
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
        bed.signIn("secret-1")
        val refused = bed.signIn("wrong-1")
        assertNull(refused.accessToken)
        assertEquals("The user ID or password is incorrect", refused.errorDescription)
    }
}
