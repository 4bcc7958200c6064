/*
 * Lets the user pick a place and a circular boundary radius on a map, starting from autocomplete
 * search, a saved place, the watch's last position or free panning and zooming, and then saves it
 * or passes it to the naming step. A fixed overlay circle stays centred while the camera moves
 * underneath it. radiusMeters turns the circle's pixel radius into a ground distance through the
 * map projection, and the zoom listeners keep that distance between 300 and 10560. The view model
 * holds the current place, edit mode and sheet visibility flags, and its LiveData step and
 * navigation events drive the reactions here. map is lateinit and assigned only in onMapReady, so
 * every map helper needs the asynchronous map callback to have run first.
 */
package com.valsaro.core.fragments

import app.adapters.PlaceSearchResultAdapter
import app.adapters.SavedPlacesAdapter
import analytics.AnalyticsBus
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.SphericalUtil
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.PlacesData
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.DensityUtil
import com.valsaro.core.util.DistanceUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModel
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.KidsWatchHelper
import app.databinding.AddPlacesLocationBinding
import events2.LocationSettingEvent
import events.PlacesUpdatedEvent
import app.image.BitmapUtils
import app.image.KeyedUrl
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.abs

class AddPlacesLocationRadiusFragment : BaseFragment(), FlowCallbacks {

    private lateinit var viewModel: AddPlacesLocationRadiusViewModel
    private lateinit var binding: AddPlacesLocationBinding
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var map: GoogleMap

    /**
     * Zoom bounds start as the map's own limits in initializeMap. They are then overwritten with
     * the zoom at which the radius hit 300 (max) or 10560 (min). clampZoomRange compares the
     * current zoom against them with exact equality.
     */
    private var maxZoom: Float? = null
    private var minZoom: Float? = null

    /**
     * Groups the autocomplete keystroke queries and the place fetch that follows into one session.
     * It is created lazily while typing and dropped once a prediction is chosen.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * When null, onLocationSearchResultPlaceSelected creates a new client for each fetch.
     */
    private var placesClient: PlacesClient? = null
    /**
     * At most one kid marker exists, because placeMarker removes this one before adding its
     * replacement.
     */
    private var kidMarker: Marker? = null

    /**
     * Looked up through findViewById on each access rather than cached.
     */
    private val resultsContainer: View get() = binding.root.findViewById(R.id.constraintLayout_footer)

