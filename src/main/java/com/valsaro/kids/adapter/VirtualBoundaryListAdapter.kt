/*
 * Renders each virtual boundary as a list card with its name, silent-mode markers, an optional
 * schedule label, a static map preview and a pause switch. bind resets each view it touches, so a
 * recycled holder shows only the new boundary. It loads the map asynchronously and sizes a circle
 * overlay to a fifth of the screen width. Taps on the card or the overlay post a
 * VirtualBoundarySelectedEvent, while switch changes go to the adapter's callback together with
 * the row's position.
 */
package com.valsaro.kids.adapter

import analytics2.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.views.CustomMapOverlay
import com.valsaro.core.views.CustomSwitchMaterial
import com.valsaro.kids.R
import com.valsaro.kids.model.VirtualBoundary
import events.VirtualBoundarySelectedEvent
import org.greenrobot.eventbus.EventBus

class VirtualBoundaryListAdapter(
    private var virtualBoundaries: List<VirtualBoundary>,
    private val pauseButtonClickListener: (Boolean, VirtualBoundary, Int) -> Unit
) : RecyclerView.Adapter<VirtualBoundaryListAdapter.VirtualBoundaryViewHolder>() {

    class VirtualBoundaryViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        private val mapView: MapView = v.findViewById(R.id.mapView) as MapView
        private lateinit var googleMap: GoogleMap
        /**
         * This is set at each bind and read by onClick. It stays null until the first bind, so a
         * click before then posts the event with null.
         */
        private var virtualBoundary : VirtualBoundary? = null

        init {
            v.setOnClickListener(this)
        }
        fun  bind(
            virtualBoundary: VirtualBoundary,
            pauseButtonClickListener: (Boolean, VirtualBoundary, Int) -> Unit){
            this.virtualBoundary = virtualBoundary
            itemView.findViewById<TextView>(R.id.virtualBoundaryName).text = virtualBoundary.name
            if(virtualBoundary.silentMode) {
                itemView.findViewById<ImageView>(R.id.silentModeIcon).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.silentModeIndicator).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.silentModeIcon).visibility = View.GONE
                itemView.findViewById<View>(R.id.silentModeIndicator).visibility = View.GONE
            }
            // The label is hidden first so a recycled row loses the previous boundary's schedule
            // text when this boundary has none.
            itemView.findViewById<TextView>(R.id.scheduleText).visibility = View.GONE
            virtualBoundary.schedule?.let { schedule ->
                itemView.findViewById<TextView>(R.id.scheduleText).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.scheduleText).text =
                    ScheduleDateTimeUtils.getGeofenceScheduleLabel(schedule,
                        itemView.resources
                    )
            }
            val width = itemView.context.resources.displayMetrics.widthPixels

            // The MapView is created with no saved state on every bind. Gestures are disabled and
            // the camera is placed only once getMapAsync delivers the map, which keeps the preview
            // static.
            mapView.onCreate(null)
            mapView.getMapAsync { gmap ->
                MapsInitializer.initialize(itemView.context)
                googleMap = gmap
                // Calling findViewById on the MapView returns that same view, because its own id
                // matches, so this resumes the preview map.
                mapView.findViewById<MapView>(R.id.mapView).onResume()
                googleMap.uiSettings.setAllGesturesEnabled(false)
                googleMap.setMapType(1)
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        virtualBoundary.latLng,
                        virtualBoundary.zoomLevel?.toFloat() ?: 17f
                    )
                )
            }

            itemView.findViewById<CustomMapOverlay>(R.id.mapOverlay).setOnClickListener { onClick(it) }
            // The old listener is removed before setChecked so that restoring the state on a
            // recycled holder does not call pauseButtonClickListener.
            itemView.findViewById<CustomSwitchMaterial>(R.id.pauseSwitch).setOnCheckedChangeListener(null)
            // The switch appears only for scheduled boundaries. It is checked when active is true,
            // and a null active also counts as checked.
            if(virtualBoundary.schedule != null) {
                itemView.findViewById<CustomSwitchMaterial>(R.id.pauseSwitch).visibility = View.VISIBLE
                virtualBoundary.active?.let {
                    itemView.findViewById<CustomSwitchMaterial>(R.id.pauseSwitch).setChecked(it)
                } ?: run {
                    itemView.findViewById<CustomSwitchMaterial>(R.id.pauseSwitch).setChecked(true)
                }
            } else {
                itemView.findViewById<CustomSwitchMaterial>(R.id.pauseSwitch).visibility = View.GONE
            }
            // layoutPosition is read when the switch is toggled, not when the row is bound, so it
            // reflects the row's current place.
            itemView.findViewById<CustomSwitchMaterial>(R.id.pauseSwitch).setOnCheckedChangeListener { _, isChecked ->
                pauseButtonClickListener.invoke(isChecked, virtualBoundary, layoutPosition)
            }

            val customMapOverlay = itemView.findViewById<CustomMapOverlay>(R.id.mapOverlay)
            // For example, a 1080 px wide screen gives a 216 px circle radius, whatever the
            // overlay's own size.
            customMapOverlay.radius = width.toFloat() / 5
            customMapOverlay.setRadiusLabel(virtualBoundary.radius)

            // This runs after the next layout pass and then unregisters itself, because placing
            // the label needs the measured sizes of the overlay and the label.
            customMapOverlay.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    itemView.findViewById<CustomMapOverlay?>(R.id.mapOverlay)?.let { overlay ->
                        overlay.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        if (overlay.childCount > 0) {
                            // centers the radius label vertically and places it at the circle's edge
                            (overlay.getChildAt(0) as TextView).apply {
                                // With an overlay width of 1000, a radius of 216 and a label width
                                // of 100, x = 500 + 216 - 50 = 666.
                                this.x = overlay.width / 2 + (overlay.radius - this.width / 2)
                                this.y = (overlay.height / 2 - height / 2).toFloat()
                            }
                        }
                    }
                }
            })

            itemView.requestFocus()
        }

        override fun onClick(view: View?) {
            EventBus.getDefault().post(
                VirtualBoundarySelectedEvent(virtualBoundary)
            )
            AnalyticsTracker.trackEvent("syncup-kids-virtual-boundary-existing-virtual-boundary-selected")
        }
    }

    override fun onBindViewHolder(holder: VirtualBoundaryViewHolder, position: Int) {
        holder.bind(virtualBoundaries[position], pauseButtonClickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VirtualBoundaryViewHolder {
        val vbListEntry =
            LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_virtual_boundary_list_entry, parent, false)
        return VirtualBoundaryViewHolder(vbListEntry)
    }

    override fun getItemCount() = virtualBoundaries.size

    /**
     * This only replaces the reference, so rows already on screen keep their old data until they
     * are bound again.
     */
    fun setVirtualBoundaries(vbList: List<VirtualBoundary>) {
        virtualBoundaries = vbList
    }
}
