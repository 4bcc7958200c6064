/*
 * Holds the video-call opt-in for the phone numbers screen. Assigning numbers reloads the flag
 * from the repository, toggleOptedIn flips it in memory only, and saveNumbers writes it back and
 * posts a dismiss event.
 */
package com.valsaro.core.viewModel

import android.app.Application
import com.valsaro.core.base.BaseViewModel
import app.di4.UserRepository
import javax.inject.Inject

class PhoneNumbersViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
) : BaseViewModel(app, userRepository) {

    private var optedIn = false

    var numbers: List<String> = arrayListOf()
        set(value) {
            field = value
            optedIn = userRepository.isVideoCallEnabled()
        }

    fun saveNumbers() {
        userRepository.setVideoCallEnabled(optedIn)
        dismissEvent.postValue(SAVE_VIDEO_CALL_PREF)
    }

    fun toggleOptedIn() {
        optedIn = !optedIn
    }

    fun navigateBack() {
        dismissEvent.postValue(NAVIGATE_BACK)
    }

    companion object {
        private const val NAVIGATE_BACK = 1
        private const val SAVE_VIDEO_CALL_PREF = 2
    }
}
