/*
 * Keeps the avatar category chosen earlier, restored from a Bundle, and maps it to that category's
 * list of avatar ids from AvatarCatalog. Confirm and dismiss only emit navigation codes.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import app.di4.AvatarCatalog
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import javax.inject.Inject

class AvatarSelectionViewModel @Inject constructor(
    private val app: Application,
    private val avatarRepository: AvatarCatalog
) : AndroidViewModel(app) {

    val navigationEvent = SingleLiveEvent<Int>()

    private var selectedAvatarType = ""

    fun restoreSelectedType(bundle: Bundle?) {
        bundle?.let {
            // Bundle.getString returns null for a missing key. The template turns that into the
            // text "null", which matches no category.
            selectedAvatarType = "${bundle.getString(SELECTED_AVATAR_TYPE)}"
        }
    }

    fun getSelectedAvatarType() = selectedAvatarType

    fun onConfirmClicked() {
        navigationEvent.value = ON_DISMISS
    }

    fun onDismissClicked() {
        // The view tells dismiss (0) apart from confirm (ON_DISMISS, 1) by this value.
        navigationEvent.value = 0
    }

    fun getAvatarsForType(): ArrayList<Int> {
        // Compares against localized string resources, so the stored type must equal one of those
        // labels. Any other value gives an empty list.
        return when (selectedAvatarType) {
            app.getString(R.string.man) -> avatarRepository.getManAvatars()
            app.getString(R.string.woman) -> avatarRepository.getWomanAvatars()
            app.getString(R.string.non_binary) -> avatarRepository.getNonBinaryAvatars()
            app.getString(R.string.boy) -> avatarRepository.getBoyAvatars()
            app.getString(R.string.girl) -> avatarRepository.getGirlAvatars()
            else -> ArrayList()
        }
    }

    companion object {
        const val ON_DISMISS = 1
        const val SELECTED_AVATAR_TYPE = "SELECTED_AVATAR_TYPE"
    }
}
