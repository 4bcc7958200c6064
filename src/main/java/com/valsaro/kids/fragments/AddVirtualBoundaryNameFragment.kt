/*
 * Shows a form for naming a virtual boundary and choosing its active times, with the boundary's
 * location drawn on a static map under a radius overlay. GeofenceViewModel supplies the boundary,
 * loaded in onCreateView and again in onResume, and the fragment fills the views from it. User
 * input from the name field, the radio group and the option callbacks goes back to the view model,
 * which answers through two LiveData streams of integer codes; the fragment turns these codes into
 * button states, dialogs, snackbars and navigation. Edit mode comes from the
 * NAV_GRAPH_TO_INSERT_START_DEST argument before the binding receives the view model, and it
 * decides whether the toolbar action button or the bottom primary button is driven.
 */
package com.valsaro.kids.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.family.ActiveTimeDetails
import app.databinding.FormFragmentBinding
import events.BoundaryListRefreshEvent
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfigSchedule
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.DistanceUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.views.CustomMapOverlay
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.GeofenceViewModel
import drawables.DrawableLoader
import events2.ToggleState
import logging.Logger
import app.format.GeofenceMapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import org.greenrobot.eventbus.EventBus

/**
 * Acts as SelectionCallbacks for the child ActiveTimeSelectionFragment, as RadioSelectionListener
 * for the binding's radio group, and as OnMapReadyCallback for the MapView's asynchronous map.
 */
class AddVirtualBoundaryNameFragment : BaseFragment(), SelectionCallbacks, RadioSelectionListener, OnMapReadyCallback {

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FormFragmentBinding
    private lateinit var viewModel: GeofenceViewModel
    /**
     * Assigned only in onMapReady and read only there.
     */
    private lateinit var map: GoogleMap



    /**
     * Puts a new ActiveTimeSelectionFragment into timer_container on each call; replace swaps out
     * any previous instance rather than stacking them. The tag given here is the one onOptionThree
     * and onOptionFour look up, so the two strings must match.
     */
    private fun addLaunchFragment() {
        val transaction = childFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("ENTER_FROM", "ADD_VIRTUAL_BOUNDARY")
        val timerFragment = ActiveTimeSelectionFragment.create(bundle, this)

        transaction.replace(R.id.timer_container, timerFragment, "SelectActiveTimeFragment")
        transaction.commit()
    }


