/*
 * Runs the add-or-edit screen for a kid's first-name field, phone field, birth date and avatar,
 * forwarding each user action to a DeviceViewModel. onCreateView inflates the layout through data
 * binding and creates and initializes the view model. onViewCreated wires back handling, the two
 * command observers, the avatar, the date text and both text fields, and only then calls
 * viewModel.onContinue, so the views are ready for whatever it posts. EventBus registration lasts
 * from onAttach to onDetach, which is how avatar choices reach the fragment.
 */
package com.valsaro.kids.fragments

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.core.graphics.drawable.toBitmap

import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.core.viewModel.DeviceViewModel
import com.valsaro.core.views.CustomButtonForCustomLayout
import com.valsaro.core.views.CustomConstraintLayout
import com.valsaro.kids.R
import com.valsaro.kids.util.DatePickerDialogWithClear

import analytics2.AnalyticsTracker
import app.databinding.ContentBaseBinding
import app.image.PhotoUtils
import app.res.ResourceIds
import logging.Logger
import events2.CountHolder
import events2.ResetCommandEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import events.AkaResponse
import events.LoadingStateEvent

import java.io.IOException
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Adds or edits a kid profile, depending on viewModel.editMode. The view model drives the screen
 * through integer commands on stepEvent for navigation and messageEvent for fields and dialogs.
 * Avatars come from camera, gallery or an EventBus avatar event.
 */
class AddChildFragment : BaseFragment(), DatePickerDialogWithClear.DateSetCallback, StepsTabListener {

    /**
     * Assigned in onCreateView; every view access below goes through it, so nothing may touch it
     * before the view is created.
     */
    private lateinit var binding: ContentBaseBinding
    /**
     * Scoped to this fragment through mViewModelFactory and initialized once per onCreateView with
     * the fragment arguments and the activity intent.
     */
    private lateinit var viewModel: DeviceViewModel


