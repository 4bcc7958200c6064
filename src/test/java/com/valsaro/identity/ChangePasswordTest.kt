package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valsaro.kids.R
import com.valsaro.profilesdk.ProfileAgentImpl
import com.valsaro.profilesdk.changePassword.ui.ChangePasswordActivity
import com.valsaro.profilesdk.model.ProfileResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The profile SDK's change-password screen, started as the SDK starts it, against the identity stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePasswordTest {

    @get:Rule val bed = IdentityTestBed.Started()
    private val app = bed.app

    private fun signIn(password: String) = bed.signIn(password).accessToken

    /** Opens the screen as the profile SDK opens it; the responses it hands back land in the list. */
    private fun openScreen(token: String, results: MutableList<ProfileResponse>): Pair<ChangePasswordActivity, Job> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch {
            ProfileAgentImpl.updatePassword(host, bed.params, token, false).collect { results.add(it) }
        }
        val started = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, started).setup().get() to collecting
    }

    /** Saves the three fields and waits for the alert the screen answers with (its spinner is an alert too, untitled). */
    private fun save(screen: ChangePasswordActivity, current: String, new: String, confirm: String): AlertDialog {
        val shown = ShadowDialog.getShownDialogs().size
        screen.findViewById<EditText>(R.id.current_password_input).setText(current)
        screen.findViewById<EditText>(R.id.new_password_input).setText(new)
        screen.findViewById<EditText>(R.id.confirm_password_input).setText(confirm)
        screen.findViewById<Button>(R.id.submit_button).performClick()
        fun titled() = ShadowDialog.getShownDialogs().drop(shown).filterIsInstance<AlertDialog>()
            .lastOrNull { !it.findViewById<TextView>(R.id.alertTitle)?.text.isNullOrEmpty() }
        IdentityTestBed.idleUntil { titled() != null }
        return titled()!!
    }

    private fun AlertDialog.title() = findViewById<TextView>(R.id.alertTitle)!!.text.toString()
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun aChangedPasswordSignsInAndTheOldOneNoLonger() {
        val results = mutableListOf<ProfileResponse>()
        val (screen, collecting) = openScreen(signIn("secret-1")!!.accessToken!!, results)

        val alert = save(screen, "secret-1", "secret-2", "secret-2")
        assertEquals(app.getString(R.string.asdk_password_changed), alert.title())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        IdentityTestBed.idleUntil { results.isNotEmpty() }
        collecting.cancel()

        assertEquals(listOf(ProfileResponse(isSuccess = true)), results)
        assertTrue(screen.isFinishing)
        assertNotNull(signIn("secret-2"))
        assertNull(signIn("secret-1"))
    }

    @Test
    fun aWrongCurrentPasswordOrUnmatchedNewOnesAreRefusedOnTheScreen() {
        val results = mutableListOf<ProfileResponse>()
        val (screen, collecting) = openScreen(signIn("secret-1")!!.accessToken!!, results)

        val wrong = save(screen, "secret-0", "secret-2", "secret-2")
        assertEquals(app.getString(R.string.try_again_), wrong.title())
        assertEquals("The current password is incorrect", wrong.message())
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val unmatched = save(screen, "secret-1", "secret-2", "secret-3")
        assertEquals(app.getString(R.string.asdk_password_mismatch), unmatched.message())
        collecting.cancel()

        assertTrue(results.isEmpty())
        assertNotNull(signIn("secret-1"))
    }
}
