package com.valsaro.kids.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.kids.R
import com.valsaro.kids.ViewIds
import com.valsaro.kids.activity.BaseActivity
import com.valsaro.kids.adapter.ContactAdapter
import com.valsaro.kids.model.AssignedChild
import com.valsaro.kids.model.KidsContactDetail
import com.valsaro.kids.util.ContactUtil
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.KeyboardUtil
import com.valsaro.kids.util.PermissionsUtil
import com.valsaro.kids.util.SnackbarUtil
import com.valsaro.kids.viewModel.EditContactViewModel
import com.valsaro.kids.views.ContactFormView
import databinding.FragmentEditContactBinding
import de.hdodenhof.circleimageview.CircleImageView
import events.AssignedKidWatchNameInfoClickedEvent
import events.AvatarSelectedEvent
import events.ContactEvent
import events.KidAssignedToContactEvent
import image.ImageUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.ViewVisibilityUtil
import java.io.IOException

class EditContactFragment : BaseFragment(), EditContactListener, ToolbarListener, AssignedKidListener {

    private lateinit var viewModel: EditContactViewModel
    private lateinit var binding: FragmentEditContactBinding
    private lateinit var adapter: ContactAdapter
    private var emergencyInfoSheet: BottomSheetDialog? = null
    private var watchNameSheet: BottomSheetDialog? = null
    private var photoUri: Uri? = null

    /**
     * Registered as field initializers because registerForActivityResult must be called before the
     * fragment is created.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onCameraResult(it)
        }
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onGalleryResult(it)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_edit_contact,
                container,
                false,
            )
        viewModel = ViewModelProvider(this, viewModelFactory).get(EditContactViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.setListener(this)
        binding.setToolbarListener(this)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(ViewIds.assignedKidsList).apply {
            layoutManager = LinearLayoutManager(this@EditContactFragment.context)
        }
        viewModel.getWatchDetails().observe(viewLifecycleOwner) { kids ->
            updateKidsList(kids)
        }

        initEmergencyInfoSheet()
        initWatchNameSheet()
        registerBackPressHandler()
        observeContact()
        observeNavigationEvents()
        observeMessages()
        observeDialogEvents()
        setEditProfileListener()
    }

    /**
     * Done in onResume so it happens again each time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getActivity()?.apply {
            findViewById<BottomNavigationView?>(R.id.nav_view)?.apply {
                ViewVisibilityUtil.hide(this)
            }
            findViewById<View?>(R.id.nav_shadowView)?.apply {
                ViewVisibilityUtil.hide(this)
            }
        }
    }

    /**
     * For a basic emergency contact, the duplicate error and form state are cleared every time the
     * fragment stops.
     */
    override fun onStop() {
        super.onStop()
        if (viewModel.isBasicEmergencyContact()) {
            viewModel.setDuplicateError(false)
            resetState()
        }
    }

    /**
     * Scales to the avatar view's current size, so the view must exist and be laid out. On
     * IOException it opens the uri again and decodes at full size. The result is null when
     * BitmapFactory cannot decode it.
     */
    private fun decodeBitmap(uri: Uri): Bitmap? =
        try {
            ImageUtil.decodeScaledBitmap(
                requireContext(),
                uri,
                requireView().findViewById<CircleImageView>(ViewIds.avatarImage).width,
                requireView().findViewById<CircleImageView>(ViewIds.avatarImage).height,
            )
        } catch (e: IOException) {
            // Fall back to decoding the raw stream when the scaled decode fails
            val fd = requireContext().contentResolver?.openAssetFileDescriptor(uri, "r")
            BitmapFactory.decodeStream(fd?.createInputStream())
        }

    /**
     * With no pending changes, it finishes without launching the contact intent.
     */
    private fun onSaveRequested() {
        if (viewModel.hasPendingChanges()) {
            saveContactAndExit()
        } else {
            viewModel.finishAfterUpdate()
        }
    }

    /**
     * Starts the contact intent first, then asks the view model to finish.
     */
    private fun saveContactAndExit() {
        launchContactIntent()
        viewModel.finishAfterUpdate()
    }