    /**
     * Registered as a property initializer so registration happens while the fragment is
     * constructed, as the activity-result API requires before the fragment is created; the result
     * goes to onGalleryResult.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onGalleryResult(it)
    }
    /**
     * Same registration rule as galleryLauncher; camera results go to onCameraResult, which reads
     * back the viewModel.imageUri set just before launch.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onCameraResult(it)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request codes 3 and 11 are handled; any other code is ignored.
        when (requestCode) {
            3 -> {
                // The gallery is launched only when handleStorageResult runs the lambda for the
                // given grant results.
                PermissionsUtil.handleStorageResult(this, grantResults) {
                    galleryLauncher.launch(PhotoUtils.createPickImageIntent())
                }
            }

            // Code 11 is the one passed by the take-photo option in showImagePicker, and this
            // branch repeats its steps: create a fresh image URI, store it in the view model and
            // launch the capture intent for it.
            11 -> {
                val successAction = {
                    viewModel.imageUri = PhotoUtils.createImageUri(this)
                    val captureIntent = viewModel.imageUri?.let {
                        PhotoUtils.createCaptureIntent(it)
                    }
                    cameraLauncher.launch(captureIntent)
                }
                // Declared with an explicit type so it matches the callback parameter of
                // handleGenericResult; with no context it does nothing.
                val failureAction: () -> Unit = {
                    context?.let {
                        PermissionsUtil.showCameraAndPhotoDialog(it)
                    }
                }
                PermissionsUtil.handleGenericResult(
                    this, grantResults, successAction, failureAction
                )
            }
        }
    }

    override fun getInstabugName(): String = AddChildFragment::class.java.name

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_add_child, container, false
        )
        // Created before the binding gets it, because the layout's expressions read
        // binding.viewModel as soon as bindings run.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(DeviceViewModel::class.java)
        viewModel.initialize(arguments, activity?.intent)
        binding.fragment = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerBackPressCallback()
        observeScreenEvents()
        subscribeToEventChanges()
        bindAvatar()
        updateDobText()
        setupFirstNameField()
        setupLastNameField()
        viewModel.onContinue()
    }

    override fun onDataReady() {
        // Records a click keyed by the date field's id before the view model handles it; the later
        // callbacks follow the same track-then-forward pattern with other view ids.
        trackClick(pageName.toString(), binding.plainInputField.id)
        viewModel.onEditStarted()
    }

    override fun onRefresh() {
        trackClick(pageName.toString(), (binding.bottomButtons.mPrimaryButton as CustomButtonForCustomLayout).id)
        viewModel.onSaveClicked()
    }

    override fun onGraphShown() {
        viewModel.onDeleteClicked()
    }

    override fun onGraphHidden() {
        trackClick(pageName.toString(),(binding.toolbar.getActionButton() as CustomButtonForCustomLayout).id )
        viewModel.onContinueClicked()
    }

    override fun onReset() {
        // The non-null assertion throws if the toolbar has no back-button container.
        trackClick(pageName.toString(), binding.toolbar.getBackButtonContainer()!!.id)
        viewModel.onDoneClicked()
    }

    override fun onClear() {
        // Clears both what is shown and the stored date, so the text and the view model stay in
        // step.
        binding.plainInputField.setText("")
        viewModel.clearDate()
    }

    override fun onError() {
        viewModel.onHelpClicked()
    }

    private fun observeScreenEvents() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added on the next onViewCreated.
        viewModel.stepEvent.observe(viewLifecycleOwner, Observer { command ->
            handleScreenEvent(command)
        })
    }

    // Navigation commands posted by the view model
    private fun handleScreenEvent(command: Int?) {
        // Runs before every command, including null or unknown values that match no branch.
        ViewUtils.hideKeyboard(view)
        when (command) {

            1 -> navigate(R.id.action_AddChildFragment_to_ParentalConsentFragment)

            3 -> {
                // Navigates away and then finishes the hosting activity, so back cannot return
                // here.
                navigate(R.id.action_AddChildFragment_to_SplashActivity)
                activity?.finish()
            }


            // In edit mode the result of navigateUp is ignored; otherwise a false result, meaning
            // nothing was popped, sends the user to the admin-info destination instead.
            2 -> if (viewModel.editMode) {
                NavHostFragment.findNavController(this).navigateUp()
            }
            else {
                if (!NavHostFragment.findNavController(this).navigateUp())
                    navigateBackToAdminInfo()
            }
            4 -> navigateBackToAdminInfo()

            5 -> {
                EventBus.getDefault().post(LoadingStateEvent())
                activity?.finish()
            }

            // Posts a reset event, pops two back-stack entries, posts an AkaResponse and then
            // shows a snackbar on the activity's main content, if that view exists.
            31 -> {
                postRefreshEvent()
                popBackStack()
                popBackStack()
                EventBus.getDefault().post(AkaResponse())
                activity?.apply {
                    findViewById<View>(R.id.main_content_id)?.let { root ->
                        viewModel.selectedKid?.let { deletedKid ->
                            if (deletedKid.model == null) {
                                getString(R.string.kid_profile_deleted_snackbar_msg, deletedKid.msisdn).apply {
                                    SnackbarHelper.showSnackBar(root, this)
                                }
                            } else {
                                getString(R.string.kid_profile_and_watch_deleted_snackbar_msg, deletedKid.msisdn).apply {
                                    SnackbarHelper.showSnackBar(root, this)
                                }
                            }

                        }
                    }

                }
            }

            32 -> {
                postRefreshEvent()
                navigate(R.id.action_EditKid_to_OnboardingActivity)
                activity?.finish()
            }

            // Same as 32 except the target receives ONBOARD_FLOW_SELECT_PATH set to true.
            33 -> {
                postRefreshEvent()
                val bundle = Bundle()
                bundle.putBoolean("ONBOARD_FLOW_SELECT_PATH", true)
                navigate(R.id.action_EditKid_to_OnboardingActivity, bundle)
                activity?.finish()
            }

        }
    }

    private fun postRefreshEvent() {
        EventBus.getDefault().post(ResetCommandEvent())
    }

    private fun subscribeToEventChanges() {
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer { command ->
            handleFieldState(command)
        })
    }

    // Field and dialog commands posted by the view model
    private fun handleFieldState(command: Int?) {
        when (command) {

            // Codes 11 to 14 come in pairs: an odd code activates a field and shows its included
            // content layout, the following even code deactivates it and hides that layout with
            // GONE.
            14 -> {
                binding.secondInputField.isActivated = false
                binding.secondIncludedItem.contentLayout.visibility = View.GONE
            }
            13 -> {
                binding.secondInputField.isActivated = true
                binding.secondIncludedItem.contentLayout.visibility = View.VISIBLE
            }

            12 -> {
                binding.firstInputField.isActivated = false
                binding.firstIncludedItem.contentLayout.visibility = View.GONE
            }
            11 -> {
                binding.firstInputField.isActivated = true
                binding.firstIncludedItem.contentLayout.visibility = View.VISIBLE

            }

            // 17 and 18 toggle only the activated state of the bottom primary button; the view
            // model decides when the form allows moving on.
            17 -> {
                Logger.log("CMD_ACTIVATE_NEXT_BUTTON")
                binding.bottomButtons.setPrimaryButtonActivated(true)
            }

            18 -> {
                Logger.log("CMD_DEACTIVATE_NEXT_BUTTON")
                binding.bottomButtons.setPrimaryButtonActivated(false)
            }

            19 -> showImagePicker()
            23 -> bindAvatar()
            20 -> showDatePicker()
            50 -> showAgeValidationDialog()
            47 -> showBackConfirmationDialog()
            48 -> showDialog(1)
            49 -> showDialog(0)
            45 -> Toast.makeText(
                requireContext(),
                R.string.general_error_message,
                Toast.LENGTH_LONG
            ).show()

            // Cannot be dismissed from outside; only the remove button acts, calling
            // checkPhoneLocation, while cancel just closes the dialog.
            22 -> {
                DialogUtil.showAlertDialog(
                    context = requireContext(),
                    title = requireContext().getString(R.string.remove_profile_confirm_title),
                    message = requireContext().getString(R.string.remove_profile_confirm_text),
                    primaryBtnText = requireContext().getString(R.string.remove),
                    primaryButtonListener = DialogUtil.createClickListener {
                        viewModel.checkPhoneLocation()
                    },
                    secondaryButtonText = requireContext().getString(R.string.cancel),
                    secondaryButtonListener = null,
                    cancelable = false
                )
            }

            41 -> binding.toolbar.setActionButtonActivated(true)
            42 -> binding.toolbar.setActionButtonActivated(false)
            46 -> EventBus.getDefault().post(LoadingStateEvent())
            44 -> showDeleteKidConfirmationDialog()
            21 -> {
                // Installed only when command 21 arrives, so the long press does nothing until the
                // view model asks for it.
                binding.titleView.setOnLongClickListener { v: View? ->
                    onAvatarLongClick(
                        v
                    )
                }
            }
            43 -> viewModel.cacheProfileImage(activity)
            51 -> {
                // Cancels the activity result before finishing so the caller sees RESULT_CANCELED
                // rather than a default result.
                activity?.apply {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }

        }
    }

    private fun onAvatarLongClick(view: View?): Boolean {
        viewModel.onAgeClicked()
        // Returning true consumes the long press, so no further long-click handling runs.
        return true
    }

    private fun navigateBackToAdminInfo() {
        val bundle = Bundle()
        // These two extras are the only state handed to the admin-info destination; the activity
        // is finished right after navigating.
        bundle.putString("ENTER_FROM", "ADD_KID")
        bundle.putString("ENTER_THROUGH", "ADMIN_INFO")
        navigate(R.id.action_AddChildFragment_back_to_AdminInfoFragment, bundle)
        activity?.finish()
    }

    private fun openAvatarPicker() {
        // Both branches pass the same IS_FROM extra and differ only in the navigation action,
        // which depends on edit mode.
        if (viewModel.editMode) {
            val bundle = Bundle()
            bundle.putString("IS_FROM", "CHILD_FRAGMENT")
            navigate(R.id.action_EditKid_to_ChooseAvatarSelectionFragment, bundle)
        } else {
            val bundle = Bundle()
            bundle.putString("IS_FROM", "CHILD_FRAGMENT")
            navigate(R.id.action_AddChildFragment_to_nav_graph_avatar_selection, bundle)
        }

        AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-avatar-selection")

    }

    private fun registerBackPressCallback() {
        // If the host is not a ComponentActivity no callback is registered and back keeps its
        // default behavior.
        val activity = activity as? ComponentActivity ?: return
        activity.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    trackClick(
                        pageName.toString(), R.string.label_back_button_id_for_analytics
                    )
                    viewModel.onBackClicked()
                }
            })
    }

    private fun showAgeValidationDialog() {
        DialogUtil.showAlertDialog(
            context = requireContext(),
            title = viewModel.getDateText().get() as String?,
            message = getString(R.string.age_validation_description),
            primaryBtnText = getString(R.string.confirm),
            primaryButtonListener = DialogUtil.createClickListener {
                viewModel.onDateSelected()
            },
            secondaryButtonText = getString(R.string.update),
            secondaryButtonListener = DialogUtil.createClickListener {
                // Update returns the user to the date field and clicks it, as if they had tapped
                // it again.
                binding.plainInputField.requestFocus()
                binding.plainInputField.callOnClick()
            })
    }

    private fun showDeleteKidConfirmationDialog() {
        DialogUtil.showAlertDialog(
            context = requireContext(),
            title = getString(R.string.delete_profile_dialog_title, viewModel.firstName),
            message = getString(R.string.delete_profile_dialog_message),
            primaryBtnText = getString(R.string.delete),
            primaryButtonListener = DialogUtil.createClickListener {
                viewModel.deleteKid()
            },
            secondaryButtonText = getString(R.string.cancel),
            secondaryButtonListener = null,
            cancelable = false
        )
    }

    private fun showBackConfirmationDialog() {
        DialogUtil.showAlertDialog(
            context = requireContext(),
            title = getString(R.string.save_changes_title),
            message = getString(R.string.save_changes_message),
            primaryBtnText = getString(R.string.save),
            primaryButtonListener = DialogUtil.createClickListener {
                viewModel.onContinueClicked()

            },
            secondaryButtonText = getString(R.string.dont_save),
            secondaryButtonListener = DialogUtil.createClickListener {
                viewModel.onSkipClicked()
            },
            cancelable = false)
    }

    private fun showImagePicker() {
        // Local helper that only resolves a string resource; the resolved texts are both the sheet
        // labels and the map keys.
        fun image(sid: Int) = getString(sid)

        // mutableMapOf keeps insertion order, so the bottom sheet lists take photo, choose photo,
        // choose avatar, then remove photo.
        val options = mutableMapOf(
            image(R.string.image_dialog_take_photo) to {
                // The camera branch asks for both the camera and the read-images permission under
                // request code 11, the code onRequestPermissionsResult handles; the analytics
                // event is sent only from this lambda, not from that handler.
                PermissionsUtil.requestPermissions(
                    this,
                    listOf("android.permission.CAMERA", PermissionsUtil.readImagesPermission),
                    11
                ) {
                    viewModel.imageUri = PhotoUtils.createImageUri(this)
                    val captureIntent = viewModel.imageUri?.let {
                        PhotoUtils.createCaptureIntent(it)
                    }
                    cameraLauncher.launch(captureIntent)
                    AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-camera-capture")
                }
            },
            image(R.string.image_dialog_choose_photo) to {
                PermissionsUtil.requestReadImagesPermission(this) {
                    galleryLauncher.launch(PhotoUtils.createPickImageIntent())
                    AnalyticsTracker.trackEvent("syncup-kids-generic-profile-image-cameraroll-selection")
                }
            },
            image(R.string.image_dialog_choose_avatar) to {
                openAvatarPicker()
            },
            image(R.string.image_dialog_remove_photo) to {
                viewModel.onImageRemoved()
                AnalyticsTracker.trackEvent("syncup-kids-generic-remove_profile-image")
            }
        )

        // With no drawable on the avatar there is nothing to remove, so the option is dropped;
        // removal works because the key is the same resolved string.
        if (binding.circleImageViewKidAvatar.drawable == null) {
            options.remove(getString(R.string.image_dialog_remove_photo))
        }

        getContext()?.let {
            DialogUtil.showBottomSheetMapDialog(it, getString(R.string.image_dialog_title), options)
        }
    }

    companion object

    private fun bindAvatar() {
        // Priority is photo URL, then cached bitmap, then the formatted name as a text label, then
        // the empty avatar. Each let block ends with showAvatarPlaceholder, which returns Unit, so
        // the next elvis branch runs only when the property itself is null.
        viewModel.photoUrl?.let { url ->
            loadIconUrlIntoImageView(binding.circleImageViewKidAvatar, url)
            showAvatarPlaceholder()
        } ?: viewModel.profileBitmap?.let {
            binding.circleImageViewKidAvatar.setImageBitmap(it)
            binding.labelView.text = ""
            binding.labelView.visibility = View.INVISIBLE
            showAvatarPlaceholder()
        } ?: if (viewModel.formattedName.isBlank()) {
            showEmptyAvatar()
        } else {
            binding.labelView.text = viewModel.formattedName
            binding.labelView.visibility = View.VISIBLE
            binding.circleImageViewKidAvatar.setImageDrawable(null)
            showAvatarPlaceholder()
        }
    }

    private fun updateDobText() {
        // Writes nothing unless year, month and day are all set; month is stored 1-based, so month
        // 3 reads months[2], the third month name for the default locale. Unlike formatBirthMonth,
        // the name is used without capitalizing.
        val year = viewModel.year?: return
        val month = viewModel.month.takeIf {
            it != null
        }?: return
        val date = viewModel.day ?:return
        binding.plainInputField.setText(
            getString(
                R.string.dob_template, DateFormatSymbols().months[month - 1], date, year
            )
        )
    }

    private fun showDatePicker() {
        // Each part missing from the view model falls back to today's value on its own, so a
        // stored year with no month still opens on the current month.
        val calendar = Calendar.getInstance()
        val dialog =
            DatePickerDialogWithClear(
                requireContext(),
                this,
                viewModel.year ?: calendar[Calendar.YEAR],
                viewModel.month.let { if (it != null) it-1 else calendar[Calendar.MONTH] },
                viewModel.day ?: calendar[Calendar.DATE]
            )
        // Lets the dialog size itself to its content rather than the window default.
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    private fun onFirstNameEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        binding.firstInputField.clearFocus()
        // Returns the result of callOnClick, which is true only when the target field has a click
        // listener. In edit mode the second field is skipped and focus goes straight to the date
        // field.
        return if (viewModel.editMode) {
            binding.plainInputField.requestFocus()
            binding.plainInputField.callOnClick()
        }
        else {
            binding.secondInputField.requestFocus()
            binding.secondInputField.callOnClick()
        }
    }

    private fun setupFirstNameField() {
        binding.firstInputField.isActivated = false
        // Only a non-empty name is written, so an empty field is left as inflated.
        if (viewModel.name.isNullOrEmpty().not()) {
            binding.firstInputField.setText(viewModel.name)
        }
        binding.firstInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {}

            // Reports every change as it happens, so the view model sees each keystroke.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onNameChanged(sequence)
            }
        })
        binding.firstInputField.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            onFirstNameEditorAction(  v, actionId, event
            )
        }
    }

    private fun onLastNameEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        binding.secondInputField.clearFocus()
        // Moves to the date field and returns whether its click listener ran, which decides
        // whether the editor action counts as handled.
        binding.plainInputField.requestFocus()
        return binding.plainInputField.callOnClick()
    }

    private fun setupLastNameField() {
        binding.secondInputField.isActivated = false
        // Same pattern as the first field: prefill only a non-empty value, then report each change
        // to onPhoneChanged.
        if (viewModel.phoneNumber.isNullOrEmpty().not()) {
            binding.secondInputField.setText(viewModel.phoneNumber)
        }
        binding.secondInputField.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            onLastNameEditorAction(  v, actionId, event
            )
        }
        binding.secondInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onPhoneChanged(sequence)
            }
        })
    }

    /**
     * The picker's month is 0-based, so January arrives as 0 and is stored as 1; onSubmit runs
     * before the text is written.
     */
    override fun onDateSet(picker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        viewModel.year = year
        viewModel.month =(monthOfYear + 1)
        viewModel.day = dayOfMonth
        viewModel.onSubmit()
        binding.plainInputField.setText(getString(R.string.dob_template, formatBirthMonth(),viewModel.day, viewModel.year))
    }

