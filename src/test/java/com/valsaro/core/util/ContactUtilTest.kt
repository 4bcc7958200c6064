package com.valsaro.core.util

import android.app.Application
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.KidsContactDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The SMS invite a contact gets, and the number rules the contact forms rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ContactUtilTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun contact(level: ContactLevel) = KidsContactDetail(
        "c1", "Maria Lopez", CountryCode.USA.text, "(555) 123-4567", null, null, level,
        contactInvitationList = null
    )

    @Test
    fun inviteIsAnSmsWhoseTextDependsOnTheContactLevel() {
        val guardian = ContactUtil.createInviteIntent(context, contact(ContactLevel.GUARDIAN), emptyList())
        assertEquals(Intent.ACTION_SENDTO, guardian.action)
        assertEquals("(555) 123-4567", guardian.data!!.schemeSpecificPart)
        assertTrue(guardian.getStringExtra("sms_body")!!.startsWith("Hi Maria Lopez, you are now a guardian"))
        assertTrue(guardian.getStringExtra("sms_body")!!.endsWith("Sign in with (555) 123-4567."))
        val friend = ContactUtil.createInviteIntent(context, contact(ContactLevel.BASIC), emptyList())
        assertTrue(friend.getStringExtra("sms_body")!!.startsWith("Hi Maria Lopez, you were added as a contact"))
    }

    @Test
    fun countryCodeAndInitialsRules() {
        assertEquals(CountryCode.MEXICO.text, ContactUtil.guessCountryCode("52 1234567890"))
        assertEquals(CountryCode.USA.text, ContactUtil.guessCountryCode("5212345678"))
        assertEquals(CountryCode.USA.text, ContactUtil.guessCountryCode(null))
        assertEquals("AML", ContactUtil.getInitials("Ana  Maria Lopez"))
        assertEquals("", ContactUtil.getInitials(null))
    }
}
