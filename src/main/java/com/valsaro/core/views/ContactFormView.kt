/*
 * Presents an editable contact form (photo, name, country code, phone and permission level) and
 * keeps it in step with a MutableLiveData<KidsContactDetail>. Assigning contactLiveData copies the
 * stored values into the widgets and attaches the listeners. Text watchers and picker dialogs then
 * write each edit back through the update helper. Tapping the avatar posts a
 * StartImageSelectEvent, and the chosen bitmap comes back through applyPickedPhoto;
 * updateFieldStates marks missing or badly formatted values. An ADMIN contact gets read-only
 * styling in which taps open an info sheet, and setEditProfileClickListener must be called before
 * the edit-profile text is tapped.
 */
package com.valsaro.core.views

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import app.viewext.setGone
import app.viewext.setVisible
import app.viewext.tintCompoundDrawables
import logging.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.core.util.update
import com.valsaro.kids.R
import com.valsaro.kids.util.PhoneNumberFormatter
import events2.StartImageSelectEvent


import org.greenrobot.eventbus.EventBus

class ContactFormView @JvmOverloads constructor(
    private val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr) {
    /**
     * Each of these getters calls findViewById on every access and keeps no reference, so they
     * only work after init has inflated the layout into this view.
     */
    private val circleImageView_contactImage: de.hdodenhof.circleimageview.CircleImageView get() = findViewById(R.id.circleImageView_contactImage)
    private val const_profile_picture: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.const_profile_picture)
    private val imageView_editSelectedImage: android.widget.ImageView get() = findViewById(R.id.imageView_editSelectedImage)
    private val img_add_contact: android.widget.ImageView get() = findViewById(R.id.img_add_contact)
    private val info_button_permission_level: android.widget.ImageView get() = findViewById(R.id.info_button_permission_level)
    private val level_text_view: android.widget.TextView get() = findViewById(R.id.level_text_view)
    private val photo_warning: android.widget.TextView get() = findViewById(R.id.photo_warning)
    private val textView_edit_admin_profile: android.widget.TextView get() = findViewById(R.id.textView_edit_admin_profile)
    private val text_input_edit_country_code: com.google.android.material.textfield.TextInputEditText get() = findViewById(R.id.text_input_edit_country_code)
    private val text_input_edit_name: com.google.android.material.textfield.TextInputEditText get() = findViewById(R.id.text_input_edit_name)
    private val text_input_edit_phone: com.google.android.material.textfield.TextInputEditText get() = findViewById(R.id.text_input_edit_phone)
    private val text_input_name_warning: android.widget.TextView get() = findViewById(R.id.text_input_name_warning)
    private val text_input_permission_level: com.google.android.material.textfield.TextInputLayout get() = findViewById(R.id.text_input_permission_level)
    private val text_input_permission_level_warning: android.widget.TextView get() = findViewById(R.id.text_input_permission_level_warning)
    private val text_input_phone_warning: android.widget.TextView get() = findViewById(R.id.text_input_phone_warning)
    private val tv_add_photo: android.widget.TextView get() = findViewById(R.id.tv_add_photo)

    /**
     * Keeps repeated assignments of contactLiveData from stacking extra TextWatchers on the name
     * and phone fields. Click listeners need no such guard, because setOnClickListener replaces
     * the previous one.
     */
    private var textWatchersAdded = false

    /**
     * Every assignment rebinds all fields from the new value and registers the listeners again;
     * the name and phone text watchers are added only once.
     */
    var contactLiveData: MutableLiveData<KidsContactDetail>? = null
        set(value) {
            field = value
            // Binding runs before the listeners on purpose. On the first assignment the name and
            // phone setText calls happen before any watcher exists, so they do not write back. On
            // later assignments the phone watcher is already attached and reformats the bound
            // number.
            bindContactDetails()
            setUpListeners()
        }

    /**
     * Both sheets are built once in init and reused. The disabled-admin sheet is shared by the
     * permission picker and every admin tap handler.
     */
    private var permissionInfoSheet: BottomSheetDialog? = null
    private var disabledAdminInfoSheet: BottomSheetDialog? = null
    /**
     * Left unset until setEditProfileClickListener runs; tapping the edit-profile text before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var editProfileClickListener: EditProfileClickListener

    init {
        val layoutInflater =
            ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated children directly to this
        // ConstraintLayout, which the findViewById getters above depend on.
        layoutInflater.inflate(R.layout.item_contact_form, this)
        permissionInfoSheet = DialogUtil.createTransparentBottomSheet(
            context = ctx,
            layoutResId = R.layout.item_contact_permissions_info_bottom_sheet,
            viewWithClickListener = R.id.button_gotIt
        )
        disabledAdminInfoSheet = DialogUtil.createTransparentBottomSheet(
            context = ctx,
            layoutResId = R.layout.item_disabled_admin_contact_permissions_info_bottom_sheet,
            viewWithClickListener = R.id.button_cancel
        )
        // The info button works whether or not a contact has been assigned.
        info_button_permission_level.setOnClickListener {
            onPermissionInfoClicked(it)
        }
    }

    /**
     * Applies admin styling only for ContactLevel.ADMIN. A null contact, value or level, and any
     * other level, return without changing anything, and nothing here reverses styling that was
     * already applied.
     */
    private fun enableEditingIfAdmin() {
        contactLiveData?.value?.permissionLevel?.let {
            when (it) {
                ContactLevel.ADMIN -> applyAdminStyling()
                else -> return
            }
        } ?: return
    }

    /**
     * Swaps the add-photo placeholder for the edit overlay and clears the photo warning raised by
     * updateFieldStates. The closing enableEditingIfAdmin call hides the overlay again for an
     * admin, so it has to stay last.
     */
    private fun showEditAvatarState() {
        img_add_contact.visibility = View.INVISIBLE
        tv_add_photo.visibility = View.INVISIBLE
        photo_warning.visibility = View.GONE
        circleImageView_contactImage.setBackgroundResource(R.drawable.bg_gray_circle)
        imageView_editSelectedImage.visibility = View.VISIBLE
        const_profile_picture.contentDescription = ctx.resources.getString(R.string.contact_edit_image)
        enableEditingIfAdmin()
    }

    private fun showAddPhotoState() {
        // Clearing the drawable is what lets updateFieldStates detect a missing photo by its null
        // drawable.
        circleImageView_contactImage.setImageDrawable(null)
        img_add_contact.visibility = View.VISIBLE
        tv_add_photo.visibility = View.VISIBLE
        imageView_editSelectedImage.visibility = View.GONE
        const_profile_picture.contentDescription = ctx.resources.getString(R.string.add_contact_image)
    }

    /**
     * Chooses the avatar in this order: an in-memory bitmap first, then a non-empty avatarUrl,
     * otherwise the add-photo state. For example, with imageBitmap null and avatarUrl "" the
     * add-photo state is shown.
     */
    private fun bindContactDetails() {
        if (contactLiveData?.value?.imageBitmap != null) {
            setAvatarImage(contactLiveData?.value?.imageBitmap!!)
        } else {
            if (!contactLiveData?.value?.avatarUrl.isNullOrEmpty()) {
                contactLiveData?.value?.avatarUrl?.let {
                    loadIconUrlIntoImageView(circleImageView_contactImage, it)
                    showEditAvatarState()
                }
            } else {
                showAddPhotoState()
            }
        }
        // Sets the level label from the enum text. For an admin whose avatar came from a bitmap or
        // URL, enableEditingIfAdmin then runs a second time, which only reapplies the same
        // styling.
        contactLiveData?.value?.permissionLevel?.let {
            level_text_view.setText(it.text)
            enableEditingIfAdmin()
        }
        // Null fields leave whatever text the widget already holds. Binding a detail with a null
        // name therefore keeps the previous name visible.
        contactLiveData?.value?.name?.let {
            text_input_edit_name.setText(it)
        }
        contactLiveData?.value?.countryCode?.let {
            text_input_edit_country_code.setText(it)
        }
        contactLiveData?.value?.phoneNumber?.let {
            text_input_edit_phone.setText(it)
        }
    }

    /**
     * After the photo is stored, focus moves to the name field and the soft keyboard opens, so the
     * user can continue typing.
     */
    fun applyPickedPhoto(bitmap: Bitmap) {
        setAvatarImage(bitmap)
        text_input_edit_name.requestFocus()
        text_input_edit_name.callOnClick()
        ViewUtils.showSoftKeyboard(text_input_edit_name)
    }

    /**
     * Starts image selection by posting a StartImageSelectEvent on the default EventBus. This view
     * does nothing further until a bitmap arrives through applyPickedPhoto or setAvatarImage.
     */
    private fun postOpenEvent(context: Context) {
        EventBus.getDefault().post(StartImageSelectEvent())
    }

    private fun setUpCountryCodeListener() {
        text_input_edit_country_code.setOnClickListener {
            onCountryCodeClicked(it)
        }
    }

    private fun setUpEditProfileListener() {
        textView_edit_admin_profile.setOnClickListener {
            onEditProfileClicked(it)
        }
    }

    private fun setUpListeners() {
        // The avatar listener is attached only for a contact that is not the admin; with no contact
        // the avatar gets none.
        if (contactLiveData?.value?.isAdmin == false) const_profile_picture.setOnClickListener {
            onAvatarClicked(it)
        }
        setUpPermissionLevelListener()
        // Name and phone watchers are added only on the first call. The flag is set once both have
        // had their chance, and the remaining click listeners are simply replaced on each call.
        if (!textWatchersAdded) setUpNameListener()
        setUpCountryCodeListener()
        if (!textWatchersAdded) setUpPhoneListener()
        textWatchersAdded = true
        setUpEditProfileListener()
    }

    /**
     * Every keystroke writes the full text into the live data. A non-empty name clears the error
     * look, but emptying the field does not bring back the warning; only updateFieldStates does
     * that.
     */
    private fun setUpNameListener() {
        text_input_edit_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // With a null value the safe call skips the write, so edits made before a detail
                // exists are not stored.
                contactLiveData?.update {
                    it.value?.name = s.toString()
                }
                if (!s.isNullOrEmpty()) {
                    text_input_edit_name.isActivated = false
                    if (text_input_name_warning.visibility == View.VISIBLE)
                        text_input_name_warning.visibility = View.GONE
                }
            }
        })
    }

    private fun setUpPermissionLevelListener() {
        level_text_view.setOnClickListener {
            onPermissionLevelClicked(it)
        }
    }

    /**
     * Formatting happens in afterTextChanged. Its setText call fires this same watcher again with
     * the formatted text, so the cycle stops only when formatEditedNumber returns null for that
     * text.
     */
    private fun setUpPhoneListener() {
        text_input_edit_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Reads the number stored before this edit, because the live data is only
                    // updated below. It is an empty string when no number or contact exists.
                    val savedNumber = contactLiveData?.value?.phoneNumber ?: ""
                    val formattedNumber = PhoneNumberFormatter.formatEditedNumber(s.toString(), savedNumber)
                    if (formattedNumber != null) {
                        updatePhoneNumber(formattedNumber)
                        text_input_edit_phone.setText(formattedNumber)
                        // Moves the cursor to the end, since the programmatic setText would
                        // otherwise leave it at the start.
                        text_input_edit_phone.setSelection(formattedNumber.length)
                    } else {
                        updatePhoneNumber(s.toString())
                    }
                }
            }
        })
        // The cast tolerates a null view because onPhoneEditorAction accepts TextView?.
        text_input_edit_phone.setOnEditorActionListener { v, _, _ ->
            onPhoneEditorAction(v as TextView?)
        }
    }

    private fun updateCountryCode(code: String) {
        contactLiveData?.update {
            it.value?.countryCode = code
        }
    }

    /**
     * Stores the number and then sets the error state from isFormattedNumber. An incomplete number
     * being typed therefore shows the phone warning straight away and clears it once it is
     * formatted.
     */
    private fun updatePhoneNumber(number: String) {
        Logger.d("saving number to live data: $number")
        contactLiveData?.update {
            it.value?.phoneNumber = number
        }
        if (PhoneNumberFormatter.isFormattedNumber(number)) {
            text_input_edit_phone.isActivated = false
            if (text_input_phone_warning.visibility == View.VISIBLE)
                text_input_phone_warning.visibility = View.GONE
        } else {
            text_input_edit_phone.isActivated = true
            text_input_phone_warning.visibility = View.VISIBLE
        }

    }

    /**
     * Runs the form's validation display: it marks the photo, name, phone and level as missing
     * where needed. It never clears the photo warning; that happens in showEditAvatarState.
     */
    fun updateFieldStates() {
        if (circleImageView_contactImage.drawable == null) {
            circleImageView_contactImage.setBackgroundResource(R.drawable.bg_gray_circle_with_outline)
            photo_warning.visibility = View.VISIBLE
        }
        // Null and empty names are treated alike. In the else branch the warning is hidden, but
        // isActivated is left as it was.
        if (contactLiveData?.value?.name == null || contactLiveData?.value?.name?.isEmpty() == true) {
            text_input_edit_name.isActivated = true
            text_input_name_warning.visibility = View.VISIBLE
        } else {
            text_input_name_warning.visibility = View.GONE
        }
        if (contactLiveData?.value?.phoneNumber == null || contactLiveData?.value?.phoneNumber?.isEmpty() == true) {
            text_input_edit_phone.isActivated = true
            text_input_phone_warning.visibility = View.VISIBLE
        } else {
            text_input_phone_warning.visibility = View.GONE
        }
        // For any non-null number, including "", this overrides the isActivated value chosen just
        // above, based only on isFormattedNumber.
        contactLiveData?.value?.phoneNumber?.let {
            if (!PhoneNumberFormatter.isFormattedNumber(it)) {
                text_input_edit_phone.isActivated = true
            } else {
                text_input_edit_phone.isActivated = false
            }
        }
        // Only the level gets a warning when it is null. An existing level, including ADMIN, hides
        // the warning.
        if (contactLiveData?.value?.permissionLevel == null) {
            level_text_view.isActivated = true
            text_input_permission_level_warning.visibility = View.VISIBLE
        } else {
            text_input_permission_level_warning.visibility = View.GONE
        }
    }

    /**
     * Gives an admin contact a read-only look. Name, phone and image stay enabled but cannot take
     * focus, so a tap reaches their click listener and opens the disabled-admin sheet instead of
     * editing. The country code is disabled outright.
     */
    private fun applyAdminStyling() {
        text_input_permission_level.endIconDrawable?.setTint(resources.getColor(R.color.darkAsh, null))
        level_text_view.setTextColor(resources.getColor(R.color.gray2, null))
        textView_edit_admin_profile.setVisible()
        imageView_editSelectedImage.setGone()

        text_input_edit_name.apply {
            isEnabled = true
            // isEnabled true combined with isFocusable false keeps click events firing while
            // preventing keyboard entry.
            isFocusable = false
            isFocusableInTouchMode = false
            setTextColor(resources.getColor(R.color.gray2, null))
            setTextIsSelectable(false)
            setOnClickListener {
                onNameFieldClicked(it)
            }
        }

        text_input_edit_phone.apply {
            isEnabled = true
            isFocusable = false
            isFocusableInTouchMode = false
            setTextColor(resources.getColor(R.color.gray2, null))
            setTextIsSelectable(false)
            setOnClickListener {
                onPhoneFieldClicked(it)
            }
        }

        circleImageView_contactImage.apply {
            isEnabled = true
            isFocusable = false
            isFocusableInTouchMode = false
            setOnClickListener {
                onImageClicked(it)
            }
        }

        text_input_edit_country_code.apply {
            isEnabled = false
            setTextColor(resources.getColor(R.color.gray2, null))
            tintCompoundDrawables(R.color.darkAsh)
        }
    }

    /**
     * Used both for picked photos and for bound bitmaps. Storing the bitmap in the value makes a
     * later bindContactDetails choose it over avatarUrl.
     */
    fun setAvatarImage(bitmap: Bitmap) {
        circleImageView_contactImage.setImageBitmap(bitmap)
        // Unlike the other writers, this assigns directly on the value instead of going through
        // the update helper.
        contactLiveData?.value?.imageBitmap = bitmap
        showEditAvatarState()
    }

    fun setEditProfileClickListener(editProfileClickListener: EditProfileClickListener) {
        this.editProfileClickListener = editProfileClickListener
    }

    /**
     * Fills the form from an existing contact. The phone is formatted against an empty saved
     * number and falls back to the raw text if formatting returns null.
     */
    fun enterDetailsFromContact(name: String, phone: String?, image: Bitmap?, countryCode: String?) {
        val formattedPhone = phone?.let {
            PhoneNumberFormatter.formatEditedNumber(it, "") ?: it
        }
        contactLiveData?.update {
            it.value?.name = name
            // A null phone is stored as "", which updateFieldStates reports as missing.
            it.value?.phoneNumber = formattedPhone ?: ""
            it.value?.imageBitmap = image
            // Clearing avatarUrl when there is no image makes binding fall back to the add-photo
            // state. Otherwise it would show the previous URL, for example after a contact without
            // a photo replaces one that had a photo.
            if (image == null) it.value?.avatarUrl = null
            it.value?.countryCode = countryCode ?: CountryCode.USA.text
        }
        // Rebinding calls setText on the phone field, and once the watcher exists it runs the
        // formatter again.
        bindContactDetails()
    }

    /**
     * isCreating is always passed as true by this view.
     */
    interface EditProfileClickListener {
        fun onEditProfileClick(isCreating: Boolean)
    }

    /**
     * The chosen string is compared with the first two array entries. Entry 0 sets USA and entry 1
     * sets Mexico, and any other choice changes nothing.
     */
    private fun onCountryCodeClicked(view: View) {
        val list = resources.getStringArray(R.array.country_codes_array)
        DialogUtil.showBottomSheetListDialog(
            ctx,
            items = list,
            function = { chosenOption ->
                when (chosenOption) {
                    list[0] -> {
                        text_input_edit_country_code.setText(CountryCode.USA.text)
                        updateCountryCode(CountryCode.USA.text)
                    }
                    list[1] -> {
                        text_input_edit_country_code.setText(CountryCode.MEXICO.text)
                        updateCountryCode(CountryCode.MEXICO.text)
                    }
                }
            }
        )
    }

    private fun onEditProfileClicked(view: View) {
        editProfileClickListener.onEditProfileClick(true)
    }

    private fun onAvatarClicked(view: View) {
        postOpenEvent(context)
    }

    /**
     * A non-admin contact, or no contact at all, gets a picker with guardian listed before basic.
     * The chosen label is mapped back to BASIC or GUARDIAN by string comparison. An admin contact
     * gets the disabled-admin sheet instead.
     */
    private fun onPermissionLevelClicked(view: View) {
        val levels = arrayOf(ctx.getString(R.string.guardian), ctx.getString(R.string.basic))
        val level = contactLiveData?.value?.permissionLevel
        if (level != ContactLevel.ADMIN) DialogUtil.showBottomSheetListDialog(ctx, items = levels,
            function = { chosenLevel ->
                level_text_view.isActivated = false
                if (text_input_permission_level_warning.visibility == View.VISIBLE)
                    text_input_permission_level_warning.visibility = View.GONE
                level_text_view.setText(chosenLevel)
                if (chosenLevel == ctx.getString(R.string.basic)) {
                    contactLiveData?.update {
                        it.value?.permissionLevel = ContactLevel.BASIC
                    }
                } else if (chosenLevel == ctx.getString(R.string.guardian)) {
                    contactLiveData?.update {
                        it.value?.permissionLevel = ContactLevel.GUARDIAN
                    }
                }
            })
        else {
            if (contactLiveData?.value?.permissionLevel == ContactLevel.ADMIN) disabledAdminInfoSheet?.show()
        }
    }

    // Keyboard action on the phone field moves on to the permission level picker.
    private fun onPhoneEditorAction(v: TextView?): Boolean {
        level_text_view.requestFocus()
        return level_text_view.callOnClick()
    }

    private fun onPermissionInfoClicked(view: View?) {
        // The sheet is set to expanded before it is shown, so it opens at full height.
        permissionInfoSheet?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        permissionInfoSheet?.show()
    }


    /**
     * These three handlers are attached only by applyAdminStyling, so they fire only for admin
     * contacts.
     */
    private fun onNameFieldClicked(it: View) {
        disabledAdminInfoSheet?.show()
    }

    private fun onPhoneFieldClicked(it: View) {
        disabledAdminInfoSheet?.show()
    }
    private fun onImageClicked(it: View) {
        disabledAdminInfoSheet?.show()
    }

}
