/*
 * Loads and holds the invite choices for the group passed in through the arguments, and turns
 * button presses into navigation codes. readArguments sets the group, the entry source and the
 * first-time flag. queueGroupsToLoad then fetches member lists one group at a time from a queue
 * and finishes with loadInvites, while loadMembers fetches only the selected group and then calls
 * loadInvites. loadInvites builds invitesByGroup from the fetched contacts, the kids list and the
 * cached member map. isLoading is shared by all these steps, and results go out on actionEvent or
 * dismissEvent.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.GroupInvite
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject
import km.BuildConfigProvider
import app.dashboard.GroupInviteMapper
import app.di4.FamilyGroupRepository
import app.di4.KidsContactRepository
import app.di4.UserRepository

class GroupInviteViewModel @Inject constructor(
    app: Application,
    private val coreThingRepository: FamilyGroupRepository,
    private val thingRepository: ThingRepository,
    private val contactRepository: KidsContactRepository,
    userRepository: UserRepository,
    private val buildConfigProvider: BuildConfigProvider
) :BaseViewModel(app, userRepository) {

    /**
     * Kept only to look up error strings.
     */
    private val appContext: Application = app

    var selectedInvite: GroupInvite? = null
        private set

    var selectedGroup: Group? = null
        private set

    private var enteredFromAddGroup: Boolean = false
    private var firstTime: Boolean = false
    private var memberCount: Int = 0

    /**
     * Filled by GroupInviteMapper, cleared before each reload, and handed out as the same instance
     * by getInvitesByGroup.
     */
    private val invitesByGroup = java.util.HashMap<String, GroupInvite>()
    val isLoading = ObservableBoolean(false)
    /**
     * The ids are nullable because selectedGroup?.id may be queued; loadNextGroup skips null
     * entries.
     */
    private val pendingGroupIds: Queue<String?> = LinkedList()

    fun isFirstTime(): Boolean {
        return firstTime
    }

    fun getBuildInfo(): String {
        return buildConfigProvider.getBuildInfo()
    }

    /**
     * loadInvites subscribes only when selectedGroup has an id, so the !! below relies on that
     * check.
     */
    private fun onInvitesLoaded(admins: List<Contact>) {
        val kids = thingRepository.kidsList
        invitesByGroup.clear()
        val mapper = GroupInviteMapper()
        invitesByGroup.putAll(
            mapper.buildInvites(
                admins,
                kids,
                coreThingRepository.getMembersByGroupId(),
                selectedGroup!!.id
            )
        )
        isLoading.set(false)
        // Sends ACTION_INVITES_LOADED (0) on dismissEvent, not on actionEvent.
        dismissEvent.value = ACTION_INVITES_LOADED
    }

    /**
     * Unlike a members error, this path sets no error message; it only clears the loading flag.
     */
    private fun onInvitesError(e: Throwable) {
        Logger.error(e)
        isLoading.set(false)
    }

    private fun onMembersLoaded(members: List<GroupMember>) {
        // The count comes from the fetched list, and then the invites are rebuilt.
        memberCount = members.size
        invitesByGroup.clear()
        loadInvites()
    }

    private fun onMembersError(e: Throwable) {
        Logger.error(e)
        isLoading.set(false)
        mutableErrorMessage.value = appContext.getString(R.string.general_error_message_new)
    }

    // --- PRIVATE LOADING LOGIC ---

    private fun updateMemberCount() {
        // memberCount changes only when the cache has an entry for this group; if that entry's
        // value is null, the count becomes 0.
        val group = selectedGroup ?: return
        val groupId = group.id
        if (coreThingRepository.getMembersByGroupId().containsKey(groupId)) {
            memberCount = coreThingRepository.getMembersByGroupId()[groupId]?.size ?: 0
        }
    }

    private fun loadNextGroup() {
        isLoading.set(true)
        // An empty queue ends the chain and moves on to loadInvites, which sets isLoading again if
        // a group id exists.
        if (pendingGroupIds.isEmpty()) {
            isLoading.set(false)
            loadInvites()
            return
        }

        // A null id in the queue is skipped
        val groupId = pendingGroupIds.poll() ?: run {
            loadNextGroup()
            return
        }

        // The next group is fetched only from onGroupLoaded, so requests run one after another.
        // Example: a queue of [A, null, B] fetches A, skips null, fetches B, then loads invites.
        val disposable = coreThingRepository.fetchGroupMembers(groupId)
            .subscribe(
                { onGroupLoaded(it) },
                { onGroupError(it) }
            )
        disposable?.addDisposable()
    }

    /**
     * The fetched list is not read here; this callback only moves the queue forward.
     */
    private fun onGroupLoaded(groups: List<GroupMember?>?) {
        loadNextGroup()
    }

    /**
     * An error stops the chain, leaves the remaining ids queued and never reaches loadInvites.
     */
    private fun onGroupError(e: Throwable) {
        isLoading.set(false)
        mutableErrorMessage.value = appContext.getString(R.string.general_error_message_new)
    }

    private fun loadInvites() {
        if (selectedGroup?.id == null) return

        isLoading.set(true)

        val disposable = contactRepository.fetchContacts()
            .subscribe(
                { onInvitesLoaded(it) },
                { onInvitesError(it) }
            )
        disposable?.addDisposable()
    }

    /**
     * Returns the live map, which later loads clear and refill.
     */
    fun getInvitesByGroup(): HashMap<String, GroupInvite> {
        return invitesByGroup
    }

    fun loadMembers() {
        if (selectedGroup?.id == null) return

        isLoading.set(true)

        // The !! is covered by the id check at the top of this method.
        val disposable = coreThingRepository.fetchGroupMembers(selectedGroup?.id!!)
            .subscribe(
                { onMembersLoaded(it) },
                { onMembersError(it) }
            )
        disposable?.addDisposable()
    }

    fun readArguments(args: Bundle) {
        // On API 33 and above the typed getParcelable is used; older versions cast the untyped
        // result, which gives null if it is not a Group.
        val group = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("SELECTED_GROUP_OBJECT", Group::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable("SELECTED_GROUP_OBJECT") as? Group
        }

        // A missing group keeps the previous selection.
        if (group != null) {
            selectedGroup = group
        }

        enteredFromAddGroup =
            args.getString("ENTER_FROM") == "ADD_GROUP_FRAGMENT"
        // Bundle.getBoolean returns false when the key is absent.
        firstTime = args.getBoolean("IS_FIRST_TIME")
        // Runs after selectedGroup is set, so the count reflects the group just read.
        updateMemberCount()
    }

    // --- NAVIGATION ACTIONS ---

    fun onNextClicked() {
        if (isFirstTime()) {
            actionEvent.value = ACTION_NAVIGATE_ADD_MEMBER
        } else {
            actionEvent.value = ACTION_NAVIGATE_NEXT
        }
    }

    fun onSkipClicked() {
        actionEvent.value = ACTION_SHOW_SNACK
    }

    fun onContinueClicked() {
        actionEvent.value = ACTION_NAVIGATE_ADD_MEMBER
    }

    fun onInviteSelected(groupInvite: GroupInvite) {
        // A group with no cached list counts as 0 members.
        val currentMembers = getMembersByGroup()
        memberCount = currentMembers?.size ?: 0
        selectedInvite = groupInvite

        // The limit is 10: with 10 members ACTION_SHOW_MESSAGE goes on dismissEvent, and with 9
        // ACTION_UPDATE_MEMBER_COUNT goes on actionEvent.
        if (memberCount >= 10) {
            dismissEvent.value = ACTION_SHOW_MESSAGE
        } else {
            actionEvent.value = ACTION_UPDATE_MEMBER_COUNT
        }
    }

    fun refreshMemberCount() {
        val currentMembers = getMembersByGroup()
        memberCount = currentMembers?.size ?: 0

        // The count is still updated while loading, but no event is sent.
        if (isLoading.get()) {
            return
        }
        if (memberCount >= 10) {
            dismissEvent.value = ACTION_SHOW_MESSAGE
        } else {
            actionEvent.value = ACTION_NEUTRAL
        }
    }

    fun onInviteClicked(groupInvite: GroupInvite) {
        selectedInvite = groupInvite
        dismissEvent.value = ACTION_DISMISS_BOTTOM_SHEET
    }

    fun queueGroupsToLoad() {
        if (enteredFromAddGroup) {
            pendingGroupIds.add(selectedGroup?.id)
        }

        for (entry in coreThingRepository.getMembersByGroupId().entries) {
            // Only groups whose cached member list is null are queued.
            if (entry.value == null) {
                pendingGroupIds.add(entry.key)
            }
        }
        loadNextGroup()
    }

    fun getMembersByGroup(): List<GroupMember>? {
        val groupsMap = coreThingRepository.getMembersByGroupId()
        return groupsMap[selectedGroup?.id]
    }

    /**
     * The values overlap across the two streams (0 is both ACTION_NEUTRAL and
     * ACTION_INVITES_LOADED), so an observer must know which event it is reading.
     */
    companion object {
        const val ACTION_SHOW_SNACK = 4
        const val ACTION_SHOW_MESSAGE = 2
        const val ACTION_NEUTRAL = 0
        const val ACTION_NAVIGATE_ADD_MEMBER = 3
        const val ACTION_NAVIGATE_NEXT = 1
        const val ACTION_INVITES_LOADED = 0
        const val ACTION_DISMISS_BOTTOM_SHEET = 1
        const val ACTION_UPDATE_MEMBER_COUNT = 2
    }
}
