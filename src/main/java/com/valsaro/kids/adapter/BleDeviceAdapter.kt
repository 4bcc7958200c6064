/*
 * Lists nearby Bluetooth signals as buttons labelled with each signal's name. Button taps go to an
 * OnItemClickListener together with the RecyclerView and the tapped position. Signals arrive
 * through addSignal, which keeps the shared mutable list free of repeated names and sorted by
 * name.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listener.OnItemClickListener
import app.res.ResourceIds
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import com.valsaro.core.views.CustomButton
import com.valsaro.kids.R

class BleDeviceAdapter(
    private val data : MutableList<Signal>,
    private val onItemClickListener: OnItemClickListener

) : RecyclerView.Adapter<BleDeviceAdapter.BleDeviceViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView and read only inside click handlers, which can fire only
     * after the adapter is attached.
     */
    private lateinit var recyclerView: RecyclerView


    override fun onBindViewHolder(holder: BleDeviceViewHolder, position: Int) {
        val signal = data[position]
        holder.bind(
            signal
        )

        with(holder) {
            with(signal) {
                holder.listItemView.findViewById<CustomButton>(R.id.button_device).text = signal.name
                // The position is captured at bind time; addSignal refreshes every row, so the
                // position stays in step with the list order.
                holder.listItemView.findViewById<CustomButton>(R.id.button_device).setOnClickListener {
                    onItemClickListener.onItemClick(
                        recyclerView,holder.listItemView.findViewById<CustomButton>(R.id.button_device), position
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BleDeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_item_ble_device, parent, false)
        return BleDeviceViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }
    /**
     * A signal whose name is already listed is ignored; a new one is added and the list is
     * re-sorted, so adding B to A, C gives A, B, C.
     */
    fun addSignal(signal: Signal){
        if(data.none{it.name == signal.name}) {
            data.add(signal)
            if(data.size>1) {
                data.sortWith(SignalComparator())
            }
            notifyDataSetChanged()
        }
    }

    class BleDeviceViewHolder(val listItemView: View) :
        RecyclerView.ViewHolder(listItemView) {

            fun bind(
        signal: Signal) {
        }
    }

    class SignalComparator: Comparator<Signal> {
        override fun compare(o1: Signal, o2: Signal): Int {
            return compareValues(o1.name ,o2.name )
        }

    }
}
