/*
 * Keeps the title, message and enabled flag for a dialog, and reports the pressed button through
 * the inherited actionEvent.
 */
package com.valsaro.core.viewModel

import android.app.Application
import com.valsaro.core.base.BaseViewModel
import javax.inject.Inject
import app.di4.UserRepository

class DialogViewModel @Inject constructor(
    app: Application,
    userRepository: UserRepository
) : BaseViewModel(app, userRepository) {

    var title: String = ""
    var message: String = ""
    var enabled: Boolean = false

    fun onOkClicked() {
        // The two codes, 112 and 111, let one observer tell OK from cancel.
        actionEvent.postValue(ACTION_OK)
    }

    fun onCancelClicked() {
        actionEvent.postValue(ACTION_CANCEL)
    }

    companion object {
        const val ACTION_OK = 112
        const val ACTION_CANCEL = 111
    }
}
