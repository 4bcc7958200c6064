/*
 * Offers one event, SHOW_LOADING on progressEvent, that tells observers to show a loading state.
 */
package com.valsaro.core.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject
import app.di4.UserRepository

class ResultViewModel @Inject constructor(
    app: Application,
    userRepository: UserRepository
) : AndroidViewModel(app) {

    val progressEvent = SingleLiveEvent<Int>()

    fun showLoading() {
        progressEvent.value = SHOW_LOADING
    }

    companion object {
        const val SHOW_LOADING = 1
    }
}
