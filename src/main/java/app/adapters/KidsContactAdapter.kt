/*
 * Shows contacts as swipeable cards in a RecyclerView, one row per contact, with each row also
 * reading the shared watch-detail list to draw up to three assigned children. The adapter only
 * creates holders and passes each contact plus the whole watch list to ContactViewHolder.bind.
 * bind sets the avatar or initials, permission label, emergency marker, invite button and child
 * slots. User actions leave through the default EventBus: tapping a card posts a select event for
 * the last bound contact, and tapping invite posts an invite event. removeContact edits the
 * backing list in place and notifies the view.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewext.setInvisible
import app.viewext.setVisible
import com.valsaro.core.helper.SwipeHelper
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.KidsWatchHelper
import de.hdodenhof.circleimageview.CircleImageView
import events2.KidsContactInfoCardSelectEvent
import events2.KidsContactInviteEvent
import org.greenrobot.eventbus.EventBus

/**
 * Both lists are held by reference, so removals through removeContact change the caller's list
 * too. The row count follows the contact list only, while the watch list serves just as a lookup
 * table for children.
 */
class KidsContactAdapter(private val kidsContactDetailList: ArrayList<KidsContactDetail>, private val kidsInfoDetailList: ArrayList<KidsWatchDetail>) : RecyclerView.Adapter<KidsContactAdapter.ContactViewHolder>() {

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(kidsContactDetailList[position], kidsInfoDetailList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_contact_info_card, parent, false)
        return ContactViewHolder(v)
    }

    override fun getItemCount(): Int = kidsContactDetailList.size

    /**
     * Removes the contact at pos from the shared list and signals a single-row removal so the
     * following rows shift with animation. It returns that same list, now one entry shorter. pos
     * must lie within 0 until size, or removeAt throws IndexOutOfBoundsException.
     */
    fun removeContact(pos: Int): ArrayList<KidsContactDetail> {
        kidsContactDetailList.removeAt(pos)
        notifyItemRemoved(pos)
        return kidsContactDetailList
    }

    /**
     * Swipe permission comes from the inherited isSwipeEnabled flag, which bind resets on every
     * call because holders are reused across rows.
     */
    inner class ContactViewHolder(v: View) : SwipeHelper.SwipeableViewHolder(v), View.OnClickListener {

        /**
         * Last contact given to bind. It is null until the first bind, and it is what the card
         * click reports.
         */
        private var contactDetail: KidsContactDetail? = null

        init {
            v.setOnClickListener(this)
        }

        /**
         * This method will load the contact image or display contact name initials in case image is not available.
         * @param itemView Recycler item view
         * @param kidsContactDetail Contact detail object containing image url and name of contact
         */
        private fun loadContactImage(kidsContactDetail: KidsContactDetail, itemView: View) {
            // isNullOrEmpty treats null and empty alike, so both go to the initials branch, and
            // the !! below is reached only with a non-empty URL.
            if (!kidsContactDetail.avatarUrl.isNullOrEmpty()) {
                loadIconUrlIntoImageView(
                    itemView.findViewById<CircleImageView>(R.id.circleImageView_contactImage), kidsContactDetail.avatarUrl!!)
                itemView.findViewById<CircleImageView>(R.id.circleImageView_contactImage).setVisible()
                itemView.findViewById<TextView>(R.id.textView_contactInitials).setInvisible()
            } else {
                // The image is made invisible rather than gone, so it keeps its layout space while
                // the initials are shown.
                itemView.findViewById<CircleImageView>(R.id.circleImageView_contactImage).setInvisible()
                itemView.findViewById<TextView>(R.id.textView_contactInitials).text = KidsWatchHelper.getInitials(fullName = kidsContactDetail.name)
                itemView.findViewById<TextView>(R.id.textView_contactInitials).setVisible()

            }
        }

        /**
         * Every part of the card is set on each call, in every branch, because a recycled holder
         * would otherwise keep showing the previous contact's state.
         */
        fun bind(kidsContactDetail: KidsContactDetail, kidsInfoDetailList: ArrayList<KidsWatchDetail>) {
            contactDetail = kidsContactDetail
            loadContactImage(kidsContactDetail, itemView)
            itemView.findViewById<TextView>(R.id.textView_contactName).text = kidsContactDetail.name
            val contactLevel = kidsContactDetail.permissionLevel
            // Admins get their level text and cannot be swiped away. Guardians get their level
            // text and can be swiped. Any other level, including null, shows an empty label and
            // stays swipeable.
            when (contactLevel) {
                ContactLevel.ADMIN -> {
                    itemView.findViewById<TextView>(R.id.textView_contactLevel).text = kidsContactDetail.permissionLevel?.text
                    isSwipeEnabled = false
                }
                ContactLevel.GUARDIAN -> {
                    itemView.findViewById<TextView>(R.id.textView_contactLevel).text = kidsContactDetail.permissionLevel?.text
                    isSwipeEnabled = true
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.textView_contactLevel).text = ""
                    isSwipeEnabled = true
                }
            }


            itemView.findViewById<ImageView>(R.id.imageView_favorite).visibility = if (kidsContactDetail.isEmergencyContact) View.VISIBLE else View.GONE

            itemView.findViewById<Button>(R.id.button_invite).apply {
                visibility = if (kidsContactDetail.hasAnUnclaimedInvite) View.VISIBLE else View.GONE
                // The listener captures this bind's contact and watch list, and each rebind
                // replaces it with the new row's values.
                setOnClickListener {
                    EventBus.getDefault().post(
                        KidsContactInviteEvent(
                            kidsContactDetail,
                            kidsInfoDetailList
                        )
                    )
                }
            }

            // A contact with no assigned children hides all child slots.
            if (kidsContactDetail.assignedChildren.isEmpty()) {
                itemView.findViewById<CircleImageView>(R.id.circleImageView_first_child).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.textView_first_child_initials).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.layout_second_child).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.layout_third_child).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.textView_child_overflow).visibility = View.GONE
                // Returning here skips all slot code below, which is why every child view is
                // hidden first.
                return
            }
            // From here on at least one child exists, so the first slot is always shown.
            itemView.findViewById<CircleImageView>(R.id.circleImageView_first_child).visibility = View.VISIBLE

            // Children are matched to watches by id. With no match watchDetail1 is null, and the
            // initials text set below becomes empty.
            val watchDetail1 = kidsInfoDetailList.firstOrNull {
                it.id == kidsContactDetail.assignedChildren[0].id
            }
            // A non-empty name on the matched watch takes the image branch and hides the initials.
            // An empty or null name, or no matching watch, shows the initials instead.
            if (watchDetail1?.name?.isNotEmpty() == true) {
                watchDetail1?.name?.let { imageUrl ->
                    itemView.findViewById<CircleImageView>(R.id.circleImageView_first_child).apply {
                        loadIconUrlIntoImageView(this, imageUrl)
                    }
                    itemView.findViewById<TextView>(R.id.textView_first_child_initials).visibility = View.GONE
                }
            }
            else {
                itemView.findViewById<TextView>(R.id.textView_first_child_initials).text = watchDetail1?.run {
                    KidsWatchHelper.getKidInitials(this)
                }
                itemView.findViewById<TextView>(R.id.textView_first_child_initials).visibility = View.VISIBLE
            }

            // The second slot appears for two or more children. It uses index 1 with the same
            // match-and-fallback rule as the first slot.
            if (kidsContactDetail.assignedChildren.size > 1) {
                val watchDetail2 = kidsInfoDetailList.firstOrNull {
                    it.id == kidsContactDetail.assignedChildren[1].id
                }
                if (watchDetail2?.name?.isNotEmpty() == true) {
                    watchDetail2?.name?.let { imageUrl ->
                        itemView.findViewById<CircleImageView>(R.id.circleImageView_second_child).apply {
                            loadIconUrlIntoImageView(this, imageUrl)
                        }
                        itemView.findViewById<TextView>(R.id.textView_second_child_initials).visibility = View.GONE
                    }
                }
                else {
                    itemView.findViewById<TextView>(R.id.textView_second_child_initials).text =
                        watchDetail2?.let {
                            KidsWatchHelper.getKidInitials(it)
                        }
                    itemView.findViewById<TextView>(R.id.textView_second_child_initials).visibility = View.VISIBLE
                }
                itemView.findViewById<RelativeLayout>(R.id.layout_second_child).visibility = View.VISIBLE

            } else {
                itemView.findViewById<RelativeLayout>(R.id.layout_second_child).visibility = View.GONE
            }

            // The third slot depends on the exact count. Exactly 3 shows the third child, more
            // than 3 turns the slot into a counter, and fewer than 3 hides it. For example, 2
            // children hides both the third layout and the overflow label.
            if (kidsContactDetail.assignedChildren.size == 3) {
                val watchDetail3 = kidsInfoDetailList.firstOrNull {
                    it.id == kidsContactDetail.assignedChildren[2].id
                }

                if (watchDetail3?.name?.isNotEmpty() == true) {
                    watchDetail3?.name?.let { imageUrl ->
                        itemView.findViewById<CircleImageView>(R.id.circleImageView_third_child).apply {
                            loadIconUrlIntoImageView(this, imageUrl)
                        }
                        itemView.findViewById<TextView>(R.id.textView_third_child_initials).visibility = View.GONE
                    }
                }
                else{
                    itemView.findViewById<TextView>(R.id.textView_third_child_initials).text =
                        watchDetail3?.let {
                            KidsWatchHelper.getKidInitials(it)
                        }
                    itemView.findViewById<TextView>(R.id.textView_third_child_initials).visibility = View.VISIBLE
                }
                itemView.findViewById<TextView>(R.id.textView_child_overflow).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.layout_third_child).visibility = View.VISIBLE
            } else if (kidsContactDetail.assignedChildren.size > 3) {
                // The first two children are shown, the remaining ones are counted in the overflow label
               val overflow =  kidsContactDetail.assignedChildren.size - 2
                // The overflow counts everything past the first two children: with 5 assigned
                // children it is 5 - 2 = 3, formatted through contact_child_overflow.
                itemView.findViewById<TextView>(R.id.textView_child_overflow).apply {
                    text = context.getString(R.string.contact_child_overflow, overflow)
                }
                // The third layout stays visible so it can host the overflow label in place of a
                // third child.
                itemView.findViewById<ConstraintLayout>(R.id.layout_third_child).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.textView_child_overflow).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.layout_third_child).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.textView_child_overflow).visibility = View.GONE
            }
        }

        /**
         * Posts whichever contact this holder last bound, so the event matches the row currently
         * on screen, or null before any bind.
         */
        override fun onClick(view: View?) {
            EventBus.getDefault().post(
                KidsContactInfoCardSelectEvent(
                    this.contactDetail
                )
            )
        }
    }
}
