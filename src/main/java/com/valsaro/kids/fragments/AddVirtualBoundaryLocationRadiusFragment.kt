/*
 * Lets the user pick a circular boundary on a Google map. The circle is a fixed screen overlay,
 * the camera target is the boundary centre, and the radius in feet comes from projecting the
 * overlay's pixel radius onto the map, held between 300 and 10560 feet by locking zoom
 * preferences. The view model drives the screen through two integer LiveData streams that are
 * mapped here to UI actions, and the listener callbacks forward taps back to it. A Places
 * autocomplete search fills a results list, and EventBus events for a picked prediction or a saved
 * boundary move the camera while keeping the current radius. Any method that reads map works only
 * after onMapReady has assigned it.
 */
package com.valsaro.kids.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DensityUtil
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.DistanceUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.kids.R
import com.valsaro.kids.adapter.SearchResultAdapter
import com.valsaro.kids.adapter.VirtualBoundaryAdapter
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.VirtualBoundary
import com.valsaro.kids.util.KidsWatchHelper
import com.valsaro.kids.viewModel.AddVirtualBoundaryLocationRadiusViewModel
import analytics.AnalyticsBus
import events2.LocationSettingEvent
import events2.ToggleState
import app.databinding.AddVirtualBoundaryRadiusBinding
import events.PredictionSelectedEvent
import events.SavedBoundarySelectEvent
import app.image.BitmapUtils
import app.image.KeyedUrl
import logging.Logger
import com.google.maps.android.SphericalUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import analytics2.AnalyticsTracker
import kotlin.math.abs

class AddVirtualBoundaryLocationRadiusFragment : BaseFragment(), WatchActionListener {

    /**
     * Assigned in onCreateView (viewModel, binding, mapFragment) and onMapReady (map); reading any
     * of them earlier throws.
     */
    private lateinit var viewModel: AddVirtualBoundaryLocationRadiusViewModel
    private lateinit var binding: AddVirtualBoundaryRadiusBinding
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var map: GoogleMap

    /**
     * Zoom levels recorded when the radius hit 300 feet (minZoom) or 10560 feet (maxZoom).
     * onMapReady starts them at the map's own minimum and maximum zoom levels, and
     * onCameraMoveInProgress compares the camera zoom against them to re-lock.
     */
    private var minZoom: Float? = null
    private var maxZoom: Float? = null
    /**
     * Created on the first keystroke while the input is focused and reused for every prediction
     * request after that; set back to null when a prediction is selected, so the next search
     * starts a new session.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * Read only in onLocationSearchResultSelectedEvent; while it is null, a new client is created
     * for each place fetch.
     */
    private var placesClient: PlacesClient? = null
    /**
     * The single kid marker; addMarker removes the previous one before it adds a new one.
     */
    private var marker: Marker? = null

    // The panel that holds the saved boundaries or the search results.
    private val resultsContainer: View get() = binding.root.findViewById(R.id.constraintLayout_footer)

