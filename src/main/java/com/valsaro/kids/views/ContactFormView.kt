/*
 * A ConstraintLayout that inflates a contact form (avatar, name, phone, country code, permission
 * level) and keeps it in sync both ways with a MutableLiveData of KidsContactDetail. Assigning
 * contactLiveData first copies the detail into the views and then wires listeners; text watchers
 * and pickers write edits back through LiveDataUpdater. Every view is fetched through
 * getCachedView, which remembers each lookup in a map. For an ADMIN contact, the name and phone
 * fields are locked and tapping them opens an info bottom sheet. The host calls refreshFieldState
 * to mark empty or invalid fields and pushes outside data in with enterDetailsFromContact or
 * onAvatarPicked.
 */
package com.valsaro.kids.views

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valsaro.kids.R
import com.valsaro.kids.ViewIds
import com.valsaro.kids.model.ContactLevel
import com.valsaro.kids.model.CountryCode
import com.valsaro.kids.model.KidsContactDetail
import com.valsaro.kids.util.AvatarImageLoader
import com.valsaro.kids.util.ContactValidator
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.KeyboardUtil
import com.valsaro.kids.util.LiveDataUpdater

import de.hdodenhof.circleimageview.CircleImageView

import events.ContactEvent

import logging.AppLogger

import org.greenrobot.eventbus.EventBus

import viewutils.ViewTintUtil
import viewutils.ViewVisibilityUtil

