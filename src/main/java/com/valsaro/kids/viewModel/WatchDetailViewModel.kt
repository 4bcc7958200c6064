/*
 * Supplies the watch detail screen with the selected kid from ThingRepository, the admin flag from
 * its arguments and a minimum-version check. Building the view model calls markFirstRunDone, which
 * enables sync on UserRepository each time an instance is created.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import app.di4.UserRepository
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.VersionUtil
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.KidsWatchHelper
import javax.inject.Inject

class WatchDetailViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
    private val thingRepository: ThingRepository
) : AndroidViewModel(app) {

    var isCurrentUserAdmin: Boolean = false
        private set
    private val navigationEvent = SingleLiveEvent<Int>()

    init {
        markFirstRunDone()
    }

    fun getNavigationEvent(): SingleLiveEvent<Int> = navigationEvent

    fun getWatchDetail(): KidsWatchDetail? = thingRepository.selectedKid

    fun formatKidName(kid: KidsWatchDetail): String {
        return KidsWatchHelper.getKidInitials(kid)
    }

    fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            // The flag defaults to false when the key is missing, and a null bundle keeps the
            // previous value.
            isCurrentUserAdmin = arguments.getBoolean("IS_CURRENT_USER_ADMIN_TO_THIS_CHILD", false)
        }
    }

    fun checkMinimumVersion(): Boolean? {
        // Null when there is no selected kid or no nickname, and otherwise the result of the 1.2.0
        // check.
        return getWatchDetail()?.nickname?.let { VersionUtil.isVersionAtLeast(it, "1.2.0") }
    }

    fun notifyChanged() {
        // notifyChanged and notifyRefresh both send code 1, so observers cannot tell them apart.
        navigationEvent.setValue(1)
    }

    fun notifyRefresh() {
        navigationEvent.setValue(1)
    }

    fun markFirstRunDone() {
        userRepository.setSyncEnabled(true)
    }
}
