package com.valsaro.core.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.valsaro.ProgramRun
import com.valsaro.kids.R
import com.valsaro.signupsdk.view.SignUpWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.identity.IdentityStubServer
import stubs.platform.PlatformStubServer

/**
 * An account of the legacy carrier signs in from the start: the identity service answers 303, the
 * sign-in ends in the unsupported-user error and LoginActivity opens SprintUserActivity, whose
 * sign-up link asks the login SDK for a sign-up (AuthModel.requestSignup), which opens the sign-up web flow.
 * Native graphics as in StartProgram put it in a sandbox apart from the other sign-ins, whose process-wide
 * state (the sign-in SDK's singletons) a sign-in from the start would find, as SignInHomeScreenTest explains.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LegacyAccountTest {

    @Test
    fun aLegacyCarriersAccountEndsOnTheAccountTypeScreenWhoseSignUpOpensTheSignUpFlow() {
        val server = PlatformStubServer.startTls(0, ProgramRun.tls()).also { ProgramRun.pointAt(it) }
        val identity = IdentityStubServer.start(0).also { System.setProperty("syncup.identityUrl", it.baseUrl()) }
        try {
            identity.setLegacyAccount("old@example.com")
            ProgramRun.device()
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
            ProgramRun.launch(Intent(app, LoginActivity::class.java))
            ProgramRun.signIn(ProgramRun.launch(ProgramRun.nextStarted(30)!!), "old@example.com", "secret-1")
            val legacy = ProgramRun.nextStarted(60)!!
            assertEquals(SprintUserActivity::class.java.name, legacy.component!!.className)

            ProgramRun.launch(legacy).findViewById<View>(R.id.title_text)!!.performClick()
            val signUp = ProgramRun.nextStarted(30)!!
            assertEquals(SignUpWebViewActivity::class.java.name, signUp.component!!.className)
            // the flow is opened with the device token the identity stand-in issued for it
            assertNotNull(signUp.getStringExtra("datToken"))
        } finally {
            server.stop()
            identity.stop()
            listOf("syncup.identityUrl", "syncup.baseApiUrl", "syncup.telemetryUrl").forEach(System::clearProperty)
        }
    }
}
