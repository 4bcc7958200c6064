package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GroupMemberBinding
import com.bumptech.glide.Glide
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.valsaro.core.fragments.GroupMemberSelectListener
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R

/**
 * Adapter to display Group member list
 */
class GroupMemberAdapter(private val members: ArrayList<GroupMember>?, private val eventListener: GroupMemberSelectListener) :
        RecyclerView.Adapter<GroupMemberAdapter.GroupMemberViewHolder>() {

    /**
     * A null list is shown as empty.
     */
    override fun getItemCount(): Int {
        return members?.size ?: 0
    }

    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
        members?.let {
            holder.bind(it[position])
        }
    }

    private lateinit var binding: GroupMemberBinding

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): GroupMemberAdapter.GroupMemberViewHolder {

        binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.recyclerview_item_manage_group_member, parent, false
        )

        return GroupMemberViewHolder(binding)
    }

    /**
     * ViewHolder for a group member row.
     * @param binding: GroupMemberBinding instance
     */
    inner class GroupMemberViewHolder(private val binding: GroupMemberBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The member is set on the binding first; the views below are filled by hand, and
         * executePendingBindings applies the binding expressions immediately.
         */
        fun bind(groupMember: GroupMember) {
            binding.member = groupMember

            bindAvatar(groupMember,binding)
            bindName(groupMember,binding)
            bindClickListener(binding,groupMember)
            binding.executePendingBindings()
        }
    }

    private fun bindClickListener(binding: GroupMemberBinding, groupMember: GroupMember) {
        // Only the action button selects the member; tapping elsewhere on the row does nothing.
        binding.actionButton.setOnClickListener {
            eventListener.onGroupMemberSelected(groupMember)
        }
    }

    private fun bindAvatar(groupMember: GroupMember, binding: GroupMemberBinding) {
        // Show the default avatar when there is none or the member hasn't accepted the invite
        if (!groupMember.avatar.isNullOrEmpty() && groupMember.role != Role.INVITED_MEMBER) {
            loadIconUrlIntoImageView(binding.imageViewGroupMember, groupMember.avatar)
        } else {
            // Loading the default explicitly replaces any avatar left over from a recycled row.
            Glide.with(binding.imageViewGroupMember.context)
                .load(R.drawable.ic_default_avatar).into(binding.imageViewGroupMember)
        }
    }

    private fun bindName(groupMember: GroupMember, binding: GroupMemberBinding) {
        // Display full name if available else MSISDN
        if (groupMember.firstName.isNullOrEmpty() && groupMember.lastName.isNullOrEmpty()) {
            binding.nameText.text = groupMember.msisdn
        } else {
            // If either name is non-empty, this branch joins both names with a single space.
            // A missing name is left out, and its space with it.
            binding.nameText.text = (groupMember.firstName.orEmpty()+" "+groupMember.lastName.orEmpty()).trim()
        }
    }

}
