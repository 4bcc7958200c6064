/*
 * Immutable screen state for choosing an authentication method; each update replaces it with a
 * copy, and selectedItemIndex starts at -1, which no list index matches.
 */
package com.valsaro.actions.ui.selection

import actions.ActionsDialogData
import androidx.annotation.Keep
import com.valsaro.actions.domain.model.AuthSelectionItem

@Keep
data class AuthSelectionState(
    val isLoading: Boolean = false,
    val selectedItemIndex: Int = -1,
    val selectionItemList: List<AuthSelectionItem>? = null,
    val dialogData: ActionsDialogData? = null,
    val launchConfirmation: Boolean = false,
    val launchSecQuestions: Boolean = false
)
