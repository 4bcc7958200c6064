/*
 * Backs a group settings screen that loads the selected group's members and lets the user remove
 * the group, leave it, or switch private mode for one selected thing. Results go out through the
 * loading, actionEvent, dismissEvent and mutableErrorMessage fields of BaseViewModel. Each remote
 * call sets loading, subscribes to a coreThingRepository stream and hands off to a success or
 * error handler. After a remove or leave succeeds, the group is dropped from stored preferences.
 * If it was the only group, this phone's location thing is also deleted, and the flow ends in
 * action 1, action 3, or a logout that ends in action 7.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.TogglePrivateModeRequest
import com.valsaro.core.base.BaseViewModel
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import analytics2.AnalyticsTracker
import prefs.SharedPrefsStore
import java.util.ArrayList
import javax.inject.Inject

/**
 * restoreFromBundle takes the selected group's id and name, and updateGroupMembers the owner
 * fields, so it must run before the remove, leave or toggle calls; until then groupMemberId and
 * ownerUserId are empty strings.
 */
class FamilyGroupViewModel @Inject constructor(
        private val app: Application,
        thingRepository: ThingRepository,
        private val userRepository: UserRepository,
        private val coreThingRepository: FamilyGroupRepository,
        private val sharedPreferenceManager: SharedPrefsStore
) : BaseViewModel(app, userRepository) {

    /**
     * This count is restored from the bundle; exactly 1 marks a remove or leave as leaving the
     * last group.
     */
    private var groupCount = 0
    private var isOwner = false
    private var groupMemberId = ""
    /**
     * updateGroupMembers fills this with the userId of the member matching the signed-in user,
     * whatever that member's role. removeMemberFromGroup sends it along with groupMemberId.
     */
    private var ownerUserId = ""
    private val groupName = ObservableField("Group Name")
    private val ownerFirstName = ObservableField("")
    private val selectedThingId = ObservableField("")
    private val selectedThingType = ObservableField("")
    /**
     * Defaults to true, so without a restored value, removing the final group ends in action 1
     * rather than a logout.
     */
    private var kidsWatchAvailable = true
    private val privateMode = ObservableBoolean(false)
    /** The group settings' private-mode block: hidden while this phone has no thing in the group to hide. */
    private val adminSettingsHidden = ObservableBoolean(true)
    private val groupMembers = MutableLiveData<List<GroupMember>>()

    private val syncUpEnabled = ObservableBoolean(false)

    /**
     * The token check is read once at construction, so syncUpEnabled does not follow later token
     * changes.
     */
    init {
        syncUpEnabled.set(userRepository.hasTokenPair())
    }

    private fun handleRemoveResult() {
        // With groupCount 1 the removed group was the last one, so this phone's location thing is
        // cleaned up too; otherwise the screen only gets action 1. A count of 0 also takes the
        // else branch.
        if (hasSingleGroup()) {
            deletePhoneLocationThing()
        } else {
            loading.set(false)
            actionEvent.postValue(1)
        }
    }

    private fun onMemberRemoved() {
        // loading stays true here; handleRemoveResult or the phone-location flow clears it.
        sharedPreferenceManager.removeGroup(groupMemberId)
        handleRemoveResult()
    }

    private fun onMemberRemoveError(error: Throwable) {
        loading.set(false)
        mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
        timber.log.Timber.e(error)
    }

    private fun deletePhoneLocationThing() {
        loading.set(true)
        // This phone's thing, the stored one (another member's shared phone may come first).
        val phoneLocationItems = coreThingRepository.items
                .filter { it.thingType == "PHONE_LOCATION" &&
                        it.thingId == sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID", "") }
        // When no matching thing exists, the deletion is treated as done, so the stored keys are
        // still cleared and the flow continues.
        if (phoneLocationItems.isNotEmpty()) {
            val disposable = coreThingRepository
                    .deletePhoneLocation(phoneLocationItems[0].thingId)
                    .subscribe(
                            { onPhoneLocationDeleted() },
                            { error -> onPhoneLocationDeleteError(error) }
                    )

            disposable.addDisposable()
        } else {
            onPhoneLocationDeleted()
        }
    }

    private fun onPhoneLocationDeleted() {
        sharedPreferenceManager.removeKey("MY_PHONE_LOCATION_THING_ID")
        sharedPreferenceManager.removeKey("SELECTED_GROUP")
        loading.set(false)
        // After the last-group cleanup: an available kids watch gives action 1. Otherwise, a token
        // pair leads to logout (action 7 on success), and without one the screen gets action 3.
        if (isKidsWatchAvailable()) {
            actionEvent.postValue(1)
        } else {
            if (userRepository.hasTokenPair()) {
                startLogout()
            } else {
                actionEvent.postValue(3)
            }
        }
    }

    private fun onPhoneLocationDeleteError(error: Throwable) {
        loading.set(false)
        mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
        error.printStackTrace()
    }

    private fun onGroupListLoaded(groupDetailResponse: List<GroupMember>) {
        groupMembers.setValue(groupDetailResponse as ArrayList<GroupMember>)
        // The members must be stored first, because updateGroupMembers reads groupMembers.value.
        updateGroupMembers()
        loading.set(false)
    }

    private fun onGroupListError(error: Throwable) {
        loading.set(false)
        timber.log.Timber.d("Failed fetching group list " + error.message)
        mutableErrorMessage.value = app.getString(R.string.general_error_message_new)
    }

    private fun isKidsWatchAvailable(): Boolean {
        return kidsWatchAvailable
    }

    private fun hasSingleGroup(): Boolean {
        return groupCount == 1
    }

    private fun onGroupLeft() {
        // Unlike onMemberRemoved, this clears loading first. deletePhoneLocationThing may set it
        // true again in the final-group case.
        loading.set(false)
        sharedPreferenceManager.removeGroup(groupMemberId)
        handleRemoveResult()
    }

    private fun onGroupLeftError(error: Throwable) {
        loading.set(false)
        mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
        timber.log.Timber.e(error)
    }

    private fun logout() {
        val disposable = userRepository.logoutAndClearLogin()
                .subscribe({ onLogoutSuccess() }, { error -> onLogoutError(error) })
        disposables.add(disposable)
    }

    private fun onLogoutSuccess() {
        loading.set(false)
        actionEvent.postValue(7)
    }

    private fun onLogoutError(error: Throwable) {
        loading.set(false)
        mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
    }

    private fun startLogout() {
        loading.set(true)
        logout()

        // The analytics event is sent right after the logout request is subscribed, not after it
        // completes.
        AnalyticsTracker.trackEvent("syncup-kids-settings-logout-selected")
    }

    private fun onPrivateModeToggled() {
        loading.set(false)
        dismissEvent.postValue(6)
    }

    private fun onPrivateModeToggleError(privateMode: Boolean, error: Throwable) {
        // The switch is set to the opposite of the requested value, so it falls back when the call
        // fails; for example, a failed request for true leaves privateMode false.
        setPrivateMode(!privateMode)
        loading.set(false)
        mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
        timber.log.Timber.e(error)
    }

    private fun updateGroupCount(newGroupCount: Int?) {
        // A null means there was no saved state, and the current value is kept. Bundle.getInt
        // returns 0 for a missing key, so a bundle without GROUP_COUNT sets 0, not null.
        if (newGroupCount != null) {
            groupCount = newGroupCount
        }
    }

    private fun updateGroupMembers() {
        // Every member is checked against both rules. A member with role OWNER sets
        // ownerFirstName, and when several do, the last one wins. The member whose userId equals
        // the signed-in user's sets isOwner and ownerUserId; if none matches, the earlier values
        // stay.
        groupMembers.value?.map {
            if (it.role == Role.OWNER) {
                ownerFirstName.set(it.firstName)
                val ownerFullName = "${it.firstName} ${it.lastName}"
            }
            if (it.userId == userRepository.getUser()?.userProfile?.userId) {
                isOwner = it.role == Role.OWNER
                ownerUserId = it.userId.toString()
            }
        }
    }

    private fun updateKidsWatchAvailable(kidsWatch: Boolean?) {
        if (kidsWatch != null) {
            kidsWatchAvailable = kidsWatch
        }
    }

    private fun setPrivateMode(privateMode: Boolean) {
        this.privateMode.set(privateMode)
    }

    private fun setSelectedThingId(thingId: String) {
        selectedThingId.set(thingId)
    }

    private fun setSelectedThingType(thingType: String) {
        selectedThingType.set(thingType)
    }

    fun removeCurrentMember() {
        loading.set(true)
        // On success, onMemberRemoved drops the group from preferences and handleRemoveResult
        // picks the next step.
        val disposable = coreThingRepository
                .deleteGroup(groupMemberId)
                .subscribe(
                        { onMemberRemoved() },
                        { error -> onMemberRemoveError(error) }
                )
        disposable.addDisposable()
    }

    fun getOwnerFirstName(): ObservableField<String> {
        return ownerFirstName
    }

    fun loadGroupList(groupId: String) {
        loading.set(true)
        // The groupId argument is used as given, separately from groupMemberId; success refreshes
        // the owner fields through onGroupListLoaded.
        val disposable = coreThingRepository.fetchGroupMembers(groupId)
                .subscribe(
                        { groupDetailResponse ->
                            onGroupListLoaded(groupDetailResponse)
                        },
                        { error -> onGroupListError(error) }
                )
        disposable.addDisposable()
    }

    fun getGroupCount(): Int {
        return groupCount
    }

    fun getGroupMemberId(): String {
        return groupMemberId
    }

    fun getGroupMembers(): MutableLiveData<List<GroupMember>> {
        return groupMembers
    }

    fun getGroupName(): ObservableField<String> {
        return groupName
    }

    fun getPrivateMode(): ObservableBoolean {
        return privateMode
    }

    fun getIsOwner(): Boolean {
        return isOwner
    }

    fun getAdminSettingsHidden(): ObservableBoolean = adminSettingsHidden

    fun getSyncUpEnabled(): ObservableBoolean {
        return syncUpEnabled
    }

    fun getKidsWatchAvailable(): Boolean {
        return kidsWatchAvailable
    }

    fun removeMemberFromGroup() {
        loading.set(true)
        // Success goes through onGroupLeft, which applies the same last-group check as
        // removeCurrentMember.
        val disposable = coreThingRepository
                .deleteGroupMember(groupMemberId, ownerUserId)
                .subscribe(
                        { onGroupLeft() },
                        { error -> onGroupLeftError(error) })
        disposable.addDisposable()
    }

    fun restoreFromBundle(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // The group is the one the home screen has selected.
        sharedPreferenceManager.getSelectedGroup()?.let { groupMemberId = it.id; groupName.set(it.name) }
        savedInstanceState?.getParcelableArrayList<GroupMember>("GROUP_DETAIL")?.let {
            groupMembers.value = it
            updateGroupMembers()
        }
        // Bundle.getBoolean returns false for a missing key, so a bundle without
        // IS_KIDS_WATCH_AVAILABLE turns the default true into false.
        updateKidsWatchAvailable(savedInstanceState?.getBoolean("IS_KIDS_WATCH_AVAILABLE"))
        updateGroupCount(savedInstanceState?.getInt("GROUP_COUNT"))
        savedInstanceState?.getString("SELECTED_THING_ID")?.let { setSelectedThingId(it) }
        savedInstanceState?.getString("SELECTED_THING_TYPE")?.let { setSelectedThingType(it) }
        // Private-mode settings stay hidden unless a selected thing id was restored; for example,
        // no SELECTED_THING_ID gives hidden true.
        adminSettingsHidden.set(selectedThingId.get().isNullOrEmpty())
        // A missing SELECTED_THING_PRIVATE_MODE key reads as false, which turns private mode off.
        savedInstanceState?.let { setPrivateMode(it.getBoolean("SELECTED_THING_PRIVATE_MODE")) }
    }

    fun togglePrivateMode(privateMode: Boolean) {
        loading.set(true)
        val toggleRequest = TogglePrivateModeRequest(privateMode)
        // A missing type or id is sent as an empty string rather than stopping the request.
        val typeVal = selectedThingType.get() ?: ""
        val idVal = selectedThingId.get() ?: ""
        val disposable = coreThingRepository
                .togglePrivateMode(groupMemberId, typeVal, idVal, toggleRequest)
                .subscribe(
                        {
                            // The privateMode field is not set here; it keeps whatever value the
                            // screen set before the request.
                            onPrivateModeToggled()
                        },
                        { error ->
                            onPrivateModeToggleError(privateMode, error)
                        }
                )
        disposable.addDisposable()
    }

    companion object
}
