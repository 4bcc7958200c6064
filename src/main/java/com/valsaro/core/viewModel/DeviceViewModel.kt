/*
 * Backs an add-or-edit screen for a child profile, holding the form's name, phone, birth date
 * parts and photo, and reporting to the UI only through integer codes on stepEvent and
 * messageEvent. initialize must run first, because it sets editMode and the entry flags and then
 * loads the form: from the repository's onboarding data when adding, or from its selected kid when
 * editing. Saving an edit runs cacheProfileImage, then uploadImage (which uploads or deletes the
 * avatar when needed), then saveKid, then saveAndNavigate. The file also covers deleting the
 * selected kid and a chain that removes a phone-location thing before deleting and logging out the
 * account.
 */
package com.valsaro.core.viewModel

import analytics2.AnalyticsTracker
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.KidsWatchHelper
import events.RefreshEvent
import app.image.BitmapUtils
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import app.dialog.factory.SharedPrefStore
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import java.util.Date
import javax.inject.Inject

/**
 * kidsRepository supplies both the selected kid and the onboarding draft, while
 * coreThingRepository holds the device items that deleteKid and checkPhoneLocation inspect by
 * thingType.
 */
class DeviceViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    private val kidsRepository: ThingRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val preferenceManager: SharedPrefStore,
    private val buildConfig: IBuildConfigProvider

) : ViewModel() {
    /**
     * Chooses the data source in loadProfile, the save path in saveAndNavigate, and whether a
     * phone number is required in isFormValid and validateInputs.
     */
    var editMode = false
        private set
    /**
     * When true, onNextClicked always emits 51 and never saves or navigates.
     */
    private var addChildFragment = false
    var profileBitmap: Bitmap? = null
        private set
    var imageUri: Uri? = null
    /**
     * Set only by onImageSelected and cleared by onImageRemoved; it is handed to setOnboardingData
     * and used to rebuild the bitmap in loadContactDetails.
     */
    private var imagePath: String? = null
    var phoneNumber: String? = null
        private set
    var day: Int? = null
    var month: Int? = null
    var year: Int? = null
    var photoUrl: String? = null
        private set
    /**
     * Once true, loadKidDetails stops copying the kid's photo value into photoUrl, so a reload
     * does not bring back a photo the user replaced or removed.
     */
    private var imageChanged = false
    /**
     * Set by any edit or image change; in edit mode outside demo builds it makes onNextClicked
     * emit 47 instead of navigating.
     */
    private var formChanged = false
    var selectedKid: KidsWatchDetail? = null
        private set
    private val disposables = CompositeDisposable()
    var formattedName = ""
        private set
    var name = ""
        private set

    val stepEvent = SingleLiveEvent<Int>()
    val messageEvent = SingleLiveEvent<Int>()
    val loading = ObservableBoolean(false)
    /**
     * These flags decide the target step in saveAndNavigate; they change only when initialize
     * finds the matching intent extra.
     */
    private val fromKidList = ObservableBoolean(false)
    private val fromAdminInfo = ObservableBoolean(false)
    var enabled: Boolean? = true
        private set

    /**
     * Takes the first space-separated token of the selected kid's trimmed msisdn, e.g. "  Ana
     * Maria " gives "Ana"; with no kid or no msisdn it returns "".
     */
    val firstName: String
        get() {
            val detail = kidsRepository.selectedKid
            return detail?.msisdn?.trim()?.split(" ")?.first() ?: ""
        }


    private val dateText = ObservableField("")

    private fun saveKidDetails(context: Context) {
        kidsRepository.setOnboardingData(
            name, phoneNumber, imagePath, day, month, year
        )
    }

    /**
     * True only for an edit where the image was touched and no photo URL is left, which is the
     * state onImageRemoved produces.
     */
    private fun isDefaultImageRequired(): Boolean = editMode && imageChanged && photoUrl.isNullOrEmpty()


    /**
     * Adding persists the draft, while editing clears the repository selection. The target step
     * then follows a fixed precedence: 5 when entered from the kid list, else 4 from admin info,
     * else 2.
     */
    private fun saveAndNavigate() {
        if (!editMode) {
            saveKidDetails(app)
        } else {
            resetSession()
        }

        when {

            fromKidList.get() -> {
                stepEvent.value = 5
            }

            fromAdminInfo.get() -> {
                stepEvent.value = 4
            }
            else -> {
                stepEvent.value = 2
            }

        }
    }

    private fun hasValue(value: String?) = !value.isNullOrEmpty()

    /**
     * Only called once day, month and year are all set, so the zero fallbacks are never reached;
     * the bounds are inclusive, so a result of 3 or 15 passes and 16 fails.
     */
    private fun isAgeInRange(): Boolean {
        val date = LocalDate(year ?: 0, month ?: 0, day ?: 0)
        val years = ScheduleDateTimeUtils.getYearsBetween(date)
        return years in 3..15
    }

    private fun loadContactDetails() {

        val contact = kidsRepository.onboardData()

        // The draft's name fills both name and its initials, its relation field becomes
        // phoneNumber, and its birthdate is split into day, month and year.
        contact?.let {
            name = it.name
            formattedName = formatName(it.name)
            phoneNumber = it.relation
            day = it.birthdate?.let { date -> ScheduleDateTimeUtils.getDayOfMonth(date) }
            month = it.birthdate?.let { date -> LocalDate(date).monthOfYear }
            year = it.birthdate?.let { date -> LocalDate(date).year }

            // The bitmap is restored only when this instance still holds a path written by
            // onImageSelected.
            imagePath?.let { profileBitmap = BitmapFactory.decodeFile(it) }
        }
    }

    private fun loadKidDetails() {

        val kid = kidsRepository.selectedKid

        kid?.let {
            // In edit mode the kid's msisdn feeds the name, note feeds the phone, name feeds
            // photoUrl, and activatedDate feeds the birth date parts.
            it.msisdn?.let { value ->
                name = value
                formattedName = formatName(value)
            }
            phoneNumber = it.note
            if (!imageChanged) {
                photoUrl = it.name
            }
            day = it.activatedDate?.let { date -> ScheduleDateTimeUtils.getDayOfMonth(date) }
            month = it.activatedDate?.let { date -> LocalDate(date).monthOfYear }
            year = it.activatedDate?.let { date -> LocalDate(date).year }
            enabled = it.sharingEnabled
        }

    }

    private fun loadProfile() {

        if (!editMode) {
            loadContactDetails()
        } else {
            loadKidDetails()
        }

    }

    /**
     * At most one avatar call is made: upload when a non-empty path exists and the image changed,
     * otherwise delete when isDefaultImageRequired holds. With no kid selected nothing runs, not
     * even saveKid.
     */
    private fun uploadImage(localPath: String) {

        val selectedKid = kidsRepository.selectedKid
        if (selectedKid == null) return

        // CASE 1: User selected a new image
        if (hasValue(localPath) && imageChanged) {

            val disposable = kidsRepository
                .uploadAvatar(selectedKid.id, localPath)
                .subscribe(
                    {
                        // Details are saved only after the avatar call succeeds; on failure the
                        // kid's details are not updated.
                        saveKid()
                    },
                    { throwable ->

                        loading.set(false)

                        Toast.makeText(
                            app.applicationContext,
                            "Error saving contact Image!!!",
                            Toast.LENGTH_SHORT
                        ).show()

                        Logger.e(throwable)
                    }
                )

            disposables.add(disposable)

            return
        }

        // CASE 2: User removed image
        if (isDefaultImageRequired()) {

            val disposable = kidsRepository
                .deleteAvatar(selectedKid.id)
                .subscribe(
                    {
                        saveKid()
                    },
                    { throwable ->

                        loading.set(false)

                        Logger.e(throwable)
                    }
                )

            disposables.add(disposable)

            return
        }

        // CASE 3: No image operation needed
        saveKid()
    }

    private fun formatName(name: String) = KidsWatchHelper.getInitials(name)

    private fun saveKid() {

        val kid = kidsRepository.selectedKid

        if (kid == null) return

        // The birth date is sent only when all three parts are set; one missing part sends null.
        val dateOfBirth: Date? =
            if (day != null && month != null && year != null) {
                LocalDate(year!!, month!!, day!!).toDate()
            } else null

        if (!isFormValid()) {
            return
        }

        val user = userRepository.user

        val currentUserId = user?.userProfile?.userId ?: return

        val disposable = kidsRepository.updateKidDetails(
            app,
            kid,
            currentUserId,
            name,
            phoneNumber,
            dateOfBirth
        ).subscribe(
            {
                // 46 is emitted before navigation, and in edit mode saveAndNavigate then clears
                // the selection.
                messageEvent.value = 46

                saveAndNavigate()

            },
            { throwable ->
                loading.set(false)
                messageEvent.value = 45
                Logger.e(throwable)
            }
        )

        disposable?.let { disposables.add(it) }
    }

    private fun postSaveMessage() {

        // In edit mode 41/42 switch the toolbar's action, which removes the kid: it is ready (41)
        // whenever the form is valid, also on an unchanged profile.
        if (isFormValid()) {
            messageEvent.postValue(41)
        } else {
            messageEvent.postValue(42)
        }

    }

    private fun postAddMessage() {

        if (isFormValid()) {
            messageEvent.postValue(17)
        } else {
            messageEvent.postValue(18)
        }
    }

    /**
     * Re-evaluates form validity after each edit, using 17/18 when adding and 41/42 when editing.
     */
    fun onSubmit() {
        if (!editMode) {
            postAddMessage()
        } else {
            postSaveMessage()
        }
    }

     fun onContinue() {
        onSubmit()

        // After the validity message, debug builds that already have a user also emit 21.
        if (buildConfig.isEnableDebug &&
            userRepository.hasUser()) {
            messageEvent.value = 21

        }
    }

     fun getDateText(): ObservableField<String> {
        return dateText
    }

    /**
     * Name must be non-blank in both modes, and phone is required only when adding; e.g. an edit
     * with name "Sam" and a null phone is valid.
     */
    fun isFormValid(): Boolean {
        if (name.isBlank()) return false
        if (!editMode && phoneNumber.isNullOrBlank()) return false
        return true
    }

    fun onBackClicked() {
        onNextClicked()
    }

    fun onSkipClicked() {
        saveAndNavigate()
    }

    fun onDoneClicked() {
        onNextClicked()
    }

    /**
     * 12 is emitted only for a non-blank name, and 23 only when neither a photo URL nor a bitmap
     * exists.
     */
    fun onNameChanged(value: CharSequence?) {

        name = value.toString()
        formattedName = formatName(name)

        if (name.isNotBlank()) {
            messageEvent.value = 12
        }

        formChanged = true

        onSubmit()

        if (photoUrl != null || profileBitmap != null) return

        messageEvent.value = 23
    }

    /**
     * Missing args count as add mode without the add-child flag; formChanged is reset before
     * loading so the loaded values do not count as edits.
     */
    fun initialize(args: Bundle?, intent: Intent?) {

        editMode = args?.getBoolean("EDIT_KID") ?: false
        addChildFragment = args?.getBoolean("ADD_CHILD_FRAGMENT") ?: false

        formChanged = false

        // If an extra is absent, the matching flag keeps whatever value it had before.
        intent?.getStringExtra("ENTER_FROM")
            ?.let { fromKidList.set("KID_LIST" == it) }

        intent?.getStringExtra("ENTER_THROUGH")
            ?.let { fromAdminInfo.set("ADMIN_INFO" == it) }

        loadProfile()
    }

    /**
     * Back and Done share this path; demo builds skip the 47 prompt even with unsaved edits.
     */
    private fun onNextClicked() {

        when {

            addChildFragment -> messageEvent.value = 51

            editMode && formChanged && !buildConfig.isDemo -> messageEvent.value = 47

            else -> saveAndNavigate()

        }

    }

    private fun resetSession() {
        kidsRepository.clearSelection()
    }

    fun onDeleteClicked() {

        if (!buildConfig.isDemo) {
            messageEvent.value = 44
        } else {
            messageEvent.value = 49
        }

    }

    /**
     * loading is set before the request and is cleared only in the error branch.
     */
    fun deleteKid() {

        val kid = kidsRepository.selectedKid ?: return

        loading.set(true)

        val disposable = kidsRepository.deleteKid(kid.id).subscribe({

            // CASE 1: Kid removed successfully
            coreThingRepository.removeItemById(kid.id)

            // CASE 2: No Kids Remaining
            if (kidsRepository.kidsList.isEmpty()) {

                EventBus.getDefault().post(RefreshEvent())

                kidsRepository.clearSelection()

                // With no PHONE_LOCATION item left, step 33 is emitted; otherwise the deleted kid
                // is kept in selectedKid and step 31 is emitted.
                val nonKidsDevices = coreThingRepository.items.filter {
                        item -> item.thingType == "PHONE_LOCATION"
                }

                if (nonKidsDevices.isEmpty()) {
                    stepEvent.value = 33

                } else {
                    selectedKid = kid
                    stepEvent.value = 31
                }

            }

            // CASE 3: Kids Still Exist
            else {

                selectedKid = kid
                stepEvent.value = 31
            }

            AnalyticsTracker.sendKidsWatchDetails(
                kidsRepository.kidsList
            )

            AnalyticsTracker.trackEvent(
                "syncup-kids-hamburgermenu-child-profile-delete-successful"
            )
        }, { throwable ->

            loading.set(false)
            messageEvent.value = 45

            Logger.e(throwable)
        })

        disposables.add(disposable)
    }

    private fun validateInputs() {

        if (name.isBlank()) {
            messageEvent.value = 11
        }

        if (phoneNumber.isNullOrBlank() && !editMode) {
            messageEvent.value = 13
        }

    }

    /**
     * andThen starts logoutAndClearLogin only after deleteAccount completes; a failure in either
     * call emits 45 and resets loading.
     */
    private fun loadUserData() {

        loading.set(true)

        // Call Both API First, then navigate
        val disposable =
            userRepository.deleteAccount().andThen(userRepository.logoutAndClearLogin()).subscribe({

                stepEvent.value = 3

            }, { throwable ->

                loading.set(false)

                messageEvent.value = 45
            })

        disposables.add(disposable)
    }

    fun clearDate() {
        day = null
        month = null
        year = null
    }

    fun onAgeClicked() {

        if (!buildConfig.isDemo) {
            messageEvent.value = 22
        } else {
            messageEvent.value = 49
        }

    }

    /**
     * Without any PHONE_LOCATION item the account chain runs at once; otherwise that device is
     * removed first, using the id stored in preferences.
     */
    fun checkPhoneLocation() {

        val deviceList = coreThingRepository.items

        val isPhoneLocationAvailable = deviceList.isNotEmpty() && deviceList.any { item ->
            item.thingType == "PHONE_LOCATION"
        }

        if (!isPhoneLocationAvailable) {

            loadUserData()
            return
        }

        loading.set(true)

        val thingId = preferenceManager.getString("MY_PHONE_LOCATION_THING_ID")

        // The account chain continues whether the device removal succeeds or fails; a failure is
        // only logged.
        val disposable =
            coreThingRepository.deletePhoneLocation(thingId)
                .subscribe({ loadUserData() }, { throwable ->

                    Logger.e(throwable)

                    loadUserData()
                })

        disposables.add(disposable)
    }

    fun onDateSelected() {

        saveKidDetails(app)

        stepEvent.value = 1

        if (day != null && month != null && year != null) {
            AnalyticsTracker.trackEvent("syncup-kids-add-child-dob-added")
        }
    }

    fun onEditStarted() {

        formChanged = true

        messageEvent.value = 20
    }

    /**
     * The picked image is copied onto a white background and written to a fixed file name, so each
     * pick overwrites the previous file.
     */
    fun onImageSelected(bitmap: Bitmap?) {

        bitmap?.let {

            val cleanBitmap = BitmapUtils.copyWithWhiteBackground(it)
            profileBitmap = cleanBitmap

            imagePath = BitmapUtils.saveBitmapToFile(
                app,
                cleanBitmap,
                "tmp_childProfileImage.png"
            )
        }

        // These run even for a null bitmap, so photoUrl is cleared and the image counts as
        // changed.
        photoUrl = null
        formChanged = true
        imageChanged = true

        messageEvent.value = 23

        if (editMode) {
            postSaveMessage()
        }
    }

    fun onImageRemoved() {

        profileBitmap = null
        imagePath = null
        photoUrl = null

        formChanged = true
        imageChanged = true

        messageEvent.value = 23

        if (editMode) {
            postSaveMessage()
        }
    }

    /**
     * An invalid form only emits the field errors. A valid form with an incomplete date saves and
     * moves on, and so does a complete date within range. An out-of-range age, e.g. 16 years,
     * shows the age label and emits 50 without saving.
     */
    fun onSaveClicked() {

        if (isFormValid()) {

            when {

                day == null || month == null || year == null -> {

                    saveKidDetails(app)

                    stepEvent.value = 1
                }

                !isAgeInRange() -> {

                    updateDateText()
                }

                else -> {

                    saveKidDetails(app)

                    stepEvent.value = 1

                }
            }

        } else {

            validateInputs()
        }
    }

    fun onPhoneChanged(value: CharSequence?) {

        phoneNumber = value.toString()

        if (!phoneNumber.isNullOrBlank()) {

            messageEvent.value = 14
        }

        formChanged = true

        onSubmit()
    }

    /**
     * Outside demo builds, 43 needs a valid form that has also been changed; otherwise the field
     * errors are emitted. Demo builds always get 48.
     */
    fun onContinueClicked() {

        if (!buildConfig.isDemo) {

            if (isFormValid() && formChanged) {

                messageEvent.value = 43

            } else {
                validateInputs()
            }

        } else {
            messageEvent.value = 48
        }

    }

    fun onHelpClicked() {
        messageEvent.value = 19
    }

    /**
     * Sets the label that getDateText exposes before emitting 50, so the UI can read it when
     * handling the message.
     */
    private fun updateDateText() {
        val date = LocalDate(year ?: 0, month ?: 0, day ?: 0)
        dateText.set(ScheduleDateTimeUtils.getAgeLabel(date, app.applicationContext))
        messageEvent.value = 50
    }
    /**
     * Starts the save path by rewriting the current bitmap to the temp file; with no bitmap the
     * path is "", which stops uploadImage from uploading and leaves deletion or a plain save.
     */
    fun cacheProfileImage(context: Context?) {
        loading.set(true)

        val profileImgPath = profileBitmap?.let {
            BitmapUtils.saveBitmapToFile(context, it, "tmp_childProfileImage.png")
        } ?: ""

        saveImage(profileImgPath)
    }
    private fun saveImage(localPath: String) = uploadImage(localPath)

    /**
     * Disposing the pending subscriptions stops their callbacks from touching events or
     * repositories after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

}
