/*
 * Renders a list of tasks in a RecyclerView, one inflated task row per entry. Each bind fills the
 * row from the task, shifts icon margins and anchors based on the task's silentMode and reminders
 * flags, and shows the pause switch only for recurring tasks. Row taps go to itemClickListener,
 * and user toggles of the switch go to pauseButtonClickListener with the new checked state.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TaskInfoBinding as TaskItemBinding
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R

class TaskAdapter(
    private val taskList: List<Task>,
    private val itemClickListener: (Task) -> Unit,
    private val pauseButtonClickListener: (Task, Boolean) -> Unit
) : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

    /**
     * Holds only the last inflated row; each view holder keeps its own binding.
     */
    private lateinit var binding: TaskItemBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.recyclerview_task_info,
            parent,
            false
        )
        return TaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(taskList[position], itemClickListener, pauseButtonClickListener)
    }

    override fun getItemCount(): Int = taskList.size

    class TaskViewHolder(private val binding: TaskItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val root = binding.root

        /**
         * The listeners are set again on every bind because a recycled row still carries the ones
         * from the task it showed before.
         */
        fun bind(task: Task, itemClickListener: (Task) -> Unit, pauseButtonClickListener: (Task, Boolean) -> Unit) {
            binding.task = task
            updateMargins(task, binding)
            updateIcon(task, binding)
            binding.detailText.text =
                ScheduleDateTimeUtils.getTaskScheduleLabel(task, binding.root.resources)
            if (task.message.isNullOrEmpty()) {
                binding.leadingIcon.visibility = View.GONE
            } else {
                binding.leadingIcon.visibility = View.VISIBLE
            }

            if (task.scheduleRecurring != null) {
                binding.reminderSwitch.visibility = View.VISIBLE
                // A task whose active value is null is shown as active.
                binding.reminderSwitch.isChecked = task.active ?: true
            } else {
                binding.reminderSwitch.visibility = View.GONE
            }
            binding.taskLayout.setOnClickListener {
                itemClickListener.invoke(task)
            }

            binding.reminderSwitch.setOnCheckedChangeListener { button, isChecked ->
                if (button.isPressed) {
                    pauseButtonClickListener.invoke(task, isChecked)
                }
            }
            binding.executePendingBindings()
            root.requestFocus()
        }

        /**
         * Sets each icon's start margin to margin_small or zero_dp. For example, a task with
         * reminders but not silentMode gets zero on the trailing icon and margin_small on the
         * leading icon; with neither flag both are zero.
         */
        private fun updateMargins(task: Task, binding: TaskItemBinding) {
            val trailingLayoutParams = binding.trailingIcon.layoutParams as ConstraintLayout.LayoutParams
            val leadingLayoutParams = binding.leadingIcon.layoutParams as ConstraintLayout.LayoutParams

            if (task.silentMode) {
                trailingLayoutParams.marginStart =
                    binding.root.context.resources.getDimension(R.dimen.margin_small).toInt()
            } else {
                trailingLayoutParams.marginStart =
                    binding.root.context.resources.getDimension(R.dimen.zero_dp).toInt()
            }
            if (task.silentMode || task.reminders) {
                leadingLayoutParams.marginStart =
                    binding.root.context.resources.getDimension(R.dimen.margin_small).toInt()
            } else {
                leadingLayoutParams.marginStart =
                    binding.root.context.resources.getDimension(R.dimen.zero_dp).toInt()
            }

            // Assigning the params back makes the views lay out again with the new margins.
            binding.trailingIcon.layoutParams = trailingLayoutParams
            binding.leadingIcon.layoutParams = leadingLayoutParams
        }

        /**
         * Anchors the start of iconView to the end of one image view: reminders take precedence
         * over silentMode, and the message image is the fallback, so a task with both flags
         * anchors to the reminder image.
         */
        private fun updateIcon(task: Task, binding: TaskItemBinding) {
            val imageViewLayoutParams: ConstraintLayout.LayoutParams = binding.iconView.layoutParams as ConstraintLayout.LayoutParams
            if (task.reminders) {
                imageViewLayoutParams.startToEnd = R.id.imageView_Reminder
            } else if (task.silentMode) {
                imageViewLayoutParams.startToEnd = R.id.imageView_SilentMode
            } else {
                imageViewLayoutParams.startToEnd = R.id.imageView_Message
            }
            binding.iconView.layoutParams = imageViewLayoutParams
        }
    }
}
