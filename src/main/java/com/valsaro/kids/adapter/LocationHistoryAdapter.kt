/*
 * Lists location history by date, one clickable row per key of the date-to-readings map, followed
 * by one footer row marking the end of history. getItemCount adds one to the key count, and
 * onBindViewHolder sends the position past the keys to showEndOfHistory, so an empty map still
 * yields a single footer row. Clicking a date row hands that date and its readings to the listener
 * given to the constructor.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLayoutBinding
import app.res.ResourceIds
import com.valsaro.kids.R
import com.valsaro.kids.model.SensorData.LocationSensor

class LocationHistoryAdapter(private val locationHistoryMap: HashMap<String,ArrayList<LocationSensor>> ,private val itemClickListener: LocationHistoryClickListener) : RecyclerView.Adapter<LocationHistoryAdapter.LocationHistoryViewHolder>() {

    class LocationHistoryViewHolder(private val binding: ItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(date: String,locationHistory: ArrayList<LocationSensor>, itemClickListener: LocationHistoryClickListener) {
            // The title, divider and footer visibility is reset here because a holder that last
            // showed the footer can be reused for a date row.
            binding.titleText.text = date
            binding.titleText.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            binding.rootLayout.setOnClickListener { itemClickListener.onLocationHistoryClick(date,locationHistory) }
            binding.headerView.constraintLayoutFooter.visibility = View.GONE
        }

        //shows the end of history footer in place of a date row
        fun showEndOfHistory(){
            binding.titleText.visibility = View.GONE
            binding.divider.visibility = View.GONE
            val context = binding.divider.context
            binding.headerView.constraintLayoutFooter.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the clock icon's space in the footer layout.
            binding.headerView.constraintLayoutFooter.findViewById<View>(R.id.imageView_clock).visibility = View.INVISIBLE
            binding.headerView.constraintLayoutFooter.findViewById<TextView>(R.id.textView_end_of_notifications_header).text = context.getString(R.string.end_of_location_history_header)
            binding.headerView.constraintLayoutFooter.findViewById<TextView>(R.id.textView_end_of_notifications_text).text = context.getString(R.string.end_of_history_text)
        }
    }

    override fun onBindViewHolder(holder: LocationHistoryViewHolder, position: Int) {
        if (position < locationHistoryMap.keys.size) {
            // Row order is the map's key iteration order, which HashMap does not define, and the
            // key set is copied to a list on every bind. For example, 3 keys give date rows 0 to 2
            // and the footer at 3.
            val locationHistoryDate = locationHistoryMap.keys.toList()[position]
            // The cast to a non-null ArrayList throws if this key maps to a null value.
            val locationHistory = locationHistoryMap[locationHistoryDate] as ArrayList<LocationSensor>
            holder.bind(locationHistoryDate,locationHistory, itemClickListener)
        } else {
            // the extra last row shows the end of history footer
            holder.showEndOfHistory()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationHistoryViewHolder {
        val historyData = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.recyclerview_location_history, parent, false) as ItemLayoutBinding
        return LocationHistoryViewHolder(historyData)
    }

    override fun getItemCount() = locationHistoryMap.keys.size + 1

    interface LocationHistoryClickListener {
        fun onLocationHistoryClick(date: String,locationHistory: ArrayList<LocationSensor>)
    }
}