class ContactFormView @JvmOverloads constructor(
        private val ctx: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(ctx, attrs, defStyle) {

    /**
     * Callback for taps on the edit-admin-profile text; onEditProfileClicked always passes true
     * for hasAvatar, whatever image is shown.
     */
    interface EditProfileClickListener {
        fun onEditProfileClick(hasAvatar: Boolean)
    }

    /**
     * lateinit with no default, so setEditProfileClickListener must run before the user taps the
     * edit-profile text, or onEditProfileClicked throws UninitializedPropertyAccessException.
     */
    private lateinit var editProfileClickListener: EditProfileClickListener

    /**
     * Both sheets are built once in init and reused for every tap; the null checks before show()
     * only matter if creation returned null.
     */
    private var disabledAdminDialog: BottomSheetDialog? = null
    private var contactPermissionsDialog: BottomSheetDialog? = null

    /**
     * Maps view id to the view found under this layout; only successful lookups are stored, so an
     * id that is absent is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated children directly to this layout, which
        // is what lets findViewById in getCachedView reach them.
        inflater.inflate(R.layout.item_contact_form, this)

        contactPermissionsDialog = DialogUtil.createTransparentBottomSheet(
                ctx,
                R.layout.item_contact_permissions_info_bottom_sheet,
                R.id.button_gotIt
        )
        disabledAdminDialog = DialogUtil.createTransparentBottomSheet(
                ctx,
                R.layout.item_disabled_admin_contact_permissions_info_bottom_sheet,
                R.id.button_cancel
        )
        // The !! throws during construction if the inflated layout has no permissions-info icon.
        getCachedView(ViewIds.imageView_permissionsInfo)!!.setOnClickListener { view: View -> showContactPermissionsInfo(view) }
    }

    /**
     * The setter fills the views before adding listeners, so the setText calls in
     * refreshFromDetail run before setUpListeners adds the text watchers and do not write back
     * into the new live data.
     */
    var contactLiveData: MutableLiveData<KidsContactDetail>? = null
        set(value) {
            field = value
            refreshFromDetail()
            setUpListeners()
        }

    private fun showContactPermissionsInfo(view: View) {
        if (contactPermissionsDialog != null) {
            // The sheet is forced to its expanded state before showing, so it opens at full height
            // rather than at the behavior's peek height.
            contactPermissionsDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            contactPermissionsDialog!!.show()
        }
    }

    /**
     * Locks the form for an ADMIN contact: it greys the permission field and its end icon, hides
     * the edit-admin-profile text, shows the edit-image icon, and turns off the country code
     * dropdown. Name and phone stay enabled but cannot take focus, so tapping them never brings up
     * the keyboard and runs the click listener set below.
     */
    private fun enableAdminEditing() {
        val permissionMenuView: TextInputLayout = getCachedView(ViewIds.textInputLayout_permissionLevel) as TextInputLayout
        permissionMenuView.getEndIconDrawable()?.setTint(resources.getColor(R.color.darkAsh, null))
        val permissionField: TextInputEditText = getCachedView(ViewIds.editText_permissionLevel) as TextInputEditText
        permissionField.setTextColor(resources.getColor(R.color.gray2, null))
        val permissionWarning: TextView = getCachedView(ViewIds.textView_edit_admin_profile) as TextView
        ViewVisibilityUtil.hide(permissionWarning)
        val permissionInfo: ImageView = getCachedView(ViewIds.imageView_editSelectedImage) as ImageView
        ViewVisibilityUtil.show(permissionInfo)

        val nameInput = getCachedView(ViewIds.editText_name) as TextInputEditText
        // isEnabled stays true because a disabled view does not dispatch clicks, and the click is
        // what opens the disabled-admin sheet.
        nameInput.isEnabled = true
        nameInput.isFocusable = false
        nameInput.isFocusableInTouchMode = false
        nameInput.setTextColor(resources.getColor(R.color.gray2, null))
        nameInput.setTextIsSelectable(false)
        nameInput.setOnClickListener { v -> showDisabledNameInfo(v) }

        val numberInput = getCachedView(ViewIds.editText_phoneNumber) as TextInputEditText
        numberInput.isEnabled = true
        numberInput.isFocusable = false
        numberInput.isFocusableInTouchMode = false
        numberInput.setTextColor(resources.getColor(R.color.gray2, null))
        numberInput.setTextIsSelectable(false)
        numberInput.setOnClickListener { v -> showDisabledPhoneInfo(v) }

        val countryCodeDropdown: TextView = getCachedView(ViewIds.textView_countryCode) as TextView
        countryCodeDropdown.isEnabled = false
        countryCodeDropdown.setTextColor(resources.getColor(R.color.gray2, null))
        ViewTintUtil.tint(countryCodeDropdown, R.color.darkAsh)
    }

    /**
     * Both the name and phone taps open the same disabled-admin sheet; the view argument is
     * ignored.
     */
    private fun showDisabledNameInfo(v: View) {
        if (disabledAdminDialog != null) {
            disabledAdminDialog!!.show()
        }
    }

    private fun showDisabledPhoneInfo(v: View) {
        if (disabledAdminDialog != null) {
            disabledAdminDialog!!.show()
        }
    }

    /**
     * Only ADMIN triggers any change, and nothing here undoes the locked state, so a view once
     * locked stays locked even if the level later changes.
     */
    private fun updateAdminView() {
        when (contactLiveData?.value?.contactLevel) {
            ContactLevel.ADMIN -> enableAdminEditing()
            else -> {}
        }
    }

    /**
     * Switches the avatar area from its add look to its edit look: it hides the placeholder icon,
     * the label and the error outline, sets the plain grey circle background, shows the edit icon
     * and swaps the accessibility description. It then reapplies the admin lock, because that lock
     * also touches the edit-image icon.
     */
    private fun setEditImageState() {
        val photoPlaceholderIcon: ImageView = getCachedView(ViewIds.imageView_addImage) as ImageView
        photoPlaceholderIcon.setVisibility(View.INVISIBLE)
        val addPhotoLabel: TextView = getCachedView(ViewIds.textView_addImage) as TextView
        addPhotoLabel.setVisibility(View.INVISIBLE)
        val photoOutline: View = getCachedView(ViewIds.view_imageError)!!
        photoOutline.setVisibility(View.GONE)

        val contactImageView: CircleImageView = getCachedView(ViewIds.circleImageView_contactImage) as CircleImageView
        contactImageView.setBackgroundResource(R.drawable.bg_gray_circle)

        val addContactIcon: ImageView = getCachedView(ViewIds.imageView_editSelectedImage) as ImageView
        addContactIcon.setVisibility(View.VISIBLE)

        val addContactImage: CustomConstraintLayout = getCachedView(ViewIds.layout_contactImage) as CustomConstraintLayout
        addContactImage.setContentDescription(ctx.resources.getString(R.string.contact_edit_image))

        updateAdminView()
    }

    /**
     * Image source is chosen in priority order: an in-memory bitmap, then a non-empty imageUrl
     * loaded by AvatarImageLoader, otherwise the add-image placeholder. For example, image = null
     * with imageUrl = "" shows the placeholder. Each text field is only overwritten when its
     * detail value is non-null, so a null field keeps whatever text the view already had.
     */
    private fun refreshFromDetail() {
        if (contactLiveData?.value?.image != null) {
            // setAvatarImage also stores the bitmap back on the detail and switches to the
            // edit-image look.
            setAvatarImage(contactLiveData?.value?.image!!)
        } else {
            if(contactLiveData?.value?.imageUrl?.isNotEmpty() == true){
                contactLiveData?.value?.imageUrl?.let {
                    val contactImageView: CircleImageView = getCachedView(ViewIds.circleImageView_contactImage) as CircleImageView
                    AvatarImageLoader.load(contactImageView, it)
                    setEditImageState()
                }
            }else{
               showAddImagePlaceholder()
            }
        }
        contactLiveData?.value?.contactLevel?.let {
            val permissionField: TextInputEditText = getCachedView(ViewIds.editText_permissionLevel) as TextInputEditText
            // Shows the enum's display text; the picker later compares the selected string against
            // resource strings, not against this text.
            permissionField.setText(it.text)
            updateAdminView()
        }
        contactLiveData?.value?.name?.let {
            val nameField: TextInputEditText = getCachedView(ViewIds.editText_name) as TextInputEditText
            nameField.setText(it)
        }
        contactLiveData?.value?.countryCode?.let {
            val countryCodeDropdown: TextView = getCachedView(ViewIds.textView_countryCode) as TextView
            countryCodeDropdown.setText(it)
        }
        contactLiveData?.value?.phoneNumber?.let {
            val phoneField: TextInputEditText = getCachedView(ViewIds.editText_phoneNumber) as TextInputEditText
            phoneField.setText(it)
        }

    }

    /**
     * The context argument is unused; a fresh ContactEvent goes to the default EventBus for
     * whichever subscriber handles the add-image tap.
     */
    private fun postContactEvent(context: Context) {
        EventBus.getDefault().post(ContactEvent())
    }

    private fun setUpCountryCodeFormListener() {
        val countryCodeDropdown = getCachedView(ViewIds.textView_countryCode)
        countryCodeDropdown!!.setOnClickListener(this::showCountryCodePicker)

    }

    /**
     * Choices are matched by position in country_codes_array: entry 0 maps to CountryCode.USA,
     * entry 1 to CountryCode.MEXICO, and any other entry does nothing. For example, picking
     * options[1] writes CountryCode.MEXICO.text to the label and to the detail.
     */
    private fun showCountryCodePicker(view: View) {
        val options = resources.getStringArray(R.array.country_codes_array)
        DialogUtil.showFunctionListDialog(ctx, items = options, onItemSelected = { selected ->
            if (selected == options[0]) {
                val countryCodeDropdown: TextView = getCachedView(ViewIds.textView_countryCode) as TextView
                countryCodeDropdown.setText(CountryCode.USA.text)
                updateCountryCode(CountryCode.USA.text)
            } else if (selected == options[1]) {
                val countryCodeDropdown: TextView = getCachedView(ViewIds.textView_countryCode) as TextView
                countryCodeDropdown.setText(CountryCode.MEXICO.text)
                updateCountryCode(CountryCode.MEXICO.text)
            }
        }, isCancelable = true)
    }

    private fun setUpEditProfileClick() {
        val infoAdminText: TextView = getCachedView(ViewIds.textView_edit_admin_profile) as TextView
        infoAdminText.setOnClickListener(this::onEditProfileClicked)
    }

    private fun onEditProfileClicked(v: View) {
        editProfileClickListener.onEditProfileClick(true)
    }

    /**
     * The avatar tap is wired only when isReadOnly is exactly false; a null detail or null live
     * data leaves it unwired. The other listeners are always attached.
     */
    private fun setUpListeners() {
        if (contactLiveData?.value?.isReadOnly == false) {
            val addContactImage: CustomConstraintLayout = getCachedView(ViewIds.layout_contactImage) as CustomConstraintLayout
            addContactImage.setOnClickListener { v -> onAddContactClick(v) }
        }
        setUpPermissionLevelFormListener()
        setUpNameFormListener()
        setUpCountryCodeFormListener()
        setUpPhoneField()
        setUpEditProfileClick()
    }

    private fun onAddContactClick(v: View) {
        postContactEvent(context)
    }

    private fun setUpNameFormListener() {
        val nameField: TextInputEditText = getCachedView(ViewIds.editText_name) as TextInputEditText
        nameField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

            }

            // Every keystroke is written into the detail. The error mark is cleared once the text
            // is non-empty, but it is never set again here when the text becomes empty; only
            // refreshFieldState sets it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                contactLiveData?.let { liveData -> LiveDataUpdater.update(liveData) { it.value?.name = s.toString() } }
                if (s != null)
                    if (s!!.isNotEmpty()) {
                        val nameField: TextInputEditText = getCachedView(ViewIds.editText_name)!! as TextInputEditText
                        // Clears the activated state that refreshFieldState sets to mark this
                        // field as missing.
                        nameField.setActivated(false)
                        val nameFieldLayout: View = getCachedView(ViewIds.view_nameError)!!
                        if (nameFieldLayout.getVisibility() == View.VISIBLE) {
                            nameFieldLayout.setVisibility(View.GONE)
                        }
                    }
            }
        })
    }

    private fun setUpPermissionLevelFormListener() {
        val permissionField: TextInputEditText = getCachedView(ViewIds.editText_permissionLevel) as TextInputEditText
        permissionField.setOnClickListener(this::showPermissionLevelPicker)
    }

    /**
     * Only guardian and basic are offered, so ADMIN can never be chosen here; for an ADMIN contact
     * the tap opens the disabled-admin sheet instead.
     */
    private fun showPermissionLevelPicker(view: View) {
        val items = arrayOf(ctx.getString(R.string.guardian), ctx.getString(R.string.basic))
        if (contactLiveData?.value?.contactLevel != ContactLevel.ADMIN) {
            DialogUtil.showFunctionListDialog(ctx, items = items, onItemSelected = { selected ->
                val permissionField: TextInputEditText = getCachedView(ViewIds.editText_permissionLevel) as TextInputEditText
                permissionField.setActivated(false)
                val permissionFieldLayout: View = getCachedView(ViewIds.view_permissionLevelError)!!
                if (permissionFieldLayout.getVisibility() == View.VISIBLE) {
                    permissionFieldLayout.setVisibility(View.GONE)
                }
                permissionField.setText(selected)
                if (selected == ctx.getString(R.string.basic)) {
                    // The chosen string is matched against the same resource strings used to build
                    // the list, and mapped back to the enum.
                    contactLiveData?.let { liveData -> LiveDataUpdater.update(liveData) { it.value?.contactLevel = ContactLevel.BASIC } }
                } else if (selected == ctx.getString(R.string.guardian)) {
                    contactLiveData?.let { liveData -> LiveDataUpdater.update(liveData) { it.value?.contactLevel = ContactLevel.GUARDIAN } }
                }
            })
        } else {
            if (contactLiveData?.value?.contactLevel === ContactLevel.ADMIN) {
                disabledAdminDialog?.show()
            }
        }
    }

    /**
     * afterTextChanged formats the text, using the previously stored number as the second
     * argument. A non-null result is stored first and then written into the field, with the cursor
     * moved to the end. A null result stores the raw text. The setText call fires this watcher
     * again with the formatted text, so that nested pass receives the just-stored number as its
     * previous value.
     */
    private fun setUpPhoneField() {
        val phoneField: TextInputEditText = getCachedView(ViewIds.editText_phoneNumber) as TextInputEditText
        phoneField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if(s!=null){
                    // The stored number is still the value from before this edit, because
                    // updatePhoneNum has not run yet for this change.
                    val phoneNumber = ContactValidator.formatPhoneNumber(s!!.toString(),contactLiveData?.value?.phoneNumber?:"")
                    if (phoneNumber != null) {
                        updatePhoneNum(phoneNumber)
                        val phoneField: TextInputEditText = getCachedView(ViewIds.editText_phoneNumber) as TextInputEditText
                        phoneField.setText(phoneNumber)
                        phoneField.setSelection(phoneNumber.length)
                    } else {
                        updatePhoneNum(s.toString())
                    }
                }

            }
        })
        // Any editor action is handled, since actionId is not checked.
        phoneField.setOnEditorActionListener { view: TextView, actionId: Int, event: KeyEvent? ->  onPhoneEditorAction(view, actionId, event) }
    }

    // Moves on to the permission level field and opens its picker
    private fun onPhoneEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // callOnClick returns true because setUpPermissionLevelFormListener attached a click
        // listener, which marks the editor action as handled and opens the permission picker.
        val permissionField: TextInputEditText = getCachedView(ViewIds.editText_permissionLevel) as TextInputEditText
        permissionField.requestFocus()
        return permissionField.callOnClick()
    }

    /**
     * Clearing the drawable also makes refreshFieldState's drawable-null check treat the avatar as
     * missing.
     */
    private fun showAddImagePlaceholder() {
        val contactImageView: CircleImageView = getCachedView(ViewIds.circleImageView_contactImage) as CircleImageView
        contactImageView.setImageDrawable(null)

        val photoPlaceholderIcon: ImageView = getCachedView(ViewIds.imageView_addImage) as ImageView
        photoPlaceholderIcon.setVisibility(View.VISIBLE)
        val addPhotoLabel: TextView = getCachedView(ViewIds.textView_addImage) as TextView
        addPhotoLabel.setVisibility(View.VISIBLE)
        val addContactIcon: ImageView = getCachedView(ViewIds.imageView_editSelectedImage) as ImageView
        addContactIcon.setVisibility(View.GONE)

        val addContactImage: CustomConstraintLayout = getCachedView(ViewIds.layout_contactImage) as CustomConstraintLayout
        addContactImage.setContentDescription(ctx.resources.getString(R.string.add_contact_image))
    }

    /**
     * Only the detail is updated here; showCountryCodePicker sets the visible label itself.
     */
    private fun updateCountryCode(countryCode: String) {

        contactLiveData?.let { liveData ->
            LiveDataUpdater.update(liveData) { it.value?.countryCode = countryCode }

        }
    }

    /**
     * The value is stored whether or not it is valid. A valid number clears the phone error mark,
     * but an invalid one does not set it; only refreshFieldState does that.
     */
    private fun updatePhoneNum(phoneNumber: String) {

        AppLogger.debug("saving number to live data: $phoneNumber")
        contactLiveData?.let { liveData ->
            LiveDataUpdater.update(liveData) { it.value?.phoneNumber = phoneNumber }
        }

        if (ContactValidator.isValid(phoneNumber)) {
            val formLayoutView: View = getCachedView(ViewIds.view_phoneNumberError)!!
            val formFieldView: TextInputEditText = getCachedView(ViewIds.editText_phoneNumber) as TextInputEditText
            formFieldView.isActivated = false
            if (formLayoutView.visibility == VISIBLE) {
                formLayoutView.visibility = GONE
            }
        }
    }

    /**
     * Used to load a contact from outside the form. The number is formatted with an empty previous
     * value; a null number, or one the formatter rejects, is stored as "". imageUrl is cleared
     * only when no bitmap is given, so a stale URL cannot replace the placeholder. A missing
     * country code defaults to USA. The detail is written before refreshFromDetail runs, so the
     * watchers fired by its setText calls write the same values back.
     */
    fun enterDetailsFromContact(name: String, number: String?, image: Bitmap?, countryCode: String?) {

        val formattedPhoneNumber = if (number != null) {
            ContactValidator.formatPhoneNumber(number, "")
        } else {
            null
        }

        contactLiveData?.let { liveData ->
            LiveDataUpdater.update(liveData) {
                it.value?.name = name
                it.value?.phoneNumber = formattedPhoneNumber ?: ""
                it.value?.image = image

                if (image == null) {
                    it.value?.imageUrl = null
                }

                it.value?.countryCode = countryCode ?: CountryCode.USA.text
            }
        }


        refreshFromDetail()


    }

    /**
     * Shows errors for required data without returning a result. A null avatar drawable gets an
     * outlined background and error outline; this method only turns that outline on, and
     * setEditImageState hides it. An empty name, empty phone or null level activates the field and
     * shows its error view. After that, any non-null phone sets activated to !isValid. For
     * example, phone "123" hides the error view but still activates the field if ContactValidator
     * rejects it.
     */
    fun refreshFieldState() {
        val contactImageView: CircleImageView = getCachedView(ViewIds.circleImageView_contactImage) as CircleImageView

        if (contactImageView.drawable == null) {
            contactImageView.setBackgroundResource(R.drawable.bg_gray_circle_with_outline)
            val photoOutline: View = getCachedView(ViewIds.view_imageError)!!
            photoOutline.setVisibility(View.VISIBLE)
        }

        if (contactLiveData?.value?.name.isNullOrEmpty()) {
            val nameField: TextInputEditText = getCachedView(ViewIds.editText_name) as TextInputEditText
            nameField.setActivated(true)
            val nameFieldLayout: View = getCachedView(ViewIds.view_nameError)!!
            nameFieldLayout.setVisibility(View.VISIBLE)
        } else {
            val nameFieldLayout: View = getCachedView(ViewIds.view_nameError)!!
            nameFieldLayout.setVisibility(View.GONE)
        }
        if (contactLiveData?.value?.phoneNumber.isNullOrEmpty()) {
            val phoneField: TextInputEditText = getCachedView(ViewIds.editText_phoneNumber) as TextInputEditText
            phoneField.setActivated(true)
            val phoneFieldLayout: View = getCachedView(ViewIds.view_phoneNumberError)!!
            phoneFieldLayout.setVisibility(View.VISIBLE)
        } else {
            val phoneFieldLayout: View = getCachedView(ViewIds.view_phoneNumberError)!!
            phoneFieldLayout.setVisibility(View.GONE)
        }
        contactLiveData?.value?.phoneNumber?.let {
            val phoneField: TextInputEditText = getCachedView(ViewIds.editText_phoneNumber) as TextInputEditText
            phoneField.setActivated(!ContactValidator.isValid(it))
        }
        if (contactLiveData?.value?.contactLevel == null) {
            val permissionField: TextInputEditText = getCachedView(ViewIds.editText_permissionLevel) as TextInputEditText
            permissionField.setActivated(true)
            val permissionFieldLayout: View = getCachedView(ViewIds.view_permissionLevelError)!!
            permissionFieldLayout.setVisibility(View.VISIBLE)
        } else {
            val permissionFieldLayout: View = getCachedView(ViewIds.view_permissionLevelError)!!
            permissionFieldLayout.setVisibility(View.GONE)
        }
    }

    /**
     * After showing the bitmap, focus moves to the name field and the keyboard opens, so the user
     * types the name next. For an ADMIN contact, callOnClick opens the disabled-admin sheet
     * instead.
     */
    fun onAvatarPicked(bitmap: Bitmap) {

        setAvatarImage(bitmap)
        val nameField: TextInputEditText = getCachedView(ViewIds.editText_name) as TextInputEditText
        nameField.requestFocus()
        nameField.callOnClick()
        KeyboardUtil.showKeyboard(nameField)

    }

    /**
     * The bitmap is assigned straight onto the current value, not through LiveDataUpdater as the
     * other writes are.
     */
    fun setAvatarImage(bitmap: Bitmap) {
        val contactImageView: CircleImageView = getCachedView(ViewIds.circleImageView_contactImage) as CircleImageView
        contactImageView.setImageBitmap(bitmap)

        contactLiveData?.value?.image = bitmap
        setEditImageState()
    }

    fun setEditProfileClickListener(editProfileClickListener: EditProfileClickListener) {
        this.editProfileClickListener = editProfileClickListener
    }

    /**
     * findViewById searches this layout's subtree and returns null for an absent id. Callers cast
     * with as or apply !!, so a missing id throws at the call site rather than here.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }

        return view
    }
}
