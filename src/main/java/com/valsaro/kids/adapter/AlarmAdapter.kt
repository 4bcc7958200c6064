/*
 * Shows a list of alarms in a RecyclerView, one data-bound row per alarm, and reports taps back
 * through two callbacks passed in by the caller. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder hands the alarm at that position plus both callbacks to AlarmViewHolder.bind,
 * which refills the row each time it is bound or recycled. A tap on the row passes the alarm to
 * the item callback and logs an analytics event. A toggle of the switch by the user reports the
 * new checked state together with the alarm.
 */
package com.valsaro.kids.adapter

import analytics2.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AlarmBinding
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R

/**
 * The AlarmAdapter handles rendering Alarm items into a view.
 */
class AlarmAdapter(
    private val alarmList: List<Alarm>,
    private val itemClickListener: (Alarm) -> Unit,
    private val alarmPauseButtonClickListener: (Boolean, Alarm) -> Unit
) : RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder>() {

    /**
     * Holds only the most recently inflated binding; each holder keeps its own reference, so bind
     * never reads this field.
     */
    private lateinit var binding: AlarmBinding

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        holder.bind(alarmList[position], itemClickListener, alarmPauseButtonClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.recyclerview_alarm_info, parent, false
        )
        return AlarmViewHolder(binding)
    }

    override fun getItemCount() = alarmList.size

    class AlarmViewHolder(private val binding: AlarmBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            alarm: Alarm,
            itemClickListener: (Alarm) -> Unit,
            alarmPauseButtonClickListener : (Boolean, Alarm) -> Unit
        ){
            //Binds alarm to the layout
            binding.alarm = alarm

            // The on/off switch is shown only for alarms with a repeating schedule, and a missing
            // active flag counts as on.
            if (alarm.repeatingSchedule != null) {
                binding.enabledSwitch.visibility = View.VISIBLE
                if (alarm.active==null) {
                    binding.enabledSwitch.isChecked = true
                } else {
                    binding.enabledSwitch.isChecked = alarm.active ?: true
                }
            } else {
                binding.enabledSwitch.visibility = View.GONE
            }
            // Only toggles made by touch reach the callback: on a recycled row, setting isChecked
            // above would otherwise fire the listener still attached for the previous alarm.
            binding.enabledSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if(buttonView.isPressed) {
                    alarmPauseButtonClickListener(isChecked, alarm)
                }
            }
            binding.rootLayout.setOnClickListener {
                itemClickListener(alarm)
                AnalyticsTracker.trackEvent("syncup-kids-alarm-edit-alarm-selected")
            }

            //Sets the alarm start time
            binding.labelText.setText(ScheduleDateTimeUtils.convertBackendToFrontendTime(alarm.startTime))

            val resources = binding.root.resources
            // Sets the title and repeat days text
            val alarmRepeatDays = ScheduleDateTimeUtils.getAlarmDaysLabel(
                alarm, resources
            )
            // When getAlarmDaysLabel yields null, the second text line is hidden, so the row shows
            // only the start time.
            if (alarmRepeatDays != null) {
                val alarmText = resources
                    .getString(
                        R.string.alarm_adapter_text_template,
                        alarm.title.toString(),
                        alarmRepeatDays
                    )
                binding.timeText.visibility = View.VISIBLE
                binding.timeText.text = alarmText
            } else {
                binding.timeText.visibility = View.GONE

            }
            binding.run { executePendingBindings() }
            itemView.requestFocus()
        }
    }
}
