package com.valsaro.core.fragments

import androidx.activity.addCallback
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.DashboardAdapter
import app.adapters.DashboardItemListener
import app.databinding.DashboardMapBinding
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.util.BottomSheetCallbackAdapter
import com.valsaro.core.viewModel.DashboardViewModel
import com.valsaro.kids.R
import com.valsaro.kids.fragments.MapFragment
import events2.KidsMapBackEvent
import events2.ResetCommandEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.launch

/**
 * Home tab: the selected group's phones and watches on a clustered map and in the bottom-sheet
 * list. A watch picked on the map or in the list opens the kid map (MapFragment) in the child
 * container; the bottom navigation's home item closes it again.
 */
class DashboardMapFragment : BaseFragment(), OnMapReadyCallback, DashboardItemListener {

    /** One dashboard entry as a cluster item. */
    class MapItem(val item: CombinedDashboardListItem) : ClusterItem {
        override fun getPosition(): LatLng = item.latLng ?: LatLng(0.0, 0.0)
        override fun getTitle(): String = item.thingName
        override fun getSnippet(): String? = null
    }

    /** Markers whose icon has been drawn, by thing id. */
    val markerCache = HashMap<String, Marker>()

    private lateinit var binding: DashboardMapBinding
    private lateinit var viewModel: DashboardViewModel
    private val adapter = DashboardAdapter(this)
    private var googleMap: GoogleMap? = null
    private var clusterManager: ClusterManager<MapItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory)[DashboardViewModel::class.java]
        setViewModel(viewModel)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.headerInclude.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.headerInclude.recyclerView.adapter = adapter
        viewModel.setupBottomSheet(com.google.android.material.bottomsheet.BottomSheetBehavior.from(binding.headerInclude.root), object : BottomSheetCallbackAdapter() {})
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.dismissEvent.observe(viewLifecycleOwner) { onDismissEvent(it) }
        viewModel.actionEvent.observe(viewLifecycleOwner) { onActionEvent(it) }
        viewModel.checkUserCreated()
        // the group details hand back the group deleted or left: it leaves the home's group list at once, before the reload lands
        findNavController().currentBackStackEntry?.savedStateHandle?.let { results ->
            listOf("GROUP_DELETED", "GROUP_LEAVED").mapNotNull { results.remove<String>(it) }.forEach { gone ->
                viewModel.getGroupLiveData().run { value = value?.filter { it.name != gone } } }
        }
        // the groups load, and this phone's location service starts once its thing is known
        viewModel.reloadDashboard()
        // the platform's hub while the home shows: a thing's change (posted with its row's index) redraws the rows
        viewModel.getDialogEventLiveData().observe(viewLifecycleOwner) { showItems(); adapter.notifyItemChanged(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.observeSignalR() }
        }
        EventBus.getDefault().register(this)
    }

    /** A new group's invite screens closed: the home reloads its groups and shows the one selected. */
    @Subscribe
    fun onResetCommand(event: ResetCommandEvent) = viewModel.reloadDashboard()

    private fun onDismissEvent(event: Int?) {
        when (event) {
            // the selected group's items changed; a new user who may create a group is offered it once
            26 -> {
                showItems()
                viewModel.showPromotionForGroupCreation()
            }
            // a phone's row: its trip history
            35 -> navigate(R.id.thingLocationHistoryFragment, androidx.core.os.bundleOf(
                "SELECTED_GROUP_ID" to viewModel.getSelectedGroup()?.id,
                "SELECTED_THING_ID" to viewModel.getSelectedItem()?.thingId,
                "SELECTED_THING_TYPE" to viewModel.getSelectedItem()?.thingType))
            // the sheet's "Add a device": adding a watch, as the list's add-watch tile starts it
            32 -> viewModel.refreshKidsOnBoard()
            // a cluster was tapped: frame its members
            38 -> viewModel.getMapBounds()?.let {
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(it, MAP_PADDING))
            }
            // the group list asks to be shown
            25 -> showGroupList()
            // a card's "Fix" button: the panel of the permissions this phone still needs
            36 -> PermissionsPanelBottomSheetFragment.show(activity)
            // the group's details: the view model loads the selected group's things and members, then its settings open
            29 -> viewModel.showDeviceSettings()
            30 -> navigate(R.id.groupSettingsFragment, androidx.core.os.bundleOf(
                "GROUP_DETAIL" to ArrayList(viewModel.getGroupMembersLiveData().value.orEmpty()),
                "GROUP_COUNT" to (viewModel.getGroupLiveData().value?.size ?: 0),
                "IS_KIDS_WATCH_AVAILABLE" to viewModel.getKidsWatchFlag().get(),
                "SELECTED_THING_ID" to viewModel.getSelectedPhoneLocationItem()?.thingId,
                "SELECTED_THING_TYPE" to viewModel.getSelectedPhoneLocationItem()?.thingType,
                "SELECTED_THING_PRIVATE_MODE" to viewModel.getPrivateModeFlag().get()))
            // the layers button: the normal or the hybrid map
            27 -> googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            28 -> googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
            // the zoom buttons
            44 -> googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
            45 -> googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
        }
    }

    private fun onActionEvent(event: Int?) {
        when (event) {
            // the group-creation promotion
            40 -> PromoteGroupCreationBottomSheetFragment().show(childFragmentManager, PromoteGroupCreationBottomSheetFragment::class.java.simpleName)
            // every item's address is written (the items rebuilt, as after the sheet's refresh): the rows and markers show them
            33 -> { showItems(); adapter.notifyDataSetChanged() }
            // adding a kid and its watch: onboarding's add-kid flow, as the kid list opens it
            114 -> startActivity(android.content.Intent(requireContext(), com.valsaro.core.activity.OnboardingActivity::class.java)
                .putExtra("MANAGE_EXISTING_KIDS_ONBOARDING_NAVIGATION", true).putExtra("ENTER_FROM", "KID_LIST"))
        }
    }

    private fun showItems() {
        val items = viewModel.getCurrentItemsForGroup().toList()
        adapter.submitList(items)
        val manager = clusterManager ?: return
        manager.clearItems()
        markerCache.clear()
        manager.addItems(items.filter { it.latLng != null }.map { MapItem(it) })
        manager.cluster()
        val bounds = viewModel.getBounds() ?: return
        val count = items.count { it.latLng != null }
        if (viewModel.shouldFitBounds(count)) {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, MAP_PADDING))
        } else if (count == 1) {
            val single = MapItem(items.first { it.latLng != null })
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(viewModel.getCameraPositionBuilder(single).build()))
        }
    }

    private fun showGroupList() {
        val groups = viewModel.getGroupLiveData().value ?: return
        val sheet = GroupListBottomSheetFragment(object : BottomSheetCallbackAdapter() {})
        sheet.arguments = Bundle().apply { putParcelableArrayList("LIST_OF_GROUPS", ArrayList(groups)) }
        sheet.show(childFragmentManager, GroupListBottomSheetFragment::class.java.simpleName)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        val manager = ClusterManager<MapItem>(requireContext(), map)
        manager.renderer = MarkerRenderer(manager, map)
        manager.setOnClusterClickListener { viewModel.onClusterClick(it) }
        manager.setOnClusterItemClickListener { onItemSelected(it.item); true }
        map.setOnCameraIdleListener {
            viewModel.setMapZoomLevel(map.cameraPosition.zoom)
            manager.onCameraIdle()
        }
        map.setOnMarkerClickListener(manager)
        clusterManager = manager
        viewModel.onBottomSheetStateChanged(map.mapType)
        showItems()
    }

    /** Opens the kid map for a watch; other things are centred on the map. */
    private fun onItemSelected(item: CombinedDashboardListItem) {
        viewModel.setSelectedItem(item)
        if (item.thingType == "KIDSWATCH") {
            binding.mapFragment.visibility = View.VISIBLE
            val map = MapFragment.newInstance(item)
            childFragmentManager.beginTransaction()
                .replace(binding.mapFragment.id, map, MapFragment::class.java.simpleName)
                .commitNow()
            // back on the kid map closes it, as its close button does; an overlay over it closes first
            requireActivity().let { a -> a.onBackPressedDispatcher.addCallback(map) {
                if (a.supportFragmentManager.backStackEntryCount > 0) a.supportFragmentManager.popBackStack() else onBackSelectedFromKidsMap(KidsMapBackEvent()) } }
        } else {
            viewModel.getCameraPositionBuilder(MapItem(item)).build().let {
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(it))
            }
        }
    }

    /** The home item was tapped again: the kid map closes and the group map shows. */
    fun onBackSelectedFromKidsMap(event: KidsMapBackEvent) {
        childFragmentManager.findFragmentByTag(MapFragment::class.java.simpleName)?.let {
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
        binding.mapFragment.visibility = View.GONE
        viewModel.setSelectedItem(null)
        showItems()
    }

    fun setSelectedGroup(group: Group) {
        viewModel.setGroupSelected(group)
    }

    /** Draws the item's plain marker: its background with the initials of its name. */
    fun applyClusterIcon(item: CombinedDashboardListItem, marker: Marker, size: Int) {
        if (marker.tag == null) return
        val icon = buildClusterMarkerBitmap(item, null, buildPhoneMarkerBitmap(item, size), viewModel.getThingFilter(item.thingName))
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
        markerCache[item.thingId] = marker
    }

    /** A round background in the colour of the item's kind (watch or phone). */
    fun buildPhoneMarkerBitmap(item: CombinedDashboardListItem, size: Int = markerSize()): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(requireContext(),
            if (item.thingType == "KIDSWATCH") R.color.colorPrimary else R.color.white)
        Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return bitmap
    }

    /** The background with the avatar cut round inside it, or with the label when there is none. */
    fun buildClusterMarkerBitmap(item: CombinedDashboardListItem, avatar: Bitmap?, background: Bitmap, label: String): Bitmap {
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val inset = result.width / 10f
        if (avatar != null) {
            val round = Bitmap.createBitmap(result.width, result.height, Bitmap.Config.ARGB_8888)
            val roundCanvas = Canvas(round)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val target = RectF(inset, inset, result.width - inset, result.height - inset)
            roundCanvas.drawOval(target, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            roundCanvas.drawBitmap(avatar, Rect(0, 0, avatar.width, avatar.height), target, paint)
            canvas.drawBitmap(round, 0f, 0f, null)
        } else {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = ContextCompat.getColor(requireContext(),
                if (item.thingType == "KIDSWATCH") R.color.white else R.color.black)
            paint.textSize = result.height / 3f
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(label, result.width / 2f, result.height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        }
        return result
    }

    private fun markerSize() = (MARKER_SIZE_DP * resources.displayMetrics.density).toInt()

    /** Gives each item's marker its icon: the avatar when it loads, else the plain one. */
    private inner class MarkerRenderer(manager: ClusterManager<MapItem>, map: GoogleMap) :
        DefaultClusterRenderer<MapItem>(requireContext(), map, manager) {
        override fun onClusterItemRendered(clusterItem: MapItem, marker: Marker) {
            super.onClusterItemRendered(clusterItem, marker)
            val item = clusterItem.item
            marker.tag = item
            val size = markerSize()
            val label = viewModel.getThingFilter(item.thingName)
            if (item.avatarUrl.isNullOrEmpty()) {
                applyClusterIcon(item, marker, size)
            } else {
                Glide.with(this@DashboardMapFragment).asBitmap().load(item.avatarUrl)
                    .into(DashboardMarkerTarget(size, marker, this@DashboardMapFragment, item, label))
            }
        }
    }

    /** The add-watch tile: starts adding a kid's watch. */
    override fun onEmptyState() {
        viewModel.refreshKidsOnBoard()
    }

    /** The tile's second button has no action of its own here. */
    override fun onItemsCleared() {
    }

    /** A watch's row opens its map, a phone's row its trips. */
    override fun onItemAdded(item: CombinedDashboardListItem) {
        if (item.thingType == "PHONE_LOCATION") viewModel.setSelectedDeviceForLocation(item) else onItemSelected(item)
    }

    override fun onItemRemoved(item: CombinedDashboardListItem) {
        viewModel.setSelectedDevice(item)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        binding.mapView.onDestroy()
        googleMap = null
        clusterManager = null
        super.onDestroyView()
    }

    override fun getInstabugName(): String = "com.valsaro.core.fragments.DashboardMapFragment"

    companion object {
        private const val MAP_PADDING = 120
        private const val MARKER_SIZE_DP = 48
    }
}
