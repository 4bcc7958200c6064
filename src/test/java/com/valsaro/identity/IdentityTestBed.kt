package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.webkit.CookieSyncManager
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.popsigning.DHKeyPairHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.identity.IdentityStubServer
import java.util.UUID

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
}