    private val mapReadyCallback =
        OnMapReadyCallback { googleMap -> onMapReady(googleMap) }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * registerForActivityResult requires; each result goes to onLocationSettingResult.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLocationSettingResult(result)
        }

    /**
     * Shown for event 3 when location services are off. The positive button opens the system
     * location settings through settingsLauncher, and the negative button animates to the kid's
     * saved location instead.
     */
    private fun showLocationOffPopup() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.location_off_title),
            getString(R.string.location_off_msg),
            getString(R.string.settings),
            DialogUtil.createClickListener {
                settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            },
            getString(R.string.dismiss),
            DialogUtil.createClickListener { moveCameraToSavedLocation() }
        )
    }

    /**
     * Opens the saved-boundary panel for event 6. The map views are hidden from accessibility
     * while the panel is up, and a null boundary list still gets an adapter, an empty one.
     */
    private fun showBoundaryList() {
        viewModel.locationRequested = true

        setMapAccessibility(false)
        resultsContainer.visibility = View.VISIBLE
        binding.unitsLabel.visibility = View.VISIBLE
        binding.backButton.visibility = View.VISIBLE
        resultsContainer.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_saved_virtual_boundaries)

        val animation = AnimationUtils.loadLayoutAnimation(
            context, R.anim.layout_animation_slide_in_bottom
        )

        binding.radiusList.layoutAnimation = animation

        val boundaries = viewModel.virtualBoundariesData.value
        if (boundaries != null) {
            binding.radiusList.adapter =
                VirtualBoundaryAdapter(boundaries)
        } else {
            binding.radiusList.adapter =
                VirtualBoundaryAdapter(listOf())
        }
    }

    /**
     * Turns the shared panel into the search results view. translationY is reset to 0 so the panel
     * sits at its laid-out position, and the list stays empty until predictionsData delivers
     * suggestions.
     */
    private fun showSearchResults() {
        viewModel.locationRequested = true

        resultsContainer.visibility = View.VISIBLE
        resultsContainer.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_location_search_results)
        resultsContainer.translationY = 0F
        binding.unitsLabel.visibility = View.GONE
        binding.backButton.visibility = View.GONE

        binding.radiusList.adapter =
            SearchResultAdapter(listOf())
    }

    /**
     * Observes the event LiveData and handles UI state changes
     * based on the emitted event type.
     */
    private fun subscribeToEventChanges() {
        viewModel.viewEvents.observe(
            viewLifecycleOwner,
            Observer<Int> { event -> handleEventChange(event) }
        )
    }

    /**
     * Handles different types of events to update the UI.
     *
     * @param event The event that triggers a UI change.
     */
    private fun handleEventChange(event: Int?) {
        // Event codes: 3 asks for location (request code 8, or the location-off dialog), 5 jumps
        // to the current position at zoom 20 with the my-location layer on, 4 copies searchText
        // into the input and activates the primary button, 6 and 7 show and hide the saved list, 8
        // centres on the kid, and 9 and 10 switch the map type. Null and any other code do
        // nothing.
        when (event) {
            3 -> {
                if (PermissionsUtil.isLocationEnabled(requireContext())) {
                    // Uses request code 8, the same code onRequestPermissionsResult checks before
                    // it calls requestLocationUpdate.
                    PermissionsUtil.requestPermissions(
                        this, listOf(Manifest.permission.ACCESS_FINE_LOCATION), 8
                    ) {
                        viewModel.requestLocationUpdate()
                    }
                } else showLocationOffPopup()
            }

            5 -> {
                (viewModel.currentLatLngData.value)?.let { center ->
                    map.setMyLocationEnabled(true)
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 20F))
                }
            }

            4 -> {
                viewModel.searchText?.let { locationAddress ->
                    binding.radiusInput.setText(locationAddress)
                    binding.bottomButtons.setPrimaryButtonActivated(true)
                }
            }

            6 -> {
                showBoundaryList()
            }

            7 -> {
                hideBoundaryList()
            }

            8 -> {
                centerOnKidLocation()
            }

            9 -> {
                setNormalMapType()
            }

            10 -> {
                setHybridMapType()
            }

            else -> { /* no-op */
            }
        }
    }

    /**
     * Observes and handles the map states for cancel and save.
     */
    private fun observeMapStates() {
        viewModel.pageEvents.observe(viewLifecycleOwner, Observer<Int> { mapState ->
            handleMapState(mapState)
        })
    }

    /**
     * Handles the map states for cancel and save.
     */
    private fun handleMapState(mapState: Int?) {
        // States 0 and 1 both post a ToggleState carrying the negation of isLoading and then leave
        // the screen. State 2 saves the boundary with the camera target as centre, the overlay
        // radius and the current zoom. An edited boundary (isLoading true) then goes back up, and
        // a new one continues to the naming screen. Null and other values are ignored.
        when (mapState) {
            0 -> {
                (EventBus.getDefault()
                    .post(ToggleState(!viewModel.isLoading.get())))
                navigateUp()
            }

            1 -> {
                (EventBus.getDefault()
                    .post(ToggleState(!viewModel.isLoading.get())))
                navigateUp()
            }

            2 -> {
                val center = map.cameraPosition.target
                val radius = getRadius()
                viewModel.updateVirtualBoundary(center, radius, map.cameraPosition.zoom.toDouble())
                viewModel.saveSelectedBoundary()
                if (viewModel.isLoading.get()) navigateUp()
                else navigate(
                    R.id.action_addVirtualBoundaryLocationRadiusFragment_to_addVirtualBoundaryNameFragment
                )
            }
        }
    }

    private fun observeSuggestions() {
        viewModel.predictionsData.observe(viewLifecycleOwner) { suggestions ->
            showSuggestions(suggestions)
        }
    }

    /**
     * Displays the search suggestions in the UI.
     */
    private fun showSuggestions(suggestions: List<AutocompletePrediction>) {
        binding.radiusList.adapter = SearchResultAdapter(suggestions)
    }

    /**
     * Puts the camera back on the current boundary. It first uses the stored centre and zoom (17
     * when no zoom was stored), then zoomToRadius fine-tunes the zoom so the overlay shows the
     * stored radius. During an edit the input shows the stored place name; otherwise the search
     * bar is refreshed from the new centre and radius. Does nothing when no boundary is set.
     */
    private fun restoreBoundary() {
        val restoredBoundary = viewModel.virtualBoundary
        if (restoredBoundary != null) {
            val position = restoredBoundary.latLng
            val zoom = restoredBoundary.zoomLevel
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom?.toFloat() ?: 17F))

            zoomToRadius(restoredBoundary.radius)
            if (viewModel.isLoading.get()) binding.radiusInput.setText(restoredBoundary.placeName)
            else viewModel.updateSearchBarContents(map.cameraPosition.target, getRadius())
        }
    }

    /**
     * Animates to the kid's saved position at zoom 20 over 100 * 20 = 2000 ms, with the map
     * toolbar off. Nothing happens when getKidLatLng returns null.
     */
    private fun moveCameraToSavedLocation() {
        viewModel.getKidLatLng()?.let { savedLocation ->
            map.uiSettings.setMapToolbarEnabled(false)
            map.animateCamera(
                (CameraUpdateFactory.newLatLngZoom(savedLocation, 20F)),
                (100 * 20),
                null
            )
        }
    }

    /**
     * Steps the zoom level until the overlay circle covers the given radius.
     */
    private fun zoomToRadius(radius: Double) {
        // Clears earlier zoom locks so that each step below really moves the camera. A lock
        // holding the zoom would keep the radius from changing, and the loop would never reach its
        // target.
        map.resetMinMaxZoomPreference()
        // Zooming in shrinks the ground distance the fixed overlay covers, so a target below the
        // current radius steps in by 0.01 and any other target steps out. Example: from 600 to 300
        // feet, each +0.01 step cuts the radius by about 0.7%, so it takes roughly 100 steps. An
        // equal target picks the outward step but stops before moving.
        val step = if (radius < getRadius()) 0.01F else -0.01F
        // shouldContinueZoom measures the radius again after every move. The snapping in getRadius
        // lets a target of 300 or 10560 be met exactly.
        while (shouldContinueZoom(radius, step)) {
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    map.cameraPosition.target,
                    map.cameraPosition.zoom + step
                )
            )
        }
    }

    /**
     * The old marker is removed first, so only one kid marker is ever on the map; the new one is
     * tagged with the kid's id.
     */
    private fun addMarker(bitmap: BitmapDescriptor, kidDetail: KidsWatchDetail, center: LatLng) {
        marker?.remove()
        marker = map.addMarker(MarkerOptions().position(center))
        marker?.setTag(kidDetail.id)
        marker?.setIcon(bitmap)
    }

    /**
     * Pixel radius for the overlay circle: half the screen width, minus margin_small, minus half
     * the label drawable's intrinsic width, with integer halves. Example: width 1080, margin 16
     * and label 200 give 540 - 16 - 100 = 424. If the drawable is missing, nothing is subtracted
     * for the label.
     */
    private fun computeRadiusLabelOffset(): Float {
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val labelWidth =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_virtual_boundary_radius_label)?.intrinsicWidth

        return (screenWidth / 2).toFloat() - resources.getDimension(R.dimen.margin_small) - (labelWidth?.div(
            2
        ) ?: 0)
    }

    private fun setHybridMapType() {
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID)
    }

    private fun setNormalMapType() {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL)
    }

    /**
     * Sets up the radius overlay, the initial boundary and the camera listeners.
     */
    private fun setupMap() {
        // The label starts with the radius at the initial camera position.
        binding.mapOverlay.setRadiusLabel(getRadius())
        binding.mapOverlay.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Runs only on the first layout pass, because it removes itself, at a point when the
            // overlay's width and height are known. When the overlay has no child, there is
            // nothing to place.
            override fun onGlobalLayout() {
                val listener = this
                binding.mapOverlay.apply {
                    viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                    if (childCount > 0) {
                        // Places the radius label on the right edge of the circle
                        val label = binding.mapOverlay.getChildAt(0) as TextView
                        val parentCenter = (binding.mapOverlay.width / 2).toFloat()
                        // Half the overlay width plus the radius, minus half the label width,
                        // centres the label on the edge. Example: width 1080, radius 424 and label
                        // 120 give 540 + 364 = 904.
                        label.x = parentCenter + (binding.mapOverlay.radius - label.width / 2)
                        label.y = (binding.mapOverlay.height / 2 - label.height / 2).toFloat()
                    }
                }
            }
        })

        // A new boundary starts at the current camera target with the current radius, no zoom and
        // no schedule, marked active. An existing boundary is restored onto the camera instead.
        if (viewModel.virtualBoundary == null) {
            viewModel.virtualBoundary = VirtualBoundary(
                "", null, null, null,
                map.cameraPosition.target, getRadius(), zoomLevel = null,
                schedule = null, active = true
            )
        } else {
            restoreBoundary()
        }

        // A tap recentres the map on the tapped point at the same zoom and marks that a location
        // was chosen.
        map.setOnMapClickListener { target ->
            onCameraTargetChanged(target)
        }

        map.setOnCameraMoveStartedListener { reason ->
            onCameraMoveStarted(reason)
        }

        map.setOnCameraMoveListener { onCameraMoveInProgress() }
        map.setOnCameraIdleListener { onCameraIdle() }
    }

    private fun onCameraTargetChanged(latLng: LatLng) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.cameraPosition.zoom))
        viewModel.locationRequested = true
    }

    private fun onCameraMoveStarted(reason: Int) {
        // Only user gestures mark a location as requested; camera moves started by code leave the
        // flag alone.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            viewModel.locationRequested = true
        }
    }

    /**
     * Keeps the radius between 300 and 10560 feet by locking the zoom preferences.
     */
    private fun onCameraMoveInProgress() {
        // The radius is read once, before any clamping; the value stored and shown below is read
        // again after clamping.
        val sourceRadius = getRadius()
        // Below 300 feet: zoom out to exactly 300, forbid zooming in past this zoom, and remember
        // it in minZoom.
        if (sourceRadius < 300.0) {
            zoomToRadius(300.0)
            map.setMaxZoomPreference(map.cameraPosition.zoom)
            minZoom = map.cameraPosition.zoom
        }
        // Above 10560 feet: zoom in to exactly 10560, forbid zooming out past this zoom, and
        // remember it in maxZoom.
        if (sourceRadius > 10560.0) {
            zoomToRadius(10560.0)
            map.setMinZoomPreference(map.cameraPosition.zoom)
            maxZoom = map.cameraPosition.zoom
        }
        // At the stored 300-foot zoom the radius should read 300. When it reads more, that zoom no
        // longer fits the current target, so the locks are dropped and the 300-foot zoom is found
        // again. The min-zoom lock is then put back from maxZoom, and the new zoom becomes both
        // the max preference and minZoom.
        if (map.cameraPosition.zoom == minZoom && sourceRadius > 300.0) {
            map.resetMinMaxZoomPreference()
            zoomToRadius(300.0)
            maxZoom?.let { map.setMinZoomPreference(it) }
            map.setMaxZoomPreference(map.cameraPosition.zoom)
            minZoom = map.cameraPosition.zoom
        }
        // The mirror case for the 10560-foot lock: the zoom is found again, the max-zoom lock is
        // put back from minZoom, and the new zoom becomes both the min preference and maxZoom.
        if (map.cameraPosition.zoom == maxZoom && sourceRadius < 10560.0) {
            map.resetMinMaxZoomPreference()
            zoomToRadius(10560.0)
            minZoom?.let { map.setMaxZoomPreference(it) }
            map.setMinZoomPreference(map.cameraPosition.zoom)
            maxZoom = map.cameraPosition.zoom
        }
        viewModel.updateSearchBarContents(map.cameraPosition.target, getRadius())
        binding.mapOverlay.setRadiusLabel(getRadius())
    }

    /**
     * Called after camera movement stops and re-calculates the radius
     * for the new zoom level.
     */
    private fun onCameraIdle() {
        // With focus cleared, text put into the input afterwards starts no place search, because
        // the watcher only searches while the input is focused.
        binding.radiusInput.clearFocus()
        val updatedRadius = getRadius()
        // The checks are inclusive, so a radius snapped to exactly 300 or 10560 by getRadius locks
        // the zoom at rest. The user then cannot pinch past the limit from this position.
        if (updatedRadius <= 300.0) {
            map.setMaxZoomPreference(map.cameraPosition.zoom)
            minZoom = map.cameraPosition.zoom
        }
        if (updatedRadius >= 10560.0) {
            map.setMinZoomPreference(map.cameraPosition.zoom)
            maxZoom = map.cameraPosition.zoom
        }
        updateSaveButtonState()
        binding.mapOverlay.setRadiusLabel(updatedRadius)
    }

    /**
     * Combines the label and pin bitmaps and adds the status badge if there is one.
     */
    private fun composeBitmap(kidDetail: KidsWatchDetail, labelBitmap: Bitmap, pinBitmap: Bitmap): Bitmap {
        // The badge step is skipped when the fragment has no context or the kid has no badge,
        // which leaves only the merged pin and label.
        var result = BitmapUtils.merge(pinBitmap, labelBitmap)
        context?.let {
            KidsWatchHelper.getWatchBadge(kidDetail, resources, it.theme)?.let { badge ->
                result = BitmapUtils.overlay(result, BitmapUtils.toBitmap(badge))
            }
        }
        return result
    }

    /**
     * Activates the save action when an existing boundary is edited.
     */
    private fun updateSaveButtonState() {
        // Only edits turn the toolbar action on; for a new boundary the button keeps whatever
        // state it already has.
        if (viewModel.isLoading.get()) {
            binding.toolbar.setActionButtonActivated(true)
            binding.toolbar.setActionButtonEnabled(true)
        }
    }

    /**
     * Builds a bitmap with the icon and initials overlaid.
     */
    private fun getMarkerLabelBitmap(kidsWatchDetail: KidsWatchDetail, diameter: Int): Bitmap {
        // Draws the kid's initials on the pin icon for the current offline state, at the given
        // diameter, with 24sp brand-magenta text in the bold font resource. It is used when no
        // photo is loaded.
        return BitmapUtils.drawTextOnBitmap(
            viewModel.getKidInitials(kidsWatchDetail),
            getMarkerIconBitmap(kidsWatchDetail),
            diameter,
            resources.getDimensionPixelSize(R.dimen._24sp),
            resources.getColor(R.color.brandMagenta, null),
            ResourcesCompat.getFont(
                requireContext(),
                R.font.telegrotesknext_bold
            )
        )
    }

    /**
     * Returns a KidsWatchDetail-specific drawable, depending on the offline state.
     */
    private fun getMarkerIconBitmap(kidsWatchDetail: KidsWatchDetail): Bitmap {
        // The when is exhaustive over the three offline states, so any added state needs a branch
        // here before this compiles.
        return when (kidsWatchDetail.getOfflineState()) {
            KidsWatchDetail.OfflineState.NORMAL -> {
                getDrawableBitmap(R.drawable.ic_map_marker_pin)
            }

            KidsWatchDetail.OfflineState.OFFLINE -> {
                getDrawableBitmap(R.drawable.ic_map_marker_pin_offline)
            }

            KidsWatchDetail.OfflineState.AIRPLANE_MODE -> {
                getDrawableBitmap(R.drawable.ic_map_marker_pin_offline_airplane_mode)
            }
        }
    }

    /**
     * Resolves the drawable with the activity theme, or with no theme when the fragment is
     * detached, then converts it to a bitmap.
     */
    private fun getDrawableBitmap(resId: Int): Bitmap {
        val drawable = resources.getDrawable(resId, activity?.theme)
        return BitmapUtils.toBitmap(drawable)
    }

    /**
     * Returns the radius of the overlay circle on the map in feet.
     */
    private fun getRadius(): Double {
        // Projects the overlay centre, and a point one overlay radius to its right, from screen
        // pixels to map coordinates. The distance between the two points is the ground radius the
        // circle covers at the current zoom and position.
        val centerPoint = map.projection.fromScreenLocation(
            Point(
                (binding.mapOverlay.centerX), (binding.mapOverlay.centerY)
            )
        )
        val edgePoint = map.projection.fromScreenLocation(
            Point(
                binding.mapOverlay.centerX + binding.mapOverlay.radius.toInt(), (binding.mapOverlay.centerY)
            )
        )
        // The result of SphericalUtil.computeDistanceBetween on the two points is treated as meters.
        val feet = DistanceUtil.metersToFeet(SphericalUtil.computeDistanceBetween(centerPoint, edgePoint))

        // Values close to the limits snap to the limits
        return when {
            // The window is 2 feet around 300 and 20 feet around 10560. Example: 299.4 becomes
            // 300, 10571 becomes 10560, and 305 stays 305. This is what lets the equality checks
            // in the camera listeners match the limits.
            feet in 298.0..302.0 -> {
                300.0
            }

            feet in 10540.0..10580.0 -> {
                10560.0
            }

            else -> {
                feet
            }
        }
    }

    /**
     * Reverses showBoundaryList: the map views become accessible again, and the panel, units label
     * and back button are hidden, with the slide-out animation set on the panel.
     */
    private fun hideBoundaryList() {
        setMapAccessibility(true)
        resultsContainer.setAnimation(
            AnimationUtils.loadAnimation(
                context, R.anim.slide_out_bottom
            )
        )

        resultsContainer.visibility = View.GONE
        binding.unitsLabel.visibility = View.GONE
        binding.backButton.visibility = View.GONE
    }

    /**
     * Initialises Places once per process with the google_api_key resource, then wires focus and
     * text listeners to the input. The client created here is local to this method and serves
     * every prediction request from the watcher.
     */
    private fun setupPlacesSearch() {
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), getString(R.string.google_api_key))
        }

        val placesClient = Places.createClient(requireContext())

        binding.radiusInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                onSearchFocusChange(view, hasFocus)
            }

        binding.radiusInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) { /* no-op */
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) { /* no-op */
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty input hides the clear button for a new boundary; during an edit the
                // button stays.
                if (s.isNullOrEmpty() && !viewModel.isLoading.get()) {
                    viewModel.showClearButton.set(false)
                }

                // Searches only while the input has focus, so text set from code while the input
                // is unfocused starts no query.
                if (binding.radiusInput.hasFocus()) {
                    if (sessionToken == null) {
                        sessionToken = AutocompleteSessionToken.newInstance()
                    }

                    when {
                        // Both empty branches hide the panel, and the second is reached only when
                        // isLoading is true. Any text shows the search panel, whose list resets to
                        // empty until new predictions arrive.
                        s.isNullOrEmpty() && !viewModel.isLoading.get() -> {
                            resultsContainer.visibility = View.GONE
                        }

                        s.isNullOrEmpty() -> {
                            if (viewModel.isLoading.get()) resultsContainer.visibility =
                                View.GONE else showSearchResults()
                        }

                        else -> {
                            showSearchResults()
                        }
                    }

                    // The query is sent even when it is empty. On success the predictions replace
                    // predictionsData, and observeSuggestions puts them into a new
                    // SearchResultAdapter; failures are only logged.
                    val request = FindAutocompletePredictionsRequest.builder()
                        .setSessionToken(sessionToken)
                        .setQuery(s.toString())
                        .build()

                    val task = placesClient.findAutocompletePredictions(request)
                    task.addOnSuccessListener { response ->
                        viewModel.predictionsData.value = response.autocompletePredictions
                        Logger.d(response.autocompletePredictions.toString())
                    }.addOnFailureListener { exception ->
                        Logger.e(exception)
                    }
                }
            }
        })
    }

    /**
     * Regaining focus brings the panel back only when the input already holds text.
     */
    private fun onSearchFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            binding.radiusInput.text.let {
                if (it != null) {
                    if (it.isNotEmpty()) resultsContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Called only from onMapReady, when location is on and permission is held. The request still
     * goes through PermissionsUtil with code 8, and its callback asks for a location update and
     * hides the map toolbar.
     */
    private fun locateUsersCurrentLocation() {
        PermissionsUtil.requestPermissions(
            this, listOf(Manifest.permission.ACCESS_FINE_LOCATION), 8
        ) {
            viewModel.requestLocationUpdate()
            map.uiSettings.setMapToolbarEnabled(false)
        }
    }

    /**
     * Only a cancelled result is handled. If location services are on after returning from
     * settings, isLocationEnabled is set true; otherwise nothing changes.
     */
    private fun onLocationSettingResult(
        result: ActivityResult
    ) {
        if (result.resultCode == Activity.RESULT_CANCELED) {
            if (PermissionsUtil.isLocationEnabled(requireContext())
            ) {
                viewModel.isLocationEnabled.set(true)
            }
        }
    }

    /**
     * Does nothing when there is no selected kid or when either coordinate is missing, because
     * each return exits the whole function. Otherwise it draws the kid marker at those
     * coordinates, animates to zoom 20 over 2000 ms and refreshes the search bar from the camera
     * target and radius.
     */
    private fun centerOnKidLocation() {
        viewModel.getSelectedKid()?.let { kidDetail ->
            val latitude = kidDetail.locationSensor?.latitude?.toDouble() ?: return
            val longitude = kidDetail.locationSensor?.longitude?.toDouble() ?: return

            viewModel.getSelectedKid()?.let { detail ->
                renderKidMarker(detail, LatLng(latitude, longitude))
            }

            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 20F)
            map.animateCamera(cameraUpdate, 2000, null)

            val center = map.cameraPosition.target
            val radius = getRadius()
            viewModel.updateSearchBarContents(center, radius)
        }
    }

    /**
     * Returns early when the place has no coordinates. Otherwise the name and address fall back to
     * the prediction's primary and secondary text, the keyboard and panel are hidden, and the
     * boundary takes the new position with the old radius and zoom.
     */
    private fun onPlaceFetched(event: PredictionSelectedEvent, response: FetchPlaceResponse) {
        val latLng = response.place.latLng ?: return
        viewModel.virtualBoundary?.latLng = latLng
        val placeName = response.place.name ?: event.location.getPrimaryText(null).toString()
        val placeAddress =
            response.place.address ?: event.location.getSecondaryText(null).toString()

        binding.radiusInput.clearFocus()
        resultsContainer.visibility = View.GONE
        requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ).let {
            (it as InputMethodManager).hideSoftInputFromWindow(
                view?.windowToken, 0
            )
        }
        // Measured before the camera moves, so the boundary keeps the radius the user had set.
        val oldRadius = getRadius()

        viewModel.updateVirtualBoundary(latLng, oldRadius, map.cameraPosition.zoom.toDouble(), placeAddress, placeName)

        // Keeps the zoom, although the same zoom can cover a different distance at the new
        // location.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.cameraPosition.zoom))

        // Re-zooms only when the radius drifted by more than 1.5 feet. Example: 500 before and
        // 503.2 after differ by 3.2, so zoomToRadius(500) steps in until the radius is 500 or
        // less. A reading of 500.9 would be kept.
        if (abs(oldRadius - getRadius()) > 1.5) {
            zoomToRadius(oldRadius)
        }
        updateSaveButtonState()
    }

    private fun onPlaceFetchError(it: Exception) {
        Logger.e(it)
    }

    /**
     * The map becomes usable here. With location on and fine-location permission held, the camera
     * follows the user's position; otherwise it animates to the kid's saved location. setupMap
     * runs after that, so a new boundary is seeded from the camera as it is at that moment.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        minZoom = googleMap.getMinZoomLevel()
        maxZoom = map.getMaxZoomLevel()

        if (PermissionsUtil.isLocationEnabled(requireContext())) {
            if (PermissionsUtil.hasPermission(
                    requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                locateUsersCurrentLocation()
            } else moveCameraToSavedLocation()
        } else moveCameraToSavedLocation()
        setupMap()
        viewModel.updateMapType()
    }

    /**
     * Shows the tutorial navigation graph inside an OverlayContainerFragment placed in
     * add_fragment_container, passing the graph id under NAV_GRAPH_TO_INSERT, and records a screen
     * event.
     */
    private fun openTutorial() {
        val bundle = Bundle().apply {
            putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_add_virtual_boundary_tutorial)
        }
        replaceFragment(
            OverlayContainerFragment.newInstance(bundle),
            "OverlayContainerFragment",
            R.id.add_fragment_container,
            true,
            R.anim.slide_in_bottom,
            -1,
            -1,
            R.anim.slide_out_bottom
        )
        AnalyticsTracker.trackScreenEvent(
            "syncup-kids-virtual-boundary-tutorial-selected"
        )
    }

    /**
     * True while the radius is still on the far side of the target for the step's direction: above
     * the target when zooming in, below it when zooming out. Each call measures the radius again.
     */
    private fun shouldContinueZoom(targetRadius: Double, zoomStep: Float): Boolean {
        return if (zoomStep > 0) {
            (targetRadius < getRadius())
        } else {
            (targetRadius > getRadius())
        }
    }

    /**
     * Only an ENTER_FROM value of EDIT_VIRTUAL_BOUNDARY changes anything: isLoading and
     * showClearButton become true and the selected boundary is loaded. The other methods branch on
     * isLoading being true for this case.
     */
    private fun unpackArgBundle() {
        arguments?.apply {
            getString("ENTER_FROM")?.let { enterFrom ->
                when (enterFrom) {
                    "EDIT_VIRTUAL_BOUNDARY" -> {
                        viewModel.isLoading.set(true)
                        viewModel.showClearButton.set(true)
                        viewModel.loadSelectedBoundary()
                    }
                }
            }
        }
    }

    /**
     * Draws the kid marker from a photo loaded through Glide. The name string is the cache key,
     * and the part before its first '?' is the URL; for example, 'a?b' loads 'a' under the key
     * 'a?b'. The image is circle-cropped and merged with the pin. A failed load, or a null name,
     * falls back to the initials marker at 48dp.
     */
    private fun renderKidMarker(kidsWatchDetail: KidsWatchDetail, center: LatLng) {
        Logger.trace("renderKidMarker")
        val diameter = DensityUtil.dpToPx(requireContext(), 48)
        kidsWatchDetail.name?.apply {
            val key = this
            val url = this.split("?")[0]

            // Posts a start event for the external image load before Glide runs.
            AnalyticsBus.subject()
                .onNext(Scope.App.ExternalApi.Start("GLIDE", "LOAD"))

            Glide.with(requireActivity())
                .asBitmap()
                .load(KeyedUrl(key, url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())
                .apply(
                    RequestOptions().placeholder(R.drawable.ic_child)
                        .error(R.drawable.ic_child)
                )
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        addMarker(
                            BitmapDescriptorFactory.fromBitmap(
                                composeBitmap(
                                    kidsWatchDetail,
                                    resource,
                                    getMarkerIconBitmap(kidsWatchDetail)
                                )
                            ),
                            kidsWatchDetail,
                            center
                        )
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        addMarkerWithDetail(kidsWatchDetail, diameter, center)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) { /* no-op */
                    }
                })
        } ?: addMarkerWithDetail(kidsWatchDetail, diameter, center)
    }

    /**
     * Shows or hides the map area, form and bottom buttons for accessibility services together;
     * NO_HIDE_DESCENDANTS hides their children as well.
     */
    private fun setMapAccessibility(enabled: Boolean) {
        val result = if (enabled) {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
        mapFragment.view?.setImportantForAccessibility(result)
        binding.mapOverlay.setImportantForAccessibility(result)
        binding.mapContainer.setImportantForAccessibility(result)
        binding.formLayout.setImportantForAccessibility(result)
        binding.bottomButtons.setImportantForAccessibility(result)
    }

    /**
     * Fallback marker built from drawn initials instead of a photo.
     */
    private fun addMarkerWithDetail(kidsWatchDetail: KidsWatchDetail, diameter: Int, center: LatLng) {
        val descriptorForBitmap = BitmapDescriptorFactory.fromBitmap(
            composeBitmap(
                kidsWatchDetail,
                getMarkerLabelBitmap(kidsWatchDetail, diameter),
                getMarkerIconBitmap(kidsWatchDetail)
            )
        )
        addMarker(descriptorForBitmap, kidsWatchDetail, center)
    }

    /**
     * Back presses are caught while the view exists, and each one asks the view model for the map
     * step instead of leaving the screen.
     */
    private fun setupBackPress() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.showMapStep()
                }
            })
    }

    /**
     * Confirming asks the view model for the search step.
     */
    private fun showCancelConfirmationDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.cancel_confirmation_title),
            getString(R.string.cancel_confirmation_message),
            getString(R.string.cancel_button_on_confirmation_dialog_text),
            DialogUtil.createClickListener {
                viewModel.showSearchStep()
            },
            getString(R.string.close)
        )
    }

    /**
     * During an edit this goes straight to the next step. Otherwise a visible clear button, which
     * is set when a prediction is picked, requires a confirmation before returning to search;
     * without one it returns to search directly.
     */
    override fun onPairingDone() {
        if (viewModel.isLoading.get()) viewModel.onNextTapped()
        else
            if (viewModel.showClearButton.get()) {
                showCancelConfirmationDialog()
            } else {
                viewModel.showSearchStep()
            }
    }

    /**
     * This callback and the ones below each forward to a single view model action or dialog.
     */
    override fun onUnpairDone() {
        viewModel.onDeleteTapped()
    }

    override fun onRetry() {
        viewModel.onMapTypeTapped()
    }

    override fun onCancel() {
        viewModel.onLocationRequested()
    }

    override fun onConfirm() {
        viewModel.onMyLocationButtonTapped()
    }

    override fun onDismiss() {
        viewModel.showPermissionDialog()
    }

    override fun onShown() {
        showCancelConfirmationDialog()
    }

    override fun onError() {
        openTutorial()
    }

    override fun onRefresh() { /* no-op */
    }

    /**
     * Moves on only when the input holds text.
     */
    override fun onSuccess() {
        binding.radiusInput.text.let {
            if (!it.isNullOrEmpty()) {
                viewModel.onNextTapped()
            }
        }
    }

    /**
     * The view model must exist before unpackArgBundle uses it, and it receives the fused location
     * client first. The map is requested asynchronously, so onMapReady runs later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_add_virtual_boundary_location_radius, container, false
        )
        viewModel =
            ViewModelProvider(
                this, mViewModelFactory
            ).get(AddVirtualBoundaryLocationRadiusViewModel::class.java)
        viewModel.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        unpackArgBundle()

        // The cast throws unless the layout holds a SupportMapFragment under this id.
        mapFragment = childFragmentManager.findFragmentById(
            R.id.supportMapFragment_locationRadiusMap
        ) as SupportMapFragment
        mapFragment.getMapAsync(mapReadyCallback)

        binding.setViewModel(viewModel)
        binding.setListener(
            this
        )
        return binding.root
    }

    /**
     * Called when a prediction is picked from the results list. It sets the clear button, shows
     * the primary text and ends the autocomplete session. It then fetches the place's id, name,
     * address and coordinates; onPlaceFetched handles the answer, and failures are logged.
     */
    @Subscribe
    fun onLocationSearchResultSelectedEvent(event: PredictionSelectedEvent) {
        viewModel.showClearButton.set(true)
        binding.radiusInput.setText(event.location.getPrimaryText(null))
        sessionToken = null
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), getString(R.string.google_api_key))
        }
        val placeFields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.ADDRESS,
            Place.Field.LAT_LNG
        )
        val request = FetchPlaceRequest.newInstance(
            event.location.placeId,
            placeFields
        )
        val client = placesClient ?: Places.createClient(requireContext())
        client.fetchPlace(
            request
        )
            .addOnSuccessListener { response -> onPlaceFetched(event, response) }
            .addOnFailureListener { exception -> onPlaceFetchError(exception) }
    }

    @Subscribe
    fun onLocationSettingChangeEvent(eventSetting: LocationSettingEvent) {
        viewModel.onLocationSettingChanged(eventSetting)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 8 is handled; an empty result array counts as not granted.
        when (requestCode) {
            // This request code matches the 8 passed at both permission requests.
            // requestCurrentLocation runs here only when the permission was granted.
            8 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.requestLocationUpdate()
                }
            }
        }
    }

    /**
     * Called when a saved boundary is picked. Its schedule is cleared and silentMode set false
     * before it becomes the current boundary; then the list closes and the camera moves to it. A
     * null boundary clears virtualBoundary, and restoreBoundary then does nothing.
     */
    @Subscribe
    fun onSavedVirtualBoundarySelectEvent(event: SavedBoundarySelectEvent) {
        event.boundary?.schedule = null
        event.boundary?.silentMode = false
        viewModel.virtualBoundary = event.boundary
        updateSaveButtonState()
        hideBoundaryList()
        restoreBoundary()
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so the @Subscribe methods receive events
        // only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // The view model is cleared on every stop, after unregistering.
        viewModel.clear()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // for accessibility
        binding.radiusInput.sendAccessibilityEvent(
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
        )

        // The suggestion list starts empty, and the overlay radius is set here from
        // computeRadiusLabelOffset; getRadius and the label placement both read it.
        viewModel.predictionsData.value = arrayListOf()
        binding.radiusList.layoutManager = LinearLayoutManager(requireContext())
        binding.mapOverlay.radius = computeRadiusLabelOffset()

        viewModel.loadKidDetails()
        setupBackPress()
        observeMapStates()
        subscribeToEventChanges()
        setupPlacesSearch()
        observeSuggestions()
    }

    /**
     * Returns this class's fully qualified name as a fixed string.
     */
    override fun getInstabugName() =
        "com.valsaro.kids.fragments.AddVirtualBoundaryLocationRadiusFragment"
}
