/*
 * Shows stored sensor locations as markers on a Google map, with a horizontal pager of cards that
 * follows the selected marker. onCreateView inflates the binding, gets the view model and hands it
 * the arguments; onViewCreated then waits for the map asynchronously. Once the map is ready, the
 * fragment sets padding and marker clicks, starts observing the view model's state codes and
 * frames all locations. Those codes then drive marker rendering, camera animation, map type
 * changes and pager moves. Marker icons are built once and cached on the view model, and the page
 * listener looks up the marker and the sensor at the same index.
 */
package com.valsaro.kids.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.databinding.MapLocationHistoryBinding
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.adapter.LocationHistoryMapAdapter
import com.valsaro.kids.util.GeocoderHelper
import com.valsaro.kids.util.SpaceItemDecoration
import com.valsaro.kids.viewModel.MapLocationHistoryViewModel
import events2.ToggleState
import logging.Logger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import org.greenrobot.eventbus.EventBus

class LocationHistoryMapFragment : BaseFragment(), GoogleMap.OnMarkerClickListener, NavigationCallbacks {

	private lateinit var binding: MapLocationHistoryBinding
	private lateinit var viewModel: MapLocationHistoryViewModel
	/**
	 * Assigned only in onMapReady, so any method that reads it before the map is ready throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var map: GoogleMap

	companion object {
		/**
		 * Only the value 1 closes the screen, posting ToggleState(true) before navigating up just
		 * as the back callback does; null or any other value is ignored.
		 */
		private fun handleClose(fragment: LocationHistoryMapFragment, integer: Int?) {
			if (integer == 1) {
				EventBus.getDefault().post(ToggleState(true))
				fragment.navigateUp()
			}
		}

		/**
		 * The map is stored first because every later step reads the lateinit field, and state
		 * observation starts only here, so handleState never runs without a map; refreshMapState
		 * comes last so its emissions reach the new observer.
		 */
		private fun onMapReady(fragment: LocationHistoryMapFragment, googleMap: GoogleMap) {
			fragment.map = googleMap
			googleMap.setMinZoomPreference(googleMap.minZoomLevel)
			fragment.setMapPadding()
			fragment.map.setOnMarkerClickListener(fragment)
			fragment.observeBounds()
			fragment.moveToBoundsWithoutAnimation()
			fragment.applyAccessibilityFocus()
			fragment.viewModel.refreshMapState()
		}

		private fun getMarkerIcon(
			fragment: LocationHistoryMapFragment,
			isSelected: Boolean
		): BitmapDescriptor {
			return fragment.getCachedMarkerIcon(isSelected)
		}

		/**
		 * Moves each page against its offset, for example spaceWidth 16 and position 1 gives
		 * -16px, and position -1 gives +16px.
		 */
		private fun applyPageTransform(spaceWidth: Float, page: View, position: Float) {
			page.setTranslationX(-spaceWidth * position)
		}

