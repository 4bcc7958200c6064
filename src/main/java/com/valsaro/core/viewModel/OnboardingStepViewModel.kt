/*
 * Decides which onboarding step to show and publishes it as an integer on navigationStep.
 * parseIntent must run first: it copies the entry point and a set of boolean flow flags from the
 * launching Intent into fields, each defaulting to false when absent. computeNextStep then picks
 * one step by a fixed priority over those flags, while onResume recomputes only from the entry
 * point and pair-watch mode, and only when a user is stored. The remaining methods pass onboarding
 * results straight to UserRepository.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.content.Intent
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.di4.UserRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class OnboardingStepViewModel @Inject constructor(
        app: Application,
        private val userRepository: UserRepository,
        private val thingRepository: ThingRepository
) : AndroidViewModel(app){

    val navigationStep = MutableLiveData<Int>()
    /**
     * Other classes can read these two but only this class writes them, in parseIntent.
     */
    var isPairWatchMode = false
        private set
    /**
     * Starts true, but parseIntent replaces it with the Intent extra, which is false when the
     * extra is missing.
     */
    var manageExistingKids = true
        private set
    private var newUser = false
    private var selectPath = false
    private var deviceIdMismatch = false
    private var msisdnsMismatch = false
    private var invitationRemoved = false
    private var infoMismatch = false
    private var termsCoppa = false
    private var pushPermissionNeeded = false
    private var addChildFragment = false
    private var childHasNoGroup = false
    private var noPhoneLocationTerms = false
    private var groupsJoinedLimitReached = false


    /**
     * Set from the ENTER_FROM extra; after parseIntent sees that extra, at most one of the two is
     * true.
     */
    val isKidListEntry = ObservableBoolean(false)
    val isAddKidEntry = ObservableBoolean(false)

    /**
     * Does nothing when no user is stored, so the last step value stays in place. Kid-list entry
     * wins over pair-watch mode, and with neither it posts 3; unlike computeNextStep it ignores
     * the flow flags.
     */
    private fun updateNavigationStep() {
        if (userRepository.hasUser()) {
            when {

                isKidListEntry.get() -> {
                    navigationStep.value = 1
                }
                isPairWatchMode -> {
                    navigationStep.value = 4
                }
                else -> {
                    navigationStep.value = 3
                }
            }
        }
    }

    /**
     * Whether a user is signed in (the sign-in's token pair is held).
     */
    fun hasUserSession() : Boolean {
        return userRepository.hasTokenPair()
    }

    fun onResume() = updateNavigationStep()

    /**
     * A missing ENTER_FROM leaves both entry flags as they were, while every boolean flag is
     * overwritten, false when its extra is absent. For example, ENTER_FROM set to "ADD_KID" makes
     * isAddKidEntry true and isKidListEntry false.
     */
    fun parseIntent(intent: Intent) {
        val enterFrom = intent.getStringExtra("ENTER_FROM")
        enterFrom?.run {
            isKidListEntry.set("KID_LIST" == this)
            isAddKidEntry.set("ADD_KID" == this)
        }
        manageExistingKids = intent.getBooleanExtra(ONBOARDING_CHILD_FLOW, false)
        isPairWatchMode = intent.getBooleanExtra(ONBOARDING_PAIR_WATCH_MODE, false)
        newUser = intent.getBooleanExtra(FLOW_NEW_USER,false)
        selectPath = intent.getBooleanExtra(FLOW_SELECT_PATH,false)
        deviceIdMismatch = intent.getBooleanExtra(FLOW_DEVICE_ID_MISMATCH,false)
        msisdnsMismatch = intent.getBooleanExtra(FLOW_MSISDNS_MISMATCH,false)
        invitationRemoved = intent.getBooleanExtra(FLOW_INVITATION_REMOVED,false)
        groupsJoinedLimitReached = intent.getBooleanExtra(FLOW_GROUPS_JOINED_LIMIT_REACHED,false)
        infoMismatch = intent.getBooleanExtra(FLOW_INFO_MISMATCH,false)
        termsCoppa = intent.getBooleanExtra(FLOW_TERMS_COPPA,false)
        pushPermissionNeeded = intent.getBooleanExtra(FLOW_PUSH_NOTIFICATION_PERMISSION,false)
        addChildFragment = intent.getBooleanExtra(ADD_CHILD_FRAGMENT,false)
        childHasNoGroup = intent.getBooleanExtra(CHILD_HAS_NO_GROUP,false)
        noPhoneLocationTerms = intent.getBooleanExtra(NO_PHONE_LOCATION_TERMS,false)
    }

    /**
     * The first matching branch wins, so branch order is the priority: an Intent with both
     * FLOW_NEW_USER and FLOW_TERMS_COPPA true yields 555, and the COPPA branch is never reached.
     * The five mismatch and limit flags share step 888. With no flow flags set it falls through to
     * the entry checks, then 666 for a non-empty kids list, else 1.
     */
    fun computeNextStep(){
        when {
            childHasNoGroup -> {
                navigationStep.value = 444
            }
            newUser -> {
                navigationStep.value = 555
            }
            termsCoppa -> {
                navigationStep.value = 999
            }
            pushPermissionNeeded ->{
                navigationStep.value = 110
            }
            deviceIdMismatch || msisdnsMismatch || invitationRemoved || infoMismatch || groupsJoinedLimitReached ->{
                navigationStep.value = 888
            }
            selectPath ->{
                navigationStep.value = 777
            }
            noPhoneLocationTerms -> {
                navigationStep.value = 111
            }
            isPairWatchMode ->{
                navigationStep.value = 4
            }
            isKidListEntry.get() -> {
                navigationStep.value = 1
            }
            addChildFragment -> {
                navigationStep.value = 1
            }
            isAddKidEntry.get() -> {
                navigationStep.value = 2
            }
            // isKidListEntry is false by this point, because the earlier branch already matched
            // when it was true, so only the kids list decides here.
            !thingRepository.kidsList.isEmpty() && !isKidListEntry.get() -> {
                navigationStep.value = 666
            }
            else -> {
                navigationStep.value = 1
            }
        }
    }

    /**
     * Intent extra keys read by parseIntent; senders must use these exact strings, since a
     * mismatch reads as false.
     */
    companion object {
        const val ONBOARDING_CHILD_FLOW = "MANAGE_EXISTING_KIDS_ONBOARDING_NAVIGATION"
        const val ONBOARDING_PAIR_WATCH_MODE = "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED"
        const val FLOW_NEW_USER = "ONBOARD_FLOW_NEW_USER"
        const val FLOW_SELECT_PATH = "ONBOARD_FLOW_SELECT_PATH"
        const val FLOW_DEVICE_ID_MISMATCH = "ONBOARD_FLOW_DEVICE_ID_MISMATCH"
        const val FLOW_MSISDNS_MISMATCH = "ONBOARD_FLOW_MSISDNS_MISMATCH"
        const val FLOW_INVITATION_REMOVED = "ONBOARD_FLOW_INVITATION_REMOVED"
        const val FLOW_INFO_MISMATCH = "ONBOARD_FLOW_INFO_MISMATCH"
        const val FLOW_TERMS_COPPA = "ONBOARD_FLOW_TERMS_COPPA"
        const val FLOW_PUSH_NOTIFICATION_PERMISSION = "ONBOARD_FLOW_PUSH_NOTIFICATION_PERMISSION"
        const val ADD_CHILD_FRAGMENT = "ADD_CHILD_FRAGMENT"
        const val CHILD_HAS_NO_GROUP = "ONBOARD_FLOW_CHILD_HAS_NO_GROUP"
        const val FLOW_GROUPS_JOINED_LIMIT_REACHED = "ONBOARD_FLOW_GROUPS_JOINED_LIMIT_REACHED"
        const val NO_PHONE_LOCATION_TERMS = "ONBOARD_FLOW_HAS_NO_PHONE_LOCATION_TERMS_ACCEPTED"
    }

    /**
     * Only stores the analytics opt-in through the repository; nothing else is recorded here.
     */
    fun setOnboardingCompleted(enableTracking : Boolean) {
        userRepository.setAnalyticsEnabled(enableTracking)
    }

    /**
     * Stores the id as the repository's notification thing id.
     */
    fun saveKidId(value: String) {
        userRepository.setNotificationThingId(value)
    }

    /**
     * Stores the name as the repository's notification type name.
     */
    fun saveKidName(value: String) {
        userRepository.setNotificationTypeName(value)
    }

}
