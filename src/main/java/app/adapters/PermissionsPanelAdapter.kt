/*
 * Shows permissions panel items as rows, each with one action button. Rows are created in
 * onCreateViewHolder. onBindViewHolder takes each row's binding back from its view rather than
 * from the holder, then sets the item, the button tag and the button's click listener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentButtonBinding
import com.valsaro.core.fragments.PermissionsPanelItem
import com.valsaro.kids.R

class PermissionsPanelAdapter(private val items: List<PermissionsPanelItem>) :
    RecyclerView.Adapter<PermissionsPanelAdapter.PermissionsPanelViewHolder>() {
    /**
     * Holds only the most recently inflated binding; binding does not read it.
     */
    private lateinit var binding: FragmentButtonBinding

    override fun onBindViewHolder(holder: PermissionsPanelViewHolder, position: Int) {
        // The !! holds only while every row view is inflated through DataBindingUtil in
        // onCreateViewHolder.
        val binding = DataBindingUtil.getBinding<FragmentButtonBinding>(holder.itemView)!!
        binding.actionButton.tag = items[position].tag
        binding.item = items[position]
        binding.actionButton.setOnClickListener(items[position].buttonOnClickListener)
        // Applies the new item at once, rather than on the next frame, so a recycled row does not
        // briefly show its old item.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionsPanelViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_permissions_panel,
            parent,
            false
        )
        return PermissionsPanelViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class PermissionsPanelViewHolder(itemView: FragmentButtonBinding) : RecyclerView.ViewHolder(itemView.root)
}
