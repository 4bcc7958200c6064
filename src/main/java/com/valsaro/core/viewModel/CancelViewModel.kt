/*
 * Uses BaseViewModel's user refresh as its back action: onBackClick only calls fetchUserData and
 * keeps no state of its own.
 */
package com.valsaro.core.viewModel

import android.app.Application
import app.di4.UserRepository
import com.valsaro.core.base.BaseViewModel
import javax.inject.Inject

class CancelViewModel @Inject constructor(app: Application, userRepository: UserRepository) :
    BaseViewModel(app, userRepository) {
    fun onBackClick() {
        fetchUserData()
    }
}
