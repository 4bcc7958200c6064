package com.valsaro.identity

import android.app.Application
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.valsaro.commonssdk.models.UserInput
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.ntp.TimeInfo
import com.valsaro.datsdk.jwt.decoder.DecodeException
import com.valsaro.datsdk.jwt.decoder.JWT
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.ras.sdk.models.AccessToken
import exceptions.ExceptionFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The rules the login rests on: token and session expiry, error mapping. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginRulesTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AsdkContextProvider.context = app
        // Device clock trusted, so token checks read the system time and never go to the network.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
    }

    private fun jwt(claims: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        return enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
            enc.encodeToString(claims.toByteArray()) + ".sig"
    }

    private fun tokenExpiringIn(seconds: Long) = AccessToken(
        accessToken = "at",
        idTokens = arrayListOf(hashMapOf("id_token.direct" to jwt("""{"exp":${System.currentTimeMillis() / 1000 + seconds}}""")))
    )

    private fun httpDate(millis: Long): String =
        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
            .format(Date(millis))

    @Test
    fun idTokenCountsAsExpiredTenMinutesEarlyAndWhenMissing() = runBlocking {
        assertFalse(tokenExpiringIn(3600).isExpired())
        assertTrue(tokenExpiringIn(300).isExpired())
        assertTrue(tokenExpiringIn(-60).isExpired())
        assertTrue(AccessToken(accessToken = "at").isExpired())
        assertTrue(AccessToken(idTokens = arrayListOf(hashMapOf("other" to "x"))).isExpired())
    }

    @Test
    fun ssoSessionEndsAtItsHttpDateAndUnreadableDatesCountAsEnded() = runBlocking {
        val now = System.currentTimeMillis()
        assertFalse(AccessToken(ssoSessionId = "s", ssoSessionTtl = httpDate(now + 3_600_000)).hasSsoSessionExpired())
        assertTrue(AccessToken(ssoSessionId = "s", ssoSessionTtl = httpDate(now - 1_000)).hasSsoSessionExpired())
        assertTrue(AccessToken(ssoSessionId = "s", ssoSessionTtl = "3600").hasSsoSessionExpired())
        assertTrue(AccessToken(ssoSessionId = "s").hasSsoSessionExpired())
    }

    @Test
    fun jwtClaimsLandInTheirOwnFields() {
        val token = JWT(jwt("""{"iss":"idp","exp":2000000000,"iat":1000000000,"nbf":1000000001}"""))
        assertEquals(2_000_000_000_000L, token.expiresAt!!.time)
        assertEquals(1_000_000_000_000L, token.claims.issuedAt!!.time)
        assertEquals(1_000_000_001_000L, token.claims.notBefore!!.time)
        assertEquals("idp", token.claims.issuer)
        assertFalse(token.isExpired(3_600_000L, 2_000_000_000_000L - 3_600_001L))
        assertTrue(token.isExpired(3_600_000L, 2_000_000_000_000L - 3_599_999L))
        assertFalse(JWT(jwt("""{"iss":"idp"}""")).isExpired(0L, Long.MAX_VALUE))
        try {
            JWT("not-a-token")
            fail("decoded a token without three parts")
        } catch (expected: DecodeException) {
        }
    }

    @Test
    fun userIdPrefersEmailOnlyWhenPhoneNumberIsOptional() {
        val input = UserInput(msisdn = "5551234", email = "p@example.org")
        assertEquals("p@example.org", input.getUserId(true))
        assertEquals("5551234", input.getUserId(false))
        assertEquals("5551234", UserInput(msisdn = "5551234").getUserId(true))
        assertNull(UserInput().getUserId(false))
    }

    @Test
    fun errorCodesMapToTheirExceptionTypes() {
        val factory = ExceptionFactory.getInstance()
        val noNetwork = factory.createCustomException(ExceptionCode.NO_NETWORK, null)
        assertTrue(noNetwork is CustomException.NoNetworkException)
        assertEquals("100", noNetwork.code)
        assertEquals(ExceptionCode.NO_NETWORK.errorDescription, noNetwork.message)
        assertTrue(factory.createCustomException(ExceptionCode.TMO_ERROR_SERVER_ERROR, "bad") is CustomException.TMOErrorServerError)
        assertTrue(factory.createCustomException(ExceptionCode.NULL_VALUE, "x") is CustomException.UnknownCustomException)
        val noCode = factory.createCustomException(null, "why")
        assertEquals("4001", noCode.code)
        assertEquals("Error code is Null: why", noCode.message)

        val auth = factory.createServiceException(ExceptionCode.AUTHORIZATION_REQUEST_EXCEPTION, "")
        assertTrue(auth is ServiceException.AuthorizationException)
        assertEquals("401", auth.code)
        assertTrue(factory.createServiceException(ExceptionCode.FALLBACK_LOGIN, "") is ServiceException.FallBackLoginException)
        assertTrue(factory.createSystemException(ExceptionCode.PARSE, "p") is SystemException.ParseException)
        assertTrue(factory.describeThrowable(noNetwork).contains("code=100"))
    }

    @Test
    fun withoutTrustedClockTimeComesFromTheCacheOrIsUnavailable() {
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 0)
        // The clock is one instance for the whole run: empty its store, whichever test filled it.
        NetworkTime.getInstance().prefs.saveTimeInfo(TimeInfo(0L, 0L, 0L))
        try {
            NetworkTime.getInstance().getSystemOrCachedTime()
            fail("time without clock or cache")
        } catch (expected: CustomException.TimeNotAvailableException) {
        }
    }
}
