package actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.actions.domain.model.AuthSelectionItem

/** Adapter for managing auth selection options. */
internal class AuthSelectionAdapter(
    private val onItemSelected: (Int) -> Unit
) :
    ListAdapter<AuthSelectionItem,
        AuthSelectionAdapter.AuthSelectionViewHolder>(AuthSelectionDiffCallback()) {

  /**
   * -1 means nothing is selected, so no row binds as checked until the first click.
   */
  var selectedPosition = -1

  override fun onBindViewHolder(holder: AuthSelectionViewHolder, position: Int) {
    val authSelectionItem = this.getItem(position)
    // The checked state is tracked by position, not by item, so it stays on the position even if
    // the list changes.
    val isChecked = position == selectedPosition

    holder.bind(item = authSelectionItem, isChecked = isChecked)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthSelectionViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val binding = AuthSelectionItemBinding.inflate(layoutInflater, parent, false)
    return AuthSelectionViewHolder(binding)
  }

  /**
   * A ViewHolder that displays a single auth selection option, showing its text and selected state.
   */
  internal inner class AuthSelectionViewHolder(
      private val binding: AuthSelectionItemBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    init {
      binding.apply {
        // The listener is set once per holder, not on every bind.
        clickListener = View.OnClickListener { handleItemClick(adapter = this@AuthSelectionAdapter) }
      }
    }

    fun bind(item: AuthSelectionItem, isChecked: Boolean) {
      binding.apply {
        authSelectionItem = item
        this.isChecked = isChecked
        // Force binding refresh immediately
        executePendingBindings()
      }
    }

    private fun handleItemClick(adapter: AuthSelectionAdapter) {
      // The old position is kept so that both the old and new rows can be redrawn.
      val previousPosition = adapter.selectedPosition

      // Update the selected position
      adapter.selectedPosition = adapterPosition

      // Refresh UI via the bind() method only for the affected items
      adapter.notifyItemChanged(previousPosition)
      adapter.notifyItemChanged(adapter.selectedPosition)
      // Inside the inner class this reads the adapter's field, so the callback gets the newly
      // selected position.
      onItemSelected(selectedPosition)
    }
  }
}
