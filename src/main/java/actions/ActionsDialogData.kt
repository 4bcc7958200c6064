package actions

import androidx.annotation.StringRes

/** Data class for passing information to show dialogs by actions */
data class ActionsDialogData (
    @StringRes val titleResourceId: Int = com.valsaro.actions.R.string.generic_error_title,
    @StringRes val messageResourceId: Int = com.valsaro.actions.R.string.generic_error_message,
    val message: String? = null,
    val action: String? = null)
