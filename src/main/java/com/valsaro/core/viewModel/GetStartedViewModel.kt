/*
 * Handles the get-started screen. The start button posts SHOW_GROUP_CREATION when the repository's
 * hasPhoneLocationIcn check passes, and GET_SET_UP_TERMS_NOT_ACCEPTED otherwise. Skip posts
 * CANCEL. Both skip and the passing path call markTermsAccepted first, and every event goes out on
 * the base actionEvent through postValue.
 */
package com.valsaro.core.viewModel

import android.app.Application
import com.valsaro.core.base.BaseViewModel
import km.BuildConfigProvider
import logging.Logger
import app.di4.UserRepository
import javax.inject.Inject

class GetStartedViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
    buildConfigProvider: BuildConfigProvider,
) : BaseViewModel(app, userRepository) {

    private fun isNewUserTermsAccepted(): Boolean {
        return userRepository.hasPhoneLocationIcn()
    }

    /**
     * Navigate to first page depending on the current user status.
     * If the terms are accepted, navigate to group creation.
     */
    private fun navigateToGetStartedFlow() {
        val currentUserState = isNewUserTermsAccepted()
        if (currentUserState) {
            markTermsAccepted()
            // The log message runs the check again instead of reusing currentUserState.
            Logger.log("navigateToGetStarted:: New User with PLTerms accepted. Show Group creation.::${isNewUserTermsAccepted()}")
            actionEvent.postValue(SHOW_GROUP_CREATION)
        } else {
            Logger.log("navigateToGetStarted:: New User with No PLTerms accepted.::${isNewUserTermsAccepted()}")
            actionEvent.postValue(GET_SET_UP_TERMS_NOT_ACCEPTED)
        }
    }

    fun onSkipClicked() {
        markTermsAccepted()
        actionEvent.postValue(CANCEL)
    }

    fun onGetStartedClicked() {
        navigateToGetStartedFlow()
    }

    /**
     * Only switches crash reporting on in the user repository; it records nothing else.
     */
    fun markTermsAccepted() {
        userRepository.setCrashReportingEnabled(true)
    }

    companion object {
        private const val GET_SET_UP_TERMS_NOT_ACCEPTED = 3
        private const val CANCEL = 4
        private const val SHOW_GROUP_CREATION = 5
    }
}
