/*
 * Lists group members, each with an avatar and a notify switch. Binding sets the member on the row
 * binding, loads its avatar and wires the switch. A click on the switch passes its checked state,
 * the member and the row's layout position to the toggle lambda. A member with an avatar URL gets
 * that image. Otherwise Glide draws the member's initials on a map-pin bitmap, or shows a default
 * pending avatar when the name is empty too.
 */
package app.adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlacesGroupMemberBinding
import app.image.BitmapUtils
import com.bumptech.glide.Glide
import com.valsaro.core.model.GroupMemberData
import com.valsaro.core.util.DensityUtil
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.util.KidsWatchHelper

class PlacesGroupMemberAdapter(
    groupMemberList: List<GroupMemberData>,
    private val toggleClickListener: (Boolean, GroupMemberData, Int) -> Unit
) : RecyclerView.Adapter<PlacesGroupMemberAdapter.GroupMemberViewHolder>() {

    /**
     * Holds the latest inflated binding; loadAvatarImage takes its context from it.
     */
    private lateinit var binding: PlacesGroupMemberBinding
    private var groupMembers: List<GroupMemberData> = groupMemberList

    /**
     * Replaces the list without notifying the adapter, so the caller has to notify it for rows to
     * change.
     */
    fun setGroupMembers(gmList : List<GroupMemberData>){
        groupMembers = gmList
    }

    override fun getItemCount(): Int {
        return groupMembers.size
    }

    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
        val groupMember = groupMembers[position]
        holder.bind(groupMember, toggleClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberViewHolder {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.recyclerview_places_group_member_list,
            parent, false)
        return GroupMemberViewHolder(binding)
    }

    inner class GroupMemberViewHolder(private val binding: PlacesGroupMemberBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(groupMember: GroupMemberData, groupMemberToggleClickListener: (Boolean, GroupMemberData, Int) -> Unit) {
            binding.groupMember = groupMember
            loadAvatarImage(binding.imageGroupMember, groupMember)
            binding.notifySwitch.setOnClickListener {
                // isChecked is read when the click is handled, and layoutPosition gives the row's
                // place at that moment, not the position it had when bound.
                groupMemberToggleClickListener(binding.notifySwitch.isChecked, groupMember, layoutPosition)
            }
            binding.executePendingBindings()
        }
    }

    /**
     * Returns null when the drawable resource does not resolve.
     */
    private fun getDrawableBitmap(drawableResId: Int, context: Context): Bitmap? {
        val unwrappedDrawable = ContextCompat.getDrawable(context, drawableResId)
        return if (unwrappedDrawable != null) BitmapUtils.drawableToBitmap(unwrappedDrawable) else null
    }

    private fun createInitialsBitmap(name: String?, placeholderSizePx: Int, context: Context): Bitmap {
        // The !! assumes the pin drawable always resolves to a bitmap.
        val placeholder = getDrawableBitmap(R.drawable.ic_map_marker_pin, context)!!
        // Passes the initials, the pin bitmap and the target size, along with text size, colours
        // and bold font values, all taken from resources.
        return BitmapUtils.drawInitials(
            KidsWatchHelper.getInitials(name),
            placeholder,
            placeholderSizePx,
            context.getResources().getDimensionPixelSize(R.dimen._24sp).toFloat(),
            context.resources.getColor(R.color.white,null),
            ResourcesCompat.getFont(context,R.font.telegrotesknext_bold),
            context.resources.getColor(R.color.brandMagenta,null)
        )
    }

    private fun loadAvatarImage(view: ImageView, data: GroupMemberData?) {
        if(data?.avatarUrl.isNullOrEmpty()) {
            // Without an avatar URL, draw the member's initials on a pin or fall back to the pending avatar
            var placeholderRes = if(data?.thingType == "KIDSWATCH") R.drawable.ic_child else R.drawable.ic_face
            val context = binding.root.context
            // 52 dp, converted to pixels for this context, is the size passed on for the initials
            // bitmap.
            val placeholderSize = DensityUtil.dpToPx(context, 52)
            // When the name is null or empty there are no initials to draw, so the default pending
            // avatar is loaded instead.
            if(!data?.name.isNullOrEmpty()) {
                val iconBitmap = createInitialsBitmap(data?.name, placeholderSize, context)
                Glide.with(view.context)
                    .load(iconBitmap)
                    .placeholder(placeholderRes)
                    .into(view)
            } else {
                Glide.with(view.context)
                    .load(R.drawable.ic_default_pending_avatar).into(view)
            }
        } else {
            // Used only when avatarUrl is neither null nor empty.
            loadIconUrlIntoImageView(view, data?.avatarUrl)
        }
    }

}
