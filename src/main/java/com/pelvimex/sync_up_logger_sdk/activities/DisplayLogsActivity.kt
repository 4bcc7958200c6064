/*
 * A screen that lists stored log entries for a chosen time window, optionally narrowed to one tag,
 * and shares single entries or the whole window as a file through a FileProvider content URI.
 * onCreate needs an authority extra and finishes at once without it; otherwise it builds the view
 * model, sets the default window and wires the buttons. Changing the window only refreshes the tag
 * spinner, and entries load when the filter is applied. While the screen is started, entries
 * posted on the EventBus are appended live. The two window fields are shared by every handler and
 * by export.
 */
package com.pelvimex.sync_up_logger_sdk.activities

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging2.LogEntry
import app.time2.DateFormatter
import app.ui.ScreenBinding
import com.pelvimex.sync_up_logger_sdk.LoggerResourceIds
import com.pelvimex.sync_up_logger_sdk.SyncUpLogger
import com.pelvimex.sync_up_logger_sdk.ViewIds
import com.pelvimex.sync_up_logger_sdk.viewmodels.DisplayLogsViewModel
import com.pelvimex.sync_up_logger_sdk.viewmodels.DisplayLogsViewModelFactory
import dagger.android.AndroidInjection
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.properties.Delegates

class DisplayLogsActivity : AppCompatActivity() {

    private val tag = DisplayLogsActivity::class.java.simpleName

    private lateinit var binding: ScreenBinding

    @field:Inject
    lateinit var syncUpLogger: SyncUpLogger

    private lateinit var viewModel: DisplayLogsViewModel

    /**
     * Delegates.notNull throws IllegalStateException if read before assignment, so setDefaultRange
     * must run in onCreate before any label or handler reads these fields.
     */
    private var selectedFromDateMillis by Delegates.notNull<Long>()

    private var selectedToDateMillis by Delegates.notNull<Long>()

    /**
     * Stays empty until the filter is applied, so an export made before that passes an empty
     * filter to the view model.
     */
    private var selectedFilter = ""

    /**
     * Passed to FileProvider.getUriForFile for both share paths, so it has to name a provider the
     * app declares; a blank value makes onCreate finish.
     */
    private var authority = ""

    companion object {
        private const val INTENT_KEY_AUTHORITY = "intent-extra-authority"

        private fun createIntent(context: Context, authority: String) =
            Intent(context, DisplayLogsActivity::class.java).apply {
                putExtra(INTENT_KEY_AUTHORITY, authority)
            }

        /**
         * Within this code, this is the only place the authority extra is put on the launch
         * intent.
         */
        fun open(context: Context, authority: String) {
            context.startActivity(createIntent(context, authority))
        }
    }


    /**
     * Keeps its own list rather than using a diffing list adapter: addLog appends one live entry,
     * while submitList replaces everything with a query result.
     */
    private class LogAdapter(private val onLogItemSelected: (LogEntry) -> Unit) : RecyclerView.Adapter<LogAdapter.ViewHolder>() {

        private val logs = mutableListOf<LogEntry>()

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val timeText: TextView = itemView.findViewById(ViewIds.text_time)
            val tagText: TextView = itemView.findViewById(ViewIds.text_tag)
            val levelText: TextView = itemView.findViewById(ViewIds.text_log_level)
            val messageText: TextView = itemView.findViewById(ViewIds.text_log)
            val itemLayout: LinearLayout = itemView.findViewById(ViewIds.item_touch_helper)
        }

        /**
         * The old size is the new item's index, e.g. with 4 entries the new one is inserted at
         * position 4.
         */
        fun addLog(logEntry: LogEntry) {
            val position = logs.size
            logs.add(logEntry)
            notifyItemInserted(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layout = LoggerResourceIds.logEntryLayout
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(layout, parent, false)
            )
        }

