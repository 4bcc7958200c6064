/*
 * Runs the add-contact screen: the user fills a contact form, imports a person from the phone's
 * contacts, sets a photo from the camera, the gallery or an avatar, and marks the contact as an
 * emergency contact. Camera, gallery and contact-picker results, plus EventBus avatar events, are
 * decoded into bitmaps or URIs and handed to AddContactViewModel, and bitmaps are also shown in
 * the form. The view model drives the screen back through two LiveData streams: dialogEvent sends
 * integer UI commands and assignStep sends navigation steps. onCreateView must set viewModel and
 * binding before onViewCreated starts observing. EventBus delivery lasts from onAttach to
 * onDetach.
 */
package com.valsaro.core.fragments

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
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.instabug.all.R as InstabugR
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.viewModel.AddContactViewModel
import de.hdodenhof.circleimageview.CircleImageView
import analytics2.AnalyticsTracker
import app.databinding.AddContactFragmentBinding
import app.image.PhotoUtils
import app.viewext.setGone
import events2.CountHolder
import events2.StartImageSelectEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.IOException
import com.valsaro.kids.R

/**
 * Acts as the binding's listener (setListener(this)), as the PhoneContactListener for the numbers
 * bottom sheet, and as the ToggleController whose onShow, onHide, onCancel and isEnabled callbacks
 * feed the emergency-contact toggle into the view model.
 */
class AddContactFragment : BaseFragment(), PhoneContactListener, ToggleController {

    /**
     * Both lateinit fields are assigned in onCreateView, so any handler or event that reaches them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: AddContactViewModel
    private lateinit var binding: AddContactFragmentBinding
    /**
     * Output location given to the camera intent. onCameraResult ignores the result's data and
     * reads the photo back from this URI.
     */
    private var imageUri: Uri? = null
    private var emergencyInfoDialog: BottomSheetDialog? = null
    /**
     * Keeps observeAssignStep from adding a second observer when onViewCreated runs again for a
     * recreated view.
     */
    private var assignStepObserved = false

