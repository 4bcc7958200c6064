/*
 * Backs a settings screen by exposing observable fields and LiveData to a data binding layout, and
 * by turning row taps into integer navigation or dialog codes on single-shot events the view
 * observes. The user's name and avatar are filled only when loadAdminUser is called, while invite
 * state is pushed in from outside through updateInvites. Logout runs asynchronously: loggingOut
 * stays true until the repository call ends, then a dialog code is posted and, on success, a
 * navigation code with a logged-out flag. Demo builds replace logout and issue reporting with
 * dialog code 7.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.di4.ContactInviteRepository
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import logging.Logger
import analytics2.AnalyticsTracker
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.valsaro.core.model.ContactInvites
import com.valsaro.core.util.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject

class GlobalSettingsViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
    inviteRepository: ContactInviteRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val buildConfig: IBuildConfigProvider) : AndroidViewModel(app) {

    /**
     * Holds the logout subscription so onCleared can drop it if the view model is cleared before
     * the repository call finishes.
     */
    private val disposables = CompositeDisposable()
    val loggingOut = ObservableBoolean(false)
    val userName = ObservableField<String>()
    val avatarUrl = MutableLiveData<String>()
    /**
     * Single-shot dialog codes for the view; this class posts 1, 4, 5 and 7.
     */
    val dialogEvent = SingleLiveEvent<Int>()
    /**
     * Navigation code plus optional arguments; only the logout path sends a non-null Bundle.
     */
    val navigationEvent = SingleLiveEvent<Pair<Int, Bundle?>>()

    val hasInvites = ObservableBoolean(false)
    val inviteCount = ObservableInt(0)
    val loggedIn = ObservableBoolean(false)
    /**
     * Both flags are read from the build config once, at construction, and are not changed
     * afterwards in this class.
     */
    val enableDebug = ObservableBoolean(buildConfig.isEnableDebug)
    val appConfigCheckEnabled  = ObservableBoolean(buildConfig.isDemo)

    init {
        // The binding hides the Help and Notifications rows and the carousel while loggedIn is set:
        // hidden without a signed-in session (the token pair), as SelectMembersViewModel's enabled.
        // Set only here, at construction, so a logout in this view model does not update it.
        loggedIn.set(!userRepository.hasTokenPair())
    }

    /**
     * Joins first and last name with a single space; a null avatar URL leaves avatarUrl at its
     * previous value, so an earlier image stays shown.
     */
    private fun bindAdminUser(user: User) {
        user.userProfile.also { profile ->
            val fname = "${profile.firstName} ${profile.lastName}"
            userName.set(fname)
            profile.avatarUrl?.let {
                Logger.debug("GlobalSettingsVM adminAvatarUrl::$it")
                avatarUrl.value = it
            }
        }
    }

    /**
     * Reads the user from the repository synchronously; with no user it only logs, and userName
     * and avatarUrl keep their current values.
     */
    fun loadAdminUser() {
        val user = userRepository.getUser()
        user ?: Logger.debug("Admin User NULL")
        user?.let {
            bindAdminUser(it)
        }
    }

    /**
     * Returns an empty string both when there is no user and when the profile has no avatar URL,
     * so callers cannot tell those two cases apart.
     */
    fun getAdminAvatarUrl() : String {
        userRepository.getUser()?.let {
          return  it.userProfile.avatarUrl?:""
        }
        return ""
    }

    /**
     * Returns true on the first thing whose thingType equals "KIDSWATCH" exactly (case-sensitive);
     * a null or empty list gives false.
     */
    fun hasKidsWatch() : Boolean {
        coreThingRepository.items?.let {
            if(it.isNotEmpty()) {
                for (it in it) {
                    if(it.thingType == "KIDSWATCH") {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun onAccountClicked() {
        navigationEvent.value = Pair(100, null)
    }

    fun onSecurityClicked() {
        navigationEvent.value = Pair(12, null)
    }

    fun onDevicesClicked() {
        navigationEvent.value = Pair(10, null)

    }

    fun onPlanClicked() {
        navigationEvent.value = Pair(13, null)
    }

    fun onNotificationsClicked() {
        navigationEvent.value = Pair(9, null)
        AnalyticsTracker.trackEvent("syncup-kids-settings-app-notifications-selected")
    }

    fun onAboutClicked() {
        navigationEvent.value = Pair(7, null)
        AnalyticsTracker.trackEvent("syncup-kids-settings-about-selected")
    }

    /**
     * hasInvites comes from the unclaimed list and inviteCount from getUnclaimedCount, so the two
     * agree only if ContactInvites keeps those consistent.
     */
    fun updateInvites(invites: ContactInvites) {
        hasInvites.set(invites.getUnclaimedInvites().isNotEmpty())
        inviteCount.set(invites.getUnclaimedCount())
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * On success it clears the busy flag, posts dialog 4, then navigates with code 6 and
     * HAS_USER_LOGGED_OUT set to true; on failure it clears the flag and posts dialog 1 without
     * navigating or logging the error.
     */
    private fun performLogout() {
        val l = Calendar.getInstance().getTime()
        disposables.add(userRepository.logoutAndClearLogin().subscribe({
            loggingOut.set(false)
            dialogEvent.value = 4
            navigationEvent.value = Pair(6, Bundle().apply {
                putBoolean("HAS_USER_LOGGED_OUT", true)
            })
        }, { e ->
            loggingOut.set(false)
            dialogEvent.value = 1
        }))
    }

    /**
     * loggingOut is set before the call is subscribed so the binding shows progress at once; the
     * analytics event is sent right after the call starts, whatever its outcome.
     */
    fun onLogoutClicked() {
        if(!buildConfig.isDemo) {
            loggingOut.set(true)
            performLogout()
            AnalyticsTracker.trackEvent("syncup-kids-settings-logout-selected")
        } else {
            dialogEvent.value = 7
        }
    }

    fun onQuickTourClicked() {
        navigationEvent.value = Pair(11, null)
        AnalyticsTracker.trackEvent("syncup-kids-settings-quicktour-selected")
    }

    /**
     * Non-demo builds post dialog 5 and log the selection; demo builds only post dialog 7, with no
     * analytics event.
     */
    fun onReportIssuesClicked() {
        if(!buildConfig.isDemo) {
            dialogEvent.value = 5
            AnalyticsTracker.trackEvent("syncup-kids-settings-report-issues-selected")
        } else {
            dialogEvent.value = 7
        }

    }

}
