/*
 * Exposes a single-shot admin event, which both emit methods set to 1. Also reads the
 * current-user-admin flag from an arguments bundle, defaulting to false when the key is absent.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import app.di4.UserRepository
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class ChildAdminViewModel @Inject constructor(
    app: Application,
    userRepository: UserRepository,
    thingRepository: ThingRepository
) : AndroidViewModel(app) {

    val adminEvent = SingleLiveEvent<Int?>()

    fun loadAdminFlag(bundle: Bundle?) {
        // A null bundle ends the call before any key is read.
        bundle ?: return
        bundle.getBoolean("IS_CURRENT_USER_ADMIN_TO_THIS_CHILD", false)
    }

    fun emitAdminShown() { adminEvent.value = 1 }
    fun emitAdminReset() { adminEvent.value = 1 }

    companion object
}
