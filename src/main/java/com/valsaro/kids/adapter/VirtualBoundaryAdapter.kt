/*
 * Lists saved virtual boundaries by name and address. A tap is announced by posting a
 * VirtualBoundarySelectedEvent on the default EventBus, not through a callback. Each holder
 * registers itself as its row's click listener once and sends whichever boundary it holds at click
 * time.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import com.valsaro.kids.R
import com.valsaro.kids.model.VirtualBoundary
import events.VirtualBoundarySelectedEvent
import org.greenrobot.eventbus.EventBus

class VirtualBoundaryAdapter(
    private val virtualBoundaryList: List<VirtualBoundary>
) : RecyclerView.Adapter<VirtualBoundaryAdapter.VirtualBoundaryHolder>() {

    override fun onBindViewHolder(holder: VirtualBoundaryHolder, position: Int) {
        holder.bind(virtualBoundaryList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VirtualBoundaryHolder {
        return VirtualBoundaryHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recyclerview_saved_virtual_boundary, parent, false)
        )
    }

    override fun getItemCount() = virtualBoundaryList.size

    class VirtualBoundaryHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        private var virtualBoundary: VirtualBoundary? = null

        init {
            v.setOnClickListener(this)
        }

        fun bind(virtualBoundary: VirtualBoundary) {
            this.virtualBoundary = virtualBoundary
            itemView.findViewById<TextView>(R.id.textViewBoundaryName).text = virtualBoundary.name

            // With no place name only the address is shown. Otherwise both are joined on two
            // lines; for example, place name P and address Q give "P\nQ".
            if (virtualBoundary.placeName.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.textViewBoundaryAddress).text = virtualBoundary.address
            } else {
                itemView.findViewById<TextView>(R.id.textViewBoundaryAddress).text =
                        listOf(virtualBoundary.placeName, virtualBoundary.address).joinToString("\n")
            }

        }

        override fun onClick(view: View) {
            // virtualBoundary is null if the row is clicked before any bind, and the event then
            // carries null.
            EventBus.getDefault().post(VirtualBoundarySelectedEvent(virtualBoundary))
        }
    }
}
