/*
 * Lists silent schedules with a title and a formatted subtitle. Recurring schedules also get an
 * on/off switch, but only when pausing is enabled. Row taps go to itemClickListener, and switch
 * changes made by the user go to the pause listener with the new checked state. The adapter holds
 * both listeners and the enable flag and passes them into each bind.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.format.SilentScheduleFormatter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.valsaro.kids.R
import app.databinding.SwitchRowBinding

class SilentScheduleAdapter(
    private val silentSchedules: List<SilentScheduleResponse>,
    private val itemClickListener: (SilentScheduleResponse) -> Unit,
    private val silentSchedulePauseButtonClickListener: (SilentScheduleResponse, Boolean) -> Unit,
    private val isPauseEnabled: Boolean
) : RecyclerView.Adapter<SilentScheduleAdapter.SilentScheduleHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SilentScheduleHolder {
        return SilentScheduleHolder(
            DataBindingUtil.inflate<SwitchRowBinding>(
                LayoutInflater.from(parent.context),
                R.layout.recyclerview_school_mode, parent, false
            )
        )
    }

    override fun getItemCount() = silentSchedules.size

    override fun onBindViewHolder(holder: SilentScheduleHolder, position: Int) {
        holder.bind(
            silentSchedules[position],
            itemClickListener,
            silentSchedulePauseButtonClickListener,
            isPauseEnabled
        )
    }

    class SilentScheduleHolder(private val binding: SwitchRowBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(
            itemClickListener: (SilentScheduleResponse) -> Unit,
            schoolMode: SilentScheduleResponse,
            view: View?
        ) {
            itemClickListener(schoolMode)
        }

        fun bind(
            schoolMode: SilentScheduleResponse,
            itemClickListener: (SilentScheduleResponse) -> Unit,
            silentSchedulePauseButtonClickListener: (SilentScheduleResponse, Boolean) -> Unit,
            isPauseEnabled: Boolean
        ) {
            binding.titleText.text = schoolMode.title
            // Detaching the old listener first keeps the isChecked set below from firing the
            // callback for the schedule this recycled row showed before.
            binding.toggleSwitch.setOnCheckedChangeListener(null)
            if (schoolMode.recurringSchedule != null && isPauseEnabled) {
                binding.toggleSwitch.visibility = View.VISIBLE
                // Both branches give the same result: a null active counts as checked, so only
                // active == false leaves the switch off.
                if (schoolMode.active == null)
                    binding.toggleSwitch.isChecked = true
                else
                    binding.toggleSwitch.isChecked = schoolMode.active ?: true
            } else {
                binding.toggleSwitch.visibility = View.GONE
            }

            // Each bind builds a new formatter, which reads strings from the row's resources.
            binding.subtitleText.text = SilentScheduleFormatter().format(schoolMode, binding.root.resources)
            binding.rootLayout.setOnClickListener { onItemClick(itemClickListener, schoolMode, it) }

            binding.toggleSwitch.setOnCheckedChangeListener { compoundButton, b ->
                if (compoundButton.isPressed) {
                    // Checked again here because the listener is attached on every row, including
                    // rows where the switch is hidden.
                    if (schoolMode.recurringSchedule != null && isPauseEnabled) {
                        silentSchedulePauseButtonClickListener(schoolMode, b)
                    }
                }
            }
        }
    }
}
