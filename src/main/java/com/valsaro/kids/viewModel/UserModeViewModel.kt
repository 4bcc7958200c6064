/*
 * Stores the user's email-alert choice through UserRepository. It then reports, through a one-shot
 * event, whether the build is the demo or the production variant.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.SingleLiveEvent
import app.di4.UserRepository
import javax.inject.Inject

class UserModeViewModel @Inject constructor(app: Application, private val userRepository: UserRepository, private val buildConfig: IBuildConfigProvider) : AndroidViewModel(app) {

    val modeResult = SingleLiveEvent<Int>()

    /**
     * postValue lets this method run off the main thread; the posted values 1 and 0 equal
     * MODE_DEMO and MODE_PROD.
     */
    fun applyMode(emailAlertsEnabled: Boolean) {
        userRepository.setEmailAlertsEnabled(emailAlertsEnabled)
        if (buildConfig.isDemo) {
            modeResult.postValue(1)
        } else {
            modeResult.postValue(0)
        }
    }

    companion object {
        const val MODE_PROD = 0
        const val MODE_DEMO = 1
    }
}