        /**
         * The click listener captures the bind-time position; appends never shift earlier rows,
         * and submitList rebinds every row, so the captured index keeps pointing at the shown
         * entry.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.timeText.text = DateFormatter.formatDate(Calendar.getInstance().apply {
                timeInMillis = getLogs()[position].timeMillis
            }.time, "HH:mm:ss.SSS")
            holder.tagText.text = logs[position].tag
            holder.levelText.text = LogEntry.toLevelLabel(logs[position].logLevel)
            // The value from toAndroidPriority is used as a drawable resource id here.
            holder.levelText.setBackgroundResource(LogEntry.toAndroidPriority(logs[position].logLevel))
            holder.messageText.text = logs[position].message?.trim()

            holder.itemLayout.setOnClickListener {
                onLogItemSelected(logs[position])
            }
        }

        override fun getItemCount(): Int = logs.size

        fun getLogs(): List<LogEntry> = logs

        fun submitList(list: List<LogEntry>) {
            logs.clear()
            logs.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Returns -1 when the list is empty.
         */
        fun getLastIndex(): Int = logs.lastIndex
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this).apply {
            // Stacks rows from the bottom, so the newest entries at the end of the list sit next
            // to the bottom edge.
            stackFromEnd = true
        }

        binding.logList.apply {
            this.layoutManager = layoutManager
            adapter = logAdapter
        }
    }

    /**
     * Built during construction, but the lambda reads viewModel and authority only on a row click,
     * by which time onCreate has set both.
     */
    private val logAdapter = LogAdapter { log ->
        AlertDialog.Builder(this@DisplayLogsActivity).apply {
            val message = StringBuilder().apply {
                append("[Time]\n")
                append(DateFormatter.formatMillis(log.timeMillis, "MM-dd-yyyy HH:mm:ss.SSS"))
                append("\n\n")
                append("[Message]\n")
                append(log.message)
                append("\n\n")
            }
            setTitle("[${LogEntry.toLevelLabel(log.logLevel)}] ${log.tag}")
            setMessage(message)
            setPositiveButton("Ok") { _, _ -> }
            // Share writes just this entry to a file under filesDir and sends it as a content URI
            // with read permission granted to the receiving app.
            setNegativeButton("Share") { _, _ ->
                viewModel.exportLogEntryAsFile(
                    filesDir.absolutePath,
                    log,
                    onLoggerReady = {

                    },
                    onExportReady = {
                        val fileUri =
                            FileProvider.getUriForFile(
                                this@DisplayLogsActivity,
                                authority,
                                it
                            )
                        val share = Intent(Intent.ACTION_SEND)
                        share.type = "text/*"
                        share.putExtra(Intent.EXTRA_STREAM, fileUri)
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(share)
                    }, onFailure =
                    {
                        AlertDialog.Builder(this@DisplayLogsActivity)
                            .setTitle("Error")
                            .setMessage(it)
                            .show()
                    }
                ) {

                }
            }
            show()
        }
    }

    /**
     * The handler may run on the posting thread, so the adapter change and scroll are moved to the
     * main thread. Entries are appended whatever window or tag is selected, and only while
     * registered between onStart and onStop.
     */
    @Subscribe
    fun syncUpLoggerEvent(logEntry: LogEntry) {
        runOnUiThread {
            logAdapter.addLog(logEntry)
            binding.logList.scrollToPosition(
                logAdapter.getLastIndex()
            )
        }
    }

    private fun Long.toCalendar(): Calendar = Calendar.getInstance().apply {
        timeInMillis = this@toCalendar
    }

    private fun Long.formatDate(): String {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = this@formatDate
        }
        return SimpleDateFormat("MMM-dd-yyyy", Locale.US).format(calendar.time)
    }

    private fun Long.formatTime(isFrom: Boolean): String {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = this@formatTime
        }
        // For example, a value at 09:05 with isFrom true gives "From : 09:05".
        return if (isFrom) {
            "From : " + SimpleDateFormat("HH:mm", Locale.US).format(calendar.time)
        } else {
            "To : " + SimpleDateFormat("HH:mm", Locale.US).format(calendar.time)
        }
    }

    /**
     * Calendar.add moves the calendar date and keeps the wall-clock time across daylight-saving
     * changes, unlike subtracting 86,400,000 ms.
     */
    private fun Long.minusOneDay(): Long = Calendar.getInstance().apply {
        timeInMillis = this@minusOneDay
        add(Calendar.DAY_OF_MONTH, -1)
    }.timeInMillis

    private fun Long.plusOneDay(): Long = Calendar.getInstance().apply {
        timeInMillis = this@plusOneDay
        add(Calendar.DAY_OF_MONTH, 1)
    }.timeInMillis

    /**
     * Both ends move together, so the window keeps its length. Only the date label changes because
     * the times stay the same, and entries do not reload until the filter is applied again.
     */
    private fun onPreviousDayClick(view: View) {
        selectedFromDateMillis = selectedFromDateMillis.minusOneDay()
        selectedToDateMillis = selectedToDateMillis.minusOneDay()
        binding.sixthButton.text = selectedFromDateMillis.formatDate()
        viewModel.fetchDistinctLogTags(selectedFromDateMillis, selectedToDateMillis)
    }

    /**
     * The date button doubles as the reset control.
     */
    private fun onResetRangeClick(view: View) {
        setDefaultRange()
        binding.sixthButton.text = selectedFromDateMillis.formatDate()
        binding.firstButton.text = selectedFromDateMillis.formatTime(true)
        binding.fifthButton.text = selectedToDateMillis.formatTime(false)
        viewModel.fetchDistinctLogTags(selectedFromDateMillis, selectedToDateMillis)
    }

    private fun onNextDayClick(view: View) {
        selectedFromDateMillis = selectedFromDateMillis.plusOneDay()
        selectedToDateMillis = selectedToDateMillis.plusOneDay()
        binding.sixthButton.text = selectedFromDateMillis.formatDate()
        viewModel.fetchDistinctLogTags(selectedFromDateMillis, selectedToDateMillis)
    }

    /**
     * Only hour and minute are replaced. The date and the seconds and milliseconds left by
     * setDefaultRange stay, so picking 08:15 gives 08:15:00.000 on the same day.
     */
    private fun onFromTimeClick(view: View) {
        val calendar = selectedFromDateMillis.toCalendar()
        TimePickerDialog(
            this,
            { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                selectedFromDateMillis = calendar.timeInMillis
                binding.firstButton.text = selectedFromDateMillis.formatTime(true)
                viewModel.fetchDistinctLogTags(selectedFromDateMillis, selectedToDateMillis)
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        ).show()
    }

    /**
     * Seconds and milliseconds stay at 59.999 from setDefaultRange, so picking 18:30 gives an end
     * of 18:30:59.999, which includes the whole last minute.
     */
    private fun onToTimeClick(view: View) {
        val calendar = selectedToDateMillis.toCalendar()
        TimePickerDialog(
            this,
            { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                selectedToDateMillis = calendar.timeInMillis
                binding.fifthButton.text = selectedToDateMillis.formatTime(false)
                viewModel.fetchDistinctLogTags(selectedFromDateMillis, selectedToDateMillis)
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        ).show()
    }

    private fun onApplyFilterClick(view: View) {
        selectedFilter = binding.spinner.selectedItem.toString()
        // "All" must match the label the view model puts in the tag list; any other label queries
        // by that tag.
        if (selectedFilter == "All") {
            viewModel.fetchLogEntries(selectedFromDateMillis, selectedToDateMillis)
        } else {
            viewModel.fetchLogEntriesByTag(selectedFromDateMillis, selectedToDateMillis, selectedFilter)
        }
    }

    /**
     * Order matters: injection must come before the view model factory, which needs syncUpLogger,
     * and the early return skips all later setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AndroidInjection.inject(this)
        authority = intent?.getStringExtra(INTENT_KEY_AUTHORITY) ?: ""
        if (authority.trim().isEmpty()) {
            Toast.makeText(
                this,
                "authority not found",
                Toast.LENGTH_SHORT
            ).show()
            Log.e(
                tag,
                "DisplayLogsActivity will not launch as the authority is not configured. Please use the helper function to launch this activity. Use DisplayLogsActivity.open(context, authority)",
                Throwable(
                    "DisplayLogsActivity will not launch as the authority is not configured. Please use the helper function to launch this activity. Use DisplayLogsActivity.open(context, authority)"
                )
            )
            finish()
            return
        }
        // Scoping the view model to this activity keeps it across configuration changes.
        viewModel = ViewModelProvider(this, DisplayLogsViewModelFactory(syncUpLogger)).get(DisplayLogsViewModel::class.java)

        // Runs once on each creation, before any query for this screen.
        viewModel.deleteLogsBeforeDays(3)

        setupRecyclerView()

        // Must come before the labels below, which read the notNull fields.
        setDefaultRange()
        binding.sixthButton.text = selectedFromDateMillis.formatDate()
        binding.firstButton.text = selectedFromDateMillis.formatTime(true)
        binding.fifthButton.text = selectedToDateMillis.formatTime(false)

        binding.fourthButton.setOnClickListener { onPreviousDayClick(it) }
        binding.sixthButton.setOnClickListener { onResetRangeClick(it) }
        binding.thirdButton.setOnClickListener { onNextDayClick(it) }

        binding.firstButton.setOnClickListener { onFromTimeClick(it) }
        binding.fifthButton.setOnClickListener { onToTimeClick(it) }

        // Every tag emission replaces the spinner adapter. This resets the selection, which can
        // fire onItemSelected and clear the shown entries.
        viewModel.getTags().observe(this) {
            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, it)
            binding.spinner.adapter = adapter
        }

        // A query result replaces the whole list, and the view then jumps to the last entry.
        viewModel.getLogEntries().observe(this) {
            logAdapter.submitList(it)

            binding.logList.scrollToPosition(
                logAdapter.getLastIndex()
            )
        }
        // Fills the spinner for the default window; no entries load until the filter is applied.
        viewModel.fetchDistinctLogTags(selectedFromDateMillis, selectedToDateMillis)

        // A new tag selection clears the shown entries until the filter is applied
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // A Spinner also reports its initial selection after an adapter is set, so this runs
            // without user input too.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // postValue delivers the empty list asynchronously on the main thread, so
                // getLogEntries must return a mutable LiveData.
                viewModel.getLogEntries().postValue(emptyList())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.secondButton.setOnClickListener { onApplyFilterClick(it) }

        binding.imageButton.setOnClickListener { onExportClick(it) }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events are delivered only while the screen is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun onExportClick(view: View) {
        viewModel.exportLogsAsFile(
            filesDir.absolutePath,
            selectedFilter,
            selectedFromDateMillis,
            selectedToDateMillis,
            onLoggerReady = {

            },
            onExportReady = {
                val fileUri =
                    FileProvider.getUriForFile(
                        this,
                        authority,
                        it
                    )
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/*"
                share.putExtra(Intent.EXTRA_STREAM, fileUri)
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(share)
            }, onFailure =
            {
                AlertDialog.Builder(this@DisplayLogsActivity)
                    .setTitle("Error")
                    .setMessage(it)
                    .show()
            }
        ) {

        }

    }

    /**
     * At 14:37:22 this gives a start of 14:27:00.000 and an end of 23:59:59.999 on the same day.
     * At 00:05 the start falls at 23:55 the previous day, so the window crosses midnight and the
     * date label shows the previous day.
     */
    private fun setDefaultRange() {
        Calendar.getInstance().apply {
            add(Calendar.MINUTE, -10)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            selectedFromDateMillis = timeInMillis
        }
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
            selectedToDateMillis = timeInMillis
        }
    }
}
