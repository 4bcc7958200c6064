package com.valsaro.identity

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.popsigning.DHKeyPairHelper
import com.valsaro.ras.sdk.AgentObservableInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.identity.IdentityStubServer
import java.util.concurrent.TimeUnit

/** Sign-in with a user id and password through the RAS agent, against the identity stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var identity: IdentityStubServer

    @Before
    fun setUp() {
        AsdkContextProvider.context = app
        DeviceKeyStore.install()
        DHKeyPairHelper.clearDHKeyPair()
        RunTimeVariables.getInstance().apply { sdkVersion = "10.0.51.1"; environment = "STAGING2"; clientId = "kids-app"; transId = "t-1" }
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        identity = IdentityStubServer.start(0)
        System.setProperty("syncup.identityUrl", identity.baseUrl())
    }

    @After
    fun tearDown() {
        identity.stop()
        System.clearProperty("syncup.identityUrl")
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
}
