package com.valsaro.identity

import android.app.Activity
import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.util.Base64
import app.auth.BasAuthClient
import com.valsaro.bassdk.dorrotro.DorroTro
import com.dorrotro.android.client.utils.ActivityStarter
import com.dorrotro.android.client.utils.HelperActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The FIDO server's registration and sign-in requests handed to the on-device authenticator as the
 * login client hands them (BasAuthClient.processFidoInit); the device's biometric prompt verifies the user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FingerprintAuthenticatorTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val background = Executors.newSingleThreadExecutor()

    /** The server's reply carrying a UAF request, its message as the client takes it (Base64 of JSON). */
    private fun uafRequest(op: String, challenge: String): String {
        val uaf = """[{"header":{"upv":{"major":1,"minor":0},"op":"$op","appID":"https://kids.example"},"challenge":"$challenge"}]"""
        val message = JsonObject().apply { addProperty("uafProtocolMessage", uaf) }.toString()
        return JsonObject().apply {
            addProperty("statusCode", "4000")
            addProperty("message", Base64.encodeToString(message.toByteArray(), Base64.NO_WRAP))
        }.toString()
    }

    /** Runs the step off the main thread while the user answers the prompt that it shows. */
    private fun <T> withPrompt(step: () -> T, answer: () -> Unit): T {
        val pending = background.submit(Callable { step() })
        val end = System.currentTimeMillis() + 20_000
        while (ShadowBiometricPrompt.getCurrentPrompt() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        answer()
        while (!pending.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return pending.get(1, TimeUnit.SECONDS)
    }

    private fun assertion(response: String) = JsonParser.parseString(JsonParser.parseString(String(Base64.decode(response, Base64.DEFAULT)))
        .asJsonObject["uafProtocolMessage"].asString).asJsonArray[0].asJsonObject.let {
        it to JsonParser.parseString(String(Base64.decode(it.getAsJsonArray("assertions")[0].asJsonObject["assertion"].asString, Base64.URL_SAFE))).asJsonObject
    }

    @Test
    fun aFingerprintRegisteredKeySignsInOnlyWhenTheUserApproves() {
        AsdkContextProvider.context = app
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = BasAuthClient(host).apply { ensureDorroTro() }

        val registered = withPrompt({ client.processFidoInit(uafRequest("Reg", "c-1")) }) {
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        }
        val publicKey = KeyFactory.getInstance("EC").generatePublic(
            X509EncodedKeySpec(Base64.decode(assertion(registered).second["publicKey"].asString, Base64.URL_SAFE)))

        val declined = runCatching {
            withPrompt({ client.processFidoInit(uafRequest("Auth", "c-2")) }) {
                ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Canceled")
            }
        }.exceptionOrNull()
        assertTrue((declined as ExecutionException).cause is ASDKException)

        val (signedIn, signed) = assertion(withPrompt({ client.processFidoInit(uafRequest("Auth", "c-3")) }) {
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        })
        val fcParams = signedIn["fcParams"].asString
        assertTrue(String(Base64.decode(fcParams, Base64.URL_SAFE)).contains("\"challenge\":\"c-3\""))
        assertTrue(Signature.getInstance("SHA256withECDSA").run {
            initVerify(publicKey)
            update(fcParams.toByteArray())
            verify(Base64.decode(signed["signature"].asString, Base64.URL_SAFE))
        })
    }

    /** A second wrapper over a client that the first one already initialized still hands it commands. */
    @Test
    fun aWrapperOfAnAlreadyInitializedClientStillProcessesCommands() {
        AsdkContextProvider.context = app
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = DorroTro(host).apply { initClient() }
        val second = DorroTro(host).apply { client = first.client; initClient() }
        assertNotNull(second.processCommand(DorroTro.CommandMode.WITH_RESPONSE, "REG"))
    }

    /** The phone turned while the client's location permission prompt is open: the client waits on for the answer. */
    @Test
    fun thePermissionHelperTurnedWhileAskingStillWaitsForTheAnswer() {
        val waiting = background.submit(Callable { ActivityStarter.startActivityForResult(app, Intent(app, HelperActivity::class.java), null, 0) })
        var started: Intent? = null
        IdentityTestBed.idleUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        val helper = Robolectric.buildActivity(HelperActivity::class.java, started).setup()

        helper.recreate()
        assertEquals(ActivityStarter.State.Started, ActivityStarter.getState(started))
        helper.get().onRequestPermissionsResult(0, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        waiting.get(5, TimeUnit.SECONDS)
    }
}
