/*
 * Shows a communication history of calls, video calls and texts as data-bound rows, followed by
 * one trailing row that is either an end-of-history panel or a progress bar. getItemViewType picks
 * the row type from the position and the showLoader flag, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then casts the holder to that same type before binding it.
 * Each log row picks an icon from the log's type and direction, and shows a date header when its
 * day differs from the row above.
 */
package com.valsaro.kids.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommunicationLogItemBinding
import app.databinding.ProgressBinding
import app.databinding.TextPanelBinding
import app.viewext.setVisible as visible
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.model.CommunicationDirection
import com.valsaro.kids.model.CommunicationLogs
import com.valsaro.kids.model.CommunicationType
import java.util.Calendar

class CommunicationHistoryAdapter(
    var communicationLogs: List<CommunicationLogs>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These fields hold only the latest inflated binding of each kind; every holder keeps its own,
     * so the fields are never read when binding.
     */
    private lateinit var binding: CommunicationLogItemBinding
    private lateinit var footerBinding: TextPanelBinding
    private lateinit var loaderBinding :ProgressBinding
    /**
     * Changing the flag refreshes all rows because the trailing row's view type depends on it.
     */
    var showLoader : Boolean = false
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra position past the logs is always present for the trailing row: 3 logs give
        // positions 0–2 as logs and 3 as the trailing row, and an empty list still shows that one
        // row.
        return communicationLogs.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // 0: log entry, 1: end-of-history footer, 2: loader
        return when {
            position < communicationLogs.size -> 0
            showLoader -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < communicationLogs.size) {
            val calllogs = communicationLogs[position]
            (holder as CallLogViewHolder).bind(calllogs)
        } else {
            // This test must match the showLoader test in getItemViewType; otherwise the cast
            // fails with a ClassCastException, because the holder was created for the other type.
            if(showLoader)
                (holder as FooterViewHolder).bindFooter()
            else
            (holder as LoaderViewHolder).bindLoader()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                footerBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_end_of_notifications, parent, false
                )
                return FooterViewHolder(footerBinding)
            }
            2 -> {
                loaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_progress_bar, parent, false
                )
                return LoaderViewHolder(loaderBinding)
            }
            else -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.recyclerview_communication_history, parent, false
                )
                return CallLogViewHolder(binding)
            }
        }
    }

    inner class CallLogViewHolder(private val binding: CommunicationLogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Branches are tried in order, so a missed call or video call gets the missed icon
         * whatever its direction. Texts have no missed case, and any unmatched type or direction
         * returns null, which clears the icon left by a recycled row.
         */
        private fun getIcon(logs: CommunicationLogs): Drawable? {
            val communicationType = logs.communicationType
            val communicationDirection = logs.communicationDirection
            return when {
                communicationType == CommunicationType.CALL && logs.missedCall -> ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_call_missed
                )
                // Direction is stored as a string, so it is compared against the enum constant's
                // toString.
                communicationType == CommunicationType.CALL && communicationDirection == CommunicationDirection.INCOMING.toString() -> ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_call_incoming
                )
                communicationType == CommunicationType.CALL && communicationDirection == CommunicationDirection.OUTGOING.toString() -> ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_call_outgoing
                )
                communicationType == CommunicationType.VIDEOCALL && logs.missedCall -> ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_missed_video_call
                )
                communicationType == CommunicationType.VIDEOCALL && communicationDirection == CommunicationDirection.INCOMING.toString() -> ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_video_call_incoming
                )
                communicationType == CommunicationType.VIDEOCALL && communicationDirection == CommunicationDirection.OUTGOING.toString() -> ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_video_call_outgoing
                )
                communicationType == CommunicationType.SMS && communicationDirection == CommunicationDirection.INCOMING.toString() -> ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_text_incoming
                )
                communicationType == CommunicationType.SMS && communicationDirection == CommunicationDirection.OUTGOING.toString() -> ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_text_outgoing
                )
                else -> null
            }
        }

        private fun bindDateHeader(calendar: Calendar, context: Context) {
            binding.secondLayout.visibility = View.VISIBLE
            binding.thirdText.text = ScheduleDateTimeUtils.getRelativeDayLabel(
                calendar,
                context)
        }


        /**
         * Runs the data binding immediately, then resets views that a recycled row may have left
         * visible.
         */
        fun bind(logs: CommunicationLogs) {
            binding.log = logs
            binding.executePendingBindings()

            //reset everything in case of recycle
            binding.secondLayout.visibility =View.GONE
            binding.itemBinding.root.visibility = View.GONE
            binding.firstLayout.visibility =View.VISIBLE
            binding.icon.setImageDrawable(getIcon(logs))

            //If the day is changing, put the date
            val currLogIndex = communicationLogs.indexOf(logs)
            if (currLogIndex == 0) {
                bindDateHeader(logs.date, binding.root.context)
            } else if (communicationLogs[currLogIndex - 1].date.get(Calendar.DAY_OF_YEAR) != logs.date.get(Calendar.DAY_OF_YEAR)){
                bindDateHeader(logs.date, binding.root.context)
            }
        }
    }

    inner class FooterViewHolder(private val binding: TextPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Makes the footer panel visible and fills its heading and text from string resources.
         */
        fun bindFooter() {
            val root=binding.constraintLayoutFooter
            root.visible()
            root.findViewById<TextView>(R.id.textView_end_of_notifications_header).text = binding.root.context?.getString(R.string.end_of_communication_history_header)
            root.findViewById<TextView>(R.id.textView_end_of_notifications_text).text = binding.root.context?.getString(R.string.end_of_history_text)
        }
    }


    inner class LoaderViewHolder(private val binding: ProgressBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindLoader() {
            binding.progressBar.visible()
        }
    }
}
