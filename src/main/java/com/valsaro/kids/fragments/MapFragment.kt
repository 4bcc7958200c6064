package com.valsaro.kids.fragments

import analytics.AnalyticsBus
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.pelvimex.sync_up_analytics_sdk.Scope
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.databinding.KidDashboardBinding
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.fragments.DashboardMapFragment
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.views.KidDashboardBottomSheet
import com.valsaro.kids.R
import com.valsaro.kids.util.KidsWatchHelper
import com.valsaro.kids.viewModel.KidsMapViewModel
import events2.KidsMapBackEvent
import com.valsaro.kids.model.KidsWatchDetail

/**
 * Glide image target
 */
class GlideImageTarget internal constructor(
    private val size: Int,
    private val callback: Marker,
    private val fragment: MapFragment,
    private val detail: KidsWatchDetail,
    private val label: String
) : CustomTarget<Bitmap>(size, size) {
    /**
     * Square size by size bitmap target. Failure and clearing both fall back to showWatchDetailAt
     * so a marker is still drawn.
     */
    public override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        MapFragment.showWatchDetailAt(fragment, detail, callback, size)
        AnalyticsBus.getDefault().onNext(
            Scope.App.ExternalApi.Fail(
                "GLIDE",
                "LOAD",
                "LOAD_FAILED"
            )
        )
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // This can run after the fragment has lost its context, and then the redraw is skipped.
        if (fragment.context != null) MapFragment.showWatchDetailAt(
            fragment,
            detail,
            callback,
            size
        )
    }

    override fun onResourceReady(
        resource: Bitmap, transition: Transition<in Bitmap>?
    ) {
        // With no marker image cache the bitmap is dropped, yet success is still reported below.
        if (callback.tag != null) {
            callback.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                    MapFragment.createKidIconBitmap(
                        fragment, detail, resource, MapFragment.getDetailBitmap(
                            fragment, detail
                        ), label
                    )
                )
            )
        }
        AnalyticsBus.getDefault().onNext(
            Scope.App.ExternalApi.Succeed(
                "GLIDE",
                "LOAD"
            )
        )
    }
}

/**
 * The kid map: the family's watches as markers, the selected kid's top sheet, breadcrumb trail and
 * dashboard sheet, and the buttons to centre on the kid, on the user, to switch the map type and
 * to locate the watch now. The home map opens it with the tapped dashboard item.
 */
class MapFragment : BaseFragment(), OnMapReadyCallback, ContentCallbacks, RetryCallback, ScreenActions {

