package com.valsaro.identity

import android.app.Application
import android.provider.Settings
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.popsigning.IAMHttpUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.util.Base64

/** Proof-of-possession tokens that sign the identity platform requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestSigningTest {

    private val keys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val headers = linkedMapOf("content-type" to "application/json", "x-device-id" to "dev-1")

    @Before
    fun setUp() {
        val app: Application = RuntimeEnvironment.getApplication()
        AsdkContextProvider.context = app
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
    }

    private fun sha256Hex(text: String) =
        String.format("%064x", BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.toByteArray())))

    private fun payload(jwt: String) = JSONObject(String(Base64.getUrlDecoder().decode(jwt.split('.')[1])))

    private fun verifies(jwt: String): Boolean {
        val dot = jwt.lastIndexOf('.')
        return Signature.getInstance("SHA256withRSA").run {
            initVerify(keys.public)
            update(jwt.substring(0, dot).toByteArray())
            verify(Base64.getUrlDecoder().decode(jwt.substring(dot + 1)))
        }
    }

    @Test
    fun postTokenCoversHeadersAndBodyAndExpiresAfterItsTtl() = runBlocking {
        val jwt = IAMHttpUtils(600L).buildPopForPost(headers, """{"a":"b\\c"}""", keys.private).first()
        assertTrue(verifies(jwt))
        val claims = payload(jwt)
        assertEquals("content-type;x-device-id;body", claims.getString("ehts"))
        // Backslashes leave the body before it is hashed.
        assertEquals(sha256Hex("application/jsondev-1" + """{"a":"bc"}"""), claims.getString("edts"))
        assertEquals(600L, claims.getLong("exp") - claims.getLong("iat"))
        val now = System.currentTimeMillis() / 1000
        assertTrue(claims.getLong("iat") in now - 5..now + 5)
    }

    @Test
    fun getTokenCoversTheQueryAndAnyChangeBreaksTheHash() = runBlocking {
        val utils = IAMHttpUtils()
        val jwt = utils.buildPopForGet("http://localhost/identity/ras/v1/profile?lang=en", headers, keys.private).first()
        assertTrue(verifies(jwt))
        val claims = payload(jwt)
        assertEquals("content-type;x-device-id;query", claims.getString("ehts"))
        assertEquals(sha256Hex("application/jsondev-1lang=en"), claims.getString("edts"))
        assertEquals(86400L, claims.getLong("exp") - claims.getLong("iat"))
        val other = payload(utils.buildPopForGet("http://localhost/identity/ras/v1/profile?lang=es", headers, keys.private).first())
        assertNotEquals(claims.getString("edts"), other.getString("edts"))
        val noQuery = payload(utils.buildPopForGet("http://localhost/identity/ras/v1/profile", headers, keys.private).first())
        assertEquals("content-type;x-device-id", noQuery.getString("ehts"))
    }
}
