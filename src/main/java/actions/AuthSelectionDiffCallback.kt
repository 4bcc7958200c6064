/*
 * Lets DiffUtil match auth selection items across list updates and detect changed content.
 */
package actions

import androidx.recyclerview.widget.DiffUtil
import com.valsaro.actions.domain.model.AuthSelectionItem

/** A DiffUtil.ItemCallback for calculating the diff between two [AuthSelectionItem] objects. */
class AuthSelectionDiffCallback :
    DiffUtil.ItemCallback<AuthSelectionItem>() {
  override fun areItemsTheSame(
      oldItem: AuthSelectionItem,
      newItem: AuthSelectionItem
  ): Boolean {

    // Items with equal values count as one entry even if their type differs.
    return oldItem.value == newItem.value
  }

  override fun areContentsTheSame(oldItem: AuthSelectionItem, newItem: AuthSelectionItem): Boolean {
    return oldItem == newItem
  }
}
