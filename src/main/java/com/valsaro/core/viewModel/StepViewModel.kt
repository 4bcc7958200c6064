/*
 * Passes any step number unchanged to the inherited actionEvent through setValue, so observers
 * receive the raw step as the action code.
 */
package com.valsaro.core.viewModel

import android.app.Application
import com.valsaro.core.base.BaseViewModel
import app.di4.UserRepository
import javax.inject.Inject

class StepViewModel @Inject constructor(app: Application, userRepository: UserRepository): BaseViewModel(app, userRepository){

    fun setStep(step: Int){
        actionEvent.setValue(step)
    }
}