    // ── Activity Result Launchers ─────────────────────────────────────────────

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onCameraResult(result) }

    /**
     * The launchers are property initializers, so they are registered while the fragment is
     * constructed, which the Activity Result API requires to happen before the fragment reaches
     * CREATED.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onGalleryResult(result) }

    private val contactLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onContactResult(result) }

    // ── Activity Result Handlers ──────────────────────────────────────────────

    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // A null imageUri, or a bitmap that fails to decode, leaves the avatar unchanged.
        // Otherwise the bitmap is saved through the view model before it is shown.
        imageUri?.let { uri ->
            decodeBitmap(uri)?.let { bitmap ->
                viewModel.saveLocalBitmap(requireActivity(), bitmap)
                showAvatar(bitmap)
            }
        }
    }

    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // The picked image's URI comes in the result intent's data. A missing intent or URI ends
        // the handler without changes.
        val uri = result.data?.data ?: return
        decodeBitmap(uri)?.let { bitmap ->
            viewModel.saveLocalBitmap(requireActivity(), bitmap)
            showAvatar(bitmap)
        }
    }

    private fun onContactResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        // The fragment only forwards the picked contact URI; reading the contact is left to the
        // view model.
        viewModel.loadContactsFromUri(uri)
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun launchContactIntent() {
        // ACTION_PICK on Contacts.CONTENT_URI lets the user choose one contact, and the result's
        // data is that contact's URI.
        val pickIntent = Intent(
            Intent.ACTION_PICK,
            ContactsContract.Contacts.CONTENT_URI
        )
        contactLauncher.launch(pickIntent)
    }

    /**
     * Tries a sampled decode sized to the avatar view's current width and height first. On
     * IOException it falls back to a full-size decode through an asset file descriptor, and it
     * returns null if the resolver cannot open the URI. requireView means this must run while the
     * view exists.
     */
    private fun decodeBitmap(uri: Uri): Bitmap? {
        return try {
            PhotoUtils.decodeSampledBitmap(
                requireContext(), uri,
                requireView().findViewById<CircleImageView>(R.id.circleImageView_contactImage).width,
                requireView().findViewById<CircleImageView>(R.id.circleImageView_contactImage).height
            )
        } catch (e: IOException) {
            // This fallback decodes at full resolution with no sampling. Both use blocks close the
            // descriptor and the stream.
            requireContext().contentResolver?.openAssetFileDescriptor(uri, "r")?.use { afd ->
                afd.createInputStream().use { BitmapFactory.decodeStream(it) }
            }
        }
    }

    private fun navigateToAvatarSelection() {
        val bundle = Bundle().apply {
            putString("IS_FROM", "CONTACT_FRAGMENT")
        }
        navigate(
            R.id.action_AddContactFragment_to_ChooseAvatarTypeSelectionFragment,
            bundle
        )
        AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-avatar-selection")
    }

    private fun showAvatar(bitmap: Bitmap) {
        binding.contactForm.applyPickedPhoto(bitmap)
    }

    private fun selectImage(context: Context?) {
        val takePhotoText = getString(R.string.image_dialog_take_photo)
        val choosePhotoText = getString(R.string.image_dialog_choose_photo)
        val chooseAvatarText = getString(R.string.image_dialog_choose_avatar)

        // mapOf keeps insertion order, and toMutableMap copies it into a LinkedHashMap, so the
        // options keep the order camera, gallery, avatar. Two labels with the same localized text
        // would collapse into one entry.
        val options = mapOf<String, () -> Unit>(

            takePhotoText to fun() {
                // Asks for camera and storage permission under request code 11.
                // onRequestPermissionsResult handles that same code, and its accept branch repeats
                // the camera launch below.
                PermissionsUtil.requestPermissions(
                    this,
                    listOf(
                        "android.permission.CAMERA",
                        PermissionsUtil.getStoragePermission()
                    ),
                    11,
                    function = fun() {
                        // A new URI is created for each capture, so onCameraResult always reads
                        // the file of the latest launch.
                        imageUri = PhotoUtils.createImageUri(this)
                        cameraLauncher.launch(
                            imageUri?.let { PhotoUtils.createCaptureIntent(it) }
                        )
                        AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-camera-capture")
                    })
            },

            choosePhotoText to fun() {
                PermissionsUtil.requestReadImagesPermission(this) {
                    galleryLauncher.launch(
                        PhotoUtils.createPickImageIntent()
                    )
                    AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-cameraroll-selection")
                }
            },

            chooseAvatarText to fun() {
                navigateToAvatarSelection()
            }
        )

        // With a null context the option sheet is not shown.
        if (context != null) {
            DialogUtil.showBottomSheetMapDialog(
                context,
                getString(R.string.image_dialog_title),
                options.toMutableMap()
            )
        }
    }

    private fun setupBackPressHandler() {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Because it
        // is enabled, it consumes every back press while the view exists, and the view model's
        // onDismiss decides what happens.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onDismiss()
            }
        })
    }

    /**
     * Creates [emergencyInfoDialog], which is shown when the emergency info is requested.
     */
    private fun createEmergencyInfoDialog() {
        val dialogContext = requireContext()

        emergencyInfoDialog =
            DialogUtil.createTransparentBottomSheet(
                dialogContext,
                R.layout.item_contact_emergency_info_bottom_sheet,
                R.id.button_got_it
            )
    }

    private fun showBackConfirmationDialog() {

        val context = requireContext()

        val title = getString(R.string.cancel_confirmation_title)

        val message = getString(R.string.cancel_confirmation_message)

        val cancel =
            getString(R.string.cancel_button_on_confirmation_dialog_text)

        val confirmClicked =
            DialogUtil.createClickListener {
                viewModel.confirmAssign()
            }

        val discard = getString(InstabugR.string.close)

        // cancelable = false means the dialog can only be closed with one of its buttons. The
        // primary button runs confirmAssign.
        DialogUtil.showAlertDialog(
            context = context,
            title = title,
            message = message,
            primaryBtnText = cancel,
            primaryButtonListener = confirmClicked,
            secondaryButtonText = discard,
            cancelable = false
        )
    }

    /**
     * Subscribes to [AddContactViewModel.contactDetail] and forwards every
     * change to [onContactDetailChanged].
     */
    private fun observeContactDetail() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed and
        // re-attaches the observer for each new view.
        viewModel.contactDetail.observe(viewLifecycleOwner) { contactDetail ->
            onContactDetailChanged(contactDetail)
        }
    }

    /**
     * Single entry point for every [KidsContactDetail] change.
     */
    private fun onContactDetailChanged(contactDetail: KidsContactDetail) {
        val contactForm = binding.contactForm
        // The form receives the view model's LiveData only on the first emission. Later emissions
        // only recompute the primary button's state from canAssign.
        if (contactForm.contactLiveData == null) {
            contactForm.contactLiveData = viewModel.contactDetail
        }

        binding.bottomButtons.setPrimaryButtonActivated(viewModel.canAssign())
    }

    private fun subscribeToEventCommands() {
        viewModel.dialogEvent.observe(viewLifecycleOwner) { action ->
            handleUiCommand(action)
        }
    }

    /**
     * Integer commands from dialogEvent: 10 opens the contact picker after the contacts
     * permission, 12 refreshes the form's field states, 11 handles leaving the screen, 13 flips
     * the emergency checkbox, 14 shows the emergency info sheet, 15 copies the selected contact
     * into the form, and 16 opens the numbers sheet. Any other value is ignored.
     */
    private fun handleUiCommand(data: Int?) {
        when (data) {
            10 ->
                PermissionsUtil.requestContactsPermissions(this) { launchContactIntent() }

            12 ->
                binding.contactForm.updateFieldStates()

            // A complete contact first gets a confirmation dialog. Otherwise confirmAssign runs at
            // once.
            11 -> {
                if (viewModel.isContactComplete())
                    showBackConfirmationDialog()
                else
                    viewModel.confirmAssign()
            }

            13 -> {
                val checkBox = binding.viewDescription.checkBox
                // Setting isChecked directly changes the box without calling its click listeners,
                // unlike performClick in onHide.
                checkBox.isChecked = !checkBox.isChecked
            }

            14 ->
                emergencyInfoDialog?.show()

            15 -> {
                // Stops without changes if no contact is selected or it has no phone number. A
                // missing display name becomes an empty string.
                val contact = viewModel.selectedContact ?: return
                val phone = contact.phoneNumber ?: return
                binding.contactForm
                    .enterDetailsFromContact(
                        name = contact.displayName ?: "",
                        phone = phone,
                        image = contact.photo,
                        countryCode = contact.countryCode
                    )
            }

            16 -> {
                // Passing this as the listener routes the chosen number back through
                // onPhoneContactSelected. The numbers travel to the sheet as a parcelable list
                // argument.
                val bottomSheet = ContactNumbersBottomSheetDialogFragment(this).apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList(
                            "CONTACTS_LIST",
                            viewModel.phoneContacts
                        )
                    }
                }
                bottomSheet.show(
                    childFragmentManager,
                    "ContactBottomSheetDialogFragment"
                )
            }
        }
    }

    private fun observeAssignStep() {
        if (assignStepObserved) return
        assignStepObserved = true
        // This observer is bound to the fragment's own lifecycle, not the view's, so it survives
        // view recreation. The flag above stops duplicates from being added.
        viewModel.assignStep.observe(this) { action -> handleEventCommand(action) }
    }

    private fun handleEventCommand(data: Int?) {
        when (data) {
            // Step 0 hides the view through ViewUtils and then moves to the assign screen. Step 1
            // navigates up. Other values do nothing.
            0 -> {
                ViewUtils.goneOnAlpha(view)
                navigateTo(R.id.action_addContactFragment_to_assignKidToContactFragment)
            }
            1 -> navigateUp()
        }
    }

    override fun onCancel() {
        viewModel.onCancelContact()
    }

    override fun onShow() {
        // Sends the checkbox's current state to the view model when the toggle is shown.
        viewModel.onSetAsEmergencyContactClicked(binding.viewDescription.checkBox.isChecked)
    }

    override fun isEnabled(): Boolean = viewModel.isEmergencyContact()

    override fun onHide() {
        // performClick also fires the checkbox's click listeners, so the view model's bound
        // handling runs, unlike the direct change in command 13.
        binding.viewDescription.checkBox.performClick()
    }

    override fun onPhoneContactSelected(phoneContact: PhoneContact) {
        viewModel.selectContact(phoneContact)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering here and unregistering in onDetach means events arrive whenever the fragment
        // is attached, even without a view. requireContext in the handlers holds then, but binding
        // may not be set yet.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onAvatarSelected(eventCountHolder: CountHolder) {
        // The event value is used as a drawable resource id. If no drawable is returned, nothing
        // is saved or shown.
        AppCompatResources.getDrawable(requireContext(), eventCountHolder.value)
            ?.toBitmap()
            ?.let { bitmap ->
                viewModel.saveLocalBitmap(requireActivity(), bitmap)
                showAvatar(bitmap)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val factory = ViewModelProvider(this, mViewModelFactory)
        viewModel = factory.get(AddContactViewModel::class.java)

        val mBinding: AddContactFragmentBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_add_contact, container, false
            )

        binding = mBinding
        // The layout gets the view model, this fragment as its listener, and this fragment as its
        // owner before the root is returned.
        mBinding.setViewModel(viewModel)
        mBinding.setListener(this)
        mBinding.setFragmentOwner(this)
        return mBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request code 6 opens the contact picker on grant and does nothing on denial. Code 3
        // opens the gallery. Code 11 matches the camera request in selectImage. Other codes are
        // ignored.
        when (requestCode) {
            6 ->
                PermissionsUtil.handleContactsResult(
                    this, grantResults,
                    accept = { launchContactIntent() },
                    deny = {}
                )

            3 ->
                PermissionsUtil.handleStorageResult(this, grantResults) {
                    galleryLauncher.launch(
                        PhotoUtils.createPickImageIntent()
                    )
                }

            // On grant a new capture URI is created and the camera is launched. On denial an
            // explanation dialog is shown if a context is still available.
            11 ->
                PermissionsUtil.handleGenericResult(
                    this, grantResults,
                    accept = {
                        imageUri = PhotoUtils.createImageUri(this)
                        cameraLauncher.launch(
                            imageUri?.let { PhotoUtils.createCaptureIntent(it) }
                        )
                    },
                    deny = {
                        context?.let { PermissionsUtil.showCameraAndPhotoDialog(it) }
                    }
                )
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            // Hidden on every resume, so returning from another screen hides the bottom navigation
            // again. Activities without these views are skipped by the safe calls.
            findViewById<BottomNavigationView>(R.id.nav_view)?.setGone()
            findViewById<View>(R.id.nav_shadowView)?.setGone()
        }
    }

    @Subscribe
    fun onStartImageSelectEvent(event: StartImageSelectEvent) {
        selectImage(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Each of these steps runs once per created view. The back handler and the first three
        // observers are per view, while observeAssignStep guards itself.
        requestFocusIfAccessible(binding.containerImportContact)
        setupBackPressHandler()
        createEmergencyInfoDialog()
        observeContactDetail()
        observeAssignStep()
        subscribeToEventCommands()
    }

    /**
     * onSkip, onDone and onReset only pass the action on to the view model.
     */
    override fun onSkip() {
        viewModel.assignChild()
    }

    override fun onDone() {
        viewModel.onImportClicked()
    }

    override fun onReset() {
        viewModel.showErrorState()
    }

    override fun getInstabugName(): String {
        // Returns this class's fully qualified name as the name reported to Instabug.
        return "com.valsaro.core.fragments.AddContactFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
