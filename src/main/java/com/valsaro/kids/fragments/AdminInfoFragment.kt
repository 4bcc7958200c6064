/*
 * Collects an admin's first name, last name, country code and profile image, and keeps them in
 * AdminInfoViewModel while the view model drives the screen through integer uiState and navigation
 * values and message strings. onCreateView builds the binding and view model, and onViewCreated
 * wires fields, back handling and observers before handing the fragment arguments to the view
 * model. Images arrive from three sources: the camera launcher, the gallery launcher, and an
 * EventBus avatar event. Each source ends in viewModel.setProfileBitmap, and a uiState branch then
 * puts the bitmap on the image view.
 */
package com.valsaro.kids.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import com.valsaro.kids.R
import com.valsaro.kids.ViewIds
import com.valsaro.kids.model.CountryCode
import com.valsaro.kids.util.AvatarImageLoader
import com.valsaro.kids.util.ContactValidator
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.KeyboardUtil
import com.valsaro.kids.util.PermissionsUtil
import com.valsaro.kids.util.SnackbarUtil
import com.valsaro.kids.viewModel.AdminInfoViewModel
import com.valsaro.kids.views.CustomButtonForCustomLayout
import databinding.FragmentAdminInfoBinding
import events.AvatarSelectedEvent
import images.ImageUtil
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AdminInfoFragment : BaseFragment(), AdminInfoHandler {

    private lateinit var binding: FragmentAdminInfoBinding
    private lateinit var viewModel: AdminInfoViewModel
    /**
     * Holds the URI the camera writes to. It is set just before each camera launch and read back
     * in onCameraResult, so the capture path depends on this order.
     */
    private var photoUri: Uri? = null

    /**
     * Both launchers are created as property initializers because AndroidX requires
     * registerForActivityResult to be called while the fragment is being created, not later from a
     * click or callback.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onCameraResult(result) }

    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onGalleryResult(result) }

    /**
     * EventBus registration spans attach to detach rather than the view lifetime, so events can
     * still arrive while another screen covers this one and the view has been destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    /**
     * viewModel is assigned in onCreateView, which the fragment lifecycle runs first, so every
     * setup call here can use it. Arguments are loaded last, after all observers are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.init()
        setUpBackPressHandler()
        restoreProfileImage()
        setUpNameField()
        setUpLastNameField()
        setUpCountryCode()
        observeNavigation()
        observeUiState()
        observeProfileImage()
        observeMessages()
        viewModel.loadArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_admin_info, container, false)

        // The provider is scoped to this fragment, so the same view model and its stored names and
        // bitmap survive view recreation; the restore and setUp calls read that state back.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AdminInfoViewModel::class.java)
        binding.viewModel = viewModel
        binding.handler = this
        return binding.root
    }

    override fun onBackNavigation() {
        viewModel.onBack()
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onAvatarSelectedEvent(event: AvatarSelectedEvent) {
        val drawable = AppCompatResources.getDrawable(requireContext(), event.resourceId)
        val bitmap = drawable?.toBitmap()
        viewModel.setProfileBitmap(bitmap)
    }

    /**
     * Ignores any result other than RESULT_OK. The photo is read from photoUri, not from the
     * result intent, and is scaled to the image view's current size. On IOException the whole
     * stream is decoded unscaled instead. If no descriptor opens, null reaches the view model.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = photoUri ?: return
            try {
                val bitmap = ImageUtil.loadScaledBitmap(
                    requireContext(),
                    uri,
                    binding.circleImageViewProfileImage.width,
                    binding.circleImageViewProfileImage.height
                )
                viewModel.setProfileBitmap(bitmap)
            } catch (e: IOException) {
                val imageBitmap = requireContext().contentResolver
                    ?.openAssetFileDescriptor(uri, "r")
                    ?.use { afd -> afd.createInputStream().use { BitmapFactory.decodeStream(it) } }
                viewModel.setProfileBitmap(imageBitmap)
            }
        }
    }

    /**
     * Same two-step decode as the camera path, but the URI comes from the returned intent's data.
     * A missing URI ends the method silently.
     */
    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data ?: return
            try {
                val bitmap = ImageUtil.loadScaledBitmap(
                    requireContext(),
                    uri,
                    binding.circleImageViewProfileImage.width,
                    binding.circleImageViewProfileImage.height
                )
                viewModel.setProfileBitmap(bitmap)
            } catch (e: IOException) {
                val imageBitmap = requireContext().contentResolver
                    ?.openAssetFileDescriptor(uri, "r")
                    ?.use { afd -> afd.createInputStream().use { BitmapFactory.decodeStream(it) } }
                viewModel.setProfileBitmap(imageBitmap)
            }
        }
    }

    /**
     * Runs on each view creation, so a bitmap kept by the view model across navigation reappears
     * without reloading.
     */
    private fun restoreProfileImage() {
        viewModel.getProfileBitmap()?.let { binding.circleImageViewProfileImage.setImageBitmap(it) }
        syncImageState()
    }

    /**
     * Only reports that an image is present. Nothing here tells the view model when the image is
     * removed.
     */
    private fun syncImageState() {
        if (binding.circleImageViewProfileImage.drawable != null) {
            viewModel.onProfileImageSet()
        }
    }

    private fun setUpNameField() {
        // The text is set before the watcher is added, so this prefill does not echo back through
        // setFirstName.
        if (viewModel.getFirstName().isNotEmpty()) {
            binding.nameEditText.setText(viewModel.getFirstName())
        }

        if (binding.nameEditText.isSelected && binding.nameEditText.text != null) {
            binding.nameInputLayout.isEndIconVisible = false
        }


        // Every keystroke goes to the view model. The activated state, set by uiState 14 together
        // with the error view, is cleared as soon as the name becomes non-empty.
        binding.nameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    viewModel.setFirstName(it.toString())
                    if (binding.nameEditText.isActivated && viewModel.getFirstName().isNotEmpty()) {
                        binding.nameEditText.isActivated = false
                        binding.nameErrorBinding.errorView.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setUpLastNameField() {
        if (viewModel.getLastName().isNotEmpty()) {
            binding.lastNameEditText.setText(viewModel.getLastName())
        }

        // The editor-action listener is installed only when the custom layout has a cached primary
        // button. Its return value decides whether the keyboard action counts as consumed.
        if ((binding.customLayout.findCachedViewById(ViewIds.primaryButton) as CustomButtonForCustomLayout?) != null) {
            binding.lastNameEditText.setOnEditorActionListener { _, _, _ ->
                binding.customLayout.isPrimaryActionEnabled()!!
            }
        }

        binding.lastNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // When sanitizeInput returns a value, the field text is replaced with it and the
            // cursor moved to the end. That setText runs this watcher again with the new text. A
            // null result means the input is kept as typed.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val input = it.toString()
                    val sanitizedInput = ContactValidator.sanitizeInput(input, viewModel.getLastName())
                    if (sanitizedInput != null) {
                        applyInputText(sanitizedInput)
                        binding.lastNameEditText.setText(sanitizedInput)
                        binding.lastNameEditText.setSelection(sanitizedInput.length)
                    } else {
                        applyInputText(it.toString())
                    }
                }
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 11 matches the code passed with the camera request in openImagePicker. The camera
        // grant path repeats the create-URI-then-launch steps used there, and denial sends the
        // user to the app settings. Any other request code is ignored.
        when (requestCode) {
            11 -> {
                PermissionsUtil.handleCameraPermissionResult(
                    this,
                    grantResults,
                    onGranted = {
                        photoUri = ImageUtil.createImageUri(this)
                        cameraLauncher.launch(photoUri?.let { ImageUtil.createCameraIntent(it) })
                    },
                    onDenied = {
                        context?.let { PermissionsUtil.openAppSettings(it) }
                    }
                )
            }
            3 -> {
                // Only a grant is handled here; a denied gallery request does nothing.
                PermissionsUtil.handleGalleryPermissionResult(
                    this,
                    grantResults,
                    onGranted = {
                        galleryLauncher.launch(ImageUtil.createGalleryIntent())
                    }
                )
            }
        }
    }

    private fun openImagePicker(context: Context?) {
        val takePhotoText = getString(R.string.image_dialog_take_photo)
        val choosePhotoText = getString(R.string.image_dialog_choose_photo)
        val chooseAvatarText = getString(R.string.image_dialog_choose_avatar)

        // The keys are the localized labels shown in the dialog. mapOf keeps insertion order, so
        // the options appear as take photo, choose photo, choose avatar.
        val options = mapOf(
            takePhotoText to {
                // Asks for the camera permission together with whatever storage permission
                // PermissionsUtil returns. The trailing lambda creates the URI before launching,
                // because onCameraResult reads it back.
                PermissionsUtil.requestCameraPermissions(
                    this,
                    listOf(Manifest.permission.CAMERA, PermissionsUtil.getStoragePermission()),
                    11
                ) {
                    photoUri = ImageUtil.createImageUri(this)
                    cameraLauncher.launch(photoUri?.let { ImageUtil.createCameraIntent(it) })
                    AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-camera-capture")
                }
            },
            choosePhotoText to {
                PermissionsUtil.requestGalleryPermission(this) {
                    galleryLauncher.launch(ImageUtil.createGalleryIntent())
                    AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-cameraroll-selection")

                }
            },
            chooseAvatarText to {
                // Tells the avatar flow which screen started it.
                val bundle = Bundle().apply { putString("IS_FROM", "ADMIN_INFO_FRAGMENT") }
                navigateTo(R.id.action_AdminInfoFragment_to_ChooseAvatarTypeSelectionFragment, bundle)
                AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-avatar-selection")

            }
        )

        // With a null context no dialog is shown and nothing else happens.
        context?.let {
            DialogUtil.showListDialog(it, getString(R.string.image_dialog_title), options)
        }
    }

    private fun showProfileImage(bitmap: Bitmap?) {
        binding.circleImageViewProfileImage.setImageBitmap(bitmap)
        syncImageState()
    }

    private fun setUpCountryCode() {
        // An empty stored code falls back to USA in both the view and the view model, so the field
        // never stays blank.
        if (viewModel.getCountryCode().isNotEmpty()) {
            binding.countryCodeText.setText(viewModel.getCountryCode())
        } else {
            binding.countryCodeText.setText(CountryCode.USA.text)
            viewModel.setCountryCode(CountryCode.USA.text)
        }

        binding.countryCodeText.setOnClickListener(this::showCountryCodeDialog)
    }

    private fun showCountryCodeDialog(v: View?) {
        val code = resources.getStringArray(R.array.country_codes_array)
        val context = requireContext()

        // The picked label is matched against the first two array entries. Position 0 maps to USA
        // and position 1 to MEXICO, and any further entries are ignored. A choice goes through
        // onCountryCodeSelected, unlike the plain setter used at setup.
        DialogUtil.showFunctionListDialog(context, options = code, onOptionSelected = { text ->
            when (text) {
                code[0] -> {
                    binding.countryCodeText.setText(CountryCode.USA.text)
                    viewModel.onCountryCodeSelected(CountryCode.USA.text)

                }

                code[1] -> {
                    binding.countryCodeText.setText(CountryCode.MEXICO.text)
                    viewModel.onCountryCodeSelected(CountryCode.MEXICO.text)
                }
            }
        }, isCancelable = true)
    }

    private fun setUpBackPressHandler() {
        // Enabled from the start and tied to the view lifecycle, so while the view exists the
        // system back press goes to the view model instead of popping the back stack. The callback
        // is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        })
    }

    /**
     * errorCode is carried into the retry click so the view model's onRetry receives it. Nothing
     * happens if the fragment has no activity.
     */
    private fun showErrorDialog(errorCode: Int) {
        activity?.let { activity ->
            DialogUtil.showDialogWithButtons(
                activity = activity,
                title = getString(R.string.general_error_title),
                message = getString(R.string.general_error_message),
                positiveButton = R.string.try_again_,
                negativeButton = R.string.cancel,
                onPositiveClick = { onRetryClicked(errorCode, it) },
                onNegativeClick = { onCancelClicked(it) }
            )

            // These run after the dialog has been shown.
            DialogUtil.disableOutsideTouch()
            DialogUtil.bindCancelFinish(activity)
        }
    }


    private fun onRetryClicked(errorCode: Int, view: View?) {
        // The view model is told to retry before the dialog is dismissed.
        viewModel.onRetry(errorCode)
        DialogUtil.dismissCurrent()
    }

    private fun onCancelClicked(view: View?) {
        DialogUtil.dismissCurrent()
    }


    private fun observeProfileImage() {
        viewModel.profileImageUrl.observe(viewLifecycleOwner) { imagePath ->
            onProfileImageChanged(imagePath)
        }
    }

    /**
     * A remote image is loaded only when no local bitmap exists, so an image just picked or
     * captured is not replaced by the stored URL.
     */
    private fun onProfileImageChanged(imagePath: String?) {
        if (viewModel.getProfileBitmap() == null) {
            AvatarImageLoader.load(binding.circleImageViewProfileImage, imagePath)
        }
        syncImageState()
    }

    private fun observeUiState() {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            onUiStateChanged(uiState)
        }
    }

    private fun onUiStateChanged(uiState: Int?) {
        // Null and unknown values do nothing. Branches 14 and 15 turn on a field's error state,
        // which the text watchers clear once input is non-empty. Branches 12 and 13 toggle the
        // primary button, and 17 and 18 toggle the action button.
        when (uiState) {
            14 -> {
                binding.nameEditText.isActivated = true
                binding.nameErrorBinding.errorView.visibility = View.VISIBLE
            }

            15 -> {
                binding.lastNameEditText.isActivated = true
                binding.lastNameErrorBinding.errorView.visibility = View.VISIBLE
            }

            12 -> {
                binding.customLayout.setPrimaryButtonActivated(true)
            }

            13 -> {
                binding.customLayout.setPrimaryButtonActivated(false)
            }

            11 -> {
                openImagePicker(context)
            }

            // The image view is updated only when a bitmap exists, and the view model is then told
            // the image was shown.
            16 -> {
                val bitmap = viewModel.getProfileBitmap()
                if (bitmap != null) {
                    showProfileImage(bitmap)
                    viewModel.markProfileImageShown()
                }
            }

            17 -> {
                binding.actionButton.setActionButtonEnabled(true)
                binding.actionButton.setActionButtonActivated(true)
            }

            18 -> {
                binding.actionButton.setActionButtonEnabled(false)
                binding.actionButton.setActionButtonActivated(false)
            }

            // Branches 19 and 22 call the base showDialog with different arguments. Branches 20
            // and 21 show the retry dialog carrying 1 or 2.
            19 -> {
                showDialog(2)
            }

            20 -> {
                showErrorDialog(1)
            }

            21 -> {
                showErrorDialog(2)
            }

            22 -> {
                showDialog(0)
            }
        }
    }

    private fun observeNavigation() {
        viewModel.navigation.observe(viewLifecycleOwner) {
            onNavigationEvent(it)
        }
    }

    private fun onNavigationEvent(navigation: Int?) {
        // The keyboard is hidden before branches 3, 4 and 1 leave the screen, but not before
        // branches 5 and 2. Unknown or null values are ignored.
        when (navigation) {
            3 -> {
                KeyboardUtil.hide(view)
                navigateTo(
                    R.id.action_AdminInfoFragment_to_GuardianInvitesFragment,
                    bundleOf("ENTER_FROM" to "ADMIN_INFO")
                )
            }
            4 -> {
                KeyboardUtil.hide(view)
                navigateTo(R.id.action_AdminInfoFragment_to_ContactFragment)
            }
            5 -> {
                navigateTo(R.id.action_AdminInfoFragment_to_DeleteProfileInfoFragment)
            }
            2 -> {
                // navigateUp returns false when nothing is left to pop, and then the hosting
                // activity is closed.
                if (!findNavController().navigateUp()) {
                    activity?.finish()
                }
            }
            1 -> {
                KeyboardUtil.hide(view)
                navigateTo(R.id.action_AdminInfoFragment_to_AddChildFragment)
            }
        }
    }

    private fun observeMessages() {
        viewModel.messages.observe(viewLifecycleOwner) {
            onMessageChanged(it)
        }
    }

    private fun onMessageChanged(message: String) {
        SnackbarUtil.showMessage(binding.root, message)
    }

    /**
     * Mirrors the first-name watcher: stores the value and clears the last-name error once it is
     * non-empty.
     */
    private fun applyInputText(sanitizedInput: String) {
        viewModel.setLastName(sanitizedInput)
        if (binding.lastNameEditText.isActivated && viewModel.getLastName().isNotEmpty()) {
            binding.lastNameEditText.isActivated = false
            binding.lastNameErrorBinding.errorView.visibility = View.GONE
        }
    }
}
