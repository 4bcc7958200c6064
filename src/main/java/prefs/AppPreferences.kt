/*
 * Maps app settings onto fixed string keys in an injected PreferenceStore: each named getter or
 * setter reads or writes one key, and the generic helpers take the key from the caller. No state
 * is held here beyond the store, and every call goes straight through, so a setter's value reaches
 * its paired getter only by sharing the same key literal. Missing keys get the store's default
 * unless a getter passes its own, as the version, highlights, language and flavor getters do.
 */
package prefs

import javax.inject.Inject

/**
 * Centralized app preferences with strongly-typed getters/setters.
 * Backed by a pluggable PreferenceStore.
 */
class AppPreferences @Inject constructor(
    private val store: PreferenceStore
) {
    // Boolean getters
    fun hasUserSeenChildTutorial() = store.getBoolean("HAS_USER_SEEN_CHILD_TUTORIAL")
    /**
     * Paired with setUserSeenQuickTour through the same literal; changing either literal leaves
     * values stored under the old key unread, and the getter falls back to the store default.
     */
    fun hasUserSeenQuickTour() = store.getBoolean("HAS_USER_SEEN_QUICK_TOUR")
    fun hasUserSeenSchoolModeTutorial() = store.getBoolean("HAS_USER_SEEN_SCHOOL_MODE_TUTORIAL")
    fun hasUserSeenStepsTutorial() = store.getBoolean("HAS_USER_SEEN_STEPS_TUTORIAL")
    fun hasUserSeenTaskTutorial() = store.getBoolean("HAS_USER_SEEN_TASK_TUTORIAL")
    fun hasUserSeenVirtualBoundaryTutorial() = store.getBoolean("HAS_USER_SEEN_VIRTUAL_BOUNDARY_TUTORIAL")
    /**
     * Written by setFromChildDashboard below; a key never written gives the store default, which
     * SharedPrefsStore makes false.
     */
    fun isFromChildDashboard() = store.getBoolean("IS_FROM_CHILD_DASHBOARD")
    // Boolean setters
    fun setFromChildDashboard(value: Boolean) {
        store.putBoolean("IS_FROM_CHILD_DASHBOARD", value)
    }
    /**
     * Reads the key written by setUserSelectedHybridMapView, whose name differs from this
     * getter's.
     */
    fun hasSelectedHybridMapView(): Boolean {
        return store.getBoolean("HAS_USER_SELECTED_HYBRID_MAP_VIEW")
    }

    // String getters/setters
    fun getAppVersionStored(): String = store.getString("APP_VERSION_STORED", "1.2.2")
    /**
     * Overwrites the value getAppVersionStored reads; until this runs, that getter returns its
     * built-in default string rather than an empty one.
     */
    fun setAppVersionStored(value: String) {
        store.putString("APP_VERSION_STORED", value)
    }

    // Generic helpers
    fun setBooleanFlag(key: String, value: Boolean) {
        // The key comes from the caller, so this can overwrite any named flag in this class;
        // setBooleanFlagByKey has the same effect.
        store.putBoolean(key, value)
    }
    /**
     * getStringValue reads the value back, returning an empty string when the key is absent.
     */
    fun setStringValue(key: String, value: String) {
        store.putString(key, value)
    }
    /**
     * Removes two keys and then asks the store to clear its group IDs; with SharedPrefsStore this
     * drops the group saved by saveSelectedGroup and the saved group list, while all other keys
     * stay.
     */
    fun clearLocationAndGroup() {
        store.removeKey("MY_PHONE_LOCATION_THING_ID")
        store.removeKey("SELECTED_GROUP")
        store.clearGroupIds()
    }

    /**
     * A key never written gives the store default (false with SharedPrefsStore), the same result
     * as a key stored as false.
     */
    fun getBooleanFlag(key: String): Boolean {
        return store.getBoolean(key)
    }

    /**
     * Written by setGroupSmsDoNotShowThisAgain further down.
     */
    fun hasGroupSmsDoNotShowThisAgain() = store.getBoolean("GROUP_SMS_DO_NOT_SHOW_THIS_AGAIN")

    fun setRunBefore(value: Boolean) {
        store.putBoolean("HAS_RUN_BEFORE", value)
    }

    fun setUserChild(value: Boolean) {
        store.putBoolean("IS_USER_CHILD", value)
    }

    /**
     * This key holds a String, so read it with getUserClickedHighlights or getStringValue;
     * SharedPreferences throws ClassCastException when getBoolean meets a string value.
     */
    fun setUserClickedHighlights(value: String) {
        store.putString("HAS_USER_CLICKED_HIGHLIGHTS", value)
    }

    fun setUserClickedNotification(value: Boolean) {
        store.putBoolean("HAS_USER_CLICKED_NOTIFICATION", value)
    }

    fun setUserClickedSchoolModeFirstTime(value: Boolean) {
        store.putBoolean("HAS_USER_CLICKED_SCHOOL_MODE_FIRST_TIME", value)
    }

    fun setUserDeniedLiveTrackingInfo(value: Boolean) {
        store.putBoolean("HAS_USER_DENIED_TO_SEE_LIVE_TRACKING_INFO", value)
    }

    fun setUserDeniedSilentModeInfo(value: Boolean) {
        store.putBoolean("HAS_USER_DENIED_TO_SEE_SILENT_MODE_INFO", value)
    }

    fun setUserLoggedOut(value: Boolean) {
        store.putBoolean("HAS_USER_LOGGED_OUT", value)
    }

    fun setUserSeenChildListTutorial(value: Boolean) {
        store.putBoolean("HAS_USER_SEEN_CHILD_LIST_TUTORIAL", value)
    }

    fun setUserSeenChildTutorial(value: Boolean) {
        store.putBoolean("HAS_USER_SEEN_CHILD_TUTORIAL", value)
    }

    fun setUserSeenHighlights(value: Boolean) {
        store.putBoolean("HAS_USER_SEEN_HIGHLIGHTS", value)
    }

    fun setUserSeenSchoolModeTutorial(value: Boolean) {
        store.putBoolean("HAS_USER_SEEN_SCHOOL_MODE_TUTORIAL", value)
    }

    fun setUserSeenStepsTutorial(value: Boolean) {
        store.putBoolean("HAS_USER_SEEN_STEPS_TUTORIAL", value)
    }

    fun setUserSeenTaskTutorial(value: Boolean) {
        store.putBoolean("HAS_USER_SEEN_TASK_TUTORIAL", value)
    }

    /**
     * Delegates to store.clear, which in SharedPrefsStore removes every key in the file, including
     * HIDE_DISCLAIMER, the language and the flavor, so their getters fall back to their defaults.
     */
    fun clearAll() {
        store.clear()
    }

    /** Kept across sign-out by the settings screen. */
    var hideDisclaimer: Boolean
        get() = store.getBoolean("HIDE_DISCLAIMER")
        set(value) = store.putBoolean("HIDE_DISCLAIMER", value)

    fun setUserSeenVirtualBoundaryTutorial(value: Boolean) {
        store.putBoolean("HAS_USER_SEEN_VIRTUAL_BOUNDARY_TUTORIAL", value)
    }

    fun setUserSetOrFetchedScheduledSchoolModes(value: Boolean) {
        store.putBoolean("HAS_USER_SET_OR_FETCHED_SCHEDULED_SCHOOL_MODES", value)
    }

    /**
     * Calls through the interface's default argument, so a missing key yields an empty string.
     */
    fun getStringValue(key: String): String {
        return store.getString(key)
    }

    fun setGroupSmsDoNotShowThisAgain(value: Boolean) {
        store.putBoolean("GROUP_SMS_DO_NOT_SHOW_THIS_AGAIN", value)
    }

    /**
     * Reads the flag written by setRunBefore; with SharedPrefsStore it is false until that setter
     * runs or after clearAll.
     */
    fun hasRunBefore(): Boolean {
        return store.getBoolean("HAS_RUN_BEFORE")
    }

    fun setNewUserInvitationRedemption(value: Boolean) {
        store.putBoolean("NEW_USER_INVITATION_REDEMPTION", value)
    }



    /**
     * Returns the fixed fallback string until setUserClickedHighlights has stored a value.
     */
    fun getUserClickedHighlights(): String {
        return store.getString("HAS_USER_CLICKED_HIGHLIGHTS", "USER_CLICKED_HIGHLIGHTS_FROM_START")
    }

    fun setNewUserInvitationRedemptionGroupId(value: String) {
        store.putString("NEW_USER_INVITATION_REDEMPTION_GROUP_ID", value)
    }

    fun hasUserClickedNotification(): Boolean {
        return store.getBoolean("HAS_USER_CLICKED_NOTIFICATION")
    }

    fun setNewUserInvitationRedemptionInviteId(value: String) {
        store.putString("NEW_USER_INVITATION_REDEMPTION_INVITE_ID", value)
    }

    fun hasUserClickedSchoolModeFirstTime(): Boolean {
        return store.getBoolean("HAS_USER_CLICKED_SCHOOL_MODE_FIRST_TIME")
    }


    fun hasNewUserInvitationRedemption(): Boolean {
        return store.getBoolean("NEW_USER_INVITATION_REDEMPTION")
    }

    fun setPromptGroupCreationKidsWatchUserOnly(value: Boolean) {
        store.putBoolean("PROMPT_GROUP_CREATION_KIDS_WATCH_USER_ONLY", value)
    }

    fun hasUserDeniedLiveTrackingInfo(): Boolean {
        return store.getBoolean("HAS_USER_DENIED_TO_SEE_LIVE_TRACKING_INFO")
    }

    fun setPromotionForKidsWatchUsers(value: Boolean) {
        store.putBoolean("PROMOTION_FOR_KIDS_WATCH_USERS", value)
    }


    fun hasUserDeniedSilentModeInfo(): Boolean {
        return store.getBoolean("HAS_USER_DENIED_TO_SEE_SILENT_MODE_INFO")
    }

    /**
     * Empty string until setNewUserInvitationRedemptionGroupId runs; the boolean read by
     * hasNewUserInvitationRedemption is a separate key that this ID's setter does not touch.
     */
    fun getNewUserInvitationRedemptionGroupId(): String {
        return store.getString("NEW_USER_INVITATION_REDEMPTION_GROUP_ID")
    }

    /**
     * Same effect as setBooleanFlag: both write a caller-chosen key through putBoolean.
     */
    fun setBooleanFlagByKey(key: String, value: Boolean) {
        store.putBoolean(key, value)
    }


    fun hasUserExpandTheDrawer(): Boolean {
        return store.getBoolean("HAS_USER_EXPAND_THE_DRAWER")
    }

    fun getNewUserInvitationRedemptionInviteId(): String {
        return store.getString("NEW_USER_INVITATION_REDEMPTION_INVITE_ID")
    }

    fun hasUserLoggedOut(): Boolean {
        return store.getBoolean("HAS_USER_LOGGED_OUT")
    }

    fun hasUserSeenChildListTutorial(): Boolean {
        return store.getBoolean("HAS_USER_SEEN_CHILD_LIST_TUTORIAL")
    }

    fun hasUserSetOrFetchedScheduledSchoolModes(): Boolean {
        return store.getBoolean("HAS_USER_SET_OR_FETCHED_SCHEDULED_SCHOOL_MODES")
    }


    /**
     * Unlike the other keys this literal contains a space and lower-case letters;
     * getSelectedLanguage must use exactly the same string.
     */
    fun setSelectedLanguage(language: String) {
        store.putString("selected language", language)
    }

    /**
     * Falls back to "en" when no language is stored, including after clearAll.
     */
    fun getSelectedLanguage(): String {
        return store.getString("selected language", "en")
    }


    fun isUserChild(): Boolean {
        return store.getBoolean("IS_USER_CHILD")
    }

    fun setUserClickedNotificationGroupId(value: String) {
        store.putString("USER_CLICKED_NOTIFICATION_GROUP_ID", value)
    }

    fun hasPromotionForKidsWatchUsers(): Boolean {
        return store.getBoolean("PROMOTION_FOR_KIDS_WATCH_USERS")
    }

    fun setUserClickedNotificationTargetUserId(value: String) {
        store.putString("USER_CLICKED_NOTIFICATION_TARGET_USER_ID", value)
    }

    fun hasPromptGroupCreationKidsWatchUserOnly(): Boolean {
        return store.getBoolean("PROMPT_GROUP_CREATION_KIDS_WATCH_USER_ONLY")
    }


    fun setHasInvitation(value: Boolean) {
        store.putBoolean("HAS_INVITATION", value)
    }


    fun setUserClickedNotificationThingId(value: String) {
        store.putString("USER_CLICKED_NOTIFICATION_THING_ID", value)
    }


    /**
     * Returns the stored boolean rather than checking whether the key exists, so a key stored as
     * false reads the same as a missing one; identical to getBooleanFlag.
     */
    fun isKeySet(key: String): Boolean {
        return store.getBoolean(key)
    }

    fun setUserClickedNotificationType(value: String) {
        store.putString("USER_CLICKED_NOTIFICATION_TYPE", value)
    }

    fun setUserExpandTheDrawer(value: Boolean) {
        store.putBoolean("HAS_USER_EXPAND_THE_DRAWER", value)
    }

    /**
     * Like the other USER_CLICKED_NOTIFICATION_ getters, returns an empty string until its setter
     * has run.
     */
    fun getUserClickedNotificationGroupId(): String {
        return store.getString("USER_CLICKED_NOTIFICATION_GROUP_ID")
    }

    fun setUserSeenQuickTour(value: Boolean) {
        store.putBoolean("HAS_USER_SEEN_QUICK_TOUR", value)
    }

    fun getUserClickedNotificationTargetUserId(): String {
        return store.getString("USER_CLICKED_NOTIFICATION_TARGET_USER_ID")
    }

    fun setUserSelectedFlavor(value: String) {
        store.putString("USER_SELECTED_FLAVOR", value)
    }

    /**
     * Defaults to "prod" when nothing is stored.
     */
    fun getUserSelectedFlavor(): String {
        return store.getString("USER_SELECTED_FLAVOR", "prod")
    }

    /**
     * Reads the flag written by setHasInvitation.
     */
    fun hasInvitation(): Boolean {
        return store.getBoolean("HAS_INVITATION")
    }

    fun getUserClickedNotificationThingId(): String {
        return store.getString("USER_CLICKED_NOTIFICATION_THING_ID")
    }

    fun setUserSelectedHybridMapView(value: Boolean) {
        store.putBoolean("HAS_USER_SELECTED_HYBRID_MAP_VIEW", value)
    }

    fun getUserClickedNotificationType(): String {
        return store.getString("USER_CLICKED_NOTIFICATION_TYPE")
    }
}
