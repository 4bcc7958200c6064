/*
 * Gives the subscribe button one handler that posts action code 111 on the base class's
 * actionEvent; postValue lets it be called from any thread.
 */
package com.valsaro.core.viewModel

import android.app.Application
import app.di4.UserRepository
import com.valsaro.core.base.BaseViewModel
import javax.inject.Inject

class SubscriptionViewModel @Inject constructor(
    app: Application,
    userRepository: UserRepository
) : BaseViewModel(app, userRepository) {

    fun onSubscribeClick() {
      this.actionEvent.postValue(ACTION_SUBSCRIBE_CLICK)
    }

    companion object {
        private const val ACTION_SUBSCRIBE_CLICK = 111
    }
}
