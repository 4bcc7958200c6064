package com.valsaro.identity

import android.app.Application
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.nimbusds.jwt.SignedJWT
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.datsdk.dat.DatAgentImpl
import com.valsaro.datsdk.dat.model.DATType
import com.valsaro.datsdk.dat.utils.DATPreferences
import com.valsaro.datsdk.utils.DATPrefs
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthRequestConfig
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.dat.CarrierTokenTask
import app.dat.RunTimeData
import com.valsaro.commonssdk.models.ConfigService
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.remmodule.RemNetworkCallable
import com.valsaro.remmodule.RemTransactionInfo
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import java.util.concurrent.TimeUnit

/** The coroutine DAT agent the sign-in repository asks for its device token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatAgentTest {

    @get:Rule val bed = IdentityTestBed.Started()
    private val app = bed.app
    private val identity get() = bed.identity
    private val imsi = "310260123456789"

    @Before
    fun setUp() {
        DATPrefs.getInstance().clear() // a fresh device: no token kept from an earlier test
        DATPreferences.getInstance("STAGING2", "kids-app").clear()
    }

    @After
    fun tearDown() {
        SimCard.subscriber = null
    }

    @Test
    fun aNewDeviceRegistersAndGetsAnLDatThatTheNextRequestReadsFromStorage() = runBlocking {
        val agent = DatAgentImpl("kids-app", "STAGING2")
        val first = withTimeout(20_000) { agent.getLDat() }
        assertNotNull(first.asdkException?.message, first.datToken)
        assertEquals("dat", SignedJWT.parse(first.datToken).jwtClaimsSet.getClaim("typ"))
        assertEquals(DATType.LDat, first.getJwt()!!.getDatType())

        identity.stop() // the stored token needs no service
        assertEquals(first.datToken, withTimeout(20_000) { DatAgentImpl("kids-app", "STAGING2").getLDat() }.datToken)
    }

    @Test
    fun aNetworkTokenNeedsTheSimSoADeviceWithoutCarrierPrivilegesGetsThatError() = runBlocking {
        val config = NetworkAuthRequestConfig("kids-app", hashMapOf("scope" to "openid"))
        val response = withTimeout(20_000) { DatAgentImpl("kids-app", "STAGING2").getNetworkAuthenticationToken(config) }
        assertNull(response.tokenResponse)
        assertEquals(ExceptionCode.NO_CARRIER_PRIVILEGES.errorCode, response.asdkException?.code)
        assertEquals("kids-app", config.oauthParams["client_id"])
    }

    @Test
    fun theLoginScreensDatAgentHandsOutAnLDatWhenNoMobileDataIsUp() {
        val agent = DatSdkAgentImpl.getInstance(app, "STAGING2", "kids-app", "t-1")!!
        val response = agent.getDatForASDK()!!.timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertNotNull(response.asdkException?.message, response.datToken)
        assertEquals("dat", SignedJWT.parse(response.datToken).jwtClaimsSet.getClaim("typ"))
        assertEquals(response.datToken, agent.getCurrentLDat())
    }

    @Test
    fun aRefusedNetworkAuthenticationReportsTheServersErrorDetailWhetherTextOrObject() {
        for (detail in listOf("""{"error_description":"No profile for this line"}""", "\"No profile for this line\"")) {
            val info = RemTransactionInfo()
            val response = Response.Builder().request(Request.Builder().url("http://127.0.0.1/identity/network/v1/device-auth").build())
                .protocol(Protocol.HTTP_1_1).code(404).message("Not Found")
                .body("""{"error":"not_found","sys_error_detail":$detail}""".toResponseBody()).build()
            RemNetworkCallable<Any>(app, SessionAction.Builder(), info).updateRemReport(response)
            assertEquals("No profile for this line", info.userMessage)
        }
    }

    /** Puts the operator's SIM, provisioned on the identity stand-in's network, into the phone. */
    private fun insertSim(slot: Int = 0) {
        SimCard.subscriber = identity.carrier.provision(imsi)
        val phone = app.getSystemService(TelephonyManager::class.java)
        shadowOf(phone).apply {
            setTelephonyManagerForSubscriptionId(1, phone)
            setHasCarrierPrivileges(true)
            setSubscriberId(imsi)
            setImei("356938035643809")
        }
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(slot).buildSubscriptionInfo())
    }

    @Test
    @Config(shadows = [SimCard::class])
    fun aPhoneWithTheOperatorsSimAuthenticatesWithItAndGetsANetworkTokenForItsLine() = runBlocking {
        insertSim()
        val config = NetworkAuthRequestConfig("kids-app", hashMapOf("scope" to "openid"))
        val response = withTimeout(30_000) { DatAgentImpl("kids-app", "STAGING2").getNetworkAuthenticationToken(config) }
        assertNull(response.asdkException?.message, response.asdkException)
        val token = response.tokenResponse!!
        assertEquals("line-$imsi", token.userId)
        assertEquals("line-$imsi", SignedJWT.parse(token.idTokens[0]["id_token"]).jwtClaimsSet.subject)
    }

    @Test
    @Config(shadows = [SimCard::class])
    fun theCarrierTokensOfTheMultiCarrierModeAreKeptAndReadFromStorage() = runBlocking {
        insertSim()
        RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.MULTI_CARRIER_TOKEN, true)
        try {
            val task = CarrierTokenTask(RunTimeData("kids-app", "STAGING2", "t-1"))
            assertTrue(task.runTask(hashMapOf(), null) is Result.Success)
            identity.stop() // the kept tokens need no service
            assertTrue(task.runTask(hashMapOf(), null) is Result.Success)
        } finally {
            RunTimeVariables.getInstance().setConfigServiceEnabled(ConfigService.MULTI_CARRIER_TOKEN, false)
        }
    }

    @Test
    @Config(shadows = [SimCard::class])
    fun aPhoneWithItsSimInTheSecondSlotAuthenticatesWithItToo() = runBlocking {
        insertSim(slot = 1) // the first slot is empty
        val config = NetworkAuthRequestConfig("kids-app", hashMapOf("scope" to "openid"))
        val response = withTimeout(30_000) { DatAgentImpl("kids-app", "STAGING2").getNetworkAuthenticationToken(config) }
        assertEquals(response.asdkException?.message, "line-$imsi", response.tokenResponse?.userId)
    }

    @Test
    @Config(shadows = [SimCard::class])
    fun theLoginSdkAgentRunsItsNetworkAuthenticationStepsOnTheOrchestratorToATokenForTheLine() {
        insertSim()
        val agent = DatSdkAgentImpl.getInstance(app, "STAGING2", "kids-app", "t-1")!!
        val result = GlobalScope.async(Dispatchers.IO) {
            agent.getNetworkAuthenticationToken(NetworkAuthRequestConfig("kids-app", hashMapOf("scope" to "openid"))).first()
        }
        val deadline = System.currentTimeMillis() + 30_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle() // the agent's listeners run on the main thread
            Thread.sleep(20)
        }
        val token = (runBlocking { result.await() } as Result.Success).data
        assertEquals("line-$imsi", token.userId)
    }
}