    private val mapReadyCallback = OnMapReadyCallback { googleMap ->
        onMapReady(googleMap)
    }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires, and hands
     * the returned result code to the view model.
     */
    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.onPermissionResult(it.resultCode)
        }

    // Distance between the overlay centre and its edge, snapped to the allowed limits.
    private val radiusMeters: Double
        get() {
            // Unprojects the overlay centre and a point one overlay radius to its right, so the
            // same pixel radius gives a different ground distance at each zoom and latitude.
            val center = map.projection.fromScreenLocation(
                Point(binding.mapOverlay.centerX, binding.mapOverlay.centerY)
            )
            val edge = map.projection.fromScreenLocation(
                Point(
                    binding.mapOverlay.centerX + binding.mapOverlay.radius.toInt(),
                    binding.mapOverlay.centerY
                )
            )
            // The metre distance is converted to feet, so the returned value is in feet, and so
            // are the 300 and 10560 limits compared against it elsewhere.
            var distance = DistanceUtil.metersToFeet(SphericalUtil.computeDistanceBetween(center, edge))
            // Readings within 2 of 300 or within 20 of 10560 snap to the exact limit. For example,
            // 299.3 becomes 300.0 and 10571 becomes 10560, while 305 passes through unchanged.
            if (distance in 298.0..302.0) {
                distance = 300.0
            } else if (distance in 10540.0..10580.0) {
                distance = 10560.0
            }
            return distance
        }

    /**
     * Applies a tapped saved place: it leaves edit mode, stores the place, closes the sheet and
     * moves the camera. setCurrentPlace must come before updateMapFromPlacesData, which reads the
     * place back.
     */
    private fun applyPlacesData(data: PlacesData) {
        viewModel.setEditMode(false)
        viewModel.setCurrentPlace(data)
        updateActionButtonState()
        hideBottomSheet()
        updateMapFromPlacesData()
    }

    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // map is set first, and the rest of setup runs 300 ms later on the main thread rather than
        // inside the callback.
        Handler(Looper.getMainLooper()).postDelayed({ initializeMap() }, 300L)
    }

    private fun initializeMap() {
        // Keeps the map's native zoom limits so that clampZoomRange can restore one bound after
        // replacing the other.
        maxZoom = map.maxZoomLevel
        minZoom = map.minZoomLevel
        // With location services on and fine location granted, the current position is requested.
        // In every other case the camera flies to the watch's last known position.
        if (PermissionsUtil.isLocationEnabled(requireContext())) {
            if (PermissionsUtil.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                locateUsersCurrentLocation()
            } else {
                moveCameraToLastLocation()
            }
        } else {
            moveCameraToLastLocation()
        }
        // The camera move above has only started at this point, so setupMap reads the radius and
        // target as they are mid-flight.
        setupMap()
        viewModel.onAddressAvailableOnMap()
    }

    /**
     * Tells moveCameraToRadius whether to keep stepping. A positive offset zooms in and shrinks
     * the radius, so stepping continues while the target is still below the current reading; a
     * negative offset continues while the target is above it. Example: target 300 and reading 600
     * give +0.01, and the loop runs until the reading drops to 300 or less.
     */
    private fun isRadiusBeyond(boundaryRadiusMeters: Double, zoomOffset: Float): Boolean {
        val threshold = if (zoomOffset > 0f) {
            boundaryRadiusMeters < radiusMeters
        } else {
            boundaryRadiusMeters > radiusMeters
        }
        return threshold
    }

    /**
     * Builds the watch marker. The name field is loaded as an image URL, circle-cropped and
     * combined with the state pin. When that field is null or the load fails, a text label of the
     * display name is drawn instead. The marker appears only once Glide delivers a result.
     */
    private fun renderKidMarker(kidsWatchDetail: KidsWatchDetail, coordinates: LatLng) {
        Logger.trace("renderKidMarker")

        // 48 dp in pixels, used as label padding on the text-label path only.
        val resPadding =
            DensityUtil.dpToPx(requireContext(), 48)
        if (kidsWatchDetail.name != null) {
            val imageURL = kidsWatchDetail.name!!
            // Keeps only the part before the first '?'; for example, a/b.png?x=1 gives a/b.png.
            // That part is passed to KeyedUrl together with the full URL.
            val pathWithoutQuery = imageURL.split("?")[0]
            // Reports the start of the image load on the analytics bus before Glide is called.
            AnalyticsBus.subject().onNext(Scope.App.ExternalApi.Start("GLIDE", "LOAD"))
            Glide.with(requireActivity()).asBitmap()
                .load(
                    KeyedUrl(
                        imageURL,
                        pathWithoutQuery
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())
                .apply(
                    RequestOptions().placeholder(R.drawable.ic_child).error(R.drawable.ic_child)
                )
                .into(object : CustomTarget<Bitmap>() {
                    // The downloaded bitmap takes the place of the text label beside the state
                    // pin.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        placeMarker(
                            BitmapDescriptorFactory.fromBitmap(
                                composeKidMarkerBitmap(
                                    kidsWatchDetail,
                                    resource,
                                    getOfflineStateMarkerBitmap(kidsWatchDetail)
                                )
                            ),
                            kidsWatchDetail,
                            coordinates
                        )
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        addMarkerWithDefaultIcon(kidsWatchDetail, resPadding, coordinates)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            addMarkerWithDefaultIcon(kidsWatchDetail, resPadding, coordinates)
        }
    }

    private fun setMapOverlaysAccessible(accessible: Boolean) {
        // 1 and 4 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and
        // IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS. Passing false therefore hides the map,
        // overlay, root layout, add button and bottom buttons, with all their children, from
        // accessibility services while the sheet is open.
        val value = if (accessible) 1 else 4
        mapFragment.view?.importantForAccessibility = value
        binding.mapOverlay.importantForAccessibility = value
        binding.rootLayout.importantForAccessibility = value
        binding.addButton.importantForAccessibility = value
        binding.bottomButtons.importantForAccessibility = value
    }

    /**
     * Marker built from a text label of the display name instead of a photo. The offline-state pin
     * is drawn here and again inside getMarkerLabelBitmap.
     */
    private fun addMarkerWithDefaultIcon(
        kidsWatchDetail: KidsWatchDetail,
        resPadding: Int,
        coordinates: LatLng
    ) {
        val markerName =
            getMarkerLabelBitmap(kidsWatchDetail, resPadding)
        val stateMarker =
            getOfflineStateMarkerBitmap(kidsWatchDetail)
        val finalMarker = composeKidMarkerBitmap(kidsWatchDetail, markerName, stateMarker)
        placeMarker(BitmapDescriptorFactory.fromBitmap(finalMarker), kidsWatchDetail, coordinates)
    }

    private fun registerBackPressHandler() {
        // Bound to viewLifecycleOwner, so the callback goes away with the view. Back sends the
        // view model to its second step instead of popping this screen directly.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.goToSecondStep()
            }
        })
    }

    private fun showCancelConfirmationDialog() {
        // Non-cancelable, so the user must either confirm, which sends the view model to its first
        // step, or close the dialog.
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.cancel_confirmation_title),
            getString(R.string.cancel_confirmation_message),
            getString(R.string.cancel_button_on_confirmation_dialog_text),
            DialogUtil.createClickListener {
                viewModel.goToFirstStep()
            },
            getString(com.instabug.all.R.string.close),
            cancelable = false
        )
    }

    /**
     * Choosing settings opens the system location screen, and its result comes back through
     * locationSettingsLauncher. Dismissing falls back to flying to the watch's last position.
     */
    private fun showLocationOffPopup() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.location_off_title),
            getString(R.string.location_off_msg),
            getString(R.string.settings),
            DialogUtil.createClickListener {
                locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            },
            getString(R.string.dismiss),
            DialogUtil.createClickListener {
                moveCameraToLastLocation()
            },
            cancelable = true
        )
    }

    /**
     * Opens the sheet with saved places. It marks a location as requested, hides the map controls
     * from accessibility, shows the search, radius and save controls, and animates the list in
     * from the bottom.
     */
    private fun showSavedPlacesView() {
        viewModel.setLocationRequested(true)
        setMapOverlaysAccessible(false)
        viewModel.showSearchBar.set(true)
        viewModel.showRadiusSlider.set(true)
        viewModel.showSaveButton.set(true)

        resultsContainer.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_saved_virtual_boundaries
        )

        val controller =
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_in_bottom)
        binding.recyclerView.layoutAnimation = controller
        // Reads the saved-places value once. A null value shows an empty adapter, with the list
        // flag off and the delete flag on.
        val savedPlaces = viewModel.getSavedPlaces().value
        if (savedPlaces != null) {
            viewModel.showSavedPlacesList.set(true)
            viewModel.showDeleteButton.set(false)
            // Tapping a saved place goes through applyPlacesData, which closes the sheet and moves
            // the camera.
            binding.recyclerView.adapter = SavedPlacesAdapter(savedPlaces) {
                applyPlacesData(it)
            }
        } else {
            viewModel.showSavedPlacesList.set(false)
            viewModel.showDeleteButton.set(true)
            binding.recyclerView.adapter = SavedPlacesAdapter(emptyList()) {
                applyPlacesData(it)
            }
        }

    }

    /**
     * Switches the sheet to search results. The slider, save button, list and delete button are
     * hidden, and the translation is reset so the container sits at its laid-out position. An
     * empty adapter waits until subscribeToSearchResults delivers predictions.
     */
    private fun showSearchResultsView() {
        viewModel.setLocationRequested(true)
        viewModel.showSearchBar.set(true)
        resultsContainer.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_location_search_results
        )
        resultsContainer.translationY = 0f
        viewModel.showRadiusSlider.set(false)
        viewModel.showSaveButton.set(false)
        viewModel.showSavedPlacesList.set(false)
        viewModel.showDeleteButton.set(false)
        binding.recyclerView.adapter = PlaceSearchResultAdapter(emptyList()) {
            onLocationSearchResultPlaceSelected(it)
        }
    }

    private fun subscribeToEventChanges() {
        // Reacts to integer navigation events from the view model; values not listed here are
        // ignored.
        viewModel.getNavigationEvents().observe(viewLifecycleOwner) { step ->
            when (step) {
                3 -> {
                    // Asks for permission only when location services are on, and requests the
                    // current position from the grant callback. Otherwise the settings prompt is
                    // shown.
                    if (PermissionsUtil.isLocationEnabled(requireContext())) {
                        PermissionsUtil.requestLocationPermission(this) {
                            viewModel.requestCurrentLocation()
                        }
                    } else {
                        showLocationOffPopup()
                    }
                }
                5 -> {
                    val location = viewModel.getCurrentLatLng().value
                    if (location != null) {
                        // Jumps without animation to the current position at zoom 20 and turns on
                        // the my-location layer. A null position does nothing.
                        map.isMyLocationEnabled = true
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 20f))
                    }
                }
                4 -> {
                    val address = viewModel.getSearchText()
                    // Copies the view model's search text into the input and activates the primary
                    // button. A null text leaves both unchanged.
                    if (address != null) {
                        binding.addressInput.setText(address)
                        binding.bottomButtons.setPrimaryButtonActivated(true)
                    }
                }
                // Events 6 and 7 enter and leave edit mode, opening or closing the sheet to match.
                6 -> {
                    viewModel.setEditMode(true)
                    showSavedPlacesView()
                }
                7 -> {
                    viewModel.setEditMode(false)
                    hideBottomSheet()
                }
                8 -> saveSelectedPlace()
                9 -> showNormalMap()
                10 -> showHybridMap()
            }
        }
    }

    private fun observeStatusChanges() {
        viewModel.getStepEvents().observe(viewLifecycleOwner) { state ->
            when (state) {
                // Steps 0 and 1 both post PlacesUpdatedEvent, with true when not in edit mode, and
                // then leave this screen. Step 2 saves the place under the camera.
                0, 1 -> {
                    EventBus.getDefault().post(PlacesUpdatedEvent(!viewModel.isEditMode()))
                    navigateUp()
                }
                2 -> confirmPlaceSelection()
            }
        }
    }

    private fun subscribeToSearchResults() {
        // Each new prediction list replaces the adapter instead of updating it. onViewCreated
        // seeds an empty list, so the first list shown is empty.
        viewModel.getPlacePredictions().observe(viewLifecycleOwner) { searchResults ->
            binding.recyclerView.adapter =
                PlaceSearchResultAdapter(searchResults, ::onLocationSearchResultPlaceSelected)
        }
    }

    /**
     * Returns when there is no current place. Otherwise it moves to the place at its stored zoom,
     * or 17 if none is stored, and steps the zoom until the overlay matches the stored radius. In
     * edit mode the input shows the place name; otherwise the search bar is refreshed from the
     * target and the radius after stepping.
     */
    private fun updateMapFromPlacesData() {
        val data = viewModel.getCurrentPlace() ?: return
        val coordinates = data.location
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                coordinates,
                data.displayZoomLevel?.toFloat() ?: 17f
            )
        )
        moveCameraToRadius(data.radius)

        if (viewModel.isEditMode()) {
            binding.addressInput.setText(data.name)
        } else {
            val targetPosition = map.cameraPosition.target
            viewModel.updateSearchBarContents(
                targetPosition,
                radiusMeters
            )
        }
    }

    private fun moveCameraToLastLocation() {
        // Returns without moving when the watch position is unknown. Gestures stay off for the
        // 2-second flight to zoom 20. Both finish and cancel turn them back on, so an interrupted
        // flight does not leave the map frozen.
        val coordinates = viewModel.getWatchLatLng() ?: return
        map.uiSettings.setAllGesturesEnabled(false)
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                coordinates,
                20f
            ), 2000, object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    map.uiSettings.setAllGesturesEnabled(true)
                }

                override fun onCancel() {
                    map.uiSettings.setAllGesturesEnabled(true)
                }
            }
        )
    }

    // Steps the zoom until the overlay radius reaches the requested distance.
    private fun moveCameraToRadius(boundaryRadiusMeters: Double) {
        // Stops any running animation so the loop starts from a settled camera. Each moveCamera
        // below applies at once, so radiusMeters reflects the new zoom on the next check.
        map.stopAnimation()
        // The direction is chosen once: a target below the current reading means zooming in. Each
        // zoom level halves the ground distance, so going from 600 to 300 takes about 100 steps of
        // 0.01. The loop stops at the first reading past the target, which can overshoot by one
        // step of about 0.7%.
        val zoomOffset = if (boundaryRadiusMeters < radiusMeters) {
            0.01f
        } else {
            -0.01f
        }

        while (isRadiusBeyond(boundaryRadiusMeters, zoomOffset)) {
            val targetPosition = map.cameraPosition.target
            val zoomFactor = map.cameraPosition.zoom + zoomOffset
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(targetPosition, zoomFactor)
            map.moveCamera(cameraUpdate)
        }
    }

    private fun placeMarker(
        icon: BitmapDescriptor,
        kidsWatchDetail: KidsWatchDetail,
        coordinates: LatLng
    ) {
        kidMarker?.remove()
        kidMarker = map.addMarker(MarkerOptions().position(coordinates))
        // The marker title carries the watch id.
        kidMarker?.title = kidsWatchDetail.id
        kidMarker?.setIcon(icon)
    }

    /**
     * Pixel radius for the overlay circle: half the screen width minus a small margin and half the
     * label background's width. This keeps a label centred on the circle's right edge on screen.
     * Example: a 1080 px screen, a 16 px margin and a 200 px label give 540 − 16 − 100 = 424. A
     * missing drawable counts as zero width.
     */
    private fun getRadiusLabelOffset(): Float {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels

        val labelWidth: Int? = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_virtual_boundary_radius_label
        )?.intrinsicWidth

        return screenWidth / 2 - resources.getDimension(R.dimen.margin_small) - (labelWidth ?: 0) / 2
    }

    private fun showHybridMap() {
        map.mapType = GoogleMap.MAP_TYPE_HYBRID
    }

    private fun showNormalMap() {
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    /**
     * Wires up the ready map. It positions the radius label, creates or restores the current
     * place, and installs the camera listeners that keep the radius in range.
     */
    private fun setupMap() {
        binding.mapOverlay.setRadiusLabel(radiusMeters)
        // Runs once after the next layout and removes itself first, because the label's width and
        // height are known only after layout.
        binding.mapOverlay.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val radiusLabelMenuContainer = binding.mapOverlay
                radiusLabelMenuContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                if (radiusLabelMenuContainer.childCount > 0) {
                    val radiusLabel: TextView =
                        (binding.mapOverlay.getChildAt(0) as TextView)
                    // Centres the overlay's first child on the circle's right edge: x = width/2 +
                    // radius − labelWidth/2 and y = height/2 − labelHeight/2.
                    radiusLabel.x =
                        (binding.mapOverlay.width / 2 + (binding.mapOverlay.radius - radiusLabel.width / 2)).toFloat()
                    radiusLabel.y = (((binding.mapOverlay.height / 2) - radiusLabel.height / 2)).toFloat()
                }
            }
        })

        // Without a current place, a new one is seeded from the camera target and the current
        // radius, with an empty id, the group id and the search text. Otherwise the stored place
        // drives the camera.
        if (viewModel.getCurrentPlace() == null) {
            val searchText = viewModel.getSearchText()
            val coordinates = map.cameraPosition.target
            // Shadows the property so the projection is read only once.
            val radiusMeters = radiusMeters
            viewModel.setCurrentPlace(
                PlacesData(
                    "",
                    viewModel.getGroupId(),
                    searchText,
                    null,
                    null,
                    coordinates,
                    radiusMeters,
                    null
                )
            )
        } else {
            updateMapFromPlacesData()
        }

        map.setOnMapClickListener { coordinates ->
            onMapClickInternal(coordinates)
        }

        map.setOnCameraMoveStartedListener { reason ->
            onCameraMoveStarted(reason)
        }

        // Idle fires once the camera settles, and that is where the radius is pulled back into
        // range.
        map.setOnCameraIdleListener {
            clampZoomRange()
        }

        // The move listener fires repeatedly during a move, so onCameraMoveStopped runs on each
        // step, not only at the end.
        map.setOnCameraMoveListener {
            onCameraMoveStopped()
        }
    }

    private fun onMapClickInternal(coordinates: LatLng) {
        // Recentres on the tapped point at the same zoom, so the radius stays the same, and marks
        // the location as requested.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinates, map.cameraPosition.zoom))
        viewModel.setLocationRequested(true)
    }

    private fun onCameraMoveStarted(reason: Int) {
        // Only user gestures mark a location as requested. Moves started by code or animations are
        // ignored.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            viewModel.setLocationRequested(true)
        }
    }

    // Keeps the radius between 300 and 10560 by locking the zoom preferences at those limits.
    private fun clampZoomRange() {
        // The radius is read once, so the later checks, the search bar update and the label all
        // use the value from before any correction made in this call.
        val radius = radiusMeters
        // Too small: zoom out to 300 and cap further zooming in at that level.
        if (radius < 300.0) {
            moveCameraToRadius(300.0)
            map.setMaxZoomPreference(map.cameraPosition.zoom)
            maxZoom = map.cameraPosition.zoom
        }
        if (radius > 10560.0) {
            moveCameraToRadius(10560.0)
            map.setMinZoomPreference(map.cameraPosition.zoom)
            minZoom = map.cameraPosition.zoom
        }
        // At the stored max zoom yet wider than 300, as happens when the same zoom covers
        // different ground at another latitude. The preferences are cleared so the camera can zoom
        // in past the old cap, it steps back to 300, the min bound is restored and the max is
        // locked again.
        if (map.cameraPosition.zoom == maxZoom && radius > 300.0) {
            map.stopAnimation()
            map.resetMinMaxZoomPreference()
            moveCameraToRadius(300.0)
            minZoom?.let { map.setMinZoomPreference(it) }
            map.setMaxZoomPreference(map.cameraPosition.zoom)
            maxZoom = map.cameraPosition.zoom
        }
        // Mirror case at the stored min zoom: steps out to 10560, restores the max bound and locks
        // the min again.
        if (map.cameraPosition.zoom == minZoom && radius < 10560.0) {
            map.stopAnimation()
            moveCameraToRadius(10560.0)
            maxZoom?.let { map.setMaxZoomPreference(it) }
            map.setMinZoomPreference(map.cameraPosition.zoom)
            minZoom = map.cameraPosition.zoom
        }
        viewModel.updateSearchBarContents(map.cameraPosition.target, radius)
        binding.mapOverlay.setRadiusLabel(radius)
    }

    /**
     * Runs on every move step. It drops input focus, locks the max zoom at or below 300 and the
     * min zoom at or above 10560, so further pinching that way stops at the current zoom.
     */
    private fun onCameraMoveStopped() {
        binding.addressInput.clearFocus()
        val radius = radiusMeters
        if (radius <= 300.0) {
            map.setMaxZoomPreference(map.cameraPosition.zoom)
            maxZoom = map.cameraPosition.zoom
        }
        if (radius >= 10560.0) {
            map.setMinZoomPreference(map.cameraPosition.zoom)
            minZoom = map.cameraPosition.zoom
        }
        updateActionButtonState()
        binding.mapOverlay.setRadiusLabel(radius)
    }

    private fun composeKidMarkerBitmap(
        kidsWatchDetail: KidsWatchDetail,
        markerName: Bitmap,
        stateMarker: Bitmap
    ): Bitmap {
        // The state pin is combined with the label or photo first. The watch badge is overlaid
        // only when the fragment is attached and a badge exists.
        var marker = BitmapUtils.combineBitmaps(stateMarker, markerName)
        context?.let {
            val drawable = KidsWatchHelper.getWatchBadge(kidsWatchDetail, resources, it.theme)
            if (drawable != null) {
                marker = BitmapUtils.overlayBitmap(marker, BitmapUtils.drawableToBitmap(drawable))
            }
        }
        return marker
    }

    private fun updateActionButtonState() {
        // Acts only in edit mode; outside it, the header's action button keeps whatever state it
        // had.
        if (viewModel.isEditMode()) {
            binding.headerBar.setActionButtonActivated(true)
            binding.headerBar.setActionButtonEnabled(true)
        }
    }

    private fun getMarkerLabelBitmap(kidsWatchDetail: KidsWatchDetail, resPadding: Int): Bitmap {
        // A null display name produces an empty label around the offline-state pin.
        return BitmapUtils.createMarkerLabelBitmap(
            viewModel.getKidDisplayName(kidsWatchDetail) ?: "",
            getOfflineStateMarkerBitmap(kidsWatchDetail),
            resPadding,
            resources.getDimensionPixelSize(R.dimen._24sp),
            resources.getColor(R.color.brandMagenta, null),
            ResourcesCompat.getFont(requireContext(), R.font.telegrotesknext_bold)
        )
    }

    private fun getOfflineStateMarkerBitmap(kidsWatchDetail: KidsWatchDetail): Bitmap {
        // The when covers all three offline states with no else branch, so a new state needs a new
        // branch here.
        return when (kidsWatchDetail.getOfflineState()) {
            KidsWatchDetail.OfflineState.NORMAL -> getMarkerBitmap(R.drawable.ic_map_marker_pin)
            KidsWatchDetail.OfflineState.OFFLINE -> getMarkerBitmap(R.drawable.ic_map_marker_pin_offline)
            KidsWatchDetail.OfflineState.AIRPLANE_MODE ->
                getMarkerBitmap(R.drawable.ic_map_marker_pin_offline_airplane_mode)
        }
    }

    private fun getMarkerBitmap(imageResource: Int): Bitmap {
        // Uses the activity theme, or no theme when the fragment is detached.
        val drawable: Drawable = resources.getDrawable(imageResource, activity?.theme)
        return BitmapUtils.drawableToBitmap(drawable)
    }

    /**
     * Reverse of showSavedPlacesView: restores accessibility on the map controls, sets the
     * slide-out animation on the container and clears all five sheet flags.
     */
    private fun hideBottomSheet() {
        setMapOverlaysAccessible(true)
        resultsContainer.animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
        viewModel.showSearchBar.set(false)
        viewModel.showRadiusSlider.set(false)
        viewModel.showSaveButton.set(false)
        viewModel.showSavedPlacesList.set(false)
        viewModel.showDeleteButton.set(false)
    }

    private fun setupPlacesSearch() {
        // Initialises the Places SDK with the key resource on first use. The one client created
        // here is used by the text watcher below.
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), getString(R.string.google_api_key))
        }

        val client = Places.createClient(requireContext())
        binding.addressInput.setOnFocusChangeListener { _, hasFocus ->
            onSearchFocusChanged(hasFocus)
        }
        binding.addressInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(query: Editable?) {
                val isEmpty = query == null || query.isEmpty()
                // Emptying the field outside edit mode unselects the place, which changes the path
                // onToolbarAction takes.
                if (isEmpty && !viewModel.isEditMode()) {
                    viewModel.isPlaceSelected.set(false)
                }

                // Only typing into the focused field starts a search. Text set by code while the
                // field is unfocused, as in updateMapFromPlacesData, does not.
                if (binding.addressInput.hasFocus()) {

                    if (sessionToken == null) {
                        sessionToken = AutocompleteSessionToken.newInstance()
                    }

                    // For an empty query both modes behave alike: saved places are shown on first
                    // use, and the search bar is hidden otherwise. Any text switches to the
                    // results view.
                    if (isEmpty) {
                        if (!viewModel.isEditMode()) {
                            if (viewModel.isFirstTime) {
                                showSavedPlacesView()
                            } else {
                                viewModel.showSearchBar.set(false)
                            }
                        } else {
                            if (viewModel.isFirstTime) {
                                showSavedPlacesView()
                            } else {
                                viewModel.showSearchBar.set(false)
                            }
                        }
                    } else {
                        showSearchResultsView()

                    }

                    // The request is sent even for an empty query, but its result is published
                    // only for a non-empty one, so the earlier predictions stay in place.
                    val request = FindAutocompletePredictionsRequest.builder()
                        .setSessionToken(sessionToken)
                        .setQuery(query.toString())
                        .build()

                    client.findAutocompletePredictions(request)
                        .addOnSuccessListener { response ->
                            if (!query.isNullOrEmpty()) {
                                viewModel.getPlacePredictions().value = response.autocompletePredictions
                            }
                            Logger.debug(response.autocompletePredictions.toString())
                        }
                        .addOnFailureListener { e ->
                            Logger.error(e)
                        }
                }
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }
        })
    }

    private fun onSearchFocusChanged(hasFocus: Boolean) {
        // Gaining focus with text already present reopens the search bar. Gaining focus on an
        // empty field, or losing focus, changes nothing.
        if (hasFocus) {
            val text = binding.addressInput.text
            if (!text.isNullOrEmpty()) {
                viewModel.showSearchBar.set(true)
            }
        }
    }

    private fun locateUsersCurrentLocation() {
        // After the permission flow, asks the view model for the current position and freezes
        // gestures; this method does not turn them back on.
        PermissionsUtil.requestLocationPermission(this) {
            viewModel.requestCurrentLocation()
            map.uiSettings.setAllGesturesEnabled(false)
        }
    }

    private fun saveSelectedPlace() {
        // Returns silently when there is no watch detail or either coordinate is missing.
        // Otherwise it places the kid marker and flies there over 2 seconds at zoom 20.
        val savedLocation = viewModel.getWatchDetail() ?: return
        val lat = savedLocation.locationSensor?.latitude?.toDouble() ?: return
        val lng = savedLocation.locationSensor?.longitude?.toDouble() ?: return

        viewModel.getWatchDetail()?.let {
            renderKidMarker(it, LatLng(lat, lng))
        }

        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            LatLng(lat, lng), 20f
        )
        map.animateCamera(cameraUpdate, 2000, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                // Update the search bar for the new camera target
                val targetPosition = map.cameraPosition.target
                viewModel.updateSearchBarContents(
                    targetPosition,
                    radiusMeters
                )
            }

            // An interrupted flight leaves the search bar as it was.
            override fun onCancel() {}
        })
    }

    /**
     * Saves the place under the camera: the typed text becomes the name, the address is
     * reverse-geocoded from the target, and the radius and zoom are stored with it. Edit mode
     * marks places as updated and returns; otherwise the group id, group name and first-time flag
     * go to the naming screen.
     */
    private fun confirmPlaceSelection() {
        val target = map.cameraPosition.target
        val name = binding.addressInput.text.toString()
        val address = viewModel.getAddressFromLatLng(target, true)
        viewModel.updatePlace(target, radiusMeters, map.cameraPosition.zoom.toDouble(), address, name)
        viewModel.savePlace()
        if (viewModel.isEditMode()) {
            viewModel.markPlacesUpdated()
            navigateUp()
        } else {
            val bundle = Bundle().apply {
                putString("SELECTED_GROUP_ID", viewModel.getGroupId())
                putString("SELECTED_GROUP_NAME", viewModel.getGroupName())
                putBoolean("IS_FIRST_TIME", viewModel.isFirstTime)
            }
            navigateTo(R.id.action_addPlacesLocationRadiusFragment_to_addPlacesNameFragment, bundle)
        }
    }

    private fun onLocationSearchResultPlaceSelected(location: AutocompletePrediction) {
        viewModel.setEditMode(false)
        viewModel.isPlaceSelected.set(true)
        binding.addressInput.setText(location.getPrimaryText(null))
        // Ends the autocomplete session, so the next keystroke starts a new one.
        sessionToken = null

        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), getString(R.string.google_api_key))
        }

        val placeFields = listOf(
            Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG
        )
        // Asks only for id, name, address and coordinates. The input already shows the
        // prediction's primary text before the fetch returns.
        val request = FetchPlaceRequest.newInstance(location.placeId, placeFields)

        // Fetch the latitude & longitude only when the user clicks one of the predictions.
        val client = placesClient ?: Places.createClient(requireContext())
        client.fetchPlace(request).addOnSuccessListener { response ->
            val latLng = response.place.latLng ?: return@addOnSuccessListener
            viewModel.getCurrentPlace()?.location = latLng
            // Falls back to the prediction's primary and secondary texts when the fetched place
            // lacks a name or address.
            val name = response.place.name ?: location.getPrimaryText(null).toString()
            val address = response.place.address ?: location.getSecondaryText(null).toString()
            binding.addressInput.clearFocus()
            viewModel.showSearchBar.set(false)
            val inputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
            // The radius is read before the camera moves. Ground distance per pixel scales with
            // cos(latitude), so the same zoom covers about half the ground at 60° that it covers
            // at 0°. A map still at its widest zoom reads a radius past the 10560 limit, which no
            // zoom at or above the map's minimum restores, so the radius is held to that limit.
            val radius = minOf(radiusMeters, 10560.0)
            viewModel.updatePlace(latLng, radius, map.cameraPosition.zoom.toDouble(), address, name)
            // Recentres at the unchanged zoom, after which radiusMeters is read again at the new
            // latitude.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.cameraPosition.zoom))
            // Steps the zoom only when the new reading differs from the held radius by more than
            // 1.5. Example: held 10560 and a reading of 10000 after the move differ by 560, so the
            // camera zooms out until the overlay spans 10560 again.
            if (abs(radius - radiusMeters) > 1.5) {
                moveCameraToRadius(radius)
            }
            updateActionButtonState()
        }.addOnFailureListener { e ->
            Logger.error(e)
        }
    }

    /**
     * Returns the fully qualified class name as this screen's reporting name.
     */
    override fun getInstabugName(): String = "com.valsaro.core.fragments.AddPlacesLocationRadiusFragment"

    override fun onPrivacyOpened() {
        viewModel.handleLocationToggle()
    }

    override fun onPlaceButtonClick() {
        viewModel.toggleLocationSharing()
    }

    override fun onStart2() {
        // Moves on to the third step only when the address input holds text; an empty field does
        // nothing.
        val query = binding.addressInput.text
        if (query == null || query.isEmpty()) {
            return
        }
        viewModel.goToThirdStep()
    }

    override fun onClose() {
        showCancelConfirmationDialog()
    }

    override fun onRetry() {
        // Replays permission result handling with 0, the value of Activity.RESULT_CANCELED.
        viewModel.onPermissionResult(0)
    }

    override fun onLoad() {
        viewModel.onAddressConfirmed()
    }

    override fun onRefresh() {
        viewModel.onLocationSelected()
    }


    override fun onToolbarAction() {
        // Checked in order: edit mode goes to the third step, a selected place asks before
        // discarding, and any other case returns to the first step directly.
        when {
            viewModel.isEditMode() -> {
                viewModel.goToThirdStep()
            }
            viewModel.isPlaceSelected.get() -> {
                showCancelConfirmationDialog()
            }
            else -> {
                viewModel.goToFirstStep()
            }
        }
    }

    override fun onCompleted() {
    }

    /**
     * Receives location setting changes only between onStart and onStop, while the fragment is
     * registered on the default bus.
     */
    @Subscribe
    fun onLocationSettingChangeEvent(eventSetting: LocationSettingEvent) {
        viewModel.onLocationSettingEvent(eventSetting)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_add_place_location_radius, container, false
        )
        viewModel = ViewModelProvider(
            this, mViewModelFactory
        )[AddPlacesLocationRadiusViewModel::class.java]
        // The view model gets its location client before onArgumentsReceived runs. The map is
        // requested last, and onMapReady may fire at any point afterwards.
        viewModel.fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())
        viewModel.onArgumentsReceived(arguments)
        mapFragment = childFragmentManager.findFragmentById(
            R.id.supportMapFragment_locationRadiusMap
        ) as SupportMapFragment
        mapFragment.getMapAsync(mapReadyCallback)
        // Binds the view model and this fragment into the layout, so layout expressions can read
        // the visibility flags and call into the fragment.
        return with(binding) {
            viewModel = this@AddPlacesLocationRadiusFragment.viewModel
            fragment = this@AddPlacesLocationRadiusFragment
            root
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only REQUEST_LOCATION is handled, and it requests the current location whatever the
            // grant results are.
            REQUEST_LOCATION -> viewModel.requestCurrentLocation()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart. The view model's clear() also runs on every
        // stop, not only when the screen is destroyed.
        EventBus.getDefault().unregister(this)
        viewModel.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves accessibility focus to the address input when the view appears.
        binding.addressInput.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        // Seeds predictions with an empty list so the results start blank.
        viewModel.getPlacePredictions().value = ArrayList()

        // Sets the overlay's pixel radius before initializeMap, which runs 300 ms after map
        // readiness, reads it through radiusMeters.
        binding.mapOverlay.radius = getRadiusLabelOffset()
        viewModel.fetchUserProfile()
        registerBackPressHandler()
        // The observers are tied to viewLifecycleOwner, so they stop with the view and are added
        // again if the view is recreated.
        observeStatusChanges()
        subscribeToEventChanges()
        setupPlacesSearch()
        subscribeToSearchResults()
    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val REQUEST_LOCATION = 8
        private val LOCATION_PERMISSIONS = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
