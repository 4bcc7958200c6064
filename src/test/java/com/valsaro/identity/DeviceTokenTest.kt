package com.valsaro.identity

import android.app.Application
import app.dat.DatTokenChannel
import com.nimbusds.jwt.SignedJWT
import com.valsaro.datsdk.utils.DATPrefs
import com.valsaro.popsigning.SecureStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.identity.IdentityStubServer
import java.util.UUID
import java.util.concurrent.TimeUnit

/** The device token (DAT) every sign-in sends: registration, reuse, and recovery when the service forgot the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceTokenTest {

    @get:Rule val bed = IdentityTestBed.Started()
    private val app = bed.app

    private fun channel() = DatTokenChannel(app, "STAGING2", "kids-app", UUID.randomUUID().toString())

    private fun fetch(force: Boolean = false) = channel().fetchDat(force).timeout(20, TimeUnit.SECONDS).blockingGet().datToken

    @Test
    fun aNewDeviceRegistersThenGetsATokenThatIsReusedUntilARefreshIsForced() {
        val dat = fetch()
        val claims = SignedJWT.parse(dat).jwtClaimsSet
        assertEquals("dat", claims.getClaim("typ"))
        assertEquals(listOf("kids-app"), claims.audience)
        assertTrue(DATPrefs.getInstance().readString("com.valsaro.datsdk_server_pub_key", null)!!.isNotEmpty())

        assertEquals(dat, fetch())
        val refreshed = fetch(force = true)
        assertNotEquals(dat, refreshed)
        assertEquals(refreshed, DATPrefs.getInstance().readString("com.valsaro.datsdk_dat_token", null))
    }

    @Test
    fun aDeviceTheServiceNoLongerKnowsRegistersAgainOnce() {
        fetch()
        bed.identity.stop() // a fresh service, which the rule stops after the test
        bed.identity = IdentityStubServer.start(0)
        System.setProperty("syncup.identityUrl", bed.identity.baseUrl())

        val dat = fetch(force = true)
        assertEquals("dat", SignedJWT.parse(dat).jwtClaimsSet.getClaim("typ"))
    }

    @Test
    fun theKeyStoreEncryptsEqualValuesUnderTheirOwnIvsAndReadsThemBack() {
        val storage = SecureStorage("sdk_dhkeypair", app)
        val value = "same device key".toByteArray()
        storage.write("a", value)
        storage.write("b", value)
        val aliased = SecureStorage("sdk_dhkeypair", app, "alias")
        aliased.writeWithAlias("c", value, "alias")
        aliased.writeWithAlias("d", value, "alias")
        val prefs = app.getSharedPreferences("sdk_dhkeypair", 0)
        assertNotEquals(prefs.getString("a", null), prefs.getString("b", null))
        assertNotEquals(prefs.getString("aliasc", null), prefs.getString("aliasd", null))
        assertEquals("same device key", String(storage.readSecret("b")))
        assertEquals("same device key", String(aliased.readSecretWithAlias("d", "alias")))
    }
}
