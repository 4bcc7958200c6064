/*
 * Prepares the state for an onboarding tutorial from ThingRepository's kid list. Flags are
 * computed once, when the ViewModel is built. Construction also turns on user tracking. The
 * remaining helpers derive display values and setup need from a single KidsWatchDetail.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import app.di4.UserRepository
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.KidsWatchHelper
import javax.inject.Inject

class OnboardingViewModel @Inject constructor(
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
    application: Application,
) : AndroidViewModel(application) {

    val showDialog = ObservableBoolean(false)

    /**
     * Indexes kidsList at 0 on every read, so the list must be non-empty whenever this is read.
     */
    val firstKid: KidsWatchDetail
        get() = thingRepository.kidsList[0]


    val canAddKid = ObservableBoolean(true)

    /** The tutorial sheet hides the watch controls while the first kid's watch is offline. */
    val isOfflineWatch = ObservableBoolean(thingRepository.kidsList.firstOrNull()?.offline == true)

    /** The tutorial sheet's hint names the contacts tab, which shows once a kid has a watch (as canAddKid). */
    val isAddContactsFlow = ObservableBoolean(thingRepository.anyKidHasLocationFlag())

    /**
     * Property initialisers run before this block, so canAddKid is true only until it is replaced
     * with the location-flag check. Tracking is switched on each time this ViewModel is created.
     */
    init {
        userRepository.setTrackingEnabled(true)

        canAddKid.set(hasKidsWatch())
    }

    private fun hasKidsWatch(): Boolean {
        return thingRepository.anyKidHasLocationFlag()
    }

    /**
     * Returns the kid's initials from KidsWatchHelper, not a full name.
     */
    fun getKidName(kidsWatchDetail: KidsWatchDetail): String {
        return KidsWatchHelper.getKidInitials(kidsWatchDetail)
    }


    /**
     * Returns true when the watch model is null or empty, or when the onboarding status is
     * anything other than ONBOARDED.
     */
    fun needsSetup(kidsWatchDetail: KidsWatchDetail): Boolean {
        return kidsWatchDetail.model.isNullOrEmpty() || kidsWatchDetail.onboardingStatus != DeviceOnboardingStatus.ONBOARDED
    }

    fun onShowDialog() {
        showDialog.set(true)
    }
}
