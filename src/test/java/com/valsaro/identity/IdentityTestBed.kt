package com.valsaro.identity

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.popsigning.DHKeyPairHelper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.identity.IdentityStubServer
import java.util.UUID

/**
 * Test helper: the device state the sign-in SDK reads (its context, the key store, network time, a
 * network with internet) and the identity stand-in it signs in against, on a free loopback port.
 */
object IdentityTestBed {

    fun start(app: Application, oauthParams: HashMap<String, String>? = null): IdentityStubServer {
        AsdkContextProvider.context = app
        DeviceKeyStore.install()
        DHKeyPairHelper.clearDHKeyPair()
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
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
