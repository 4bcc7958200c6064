/*
 * Displays group invites in a RecyclerView from a String-keyed map, turning each adapter position
 * into a key by the map's key iteration order. Each row shows the invite's avatar or a default
 * image. The row's button label and click action both depend on whether the invite's role is
 * INVITED_MEMBER: such invites go to the listener's onAccept, all others to onDecline.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.valsaro.core.fragments.GroupInviteListener
import com.valsaro.core.model.GroupInvite
import com.valsaro.core.util.loadDrawableResourceIntoImageView
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import app.databinding.GroupInviteBinding

class GroupInviteAdapter(
    private val list: HashMap<String, GroupInvite>,
    private val eventListener: GroupInviteListener
) : RecyclerView.Adapter<GroupInviteAdapter.ViewHolder>() {

    private lateinit var binding: GroupInviteBinding

    /**
     * The count is the map size, so positions run from 0 to size minus 1.
     */
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Keys are copied to a list on each bind and indexed by position; a position past the last
        // key gives a null key, the lookup then returns null and the row is left unbound.
        val key = if (position < list.keys.size) list.keys.toList()[position]
        else null
        val groupInvite = list[key]

        groupInvite?.let { invite ->
            holder.bind(invite)
        }
    }

    inner class ViewHolder(
        private val binding: GroupInviteBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(groupInvite: GroupInvite) {
            binding.invite = groupInvite

            bindAvatar(groupInvite, binding)
            // INVITED_MEMBER invites get the resend label; every other role gets the invite label.
            binding.acceptButton.text =
                if (groupInvite.role == Role.INVITED_MEMBER) labelFor(binding, R.string.resend)
                else labelFor(binding, R.string.invite)

            bindClick(binding, groupInvite)

            binding.executePendingBindings()
        }
    }

    private fun labelFor(binding: GroupInviteBinding, @StringRes stringId: Int) =
        stringId.let { binding.root.context.getString(it) }

    private fun bindClick(binding: GroupInviteBinding, invite: GroupInvite) {
        binding.acceptButton.setOnClickListener {
            if (invite.role == Role.INVITED_MEMBER) {
                eventListener.onAccept(invite)
            } else {
                eventListener.onDecline(invite)
            }
        }
    }

    private fun bindAvatar(invite: GroupInvite, binding: GroupInviteBinding) {
        // A null or empty URL falls back to the default pending avatar drawable.
        if (invite.avatarUrl.isNullOrEmpty()) {
            loadDrawableResourceIntoImageView(binding.imageViewInvitedMember, R.drawable.ic_default_pending_avatar)
        } else {
            loadIconUrlIntoImageView(binding.imageViewInvitedMember, invite.avatarUrl)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.recyclerview_invite_member,
            parent, false
        )
        return ViewHolder(binding)
    }
}
