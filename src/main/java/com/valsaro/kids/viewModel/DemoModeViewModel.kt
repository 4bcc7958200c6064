/*
 * Passes the user's switch value to userRepository.setSmsAlertsEnabled, then reports through
 * modeResult whether the build is a demo build.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.SingleLiveEvent
import app.di4.UserRepository
import javax.inject.Inject

class DemoModeViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {
    val modeResult = SingleLiveEvent<Int>()

    fun updateDemoMode(enabled: Boolean) {
        userRepository.setSmsAlertsEnabled(enabled)

        // postValue lets this run off the main thread. The result is 1 for demo builds and 0
        // otherwise, whatever value enabled has.
        if (buildConfig.isDemo) {
            modeResult.postValue(1)
        } else {
            modeResult.postValue(0)
        }
    }

    companion object
}
