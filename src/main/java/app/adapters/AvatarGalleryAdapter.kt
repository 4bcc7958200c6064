/*
 * Shows avatar drawables by resource ID in a RecyclerView and reports which one was tapped. Each
 * holder sets the image, a content description built from avatarType and the row position, and a
 * click listener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageOnlyBinding
import com.valsaro.kids.R

class AvatarGalleryAdapter(
        private val avatars: ArrayList<Int>,
        private val onAvatarClickListener: OnAvatarClickListener,
        private val avatarType: String
) : RecyclerView.Adapter<AvatarGalleryAdapter.AvatarGalleryViewHolder>() {

    class AvatarGalleryViewHolder(private val binding: ImageOnlyBinding):
            RecyclerView.ViewHolder(binding.root) {

        fun bind(
                avatar: Int,
                onAvatarClickListener: OnAvatarClickListener,
                position: Int,
                avatarType: String
        ) {

            with(binding.imageView) {
                // For example, an avatarType of "boy" at position 3 fills the string's two format
                // arguments with "boy" and 3.
                contentDescription = binding.root.context.getString(R.string.avatar_content_description, avatarType, position)
                setImageResource(avatar)
                setOnClickListener { onAvatarClickListener.onAvatarClick(avatar) }
            }
        }
    }

    override fun onBindViewHolder(holder: AvatarGalleryViewHolder, position: Int) {
        holder.bind(avatars[position], onAvatarClickListener, position, avatarType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarGalleryViewHolder {

        val binding = DataBindingUtil.inflate<ImageOnlyBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_avatar_gallery, parent, false
        )
        return AvatarGalleryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return avatars.size
    }

    /**
     * onAvatarClick receives the tapped avatar's drawable resource ID, not its position in the
     * list.
     */
    interface OnAvatarClickListener {
        fun onAvatarClick(position: Int)
    }
}
