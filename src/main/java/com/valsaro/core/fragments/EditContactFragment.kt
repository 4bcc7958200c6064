/*
 * Binds the edit-contact screen to EditContactViewModel. The data-bound layout, the kid list and
 * the toolbar send user actions into the view model. The view model answers through LiveData
 * (contactDetail, kidWatches, uiEvent, the finish event and snackbar messages), which the fragment
 * observes from onViewCreated. Numeric uiEvent codes become sheets, dialogs, toasts or a save step
 * in handleDialogEvent. Photo picking starts from an EventBus event and goes through permission
 * requests and activity-result launchers; the decoded image is then handed to both the view model
 * and the form, while kid-assignment and avatar events also arrive over EventBus.
 */
package com.valsaro.core.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics2.AnalyticsTracker
import app.adapters.AssignKidAdapter
import app.databinding.EditContactBinding
import app.image.PhotoUtils
import app.viewext.setGone
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.AssignedChild
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.viewModel.EditContactViewModel
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import de.hdodenhof.circleimageview.CircleImageView
import events2.CountHolder
import events2.KidAssignedToContactEvent
import events2.StartImageSelectEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.IOException

/**
 * Edits a contact: form, permission level, emergency flag, the kids it is assigned to and the
 * name each kid's watch shows for it. Toolbar back cancels, the toolbar action saves and the bottom
 * button deletes (ThreeStepListener); the emergency row is the ToggleController.
 */
class EditContactFragment : BaseFragment(), ToggleController, ThreeStepListener, WatchDisplayNameListener {

    /**
     * Both are assigned in onCreateView, so every method that reads them assumes the view has been
     * created.
     */
    private lateinit var viewModel: EditContactViewModel
    private lateinit var binding: EditContactBinding
    /**
     * Null until kidWatches first emits a non-null list, so dialog code 8 does nothing before
     * then; each later emission replaces it with a new adapter.
     */
    private var adapter: AssignKidAdapter? = null
    /**
     * Built once in onViewCreated and reused, so codes 1 and 6 and onReset only call show().
     */
    private var emergencyInfoSheet: BottomSheetDialog? = null
    private var watchNameSheet: BottomSheetDialog? = null
    /**
     * Set just before each camera launch; onCameraResult reads the captured image from this URI,
     * not from the result intent.
     */
    private var photoUri: Uri? = null

    /**
     * Launchers are registered as field initializers because the Activity Result API requires
     * registration before the fragment is created.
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_contact, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory)[EditContactViewModel::class.java]
        // The same fragment is bound under two layout variables, so the layout can reach both of
        // its listener roles.
        binding.setViewModel(viewModel)
        binding.setFragmentOne(this)
        binding.setFragmentTwo(this)
        // Without a lifecycle owner, LiveData used in binding expressions would not update the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.kidList.layoutManager = LinearLayoutManager(context)
        viewModel.kidWatches.observe(viewLifecycleOwner) { kids ->
            updateKidsList(kids)
        }

        // The sheets are created before the observers are attached, so handleDialogEvent codes 1
        // and 6 find them built.
        initEmergencyInfoSheet()
        initWatchNameSheet()
        registerBackPressHandler()
        observeContact()
        observeFinish()
        observeMessages()
        observeDialogEvents()
        setEditProfileListener()
    }

    override fun onResume() {
        super.onResume()
        // Hides the host activity's bottom navigation and its shadow on every resume; the safe
        // calls skip hosts without these views.
        activity?.apply {
            findViewById<BottomNavigationView>(R.id.nav_view)?.setGone()
            findViewById<View>(R.id.nav_shadowView)?.setGone()
        }
    }

    /**
     * Scales the decode to the avatar view's current size; on IOException it decodes the whole
     * stream unscaled instead. The result is null if the descriptor is null or BitmapFactory
     * cannot decode the stream.
     */
    private fun decodeBitmap(uri: Uri): Bitmap? =
        try {
            PhotoUtils.decodeSampledBitmap(
                requireContext(),
                uri,
                requireView().findViewById<CircleImageView>(R.id.circleImageView_contactImage).width,
                requireView().findViewById<CircleImageView>(R.id.circleImageView_contactImage).height,
            )
        } catch (e: IOException) {
            // Fall back to decoding the raw stream when the scaled decode fails
            val fd = requireContext().contentResolver?.openAssetFileDescriptor(uri, "r")
            // use closes the stream and then the descriptor, even if decoding throws.
            fd?.use { afd -> afd.createInputStream().use { stream -> BitmapFactory.decodeStream(stream) } }
        }

