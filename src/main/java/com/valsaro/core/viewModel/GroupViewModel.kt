/*
 * Backs a group create-or-rename screen. It holds the typed name, turns edits into dismiss-event
 * codes and sends create or rename requests through the family-group repository. Creating is a
 * chain of asynchronous steps. After the group exists, the phone-location thing id is taken from
 * shared preferences, found among fetched items by this install's id, or created from the user's
 * name. That id is then put into the new group. Each success handler starts the next step, and
 * every error handler clears loading. Renaming needs onRestoreState to have supplied the group id
 * first.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.get
import androidx.databinding.ObservableField
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import app.log.PhoneLocationRepository
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutGroupThingResponse
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.AllItems
import com.valsaro.kids.R
import analytics2.AnalyticsTracker
import com.microsoft.appcenter.AppCenter
import device.DeviceIdChecker
import prefs.SharedPrefsStore
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Group ViewModel.
 */
class GroupViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val phoneLocationThingRepository: PhoneLocationRepository,
    private val sharedPreferenceManager: SharedPrefsStore
) : BaseViewModel(app, userRepository) {

    /**
     * Two-way text of the group name. It is also set from a checked radio button and from restored
     * state, and both save paths read it.
     */
    val groupName = ObservableField("")

    /**
     * Id of the group being renamed. Only restoreState fills it, so editGroupName relies on
     * onRestoreState having run.
     */
    private val groupId = ObservableField("")

    /**
     * True only when restoreState found both a non-blank id and a non-blank name. Nothing in this
     * class changes it as the user types.
     */
    val saveEnabled = ObservableField(false)

    /**
     * Holds the group returned by a successful create, set before its phone-location step begins.
     * It can be read from outside but is written only here.
     */
    var selectedGroup: Group? = null
        private set

    /**
     * Becomes true after a rename succeeds and stays true for the rest of this instance's life.
     */
    var groupEdited = false
        private set

    /**
     * Codes in the 110s go to actionEvent and codes in the 200s go to dismissEvent.
     */
    companion object {
        const val ACTION_CANCELLED = 111
        const val ACTION_GROUP_ADDED = 112
        const val ACTION_GROUP_EDITED_DONE = 113

        const val DISMISS_ERROR_CLEARED = 200
        const val DISMISS_ERROR_SHOWN = 201
        const val DISMISS_ERROR_FORMAT = 202
        const val DISMISS_ERROR_EMPTY = 203
        const val DISMISS_ERROR_TYPED = 204
        const val DISMISS_ERROR_RADIO_CHECKED = 205
    }

    private fun createGroup() {
        Logger.d("createGroup")
        // A null name ends the call before loading is set. The trim applies only to the request,
        // so the field keeps any spaces.
        val groupNameStr = groupName.get() ?: return
        loading.set(true)
        val disposable = coreThingRepository.createGroup(CreateGroupRequest(groupNameStr.trim()))
            .subscribe(
                { group -> onCreateGroupSuccess(group) },
                { throwable -> onCreateGroupError(throwable) }
            )
        disposable.addDisposable()
    }

    private fun onCreateGroupSuccess(group: Group) {
        selectedGroup = group
        // Loading stays on because the group is not finished until the phone-location thing has
        // been put into it.
        loading.set(true)
        // A thing id saved by an earlier run skips the item fetch. The empty default means no id
        // is known yet, so the lookup chain runs instead.
        val phoneLocationThingId = sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID", "")
        if (phoneLocationThingId.isNotEmpty()) {
            putGroupThing(group, phoneLocationThingId)
        } else {
            loadAllItems(group)
        }
        AnalyticsTracker.trackInfoEvent("Groups-Add New Group (successful)")
    }

    /**
     * HTTP failures go to handleHttpError. Any other throwable shows the general error string.
     */
    private fun onCreateGroupError(e: Throwable) {
        loading.set(false)
        if (e is HttpException) {
            handleHttpError(e)
        } else {
            mutableErrorMessage.value = app.getString(R.string.general_error_message_new)
        }
    }

    private fun buildPhoneLocation(phoneLocationLabel: String): PhoneLocation {
        // AppCenter's install id ties the phone location to this device. get() waits for the
        // future to produce its value.
        val installId = AppCenter.getInstallId().get().toString()
        return PhoneLocation(
            name = phoneLocationLabel,
            deviceId = installId
        )
    }

    private fun createPhoneLocation(
        firstName: String?,
        lastName: String?,
        group: Group
    ) {
        // With profile names "Ann" and "Lee" the label is "Ann Lee". A null name part appears as
        // the text null through Kotlin's string template.
        val phoneLocationLabel = "$firstName $lastName"

        val disposable = phoneLocationThingRepository.createPhoneLocation(buildPhoneLocation(phoneLocationLabel))
            .subscribe(
                { phoneLocation -> onPhoneLocationSuccess(group, phoneLocation) },
                { throwable -> onPhoneLocationError(throwable) }
            )
        disposables.add(disposable)
    }

    private fun onPhoneLocationSuccess(
        group: Group,
        phoneLocation: PhoneLocation
    ) {
        // Only a returned id is saved and put into the group. Saving it lets a later create skip
        // the item fetch.
        val phoneLocationThingId = phoneLocation.id
        phoneLocationThingId?.let {
            sharedPreferenceManager.putString("MY_PHONE_LOCATION_THING_ID", it)
            putGroupThing(group, phoneLocationThingId)
        }
    }

    private fun onPhoneLocationError(e: Throwable) {
        // Non-HTTP errors are only logged here, whereas the create and edit error handlers also
        // set a message.
        loading.set(false)
        Logger.e(e)

        if (e is HttpException) {
            handleHttpError(e)
        }
    }

    private fun editGroupName() {
        Logger.d("editGroupName")
        // Both fields start as empty strings, so this guard only rejects a null set later. An
        // empty name is already stopped by onEditSaveClicked.
        if (groupId.get() == null || groupName.get() == null) {
            return
        }
        // The whole request body is a single JSON Patch replace of /name with the current text.
        val requestBody = listOf(JsonPatch(JsonPatch.Op.REPLACE, "/name", groupName.get()!!))
        loading.set(true)
        val disposable = coreThingRepository.editGroupName(
            groupId = groupId.get()!!,
            patches = requestBody)
            .subscribe(
                { group -> onEditGroupSuccess(group) },
                { throwable -> onEditGroupError(throwable) }
            )
        disposable.addDisposable()
    }

    private fun onEditGroupSuccess(group: Group) {
        loading.set(false)
        // The returned group is not stored. Only groupEdited and the done action record the
        // rename. postValue delivers the event on the main thread later rather than at once.
        groupEdited = true
        actionEvent.postValue(ACTION_GROUP_EDITED_DONE)
    }

    private fun onEditGroupError(e: Throwable) {
        loading.set(false)
        if (e is HttpException) {
            handleHttpError(e)
        } else {
            mutableErrorMessage.value = app.getString(R.string.general_error_message_new)
        }
    }

    private fun loadAllItems(group: Group) {
        loading.set(true)
        // This fetch refreshes the repository's items, which onFetchAllItemsSuccess then filters.
        val disposable = coreThingRepository.fetchAllItems()
            .subscribe(
                { allItems -> onFetchAllItemsSuccess(group, allItems) },
                { throwable -> onFetchAllItemsError(throwable) }
            )
        disposable.addDisposable()
    }

    private fun onFetchAllItemsSuccess(
        group: Group,
        allItems: AllItems
    ) {
        Logger.d("allItems::$allItems")
        // allItems is only logged; the PHONE_LOCATION list is read from the repository after the
        // fetch.
        // this phone's thing is the PHONE_LOCATION item under this install's id (as at sign-in);
        // another member's phone shared in a group is not it
        val installId by lazy { AppCenter.getInstallId().get().toString() }
        val items = coreThingRepository.items
            .filter { it.thingType == "PHONE_LOCATION" && DeviceIdChecker.matches(it.hardwareId ?: "", installId) }
        if (items.isEmpty()) {
            // The label for a new phone location comes from the signed-in user's profile names,
            // either of which may be null.
            val firstName = userRepository.getUser()?.userProfile?.firstName
            val lastName = userRepository.getUser()?.userProfile?.lastName
            createPhoneLocation(firstName, lastName, group)
        } else {
            // When several items match, the first in repository order is saved and used.
            val item = items[0]
            sharedPreferenceManager.putString("MY_PHONE_LOCATION_THING_ID", item.thingId)
            putGroupThing(group, item.thingId)
        }
    }

    private fun onFetchAllItemsError(e: Throwable) {
        loading.set(false)
        Logger.e(e)
        if (e is HttpException) {
            handleHttpError(e)
        }
    }

    /**
     * Last step of creation. It is reached from three places: the saved id, a found item, or a
     * newly created phone location.
     */
    private fun putGroupThing(group: Group, phoneLocationThingId: String) {
        val disposable = coreThingRepository.putThingInGroup(group.id, "PHONE_LOCATION", phoneLocationThingId)
            .subscribe(
                { putGroupThingResponse ->
                    onPutGroupThingSuccess(group, putGroupThingResponse)
                },
                { throwable -> onPutGroupThingError(throwable) }
            )
        disposable.addDisposable()
    }

    private fun onPutGroupThingSuccess(
        group: Group,
        putGroupThingResponse: PutGroupThingResponse
    ) {
        // The response body is not read. Success alone posts ACTION_GROUP_ADDED, stores the group
        // as selected in preferences and ends loading.
        actionEvent.value = ACTION_GROUP_ADDED
        AnalyticsTracker.trackInfoEvent("Groups-Add Group Member (successful")
        sharedPreferenceManager.saveSelectedGroup(group)

        loading.set(false)
    }

    private fun onPutGroupThingError(e: Throwable) {
        loading.set(false)
        Logger.e(e)
        if (e is HttpException) {
            handleHttpError(e)
        }
    }

    /**
     * Restores the selected group id and name from the given bundle
     * and enables saving only when both are present.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle keeps the current fields. A present bundle replaces both, and a missing
        // key becomes an empty string.
        savedInstanceState?.apply {
            groupId.set(getString("SELECTED_GROUP_ID") ?: "")
            groupName.set(getString("SELECTED_GROUP_NAME") ?: "")
        }
        // For example, id "g7" with name "  " counts as blank, so saving stays disabled.
        if (groupId.get().isNullOrBlank() || groupName.get().isNullOrBlank()) {
            saveEnabled.set(false)
        } else {
            saveEnabled.set(true)
        }
    }

    /**
     * Turns the emptiness check from onGroupNameChanged into a dismiss code. Nothing about the
     * name's format is checked beyond emptiness.
     */
    private fun postNameValidity(isValid: Boolean) {

        if (isValid){
            dismissEvent.value = DISMISS_ERROR_SHOWN
        }else{
            dismissEvent.value = DISMISS_ERROR_FORMAT
        }

    }

    private fun postNameEmptyCleared() {
        dismissEvent.value = DISMISS_ERROR_CLEARED
    }

    fun onCancelClicked() {
        actionEvent.value = ACTION_CANCELLED
    }

    fun onDoneClicked() {
        actionEvent.value = ACTION_GROUP_EDITED_DONE
    }

    fun onEditSaveClicked() {
        // An empty or null name posts DISMISS_ERROR_EMPTY and sends no request.
        if (groupName.get().isNullOrEmpty()) {
            dismissEvent.value = DISMISS_ERROR_EMPTY
        } else {
            editGroupName()
        }
    }

    /**
     * This is called when user types in groupName editText view.
     * @param s
     * @param start
     * @param before
     * @param count
     */
    fun onGroupNameChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Logger.d("onGroupNameTextChanged: $s")
        // Each change posts two or three codes in order. Typing "a" gives TYPED then SHOWN, while
        // clearing the field gives TYPED, CLEARED, then FORMAT. s is not copied into groupName
        // here.
        dismissEvent.value = DISMISS_ERROR_TYPED

        // Group name should not be empty
        if (s.isEmpty()) {
            postNameEmptyCleared()
            postNameValidity(false)
        } else {
            postNameValidity(true)
        }
    }

    /**
     * This is called when user selects one of the radioButtons.
     * @param radioGroup
     * @param checkedId
     */
    fun onRadioChecked(radioGroup: RadioGroup, checkedId: Int) {
        // Children are scanned by index for the checked id. The matching child must be a
        // RadioButton for the cast below, and finding no match changes nothing.
        for (i in 0 until radioGroup.childCount) {
            val radioButtonChild = radioGroup[i]
            if (radioButtonChild.id == checkedId) {
                //Set groupName string field with selected radioButton text.
                groupName.set((radioButtonChild as RadioButton).text.toString())
                // This code is posted to the main thread rather than set directly like the other
                // dismiss codes.
                dismissEvent.postValue(DISMISS_ERROR_RADIO_CHECKED)
                return
            }
        }
    }

    fun onRestoreState(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
    }

    fun onSaveClicked() {
        // Same check as onEditSaveClicked, but a non-empty name starts createGroup instead.
        if (groupName.get().isNullOrEmpty()) {
            dismissEvent.value = DISMISS_ERROR_EMPTY
        } else {
            createGroup()
        }
    }
}
