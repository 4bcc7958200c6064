/*
 * Lists kids' watches as rows, where each watch can be ticked to assign it to one contact and
 * given a display name for that contact. Ticking a row's checkbox, or tapping the row, posts a
 * KidAssignedToContactEvent on the default EventBus. Each edit of the name goes to
 * watchDisplayNameChangeListener through the holder's ChildIdTextWatcher. Rows come pre-ticked for
 * kids already in the contact's assignedChildren. After expand(), ticked rows with a blank name
 * show an error.
 */
package app.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import events.ImageClickEvent
import com.google.android.material.textfield.TextInputEditText
import com.valsaro.core.fragments.PhoneSelectListener
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.core.views.CustomImage
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.KidsWatchHelper
import de.hdodenhof.circleimageview.CircleImageView
import events2.KidAssignedToContactEvent
import org.greenrobot.eventbus.EventBus

/**
 * Adapter listing kids' watches that can be assigned to a contact.
 */
class AssignKidAdapter(private val kidsWatchList: List<KidsWatchDetail>, private val contact: KidsContactDetail?,
                       private val watchDisplayNameChangeListener: PhoneSelectListener) :
    RecyclerView.Adapter<AssignKidAdapter.AssignKidViewHolder>() {

    /**
     * Starts false and only expand() changes it, so once set it stays set for this adapter; bind
     * reads it to decide whether blank names are flagged.
     */
    private var isExpanded = false

    override fun getItemCount(): Int {
        return kidsWatchList.count()
    }

    override fun onBindViewHolder(holder: AssignKidViewHolder, position: Int) {
        holder.bind(kidsWatchList[position], contact, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignKidViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_assign_kid_to_contact, parent, false)
        return AssignKidViewHolder(view)
    }

    fun isExpanded(): Boolean {
        return isExpanded
    }

    /**
     * Rebinds every row so the blank-name check in bind runs again with the flag set.
     */
    fun expand() {
        isExpanded = true
        notifyDataSetChanged()
    }

    inner class AssignKidViewHolder(v: View) : RecyclerView.ViewHolder(v),
        View.OnClickListener {

        init {
            v.setOnClickListener(this)
        }

        /**
         * Created and attached to the name field on the first bind only, then reused by every
         * later bind of this holder, so watchers don't pile up on the field.
         */
        private var nameWatcher: ChildIdTextWatcher? = null

        private fun getDisplayName(detail: KidsWatchDetail): String {
            return KidsWatchHelper.getKidInitials(detail)
        }

        fun bind(
            kidsWatchDetail: KidsWatchDetail,
            detail: KidsContactDetail?, position: Int
        ) {

            // A non-null name goes to the avatar loader and hides the initials; a null name shows
            // initials from KidsWatchHelper instead.
            if (kidsWatchDetail.name != null) {
                loadIconUrlIntoImageView(itemView.findViewById<CircleImageView>(R.id.circleImageView_kidAvatar), kidsWatchDetail.name)
                itemView.findViewById<TextView>(R.id.textView_kidInitials).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.textView_kidInitials).text = getDisplayName(kidsWatchDetail)
                itemView.findViewById<TextView>(R.id.textView_kidInitials).visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.textView_kidMsisdn).text = kidsWatchDetail.msisdn

            if (nameWatcher == null) {
                nameWatcher = ChildIdTextWatcher()
                itemView.findViewById<TextInputEditText>(R.id.editText_watchDisplayName).addTextChangedListener(nameWatcher)
            }

            // Clears the row state left by a previous bind without reporting it to any listener.
            nameWatcher?.setChildId(null)
            // Detached before the uncheck so a reused row doesn't post an event through the
            // previous kid's listener.
            itemView.findViewById<CheckBox>(R.id.checkBox_assignKid).setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.checkBox_assignKid).isChecked = false
            itemView.findViewById<ConstraintLayout>(R.id.layout_watchDisplayName).visibility = View.GONE
            itemView.findViewById<TextInputEditText>(R.id.editText_watchDisplayName).setText("")
            itemView.findViewById<TextInputEditText>(R.id.editText_watchDisplayName).isActivated = false
            itemView.findViewById<View>(R.id.view_watchDisplayNameError).visibility = View.GONE

            // Set before the assigned-kid branch, so its setText reports the stored name for this
            // kid to the listener once per bind.
            nameWatcher?.setChildId(kidsWatchDetail.id)
            nameWatcher?.setView(itemView)

            // Matched by id; a null contact or no match leaves the row unticked with the name
            // field hidden.
            detail?.assignedChildren?.firstOrNull { it.id == kidsWatchDetail.id }?.let {
                itemView.findViewById<CheckBox>(R.id.checkBox_assignKid).isChecked = true
                itemView.findViewById<ConstraintLayout>(R.id.layout_watchDisplayName).visibility = View.VISIBLE
                itemView.findViewById<TextInputEditText>(R.id.editText_watchDisplayName).setText(it.watchDisplayName,
                    TextView.BufferType.EDITABLE)

                // Flags a blank stored name only after expand(); for example a ticked kid whose
                // watchDisplayName is all spaces gets an activated field and a visible error view.
                if (isExpanded && it.watchDisplayName.isBlank()) {
                    itemView.findViewById<TextInputEditText>(R.id.editText_watchDisplayName).isActivated = true
                    itemView.findViewById<View>(R.id.view_watchDisplayNameError).visibility = View.VISIBLE
                }
            }

            // Attached after the pre-tick above, so binding itself posts no event; later toggles
            // show or hide the name field and post the current name text.
            itemView.findViewById<CheckBox>(R.id.checkBox_assignKid).setOnCheckedChangeListener { _, isChecked ->
                itemView.findViewById<ConstraintLayout>(R.id.layout_watchDisplayName).visibility = if(isChecked) View.VISIBLE else View.GONE
                EventBus.getDefault().post(
                    KidAssignedToContactEvent(kidsWatchDetail.id,
                        itemView.findViewById<TextInputEditText>(R.id.editText_watchDisplayName).text.toString(),
                        isChecked, kidsWatchDetail.msisdn))
            }

            itemView.findViewById<CustomImage>(R.id.customImage_action).setOnClickListener {
                EventBus.getDefault().post(ImageClickEvent()) }

            applyContactLevel(detail)
            // The last row gets Done and the rest Next; with three watches, position 2 gets Done.
            itemView.findViewById<TextInputEditText>(R.id.editText_watchDisplayName).imeOptions =
                if (position == (itemCount-1)) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
        }

        /**
         * Only ADMIN changes anything: the checkbox is disabled and tinted and the row tap is
         * removed; other levels, or a null contact, leave the row as is.
         */
        private fun applyContactLevel(detail: KidsContactDetail?) {
            when(detail?.permissionLevel) {
                ContactLevel.ADMIN -> {
                    itemView.findViewById<CheckBox>(R.id.checkBox_assignKid).isEnabled = false
                    itemView.findViewById<CheckBox>(R.id.checkBox_assignKid).buttonDrawable?.setTint(
                        itemView.resources.getColor(R.color.darkAsh, null))
                    itemView.setOnClickListener(null)
                }
                else -> {}
            }
        }

        /**
         * Toggles the checkbox, which fires its change listener and so posts the same event as a
         * direct tick.
         */
        override fun onClick(v: View?) {
            (v?.findViewById<CheckBox>(R.id.checkBox_assignKid))?.let {
                it.isChecked = !it.isChecked
            }
        }

    }

    /**
     * Inner so it can reach the adapter's watchDisplayNameChangeListener; it reports nothing while
     * childId is null.
     */
    inner class ChildIdTextWatcher: TextWatcher {

        private var childId: String? = null

        private var view: View? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        fun setChildId(id: String?) {
            childId = id
        }

        fun setView(v: View?) {
            view = v
        }

        /**
         * Every change, empty text included, is reported with the current childId; only non-empty
         * text clears the error state, and emptying the field doesn't show it again.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            childId?.let {
                watchDisplayNameChangeListener.onPhoneSelected(it, s.toString())
                if (s?.isNotEmpty() == true) {
                    view?.findViewById<TextInputEditText>(R.id.editText_watchDisplayName)?.isActivated = false
                    view?.findViewById<View>(R.id.view_watchDisplayNameError)?.visibility = View.GONE
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }
}
