/*
 * Displays a mixed list of filter entries in a RecyclerView as kid rows, header rows or group
 * rows, and reports taps back through the constructor callback. getItemViewType picks the row kind
 * from each entry's flags. onCreateViewHolder inflates the matching layout and wraps it in a view
 * holder, and onBindViewHolder hands the entry to that holder. Selection state lives on the
 * entries themselves, so getSelectedKidNames reads it straight from the list rather than from the
 * views.
 */
package com.valsaro.kids.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckBoxBinding
import app.databinding.ContactCheckBinding
import app.databinding.TitleBinding
import app.family.FilterByKidGroup
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.util.KidsWatchHelper

class NotificationFilterAdapter(
    private var filterByKidList: List<FilterByKidGroup>,
    private val onClickListener: (FilterByKidGroup) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each of these bindings holds only the most recently inflated row of its kind; the view
     * holders keep their own references, and binding goes through the holder.
     */
    private lateinit var itemNotificationFilterWatchBinding: ContactCheckBinding
    private lateinit var recyclerItemKidWatchHeaderFilterBinding: TitleBinding
    private lateinit var itemNotificationFilterGroupBinding: CheckBoxBinding
    private lateinit var context: Context

    /**
     * Returns the id of each entry whose isSelected flag is set, in list order, or an empty list
     * when none are selected.
     */
    fun getSelectedKidNames(): List<String> {
        return filterByKidList.filter { it.isSelected }.map { it.id }
    }

    override fun getItemCount(): Int {
        return filterByKidList.size
    }

    /**
     * isKid is tested first, so an entry flagged both isKid and addKidHeader becomes a KID row; an
     * entry with neither flag becomes a GROUP row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (filterByKidList[position].isKid)
            KID
        else if (filterByKidList[position].addKidHeader)
            HEADER
        else
            GROUP
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = filterByKidList[position]
        // Header rows match neither branch, so they keep the content of their inflated layout.
        when (holder) {
            is FilterKidViewHolder -> {
                holder.bind(item)
            }

            is FilterGroupViewHolder -> {
                holder.bind(item)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        // Any view type other than KID or HEADER falls through to the group layout.
        when (viewType) {
            KID -> {
                itemNotificationFilterWatchBinding =
                    DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.item_notification_filter_watch,
                        parent,
                        false
                    )
                return FilterKidViewHolder(itemNotificationFilterWatchBinding)
            }

            HEADER -> {
                recyclerItemKidWatchHeaderFilterBinding =
                    DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.recycler_item_kid_watch_header_filter,
                        parent,
                        false
                    )
                return WatchHeaderFilterViewHolder(recyclerItemKidWatchHeaderFilterBinding)
            }

            else -> {
                itemNotificationFilterGroupBinding =
                    DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.item_notification_filter_group,
                        parent,
                        false
                    )
                return FilterGroupViewHolder(itemNotificationFilterGroupBinding)
            }
        }
    }


    inner class FilterKidViewHolder(private val binding: ContactCheckBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(filterByKid: FilterByKidGroup) {
            binding.viewModel = filterByKid
            binding.root.setOnClickListener {
                onClickListener(filterByKid)
            }
            // With a profile URL the image is loaded and the initials text hidden; without one the
            // initials of kidName are shown instead, so a recycled row does not keep the other
            // case's visibility.
            if (filterByKid.kidProfileUrl != null) {
                filterByKid.kidProfileUrl?.let {
                    loadIconUrlIntoImageView(binding.circleImageViewKidProfile, it)
                }
                binding.textView.visibility = View.GONE
            } else {
                binding.textView.visibility = View.VISIBLE
                binding.textView.text = KidsWatchHelper.getInitials(filterByKid.kidName)
            }
            // Applies the new viewModel at once instead of on the next frame, so a recycled row
            // does not briefly show the previous entry.
            binding.executePendingBindings()
        }
    }

    inner class WatchHeaderFilterViewHolder(binding: TitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class FilterGroupViewHolder(private val binding: CheckBoxBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(filterByGroup: FilterByKidGroup) {
            binding.viewModel = filterByGroup
            binding.root.setOnClickListener {
                onClickListener(filterByGroup)
            }
            // The label is shown only on the row laid out at position 0; every other group row
            // hides it.
            if (layoutPosition == 0) {
                binding.labelText.visibility = View.VISIBLE
            } else {
                binding.labelText.visibility = View.GONE
            }
            binding.executePendingBindings()
        }

    }

    companion object {
        private const val KID = 0
        private const val HEADER = 1
        private const val GROUP = 2
    }
}
