/*
 * Lists phone contacts as two-line rows, with the display name above the number, and reports a
 * tapped row to the PhoneNumberListener given at construction.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SimpleTextBinding
import com.valsaro.core.model.PhoneContact
import com.valsaro.kids.R

/**
 * The list is read as given and nothing here adds or removes entries, so count and order follow
 * the caller's list.
 */
class PhoneNumberAdapter(private val numbersList: List<PhoneContact>, private val listener: PhoneNumberListener)
    : RecyclerView.Adapter<PhoneNumberAdapter.PhoneNumberViewHolder>() {

    override fun onBindViewHolder(holder: PhoneNumberViewHolder, position: Int) {
        holder.bind(numbersList[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneNumberViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: SimpleTextBinding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_contact_numbers, parent, false)
        return PhoneNumberViewHolder(binding)
    }

    override fun getItemCount(): Int = numbersList.size

    /**
     * Keeps the data binding created in onCreateViewHolder, so bind sets fields directly without
     * view lookups.
     */
    class PhoneNumberViewHolder(private val binding: SimpleTextBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(contactNumber: PhoneContact, listener: PhoneNumberListener) {
            binding.titleText.text = contactNumber.displayName
            binding.subtitleText.text = contactNumber.phoneNumber
            // The click listener is reset on each bind, so a recycled row reports its current
            // contact rather than the one it showed before.
            binding.numberRow.setOnClickListener {
                listener.onNumberSelected(contactNumber)
            }
        }
    }

    /**
     * Single callback that the hosting screen implements to receive the chosen contact.
     */
    interface PhoneNumberListener {
        fun onNumberSelected(phoneContact: PhoneContact)
    }
}
