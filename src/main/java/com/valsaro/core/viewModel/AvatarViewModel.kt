/*
 * Picks which avatar list to offer from the screen name read out of the arguments, and reports
 * each picker step to observers through stepEvent as one of the STEP_ constants. readArguments has
 * to run before getAvatars: until then fromScreen is an empty string, which matches no case, so
 * the list comes back empty.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.model.AvatarType
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject
import app.di4.AvatarCatalog

class AvatarViewModel @Inject constructor(
    app: Application,
    private val avatarRepository: AvatarCatalog
) :AndroidViewModel(app) {

    /**
     * Changed only by selectAvatar, so it stays null until the user picks one.
     */
    var selectedAvatar: AvatarType? = null
        private set

    val stepEvent = SingleLiveEvent<Int>()
    private var fromScreen: String? = ""

    fun getAvatars(): ArrayList<AvatarType> {
        // For example, "CHILD_FRAGMENT" returns getChildAvatarTypes(), while null or any unknown
        // name returns a new empty list.
        return when (fromScreen) {
            "CONTACT_FRAGMENT" -> avatarRepository.getAvatarTypesList()
            "CHILD_FRAGMENT" -> avatarRepository.getChildAvatarTypes()
            "ADMIN_INFO_FRAGMENT" -> avatarRepository.getAvatarTypes()
            else -> ArrayList()
        }
    }

    fun readArguments(args: Bundle?) {
        if (args != null) {
            // A bundle without "IS_FROM" gives null here, which also leads to the empty list.
            fromScreen = args.getString("IS_FROM")
        }
    }

    fun showAvatarPicker() {
        stepEvent.value = STEP_AVATAR_PICKER
    }

    fun selectAvatar(avatarType: AvatarType) {
        // Stored before the event fires, so an observer of STEP_AVATAR_SELECTED can already read
        // the new avatar.
        selectedAvatar = avatarType
        stepEvent.value = STEP_AVATAR_SELECTED
    }

    fun showDefault() {
        stepEvent.value = STEP_DEFAULT
    }

    companion object {
        const val STEP_DEFAULT = 0
        const val STEP_AVATAR_PICKER = 1
        const val STEP_AVATAR_SELECTED = 2
    }
}
