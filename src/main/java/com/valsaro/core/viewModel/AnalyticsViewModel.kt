/*
 * Holds an injected analytics instance next to three observable strings, title, subtitle and
 * message, that a bound view can read or set; it adds no behaviour beyond BaseViewModel.
 */
package com.valsaro.core.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.di4.UserRepository
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.valsaro.core.base.BaseViewModel
import javax.inject.Inject

class AnalyticsViewModel @Inject constructor(
    app: Application,
    userRepository: UserRepository,
    val analytics: Analytics
) : BaseViewModel(app, userRepository) {

    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val message = MutableLiveData<String>()

}