    private lateinit var binding: KidDashboardBinding
    private lateinit var viewModel: KidsMapViewModel
    private lateinit var mapView: MapView
    private var googleMap: GoogleMap? = null
    private var sosCallPending = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory)[KidsMapViewModel::class.java]
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        binding.lifecycleOwner = viewLifecycleOwner
        mapView = binding.root.findViewById(R.id.map_kids)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topSheet.initialize(viewModel, this)
        binding.topSheet.binding.button9.setImageResource(viewModel.getTutorialIcon())
        // the top sheet's find-my-watch button, which its binding leaves without a listener: the watch's find screen in its settings
        binding.topSheet.binding.button3.setOnClickListener {
            navigate(R.id.nav_graph_kid_settings)
            NavHostFragment.findNavController(this).navigate(R.id.action_kidProfileSettingsFragment_to_watchFindFragment)
        }
        viewModel.getKidsWatchThingList().observe(viewLifecycleOwner) { showKids() }
        viewModel.getCodes().observe(viewLifecycleOwner) { onMessageCode(it) }
        viewModel.acsToken.observe(viewLifecycleOwner) { token -> if (token != null && sosCallPending) startCallScreen(token) }
        // 104: the school-mode info sheet, offered once in place of the toggle; 101: before school mode is turned on;
        // school mode goes on once it is confirmed
        viewModel.getDialogCodes().observe(viewLifecycleOwner) { if (it == 101 || it == 104) SilentModeInfoFragment { viewModel.toggleKidDevice() }.show(childFragmentManager, "SilentModeInfoFragment") }
        viewModel.loadKidsList()
        val item: CombinedDashboardListItem? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(KEY_DASHBOARD_ITEM, CombinedDashboardListItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(KEY_DASHBOARD_ITEM)
        }
        viewModel.onDashboardItemSelected(item, item != null)
    }

    private fun onMessageCode(code: Int?) {
        when (code) {
            // call and text (the top sheet's button2, button5): the phone's own dialer and messaging app with the watch's number
            12 -> startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", viewModel.currentKid?.address, null)))
            13 -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", viewModel.currentKid?.address, null)))
            // the caller's emergency-contact status came back: the call starts once camera and microphone are allowed
            59 -> PermissionsUtil.requestPermissions(this, CALL_PERMISSIONS, CALL_PERMISSIONS_REQUEST) {
                sosCallPending = true
                viewModel.initiateVideoCall()
            }
            // the kid list was loaded
            7 -> showKids()
            // a kid was selected or its location came back
            15, 52 -> {
                showKids()
                // a camera position needs a target: a kid with no fix yet (or no map yet) leaves the camera where it is,
                // and what follows the centring (the top sheet shown) follows at once
                val centred = viewModel.createZoomCallback()
                val map = googleMap
                if (viewModel.currentKid?.locationSensor != null && map != null) map.animateCamera(
                    CameraUpdateFactory.newCameraPosition(viewModel.getCameraPositionBuilder().build()), centred
                ) else centred.onFinish()
                activity?.findViewById<KidDashboardBottomSheet>(R.id.bottom_sheet_child_dashboard)
                    ?.bind(this, viewModel, this)
            }
            // live tracking asked for, the watch not yet reporting live: the top sheet's controls wait for it
            22 -> binding.topSheet.setControlsEnabled(false)
            // the selected kid's top sheet: shown once the map has centred on the kid, hidden with the selection
            18 -> binding.topSheet.setSheetVisible(true)
            19 -> binding.topSheet.setSheetVisible(false)
            // school mode can't be turned off while one (43) or more (44) of its schedules are in progress
            43, 44 -> DialogUtil.showAlertDialog(requireContext(), getString(R.string.school_mode_in_progress_title),
                if (code == 43) getString(R.string.school_mode_in_progress_one, viewModel.getActiveScheduleTitle())
                else getString(R.string.school_mode_in_progress_many), getString(R.string.got_it))
            // locate now
            49 -> viewModel.startKidTracking(viewModel.currentKid)
            // the kid's settings
            14 -> navigate(R.id.nav_graph_kid_settings)
            // the tutorial: the child tutorial graph over the map from the page MainActivity unwinds it to, as the kids
            // list opens its own (KidInfoContainerFragment.openChildListTutorial)
            41 -> openOverlay("NAV_GRAPH_TO_INSERT" to R.navigation.nav_graph_child_list_tutorial,
                "NAV_GRAPH_TO_INSERT_START_DEST" to R.id.tutorialChildDashboardFragment,
                "IS_CURRENT_USER_ADMIN_TO_THIS_CHILD" to (viewModel.currentKid?.sharingEnabled == true))
        }
    }

    /** A graph over the map in the activity's overlay container, as the kids list opens its tutorial and highlights. */
    private fun openOverlay(vararg args: Pair<String, Any?>) = replaceFragment(OverlayContainerFragment.newInstance(bundleOf(*args)),
        "OverlayContainerFragment", R.id.add_fragment_container, true, R.anim.slide_in_bottom, -1, -1, R.anim.slide_out_bottom)

    /** The call was initiated: the call screen joins it with the watch's ACS id and the token the platform gave. */
    private fun startCallScreen(token: String) {
        sosCallPending = false
        viewModel.loadingFlag.set(false)
        navigate(R.id.VideoCallingFragment, bundleOf("DEVICE_ACS_ID" to viewModel.acsDeviceId,
            "IS_SOS_CONTACT" to viewModel.isSosContact(), "ACS_TOKEN" to token, "CONTACT_ID" to viewModel.contactId))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != CALL_PERMISSIONS_REQUEST) return
        val showRationale = activity?.let {
            ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.CAMERA) ||
                ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.RECORD_AUDIO)
        }
        PermissionsUtil.handleGenericResult(this, grantResults, MapFragmentPermissionsAccepted(permissions, this),
            MapFragmentPermissionsStatus(showRationale, this, permissions))
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.mapType = viewModel.getSavedMapType()
        map.setOnMarkerClickListener { marker ->
            (marker.tag as? KidsWatchDetail)?.let { viewModel.selectKid(it) }
            true
        }
        map.setOnMapClickListener { viewModel.onMapClicked(it) }
        map.setOnCameraIdleListener { viewModel.setMapZoom(map.cameraPosition.zoom) }
        showKids()
    }

    /** The selected kid on the top sheet, and one marker a watch with a known position: the avatar when it loads, else the kid's initials. */
    private fun showKids() {
        // the top sheet shows the selected kid as last loaded: where, when, battery, and its buttons' states (school mode on)
        viewModel.currentKid?.let { binding.topSheet.bindKid(it) }
        binding.topSheet.refreshViews()
        val map = googleMap ?: return
        map.clear()
        val size = markerSize()
        for (kid in viewModel.getKidsWatchThingList().value.orEmpty()) {
            val sensor = kid.locationSensor ?: continue
            val marker = map.addMarker(
                MarkerOptions().position(LatLng(sensor.latitude.toDouble(), sensor.longitude.toDouble()))
            ) ?: continue
            marker.tag = kid
            val label = KidsWatchHelper.getKidInitials(kid)
            if (kid.name.isNullOrEmpty()) {
                showWatchDetailAt(this, kid, marker, size)
            } else {
                Glide.with(this).asBitmap().load(kid.name).into(GlideImageTarget(size, marker, this, kid, label))
            }
        }
        context?.let { viewModel.updateBreadcrumbTrail(map, it) }
    }

    private fun markerSize() = (MARKER_SIZE_DP * resources.displayMetrics.density).toInt()

    /** Centre on the kids. */
    override fun onContentLoaded() {
        val map = googleMap ?: return
        try {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(viewModel.latLngBoundsBuilder.build(), MAP_PADDING))
        } catch (e: IllegalStateException) {
            // no kid and no own location yet
        }
    }

    /** Centre on the user's own location. */
    override fun onContentChanged() {
        viewModel.requestMyLocation(LocationServices.getFusedLocationProviderClient(requireContext()))
        viewModel.centerOnMyLocation(googleMap)
    }

    /** Switch between the normal and the satellite map. */
    override fun onContentCleared() {
        viewModel.toggleMapType()
        googleMap?.mapType = viewModel.getSavedMapType()
    }

    /** Locate the watch now. */
    override fun onContentError() {
        viewModel.onRefreshButtonClicked()
    }

    override fun onRetry() {
        viewModel.loadKidsList(force = true)
    }

    /** The top sheet's refresh image (image4): the sheet shows its spinner in its place and locates the watch. */
    override fun onHelpClicked() = binding.topSheet.refreshKid()
    override fun onShareClicked() = viewModel.onKidSettingsClicked()
    /** The top sheet's live-tracking button (button8). */
    override fun onBackClicked() = viewModel.onLiveTrackingButtonClicked()
    /** The top sheet's school-mode button (button7). */
    override fun onRetryClicked() = viewModel.onSilentModeToggleClicked()
    /** The top sheet's highlights button (button4, shown while the kid has highlights): the highlights over the map, as the kids list opens them. */
    override fun onResetClicked() {
        viewModel.updateHighlight("USER_CLICKED_HIGHLIGHTS_FROM_START")
        openOverlay("NAV_GRAPH_TO_INSERT" to R.navigation.nav_graph_highlights, "IS_FROM_CHILD_DASHBOARD" to true)
    }
    /** The top sheet's tutorial button (button9, beside the highlights one, as on the kids list). */
    override fun onNextClicked() = viewModel.onTutorialBtnClicked()
    /** The top sheet's close button (button1) goes back to the home map. */
    override fun onSkipClicked() {
        (parentFragment as? DashboardMapFragment)?.onBackSelectedFromKidsMap(KidsMapBackEvent())
    }
    /** The top sheet's video call button (shown with its spacer while the watch supports calls). */
    override fun onDismissed() = viewModel.checkSosContact()
    /** The top sheet's text button (button5). */
    override fun onRefresh() = viewModel.onKidSecondaryActionClicked()
    /** The top sheet's call button (button2). */
    override fun onStartClicked() = viewModel.onKidActionClicked()

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroyView() {
        // the kid's tab sheet, in the activity beside the map, goes with it (the settings screens open in its place)
        activity?.findViewById<View>(R.id.bottom_sheet_child_dashboard)?.visibility = View.GONE
        viewModel.removeBreadcrumb()
        mapView.onDestroy()
        googleMap = null
        super.onDestroyView()
    }

    override fun getInstabugName(): String = "com.valsaro.kids.fragments.MapFragment"

    companion object {
        const val KEY_DASHBOARD_ITEM = "DASHBOARD_ITEM"
        private const val MAP_PADDING = 120
        private const val MARKER_SIZE_DP = 48
        private const val CALL_PERMISSIONS_REQUEST = 16
        private val CALL_PERMISSIONS = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        fun newInstance(item: CombinedDashboardListItem) = MapFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_DASHBOARD_ITEM, item) }
        }

        fun getViewModel(fragment: MapFragment): KidsMapViewModel = fragment.viewModel

        fun setSosCallPending(fragment: MapFragment, pending: Boolean) {
            fragment.sosCallPending = pending
        }

        /** The call could not start: the map goes back to its plain state. */
        fun resetMapState(fragment: MapFragment) {
            fragment.sosCallPending = false
            fragment.viewModel.resetMapView()
        }

        /** The kid's plain marker: its background with the initials. */
        fun showWatchDetailAt(fragment: MapFragment, detail: KidsWatchDetail, marker: Marker, size: Int) {
            if (marker.tag == null) return
            val icon = createKidIconBitmap(fragment, detail, null, getDetailBitmap(fragment, detail, size),
                KidsWatchHelper.getKidInitials(detail))
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
        }

        /** A round background, grey while the watch is offline. */
        fun getDetailBitmap(fragment: MapFragment, detail: KidsWatchDetail, size: Int = fragment.markerSize()): Bitmap {
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = ContextCompat.getColor(fragment.requireContext(),
                if (detail.offline) R.color.darkGray else R.color.colorPrimary)
            Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            return bitmap
        }

        /** The background with the avatar cut round inside it, or with the label when there is none. */
        fun createKidIconBitmap(fragment: MapFragment, detail: KidsWatchDetail, avatar: Bitmap?, background: Bitmap, label: String): Bitmap {
            val result = background.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(result)
            val inset = result.width / 10f
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            if (avatar != null) {
                val round = Bitmap.createBitmap(result.width, result.height, Bitmap.Config.ARGB_8888)
                val roundCanvas = Canvas(round)
                val target = RectF(inset, inset, result.width - inset, result.height - inset)
                roundCanvas.drawOval(target, paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                roundCanvas.drawBitmap(avatar, Rect(0, 0, avatar.width, avatar.height), target, paint)
                canvas.drawBitmap(round, 0f, 0f, null)
            } else {
                paint.color = ContextCompat.getColor(fragment.requireContext(), R.color.white)
                paint.textSize = result.height / 3f
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(label, result.width / 2f, result.height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
            }
            return result
        }
    }
}