    private fun hideKeyboard() {
        KeyboardUtil.hideKeyboard(view)
    }

    /**
     * The camera writes to the photoUri made before launch, so the result intent is not read. If
     * photoUri is null or the file cannot be decoded, the avatar stays unchanged.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            photoUri?.let { uri ->
                decodeBitmap(uri)?.let { bmp ->
                    viewModel.setContactAvatar(requireActivity(), bmp)
                    requireView().findViewById<ContactFormView>(ViewIds.contactForm).onAvatarPicked(bmp)
                    updateActionButton()
                }
            }
        }
    }

    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data as Uri
            decodeBitmap(uri)?.let { bmp ->
                viewModel.setContactAvatar(requireActivity(), bmp)
                requireView().findViewById<ContactFormView>(ViewIds.contactForm).onAvatarPicked(bmp)
                updateActionButton()
            }
        }
    }

    private fun launchAvatarSelection() {
        val args =
            Bundle().apply {
                putString("IS_FROM", "CONTACT_FRAGMENT")
            }
        navigateTo(R.id.action_EditContactFragment_to_ChooseAvatarTypeSelectionFragment, args)
        AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-avatar-selection")
    }

    private fun openAdminInfo() {
        val navArgs =
            androidx.core.os.bundleOf(
                "ENTER_FROM" to "EDIT_CONTACT",
            )
        navigateTo(R.id.action_editContactFragment_to_AdminInfoFragment, navArgs)
    }

    /**
     * Subscribed for the whole time the fragment is attached, not only while the view exists.
     * Handlers that use viewModel or binding assume onCreateView has already run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Toggles a kid from the list. It changes assignedChildren on the current LiveData value in
     * place and never posts a new value, so contactLiveData observers are not notified. Only the
     * action button is refreshed.
     */
    @Subscribe
    fun onKidAssignedToContactEvent(assignedKidEvent: KidAssignedToContactEvent) {
        val assignedKid =
            (viewModel.contactLiveData.value as? KidsContactDetail)
                ?.assignedChildren
                ?.firstOrNull { it.kidId == assignedKidEvent.kidId }

        val currentAssignedKids =
            (viewModel.contactLiveData.value as? KidsContactDetail)
                ?.assignedChildren
                ?.toMutableList()
        // Adds the kid only when it is being assigned and is not already in the list, so a
        // repeated assign event adds no duplicate.
        if (
            assignedKidEvent.isAssigned &&
            assignedKid?.kidId.isNullOrEmpty()
        ) {
            // assign kid & update the rv
            currentAssignedKids?.add(
                AssignedChild(
                    assignedKidEvent.kidId,
                    assignedKidEvent.kidName,
                    assignedKidEvent.watchDisplayName,
                ),
            )
            (viewModel.contactLiveData.value as? KidsContactDetail)?.assignedChildren =
                currentAssignedKids ?: listOf(
                    AssignedChild(
                        assignedKidEvent.kidId,
                        assignedKidEvent.kidName,
                        assignedKidEvent.watchDisplayName,
                    ),
                )
            updateActionButton()
        } else {
            // unassign kid & update the rv
            currentAssignedKids?.removeIf { kid ->
                isSameChild(assignedKidEvent, kid)
            }
            (viewModel.contactLiveData.value as? KidsContactDetail)?.assignedChildren =
                currentAssignedKids ?: emptyList() // unassign
            updateActionButton()
        }
    }

    private fun isSameChild(
        event: KidAssignedToContactEvent,
        child: AssignedChild,
    ) = child.kidId == event.kidId

    /**
     * The event carries a drawable resource id, which is turned into a bitmap at its intrinsic
     * size. The action button is refreshed even when the drawable is not found.
     */
    @Subscribe
    fun onAvatarSelectedEvent(avatarEvent: AvatarSelectedEvent) {
        val avatar =
            AppCompatResources
                .getDrawable(requireContext(), avatarEvent.avatarResId)
                ?.toBitmap()
        avatar?.let {
            binding.contactFormView.onAvatarPicked(it)
            viewModel.setContactAvatar(this.requireContext(), it)
        }
        updateActionButton()
    }

