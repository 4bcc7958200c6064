/*
 * Posts action 2 to go to the second step and dismiss 1 to return to the first, both through
 * setValue on events inherited from BaseViewModel.
 */
package com.valsaro.core.viewModel

import android.app.Application
import com.valsaro.core.base.BaseViewModel
import app.di4.UserRepository
import javax.inject.Inject

class PushNotificationPermissionViewModel @Inject constructor(app: Application, userRepository: UserRepository): BaseViewModel(app, userRepository){

    fun navigateToSecondStep(){
        actionEvent.setValue(2)
    }
    fun navigateToFirstStep(){
        dismissEvent.setValue(1)
    }
}
