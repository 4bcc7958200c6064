/*
 * A screen for adding a contact. Data binding wires the view model and this fragment, acting as
 * both action interfaces, into the layout. User actions go to AddContactViewModel, which answers
 * with integer commands on stepEvent and assignResult; the fragment turns those commands into
 * dialogs, permission requests, the contact picker and navigation. An avatar comes from the
 * camera, the gallery or an AvatarSelectedEvent, and each path passes a bitmap to saveAvatarBitmap
 * and then shows it in the contact form. EventBus registration lasts from onAttach to onDetach,
 * and viewModel and binding are set in onCreateView before onViewCreated starts observing.
 */
package com.valsaro.kids.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.kids.R
import com.valsaro.kids.model.PhoneContact
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.KeyboardUtil
import com.valsaro.kids.util.PermissionsUtil
import com.valsaro.kids.viewModel.AddContactViewModel
import com.valsaro.kids.views.ContactFormView
import de.hdodenhof.circleimageview.CircleImageView
import dl.FragmentAddContactBinding
import il.AvatarSelectedEvent
import il.ContactEvent
import ol.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ql.show
import rl.ImageUtil
import java.io.IOException

class AddContactFragment :
    BaseFragment(),
    AddContactActions,
    ContactPickerActions {
    /**
     * Assigned in onCreateView, so every callback that touches it assumes the view has been
     * created at least once.
     */
    private lateinit var viewModel: AddContactViewModel
    private lateinit var binding: FragmentAddContactBinding
    /**
     * Set just before the camera launches and read back in cameraLauncher, which decodes the image
     * from this URI rather than from the result intent.
     */
    private var photoUri: Uri? = null

    /**
     * Built once per view in initEmergencyInfoDialog and shown when stepEvent emits 14.
     */
    private var emergencyInfoDialog: BottomSheetDialog? = null

    /**
     * Keeps observeEventCommands from adding a second assignResult observer when the view is
     * recreated and onViewCreated runs again.
     */
    private var assignResultObserved = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the unregister in onDetach, so events arrive for the whole time the fragment
        // is attached, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    /**
     * The launchers are registered as property initializers, which run during construction, before
     * the fragment is created, as the Activity Result API requires.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A null photoUri ends the callback, and a null bitmap from loadBitmap skips both
                // saving and display.
                loadBitmap(photoUri ?: return@registerForActivityResult)
                    ?.let { bitmap ->
                        viewModel.saveAvatarBitmap(requireActivity(), bitmap)
                        showAvatar(bitmap)
                    }
            }
        }

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The chosen image's content URI comes from the result intent's data; if it is
                // missing, the callback ends.
                loadBitmap(result.data?.data ?: return@registerForActivityResult)
                    ?.let { bitmap ->
                        viewModel.saveAvatarBitmap(requireActivity(), bitmap)
                        showAvatar(bitmap)
                    }
            }
        }

    private val contactPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled pick or a result without a URI leaves the view model untouched.
                result.data?.data?.let { uri ->
                    viewModel.loadContactFromUri(uri)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Scoped to this fragment through the factory supplied by BaseFragment, so the same view
        // model instance survives view recreation.
        viewModel = ViewModelProvider(this, viewModelFactory)[AddContactViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_contact, container, false)
        binding.viewModel = viewModel
        // The same fragment is bound as both action interfaces, so the layout's handlers land in
        // the overrides below.
        binding.actions = this
        binding.contactActions = this
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        focusForAccessibility(binding.containerImportContact)
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        setupBackPressHandler()
        initEmergencyInfoDialog()
        observeContactDetail()
        observeEventCommands()
        subscribeToEventCommands()
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            // The bottom navigation and its shadow are shown again on every resume; the safe calls
            // skip either view if it is missing.
            findViewById<BottomNavigationView>(R.id.nav_view)?.show()
            findViewById<View>(R.id.nav_shadowView)?.show()
        }
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // 11: camera, 3: gallery, 6: contacts
        when (requestCode) {
            // When granted, a fresh photo URI is created before capture launches. When permanently
            // denied, app settings open, unless the fragment no longer has a context.
            11 ->
                PermissionsUtil.handleCameraPermissionResult(
                    this,
                    grantResults,
                    onGranted = {
                        photoUri = ImageUtil.createPhotoUri(this)
                        cameraLauncher.launch(photoUri?.let { ImageUtil.buildCaptureIntent(it) })
                    },
                    onPermanentlyDenied = { PermissionsUtil.openAppSettings(context ?: return@handleCameraPermissionResult) },
                )

            // When granted, the gallery picker launches.
            3 ->
                PermissionsUtil.handleGalleryPermissionResult(this, grantResults) {
                    galleryLauncher.launch(ImageUtil.buildGalleryIntent())
                }

            // When granted, the contact picker launches; a permanent denial does nothing here.
            6 ->
                PermissionsUtil.handleContactsPermissionResult(this, grantResults, onGranted = { launchContactPicker() }, onPermanentlyDenied = { })
        }
    }

    @Subscribe
    fun onAvatarSelected(event: AvatarSelectedEvent) {
        // The chosen avatar drawable is turned into a bitmap; if getDrawable returns null, nothing
        // is saved or shown.
        AppCompatResources
            .getDrawable(requireContext(), event.avatarResId)
            ?.toBitmap()
            ?.let { bitmap ->
                viewModel.saveAvatarBitmap(requireActivity(), bitmap)
                showAvatar(bitmap)
            }
    }

    @Subscribe
    fun onStartImageSelectEvent(event: ContactEvent) {
        // Any ContactEvent opens the image source dialog; the event's contents are not read.
        selectImage(requireContext())
    }

    override fun toggleContactCheckbox() {
        // performClick flips the checkbox and fires its click handling as a tap would, unlike
        // command 13, which sets isChecked directly.
        requireView().findViewById<CheckBox>(R.id.contactCheckbox).performClick()
    }

    override fun onPrimaryButtonClick() {
        viewModel.cancelClicked()
    }

    override fun onSecondaryButtonClick() {
        viewModel.importContact()
    }

    override fun onContactSelected(phoneContact: PhoneContact) {
        viewModel.selectContact(phoneContact)
    }

    override fun onAddContactClick() {
        viewModel.onCancelImport()
    }

    override fun onNextClick() {
        viewModel.assignChild()
    }

    override fun onEmergencyToggle() {
        // Reads the checkbox state after it has changed, so the view model gets the new value.
        viewModel.setEmergencyContact(
            requireView().findViewById<CheckBox>(R.id.contactCheckbox).isChecked,
        )
    }

    /**
     * Submission is allowed only while the view model reports an emergency contact.
     */
    override fun canSubmit(): Boolean = viewModel.isEmergencyContact()

    private fun openAvatarSelection() {
        // The IS_FROM extra tells the avatar selection screen that it was opened from this
        // fragment.
        val bundle = Bundle().apply { putString("IS_FROM", "CONTACT_FRAGMENT") }
        navigateTo(R.id.action_AddContactFragment_to_ChooseAvatarTypeSelectionFragment, bundle)
        AnalyticsTracker.track("syncup-kids-generic-profile-image-avatar-selection")
    }

    private fun showAvatar(bitmap: Bitmap) {
        // If the view is gone, the avatar is still saved by the caller but not shown.
        view?.findViewById<ContactFormView>(R.id.contactForm)?.onAvatarPicked(bitmap)
    }

    private fun selectImage(context: Context) {
        // The labels are the keys and the actions are the values; mapOf keeps insertion order, so
        // the options are iterated as take photo, choose photo, choose avatar.
        val options =
            mapOf(
                getString(R.string.image_dialog_take_photo) to {
                    // Requests the camera and storage permissions under request code 11; the
                    // trailing lambda matches the onGranted path that onRequestPermissionsResult
                    // takes for code 11.
                    PermissionsUtil.requestCameraPermissions(this, listOf(Manifest.permission.CAMERA, PermissionsUtil.storagePermission()), 11) {
                        photoUri = ImageUtil.createPhotoUri(this)
                        cameraLauncher.launch(photoUri?.let { ImageUtil.buildCaptureIntent(it) })
                        AnalyticsTracker.track("syncup-kids-generic-profile-image-camera-capture")
                    }
                },
                getString(R.string.image_dialog_choose_photo) to {
                    PermissionsUtil.requestGalleryPermissions(this) {
                        galleryLauncher.launch(ImageUtil.buildGalleryIntent())
                        AnalyticsTracker.track("syncup-kids-generic-profile-image-cameraroll-selection")
                    }
                },
                getString(R.string.image_dialog_choose_avatar) to { openAvatarSelection() },
            )
        DialogUtil.showListDialog(context, getString(R.string.image_dialog_title), options)
    }

    private fun setupBackPressHandler() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            },
        )
    }

    private fun initEmergencyInfoDialog() {
        emergencyInfoDialog =
            DialogUtil.createTransparentBottomSheet(
                requireContext(),
                R.layout.item_contact_emergency_info_bottom_sheet,
                R.id.button_got_it,
            )
    }

    private fun showBackConfirmationDialog() {
        // The dialog cannot be dismissed by tapping outside, so the user must confirm, which calls
        // cancelAssign, or close it.
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.cancel_confirmation_title),
            getString(R.string.cancel_confirmation_message),
            getString(R.string.cancel_button_on_confirmation_dialog_text),
            onConfirm = DialogUtil.createClickListener { viewModel.cancelAssign() },
            cancelText = getString(R.string.close),
            isCancelable = false,
        )
    }

    private fun observeContactDetail() {
        // On each emission, the form is bound to contactDetail only if it has no LiveData yet, and
        // the primary button's activated state is refreshed from canAssignChild.
        viewModel.contactDetail.observe(viewLifecycleOwner) {
            requireView().findViewById<ContactFormView>(R.id.contactForm).let { form ->
                if (form.contactLiveData == null) form.contactLiveData = viewModel.contactDetail
            }
            binding.bottomButtons.setPrimaryButtonActivated(viewModel.canAssignChild())
        }
    }

    private fun subscribeToEventCommands() {
        // Known commands: 11 is back, 10 is import, 12 refreshes fields, 16 shows the contact list
        // sheet, 13 flips the checkbox, 14 shows the emergency info and 15 fills the form; other
        // values are ignored.
        viewModel.stepEvent.observe(viewLifecycleOwner) { command ->
            when (command) {
                // A back press with any detail entered asks for confirmation first; with nothing
                // entered, the assignment is cancelled at once.
                11 -> if (viewModel.hasAnyDetail()) showBackConfirmationDialog() else viewModel.cancelAssign()
                10 -> PermissionsUtil.requestContactsPermissions(this) { launchContactPicker() }
                12 -> binding.contactForm.refreshFieldState()
                16 ->
                    ContactBottomSheetDialogFragment(this)
                        .apply {
                            arguments =
                                Bundle().apply {
                                    // The sheet gets the view model's contacts as a parcelable
                                    // list and this fragment through its constructor.
                                    putParcelableArrayList("CONTACTS_LIST", viewModel.contacts)
                                }
                        }.show(childFragmentManager, "ContactBottomSheetDialogFragment")

                13 -> {
                    requireView().findViewById<CheckBox>(R.id.contactCheckbox).let { it.isChecked = !it.isChecked }
                }

                14 -> emergencyInfoDialog?.show()

                15 -> {
                    // The form is filled only when a contact is selected and it has a phone
                    // number; otherwise the command does nothing.
                    viewModel.selectedContact?.let { contact ->
                        contact.phoneNumber?.let { phoneNumber ->
                            requireView().findViewById<ContactFormView>(R.id.contactForm).setContactDetails(
                                phoneNumber = phoneNumber,
                                contactName = contact.name,
                                address = contact.address,
                                email = contact.email,
                            )
                        }
                    }
                }
            }
        }
    }

    private fun observeEventCommands() {
        if (assignResultObserved) return
        assignResultObserved = true
        // Command 0 hides the keyboard and navigates to the assign-kid screen, 1 shows progress,
        // and other values are ignored.
        viewModel.assignResult.observe(this) { command ->
            when (command) {
                0 -> {
                    KeyboardUtil.hideKeyboard(view)
                    navigateTo(R.id.action_addContactFragment_to_assignKidToContactFragment)
                }
                1 -> showProgress()
            }
        }
    }

    private fun launchContactPicker() {
        // ACTION_PICK on the contacts content URI lets the user choose one contact, whose URI
        // comes back through contactPickerLauncher.
        val intent =
            Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI,
            )
        contactPickerLauncher.launch(intent)
    }

    private fun loadBitmap(uri: Uri): Bitmap? =
        try {
            // Passes the avatar view's current width and height to decodeBitmap as the target
            // size.
            requireContext().let { context ->
                ImageUtil.decodeBitmap(context, uri, requireView().findViewById<CircleImageView>(R.id.avatar_view).width, requireView().findViewById<CircleImageView>(R.id.avatar_view).height)
            }
        } catch (e: IOException) {
            // On IOException, the fallback reads the URI through an asset file descriptor and
            // decodes the stream with no target size; use closes both the descriptor and the
            // stream.
            val assetFileDescriptor = requireContext().contentResolver?.openAssetFileDescriptor(uri, "r")
            // A missing descriptor leads to no avatar rather than an exception.
            assetFileDescriptor?.use { descriptor ->
                descriptor.createInputStream().use { stream -> BitmapFactory.decodeStream(stream) }
            }
        }
}