    @Subscribe
    fun onStartImageSelectEvent(event: ContactEvent) {
        showImageSourceDialog(requireContext())
    }

    /**
     * Request codes must match the ones given to the permission checks; 11 is the camera request
     * in showImageSourceDialog. Each camera launch makes a new photo uri so the result reads the
     * new file.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            3 ->
                PermissionsUtil.onGalleryPermissionResult(this, grantResults, {
                    galleryLauncher.launch(ImageUtil.getGalleryIntent())
                })
            11 ->
                PermissionsUtil.onCameraPermissionResult(
                    this,
                    grantResults,
                    {
                        photoUri = ImageUtil.createImageUri(this)
                        cameraLauncher.launch(photoUri?.let { ImageUtil.getCameraIntent(it) })
                    },
                    {
                        context?.let { PermissionsUtil.openAppSettings(it) }
                    },
                )
        }
    }

    private fun showImageSourceDialog(context: Context?) {
        val options =
            mapOf(
                getString(R.string.image_dialog_take_photo) to {
                    // A capture needs both camera and storage permission. It runs only from the
                    // granted callback, either here or later through onRequestPermissionsResult
                    // with code 11.
                    PermissionsUtil.checkPermissions(
                        this,
                        listOf(android.Manifest.permission.CAMERA, PermissionsUtil.getStoragePermission()),
                        11,
                    ) {
                        photoUri = ImageUtil.createImageUri(this)
                        cameraLauncher.launch(photoUri?.let { ImageUtil.getCameraIntent(it) })
                        AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-camera-capture")
                    }
                },
                getString(R.string.image_dialog_choose_photo) to {
                    PermissionsUtil.checkGalleryPermission(this) {
                        galleryLauncher.launch(ImageUtil.getGalleryIntent())
                        AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-cameraroll-selection")
                    }
                },
                getString(R.string.image_dialog_choose_avatar) to {
                    launchAvatarSelection()
                },
            )
        // With no context, no dialog is shown and none of the options can run.
        context?.let {
            DialogUtil.showOptionsDialog(
                it,
                getString(R.string.image_dialog_title),
                options,
            )
        }
    }

    private fun launchContactIntent() {
        val contactIntent =
            context?.let {
                ContactUtil.createContactIntent(
                    it,
                    viewModel.contactLiveData.value as KidsContactDetail?,
                    viewModel.getVisibleWatchDetails(),
                )
            }
        startActivity(contactIntent)
    }

    /**
     * Bound to viewLifecycleOwner, so the callback is removed along with the view. It is enabled
     * from the start, so system back always goes through cancelEdit and never simply pops the
     * screen.
     */
    private fun registerBackPressHandler() {
        activity?.apply {
            onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        viewModel.cancelEdit()
                    }
                },
            )
        }
    }

    private fun initEmergencyInfoSheet() {
        emergencyInfoSheet =
            DialogUtil.createInfoBottomSheet(
                requireContext(),
                R.layout.item_contact_emergency_info_bottom_sheet,
                R.id.button_got_it,
            )
    }

    private fun initWatchNameSheet() {
        watchNameSheet =
            DialogUtil.createInfoBottomSheet(
                requireContext(),
                R.layout.item_contact_watch_display_name_bottom_sheet,
                R.id.button_got_it,
            )
    }

    override fun onWatchNameConfirmed(
        kidId: String,
        watchDisplayName: String,
    ) {
        viewModel.onWatchDisplayNameChanged(kidId, watchDisplayName)
    }

    @Subscribe
    fun onAssignedKidWatchDisplayNameInfoClickedEvent(event: AssignedKidWatchNameInfoClickedEvent) {
        viewModel.showDeleteDialog()
    }

    /**
     * A null list keeps the previous adapter. Otherwise a new adapter is built for each emission
     * and attached again.
     */
    private fun updateKidsList(kids: List<AssignedChild?>?) {
        kids?.let { _ ->
            val contact = viewModel.contactLiveData.value as? KidsContactDetail
            adapter = ContactAdapter(kids, contact, this)
        }
        requireView().findViewById<RecyclerView>(ViewIds.assignedKidsList).apply {
            adapter = this@EditContactFragment.adapter
        }
    }

    /**
     * performClick runs the checkbox listener, so the action button refresh happens just as it
     * does for a tap.
     */
    override fun toggleAdminCheckbox() {
        requireView().findViewById<CheckBox>(ViewIds.emergencyContactCheckBox).performClick()
    }

    override fun onActionButtonClick() {
        if (binding.toolbar.isActionButtonEnabled()) {
            viewModel.onSaveClicked()
        }
    }

    override fun onCancelClick() {
        viewModel.onBackClicked()
    }

    /**
     * Any edit enables the button. Activated shows validity separately, and onActionButtonClick
     * checks only enabled. The back handling also reads enabled as the sign of unsaved edits.
     */
    private fun updateActionButton() {
        binding.toolbar.setActionButtonEnabled(true)
        binding.toolbar.setActionButtonActivated(viewModel.isContactValid())
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Not cancelable, so the user has to pick Delete or Cancel.
     */
    private fun showDeleteContactDialog(
        title: String,
        message: String,
    ) {
        DialogUtil.showConfirmationDialog(
            requireContext(),
            title,
            message,
            getString(R.string.delete),
            DialogUtil.createClickListener {
                viewModel.onRemoveClicked()
                AnalyticsTracker.trackEvent("syncup-kids-contacts-contact-delete-confirm")
            },
            getString(R.string.cancel),
            null,
            cancelable = false,
        )
    }

    private fun showUpgradeDialog() {
        DialogUtil.showConfirmationDialog(
            requireContext(),
            getString(R.string.basic_to_guardian_dialog_title),
            getString(R.string.basic_to_guardian_dialog_message),
            getString(R.string.send_invite),
            DialogUtil.createClickListener { viewModel.createContact() },
            getString(R.string.cancel),
        )
    }

    private fun showDowngradeDialog() {
        context?.let {
            DialogUtil.showConfirmationDialog(
                it,
                getString(R.string.guardian_to_basic_dialog_title),
                getString(R.string.guardian_to_basic_dialog_message),
                getString(R.string.update),
                DialogUtil.createClickListener { viewModel.createContact() },
                getString(R.string.cancel),
            )
        }
    }

    /**
     * Not cancelable. Exit leaves without saving, and Close keeps the screen open.
     */
    private fun showExitDialog() {
        DialogUtil.showConfirmationDialog(
            requireContext(),
            getString(R.string.exit_confirmation_title),
            getString(R.string.exit_confirmation_message),
            getString(R.string.exit_all_caps),
            DialogUtil.createClickListener { navigateBack() },
            getString(R.string.close_all_caps),
            cancelable = false,
        )
    }

    private fun observeContact() {
        viewModel.contactLiveData.observe(viewLifecycleOwner) { contact ->
            bindContactDetail(contact)
        }
    }

    /**
     * The first emission links the form to the LiveData, fills in the contact level once and sets
     * up the checkbox. Later emissions only refresh the action button.
     */
    private fun bindContactDetail(contact: KidsContactDetail) {
        val contactForm = requireView().findViewById<ContactFormView>(ViewIds.contactForm)
        if (contactForm.contactLiveData != null) {
            updateActionButton()
        } else {
            contactForm.contactLiveData = viewModel.contactLiveData
            if (contactForm.contactLiveData?.value?.avatar != null) {
                updateActionButton()
            }
            // Filled in only when the view model holds no level, so a level that is already set is
            // not overwritten.
            if (viewModel.getContactLevel() == null) {
                viewModel.setContactLevel((viewModel.contactLiveData.value as KidsContactDetail?)?.contactLevel)
            }
            // isChecked is set before the listener is attached, so the starting state does not
            // count as an edit.
            requireView().findViewById<CheckBox>(ViewIds.emergencyContactCheckBox).apply {
                isChecked = contact.isEmergencyContact
                setOnCheckedChangeListener { button, isChecked ->
                    onAdminCheckChanged(button, isChecked)
                }
                if (contact.isAdmin) {
                    buttonDrawable?.setTint(resources.getColor(R.color.darkAsh, null))
                    requireView().findViewById<TextView>(ViewIds.titleText).text =
                        getString(R.string.edit_admin_contact)
                }
            }
        }
    }

    private fun onAdminCheckChanged(
        button: CompoundButton,
        isChecked: Boolean,
    ) {
        updateActionButton()
    }

    private fun setEditProfileListener() {
        requireView().findViewById<ContactFormView>(ViewIds.contactForm).setEditProfileClickListener(
            object : ContactFormView.EditProfileClickListener {
                override fun onEditProfileClick(profileType: Boolean) {
                    openAdminInfo()
                }
            },
        )
    }

    private fun observeDialogEvents() {
        viewModel.getDialogEvent().observe(viewLifecycleOwner) { event ->
            handleDialogEvent(event)
        }
    }

    /**
     * Codes come from the view model, and null or unlisted codes are ignored. Code 8 needs
     * updateKidsList to have already built an adapter from a non-null list.
     */
    private fun handleDialogEvent(event: Int?) {
        when (event) {
            0 -> updateActionButton()
            1 -> emergencyInfoSheet?.show()
            9 -> showUpgradeDialog()
            10 -> showDowngradeDialog()
            3 ->
                showDeleteContactDialog(
                    getString(R.string.delete_basic_contact_title),
                    getString(
                        R.string.delete_basic_contact_message,
                        viewModel.contactLiveData.value?.name,
                    ),
                )
            4 ->
                showDeleteContactDialog(
                    getString(R.string.delete_guardian_contact_title),
                    getString(
                        R.string.delete_guardian_contact_message,
                        viewModel.contactLiveData.value?.name,
                    ),
                )
            5 -> showToast(getString(R.string.cannot_delete_admin_contact))
            7 ->
                requireView().findViewById<ContactFormView>(ViewIds.contactForm).updateAdminView()
            8 -> adapter.notifyDataSetChanged()
            6 -> watchNameSheet?.show()
            // Codes 11 and 12 both go through the same save path.
            11 -> onSaveRequested()
            12 ->
                onSaveRequested()
            // Requires the hosting activity to be a BaseActivity; the cast throws otherwise.
            13 -> (activity as BaseActivity).showNotification()
            14 -> showDialog(1)
            15 -> showDialog(0)
        }
    }

    private fun observeNavigationEvents() {
        viewModel.getNavigationEvent().observe(this) { action ->
            handleNavigationEvent(action)
        }
    }

    /**
     * For action 0, an enabled action button means there are edits, so the exit dialog asks first.
     * Action 1 leaves without asking. Both hide the keyboard before the screen closes.
     */
    private fun handleNavigationEvent(action: Int?) {
        if (action == 0) {
            hideKeyboard()
            if (binding.toolbar.isActionButtonEnabled()) {
                showExitDialog()
            } else {
                navigateBack()
            }
        } else if (action == 1) {
            hideKeyboard()
            navigateBack()
        }
    }

    private fun observeMessages() {
        viewModel.getSnackBarMessage().observe(viewLifecycleOwner) { msg ->
            showSnackbarMessage(msg)
        }
    }

    override fun onDeleteClick() {
        viewModel.onDeleteClick()
    }

    override fun onBackPressed() {
        viewModel.cancelEdit()
    }

    override fun hasUnsavedChanges(): Boolean = viewModel.isAdmin()

    override fun onAdminStateChanged() {
        viewModel.setAsEmergencyContact(requireView().findViewById<CheckBox>(ViewIds.emergencyContactCheckBox).isChecked)
    }

    private fun showSnackbarMessage(msg: String) {
        KeyboardUtil.hideKeyboard(view)
        SnackbarUtil.showSnackbar(binding.root, msg)
    }
}