		/**
		 * The first element must be a Number holding a state code; the second is read only for
		 * UPDATE_SELECTED_SENSOR, as a pager index, and unknown codes fall through with no effect.
		 */
		private fun handleState(fragment: LocationHistoryMapFragment, it: Pair<*, *>) {
			when ((it.first as Number).toInt()) {
				MapLocationHistoryViewModel.ADDRESS_RESOLVED -> {
					fragment.renderMarkers()
				}
				MapLocationHistoryViewModel.UPDATE_BOTTOM_SHEET -> {
					fragment.animateToBounds()
				}
				MapLocationHistoryViewModel.DROP_OFF_MAP_MODE -> {
					fragment.setNormalMapType()
				}
				MapLocationHistoryViewModel.DROP_OFF_SATELLITE_MODE -> {
					fragment.setHybridMapType()
				}
				MapLocationHistoryViewModel.UPDATE_SELECTED_SENSOR -> {
					(it.second as Int?)?.let {
						fragment.binding.pager.setCurrentItem(it, true)
					}
				}
			}
		}
	}


	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding =
			DataBindingUtil.inflate(
				inflater,
				R.layout.fragment_location_history_map,
				container,
				false
			)
		viewModel = ViewModelProvider(this, mViewModelFactory).get(
			MapLocationHistoryViewModel::class.java
		)
		// Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed.
		registerBackCallback()
		// Arguments reach the view model before it is bound to the layout.
		loadArguments()
		binding.viewModel = viewModel
		binding.callback = this
		return binding.getRoot()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		observeClose()
		initMap()
		setupToolbar()
	}

	private fun initMap() {
		val mapFragment = childFragmentManager
			.findFragmentById(R.id.history_google_map_fragment) as SupportMapFragment?
		mapFragment?.getMapAsync {
			onMapReady(
				this,
				it
			)
		}
	}

	/**
	 * With no selected sensor the old icon is left as is; otherwise the previous marker gets the
	 * unselected icon before the selection changes, and returning true stops the map's default
	 * camera move and info window.
	 */
	override fun onMarkerClick(marker: Marker): Boolean {
		if (viewModel.selectedSensor == null) {
			viewModel.selectMarker(marker)
			viewModel.selectedMarker?.setIcon(getCachedMarkerIcon(true))
		} else {
			viewModel.selectedMarker?.setIcon(getCachedMarkerIcon(false))
			viewModel.selectMarker(marker)
			viewModel.selectedMarker?.setIcon(getCachedMarkerIcon(true))
		}

		return true
	}

	private fun animateToBounds() {
		moveCameraToBounds(viewModel.boundsBuilder, true)

	}

	private fun moveToBoundsWithoutAnimation() {
		moveCameraToBounds(viewModel.boundsBuilder)
	}

	private fun applyAccessibilityFocus() {
		if (isAccessibilityEnabled()) {
			map.uiSettings.setMyLocationButtonEnabled(false)
			binding.rootLayout.setImportantForAccessibility(
				View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
			)
			binding.pager.setFocusable(true)
		}
	}

	private fun loadArguments() {
		arguments?.let { args ->
			viewModel.readArguments(args)
		}
	}

	/**
	 * Does nothing while the fragment has no view, and logs any exception instead, such as build()
	 * on a builder with no points. A 1080x1920 view gives a 594x1056 box for the bounds.
	 */
	private fun moveCameraToBounds(builder: LatLngBounds.Builder, animate: Boolean = false) {
		try {
			val view = view
			view?.let {

				// bounds fill 55% of the view in each direction
				val widthBoundingBox = (it.width * 0.55F).toInt()
				val heightBoundingBox = (it.height * 0.55F).toInt()
				val cameraUpdate =
					CameraUpdateFactory.newLatLngBounds(
						builder.build(),
						widthBoundingBox,
						heightBoundingBox,
						0
					)
				if (animate) {
					// Animation lasts 1000 ms with no completion callback.
					map.animateCamera(cameraUpdate, 1000, null)
				} else {
					map.moveCamera(cameraUpdate)
				}
			}
		} catch (e: Exception) {
			Logger.e(e)
		}
	}

	private fun setMapPadding() {
		view?.let {
			// A fifth of the height, such as 384px of 1920, raises the map's centre and controls.
			val bottomPadding = it.height / 5
			map.setPadding(0, 0, 0, bottomPadding)
		}
	}

	private fun setHybridMapType() {
		map.setMapType(GoogleMap.MAP_TYPE_HYBRID)
	}

	private fun setNormalMapType() {
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL)
	}


	/**
	 * Clears and rebuilds the marker list: each sensor gets an unselected marker tagged with the
	 * sensor itself and titled with its cached address, or with formatted coordinates when none is
	 * cached.
	 */
	private fun renderMarkers() {
		val sensors = viewModel.sensors

		/* render markers */
		viewModel.markers.clear()
		sensors.mapIndexed { index, sensor ->
			val markerOptions = MarkerOptions()
			markerOptions.position(
				LatLng(
					sensor.latitude.toDouble(),
					sensor.longitude.toDouble()
				)
			)
			markerOptions.icon(getCachedMarkerIcon(false))
			var marker = map.addMarker(markerOptions)
			marker?.setTag(sensor)

			// The key is the two values joined as text, for example latitude 52.5 and longitude
			// 13.4 give "52.513.4".
			val addressCacheKey = "${sensor.latitude}${sensor.longitude}"
			var address: String? = viewModel.addressCache[addressCacheKey]
			marker?.setTitle(
				if (!address.isNullOrEmpty()) address else
				GeocoderHelper.formatCoordinates(sensor.latitude, sensor.longitude, )
			)

			marker?.let { viewModel.markers.add(it) }
			// The first sensor starts selected so that it matches pager page 0, though its marker
			// keeps the unselected icon.
			if (index == 0) {
				viewModel.selectedMarker = marker
				viewModel.selectedSensor = sensor
			}
		}

		setupPager()
		viewModel.mapVisible.set(false)
	}


	private fun getMarkerDrawableRes(selected: Boolean): Int {
		return if (selected) R.drawable.ic_map_history_pin_filled_32 else R.drawable.ic_map_history_pin_empty_16
	}

	private fun createMarkerIcon(selected: Boolean): BitmapDescriptor {
		// Throws if the drawable cannot be loaded; it is drawn at its intrinsic size into an ARGB
		// bitmap because fromBitmap needs a Bitmap.
		val drawable = ContextCompat.getDrawable(requireContext(), getMarkerDrawableRes(selected))!!
		drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

		val bitmap = Bitmap.createBitmap(
			drawable.intrinsicWidth,
			drawable.intrinsicHeight,
			Bitmap.Config.ARGB_8888
		)
		val canvas = Canvas(bitmap)
		drawable.draw(canvas)

		return BitmapDescriptorFactory.fromBitmap(bitmap)
	}
	/**
	 * The selected icon is kept in markerListener and the unselected one in cameraListener; each
	 * is created on first request, and it lives on the view model, so it is reused after the view
	 * is rebuilt.
	 */
	private  fun getCachedMarkerIcon(selected: Boolean): BitmapDescriptor {
		return if (selected) {
			viewModel.markerListener ?: createMarkerIcon(true).also {
				viewModel.markerListener = it
			}
		} else {
			viewModel.cameraListener ?: createMarkerIcon(false).also {
				viewModel.cameraListener = it
			}
		}
	}


	/**
	 * These three navigation callbacks only forward to the view model.
	 */
	override fun onPrevious() {
		viewModel.toggleMapType()
	}

	override fun onNext() {
		viewModel.requestZoom()
	}

	override fun onFinish() {
		viewModel.showDetails()

	}

	/**
	 * Runs on every render; one offscreen page on each side keeps the neighbours laid out while
	 * the transform shifts them.
	 */
	private fun setupPager() {
		val spaceSize = 2 * resources.getDimension(R.dimen.margin_small)
		binding.pager.apply {
			offscreenPageLimit = 1
			orientation = ViewPager2.ORIENTATION_HORIZONTAL
			setPageTransformer { page: View, position: Float ->
				applyPageTransform(
					spaceSize,
					page, position
				)
			}
			addItemDecoration(SpaceItemDecoration(resources.getDimension(R.dimen.margin_small)))
			adapter =
				LocationHistoryMapAdapter(viewModel.sensors, viewModel.addressCache)
		}
		setupPageListener()

	}

	private fun setupPageListener() {
		binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override
			// Swaps the icons from the old marker to the marker at this position, then recentres
			// on that sensor while keeping the current zoom.
			fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				viewModel.selectedMarker?.setIcon(
					getMarkerIcon(
						this@LocationHistoryMapFragment,
						false
					)
				)
				viewModel.markers[position].setIcon(
					getMarkerIcon(
						this@LocationHistoryMapFragment,
						true
					)
				)
				viewModel.selectedMarker = viewModel.markers[position]
				map.moveCamera(
					CameraUpdateFactory.newLatLngZoom(
						LatLng(
							viewModel.sensors[position].latitude.toDouble(),
							viewModel.sensors[position].longitude.toDouble()
						), map.cameraPosition.zoom
					)
				)
				// Focus and the focus event go to the page view tagged with this position, if one
				// is found.
				if (isAccessibilityEnabled()) {
					binding.pager.findViewWithTag<View>(position)?.requestFocus()
					binding.pager.findViewWithTag<View>(position)
						?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
				}
			}
		})
	}
	private fun setupToolbar() {
		// The title is the view model's dateValue.
		binding.toolbar.setTitle(viewModel.dateValue)

	}

	private fun observeClose() {
		// Observed with viewLifecycleOwner, so handleClose stops receiving values once the view is
		// destroyed.
		viewModel.zoomEvent.observe(viewLifecycleOwner) {
			handleClose(this, it)
		}
	}

	private fun observeBounds() {
		viewModel.viewState.observe(viewLifecycleOwner) {
			handleState(this, it)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	private fun registerBackCallback() {
		activity?.onBackPressedDispatcher?.addCallback(
			viewLifecycleOwner,
			object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					EventBus.getDefault().post(ToggleState(true))
					navigateUp()
				}
			})
	}


	/**
	 * Returns a fixed string rather than reading the class name at runtime.
	 */
	override fun getInstabugName(): String {
		return "com.valsaro.kids.fragments.LocationHistoryMapFragment"
	}
}
