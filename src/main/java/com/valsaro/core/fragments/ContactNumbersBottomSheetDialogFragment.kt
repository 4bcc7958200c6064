/*
 * A bottom sheet that lists the phone numbers of contacts restored from the fragment arguments
 * into a ContactsViewModel, and hands the tapped number to the caller's listener. onCreateView
 * builds the binding and the view model. onViewCreated then restores the contacts, fills the
 * header and adapter from them, and starts observing loadingEvent, in that order. A number tap
 * calls the listener and closes the sheet. A confirm is forwarded to the view model, and the sheet
 * closes only when loadingEvent later carries 1.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.adapters.PhoneNumberAdapter
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.viewModel.ContactsViewModel
import com.valsaro.kids.R
import app.databinding.ImageListBinding

class ContactNumbersBottomSheetDialogFragment(private val listener: PhoneContactListener? = null) :
    BaseBottomSheetDialogFragment(), ConfirmListener,
    PhoneNumberAdapter.PhoneNumberListener {

    private lateinit var binding: ImageListBinding
    private lateinit var viewModel: ContactsViewModel

    private fun setupContactInfo() {
        // Reads the first entry, so the list must already hold at least one contact when this
        // runs.
        val contact = viewModel.contacts[0]

        binding.emptyText.text = contact.displayName
        // The adapter gets the whole list and this fragment as its listener, so a tap comes back
        // through onNumberSelected.
        binding.itemRecycler.adapter = PhoneNumberAdapter(viewModel.contacts, this)
    }

    private fun observeDismiss() {
        // Observed with the fragment itself as lifecycle owner, and each emitted value is passed
        // to handleDismiss.
        viewModel.loadingEvent.observe(this) { handleDismiss(this, it) }
    }

    private fun handleDismiss(fragment: ContactNumbersBottomSheetDialogFragment, it: Int?) {
        // Only the value 1 closes the sheet, and any other value, null included, is ignored.
        when (it) {
            1 -> { fragment.dismiss() }
        }
    }

    private fun handleArguments() {
        // With no arguments nothing is restored, and the view model keeps whatever contacts it
        // already holds.
        arguments?.let { viewModel.restoreContacts(it) }
    }

    override fun onNumberSelected(phoneContact: PhoneContact) {
        // The listener is told before the sheet closes. With a null listener the choice is
        // dropped, but the sheet still dismisses.
        listener?.onPhoneContactSelected(phoneContact)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_contact_numbers_bottom_sheet_dialog,
            container,
            false
        )
        // Must be assigned here, before onViewCreated, because every later step reads this
        // lateinit field.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ContactsViewModel::class.java)
        // Gives the layout a reference to this fragment, so its bindings can reach public
        // callbacks such as onConfirm.
        binding.setFragment(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // listener, so the sheet closes.
        if (listener == null) dismiss()
        // Order matters: the contacts must be restored before setupContactInfo reads the first
        // one.
        handleArguments()
        setupContactInfo()
        observeDismiss()
    }

    override fun onConfirm() {
        // Confirmation does not dismiss directly. Any closing goes through loadingEvent and
        // handleDismiss.
        viewModel.finishLoading()
    }

    override fun getInstabugName(): String =
        "com.valsaro.core.fragments.ContactNumbersBottomSheetDialogFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
