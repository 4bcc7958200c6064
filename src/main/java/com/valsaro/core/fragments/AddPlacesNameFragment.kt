/*
 * A screen for naming a place and choosing which group members it applies to, used both to add a
 * new place and to edit an existing one through EditPlaceViewModel. onCreateView builds the view
 * model, loads the place, applies the arguments and sets the title. onViewCreated then wires
 * observers on the view model's LiveData, binds place data and starts the map. The view model
 * posts integer codes on two channels: observeCommands turns them into field, button and dialog
 * changes, and observeStatus turns them into navigation and EventBus posts. The overridden
 * listener callbacks and the input field hand user actions back to the view model, and each
 * MapView lifecycle call is forwarded by hand.
 */
package com.valsaro.core.fragments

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
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.adapters.PlacesGroupMemberAdapter
import app.databinding.AddPlacesNameBinding
import logging.Logger
import com.instabug.all.R as InstabugR
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.textfield.TextInputLayout
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.GroupMemberData
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.DistanceUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.EditPlaceViewModel
import com.valsaro.kids.R
import events2.ToggleState
import org.greenrobot.eventbus.EventBus
import events.BoundaryListRefreshEvent

class AddPlacesNameFragment : BaseFragment(), OptionsListener, OnMapReadyCallback {
	
