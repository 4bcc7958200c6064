package com.valsaro.core.views

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.InviteMember
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The form a parent fills in to invite a member: what is typed lands, formatted, in the invite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class InviteContactFormViewTest {
    private val form = InviteContactFormView(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )
    private val invite = MutableLiveData(InviteMember())

    @Test
    fun typedNameAndNumberFillTheInviteAndTheNumberIsFormatted() {
        form.inviteMemberMutableLiveData = invite
        form.findViewById<EditText>(R.id.nameInput).setText("Sam")
        val phone = form.findViewById<EditText>(R.id.phoneInput)
        for (c in "5551234567") phone.append(c.toString())
        assertEquals("Sam", invite.value!!.name)
        assertEquals("(555) 123-4567", invite.value!!.msisdn)
        assertEquals("(555) 123-4567", phone.text.toString())
        form.updateValidationState()
        assertFalse(phone.isActivated)
    }

    @Test
    fun aPickedContactFillsTheFormAndAnUnfinishedNumberIsFlagged() {
        form.inviteMemberMutableLiveData = invite
        form.enterDetailsFromContact("Ana", "55512", null)
        assertEquals("Ana", form.findViewById<EditText>(R.id.nameInput).text.toString())
        assertEquals(CountryCode.USA.text, invite.value!!.countryCode)
        form.updateValidationState()
        assertTrue(form.findViewById<EditText>(R.id.phoneInput).isActivated)
        invite.value!!.msisdn = ""
        form.updateValidationState()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.phoneError).visibility)
    }
}