    private fun formatBirthMonth(): String {
        // month was just set in onDateSet, so the cast has a value here; the first character is
        // upper-cased for locales whose month names start in lower case.
        return DateFormatSymbols().months[viewModel.month?.minus(1) as Int].replaceFirstChar { it.uppercaseChar() }
    }

    /**
     * Used whenever something fills the avatar, whether a photo, a bitmap or the name label: it
     * hides the first icon and subtitle and shows the second icon.
     */
    private fun showAvatarPlaceholder() {
        binding.firstIcon.visibility = View.INVISIBLE
        binding.subtitleView.visibility = View.INVISIBLE
        binding.secondIcon.visibility = View.VISIBLE
    }

    /**
     * Clears the image and label and restores the first icon and subtitle; the second icon goes
     * GONE.
     */
    private fun showEmptyAvatar() {
        binding.circleImageViewKidAvatar.setImageDrawable(null)
        binding.firstIcon.visibility = View.VISIBLE
        binding.subtitleView.visibility = View.VISIBLE
        binding.secondIcon.visibility = View.GONE
        binding.labelView.visibility = View.INVISIBLE
    }

    /**
     * Receives CountHolder events while registered between onAttach and onDetach; event.value is
     * used as a drawable resource id and rendered to a bitmap. A missing drawable yields a null
     * bitmap, which is still passed on.
     */
    @Subscribe
    fun onAvatarSelectedEvent(event: CountHolder) {
        val drawable = AppCompatResources.getDrawable(requireContext(), event.value)
        val bitmap = drawable?.toBitmap()
        viewModel.onImageSelected(bitmap)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering at attach rather than view creation keeps the subscription while this
        // fragment's view is gone, such as while another destination is on top.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    private fun onGalleryResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // A successful result with no data URI is silently ignored.
            val imageUri = activityResult.data?.data ?: return

            // These are the avatar view's laid-out sizes; before layout both are zero.
            val width = binding.circleImageViewKidAvatar.width
            val height = binding.circleImageViewKidAvatar.height
            // The image is first decoded sampled down to the avatar view's current size. On
            // IOException it falls back to a full decode through an asset file descriptor. If the
            // descriptor cannot be opened, the bitmap is null, and that null is passed to
            // onImageSelected.
            val bitmap = try {
                PhotoUtils.decodeSampledBitmap(requireContext(), imageUri, width, height)
            } catch (e: IOException) {
                val fileDescriptor =
                    requireContext().contentResolver?.openAssetFileDescriptor(imageUri, "r")
                fileDescriptor?.use { fd ->
                    fd.createInputStream().use { stream -> BitmapFactory.decodeStream(stream) }
                }
            }
            viewModel.onImageSelected(bitmap)
        }
    }

    /**
     * Mirrors onGalleryResult but decodes the URI stored in the view model before the camera was
     * launched; if that URI is null nothing is passed on.
     */
    private fun onCameraResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.imageUri?.let {
                val width = binding.circleImageViewKidAvatar.width
                val height = binding.circleImageViewKidAvatar.height
                val bitmap = try {
                    PhotoUtils.decodeSampledBitmap(requireContext(), it, width, height)
                } catch (e: IOException) {
                    // Fallback for an IOException from the sampled decode: a full decode through
                    // an asset file descriptor, giving null when the descriptor cannot be opened.
                    val fileDescriptor =
                        requireContext().contentResolver?.openAssetFileDescriptor(it, "r")
                    fileDescriptor?.use { fd ->
                        fd.createInputStream().use { stream -> BitmapFactory.decodeStream(stream) }
                    }
                }
                viewModel.onImageSelected(bitmap)
            }
        }
    }
}
