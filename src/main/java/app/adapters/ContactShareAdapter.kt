/*
 * Shows contacts that can be shared with one kid's watch. Each row has a checkbox, a watch display
 * name field and, for kid contacts, a kid name field. Every row binds a ContactViewHolder, which
 * wires a checkbox listener and two reusable text watchers that report edits through
 * ContactShareListener, keyed by contact or kid id. Checking rows records their positions in
 * selectedPositions, and enableSelection later turns on field validation and rebinds those rows.
 * Sharing results stored on each KidsContactDetail decide whether a row is locked, shown as shared
 * or shown as failed.
 */
package app.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShareContactWithKidItemBinding as FormBinding2
import app.viewext.setGone
import app.viewext.setVisible
import com.google.android.material.textfield.TextInputEditText
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.KidsWatchHelper

class ContactShareAdapter(
    private val contactList: List<KidsContactDetail>,
    private val kid: KidsWatchDetail,
    private val listener: ContactShareListener
) : RecyclerView.Adapter<ContactShareAdapter.ContactViewHolder>() {

    /**
     * Stays false until enableSelection is called; while false, validateFields only binds contact
     * info and shows no missing-field markers.
     */
    private var selectionEnabled = false
    /**
     * Positions of rows whose checkbox changed while their contact was unshared, each at most
     * once; the checkbox listener only adds, so unchecking a row leaves its position here.
     */
    val selectedPositions = mutableListOf<Int>()

    override fun getItemCount(): Int {
        return contactList.size
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // The adapter's kid is passed as the selected kid, so every row is bound against the same
        // child.
        holder.bind(contactList[position], kid, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.recycler_view_share_contact_with_kid,
                parent,
                false
            )
        return ContactViewHolder((binding as FormBinding2))
    }

    /**
     * Only rows already in selectedPositions are rebound now so their validation shows; other rows
     * pick up the flag when they are next bound.
     */
    fun enableSelection() {
        selectionEnabled = true
        for (i in selectedPositions) {
            notifyItemChanged(i)
        }
    }

    inner class ContactViewHolder(private val binding: FormBinding2) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Each watcher is created and attached once per holder, then re-keyed on every bind, so
         * rebinding a recycled row never stacks extra watchers.
         */
        private var watchNameWatcher: WatchNameWatcher? = null
        /**
         * Looked up by id on each access rather than through the binding.
         */
        private val watchNameLayout: View get() = binding.root.findViewById(R.id.textInputLayout_watchDisplayName)
        private var kidNameWatcher: KidNameWatcher? = null

        /**
         * A tap anywhere on the row toggles the checkbox through onClick.
         */
        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(
            kidsContactDetail: KidsContactDetail,
            currentlySelectedKid: KidsWatchDetail,
            listener: ContactShareListener
        ) {
            // With an avatar URL the image is loaded and the initials label hidden; otherwise the
            // label shows initials from ContactUtil.
            kidsContactDetail.avatarUrl?.let {
                loadIconUrlIntoImageView(binding.circleImageViewContactAvatar!!, it)
                binding.labelOne!!.visibility = View.GONE
            } ?: run {
                binding.labelOne!!.text = kidsContactDetail.getContactLabel()
                binding.labelOne!!.visibility = View.VISIBLE
            }
            binding.labelTwo.text = kidsContactDetail.name
            if (watchNameWatcher == null) {
                val watcher = WatchNameWatcher()
                watchNameWatcher = watcher
                binding.passwordInput.addTextChangedListener(watcher)
            }
            if (kidNameWatcher == null) {
                val watcher = KidNameWatcher()
                kidNameWatcher = watcher
                binding.emailInput.addTextChangedListener(watcher)
            }
            // A recycled row still holds the previous contact's watch name. It is cleared with the
            // watcher unkeyed, so the clearing is reported for neither contact.
            watchNameWatcher?.setKey(null)
            setEditText("")
            // Runs while the watch name field is still empty from the clearing above, so with
            // selection enabled it marks that field as missing.
            validateFields(binding, kidsContactDetail, currentlySelectedKid)
            // Kid contacts are keyed by kidId and others by id, so onWatchNameChanged receives
            // that key for this row's edits.
            watchNameWatcher?.setKey(
                if (kidsContactDetail.isKid) kidsContactDetail.kidId else kidsContactDetail.id
            )
            watchNameWatcher?.setView(binding.root)
            kidNameWatcher?.onKeyChanged(currentlySelectedKid.id)
            // Kid name edits are reported under the contact's kidId; while that key is null the
            // watcher reports nothing.
            kidNameWatcher?.setKey(kidsContactDetail.kidId)
            kidNameWatcher?.setView(binding.root)
            binding.labelFour!!.visibility =
                if (kidsContactDetail.hasAnUnclaimedInvite) View.VISIBLE else View.GONE
            binding.avatarThree!!.visibility = if (kidsContactDetail.isKid) View.VISIBLE else View.GONE
            // The stored watch display name comes from the assignment that matches the selected
            // kid, so a contact assigned to kids A and B shows B's stored name while B is
            // selected. Because the watcher is keyed by now, filling it in also reports it through
            // onWatchNameChanged.
            if (kidsContactDetail.assignedChildren.isNotEmpty()) {
                val assignedKid =
                    kidsContactDetail.assignedChildren.firstOrNull { it.id == currentlySelectedKid.id }
                assignedKid?.watchDisplayName?.let { watchDisplayName ->
                    setEditText(watchDisplayName)
                }
            }
            // Set before any checked state is changed below, so the later programmatic checks run
            // this listener, but only when the state actually flips.
            binding.rememberCheckBox!!.setOnCheckedChangeListener { _, isChecked ->
                kidsContactDetail.isCheckBoxSelected = isChecked
                // Uses the position at the time of the change, not at bind time.
                if (!kidsContactDetail.isContactShared && !selectedPositions.contains(absoluteAdapterPosition)) {
                    // only add to list if contact has not been shared...
                    // i.e. if sharing failed or was not attempted
                    // and not already added to list
                    selectedPositions.add(absoluteAdapterPosition)
                }
                // The watch name field appears only while the row is checked.
                watchNameLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
                binding.labelSeven!!.text =
                    binding.root.context.getString(R.string.watch_display_name_question, kid.msisdn)
                // These repeat the visibility and avatar work of bindContactInfo each time the
                // checkbox flips.
                binding.labelSix!!.visibility =
                    if (kidsContactDetail.isKid) View.VISIBLE else View.GONE
                binding.passwordLayout.visibility =
                    if (kidsContactDetail.isKid) View.VISIBLE else View.GONE
                binding.iconOne!!.visibility = if (kidsContactDetail.isKid) View.VISIBLE else View.GONE
                binding.circleImageViewKidAvatar!!.visibility =
                    if (kidsContactDetail.isKid) View.VISIBLE else View.GONE
                bindKidAvatar(currentlySelectedKid, binding, kidsContactDetail.isKid)
                binding.labelSix!!.text =
                    binding.root.context.getString(
                        R.string.kid_watch_display_name_question,
                        kidsContactDetail.name,
                        (currentlySelectedKid.msisdn)
                    )

                // Shared contacts are not reported. The name passed is the current watch display
                // name text, and a null msisdn is sent as an empty string.
                if (!kidsContactDetail.isContactShared) {
                    listener.onContactChanged(
                        kidsContactDetail,
                        currentlySelectedKid.id,
                        binding.passwordInput.text.toString(),
                        isChecked,
                        currentlySelectedKid.msisdn ?: ""
                    )
                }
            }
            // A recycled row is first reset to an unlocked, status-free state before this
            // contact's shared or failed state is applied.
            binding.textViewContactSharedOrFailed!!.setGone()
            binding.buttonLayout!!.isClickable = true
            setControlsEnabled(true)
            // May set isCheckBoxSelected, check the box and disable the controls for a contact
            // already shared with the selected kid.
            markAlreadyShared(kidsContactDetail, currentlySelectedKid)
            binding.iconTwo!!.setOnClickListener {
                listener.onInfoClicked()
            }
            binding.iconOne!!.setOnClickListener {
                listener.onInfoClicked()
            }
            updateSharingStatus(kidsContactDetail)
            // Restores the stored selection last, after the shared and status steps may have set
            // it to true.
            binding.rememberCheckBox!!.isChecked = kidsContactDetail.isCheckBoxSelected
        }

        /**
         * Toggling here runs the checkbox listener just as a direct tap does.
         */
        override fun onClick(v: View?) {
            binding.rememberCheckBox!!.isChecked = !binding.rememberCheckBox!!.isChecked
        }

        /**
         * A null receiver yields an empty label.
         */
        private fun KidsContactDetail?.getContactLabel(): String {
            if (this != null) {
                return ContactUtil.getKidInitials(this)
            }
            return ""
        }

        /**
         * Applies only when the contact is shared and one of its assigned children is the selected
         * kid; the first match locks the row and the loop stops.
         */
        private fun markAlreadyShared(
            kidsContactDetail: KidsContactDetail,
            selectedKid: KidsWatchDetail
        ) {
            for (kid in kidsContactDetail.assignedChildren) {
                if (kid.id == selectedKid.id && kidsContactDetail.isContactShared) {
                    kidsContactDetail.isCheckBoxSelected = true
                    binding.rememberCheckBox!!.isChecked = true
                    binding.buttonLayout!!.isClickable = false
                    disableControls()
                    break
                }
            }
        }

        /**
         * A null isSuccess leaves the row as reset above. True shows the status text, checks the
         * box and disables the controls. False shows the failure message with an orange warning
         * icon, checks the box and leaves the controls enabled.
         */
        private fun updateSharingStatus(kidsContactDetail: KidsContactDetail) {
            kidsContactDetail.isSuccess?.let {
                if (it) {
                    binding.textViewContactSharedOrFailed!!.setVisible()
                    binding.rememberCheckBox!!.isChecked = true
                    //disable controls
                    setControlsEnabled(false)
                } else {
                    //sharing failed
                    binding.textViewContactSharedOrFailed!!.setVisible()
                    binding.textViewContactSharedOrFailed!!.text =
                        binding.root.context.resources.getString(R.string.message_contact_sharing_failed)
                    binding.textViewContactSharedOrFailed!!.setTextColor(
                        binding.root.context.getColor(
                            R.color.orange
                        )
                    )
                    binding.textViewContactSharedOrFailed!!.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_warning_orange,
                        0,
                        0,
                        0
                    )
                    binding.rememberCheckBox!!.isChecked = true
                    setControlsEnabled(true)
                }

            }
        }

        /**
         * Besides disabling input, greys the checkbox tint and both fields' text.
         */
        private fun disableControls() {
            binding.rememberCheckBox!!.isEnabled = false
            binding.passwordInput.isEnabled = false
            binding.emailInput.isEnabled = false
            binding.rememberCheckBox!!.buttonDrawable?.setTint(
                binding.root.resources.getColor(
                    R.color.darkAsh, null
                )
            )
            binding.passwordInput.setTextColor(binding.root.resources.getColor(R.color.gray2, null))
            binding.emailInput.setTextColor(binding.root.resources.getColor(R.color.gray2, null))
        }

        /**
         * Passing false delegates to disableControls; true restores input with the magenta
         * checkbox tint and dark gray text.
         */
        private fun setControlsEnabled(enable: Boolean) {
            if (!enable)
                disableControls()
            else {
                binding.rememberCheckBox!!.isEnabled = true
                binding.passwordInput.isEnabled = true
                binding.emailInput.isEnabled = true
                binding.rememberCheckBox!!.buttonDrawable?.setTint(
                    binding.root.resources.getColor(
                        R.color.checkedMagenta, null
                    )
                )
                binding.passwordInput.setTextColor(
                    binding.root.resources.getColor(
                        R.color.darkGray,
                        null
                    )
                )
                binding.emailInput.setTextColor(
                    binding.root.resources.getColor(
                        R.color.darkGray,
                        null
                    )
                )
            }
        }

        /**
         * Setting text here fires the WatchNameWatcher attached to this field, so callers control
         * reporting through that watcher's key.
         */
        private fun setEditText(text: String) {
            binding.passwordInput.setText(text, TextView.BufferType.EDITABLE)
        }
    }

    /**
     * Always binds the contact info. With selection enabled it also marks a missing kid name (kid
     * contacts only) and a missing watch display name, showing the matching included marker and
     * setting isActivated on the empty field.
     */
    private fun validateFields(
        binding: FormBinding2,
        kidsContactDetail: KidsContactDetail,
        kid: KidsWatchDetail
    ) {
        bindContactInfo(binding, kidsContactDetail, kid)
        if (!selectionEnabled) return
        if (kidsContactDetail.isKid && binding.emailInput.text.isNullOrEmpty()) {
            binding.includedItemOne.root.setVisible()
            binding.emailInput.isActivated = true
        } else {
            binding.includedItemOne.root.setGone()
            binding.emailInput.isActivated = false
        }
        if (binding.passwordInput.text.isNullOrEmpty()) {
            binding.includedItemTwo.root.setVisible()
            binding.passwordInput.isActivated = true
        } else {
            binding.includedItemTwo.root.setGone()
            binding.passwordInput.isActivated = false
        }
    }

    /**
     * Sets the kid-only question, field, icon and avatar to visible for kid contacts and to gone
     * for others.
     */
    private fun bindContactInfo(
        binding: FormBinding2,
        kidsContactDetail: KidsContactDetail,
        kid: KidsWatchDetail
    ) {
        binding.labelSix!!.text =
            binding.root.context.getString(
                R.string.kid_watch_display_name_question,
                kidsContactDetail.name,
                (kid.msisdn)
            )
        binding.labelSix!!.visibility = if (kidsContactDetail.isKid) View.VISIBLE else View.GONE
        binding.passwordLayout.visibility =
            if (kidsContactDetail.isKid) View.VISIBLE else View.GONE
        binding.iconOne!!.visibility = if (kidsContactDetail.isKid) View.VISIBLE else View.GONE
        binding.circleImageViewKidAvatar!!.visibility = if (!kidsContactDetail.isKid) View.GONE else View.VISIBLE
        bindKidAvatar(kid, binding, kidsContactDetail.isKid)
    }

    /**
     * Does nothing for non-kid contacts. A non-null kid name is passed as the icon URL; a null
     * name shows initials built from the msisdn.
     */
    private fun bindKidAvatar(kid: KidsWatchDetail, binding: FormBinding2, isKid: Boolean) {
        if (isKid) {
            kid.name?.let {
                loadIconUrlIntoImageView(binding.circleImageViewKidAvatar!!, it)
                binding.textViewKidInitials!!.setGone()
            } ?: run {
                binding.textViewKidInitials!!.text = KidsWatchHelper.getInitials(kid.msisdn)
                binding.textViewKidInitials!!.setVisible()
            }
        }
    }

    /**
     * Reports watch display name edits for the row's current key and toggles the empty-field
     * marker; a null key turns both off.
     */
    inner class WatchNameWatcher : TextWatcher {

        private var key: String? = null
        /**
         * Null until setView is called, in which case the lookups below are skipped.
         */
        private var view: View? = null

        fun setView(view: View) {
            this.view = view
        }

        fun setKey(key: String?) {
            this.key = key
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Every change is reported with the full text. Blank text, such as only spaces, activates
         * the field and shows item_two; anything else reverses both.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            key?.let {
                listener.onWatchNameChanged(it, s.toString())
                if (s.isNullOrBlank()) {
                    view?.findViewById<TextInputEditText>(R.id.textInputEditText_watchDisplayName)?.isActivated = true
                    view?.findViewById<View>(R.id.item_two)?.let { text ->
                        text.setVisible()
                    }
                } else {
                    view?.findViewById<TextInputEditText>(R.id.textInputEditText_watchDisplayName)?.isActivated = false
                    view?.findViewById<View>(R.id.item_two)?.let { text ->
                        text.setGone()
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Works as WatchNameWatcher does, but for the kid name field, reporting through
     * onKidNameChanged and toggling item_one.
     */
    inner class KidNameWatcher : TextWatcher {

        private var key: String? = null
        private var view: View? = null

        fun setView(view: View) {
            this.view = view
        }

        fun setKey(key: String?) {
            this.key = key
        }

        fun onKeyChanged(value: String?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            key?.let {
                listener.onKidNameChanged(it, s.toString())
                if (s.isNullOrBlank()) {
                    view?.findViewById<TextInputEditText>(R.id.textInputEditText_kidWatchDisplayName)?.isActivated = true
                    view?.findViewById<View>(R.id.item_one)?.let { text ->
                        text.setVisible()
                    }
                } else {
                    view?.findViewById<TextInputEditText>(R.id.textInputEditText_kidWatchDisplayName)?.isActivated = false
                    view?.findViewById<View>(R.id.item_one)?.let { text ->
                        text.setGone()
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * In onContactChanged, id is the selected kid's id, name is the watch display name text and
     * msisdn may be empty.
     */
    interface ContactShareListener {
        fun onInfoClicked()
        fun onContactChanged(
            contact: KidsContactDetail,
            id: String,
            name: String,
            isChecked: Boolean,
            msisdn: String
        )

        fun onWatchNameChanged(id: String, name: String)
        fun onKidNameChanged(id: String, name: String)
    }
}
