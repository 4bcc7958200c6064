/*
 * Shows a list of location readings as rows, each with a place name and a formatted time. The
 * caller passes the readings and an optional map of addresses keyed by the joined latitude and
 * longitude text. onBindViewHolder builds that key for each reading, looks up the address and
 * hands the reading and the address to the holder's bind, which fills the row views.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.model.SensorData.LocationSensor
import com.valsaro.kids.util.GeocoderHelper
import app.databinding.ScrollFormBinding
import java.util.Date

class LocationHistoryMapAdapter(
    locationHistoryList: List<LocationSensor>,
    private val addresses: Map<String, String>?
) : RecyclerView.Adapter<LocationHistoryMapAdapter.LocationHistoryViewHolder>() {
    /**
     * Read by position in onBindViewHolder and sized in getItemCount, so rows follow the list's
     * order.
     */
    private val locations = locationHistoryList
    private lateinit var binding: ScrollFormBinding


    override fun onBindViewHolder(holder: LocationHistoryViewHolder, position: Int) {
        val historyItem = locations[position]
        holder.binding.root.tag = position
        // The key is the two numbers' text run together with no separator, so latitude 12.5 and
        // longitude 3.25 give "12.53.25", and the addresses map must use the same form.
        val key = historyItem.latitude.toString() + historyItem.longitude
        holder.bind(historyItem, addresses?.get(key))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationHistoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.recyclerview_location_history_map_item,
            parent,
            false
        )
        return LocationHistoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    class LocationHistoryViewHolder(
        val binding: ScrollFormBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(locationSensor: LocationSensor, addressString: String?) {
            // An empty address falls back to the formatted coordinates; a missing one stays empty
            val locationName = if (addressString != null && addressString.isEmpty()) {
                GeocoderHelper.formatCoordinates(
                    locationSensor.latitude, locationSensor.longitude
                )
            } else {
                addressString
            }
            binding.titleText.text = locationName
            binding.bodyText.text = ScheduleDateTimeUtils.formatFrontendTime(
                locationSensor.updateDate ?: Date()
            )
            binding.executePendingBindings()
        }
    }
}
