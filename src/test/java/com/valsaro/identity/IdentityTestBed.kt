package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.webkit.CookieSyncManager
import app.dat.DatTokenChannel
import auth.AuthManager
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.popsigning.DHKeyPairHelper
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.identity.IdentityStubServer
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Test helper: the device state the sign-in SDK reads (its context, the key store, network time, a
 * network with internet) and the identity stand-in it signs in against, on a free loopback port.
 */
object IdentityTestBed {

    /** The device state alone, for the steps that need no identity service. */
    fun device(app: Application) {
        AsdkContextProvider.context = app
        DeviceKeyStore.install()
        DHKeyPairHelper.clearDHKeyPair()
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** The device with a web view, for the server's web pages; returns the screen that opens them. */
    fun webFlow(app: Application): Activity {
        device(app)
        CookieSyncManager.createInstance(app)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        RunTimeVariables.getInstance().apply { environment = "STAGING2"; clientId = "kids-app"; transId = "t-1" }
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    fun start(app: Application, oauthParams: HashMap<String, String>? = null): IdentityStubServer {
        device(app)
        val identity = IdentityStubServer.start(0)
        System.setProperty("syncup.identityUrl", identity.baseUrl())
        RunTimeVariables.getInstance().apply {
            sdkVersion = "10.0.51.1"
            environment = "STAGING2"
            clientId = "kids-app"
            transId = UUID.randomUUID().toString()
            if (oauthParams != null) this.oauthParams = oauthParams
        }
        return identity
    }

    /** Runs the main looper until done() holds (20 s at most). */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A test's rule: the bed started with these sign-in parameters before each test and stopped after it. */
    class Started(val params: HashMap<String, String> = hashMapOf("client_id" to "kids-app", "response_type" to "token")) : ExternalResource() {
        val app: Application = RuntimeEnvironment.getApplication()
        lateinit var identity: IdentityStubServer

        override fun before() { identity = start(app, params) }

        override fun after() {
            DatSdkAgentImpl.instance?.disconnect()
            identity.stop()
            System.clearProperty("syncup.identityUrl")
        }

        fun dat(): String = DatTokenChannel(app, "STAGING2", "kids-app", UUID.randomUUID().toString())
            .fetchDat(true).timeout(20, TimeUnit.SECONDS).blockingGet().datToken

        /** The password sign-in of the test account, as the login screen makes it. */
        fun signIn(password: String, dat: String = dat()) = AuthManager.getInstance()
            .requestTokenWithCredentials(app, params, "parent@example.com", password, dat).timeout(20, TimeUnit.SECONDS).blockingFirst()
    }
}
