/*
 * Shows a fixed list of step-count rows, each a pair whose first value fills the label text and
 * whose second fills the value text. The list is given at construction and never changes inside
 * the adapter.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import com.valsaro.kids.R

class StepCountAdapter(private val stepCounts: List<Pair<String, String>>) :
    RecyclerView.Adapter<StepCountAdapter.StepCountViewHolder>() {

    override fun onBindViewHolder(holder: StepCountViewHolder, position: Int) {
        holder.bind(stepCounts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepCountViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_steps_list_item, parent, false)
        return StepCountViewHolder(view)
    }

    override fun getItemCount() = stepCounts.size

    class StepCountViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Views are looked up by id on every bind, since the holder caches no references.
         */
        fun bind(stepCount: Pair<String, String>) {
            itemView.findViewById<TextView>(R.id.stepsLabel).text = stepCount.first
            itemView.findViewById<TextView>(R.id.stepsValue).text = stepCount.second

        }
    }
}
