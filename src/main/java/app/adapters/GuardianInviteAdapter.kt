/*
 * Lists the unclaimed invitations of a ContactInvites collection, binding each invitation and the
 * InvitationListener into the row layout through data binding.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.core.fragments.InvitationListener
import com.valsaro.core.model.ContactInvitation
import com.valsaro.core.model.ContactInvites
import com.valsaro.kids.R
import app.databinding.ContactInvitationBinding

/**
 * Custom Adapter for contact invites,
 * expects the list to have already been filtered
 */
class GuardianInviteAdapter(
    private val invites: ContactInvites,
    private val listener: InvitationListener
) : RecyclerView.Adapter<GuardianInviteAdapter.ViewHolder>() {

    private lateinit var binding: ContactInvitationBinding

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The unclaimed list is fetched again on each bind and indexed by position, so it must
        // hold at least as many entries as getUnclaimedCount reports, or indexing throws.
        val invite = invites.getUnclaimedInvites()[position]
        holder.bind(invite)
    }

    override fun getItemCount(): Int = invites.getUnclaimedCount()

    inner class ViewHolder(private val binding: ContactInvitationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(invitation: ContactInvitation) {
            binding.invite = invitation
            // The listener is handed to the layout as its fragment variable;
            // executePendingBindings then applies both values at once rather than on the next
            // frame.
            binding.fragment = listener
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.recyclerview_guardian_invite,
            parent, false
        )
        return ViewHolder(binding)
    }
}
