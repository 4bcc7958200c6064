/*
 * Fills a RecyclerView with task choices, one row per KidsTaskDetail. Each row shows the task's
 * name and uses avatarUrl as a drawable resource. Tapping a row first hands the task to the
 * TaskSelectionListener, then records an analytics event chosen by the row's position.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsTracker
import com.valsaro.kids.R
import com.valsaro.kids.fragments.TaskSelectionListener
import com.valsaro.kids.model.KidsTaskDetail

class KidsTaskAdapter(
    private val kidsTaskList: ArrayList<KidsTaskDetail>,
    private val onTaskClickListener: TaskSelectionListener
) : RecyclerView.Adapter<KidsTaskAdapter.KidsTaskHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsTaskHolder {
        return KidsTaskHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_add_task, parent, false)
        )
    }

    override fun getItemCount() = kidsTaskList.size

    /**
     * findViewById runs on every bind, and each bind sets a new click listener in place of the old
     * one, so a recycled row reports the task now bound to it.
     */
    override fun onBindViewHolder(holder: KidsTaskHolder, position: Int) {
        val kidsTaskDetails = kidsTaskList[position]

        holder.bind(kidsTaskDetails)
        holder.listItemView.findViewById<TextView>(R.id.task_name).text = kidsTaskDetails.name
        holder.listItemView.findViewById<ImageView>(R.id.task_avatar).setImageResource(kidsTaskDetails.avatarUrl)

        // The position is captured at bind time, so analytics uses the index the row had when it
        // was bound.
        holder.listItemView.setOnClickListener {
            onItemClick(this, kidsTaskDetails, position, it)
        }

    }

    private fun onItemClick(
        adapter: KidsTaskAdapter,
        kidsTaskDetail: KidsTaskDetail,
        position: Int,
        it: View?
    ) {
        adapter.onTaskClickListener.onTaskSelected(kidsTaskDetail)
        adapter.trackTaskSelection(position)
    }

    /**
     * Only positions 0 to 5 map to an event name, and any other position sends nothing. The
     * mapping follows the index, not the task's content, so reordering the list changes which
     * event a task reports.
     */
    private fun trackTaskSelection(position: Int) {
        //Analytics Tracking for tasks selected
        when (position) {
            0 -> AnalyticsTracker.trackEvent("syncup-kids-task-chores-selected")
            1 -> AnalyticsTracker.trackEvent("syncup-kids-task-homework-selected")
            2 -> AnalyticsTracker.trackEvent("syncup-kids-task-event-selected")
            3 -> AnalyticsTracker.trackEvent("syncup-kids-task-practice-selected")
            4 -> AnalyticsTracker.trackEvent("syncup-kids-task-reminder-selected")
            5 -> AnalyticsTracker.trackEvent("syncup-kids-task-custom-selected")
        }
    }

    class KidsTaskHolder(val listItemView: View) : RecyclerView.ViewHolder(listItemView) {
        fun bind(kidsTaskDetail: KidsTaskDetail) {
        }
    }
}