    /**
     * With no pending changes, it finishes without sending the invite text.
     */
    private fun onSaveRequested() {
        // launchContactIntent reads contactDetail.value at this point, before onNameUpdated is
        // called.
        if (viewModel.hasUnsavedChanges()) {
            launchContactIntent()
        }
        viewModel.onNameUpdated()
    }

    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A null photoUri or a failed decode drops the result without any message.
            photoUri?.let { uri ->
                decodeBitmap(uri)?.let { bmp -> onAvatarPicked(bmp) }
            }
        }
    }

    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The picked image's URI is the result intent's data; if either is missing, nothing
            // happens.
            val uri = result.data?.data ?: return
            decodeBitmap(uri)?.let { bmp -> onAvatarPicked(bmp) }
        }
    }

    /**
     * The view model stores the image, the form shows it, and only then is the button refreshed,
     * so a new photo counts as an edit.
     */
    private fun onAvatarPicked(bitmap: Bitmap) {
        viewModel.saveAvatar(requireActivity(), bitmap)
        binding.contactForm.applyPickedPhoto(bitmap)
        updateActionButton()
    }

    private fun launchAvatarSelection() {
        val args = Bundle().apply {
            putString("IS_FROM", "CONTACT_FRAGMENT")
        }
        navigate(R.id.action_EditContactFragment_to_ChooseAvatarTypeSelectionFragment, args)
        AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-avatar-selection")
    }

    private fun openAdminInfo() {
        navigate(R.id.action_editContactFragment_to_AdminInfoFragment, Bundle().apply {
            putString("ENTER_FROM", "EDIT_CONTACT")
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration spans attach to detach, which is wider than the view's lifetime, so the
        // @Subscribe methods can run while the fragment has no view.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Toggles a kid from the list. It changes assignedChildren on the current LiveData value in
     * place and never posts a new value, so contactDetail observers are not notified. Only the
     * action button is refreshed.
     */
    @Subscribe
    fun onKidAssignedToContactEvent(event: KidAssignedToContactEvent) {
        // Works on a copy and assigns it back. Example: selecting kid 7 when an entry with id 7
        // exists leaves the list unchanged, while deselecting kid 7 removes every entry with id 7.
        val contact = viewModel.contactDetail.value ?: return
        val current = contact.assignedChildren.toMutableList()
        if (event.isSelected) {
            if (current.none { it.id == event.kidId }) {
                current.add(AssignedChild(event.kidId, event.watchDisplayName, event.kidName))
            }
        } else {
            current.removeIf { it.id == event.kidId }
        }
        contact.assignedChildren = current
        updateActionButton()
    }

    @Subscribe
    fun onAvatarSelectedEvent(avatarEvent: CountHolder) {
        // value is used as a drawable resource id; if the drawable is null, nothing is applied,
        // but the action button is still enabled.
        AppCompatResources.getDrawable(requireContext(), avatarEvent.value)?.toBitmap()?.let {
            binding.contactForm.applyPickedPhoto(it)
            viewModel.saveAvatar(requireContext(), it)
        }
        updateActionButton()
    }

    @Subscribe
    fun onStartImageSelectEvent(event: StartImageSelectEvent) {
        showImageSourceDialog(requireContext())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Code 11 matches the camera request in showImageSourceDialog, and its granted branch
        // repeats the same camera launch. The denied branch shows the camera and photo permission
        // dialog.
        when (requestCode) {
            3 ->
                PermissionsUtil.handleStorageResult(this, grantResults) {
                    galleryLauncher.launch(PhotoUtils.createPickImageIntent())
                }
            11 ->
                PermissionsUtil.handleGenericResult(
                    this,
                    grantResults,
                    {
                        // A fresh target URI is made for each capture; if it is null, no capture
                        // intent is built for the launch.
                        photoUri = PhotoUtils.createImageUri(this)
                        cameraLauncher.launch(photoUri?.let { PhotoUtils.createCaptureIntent(it) })
                    },
                    {
                        context?.let { PermissionsUtil.showCameraAndPhotoDialog(it) }
                    },
                )
        }
    }

    private fun showImageSourceDialog(context: Context?) {
        // A linked map keeps insertion order, so the options reach the dialog as take photo,
        // choose photo, choose avatar.
        val options = linkedMapOf<String, () -> Unit>(
            getString(R.string.image_dialog_take_photo) to {
                // The camera and storage permissions are requested together under code 11;
                // onRequestPermissionsResult handles that code with the same launch steps.
                PermissionsUtil.requestPermissions(
                    this,
                    listOf(android.Manifest.permission.CAMERA, PermissionsUtil.getStoragePermission()),
                    11,
                ) {
                    photoUri = PhotoUtils.createImageUri(this)
                    cameraLauncher.launch(photoUri?.let { PhotoUtils.createCaptureIntent(it) })
                    AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-camera-capture")
                }
            },
            getString(R.string.image_dialog_choose_photo) to {
                PermissionsUtil.requestReadImagesPermission(this) {
                    galleryLauncher.launch(PhotoUtils.createPickImageIntent())
                    AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-cameraroll-selection")
                }
            },
            getString(R.string.image_dialog_choose_avatar) to {
                launchAvatarSelection()
            },
        )
        context?.let {
            DialogUtil.showBottomSheetMapDialog(it, getString(R.string.image_dialog_title), options)
        }
    }

    private fun launchContactIntent() {
        // Builds the invite from the current contact (which may be null) and the view model's
        // availableWatches.
        val contactIntent = ContactUtil.createInviteIntent(
            requireContext(),
            viewModel.contactDetail.value,
            viewModel.availableWatches,
        )
        startActivity(contactIntent)
    }

    private fun registerBackPressHandler() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed. While
        // the view exists, every system back goes through cancelEdit, the same path as the toolbar
        // back.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    cancelEdit()
                }
            },
        )
    }

    /**
     * An enabled action button means there are edits, so the exit dialog asks first.
     */
    private fun cancelEdit() {
        ViewUtils.hideKeyboard(view)
        if (binding.toolbar.isActionButtonEnabled) {
            showExitDialog()
        } else {
            viewModel.onCancel()
        }
    }

    private fun initEmergencyInfoSheet() {
        // Both sheets use the same helper and the same button id and differ only in layout.
        emergencyInfoSheet = DialogUtil.createTransparentBottomSheet(
            requireContext(),
            R.layout.item_contact_emergency_info_bottom_sheet,
            R.id.button_got_it,
        )
    }

    private fun initWatchNameSheet() {
        watchNameSheet = DialogUtil.createTransparentBottomSheet(
            requireContext(),
            R.layout.item_contact_watch_display_name_bottom_sheet,
            R.id.button_got_it,
        )
    }

    /**
     * The display name is passed to the view model keyed by the phone number, then the action
     * button is refreshed as for any edit.
     */
    override fun onPhoneSelected(number: String, name: String) {
        viewModel.onWatchDisplayNameChanged(number, name)
        updateActionButton()
    }

    private fun updateKidsList(kids: List<KidsWatchDetail>?) {
        kids?.let {
            // Each adapter captures contactDetail.value at the time the list arrives, with this
            // fragment as its listener; a null list keeps the previous adapter.
            adapter = AssignKidAdapter(it, viewModel.contactDetail.value, this)
        }
        binding.kidList.adapter = adapter
    }

    /**
     * Any edit enables the button. Activated shows validity separately, and the save click checks
     * only enabled. The back handling also reads enabled as the sign of unsaved edits.
     */
    private fun updateActionButton() {
        // Example: an invalid form leaves the button enabled but not activated, so tapping it
        // still calls onSaveClicked and the view model must reject the save.
        binding.toolbar.setActionButtonActivated(viewModel.isValidForSave())
        binding.toolbar.setActionButtonEnabled(true)
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun showDeleteContactDialog(title: String, message: String) {
        // Not cancelable, and the cancel button has no listener, so only the delete button acts.
        DialogUtil.showAlertDialog(
            requireContext(),
            title,
            message,
            getString(R.string.delete),
            DialogUtil.createClickListener {
                viewModel.confirmDelete()
                AnalyticsTracker.trackEvent("syncup-kids-contacts-contact-delete-confirm")
            },
            getString(R.string.cancel),
            null,
            cancelable = false,
        )
    }

    private fun showUpgradeDialog() {
        // The upgrade and downgrade dialogs both confirm through createContact and differ only in
        // their texts.
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.basic_to_guardian_dialog_title),
            getString(R.string.basic_to_guardian_dialog_message),
            getString(R.string.send_invite),
            DialogUtil.createClickListener { viewModel.createContact() },
            getString(R.string.cancel),
        )
    }

    private fun showDowngradeDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.guardian_to_basic_dialog_title),
            getString(R.string.guardian_to_basic_dialog_message),
            getString(R.string.update),
            DialogUtil.createClickListener { viewModel.createContact() },
            getString(R.string.cancel),
        )
    }

    private fun showExitDialog() {
        // Confirming leaves through onCancel, the same call cancelEdit makes when there are no
        // edits.
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.exit_confirmation_title),
            getString(R.string.exit_confirmation_message),
            getString(R.string.exit_all_caps),
            DialogUtil.createClickListener { viewModel.onCancel() },
            getString(R.string.close_all_caps),
            cancelable = false,
        )
    }

    private fun observeContact() {
        viewModel.contactDetail.observe(viewLifecycleOwner) { contact ->
            bindContactDetail(contact)
        }
    }

    private fun bindContactDetail(contact: KidsContactDetail) {
        val contactForm = binding.contactForm
        // contactLiveData doubles as a first-bind flag. The first emission sets up the form,
        // level, checkbox and admin styling once; each later emission only refreshes the action
        // button.
        if (contactForm.contactLiveData != null) {
            updateActionButton()
        } else {
            contactForm.contactLiveData = viewModel.contactDetail
            // A level already held by the view model is kept, for example when the view is
            // recreated while the view model survives.
            if (viewModel.getLevel() == null) {
                viewModel.setContactLevel(contact.permissionLevel)
            }
            binding.includedLayout.checkBox.isChecked = contact.isEmergencyContact
            if (contact.isAdmin) {
                // An admin contact gets a darkAsh-tinted checkbox and the admin edit title.
                binding.includedLayout.checkBox.buttonDrawable?.setTint(resources.getColor(R.color.darkAsh, null))
                binding.toolbar.setTitle(getString(R.string.edit_admin_contact))
            }
        }
    }

    private fun setEditProfileListener() {
        binding.contactForm.setEditProfileClickListener(
            object : com.valsaro.core.views.ContactFormView.EditProfileClickListener {
                // isCreating is ignored; every click opens the admin info screen.
                override fun onEditProfileClick(isCreating: Boolean) {
                    openAdminInfo()
                }
            },
        )
    }

    private fun observeDialogEvents() {
        viewModel.uiEvent.observe(viewLifecycleOwner) { event ->
            handleDialogEvent(event)
        }
    }

    /**
     * Codes come from the view model, and null or unlisted codes are ignored.
     */
    private fun handleDialogEvent(event: Int?) {
        // Codes 11 and 12 both run the save step, and codes 13 and 14 show the same error dialog.
        when (event) {
            0 -> updateActionButton()
            1 -> emergencyInfoSheet?.show()
            9 -> showUpgradeDialog()
            10 -> showDowngradeDialog()
            3 ->
                showDeleteContactDialog(
                    getString(R.string.delete_basic_contact_title),
                    getString(R.string.delete_basic_contact_message, viewModel.contactDetail.value?.name),
                )
            4 ->
                showDeleteContactDialog(
                    getString(R.string.delete_guardian_contact_title),
                    getString(R.string.delete_guardian_contact_message, viewModel.contactDetail.value?.name),
                )
            5 -> showToast(getString(R.string.cannot_delete_admin_contact))
            7 -> binding.contactForm.updateFieldStates()
            8 -> adapter?.notifyDataSetChanged()
            6 -> watchNameSheet?.show()
            11, 12 -> onSaveRequested()
            13 -> DialogUtil.showErrorDialog(requireContext(), 1, null, buildConfig)
            14 -> DialogUtil.showErrorDialog(requireContext(), 1, null, buildConfig)
            15 -> DialogUtil.showErrorDialog(requireContext(), 0, null, buildConfig)
        }
    }

    /**
     * Both the cancel (0) and the success (1) finish leave the screen.
     */
    private fun observeFinish() {
        // The event's value is ignored; any emission hides the keyboard and navigates up.
        viewModel.getFinishEvent().observe(viewLifecycleOwner) {
            ViewUtils.hideKeyboard(view)
            navigateUp()
        }
    }

    private fun observeMessages() {
        viewModel.snackBarMessage.observe(viewLifecycleOwner) { msg ->
            ViewUtils.hideKeyboard(view)
            // Shown on the binding root, so the snackbar attaches to this screen's view tree.
            SnackbarHelper.showSnackBar(binding.root, msg)
        }
    }

    /** Toolbar back. */
    override fun onComplete() {
        cancelEdit()
    }

    /** Toolbar action: save. */
    override fun onStart3() {
        // A disabled button means nothing was edited, so the tap is ignored.
        if (binding.toolbar.isActionButtonEnabled) {
            viewModel.onSaveClicked()
        }
    }

    /** Bottom button: delete, by level. */
    override fun onProgress() {
        // handleDialogEvent handles the delete codes 3 and 4 with level-specific dialogs, and code
        // 5 with a toast that an admin contact cannot be deleted.
        viewModel.showLevelDialog()
    }

    override fun onShow() {
        // Reads the checkbox after it has toggled, so the view model receives the new checked
        // state.
        viewModel.onSetAsEmergencyContactClicked(binding.includedLayout.checkBox.isChecked)
        updateActionButton()
    }

    override fun onHide() {
        // performClick toggles the box as a user tap would, including any click listener the
        // layout attaches.
        binding.includedLayout.checkBox.performClick()
    }

    override fun onReset() {
        emergencyInfoSheet?.show()
    }

    /**
     * True only when a contact is loaded and its emergency flag is set; a null contact yields
     * false.
     */
    override fun isEnabled(): Boolean = viewModel.contactDetail.value?.isEmergencyContact == true

    override fun getInstabugName() = EditContactFragment::class.java.name
}
