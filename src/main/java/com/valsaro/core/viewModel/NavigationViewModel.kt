/*
 * Turns the two buttons of an invite-my-child prompt into events posted on actionEvent and
 * dismissEvent, which come from BaseViewModel.
 */
package com.valsaro.core.viewModel

import android.app.Application
import com.valsaro.core.base.BaseViewModel
import km.BuildConfigProvider
import app.di4.UserRepository
import javax.inject.Inject

class NavigationViewModel @Inject constructor(
    app: Application,
    userRepository: UserRepository,
    buildConfigProvider: BuildConfigProvider
) : BaseViewModel(app, userRepository) {

    fun onPrimaryAction() {
        // postValue lets this be called from any thread; observers get the event on the main
        // thread.
        actionEvent.postValue(EVENT_INVITE_MY_CHILD)
    }

    fun onSecondaryAction() {
        dismissEvent.postValue(EVENT_DISMISS_INVITE_MY_CHILD)
    }

    companion object {
        const val EVENT_INVITE_MY_CHILD = 1
        const val EVENT_DISMISS_INVITE_MY_CHILD = 2
    }
}
