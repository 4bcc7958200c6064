package com.valsaro.core.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.UserNotification
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.AllItems
import com.valsaro.core.model.GlobalNotification
import com.valsaro.core.model.NotificationType
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.KidsWatchHelper
import javax.inject.Inject
import app.dashboard.NotificationMapper
import app.di4.FamilyGroupRepository
import app.di4.UserRepository

/**
 * ViewModel for the notifications list.
 *
 * Responsibilities:
 * - Holds all loaded GlobalNotifications in memory across paging calls.
 * - Manages the selection state (selectedIds) used to filter notifications.
 * - Marks loaded unread notifications as read via the user repository.
 * - Exposes filter and empty-state helpers.
 * - loadGroups() flow:
 *     1. Calls coreThingRepository.fetchGroups()
 *     2. Exposes results via groupsLiveData.
 * - loadNotifications() flow:
 *     1. fetchNotifications(...) to get a UserNotification page from UserRepository
 *     2. maps it via NotificationMapper to List<GlobalNotification>
 *     3. enriches that page with sender info and appends it to the in-memory cache `notifications`
 *     4. Posts dismissEvent 1 on success (the screen redraws its list), or 2 on error or when there is no
 *        continuation token (the list shows its end).
 * - enrichWithSenderInfo() flow:
 *     1. For group notifications, match targetUserId against GroupMember.userId to populate
 *        kidName (member name) and kidProfileImageUrl (member avatar).
 *     2. For all other types, match thingId against Item.thingId to get thingName and avatarUrl.
 *     3. Results are returned as enriched copies in a List<GlobalNotification>.
 */