    /**
     * Needs the fragment's view, so it can only run from onViewCreated onward. If getBoundary()
     * returns null, the name row is hidden, the address is set to null and the radius text is
     * null.
     */
    @SuppressLint("NonConstantResourceId")
    private fun populateBoundaryDetails() {
        val placeName = viewModel.getBoundary()?.placeName
        val address = viewModel.getBoundary()?.address


        if( placeName != null) {
            requireView().findViewById<TextView>(R.id.textView_placeName).text = placeName
        } else {
            requireView().findViewById<TextView>(R.id.textView_placeName).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.textView_placeAddress).text = address

        // Only edit mode sizes the overlay circle and places its label; add mode sets just the
        // radius text.
        if (viewModel.editMode.get()) {
            requireView().findViewById<TextView>(R.id.textView_editFlow_boundaryRadiusLength).text =
                viewModel.getBoundary()?.let { boundary ->
                    var radiusText = boundary.radius.let {
                        "${getString(R.string.radius)} ${
                            DistanceUtil.getRadiusLabel(
                                requireContext(),
                                it
                            )
                        }"
                    }
                    radiusText
                }

            // Example: on a 1080 px wide screen where margin_medium resolves to 42 px, totalWidth
            // is 1080 - 84 = 996 px.
            val totalWidth =
                requireContext().resources.displayMetrics.widthPixels - (2 * resources.getDimension(
                    R.dimen.margin_medium
                )).toInt()

            // The circle's radius is one fifth of that width, e.g. 996 / 5 = 199.2 px.
            requireView().findViewById<CustomMapOverlay>(R.id.customMapOverlay_virtualBoundary).radius = totalWidth.toFloat() / 5
            viewModel.getBoundary()?.let {
                val radius = it.radius
                requireView().findViewById<CustomMapOverlay>(R.id.customMapOverlay_virtualBoundary).setRadiusLabel(radius)
            }

            // The overlay's width and height are 0 until layout, so the label is placed in a
            // global layout callback. The listener removes itself on its first call, so the
            // placement runs once per call to populateBoundaryDetails.
            requireView().findViewById<CustomMapOverlay>(R.id.customMapOverlay_virtualBoundary).viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Uses view?. because the fragment's view may already be destroyed when the
                    // callback fires.
                    view?.findViewById<CustomMapOverlay>(R.id.customMapOverlay_virtualBoundary)?.let { overlay ->
                        overlay.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        if (overlay.childCount > 0) {
                            // The radius label sits right of the centre, at the circle's edge
                            val textView = overlay.getChildAt(0) as TextView
                            // Centres the label horizontally on the circle's right edge. Example:
                            // width 996, radius 199.2, label width 100 gives 498 + 199.2 - 50 =
                            // 647.2; width / 2 is integer division.
                            textView.x =
                                requireView().findViewById<CustomMapOverlay>(R.id.customMapOverlay_virtualBoundary).width / 2 +
                                        requireView().findViewById<CustomMapOverlay>(R.id.customMapOverlay_virtualBoundary).radius -
                                        textView.width / 2
                            // Centres the label vertically on the overlay, e.g. height 600 and
                            // label height 40 give 300 - 20 = 280.
                            textView.y =
                                (requireView().findViewById<CustomMapOverlay>(R.id.customMapOverlay_virtualBoundary).height / 2 -
                                        textView.height / 2).toFloat()
                        }
                    }
                }
            })
        }
        else{
            requireView().findViewById<TextView>(R.id.textView_editFlow_boundaryRadiusLength).text =
                viewModel.getBoundary()?.let { boundary ->
                    var radiusText = boundary.radius.let {
                        "${getString(R.string.radius)} ${
                            DistanceUtil.getRadiusLabel(
                                requireContext(),
                                it
                            )
                        }"
                    }
                    radiusText
                }
        }
    }

    /**
     * Shows the details section when at least one weekday is set. It never hides it again, and a
     * null schedule changes nothing.
     */
    private fun applySchedule(schedule: EdgeGeofenceDetectionConfigSchedule?) {
        if (schedule == null) return

        if (schedule.monday != null ||
            schedule.tuesday != null ||
            schedule.wednesday != null ||
            schedule.thursday != null ||
            schedule.friday != null ||
            schedule.saturday != null ||
            schedule.sunday != null
        ) {
            viewModel.detailsVisible.set(true)
        }
    }

    /**
     * Bound to taps on the map overlay in onMapReady; passes the tap to viewModel.onEditChanged
     * and ignores the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onSaveClick(view: View) {
        viewModel.onEditChanged()
    }

    /**
     * The clear-text end icon shows only while the name field has focus, and is removed again on
     * blur.
     */
    private fun onNameFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.inputLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
            binding.inputLayout.endIconDrawable =
                DrawableLoader.getDrawable(requireContext(), R.drawable.ic_cancel_cross)
        } else {
            binding.inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    /**
     * Fires on a hardware Enter key-down or on the IME Done action, so a key-up never triggers a
     * second call. Returning false leaves the event unconsumed, so the default editor handling
     * still runs.
     */
    private fun onNameEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) ||
            actionId == EditorInfo.IME_ACTION_DONE
        ) {
            viewModel.onPrimaryButtonClicked()
        }
        return false
    }

    private fun registerBackPressedCallback() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view. While it is
        // enabled it takes every back press away from the default pop and hands it to the view
        // model.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.resetDialogs() // Trigger logic to handle back press
            }
        })
    }

    /**
     * The dialog is not cancelable, so the user has to pick save or don't-save.
     */
    private fun showSaveChangesDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.save_changes_title),
            getString(R.string.save_changes_message),
            getString(R.string.save),
            DialogUtil.createClickListener {
                // Saves only when the toolbar action button is active; otherwise the field is put
                // in its activated state and the screen stays open.
                if (binding.toolbar.isActionButtonActivated)
                { viewModel.updateBoundary()
                } else { binding.inputText.setActivated(true)}
            },
            getString(R.string.dont_save),
            DialogUtil.createClickListener {
                // Don't-save discards the edit by leaving the screen, after posting ToggleState
                // with the current edit mode.
                EventBus.getDefault().post(
                    ToggleState(
                        viewModel.editMode.get()
                    )
                )
                navigateUp()

            },
            cancelable = false
        )

    }

    /**
     * Only the confirm button has a listener; the close button just dismisses the dialog.
     */
    private fun showCancelConfirmationDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.cancel_confirmation_title),
            getString(R.string.cancel_confirmation_message),
            getString(R.string.cancel_button_on_confirmation_dialog_text),
            DialogUtil.createClickListener {
                viewModel.onPopupClosed()
            },
            getString(R.string.close),
            cancelable = false
        )

    }

    private fun showDeleteConfirmationDialog() {

        // The title is formatted with the boundary's name, and that name is null when no boundary
        // is loaded.
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(
                R.string.delete_virtual_boundary_title,
                viewModel.getBoundary()?.name
            ),
            getString(R.string.delete_virtual_boundary_message),
            getString(R.string.delete),
            DialogUtil.createClickListener {
                viewModel.deleteBoundary()
            },
            getString(R.string.cancel),
            null,
            cancelable = false
        )

    }

    /**
     * Registered on viewLifecycleOwner, so observation stops with the view and starts again on
     * each new view. Codes not listed below are ignored.
     */
    private fun observeUiState() {
        // Action codes emitted by the view model
        viewModel.getActionEvents().observe(viewLifecycleOwner)
        {
            when (it) {
                // Codes 6 and 7 turn the active save control on and off: the toolbar action button
                // in edit mode, the bottom primary button otherwise.
                6 -> {
                    if (viewModel.editMode.get()) {
                        Logger.d("activate save button")
                        binding.toolbar.setActionButtonActivated(true)
                    } else {
                        binding.bottomButtons.setPrimaryButtonActivated(true)
                    }
                }

                7 -> {
                    if (viewModel.editMode.get()) {
                        Logger.d("deactivate save button")
                        binding.toolbar.setActionButtonActivated(false)
                    } else {
                        binding.bottomButtons.setPrimaryButtonActivated(false)
                    }
                }

                8 -> {
                    showDeleteConfirmationDialog()
                }

                1 -> {
                    binding.inputText.setText(viewModel.radioText)
                }

                // Codes 3 and 2 request update and save, but each goes through only when its
                // button is active, so requests made while the button is inactive are dropped.
                3 -> {
                    if (binding.toolbar.isActionButtonActivated) {
                        viewModel.updateBoundary()
                    }
                }

                2 -> {
                    if (binding.bottomButtons.isPrimaryButtonActivated()) {
                        viewModel.saveBoundary()
                    }
                }

                11 -> {
                    showCancelConfirmationDialog()
                }
                // Shows the duplicate-name footer with the field's current text and puts the field
                // in its activated state.
                9 -> {
                    binding.inputText.setActivated(true)
                    binding.footerText.visibility = View.VISIBLE
                    binding.footerText.text = getString(
                        R.string.duplicate_virtual_boundary_error_string,
                        binding.inputText.text
                    )
                }
                // Codes 10, 4 and 18 cast the host to BaseActivity, so the host activity must be a
                // BaseActivity or these branches throw ClassCastException.
                10 -> {
                    (activity as BaseActivity).showNetworkErrorStatusBar(
                        getString(
                            R.string.max_virtual_boundary_count_reached_error_string
                        )
                    )
                }

                // Codes 12 and 16 show and hide the included error view together with the field's
                // activated state.
                12 -> {
                    binding.inputText.setActivated(true)
                    binding.included.root.visibility = View.VISIBLE
                }

                13 -> {
                    showDialog(2)
                }

                14 -> {
                    showDialog(1)
                }

                15 -> {
                    showDialog(0)
                }

                16 -> {
                    binding.inputText.setActivated(false)
                    binding.included.root.visibility = View.GONE
                }

                4 -> {
                    (activity as BaseActivity).showNetworkErrorStatusBar()
                }

                5 -> {
                    EventBus.getDefault().post(BoundaryListRefreshEvent())
                }

                18 -> {
                    (activity as BaseActivity).showNetworkErrorStatusBar(context?.getString(R.string.no_internet_connection))
                }

                // -1 is RadioGroup's value for no checked button, so the selection and text are
                // cleared only when something is checked.
                17 ->{
                    if (binding.radioGroup.checkedRadioButtonId != -1) {
                        binding.radioGroup.clearCheck()
                        binding.inputText.setText("")
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Page-level codes that post ToggleState and leave the screen, or move on to the location and
     * radius step.
     */
    private fun observeButtonState() {

        viewModel.getPageEvents().observe(
            viewLifecycleOwner
        ) {

                when (it) {
                    // In edit mode, unsaved changes outside a demo build open the save dialog and
                    // return, which blocks navigation until the dialog is answered.
                    10 -> {
                        if (viewModel.editMode.get()) {
                            if (viewModel.isDirty() && !buildConfig.isDemo) {
                                showSaveChangesDialog()
                                return@observe
                            }
                        }
                        EventBus.getDefault().post(
                            ToggleState(
                                viewModel.editMode.get()
                            )
                        )
                        navigateUp()
                    }

                    11 -> {
                        EventBus.getDefault().post(
                            ToggleState(
                                true
                            )
                        )
                        // Closes the whole overlay, not just this step of its graph.
                        navigateUp(forceUp = true)
                    }

                    // Loading is set here and cleared in onResume when this screen comes back to
                    // the front. The boundary is stored before navigating so the next step can
                    // read it.
                    12->{
                        viewModel.loading.set(true)
                        viewModel.storeSelectedBoundary()
                        val args = Bundle()
                        args.putString("ENTER_FROM", "EDIT_VIRTUAL_BOUNDARY")
                        navigate(R.id.action_editVirtualBoundaryNameFragment_to_editVirtualBoundaryLocationRadiusFragment, args)
                    }

                    13 -> {
                        EventBus.getDefault().post(
                            ToggleState(
                                true
                            )
                        )
                        navigateUp()
                    }

                    else -> {

                    }

                }
            }
        }

    /**
     * Each title the view model emits becomes a snackbar on the binding root.
     */
    private fun observeNameText() {
        viewModel.getSnackBarTitle().observe(viewLifecycleOwner) { showMessage(it) }
    }

    private fun showMessage(message: String) {
        SnackbarHelper.showSnackBar(binding.root, message)
    }

    /**
     * getInt returns 0 for a missing key and the safe call gives null for missing arguments, and
     * neither equals the resource id, so both stay in add mode. This must run after loadBoundary
     * so the stored name can seed the view model, and before setViewModel so the binding sees edit
     * mode already set.
     */
    private fun unpackArgBundle() {
        val navGraphToInsertStartDest = arguments?.getInt(
            "NAV_GRAPH_TO_INSERT_START_DEST"
        )
        if (navGraphToInsertStartDest == R.id.editVirtualBoundaryNameFragment) {
            viewModel.editMode.set(true)
            binding.titleText.text = getString(R.string.edit_virtual_boundary)
            viewModel.onNameChanged(viewModel.getBoundary()?.name)
        }
    }

    /**
     * Called by the child timer fragment. It returns null when no boundary is loaded; otherwise it
     * may reveal the details section first, then maps the schedule and silent-mode flag to
     * ActiveTimeDetails.
     */
    override fun getSelection(): ActiveTimeDetails? {
        val boundary = viewModel.getBoundary() ?: return null
        applySchedule(boundary.schedule)
        return GeofenceMapper().fromSchedule(
            boundary.schedule,
            boundary.silentMode
        )
    }

    /**
     * Passes the child's choice and its completion flag straight to the view model.
     */
    override fun setSelection(activeTimeDetails: ActiveTimeDetails, isCompleted: Boolean) {
        Logger.d("active time selection, is completed: $isCompleted")
        viewModel.setActiveTime(activeTimeDetails, isCompleted)
    }

      /**
       * Moves the camera only when a boundary with a location is loaded, and turns off all
       * gestures, so the map stays a fixed preview.
       */
      override fun onMapReady(googleMap: GoogleMap) {
          context?.let { MapsInitializer.initialize(it) }
          this.map = googleMap ?: return

         viewModel.getBoundary()?.let {
            // A boundary with no zoom level falls back to 17f; a stored zoom of 12 becomes 12f.
            val zoomLevel = it.zoomLevel?.toFloat()?: 17f

            it.latLng?.let { latLng ->
                CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel)?.let {
                        this.map.moveCamera(it)
                    }
                }
            }
        this.map.getUiSettings().setAllGesturesEnabled(false)
        // The overlay's click listener is attached only after the map is ready, so taps before
        // that do nothing.
        binding.mapOverlay.setOnClickListener { view -> onSaveClick(view) }

      }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionOne() {
        viewModel.onBoundaryChanged()
    }

    override fun onOptionTwo() {
        viewModel.closeDialogs()
    }

    /**
     * In edit mode a null, empty or blank name shows the error state and nothing else. Otherwise
     * an active toolbar button cancels; failing that, edit mode tells the child fragment it is
     * done. In add mode with an inactive toolbar button, nothing happens.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onOptionThree() {
        if ((viewModel.editMode.get() &&
                    (viewModel.boundaryName.isNullOrBlank() || viewModel.boundaryName?.length == 0))

        ) {
            // Set error state
            binding.inputText.setActivated(true)

            // Show the error UI
            binding.included.root.visibility = View.VISIBLE

        } else {
            if (binding.toolbar.isActionButtonActivated) {
                viewModel.onCancelClicked()
            } else if (viewModel.editMode.get()) {
                // The cast needs the child added by addLaunchFragment to be present under this
                // tag; if it is absent, the null cast throws.
                val fragment = childFragmentManager.findFragmentByTag("SelectActiveTimeFragment")
                (fragment as ActiveTimeSelectionFragment).onDoneClicked()
            }
        }
    }

    /**
     * Unlike onOptionThree, the name check here applies in both modes.
     */
    override fun onOptionFour() {
        if (viewModel.boundaryName.isNullOrEmpty() || viewModel.boundaryName?.isBlank() == true
        ) {
            // Set error state
            binding.inputText.setActivated(true)

            // Show the error UI
            binding.included.root.visibility = View.VISIBLE
        } else {
            // An active primary button saves; otherwise the child fragment is told it is done, but
            // only while the details section is visible.
            if (binding.bottomButtons.isPrimaryButtonActivated()) {
                viewModel.onSaveClicked()
            } else if (viewModel.detailsVisible.get()) {
                val fragment = childFragmentManager.findFragmentByTag("SelectActiveTimeFragment")
                (fragment as ActiveTimeSelectionFragment).onDoneClicked()
            }
        }
    }

    override fun onOptionFive() {

    }

    override fun onOptionSix() {
        viewModel.onDeleteClicked()
    }

    /**
     * Forwards the radio group and the checked id unchanged; the reply arrives as code 1 or 17.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        viewModel.onRadioChecked(group, checkedId)
    }

    /**
     * The order matters: the view model is scoped to this fragment and built through
     * mViewModelFactory, the boundary is loaded, edit mode is set from the arguments, and only
     * then is the binding given the view model and listener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_add_virtual_boundary_name, container,
            false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory).get(
            GeofenceViewModel::class.java
        )
        viewModel.loadBoundary()
        unpackArgBundle()

        binding.setViewModel(viewModel)
        binding.setListener(this)
        return binding.root
    }

    /**
     * Clears the loading flag set before navigating away and reloads the boundary. The MapView
     * needs its resume forwarded by hand.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loading.set(false)
        viewModel.loadBoundary()
        requireView().findViewById<MapView>(R.id.mapView).onResume()
    }

    /**
     * The MapView is paused before super.onPause, the reverse of the resume order.
     */
    override fun onPause() {
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
        super.onPause()
    }

    /**
     * Observers are registered before the views are filled. In add mode the toolbar action button
     * starts active, while edit mode waits for code 6.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackPressedCallback()
        observeUiState()
        observeButtonState()
        observeNameText()
        populateBoundaryDetails()
        addLaunchFragment()
        if (!viewModel.editMode.get()) {
            binding.toolbar.setActionButtonActivated(true)
        }
        binding.inputText.setOnFocusChangeListener { v, hasFocus ->
            onNameFocusChanged(v, hasFocus)
        }
        binding.inputText.setOnEditorActionListener { v, actionId, event ->
            onNameEditorAction(v, actionId, event)
        }
        val mapView = requireView().findViewById<MapView>(R.id.mapView)
        mapView?.let {
            // onCreate gets null, so the MapView keeps no saved state across recreation.
            it.onCreate(null)
            it.getMapAsync(this)
        }

    }

    /**
     * Destroys the MapView while the view still exists, then dismisses any dialog shown through
     * DialogUtil so it does not outlive the view.
     */
    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
        DialogUtil.dismiss()
    }

    /**
     * Returns the package and class name as a fixed literal rather than one read from the class at
     * runtime.
     */
    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.AddVirtualBoundaryNameFragment"
    }

}
