/*
 * Runs a profile form where the admin enters a name, a phone number with a country code and a
 * profile image, all backed by AdminInfoViewModel. onCreateView inflates the binding and gets the
 * view model, and onViewCreated then loads the stored info, refills the fields, wires their
 * listeners and starts observing the view model's LiveData streams. The view model replies with
 * integer codes: dismissEvent codes switch field error states, buttons and dialogs, while
 * actionEvent codes choose a navigation destination. Images reach the view model through
 * onAvatarBitmap from three sources: the camera launcher, the gallery launcher and an EventBus
 * event carrying a drawable resource id.
 */
package com.valsaro.core.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.res.AssetFileDescriptor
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

import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.CountryCode
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.core.viewModel.AdminInfoViewModel
import com.valsaro.core.views.CustomButtonForCustomLayout
import com.valsaro.kids.R
import com.valsaro.kids.util.PhoneNumberFormatter

import app.databinding.FormBinding

import events2.CountHolder

import analytics2.AnalyticsTracker

import app.image.PhotoUtils


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.io.IOException

/**
 * Implements AcceptListener so that an accept callback is passed on to the view model as a form
 * error click.
 */
class AdminInfoFragment : BaseFragment(), AcceptListener {

    /**
     * Assigned in onCreateView, so any use before the view is created throws.
     */
    private lateinit var viewModel: AdminInfoViewModel
    /**
     * Holds the Uri given to the capture intent; the camera callback reads it back from here and
     * does not read it from the result's data.
     */
    private var imageUri: Uri? = null
    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * started, as the Activity Result API requires.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uri = imageUri
                if (uri != null) {
                    // Decodes at the size of the profile image view; on IOException it falls back
                    // to a full decode through an asset descriptor, and the bitmap can end up null
                    // when the descriptor or the decode is null.
                    val bitmap = try {
                        PhotoUtils.decodeSampledBitmap(
                            requireContext(),
                            uri, binding.circleImageViewProfileImage.width,
                            binding.circleImageViewProfileImage.height
                        )
                    } catch (e: IOException) {
                        val assetFileDescriptor: AssetFileDescriptor? =
                            requireContext().contentResolver?.openAssetFileDescriptor(uri, "r")
                        // use closes the stream and the descriptor even when decoding throws.
                        assetFileDescriptor?.use { afd ->
                            afd.createInputStream().use { BitmapFactory.decodeStream(it) }
                        }
                    }
                    // A null bitmap is passed on as well, leaving it to the view model.
                    viewModel.onAvatarBitmap(bitmap)
                }
            }
        }
    /**
     * Same decode path as the camera launcher, but the Uri comes from the returned intent.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without a Uri is ignored.
                val uri = result.data?.data ?: return@registerForActivityResult

                // Same fallback as the camera path: sampled decode first, then the raw stream on
                // IOException.
                val bitmap = try {
                    PhotoUtils.decodeSampledBitmap(
                        requireContext(),
                        uri, binding.circleImageViewProfileImage.width,
                        binding.circleImageViewProfileImage.height
                    )
                } catch (e: IOException) {
                    val assetFileDescriptor: AssetFileDescriptor? =
                        requireContext().contentResolver?.openAssetFileDescriptor(uri, "r")
                    assetFileDescriptor?.use { afd ->
                        afd.createInputStream().use { BitmapFactory.decodeStream(it) }
                    }
                }
                viewModel.onAvatarBitmap(bitmap)
            }
        }

    /**
     * Set in onCreateView; both launcher callbacks read the image view size from it.
     */
    private lateinit var binding: FormBinding

    override fun onAccept() {
        viewModel.onFormErrorClick()
    }

    /**
     * The avatar counts as set whenever the image view holds any drawable, whether it came from a
     * bitmap or from a URL load.
     */
    private fun updateProfileImageState() {
        if (binding.circleImageViewProfileImage.drawable != null) {
            viewModel.setAvatarSet()
        }
    }

    /**
     * The view model keeps the bitmap across view recreation, so it is reapplied here; the state
     * check runs even with no bitmap.
     */
    private fun restoreProfileImage() {
        val bitmap = viewModel.getProfileBitmap()
        if (bitmap != null) {
            binding.circleImageViewProfileImage.setImageBitmap(bitmap)
        }
        updateProfileImageState()
    }

    /**
     * The text is prefilled before the watcher is added, so restoring the saved name does not call
     * onUserNameChanged.
     */
    private fun setUpNameInput() {
        if (viewModel.userName.isNotEmpty()) {
            binding.nameInput.setText(viewModel.userName)
        }

        if (binding.nameInput.isSelected) {
            if (binding.nameInput.text != null) {
                binding.inputLayout.setEndIconVisible(false)
            }
        }
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            // Every edit goes to the view model; the error state set by field event 14 is cleared
            // once the view model's name is non-empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    viewModel.onUserNameChanged(s.toString())
                    if (binding.nameInput.isActivated) {
                        if (viewModel.userName.isNotEmpty()) {
                            binding.nameInput.isActivated = false
                            binding.secondInclude.contentLayout.visibility = View.GONE
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    /**
     * As with the name, the saved number is prefilled before the watcher exists.
     */
    private fun setUpPhoneInput() {
        if (viewModel.phoneNumber.isNotEmpty()) {
            binding.secondInput.setText(viewModel.phoneNumber)
        }

        if (binding.bottomButtons.mPrimaryButton != null) {
            // Returning true consumes the editor action, so the keyboard action is swallowed only
            // while the primary button is activated.
            binding.secondInput.setOnEditorActionListener { _, _, _ ->
                return@setOnEditorActionListener binding.bottomButtons.isPrimaryButtonActivated()
            }
        }

        binding.secondInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit

            // The formatter gets the new text and the number stored before this edit.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val formattedNumber =
                        PhoneNumberFormatter.formatEditedNumber(s.toString(), viewModel.phoneNumber)
                    if (formattedNumber != null) {
                        // Stored before setText, because setText re-enters this watcher and the
                        // next formatEditedNumber call compares against this value; the loop ends
                        // when the formatter returns null.
                        applyPhoneInput(formattedNumber)
                        binding.secondInput.setText(formattedNumber)
                        // Moves the cursor to the end, since replacing the text would otherwise
                        // reset it.
                        binding.secondInput.setSelection(formattedNumber.length)
                    } else {
                        applyPhoneInput(s.toString())
                    }
                }
            }
        })
    }

    /**
     * mutableMapOf keeps insertion order, so the map iterates camera, gallery, then avatar.
     */
    private fun openImagePicker(context: Context?) {
        val options = mutableMapOf<String, () -> Unit>(
            (getString(R.string.image_dialog_take_photo) to {
                // Request code 11 is the one handled in onRequestPermissionsResult, whose granted
                // branch repeats this capture launch without the analytics event.
                PermissionsUtil.requestPermissions(
                    this,
                    listOf(
                        Manifest.permission.CAMERA,
                        PermissionsUtil.getStoragePermission()
                    ),
                    11
                ) {
                    // A fresh Uri is made for each capture and kept in imageUri for the camera
                    // callback.
                    imageUri = PhotoUtils.createImageUri(this)
                    val captureIntent =
                        imageUri?.let { PhotoUtils.createCaptureIntent(it) }
                    cameraLauncher.launch(captureIntent)
                    AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-camera-capture")
                }
            }),
            (getString(R.string.image_dialog_choose_photo) to {
                PermissionsUtil.requestReadImagesPermission(this) {
                    val pickImageIntent = PhotoUtils.createPickImageIntent()
                    galleryLauncher.launch(pickImageIntent)
                    AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-cameraroll-selection")
                }
            }),
            (getString(R.string.image_dialog_choose_avatar) to {
                // Tells the avatar screen which screen opened it.
                val bundle = Bundle()
                bundle.putString("IS_FROM", "ADMIN_INFO_FRAGMENT")
                navigate(
                    R.id.action_adminInfoFragment_to_ChooseAvatarTypeFragment,
                    bundle
                )
                AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-avatar-selection")
            })
        )
        // No dialog is shown when the fragment has no context.
        context?.let {
            DialogUtil.showBottomSheetMapDialog(it, getString(R.string.image_dialog_title), options)
        }
    }

    /**
     * Reached through navigation event 10.
     */
    private fun navigateToPhoneLocationTerms() {
        val bundle = Bundle()
        bundle.putString(
            "ENTER_FROM",
            "ADMIN_INFO_FRAGMENT"
        )
        navigate(
            R.id.action_AdminInfoFragment_to_PhoneLocationTermsFragment,
            bundle
        )
    }

    private fun setProfileBitmap(bmp: Bitmap) {
        binding.circleImageViewProfileImage.setImageBitmap(bmp)
        updateProfileImageState()
    }

    /**
     * With no saved code, USA is shown and written to viewModel.countryCode directly, not through
     * onCountryCodeChanged.
     */
    private fun setUpCountryCode() {
        if (viewModel.countryCode.isNotEmpty()) {
            binding.helperText.text = viewModel.countryCode
        } else {
            val country = CountryCode.USA
            binding.helperText.text = country.text
            viewModel.countryCode = country.text
        }
        binding.helperText.setOnClickListener {
            onCountryCodeClick(it)
        }
    }

    /**
     * Matching is by position in the array: the first entry maps to USA, the second to MEXICO, and
     * any other entry changes nothing.
     */
    private fun onCountryCodeClick(view: View) {
        val listItems = resources.getStringArray(R.array.country_codes_array)
        DialogUtil.showBottomSheetListDialog(
            requireContext(),
            items = listItems,
            function = { value ->
                if (value == listItems[0]) {
                    val country = CountryCode.USA
                    binding.helperText.text = country.text
                    viewModel.onCountryCodeChanged(country.text)
                } else if (value == listItems[1]) {
                    val country = CountryCode.MEXICO
                    binding.helperText.text = country.text
                    viewModel.onCountryCodeChanged(country.text)
                }

            },
            cancelable = true
        )
    }

    /**
     * Tied to viewLifecycleOwner so the callback goes away with the view; while enabled it takes
     * every back press, so the default pop never runs and onBackClick decides.
     */
    private fun setUpBackPressHandler() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = viewModel.onBackClick()
            })
    }

    /**
     * event.value is used as a drawable resource id; if no drawable resolves, a null bitmap
     * reaches the view model.
     */
    @Subscribe
    fun onAvatarSelectedEvent(event: CountHolder) {
        val drawable = AppCompatResources.getDrawable(requireContext(), event.value)
        val bitmap = drawable?.toBitmap()
        viewModel.onAvatarBitmap(bitmap)
    }

    /**
     * The tag goes back to onRetryClick, so the view model knows which operation to retry; field
     * events 20 and 21 pass 1 and 2.
     */
    private fun showErrorDialog(tag: Int) {
        activity?.let {
            DialogUtil.showCustomAlertDialog(
                it,
                getString(R.string.general_error_title),
                getString(R.string.general_error_message),
                R.string.try_again_,
                R.string.cancel,
                { v -> onErrorRetryClick(tag, v) },
                { v -> onErrorCancelClick(v) }
            )
            DialogUtil.show()
            DialogUtil.setFinishOnCancel(it)
        }
    }

    /**
     * Retry tells the view model first, then closes the dialog.
     */
    private fun onErrorRetryClick(tag: Int, v : View?) {
        viewModel.onRetryClick(tag)
        DialogUtil.dismiss()
    }

    private fun onErrorCancelClick(v : View?) {
        DialogUtil.dismiss()
    }

    /**
     * Observes with viewLifecycleOwner so a recreated view does not stack observers.
     */
    private fun observeProfileImageUrl() {
        viewModel.getAvatarUrl2().observe(viewLifecycleOwner, ::onProfileImageUrl)
    }

    private fun onProfileImageUrl(value: String) {
        // A bitmap held locally wins over the remote URL, so a newly picked image is not replaced
        // by the stored one.
        if (viewModel.getProfileBitmap() == null) {
            loadIconUrlIntoImageView(binding.circleImageViewProfileImage, value)
        }
        updateProfileImageState()
    }

    private fun observeFieldEvents() {
        viewModel.dismissEvent.observe(viewLifecycleOwner, ::onFieldEvent)
    }

    /**
     * Handles UI-state codes from dismissEvent; a null or unlisted code does nothing.
     */
    private fun onFieldEvent(value: Int?) {
        when (value) {
            14 -> {
                // Marks the name field in error and shows its message, until the name watcher
                // clears it.
                binding.nameInput.isActivated = true
                binding.secondInclude.contentLayout.visibility = View.VISIBLE
            }

            15 -> {
                // The same for the phone field, cleared in applyPhoneInput.
                binding.secondInput.isActivated = true
                binding.thirdInclude.contentLayout.visibility = View.VISIBLE
            }

            12 -> {
                 binding.bottomButtons.setPrimaryButtonActivated(true)
            }

            13 -> {
                binding.bottomButtons.setPrimaryButtonActivated(false)
            }

            11 -> {
                openImagePicker(context)
            }

            16 -> {
                // Applies the bitmap the view model holds and then asks it to recheck the form;
                // with no bitmap nothing happens.
                val bitmap = viewModel.getProfileBitmap()
                if (bitmap != null) {
                    setProfileBitmap(bitmap)
                    viewModel.updateFormState()
                }
            }

            17 -> {
                // Events 17 and 18 switch the toolbar action's enabled and activated states
                // together.
                binding.toolbar.setActionButtonEnabled(true)
                binding.toolbar.setActionButtonActivated(true)
            }

            18 -> {
                binding.toolbar.setActionButtonEnabled(false)
                binding.toolbar.setActionButtonActivated(false)
            }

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
            102 -> showSnackbarMessage(getString(R.string.general_error_message))
        }
    }

    private fun observeNavigationEvents() {
        viewModel.actionEvent.observe(viewLifecycleOwner, ::onNavigationEvent)
    }

    /**
     * Handles navigation codes from actionEvent; a null or unlisted code does nothing.
     */
    private fun onNavigationEvent(value: Int?) {
        when (value) {
            9 -> {
                // Goes to the main activity and finishes the host, so back does not return to this
                // form.
                navigate(
                    R.id.action_adminInfoFragment_to_MainActivity
                )
                activity?.finish()
            }

            8 -> {
                // When the invite error is shown, the screen just goes back and no flags are
                // written.
                if (viewModel.getShowInviteError().get()) {
                    navigateBack()
                    return
                }
                // The flags go on the hosting activity's intent rather than the bundle, so they
                // outlive this fragment.
                // The number mismatch is the invite error (90095, or an invite for another
                // number), which went back above, so this flag is written false here.
                activity?.intent?.putExtra(
                    "ONBOARD_FLOW_MSISDNS_MISMATCH",
                    viewModel.getShowInviteError().get()
                )

                activity?.intent?.putExtra(
                    "ONBOARD_FLOW_INVITATION_REMOVED",
                    viewModel.getShowInvitationRemoved().get()
                )

                activity?.intent?.putExtra(
                    "ONBOARD_FLOW_INFO_MISMATCH",
                    viewModel.getShowPhoneLocationError().get()
                )
                activity?.intent?.putExtra(
                    "ONBOARD_FLOW_GROUPS_JOINED_LIMIT_REACHED",
                    viewModel.getShowBlockedError().get()
                )

                val bundle = Bundle()
                // For example, getIsOnboarding true sends ENTER_FROM as ONBOARDING, and false
                // sends ONBOARDING_INVITE_PL_ERROR.
                val enterFrom = if (viewModel.getIsOnboarding().get()) {
                    "ONBOARDING"
                } else {
                    "ONBOARDING_INVITE_PL_ERROR"
                }
                bundle.putString("ENTER_FROM", enterFrom)
                navigate(
                    R.id.action_adminInfoFragment_to_onboardingErrorFragment, bundle
                )
            }

            7 -> {
                navigate(
                    R.id.action_adminInfoFragment_to_PhoneLocationPermissionFragment
                )
            }

            2 -> {
                // navigateUp returns false when there is nothing left to pop, and then the host
                // activity is finished instead.
                if (!findNavController().navigateUp()) {
                    activity?.finish()
                }
            }

            1 -> {
                // The keyboard is hidden before leaving so it does not stay open over the next
                // screen.
                ViewUtils.hideKeyboard(view)
                navigate(R.id.action_AdminInfoFragment_to_AddChildFragment)
            }

            4 -> {
                ViewUtils.hideKeyboard(view)
                navigate(R.id.action_AdminInfoFragment_to_ContactFragment)
            }

            6 -> {
                navigate(
                    R.id.action_adminInfoFragment_to_selectPathFragment
                )
            }

            3 -> {
                ViewUtils.hideKeyboard(view)
                navigate(
                    R.id.action_AdminInfoFragment_to_GuardianInvitesFragment,
                    bundleOf(
                        "ENTER_FROM" to "ADMIN_INFO"
                    )
                )
            }

            5 -> {
                navigate(R.id.action_AdminInfoFragment_to_DeleteProfileInfoFragment)
            }

            10 -> {
                navigateToPhoneLocationTerms()
            }
        }
    }

    private fun observeSnackbarMessages() {
        viewModel.getSnackBarMessage().observe(viewLifecycleOwner, ::showSnackbarMessage)
    }

    private fun showSnackbarMessage(value: String) {
        SnackbarHelper.showSnackBar(binding.root, value)
    }

    /**
     * Shared by both branches of the phone watcher; it clears the error state from field event 15
     * once the view model holds a non-empty number.
     */
    private fun applyPhoneInput(value: String) {
        viewModel.onPhoneNumberChanged(value)
        if (binding.secondInput.isActivated) {
            if (viewModel.phoneNumber.isNotEmpty()) {
                binding.secondInput.isActivated = false
                binding.thirdInclude.contentLayout.visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistered on detach so the bus does not keep a reference to a detached fragment.
     */
    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_admin_info,
            container,
            false
        )
        // Scoped to this fragment and built by mViewModelFactory, so the state outlives view
        // recreation but not the fragment.
        viewModel = ViewModelProvider(this, mViewModelFactory)[AdminInfoViewModel::class.java]
        setViewModel(viewModel)
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        // Lets the layout's bound LiveData update only while the view exists.
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.AdminInfoFragment"
    }

    /**
     * Code 11 repeats the camera launch on grant and shows the camera and photo dialog otherwise;
     * code 3 launches the gallery picker when storage is granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            11 ->
                PermissionsUtil.handleGenericResult(this, grantResults, {
                    imageUri = PhotoUtils.createImageUri(this)
                    val captureIntent =
                        imageUri?.let { PhotoUtils.createCaptureIntent(it) }
                    cameraLauncher.launch(captureIntent)
                },
                    {
                        context?.let {
                            PermissionsUtil.showCameraAndPhotoDialog(
                                it
                            )
                        }
                    })
            // Storage Request
            3 ->
                PermissionsUtil.handleStorageResult(this, grantResults) {
                    val pickImageIntent = PhotoUtils.createPickImageIntent()
                    galleryLauncher.launch(pickImageIntent)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads first, so the restore and prefill steps below read current view model values.
        viewModel.loadAdminInfo()
        setUpBackPressHandler()
        restoreProfileImage()
        // Each field is prefilled before its watcher is attached inside these setup calls.
        setUpNameInput()
        setUpPhoneInput()
        setUpCountryCode()
        observeNavigationEvents()
        observeFieldEvents()
        observeProfileImageUrl()
        observeSnackbarMessages()
        // Runs last, so any event it posts finds all observers attached.
        viewModel.onEnterBundleFlags(arguments)
    }
}
