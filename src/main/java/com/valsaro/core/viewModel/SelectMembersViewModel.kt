/*
 * Keeps a list of selected groups and an enabled flag for a member-selection screen. The forward
 * and back methods post fixed codes to actionEvent for the screen to observe.
 */
package com.valsaro.core.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.valsaro.core.base.BaseViewModel
import app.di4.UserRepository
import javax.inject.Inject

class SelectMembersViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
) :
    BaseViewModel(app, userRepository) {

    var enabled = ObservableBoolean(false)
    val selectedMembers = mutableListOf<Group>()

    init {
        // The binding hides "Create a group" while enabled is set: hidden without a signed-in session.
        enabled.set(!userRepository.hasTokenPair())
    }

    /**
     * Needs three or more entries, so two selected gives false.
     */
    fun hasEnoughMembers(): Boolean = selectedMembers.size >= 3

    /**
     * postValue lets these methods be called from any thread; the value reaches observers on the
     * main thread.
     */
    fun navigateForward() {
        actionEvent.postValue(112)
    }

    fun navigateBack() {
        actionEvent.postValue(111)
    }
}
