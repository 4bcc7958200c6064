/*
 * Shows notifications in a list that always ends with one extra row. That row is a loading
 * spinner, or an end-of-list panel once setShowEndOfList(true) is called. getItemViewType maps a
 * notification to 0, the footer to 1 and the loader to 2, and onCreateViewHolder and
 * onBindViewHolder follow the same mapping. Notification rows are grouped by day: a row shows a
 * day header when it is first, or when its day differs from that of the item before it in
 * notifications. A tap on a row's action area passes that notification to the click lambda.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.NotificationBinding
import app.databinding.ProgressBinding
import app.databinding.TextPanelBinding
import app.viewext.setGone
import app.viewext.setVisible
import com.valsaro.core.model.GlobalNotification
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.util.KidsWatchHelper
import java.util.Calendar

class NotificationListAdapter(notificationList: List<GlobalNotification>, private val itemClickListener:(GlobalNotification) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each of these three holds only the binding from the latest create call of its type; every
     * holder keeps its own binding.
     */
    private lateinit var notificationBinding: NotificationBinding
    private lateinit var footerBinding: TextPanelBinding
    private lateinit var loaderBinding: ProgressBinding
    /**
     * Public and replaceable, and read directly by the count and by row binding, so callers must
     * notify the adapter after assigning it.
     */
    var notifications: List<GlobalNotification> = notificationList
    private var showEndOfList = false

    /**
     * The data set is reported as changed so that the trailing row is created again with its new
     * view type.
     */
    fun setShowEndOfList(showEndOfList:Boolean){
        this.showEndOfList = showEndOfList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One more than the list, for the trailing row; with no notifications the count is 1 and
        // only the loader or the footer shows.
        return notifications.size + 1
    }

    /**
     * Example: with 3 notifications, positions 0 to 2 give 0, and position 3 gives 1 when
     * showEndOfList is set or 2 when it is not.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < notifications.size) {
            0
        } else {
            if (showEndOfList) {
                1
            } else {
                2
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only because these branches match getItemViewType exactly.
        if(position < notifications.size) {
            val notification = notifications[position]
            (holder as NotificationViewHolder).bind(notification, itemClickListener)
        } else if (showEndOfList){
            (holder as FooterViewHolder).bindFooter()
        } else {
            (holder as LoaderViewHolder).bindLoader()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            0 -> {
                notificationBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                    R.layout.recyclerview_global_notification,
                    parent, false)
                return NotificationViewHolder(notificationBinding)
            }
            2 -> {
                loaderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                    R.layout.item_progress_bar, parent, false)
                return LoaderViewHolder(loaderBinding)
            }
            else -> {
                footerBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_end_of_notifications,
                    parent, false
                )
                return FooterViewHolder(footerBinding)
            }
        }
    }

    inner class NotificationViewHolder(private val binding: NotificationBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(notification: GlobalNotification, itemClickListener: (GlobalNotification) -> Unit) {
            binding.notification = notification
            binding.executePendingBindings()
            binding.actionLayout.setOnClickListener {
                itemClickListener(notification)
            }

            // The header is hidden and its top margin reset first, because a recycled holder may
            // still show a header from its previous row.
            binding.constraintLayoutDayHeader.setGone()
            val params = binding.constraintLayoutDayHeader.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = binding.root.context.getResources().getDimension(R.dimen._24dp).toInt()
            binding.constraintLayoutDayHeader.layoutParams = params
            if(notification?.kidProfileImageUrl?.isNullOrEmpty() == false) {
                binding.textViewChildInitials.setGone()
            } else {
                binding.textViewChildInitials.setVisible()
                binding.avatarImage.setImageResource(R.drawable.bg_gray_circle)
                binding.textViewChildInitials.text = KidsWatchHelper.getInitials(notification.kidName)
            }

            // The day header is shown for the first item and whenever the day changes
            val position = notifications.indexOf(notification)
            if (position == 0) {
                showDayHeader(notification.timestamp, binding.root.context)
                // The top header gets no top margin, so it sits flush with the top of the list.
                params.topMargin = 0
                binding.constraintLayoutDayHeader.layoutParams = params
            } else {
                // Only the DAY_OF_YEAR field of the two timestamps is compared.
                if (notifications[position - 1].timestamp.get(Calendar.DAY_OF_YEAR)
                    != notification.timestamp.get(Calendar.DAY_OF_YEAR)
                ) {
                    showDayHeader(notification.timestamp, binding.root.context)
                }
            }
        }

        private fun showDayHeader(calendar: Calendar, context: Context) {
            binding.constraintLayoutDayHeader.setVisible()
            // The label text comes from getRelativeDayLabel for this notification's timestamp.
            binding.bodyText.text = ScheduleDateTimeUtils.getRelativeDayLabel(calendar, context)
        }
    }

    inner class FooterViewHolder(private val binding: TextPanelBinding): RecyclerView.ViewHolder(binding.root) {
        fun bindFooter() {
            binding.constraintLayoutFooter.setVisible()
            // The text view is found by ID inside the footer layout, not through a binding field.
            binding.constraintLayoutFooter.findViewById<TextView>(R.id.textView_end_of_notifications_text).text = binding.root.context?.getString(R.string.end_of_notifications_text)
        }
    }

    inner class LoaderViewHolder(private val binding: ProgressBinding):RecyclerView.ViewHolder(binding.root){
        fun bindLoader() {
            binding.progressBar.setVisible()
        }
    }

}
