/*
 * Shows trip history as a sectioned RecyclerView list of date header rows followed by trip rows,
 * each trip with a small non-interactive map preview of its route. init only stores the trips, so
 * the list stays empty until groupTripsByDate fills items. Holder creation, binding and the
 * section-header overrides all pick header or trip handling from the HistoryItem at each position.
 * TripViewHolder.bind fills in the text and stores the decoded route in the MapView's tag. The
 * asynchronous map callback then draws that route, or shows a static image when there is none.
 */
package app.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryHeaderItem
import app.history.HistoryItem
import app.history.HistoryTripItem
import app.history.HistoryViewType
import app.ui.util.distanceBetween
import app.sections.SectionHeaderAdapter
import app.viewext.setGone
import app.viewext.setVisible
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip
import com.valsaro.core.fragments.TripSelectListener
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.TripUtils
import com.valsaro.core.util.loadDrawableResourceWithPlaceholder
import com.valsaro.kids.R
import app.databinding.LocationHistoryHeaderBinding
import app.databinding.PhoneLocationHistoryItemBinding
import kotlin.math.roundToInt

class TripHistoryAdapter(
    tripList: ArrayList<ThingTrip>, private val onEventClickListener: TripSelectListener
) : SectionHeaderAdapter<RecyclerView.ViewHolder?, RecyclerView.ViewHolder>() {

    /**
     * Section header views go through the same onCreateViewHolder path, so they are always
     * HeaderViewHolder instances.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewType: Int = HistoryViewType.HEADER
        return createViewHolder(parent, viewType)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Only String items are headers; nothing is bound for a trip position.
        if (items.get(position).item is String) {
            val headerViewHolder: HeaderViewHolder = holder as HeaderViewHolder
            headerViewHolder.bindTitle((items.get(position).item as String?)!!)
        }
    }

    override fun getSectionViewType(position: Int): Int {
        return items.get(position).sectionViewType()
    }

    /**
     * trips is the raw input list, while items is the flattened header and trip sequence that
     * every position-based method reads.
     */
    private var trips: ArrayList<ThingTrip>
    private var items: ArrayList<HistoryItem>

    init {
        trips = tripList
        this.items = ArrayList<HistoryItem>()
    }

    // Holds views for each row in the UI
    class TripViewHolder(
        private val binding: PhoneLocationHistoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigned only in onMapReady, which is the only caller of drawRouteOnMap and therefore of
         * zoomToRoute.
         */
        private lateinit var googleMap: com.google.android.gms.maps.GoogleMap
        private var startPinIcon: com.google.android.gms.maps.model.BitmapDescriptor? = null
        private var endPinIcon: com.google.android.gms.maps.model.BitmapDescriptor? = null

        init {
            // width is capped at 640 px, height is 5/9 of the width
            val mapWidth: Float =
                ((Resources.getSystem().displayMetrics.widthPixels - context.resources.getDimension(R.dimen._87dp)) / 2)
                    .coerceAtMost(640f)
            mapWidth.roundToInt()
            (mapWidth * 0.5555556f).roundToInt()
            // The pin bitmaps are built once per holder. If the start bitmap is null, the start
            // cap and with it the whole polyline are skipped.
            startPinIcon = TripUtils.resourceToBitmap(R.drawable.ic_start_pin, binding.root.resources)
                ?.let { com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(it) }
            endPinIcon = TripUtils.resourceToBitmap(R.drawable.ic_end_pin, binding.root.resources)
                ?.let { com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(it) }
        }


        private val context
            get() = binding.root.context

        private val previewImage: AppCompatImageView get() = binding.imageItemMapPreview
        val mapView: MapView get() = binding.viewMapPreview

        /**
         * Starts the map lifecycle with no saved state, asks for the map asynchronously and puts
         * the decoded route and mile amount into the view's tag for onMapReady to read.
         */
        private fun decodeAndTagRoute(trip: ThingTrip, miles: String) {
            mapView.onCreate(null)
            mapView.getMapAsync { googleMap -> onMapReady(googleMap) }
            mapView.setClickable(false)

            mapView.tag = trip.encodedPolyline?.let { encodedPolyline ->
                var decodedPoly = try { com.google.maps.android.PolyUtil.decode(encodedPolyline) } catch (e: Exception) { null }
                // Each pair of backslash characters is removed before the second decode attempt.
                val polyline = if (trip.encodedPolyline?.contains("\\\\") == true) {
                    trip.encodedPolyline?.replace("\\\\", "")
                } else {
                    trip.encodedPolyline
                }
                // A successful decode of the cleaned string replaces the raw result. If both
                // retries throw, the raw decode is kept.
                // With no decode at all the tag stays null, as for a trip with no polyline.
                try {
                    decodedPoly = com.google.maps.android.PolyUtil.decode(polyline)
                } catch (e: Exception) {
                    try {
                        decodedPoly = com.google.maps.android.PolyUtil.decode("$polyline@")
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                    }
                }
                // miles is the bare formatted amount with no unit label; zoomToRoute later strips
                // its commas and parses it.
                decodedPoly?.let { RoutePolyline(it, miles) }
            }
        }

        /**
         * Hides the MapView first; only zoomToRoute makes it visible again, so a row with no route
         * never shows an empty map.
         */
        private fun onMapReady(map: com.google.android.gms.maps.GoogleMap) {
            mapView.setGone()
            MapsInitializer.initialize(context)
            googleMap = map
            val googleMapSettings = googleMap.uiSettings
            // With gestures, compass, indoor picker and toolbar switched off, the preview behaves
            // like a static picture; taps are handled by layoutTripItem.
            googleMapSettings.setAllGesturesEnabled(false)
            googleMapSettings.setCompassEnabled(false)
            googleMapSettings.setIndoorLevelPickerEnabled(false)
            googleMapSettings.setMapToolbarEnabled(false)
            // MAP_TYPE_NORMAL
            googleMap.setMapType(1)
            // A recycled row's map still holds the route and marker of the trip bound before.
            googleMap.clear()
            drawRouteOnMap()
        }

        /**
         * With a RoutePolyline tag, it hides the placeholder, draws the line with a start-pin cap,
         * adds an end-pin marker and fits the camera. With any other tag, it keeps the map hidden
         * and shows the map_route drawable with a shimmer placeholder.
         */
        private fun drawRouteOnMap() {
            (mapView.tag as? RoutePolyline)?.let { routePolyline ->
                val polyline = routePolyline.polyline
                previewImage.setGone()
                startPinIcon?.let { bMap ->
                    val startCap = CustomCap(bMap)
                    val route =
                        PolylineOptions().startCap(startCap).width(5f).geodesic(true).addAll(polyline)
                    route?.let {
                        googleMap.addPolyline(it)
                    }
                }
                // The end-pin marker is anchored at the polyline's last point.
                polyline.lastOrNull()?.let { endPosition ->
                    val endMarker =
                        MarkerOptions().position(endPosition).anchor(0.5f, 0.55f).icon(endPinIcon)
                    endMarker?.let {
                        googleMap.addMarker(it)
                    }
                }
                val builder = LatLngBounds.Builder()
                for (point in polyline) {
                    builder.include(point)
                }
                // LatLngBounds.Builder.build throws when no point was included, so the camera is
                // fitted only for a non-empty polyline.
                polyline.firstOrNull()?.let {
                    val bounds = builder.build()
                    zoomToRoute(bounds, routePolyline.miles.replace(",", ""))
                }
                // The MapView is resumed only after a route was drawn; refreshVisibleMap can
                // resume the first visible row's map again later.
                mapView.onResume()
            } ?: run {
                previewImage.setVisible()
                mapView.setGone()
                loadDrawableResourceWithPlaceholder(
                    previewImage, R.drawable.map_route, R.drawable.ic_map_rectangle_shimmer
                )
            }
        }

        /**
         * First fits the bounds with 15 px of padding, then replaces the zoom with
         * TripUtils.zoomForDistance, fed by the corner-to-corner distance truncated to Int and the
         * integer miles. For example, "1,234.5" arrives here as "1234.5" and becomes 1234.
         */
        private fun zoomToRoute(bounds: LatLngBounds, miles: String) {
            mapView.setVisible()
            val zoomCamera = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 15)
            googleMap.moveCamera(zoomCamera)
            val distance: Int = bounds.northeast.distanceBetween(bounds.southwest).toInt()
            val zoomLevel: Float = TripUtils.zoomForDistance(distance, miles.toDouble().toInt())
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(zoomLevel))
        }

        /**
         * itemCount is the size of the whole items list, headers included, so the end-of-history
         * view shows only on the row at the last layout position.
         */
        fun bind(model: ThingTrip, onEventClickListener : TripSelectListener, itemCount: Int?) {
            timber.log.Timber.d("" + absoluteAdapterPosition + " startedAt=" + model.startedAt + "::endedAt=" + model.endedAt)
            binding.thingTrip = model
            mapView.setGone()
            // The type indicator shows only for type 0. Type 1 gets the "since" label below; every
            // other type gets a time range plus distance.
            binding.viewTypeIndicator.visibility =
                if (model.type == 0) View.VISIBLE else View.GONE
            binding.imageTripIcon.background =
                TripUtils.getTripIcon(context, model.type)
            // Start and end times are each shifted by their own UTC offset when one is present. A
            // missing offset keeps the raw value, and a missing endedAt leaves convertedEndAt
            // null.
            val convertedStartAt: String =
                model.startedAtUtcOffset?.let {
                    ScheduleDateTimeUtils.addUtcOffset(model.startedAt, it)
                } ?: model.startedAt

            var convertedEndAt: String? = null
            model.endedAt?.let { endedAt ->
                convertedEndAt = model.endedAtUtcOffset?.let {
                    ScheduleDateTimeUtils.addUtcOffset(endedAt, it)
                } ?: endedAt
            }
            timber.log.Timber.d("" + absoluteAdapterPosition + " convertedStartAt::" + convertedStartAt + "::convertedEndAt::" + convertedEndAt)
            binding.textTripLabel.text =
                TripUtils.formatTripLabel(
                    context,
                    model.type,
                    convertedStartAt,
                    model.startLatitude,
                    model.startLongitude,
                    model.endLatitude,
                    model.endLongitude
                )
            // Type 1 shows only the start time. Other types show "start – end" when an end time
            // exists and only the start time otherwise.
            val timeStamp = if (model.type == 1) {
                (ScheduleDateTimeUtils.formatUtcDateTime(convertedStartAt!!))
            } else convertedEndAt?.let {
                ((ScheduleDateTimeUtils.formatUtcDateTime(convertedStartAt!!)) + " \u2013 " + (ScheduleDateTimeUtils.formatUtcDateTime(
                    it
                )))  ?: (ScheduleDateTimeUtils.formatUtcDateTime(convertedStartAt!!))

            } ?: (ScheduleDateTimeUtils.formatUtcDateTime(convertedStartAt!!))
            // The unit-wrapped miles text is for display; the bare amount goes to
            // decodeAndTagRoute for the zoom calculation.
            val amount: String = TripUtils.formatAmount(model.distanceInMiles)
            val miles: String =
                binding.root.resources
                    .getString(R.string.radius_label_miles_string, amount)
            val label = if (model.type == 1)
                binding.root.resources.getString(
                    R.string.stationary_label_since,
                    timeStamp
                ) else "$timeStamp  •  $miles"
            binding.textTripTime.text = label
            // Runs after all text is set; the map drawing finishes later, in onMapReady.
            decodeAndTagRoute(model, amount)
            binding.layoutTripItem.setOnClickListener { view ->
                onTripClicked(onEventClickListener, model, view)
            }

            with(binding.viewEndOfHistory) {
                if (itemCount != null && layoutPosition == itemCount - 1) {
                    setVisible()
                } else {
                    setGone()
                }
            }
            binding.executePendingBindings()
        }

        private fun onTripClicked(
            listener: TripSelectListener,
            model: ThingTrip,
            view: View?
        ) {
            listener.onTripSelected(model)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items.get(position).type()
    }

    /**
     * Resumes only the first visible row's MapView, and only when that row is a trip. A null
     * layoutManager means position 0 is checked. Any exception is logged and not rethrown.
     */
    fun refreshVisibleMap(recyclerView: RecyclerView, layoutManager: LinearLayoutManager?) {
        try {
            val view = recyclerView.findViewHolderForAdapterPosition(
                layoutManager?.findFirstVisibleItemPosition() ?: 0)
            if (view is TripViewHolder)
                view.mapView.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
            timber.log.Timber.e(Unit.toString())
        }
    }

    /**
     * Groups trips by date, adding a header item before the first trip of each date.
     */
    fun groupTripsByDate(list: List<ThingTrip>, context: Context) {
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        trips = list as ArrayList<ThingTrip>

        // results holds header strings and trips in display order. A header is added only the
        // first time its string appears, so trips must already be ordered by date for each date's
        // trips to sit under one header.
        val results = ArrayList<Any>()
        for (singleTrip: ThingTrip in trips) {
            //show a Header title with date as text
            val convertedStartAt: String =
                if (singleTrip.startedAtUtcOffset != null) singleTrip.startedAtUtcOffset?.let {
                    ScheduleDateTimeUtils.addUtcOffset(
                        singleTrip.startedAt, it
                    )
                } ?: singleTrip.startedAt else singleTrip.startedAt
            timber.log.Timber.d("addOffsetInUtcDate convertedDateTime" + singleTrip.id + "::" + convertedStartAt)

            val todayYesterdayDate =
                ScheduleDateTimeUtils.getRelativeDateFromBackend(context, convertedStartAt)
            // A null relative date adds no header, so that trip falls under whatever header comes
            // before it.
            todayYesterdayDate?.let { if (!results.contains(it)) results.add(it) }
            results.add(singleTrip)
        }

        // Empty input leaves items untouched rather than clearing it, so the previous entries
        // remain.
        if (results.size > 0) {
            items.clear()
            // index is each item's position in items, e.g. a header at 0, its two trips at 1 and
            // 2, and the next header at 3.
            var index = 0
            for (bag in results) {
                if (bag is String) {
                    items.add(HistoryHeaderItem(index, bag))
                } else if (bag is ThingTrip) {
                    items.add(HistoryTripItem(index, bag))
                }
                index++
            }
        }

    }

    /**
     * The casts rely on onCreateViewHolder having built a holder for the same type that
     * getItemViewType reports for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = items.get(position).type()
        if (viewType == HistoryViewType.HEADER) {
            val headerViewHolder: HeaderViewHolder = holder as HeaderViewHolder
            headerViewHolder.bindTitle((items.get(position).item as String?)!!)
        } else if (viewType == HistoryViewType.TRIP) {
            val actualTrip = holder as TripViewHolder
            actualTrip.bind(items.get(position).item as ThingTrip, onEventClickListener, items.size)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        // Every type other than HEADER gets a trip holder.
        if (viewType == HistoryViewType.HEADER) {
            val binding: LocationHistoryHeaderBinding =
                LocationHistoryHeaderBinding.inflate(inflater, parent, false)
            viewHolder = HeaderViewHolder(binding)
        } else {
            val binding: PhoneLocationHistoryItemBinding =
                PhoneLocationHistoryItemBinding.inflate(inflater, parent, false)
            viewHolder = TripViewHolder(binding)
        }
        return viewHolder
    }

    class HeaderViewHolder(
        private val binding: LocationHistoryHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(titleHeader: String) {
            binding.titleText.text = titleHeader
            binding.executePendingBindings()
        }
    }

    /**
     * Carried in MapView.tag from decodeAndTagRoute to drawRouteOnMap, pairing the decoded points
     * with the mile amount text.
     */
    class RoutePolyline(
        val polyline: Iterable<LatLng>,
        val miles: String
    )
}
