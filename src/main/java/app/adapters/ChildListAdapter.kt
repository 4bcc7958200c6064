/*
 * Lists children as rows, each with a radio button, and lets only one be checked at a time across
 * the whole list. Each row shows the child's image or initials plus the msisdn. Checking a radio
 * unchecks the one remembered from the last check and reports the newly checked child to
 * ChildSelectListener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RadioProfileBinding
import app.viewext.setGone
import app.viewext.setVisible
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.KidsWatchHelper

class ChildListAdapter(
    private val kidsList: List<KidsWatchDetail>,
    private val listener: ChildSelectListener
) : RecyclerView.Adapter<ChildListAdapter.ChildViewHolder>() {
    /**
     * The radio button last checked, held across all rows so the next check can uncheck it; null
     * until the first check.
     */
    private var selectedRadio: RadioButton? = null

    class ChildViewHolder(val binding: RadioProfileBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A non-null name is passed as the icon URL and the initials are hidden; a null name shows
         * initials over a light gray fill.
         */
        fun bind(child: KidsWatchDetail) {
            child.name?.let {
                binding.textViewChildInitials.setGone()
                loadIconUrlIntoImageView(binding.circleImageViewChildImage, it)
            } ?: run {
                binding.textViewChildInitials.text = KidsWatchHelper.getKidInitials(child)
                binding.textViewChildInitials.setVisible()
                binding.circleImageViewChildImage.setImageResource(R.color.lightGray)
            }
            binding.msisdnText.text = child.msisdn
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChildViewHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.recycler_view_item_child_list, parent, false
            )
        // The inflated layout's binding must be RadioProfileBinding, or this cast throws.
        return ChildViewHolder((binding as RadioProfileBinding))
    }

    override fun onBindViewHolder(
        holder: ChildViewHolder,
        position: Int
    ) {
        holder.bind(kidsList[position])
        // Replaced on every bind so a recycled holder reports the child at its new position. It
        // fires on both check and uncheck, but only a check is reported.
        holder.binding.radioButton.setOnCheckedChangeListener { compoundButton, b ->
            if (!b) return@setOnCheckedChangeListener
            // Unchecking the previous button runs its own listener with false, which returns at
            // once, so no extra report is sent.
            selectedRadio?.let {
                //this item was previously selected. deselect it.
                it.isChecked = false
                compoundButton?.isChecked = b
            }
            //selected item becomes the new reference
            selectedRadio = holder.binding.radioButton
            // Reports the child at the position captured when this holder was bound.
            listener.onChildSelected(kidsList[position])
        }
    }

    override fun getItemCount(): Int {
        return kidsList.size
    }

    interface ChildSelectListener {
        fun onChildSelected(childDetail: KidsWatchDetail)
    }
}
