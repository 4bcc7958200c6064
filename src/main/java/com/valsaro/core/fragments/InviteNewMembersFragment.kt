/*
 * Hosts the member-invite form and connects it to InviteMembersViewModel through data binding. It
 * turns the integer codes that the view model emits on actionEvent and dismissEvent into screen
 * actions: the contact picker, bottom sheets, SMS sharing, alert dialogs and navigation.
 * onCreateView creates the binding and the view model, and onViewCreated then attaches observers
 * before it passes the arguments on and registers back handling. Callbacks from the form, the
 * bottom sheets and the contact picker call into the view model, and its next emitted code drives
 * the next step. The two sheet fields keep the sheets that are showing so that later callbacks can
 * dismiss them.
 */
package com.valsaro.core.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.GroupInviteIntentFactory
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.InviteMembersViewModel
import com.valsaro.kids.R
import com.valsaro.kids.util.PhoneNumberFormatter
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartSettingsContract
import app.databinding.InviteFormBindingBase
import events2.CoppaTermsAcceptedEvent
import org.greenrobot.eventbus.EventBus
import analytics.AnalyticsBus
import java.util.Locale

class InviteNewMembersFragment : BaseFragment(), WizardNavigationListener,
    SmsInviteActions, PhoneContactListener {

    /**
     * Assigned in onCreateView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: InviteFormBindingBase
    private lateinit var viewModel: InviteMembersViewModel
    /**
     * Stays null until actionEvent emits 11; onInvite and showBirthdaySheet dismiss it through a
     * null-safe call.
     */
    private var ageCheckSheet: InviteAgeCheckBottomSheetFragment? = null
    /**
     * Set by showBirthdaySheet; onDone2 and onNumberSelected dismiss it, and if no sheet was ever
     * opened those calls do nothing.
     */
    private var birthdaySheet: InviteSelectBirthdayBottomSheetFragment? = null

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.InviteNewMembersFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invite_new_member, container, false)
        // Scoped to this fragment, so it lasts as long as the fragment does, across view
        // recreation; mViewModelFactory comes from BaseFragment.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(InviteMembersViewModel::class.java)
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeInviteMember()
        observeNavigation()
        observeStatus()
        bindInviteMemberView()
        handleArguments()
        registerBackPressHandler()
    }

    private fun registerBackPressHandler() {
        val activity = activity as? ComponentActivity
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view does not stack duplicates; because it is enabled, back presses call
        // navigateToStart instead of the default pop.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.navigateToStart()
            }
        })
    }

    private fun bindInviteMemberView() {
        // Assigns only when the form has no LiveData yet, so the form and the view model share the
        // same inviteMember instance.
        if (binding.inviteContactFormView.inviteMemberMutableLiveData == null) binding.inviteContactFormView.inviteMemberMutableLiveData = viewModel.inviteMember
    }

    private fun observeInviteMember() {
        // The emitted value is not used; the button state is re-read from isInputValid
        // on each change.
        viewModel.inviteMember.observe(viewLifecycleOwner) { updateButtonState(this) }

    }

    private fun observeStatus() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) { handleStatus(this, it) }
    }

    private fun observeNavigation() {
        viewModel.actionEvent.observe(viewLifecycleOwner) { handleNavigation(this, it) }
    }

    // Reacts to the navigation codes emitted by the view model
    private fun handleNavigation(fragment: InviteNewMembersFragment, it: Int?) {
        // Codes not listed here, and null, are ignored.
        when (it) {
            // Navigates up first, then posts CoppaTermsAcceptedEvent on the default EventBus.
            1 -> {
                fragment.navigateUp()
                EventBus.getDefault().post(CoppaTermsAcceptedEvent())
            }

            2 -> fragment.showBirthdaySheet()
            11 -> {
                // Creates a new sheet each time, and the field replaces any earlier reference.
                fragment.ageCheckSheet = InviteAgeCheckBottomSheetFragment(fragment)
                fragment.ageCheckSheet?.show(fragment.childFragmentManager, "InviteAgeCheckBottomSheetFragment")
            }
            // Codes 0 and 16 both clear any snackbar before leaving the screen.
            0, 16 -> {
                SnackbarHelper.dismissSnackBar()
                fragment.navigateUp()
            }
        }
    }


    // Reacts to the status codes emitted by the view model
    private fun handleStatus(fragment: InviteNewMembersFragment, status: Int?) {
        // Codes 1 and 9 lead to the same picker flow; unlisted codes and null do nothing.
        when (status) {
            1 -> fragment.launchContactPicker()
            9 -> fragment.launchContactPicker()
            2 -> fragment.showContactSheet()
            3 -> fragment.bindPhoneContact()
            4 -> SnackbarHelper.showSnackBar(fragment.binding.root, fragment.getString(R.string.general_error_message_new), false)
            // Code 0 only asks the form to refresh how it shows validation.
            0 -> fragment.binding.inviteContactFormView.updateValidationState()
            8 -> fragment.shareInvite()
            7 -> fragment.bindGroupInvite()
            10 -> fragment.showMemberInviteExistDialog()
            11 -> fragment.showMemberExistDialog()
        }
    }

    private fun updateButtonState(invite: InviteNewMembersFragment) {
        // The button's activated state is computed again from isInputValid, whatever value was
        // emitted.
        invite.binding.bottomButtonsLayout.setPrimaryButtonActivated(viewModel.isInputValid())
    }

    private fun handleArguments() {
        // With no arguments, the view model receives nothing.
        arguments?.let { viewModel.handleArguments(it) }
    }

    override fun onDone() {
        viewModel.showContacts()
    }

    override fun onSkip() {
        viewModel.validateAndInvite()
    }

    override fun onInvite() {
        // Closes the age check sheet, if it is open, before submitting.
        ageCheckSheet?.dismiss()
        viewModel.submit()
    }

    override fun onDone2() {
        birthdaySheet?.dismiss()
    }

    override fun onCancel() {
        viewModel.showStart()
    }

    override fun onRefresh() {
        viewModel.showInvalid()
    }

    /**
     * mob is written into the current inviteMember before it is bundled; if that value is null,
     * the write is skipped and the bundle carries null under INVITE_MEMBER_OBJECT.
     */
    override fun onNumberSelected(mob: String, coppaVal: Boolean) {
        birthdaySheet?.dismiss()
        viewModel.inviteMember.value?.mob = mob
        val bundle = Bundle().apply {
            putParcelable("INVITE_MEMBER_OBJECT", viewModel.inviteMember.value)
            // Passes the group from this fragment's own arguments unchanged, so the terms screen
            // receives the same SELECTED_GROUP_OBJECT.
            putParcelable("SELECTED_GROUP_OBJECT", arguments?.getParcelable<Parcelable>("SELECTED_GROUP_OBJECT"))
            putBoolean("INVITE_COPPA_ACCEPTED", coppaVal)
        }
        navigate(R.id.action_inviteNewMembersFragment_to_inviteTermsFragment, bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPhoneContactSelected(phoneContact: PhoneContact) {
        viewModel.onContactSelected(phoneContact)
    }

    private fun launchContactPicker() {
        // The picker intent is launched only from inside the callback passed to
        // requestContactsPermissions.
        PermissionsUtil.requestContactsPermissions(this) {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            contactPickerLauncher.launch(intent)
        }
    }

    private fun showContactSheet() {
        val contactBottomSheet = ContactNumbersBottomSheetDialogFragment(this)
        contactBottomSheet.arguments = Bundle().apply {
            // The sheet reads viewModel.contacts from its arguments under CONTACTS_LIST.
            putParcelableArrayList("CONTACTS_LIST", viewModel.contacts)
        }
        contactBottomSheet.show(
            childFragmentManager,
            "ContactBottomSheetDialogFragment"
        )
    }

    private fun showBirthdaySheet() {
        ageCheckSheet?.dismiss()
        birthdaySheet = InviteSelectBirthdayBottomSheetFragment(this)
        birthdaySheet?.show(childFragmentManager, "InviteSelectBirthdayBottomSheetFragment")
    }


    private fun bindPhoneContact() {
        // The form is filled only when both selectedContact and its displayName are non-null.
        viewModel.selectedContact?.let { member ->
            member.displayName?.apply {
                binding.inviteContactFormView.enterDetailsFromContact(this, member.phoneNumber, member.countryCode)
            }
        }
    }

    private fun bindGroupInvite() {
        viewModel.groupInvite_?.let { invite ->
            invite.name?.apply {
                // A code such as "+44" is used unchanged, while "44" goes through
                // PhoneNumberFormatter.addPlusPrefix first.
                val code = if (invite.countryCode.startsWith("+")) invite.countryCode else PhoneNumberFormatter.addPlusPrefix(invite.countryCode)
                binding.inviteContactFormView.enterDetailsFromContact(this, invite.msisdn, code)
            }
        }
    }

    private fun shareInvite() {
        // Returns early, which skips both the SMS intent and showInviteChoices.
        if (viewModel.invite == null) {
            return
        }
        val intent = context?.let { GroupInviteIntentFactory.createInviteSmsIntent(it, viewModel.invite, viewModel.groupMembers, viewModel.group, viewModel.buildFlavor) }
        startActivity(intent)
        // Runs after the SMS activity is started, so the view model moves on to the invite
        // choices.
        viewModel.showInviteChoices()
    }

    /**
     * Registered as a property initializer during construction, which meets the Activity Result
     * API rule that launchers be registered before the fragment is started.
     */
    private val contactPickerLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(StartSettingsContract()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val contactUri = result.data?.data
                contactUri?.let { viewModel.onContactPicked(it) }
            }
        }

    private fun showMemberInviteExistDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.member_invite_already_exist_title, viewModel.group?.name),
            getString(R.string.member_invite_already_exist_message),
            getString(R.string.resend_invite),
            DialogUtil.createClickListener({
                // The analytics id is the page name with its first character title-cased in the
                // default locale and all spaces removed, followed by the underscore string and the
                // button id; for example, "invite members" becomes "Invitemembers".
                AnalyticsBus.subject.onNext(Scope.App.Item.Click(getString(R.string.invite_new_members_analytics_pagename).replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    .replace(" ", "") + getString(R.string.underscore) + getString(R.string.btn_resend_invite_id), getString(R.string.label_button_for_analytics), getString(R.string.invite_new_members_analytics_pagename), viewModel.group?.id))
                // Runs before shareInvite, so shareInvite reads the invite the view model has just
                // built.
                viewModel.buildInvite()
                shareInvite()
            }),
            getString(R.string.close),
            DialogUtil.createClickListener { AnalyticsBus.subject.onNext(Scope.App.Item.Click(getString(R.string.invite_new_members_analytics_pagename).replaceFirstChar { it.titlecase(Locale.getDefault()) }
                .replace(" ", "") + getString(R.string.underscore) + getString(R.string.btn_button_close_id), getString(R.string.label_button_for_analytics), getString(R.string.invite_new_members_analytics_pagename), viewModel.group?.id)) },
            cancelable = false,
        )
    }

    /**
     * A dialog with only a close button that cannot be dismissed by cancelling; closing it logs a
     * click under the same id scheme with btn_close_member_exist_id.
     */
    private fun showMemberExistDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.appname),
            getString(R.string.member_already_exists, viewModel.group?.name),
            getString(R.string.close),
            DialogUtil.createClickListener {  AnalyticsBus.subject.onNext(Scope.App.Item.Click(getString(R.string.invite_new_members_analytics_pagename).replaceFirstChar { it.titlecase(Locale.getDefault()) }
                .replace(" ", "") + getString(R.string.underscore) + getString(R.string.btn_close_member_exist_id), getString(R.string.label_button_for_analytics), getString(R.string.invite_new_members_analytics_pagename), viewModel.group?.id)) },
            cancelable = false
        )
    }
}
