package actions

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * A factory for creating instances of [AuthConfirmationViewModel].
 */
class AuthConfirmationViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {

  override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
    val viewModel = AuthConfirmationViewModel(
        confirmCodeUseCase = SendConfirmationCodeUseCase.getInstance(),
        sendNewCodeUseCase = SendVerificationCodeUseCase.getInstance(),
        savedStateHandle = handle)
    @Suppress("UNCHECKED_CAST") return viewModel as T
  }
}