class NotificationViewModel @Inject constructor(
    application: Application,
    val kidsThingRepository: ThingRepository,
    private val userRepository: UserRepository,
    val coreThingRepository: FamilyGroupRepository
) :
    BaseViewModel(application, userRepository) {

    /**
     * enrichWithSenderInfo reads no instance state: the repositories come in as parameters, so any
     * caller holding them can use it without a view model.
     */
    companion object {

        // Shared across all instances — holds the loaded groups.
        val groupsLiveData: MutableLiveData<List<Group>> = MutableLiveData(emptyList())

        /**
         * Adds enriched sender info (kid name + profile image) to the given notifications.
         * - For group notifications, looks up the GroupMember by userId.
         * - For all other notifications, looks up the Item by thingId.
         * - Items are sourced from:
         *   - groupMembers (GroupMember)
         *   - [AllItems.Item] (via coreThingRepository.items)
         */
        fun enrichWithSenderInfo(
            notifications: List<GlobalNotification>,
            coreThingRepository: FamilyGroupRepository,
            kidsThingRepository: ThingRepository
        ): List<GlobalNotification> = buildList(notifications.size) {
            // The output keeps the input's order and size, one copy per note. A non-group note
            // with no matching Item still gets added, with null kidName and kidProfileImageUrl.
            notifications.forEach { note ->
                val updatedBase: GlobalNotification = if (NotificationType.isPhoneLocationType(note.type)) {

                    // Use userId match (not groupId match)
                    val owner: GroupMember? =
                        coreThingRepository.groupMembers.firstOrNull { gm ->
                            gm.userId == note.targetUserId
                        }

                    val ownerName = owner?.name

                    // copy() builds new instances, so the notes in the caller's list are not
                    // changed.
                    note.copy(
                        kidName = ownerName,
                        kidProfileImageUrl = owner?.avatar
                    )
                } else {
                    // Other notifications match an Item by thingId
                    val matchingItem: AllItems.Item? =
                        coreThingRepository.items.firstOrNull { it.thingId == note.thingId }

                    note.copy(
                        kidName = matchingItem?.thingName,
                        kidProfileImageUrl = matchingItem?.avatarUrl
                    )
                }

                add(updatedBase)
            }
        }
    }

    // UI-triggering state for paging and empty state
    val notifications = ArrayList<GlobalNotification>()
    /**
     * Both loadGroups and loadNotifications set this flag, and whichever callback runs first
     * clears it. It is one flag for both requests.
     */
    private var isLoading = false
    private var nextCursor: String? = null

    val loadingObservable = ObservableBoolean(false)
    /** Set by the notifications screen when no notification is left to show. */
    val emptyObservable = ObservableBoolean(false)

    /**
     * Builds a label from the names of the selected watches and groups:
     *   - For groups: group.name
     *   - For watches: watch.displayName
     * Returns null if nothing is selected.
     */
    fun getSelectedNamesLabel(): String? {
        // selectedIds holds watch ids and group ids together, so both lists are matched against
        // the same ids.
        val selectedWatchNames = kidsThingRepository.kidsList
            .filter { selectedIds.contains(it.id) }
            .mapNotNull { it.name }

        // orEmpty() covers a null value in groupsLiveData as well as no matches.
        val selectedGroupNames = groupsLiveData.value
            ?.filter { selectedIds.contains(it.id) }
            ?.mapNotNull { it.name }
            .orEmpty()

        // Watch names come first, then group names. If neither matches a selected id, the result
        // is null.
        val combined = selectedWatchNames + selectedGroupNames
        return if (combined.isEmpty()) {
            null
        } else {
            KidsWatchHelper.getNoNotificationsMessage(
                context.applicationContext,
                combined
            )
        }
    }

    /** The application, used for resources and as a context. */
    private val context = application

    /** Currently selected thing and group IDs. Empty = show all  */
    var selectedIds: List<String> = emptyList()

    fun isLoading(): Boolean = isLoading
    /**
     * Paging state is kept in userRepository.continuationToken, not in this view model.
     */
    fun isCursorEmpty(): Boolean = userRepository.continuationToken.isEmpty()

    /**  loadGroups loads groups data and exposes through groupsLiveData */
    fun loadGroups() {
        this.isLoading = true
        disposables.add(
            coreThingRepository.fetchGroups().subscribe(
                { groups -> onGroupsLoaded(groups) },
                { error -> onGroupsError(error) }
            )
        )
    }

    /**
     * onGroupsLoaded handles the success response from fetchGroups().
     * Makes the first group selected by default
     * exposes groups through groupsLiveData
     */
    private fun onGroupsLoaded(groups: List<Group>) {
        this.isLoading = false
        if (groups.isNotEmpty()) {
            // This marks the Group object itself as selected, and only the first one. For an empty
            // list nothing is posted, so the earlier group list stays.
            groups[0].apply { isSelected = true }
            // hop back to main so UI can observe
            groupsLiveData.postValue(groups)
        }
    }

    private fun onGroupsError(error: Throwable) {
        this.isLoading = false
        mutableErrorMessage.postValue(context.getString(R.string.general_error_message_new))
    }

    /**
     * Maps the raw UserNotification page to GlobalNotifications via NotificationMapper.
     */
    private fun enrichNotifications(userNotification: UserNotification) =
        NotificationMapper().mapNotifications(userNotification.notifications, context)

    /** marks all loaded unread notifications as read */
    fun markVisibleAsRead() {
        // "== false" keeps only entries whose read flag is explicitly false.
        val unread = notifications
            .filter { it.isRead == false }

        val ids: List<String> = unread.map { it.id }
        // Sends no request when nothing is unread.
        if (ids.isEmpty()) return

        // Not tied to disposables: the screen marks as it stops, and leaving the tab clears this
        // view model while the request is in flight.
        userRepository.markNotificationsRead(ids)
            .subscribe(
                { onNotificationsMarkedRead(ids) },
                { error -> onMarkReadError(error) }
            )
    }

    /**
     * onNotificationsMarkedRead logs the ids once markNotificationsRead() completes.
     */
    private fun onNotificationsMarkedRead(ids: List<String>) {
        Logger.instance.log("marked notifications as read: $ids")
    }

    /** call to mark notifications as read response has errors */
    private fun onMarkReadError(error: Throwable) {
        Logger.instance.e(error)
    }

    /**
     * loadNotifications loads the next page when a continuationToken exists,
     * otherwise posts dismissEvent 2.
     */
    fun loadNotifications() {
        // A page is requested only while the repository holds a non-empty token. An empty token
        // sets status 2 and sends no request.
        if (userRepository.continuationToken.isNotEmpty()) {
            this.isLoading = true

            // The token is read once here, so the request uses the same value that was just
            // checked.
            val token = userRepository.continuationToken
            disposables.add(
                userRepository.fetchNotifications(
                    context = context.applicationContext,
                    from = ScheduleDateTimeUtils.daysAgo(30),
                    continuationToken = token,
                    limit = 20,
                    pagination = true
                )
                    .flatMap { enrichNotifications(it) }
                    .subscribe(
                        { onNotificationsPageLoaded(it) },
                        { onNotificationsError(it) }
                    )
            )
        } else {
            dismissEvent.value = 2
        }
    }

    /**
     * onNotificationsPageLoaded handles a successfully loaded notification page
     * enriches notifications with the sender information
     * appends the enriched notifications, without duplicate ids, to the in-memory list
     * posts dismissEvent 1
     */
    private fun onNotificationsPageLoaded(page: List<GlobalNotification>) {
        // distinctBy only drops repeated ids inside this page, so page [a, b, a] adds [a, b]. Ids
        // already in notifications from earlier pages are not checked against it.
        notifications += enrichWithSenderInfo(
            notifications = page,
            coreThingRepository = coreThingRepository,
            kidsThingRepository = kidsThingRepository
        ).distinctBy { it.id }
        dismissEvent.value = 1
        this.isLoading = false
    }

    /**
     * onNotificationsError() executes WHEN an error occurs during fetchNotifications().
     * logs the error, clears the cursor and posts dismissEvent 2
     */
    private fun onNotificationsError(error: Throwable) {
        Logger.instance.e(error)
        nextCursor = null
        dismissEvent.value = 2
        this.isLoading = false
    }

    fun isCursorEmpty(notifications: List<GlobalNotification>): Boolean {
        return userRepository.continuationToken.isEmpty()
    }

    fun countMatchingWatches(): Int {
        // wearables
        val listA = kidsThingRepository.kidsList
        // items
        val listB = coreThingRepository.items
        return listA.intersect(listB).size
    }

    /**
     * returns the notifications matching the current selections (all when nothing is selected),
     * without VIDEO_CALL_STATUS and UNKNOWN notifications
     */
    fun filterNotifications(notifications: List<GlobalNotification>): List<GlobalNotification> {

        // A notification stays when its thingId or its groupId is selected. An empty selection
        // keeps all of them.
        var filtered = if (selectedIds.isNotEmpty()) {
            notifications.filter { selectedIds.contains(it.thingId) || selectedIds.contains(it.groupId) }
        } else {
            notifications
        }

        // These types are removed even when nothing is selected. For example, [ALERT, UNKNOWN]
        // with no selection gives [ALERT].
        filtered = filtered.filter {
            it.type != NotificationType.VIDEO_CALL_STATUS &&
                    it.type != NotificationType.UNKNOWN
        }

        return filtered
    }
}