	private lateinit var binding: AddPlacesNameBinding
	private lateinit var map: GoogleMap
	/**
	 * Index of the most recently toggled member row, used both to find the member in the view
	 * model's list and to notify that one row.
	 */
	private var groupMemberPosition = 0
	/**
	 * Created only when a non-empty member list arrives; the toggle listener that reads it is only
	 * reachable from that adapter's rows.
	 */
	private lateinit var adapter: PlacesGroupMemberAdapter
	private lateinit var viewModel: EditPlaceViewModel
	
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_place_name, container, false)
		viewModel = ViewModelProvider(this, mViewModelFactory).get(EditPlaceViewModel::class.java)
		viewModel.loadPlace()
		viewModel.onArgumentsReceived(arguments)
		// Reads the editing flag and the place name, so it runs after the place is loaded and the
		// arguments are applied.
		updateTitle()
		setViewModel(viewModel)
		binding.viewModel = viewModel
		binding.fragment = this
		return binding.root
	}
	
	override fun onStart() {
		super.onStart()
		binding.mapView.onStart()
	}
	
	override fun onResume() {
		super.onResume()
		binding.mapView.onResume()
	}
	
	override fun onPause() {
		binding.mapView.onPause()
		super.onPause()
	}
	
	override fun onStop() {
		binding.mapView.onStop()
		super.onStop()
		// Status 20 sets loading before it navigates away, so it is cleared here and the spinner
		// is not left on when the user comes back.
		viewModel.loading.set(false)
	}
	
	override fun onDestroyView() {
		// The MapView belongs to the view hierarchy, so it is destroyed with the view rather than
		// with the fragment.
		binding.mapView.onDestroy()
		super.onDestroyView()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		registerBackHandler()
		observeCommands()
		observeStatus()
		observeMessages()
		subscribeToGroupMembersLiveData()
		bindPlaceData()
		// In add mode the toolbar action starts active; in editing mode it is left to commands 6
		// and 7.
		if (!viewModel.editing.get()) {
			binding.toolbar.setActionButtonActivated(true)
		}
		// The clear-text end icon is shown only while the field has focus.
		binding.inputField.setOnFocusChangeListener { _, hasFocus: Boolean ->
			if (hasFocus) {
				binding.inputLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
				binding.inputLayout.endIconDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_cancel_cross)
			} else {
				binding.inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
			}
		}
		// Either a hardware Enter key or the IME Done action counts as next. Returning false
		// leaves the event unconsumed, so the default editor handling still runs.
		binding.inputField.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
			if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
				viewModel.onNextClicked()
			}
			false
		})
		// The MapView gets no saved state; getMapAsync later calls onMapReady on this fragment.
		binding.mapView.onCreate(null)
		binding.mapView.getMapAsync(this)
	}
	
	private fun registerBackHandler() {
		// Tied to viewLifecycleOwner, so it is removed with the view. While registered, system
		// back never pops directly and the view model decides what happens.
		activity
			?.onBackPressedDispatcher
			?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					viewModel.onBackPressed()
				}
			})
	}
	
	override fun onCancel() {
		// A name such as "  " is non-empty but blank, so it takes the error branch. A valid name
		// only moves on when the bottom primary button is active.
		if (viewModel.placeName?.isNotEmpty() == true && !viewModel.placeName?.isBlank()!!) {
			if (binding.bottomButtons.isPrimaryButtonActivated()) viewModel.onAddNextClicked()
		} else {
			binding.inputField.isActivated = true
			viewModel.isErrorShown.set(true)
			binding.errorText.text = resources.getString(R.string.required)
		}
	}
	
	override fun onReset() {
		viewModel.onDeleteClicked()
	}
	
	override fun onContinue() {
	}
	
	override fun onDismiss() {
		viewModel.onCancelPressed()
	}
	
	override fun onSkip() {
		// The required-name check applies only when editing. In add mode this goes straight to the
		// save check, which is gated on the toolbar action button.
		if (viewModel.editing.get() && (viewModel.placeName == null || viewModel.placeName!!.isBlank() || viewModel.placeName!!.isEmpty())) {
			binding.inputField.isActivated = true
			viewModel.isErrorShown.set(true)
			binding.errorText.text = resources.getString(R.string.required)
		} else {
			if (binding.toolbar.isActionButtonActivated)
				viewModel.onSaveClicked()
		}
	}
	
	override fun onRadioChanged(radioGroup: RadioGroup, checkedId: Int) {
		viewModel.onRadioChecked(radioGroup, checkedId)
	}
	
	
	//toggle group members
	private fun groupMemberToggleClickListener(isChecked: Boolean, data: GroupMemberData, position: Int) {
		groupMemberPosition = position
		// Acts only when the switch state really differs from the row data. It mutates the member
		// in the view model's list, re-sends the list to the adapter, redraws that row, then lets
		// the view model re-evaluate.
		if (data.enabled != isChecked) {
			val groupMember = viewModel.groupMembers.value?.get(groupMemberPosition)
			groupMember?.enabled = isChecked
			viewModel.groupMembers.value?.let {
				adapter.setGroupMembers(it)
			}
			binding.recyclerView.adapter?.notifyItemChanged(groupMemberPosition)
			viewModel.initializeIfEditing()
		}
	}
	
	//pops back two times
	private fun popBackTwice() {
		// Used by status 19 to leave two destinations at once.
		popBackStack()
		popBackStack()
	}
	
	private fun showCancelConfirmationDialog() {
		// Only the confirm button has an action (onAddPlaceDone); the close button, labelled from
		// the Instabug resources, has no listener.
		DialogUtil.showAlertDialog(
			requireContext(), getString(R.string.cancel_confirmation_title),
			getString(R.string.cancel_confirmation_message),
			getString(R.string.cancel_button_on_confirmation_dialog_text),
			DialogUtil.createClickListener { viewModel.onAddPlaceDone() }, getString(InstabugR.string.close), null, null, null, null, false
		)
	}
	
	//confirmation dialog for deleting places
	private fun showDeleteContactConfirmationDialog() {
		DialogUtil.showAlertDialog(
			requireContext(), getString(R.string.delete_place_title, viewModel.place?.name),
			getString(R.string.delete_place_message, viewModel.groupName),
			getString(R.string.delete),
			DialogUtil.createClickListener { viewModel.deletePlace() }, getString(R.string.cancel), null, null, null, null, false
		)
	}
	
	//confirmation dialog for saving places
	private fun showBackConfirmationDialog() {
		// Save updates only when the toolbar action is active; otherwise it just marks the field
		// activated. Don't save posts ToggleState with the editing flag, then pops.
		DialogUtil.showAlertDialog(
			requireContext(), getString(R.string.save_changes_title),
			getString(R.string.save_changes_message),
			getString(R.string.save),
			DialogUtil.createClickListener {
				if (binding.toolbar.isActionButtonActivated) {
					viewModel.updatePlace()
				} else {
					binding.inputField.isActivated = true
				}
			}, getString(R.string.dont_save),
			DialogUtil.createClickListener {
				EventBus.getDefault().post(ToggleState(viewModel.editing.get()))
				popBackStack()
			},
			null, null, null, false
		)
	}
	
	//places screen commands, keyed by the command ids posted by the view model
	private fun observeCommands() {
		// Code 1 copies the selected option into the field. Codes 2 and 3 gate add and update on
		// their button being active. Codes 6 and 7 toggle whichever button matches the mode: the
		// toolbar in editing, the bottom primary in add.
		viewModel.dismissEvent.observe(viewLifecycleOwner, { command ->
			when (command) {
				1 -> binding.inputField.setText(viewModel.selectedOption)
				2 -> if (binding.bottomButtons.isPrimaryButtonActivated()) viewModel.addPlace()
				3 -> if (binding.toolbar.isActionButtonActivated)
					viewModel.updatePlace()
				4, 22 -> {
					SnackbarHelper.showSnackBar(binding.root, getString(R.string.somethingWentWrong_message), true)
				}
				5 -> {
					EventBus.getDefault().post(BoundaryListRefreshEvent())
				}
				6 -> {
					if (viewModel.editing.get()) {
						Logger.d("activate save button")
						binding.toolbar.setActionButtonActivated(true)
					} else {
						binding.bottomButtons.setPrimaryButtonActivated(true)
					}
				}
				
				7 -> {
					if (viewModel.editing.get()) {
						Logger.d("deactivate save button")
						binding.toolbar.setActionButtonActivated(false)
					} else {
						binding.bottomButtons.setPrimaryButtonActivated(false)
					}
				}
				
				8 -> showDeleteContactConfirmationDialog()
				9 -> {
					binding.inputField.isActivated = true
					viewModel.isErrorShown.set(true)
					binding.errorText.text = resources.getString(R.string.duplicate_place_error_string)
				}
				
				// Requires the host activity to be a BaseActivity; the cast throws for any other
				// host.
				10 -> {
					(activity as BaseActivity).showNetworkErrorStatusBar(getString(R.string.max_place_count_reached_error_string))
				}
				
				11 -> showCancelConfirmationDialog()
				12 -> {
					binding.inputField.isActivated = true
					viewModel.isErrorShown.set(true)
					binding.errorText.text = resources.getString(R.string.required)
				}
				
				// Codes 13, 14 and 15 open showDialog with 2, 1 and 0 respectively.
				13 -> showDialog(2)
				14 -> showDialog(1)
				15 -> showDialog(0)
				16 -> {
					binding.inputField.isActivated = false
					viewModel.isErrorShown.set(false)
				}
				
				17 -> {
					// -1 means no radio button is checked, so the text is cleared only when a
					// preset label had been chosen.
					if (binding.radioGroup.checkedRadioButtonId != -1) {
						binding.radioGroup.clearCheck()
						binding.inputField.setText("")
					}
				}
				
				else -> {
				}
			}
		})
	}
	
	//group member list
	private fun subscribeToGroupMembersLiveData() {
		// A non-empty list is written into the place, enables saving and replaces the adapter. An
		// empty list only disables saving and leaves any earlier adapter in place.
		viewModel.groupMembers.observe(viewLifecycleOwner, { groupMembers ->
			val hasItems = groupMembers.isNotEmpty()
			if (hasItems) {
				viewModel.place?.members = groupMembers
				viewModel.canSave.set(true)
				adapter = PlacesGroupMemberAdapter(groupMembers, ::groupMemberToggleClickListener)
				binding.recyclerView.adapter = adapter
			} else
				viewModel.canSave.set(false)
		})
	}
	
	//places screen status, keyed by the status ids posted by the view model
	private fun observeStatus() {
		viewModel.actionEvent.observe(viewLifecycleOwner, { status ->
			when (status) {
				18 -> {
					// Confirmation is asked only when editing, the name or location changed, and
					// the build is not a demo one; every other case posts ToggleState and pops at
					// once.
					if (viewModel.editing.get() && (viewModel.nameChanged || viewModel.locationChanged) && !buildConfig.isDemo) {
						showBackConfirmationDialog()
					} else {
						EventBus.getDefault().post(ToggleState(viewModel.editing.get()))
						popBackStack()
					}
				}
				19 -> {
					EventBus.getDefault().post(ToggleState(true))
					popBackTwice()
				}
				20 -> {
					// Members are saved before leaving, and the ENTER_FROM marker tells the radius
					// screen where it was opened from.
					viewModel.loading.set(true)
					viewModel.savePlaceMembers()
					val bundle = Bundle()
					bundle.putString("ENTER_FROM", "EDIT_PLACES_RADIUS")
					navigate(R.id.action_addPlacesNameFragment_to_editPlacesLocationRadiusFragment, bundle)
				}
				
				// An update or a delete (editing: the list opened this screen itself) goes back to the list.
				21 -> {
					EventBus.getDefault().post(ToggleState(true))
					popBackStack()
				}
				
				else -> {
				}
			}
		})
	}
	
	//binding places screen notification bar messages
	private fun observeMessages() {
		viewModel.snackBarMessage.observe(viewLifecycleOwner, { message ->
			SnackbarHelper.showSnackBar(binding.root, message)
		})
	}
	
	//updating places screen header
	private fun updateTitle() {
		if (viewModel.editing.get()) {
			findNavController().currentDestination?.label = resources.getString(R.string.label_edit_place_name_screen)
			checkLocationLabelRadio()
		} else {
			findNavController().currentDestination?.label = resources.getString(R.string.label_add_place_name_screen)
		}
	}
	
	//binding the group name, address and radius of the place to the text fields
	private fun bindPlaceData() {
		// ifEmpty maps "" to null, so an empty group name hides the subtitle instead of showing
		// blank text.
		viewModel.groupName.ifEmpty { null }?.also {
			viewModel.groupNameText.set(it)
		} ?: run { binding.subtitleText.visibility = View.GONE }
		viewModel.addressText.set(viewModel.place?.address)
		if (viewModel.editing.get()) {
			// Yields the radius string, a space and DistanceUtil's label; a missing radius leaves
			// the text null.
			viewModel.nameText.set(viewModel.place?.radius?.let { resources.getString(R.string.radius) + " " + DistanceUtil.getRadiusLabel(requireContext(), it) })
			// The circle spans the screen width less two medium margins, and the overlay radius is
			// a fifth of that. For example, 1080 px minus 2 × 42 px gives 996, so the radius is
			// 199.2.
			val diameter: Int = requireContext().resources.displayMetrics.widthPixels - (2 * resources.getDimension(R.dimen.margin_medium)).toInt()
			binding.mapOverlay.radius = diameter.toFloat() / 5
			viewModel.place?.radius?.let { binding.mapOverlay.setRadiusLabel(it) }
			binding.mapOverlay.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
				override fun onGlobalLayout() {
					val mapOverlay = binding.mapOverlay
					val observer = mapOverlay.viewTreeObserver
					// The listener removes itself first, so the label is placed only once, after
					// the first layout.
					observer?.removeOnGlobalLayoutListener(this)
					if (mapOverlay.childCount > 0) {
						val radiusLabel = mapOverlay.getChildAt(0) as TextView
						// Centres the label on the circle's right edge. With width 1000, radius
						// 200 and label width 100: x = 500 + 200 − 50 = 650, so the label spans
						// 650–750 and its middle is at 700.
						radiusLabel.x = (mapOverlay.width / 2).toFloat() + (mapOverlay.radius - (radiusLabel.width / 2).toFloat())
						radiusLabel.y = ((mapOverlay.height / 2) - (radiusLabel.height / 2)).toFloat()
					}
				}
			})
		} else {
			viewModel.nameText.set(viewModel.place?.radius?.let { resources.getString(R.string.radius) + " " + DistanceUtil.getRadiusLabel(requireContext(), it) })
		}
	}
	
	//initialising the map camera on the place
	override fun onMapReady(googleMap: GoogleMap) {
		context?.let { MapsInitializer.initialize(it) }
		this.map = googleMap
		// Falls back to zoom 17 when the place or its zoom level is null; the camera moves only if
		// a location is known.
		val zoom = viewModel.place?.displayZoomLevel?.toFloat() ?: 17f
		val latlngMap = viewModel.place?.location
		if (latlngMap != null) {
			CameraUpdateFactory.newLatLngZoom(latlngMap, zoom)?.let { map.moveCamera(it) }
		}
		// The map is a static preview, and tapping the overlay opens location editing instead.
		map.uiSettings.setAllGesturesEnabled(false)
		binding.mapOverlay.setOnClickListener { viewModel.onEditPlaceClicked() }
	}
	
	override fun getInstabugName(): String =
		"com.valsaro.core.fragments.AddPlacesNameFragment"
	
	/**
	 * Checks the radio button that matches the name of the place.
	 */
	private fun checkLocationLabelRadio() {
		val s1 = viewModel.place?.name
		when {
			// Matching is case-sensitive, since ignoreCase is false. A null name or a name with no
			// match leaves the radio group unchanged.
			s1.equals(resources.getString(R.string.location_label_home), false) -> binding.radioGroup.check(R.id.button_home)
			s1.equals(resources.getString(R.string.location_label_work), false) -> binding.radioGroup.check(R.id.button_work)
			s1.equals(resources.getString(R.string.location_label_school), false) -> binding.radioGroup.check(R.id.button_school)
		}
	}
}
