/*
 * Binds a name field, a country-code label and a phone field to a shared
 * MutableLiveData<InviteMember>, which must be assigned before the form reacts to input. Assigning
 * it fills the views from its value and attaches the listeners. Each edit is then written back
 * into that value through update. Phone text goes through PhoneNumberFormatter and is rewritten in
 * place, and error views are hidden as input becomes acceptable, while updateValidationState shows
 * the phone error on demand.
 */
package com.valsaro.core.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.InviteMember
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.update
import com.valsaro.kids.R
import com.valsaro.kids.util.PhoneNumberFormatter
import logging.Logger

class InviteContactFormView @JvmOverloads constructor(
    private val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr) {

    // Child views already looked up, keyed by id
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Fields are filled before listeners are attached, so this initial setText does not echo back
     * into the live data. Every assignment adds another set of text watchers and click listener.
     */
    var inviteMemberMutableLiveData: MutableLiveData<InviteMember>? = null
        set(value) {
            field = value
            populateFields()
            setUpListeners()
        }

    init {
        // Inflating with this view as root makes the layout's views children of this form, which
        // is where getViewById searches.
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.invite_contact_form, this)
    }

    /**
     * A field is set only when its value is non-null. A null value leaves the view's current text
     * unchanged, and nothing happens while the live data or its value is null.
     */
    private fun populateFields() {
        inviteMemberMutableLiveData?.value?.name?.let {
            (this.getViewById(R.id.nameInput) as TextInputEditText).setText(it)
        }
        inviteMemberMutableLiveData?.value?.countryCode?.let {
            (this.getViewById(R.id.countryCodeText) as TextView).setText(it)
        }
        inviteMemberMutableLiveData?.value?.msisdn?.let {
            (this.getViewById(R.id.phoneInput) as TextInputEditText).setText(it)
        }
    }

    /**
     * The chosen string is matched by equality against the first two entries of the resource
     * array. Any other entry leaves the label and the live data unchanged.
     */
    private fun setUpCountryCodeFormListener() {
        (this.getViewById(R.id.countryCodeText) as TextView).setOnClickListener {
            val options = resources.getStringArray(R.array.country_codes_array)
            DialogUtil.showBottomSheetListDialog(ctx, items = options,
                function = { string ->
                    when (string) {
                        // For example, picking the first listed entry sets both the label and the
                        // stored countryCode to CountryCode.USA.text.
                        options[0] -> {
                            (getViewById(R.id.countryCodeText) as TextView).text = CountryCode.USA.text
                            updateCountryCode(CountryCode.USA.text)
                        }
                        options[1] -> {
                            (getViewById(R.id.countryCodeText) as TextView).text = CountryCode.MEXICO.text
                            updateCountryCode(CountryCode.MEXICO.text)
                        }
                    }
                })
        }
    }

    private fun setUpListeners() {
        this.setUpNameFormListener()
        this.setUpCountryCodeFormListener()
        this.setUpPhoneFormListener()
    }

    private fun setUpNameFormListener() {
        (this.getViewById(R.id.nameInput) as TextInputEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The name is stored on every change, including an empty one. The error is cleared
            // only for non-empty text, and emptying the field does not bring it back.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inviteMemberMutableLiveData?.update {
                    it.value?.name = s.toString()
                }

                if (!s.isNullOrEmpty()) {
                    (this@InviteContactFormView.getViewById(R.id.nameInput) as TextInputEditText).isActivated = false
                    if (this@InviteContactFormView.getViewById(R.id.nameError)?.visibility == View.VISIBLE) {
                        this@InviteContactFormView.getViewById(R.id.nameError)?.visibility = View.GONE
                    }
                }
            }
        })
    }

    private fun setUpPhoneFormListener() {
        (this.getViewById(R.id.phoneInput) as TextInputEditText).addTextChangedListener(object : TextWatcher {
            // updatePhoneNum runs before setText. So when setText re-enters this watcher, the
            // stored msisdn already holds the formatted number and is passed as the existing one.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // With no stored number, the formatter compares against an empty string.
                    val existingFormattedNumber = inviteMemberMutableLiveData?.value?.msisdn ?: ""
                    val editedNumber = PhoneNumberFormatter.formatEditedNumber(s.toString(), existingFormattedNumber)
                    // Replace the typed text with its formatted form when the formatter produced one
                    if (editedNumber != null) {
                        updatePhoneNum(editedNumber)
                        (getViewById(R.id.phoneInput) as TextInputEditText).setText(editedNumber)
                        (getViewById(R.id.phoneInput) as TextInputEditText).setSelection(editedNumber.length)
                    } else {
                        updatePhoneNum(s.toString())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun updateCountryCode(countryCode: String) {
        inviteMemberMutableLiveData?.update {
            it.value?.countryCode = countryCode
        }
    }

    /**
     * The write happens only when the live data and its value are non-null. The error check below
     * runs either way.
     */
    private fun updatePhoneNum(phoneNumber: String) {
        Logger.logger.d("saving number to live data: $phoneNumber")
        inviteMemberMutableLiveData?.update {
            it.value?.msisdn = phoneNumber
        }
        // The activated state and error are cleared only for numbers the formatter accepts. A
        // rejected number leaves them as they were.
        if (PhoneNumberFormatter.isFormattedNumber(phoneNumber)) {
            (this.getViewById(R.id.phoneInput) as TextInputEditText).isActivated = false
            if (this.getViewById(R.id.phoneError)?.visibility == View.VISIBLE) {
                this.getViewById(R.id.phoneError)?.visibility = View.GONE
            }
        }
    }

    /**
     * populateFields at the end pushes these values into the views. If listeners are attached,
     * that setText fires the watchers, which store the name again and run the phone text through
     * the formatter.
     */
    public fun enterDetailsFromContact(name: String, phoneNumber: String?, countryCode: String?) {
        // An empty existing number makes the formatter treat the contact's number as fresh input.
        // A null result keeps the contact's number as given.
        val formattedPhoneNumber: String? = phoneNumber?.let { PhoneNumberFormatter.formatEditedNumber(it, "") }
        inviteMemberMutableLiveData?.update {
            it.value?.name = name
            // A null phone number is stored as "", and a null country code falls back to
            // CountryCode.USA.text.
            it.value?.msisdn = formattedPhoneNumber ?: phoneNumber ?: ""
            it.value?.countryCode = countryCode ?: CountryCode.USA.text
        }
        populateFields()
    }

    public fun updateValidationState() {
        // A null or empty number shows the error and activates the field. Any non-null number,
        // including "", then has activation recomputed from isFormattedNumber below.
        if (inviteMemberMutableLiveData?.value?.msisdn.isNullOrEmpty()) {
            (this.getViewById(R.id.phoneInput) as TextInputEditText).isActivated = true
            this.getViewById(R.id.phoneError)?.visibility = View.VISIBLE
        } else {
            this.getViewById(R.id.phoneError)?.visibility = View.GONE
        }
        inviteMemberMutableLiveData?.value?.msisdn?.let {
            (this.getViewById(R.id.phoneInput) as TextInputEditText).isActivated = !PhoneNumberFormatter.isFormattedNumber(it)
        }
    }

    /**
     * Only successful lookups are cached. A missing id is searched again on every call, and a
     * cached view stays in the map for the life of this form.
     */
    override fun getViewById(id: Int): View? {
        val map = viewCache
        var view = map[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }
}
