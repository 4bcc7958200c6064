/*
 * Backs the kid profile settings screen, where each click handler emits its own integer on
 * commands and both save and cancel emit 100. loadKidProfile copies fields from the repository's
 * selected kid into kidAvatarUrl, a private switch flag and the avatarUrl LiveData. The remaining
 * methods pass through to the user repository or compare the selected kid's nickname against a
 * minimum version.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.VersionUtil
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import app.di4.UserRepository
import javax.inject.Inject

class ProfileSettingsViewModel @Inject constructor(
    application: Application,
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    val commands = SingleLiveEvent<Int>()

    private val switchChecked: ObservableBoolean = ObservableBoolean(false)
    var kidAvatarUrl: String? = null
        private set
    val avatarUrl = MutableLiveData<String>()

    /**
     * Re-read from the repository on each access, so it follows changes to the selected kid.
     */
    val kidWatchDetail: KidsWatchDetail?
        get() = thingRepository.selectedKid

    private fun markComplete() {
        commands.value = 100
    }

    fun getUserId(): String? {
        return userRepository.getNotificationTypeName()
    }

    fun isUserFlagSet(): Boolean {
        return userRepository.isAnalyticsOptedIn
    }

    /**
     * Returns null when no kid is selected or the nickname is null. Otherwise it returns
     * VersionUtil's verdict on whether the nickname is at least 1.3.0.
     */
    fun isVersionSupported(): Boolean? {
        return kidWatchDetail?.nickname?.let {
            VersionUtil.isVersionAtLeast(
                it, "1.3.0"
            )
        }
    }

    fun setUserFlag(enabled: Boolean) {
        userRepository.setAnalyticsEnabled(enabled)
    }

    fun onSaveClicked() {
        markComplete()
    }

    fun onCancelClicked() {
        markComplete()
    }

    fun onAvatarClicked() {
        commands.value = 2
    }

    fun onNameClicked() {
        commands.value = 1
    }

    fun onPhoneClicked() {
        commands.value = 4
    }

    fun onBirthdayClicked() {
        commands.value = 3
    }

    fun onDeviceClicked() {
        commands.value = 6
    }

    fun onLocationClicked() {
        commands.value = 7
    }

    fun onPhotoClicked() {
        commands.value = 5
    }

    /**
     * Does nothing when no kid is selected. It copies msisdn into kidAvatarUrl and name into
     * avatarUrl, and changes the switch flag only when enabled is non-null.
     */
    fun loadKidProfile() {
        kidWatchDetail?.let {
            kidAvatarUrl = it.msisdn
            it.enabled?.let { isEnabled ->
                switchChecked.set(isEnabled)
            }
            Logger.log("KidProfileSettingsViewModel kidAvatarUrl::${it}.avatarUrl")
            avatarUrl.setValue(it.name)
        }

    }

}
