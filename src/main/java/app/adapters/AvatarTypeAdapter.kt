/*
 * Shows a list of avatar types, one row per entry, with each row giving the entry's image, its
 * category name and a spoken description. Each view holder gets a data-bound row inflated from
 * item_choose_avatar_type. Binding fills that row from the entry at the position. A tap on the
 * row's root layout goes to the listener given at construction, which receives the tapped
 * AvatarType.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarTypeItemBinding
import com.valsaro.core.model.AvatarType
import com.valsaro.kids.R

/**
 * The list is read on every bind and count, so changes to it show only after the caller notifies
 * the adapter.
 */
class AvatarTypeAdapter(private val avatarTypes: ArrayList<AvatarType>, private val onAvatarTypeSelectedEvent: OnAvatarTypeSelectedListener)
    : RecyclerView.Adapter<AvatarTypeAdapter.AvatarTypeViewHolder>() {

    interface OnAvatarTypeSelectedListener {
        fun onAvatarTypeSelected(avatarType: AvatarType)
    }

    override fun onBindViewHolder(holder: AvatarTypeViewHolder, position: Int) {
        holder.bind(avatarTypes[position], onAvatarTypeSelectedEvent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarTypeViewHolder {
        val binding = DataBindingUtil.inflate<AvatarTypeItemBinding>(LayoutInflater.from(parent.context), R.layout.item_choose_avatar_type, parent, false)
        return AvatarTypeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return avatarTypes.size
    }

    class AvatarTypeViewHolder(private val binding: AvatarTypeItemBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(avatarType: AvatarType, onAvatarTypeSelectedEvent: OnAvatarTypeSelectedListener) {
            binding.avatarImage.setImageResource(avatarType.drawable)
            binding.nameText.text = avatarType.avatarCategoryType

            // Built from the text set on nameText just above, so this line must stay after that
            // assignment.
            binding.rootLayout.contentDescription = binding.root.context.getString(R.string.avatar_type_content_description, binding.nameText.text)

            // Set again on every bind, so a recycled row reports the entry it now shows, not an
            // earlier one.
            binding.rootLayout.setOnClickListener { onAvatarTypeSelectedEvent.onAvatarTypeSelected(avatarType) }
        }
    }
}
