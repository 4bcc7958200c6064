package com.pelvimex.sync_up_mobile_sdk

import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import app.asdk.AsdkImpl
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Reporter
import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreDataProvider
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateInviteRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceModelType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.PrecheckRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardKid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CachePreResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.TimeoutOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.AuthorizationInterceptor
import com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler
import com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults
import com.valsaro.ProgramRun
import com.valsaro.identity.IdentityTestBed
import com.valsaro.pr.eventcollector.EventManager
import com.valsaro.pr.eventcollector.jobs.Job
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import km.BuildConfigProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** The rules the SDK's calls rest on: tokens, cache modes, error bodies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformSdkRulesTest {
    private val bed = PlatformTestBed(identity = "", tls = ProgramRun.tls())

    @After
    fun tearDown() = bed.close()

    private fun groupNames(mode: CacheMode) =
        bed.core.getGroups(RequestOverrides(responseStrategy = NormalResponseStrategy(mode))).blockingFirst().map { it.name }

    /** The SDK's client as NetworkDependency builds it for the app, and each request as it goes out on it. */
    private val sent = mutableListOf<Request>()
    private fun sdkClient(analytics: Analytics = bed.analytics): OkHttpClient {
        val app = RuntimeEnvironment.getApplication()
        val authModel = AuthModel(UserDefaults(PreferenceManager.getDefaultSharedPreferences(app)), app, bed.buildConfig,
            { bed.platform }, bed.authorizer, ActivityLifecycleHandler(app))
        val client = NetworkDependency.provideOkHttpClient(authModel, analytics, bed.authorizer, bed.buildConfig, app, emptySet())
        return client.newBuilder().addNetworkInterceptor { sent += it.request(); it.proceed(it.request()) }.build()
    }
    private fun sdkCore() = CoreDataProvider(sdkClient(), bed.buildConfig)

    @Test
    fun savedTokenIsReusedThenRefreshedAndDroppedWhenBothExpire() {
        bed.server.setTokenLifetimes(3, 6)
        bed.signIn("id-token-of-parent")
        val first = bed.authorizer.getToken().blockingGet()
        assertEquals(first, bed.authorizer.getToken().blockingGet())

        Thread.sleep(3100)
        val refreshed = bed.authorizer.getToken().blockingGet()
        assertNotEquals(first, refreshed)
        assertTrue(bed.authorizer.getSavedToken()!!.isAccessTokenValid)

        Thread.sleep(6100)
        bed.authorizer.getToken().test().assertErrorMessage("Refresh token has expired.")
        assertNull(bed.authorizer.getSavedToken())
    }

    @Test
    fun cacheModesDecideBetweenStoredAndFreshReplies() {
        bed.signIn("id-token-of-parent")
        bed.core.createGroup(CreateGroupRequest("Family")).blockingFirst()
        assertEquals(404, (runCatching { groupNames(CacheMode.ONLY) }.exceptionOrNull() as HttpException).code())

        assertEquals(listOf("Family"), groupNames(CacheMode.REFRESH))
        bed.core.createGroup(CreateGroupRequest("Friends")).blockingFirst()
        assertEquals(listOf("Family"), groupNames(CacheMode.ONLY))
        assertEquals(listOf("Family"), groupNames(CacheMode.PREFER))
        assertEquals(listOf("Family", "Friends"), groupNames(CacheMode.NONE))
        assertEquals(listOf("Family"), groupNames(CacheMode.ONLY))

        val cachedThenFresh = bed.core.getGroups(RequestOverrides(responseStrategy = CachePreResponseStrategy))
            .toList().blockingGet().map { groups -> groups.map { it.name } }
        assertEquals(listOf(listOf("Family"), listOf("Family", "Friends")), cachedThenFresh)
        assertEquals(listOf("Family", "Friends"), groupNames(CacheMode.ONLY))
    }

    /** The preset messages calls, read and change, go out with the cache mode and the timeouts they are given. */
    @Test
    fun presetMessageCallsKeepTheirCacheModeAndOverrides() {
        bed.signIn("id-token-of-parent")
        val kid = bed.platform.createThing<Kid>(OnboardKid("Mia", watchType = Kid.Type.CHILD, coppa = null)).blockingFirst()
        val only = RequestOverrides(responseStrategy = NormalResponseStrategy(CacheMode.ONLY))
        assertEquals(404, (runCatching { bed.platform.getPresetMessages(kid.id, only).blockingFirst() }.exceptionOrNull() as HttpException).code())
        val stored = bed.platform.getPresetMessages(kid.id).blockingFirst()
        assertEquals(stored, bed.platform.getPresetMessages(kid.id, only).blockingFirst())

        val readTimeouts = mutableListOf<Int>()
        val client = sdkClient().newBuilder().addNetworkInterceptor { readTimeouts += it.readTimeoutMillis(); it.proceed(it.request()) }.build()
        PlatformDataProvider(client, bed.buildConfig, bed.preferences, bed.analytics).patchPresetMessages(stored.id,
            listOf(JsonPatch(JsonPatch.Op.REPLACE, "/presetMessages", stored.presetMessages.take(1))),
            RequestOverrides(timeoutOptions = TimeoutOptions(read = 7))).blockingFirst()
        assertEquals(listOf(7000), readTimeouts)
    }

    /** A call whose body names a watch reports the watch's hardware id with each of its analytics events. */
    @Test
    fun aCallNamingAWatchReportsItsHardwareIdToAnalytics() {
        bed.signIn("id-token-of-parent")
        val reported = mutableListOf<Pair<String, String?>>()
        val analytics = Analytics(object : Reporter {
            override fun trackEvent(eventName: String, properties: Map<String, String>) { reported += eventName to properties["hardwareId"] }
        })
        PlatformDataProvider(sdkClient(analytics), bed.buildConfig, bed.preferences, analytics)
            .preCheck(PrecheckRequest(DeviceModelType.WATCH1, "490154203237518", Product.KIDSWATCH, true, null)).blockingFirst()
        assertEquals(listOf("platform-http-start" to "490154203237518", "platform-http-succeed" to "490154203237518"),
            reported.filter { it.first.startsWith("platform-http") })
    }

    @Test
    fun errorBodyGivesTheStatusAndTheCustomCode() {
        bed.signIn("id-token-of-parent")
        val group = bed.core.createGroup(CreateGroupRequest("Family")).blockingFirst()
        val invite = CreateInviteRequest(Role.INVITED_MEMBER, group.id, "5550001111", null, false, "Bo", "Lee", null, null, null, null, null)
        bed.core.createGroupInvite(invite).blockingFirst()

        val error = runCatching { bed.core.createGroupInvite(invite).blockingFirst() }.exceptionOrNull()!!
        val parsed = ErrorResponse.parseError(error)!!
        assertEquals(409, parsed.status)
        assertEquals(listOf(90007), parsed.customStatusCodes)
        assertEquals(90007, parsed.errorCodes.single().code)
    }

    @Test
    fun aCallCarriesTheRawTokenTheKeyOfItsServiceATraceAndTheAppVersion() {
        System.setProperty("syncup.x_subscriptionId_pl", "key-of-core-and-phone-location")
        try {
            bed.signIn("id-token-of-parent")
            sdkCore().getGroups(null).blockingFirst()
        } finally {
            System.clearProperty("syncup.x_subscriptionId_pl")
        }
        val request = sent.single()
        assertEquals(bed.authorizer.getSavedToken()!!.accessToken, request.header("Authorization"))
        assertEquals("key-of-core-and-phone-location", request.header("x-subscription-key"))
        assertTrue(request.header("traceparent")!!.matches(Regex("00-[0-9a-f]{32}-[0-9a-f]{16}-00")))
        assertEquals("Android/" + BuildConfigProvider.VERSION_NAME, request.header("UserAgent"))
    }

    @Test
    fun aRejectedTokenIsRenewedThroughTheSignInSessionAndTheCallResent() {
        val identity = IdentityTestBed.Started()
        identity.apply(object : Statement() { override fun evaluate() {
            val idToken = identity.signIn("secret-1").accessToken!!.idTokens[0]["id_token.direct"]!!
            bed.signIn(idToken)
            bed.core.createGroup(CreateGroupRequest("Family")).blockingFirst()
            // A token whose signature the server does not accept, though its "exp" still holds.
            val saved = bed.authorizer.getSavedToken()!!
            val forged = saved.accessToken.substringBeforeLast('.') + "." + saved.refreshToken.substringAfterLast('.')
            bed.authorizer.setSavedToken(saved.copy(accessToken = forged))

            val core = sdkCore()
            Robolectric.buildActivity(Activity::class.java).setup()
            assertEquals(listOf("Family"), core.getGroups(null).blockingFirst().map { it.name })
            val renewed = bed.authorizer.getSavedToken()!!.accessToken
            assertNotEquals(forged, renewed)
            assertEquals(listOf(forged, renewed), sent.map { it.header("Authorization") })
        } }, Description.EMPTY).evaluate()
        // What the sign-in SDK keeps for the process is bound to this test's application: its instance, which the
        // next app's AuthModel would take, and the event collector, which the silent sign-in handed a DAT, so that it
        // sent its events and keeps the time (no Wi-Fi: the next send waits a day). A job that ends the sending, as a
        // refused DAT does, puts the collector back to waiting for a DAT with no send time.
        AsdkImpl.instance = null
        val done = CountDownLatch(1)
        EventManager.addJob(object : Job() {
            override fun runJob() = done.countDown()
            override fun terminateScheduling() = true
        })
        done.await(20, TimeUnit.SECONDS)
    }
}
