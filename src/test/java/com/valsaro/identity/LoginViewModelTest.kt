package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.LiveData
import app.auth2.NalLoginViewModel
import auth.AuthConfig
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.nalactivitysdk.controller.NalControllerDatImpl
import com.valsaro.nalactivitysdk.controller.NalControllerImpl
import com.valsaro.popsigning.DHKeyPairHelper
import com.valsaro.ras.model.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.identity.IdentityStubServer
import java.util.UUID

/** The login screen's view model signs in with a user id and password as NALActivity builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var identity: IdentityStubServer
    private val params = hashMapOf("client_id" to "kids-app", "response_type" to "token")

    @Before
    fun setUp() {
        AsdkContextProvider.context = app
        DeviceKeyStore.install()
        DHKeyPairHelper.clearDHKeyPair()
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        identity = IdentityStubServer.start(0)
        System.setProperty("syncup.identityUrl", identity.baseUrl())
        RunTimeVariables.getInstance().apply {
            sdkVersion = "10.0.51.1"
            environment = "STAGING2"
            clientId = "kids-app"
            transId = UUID.randomUUID().toString()
        }
    }

    @After
    fun tearDown() {
        DatSdkAgentImpl.instance?.disconnect()
        identity.stop()
        System.clearProperty("syncup.identityUrl")
    }

    private fun <T> LiveData<T>.await(): T? {
        val end = System.currentTimeMillis() + 20_000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value
    }

    private fun viewModel(): NalLoginViewModel {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val user = UserInfo.getInstanceWithContext(app).setClientId("kids-app").setTransId(UUID.randomUUID().toString())
        return NalLoginViewModel(app, NalControllerImpl(activity, user),
            NalControllerDatImpl(app, user, "STAGING2"), object : AuthConfig {})
    }

    @Test
    fun passwordLoginPostsTheAccessTokenAndAWrongPasswordItsReason() {
        val model = viewModel()
        model.login("parent@example.com", "secret-1", false, params)
        val token = model.accessTokenSuccess.await()
        assertNotNull(token!!.accessToken!!.accessToken)

        model.login("parent@example.com", "wrong-1", false, params)
        assertEquals("The user ID or password is incorrect", model.errorMessage.await())
    }
}
