/*
 * Shows an editable list of preset messages whose rows react to one shared edit-mode flag. Every
 * holder gets the same ObservableBoolean, so toggling it affects all rows. In edit mode a label
 * tap reports the message, and each change of the flag rewrites the accessibility descriptions.
 * Delete asks for confirmation through DialogUtil unless the build is a demo. The reorder handle
 * passes its holder to the listener on touch down, and moveItem shifts entries inside the backing
 * list.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessage
import com.valsaro.core.util.DialogUtil
import com.valsaro.kids.R
import com.valsaro.kids.fragments.PresetMessageListener
import app.databinding.PresetMessageBinding

class PresetMessageAdapter(
    val eventListener: PresetMessageListener,
    var presetMessageList: MutableList<PresetMessage>,
    private var isEditMode: ObservableBoolean,
    val buildConfig: IBuildConfigProvider
) : RecyclerView.Adapter<PresetMessageAdapter.PresetMessageHolder>() {

    /**
     * Each onCreateViewHolder reassigns this field. Holders use their own binding, so this field
     * only holds the most recently inflated row.
     */
    private lateinit var binding: PresetMessageBinding
    override fun getItemCount() = presetMessageList.size

    /**
     * Removes and then reinserts. For example, [A, B, C] with moveItem(0, 2) becomes [B, C] and
     * then [B, C, A]. No notify call is made here, and out-of-range positions throw from the list.
     */
    fun moveItem(oldPos: Int, newPos: Int) {
        val presetMessage = presetMessageList[oldPos]
        presetMessageList.removeAt(oldPos)
        presetMessageList.add(newPos, presetMessage)
    }

    override fun onBindViewHolder(holder: PresetMessageHolder, position: Int) {
        holder.bind(presetMessageList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetMessageHolder {
        binding =
            DataBindingUtil.inflate<PresetMessageBinding>(
                LayoutInflater.from(parent.context),
                R.layout.recyclerview_preset_message, parent, false
            )
        return PresetMessageHolder(binding, isEditMode)
    }

    /**
     * The isEditMode parameter receives the adapter's flag object, so both names refer to the same
     * ObservableBoolean.
     */
    inner class PresetMessageHolder(val binding: PresetMessageBinding, private var isEditMode: ObservableBoolean)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are attached once per holder and read presetMessage when they fire, so they
         * act on whichever message was bound last.
         */
        init {
            binding.label.setOnClickListener { onMessageClick(this, this@PresetMessageAdapter, it) }
            binding.iconLeft.setOnClickListener { onDeleteClick(this@PresetMessageAdapter, this, it) }

            binding.iconRight.setOnTouchListener { _, event ->
                onTouch(this@PresetMessageAdapter, this, event)
            }
        }

        private var presetMessage: PresetMessage? = null

        private var editModeCallback: Observable.OnPropertyChangedCallback? = null

        /**
         * Outside edit mode a label tap does nothing. A tap before any bind also does nothing,
         * because presetMessage is still null.
         */
        private fun onMessageClick(holder: PresetMessageHolder, adapter: PresetMessageAdapter, view: View) {
            if (holder.isEditMode.get()) {
                holder.presetMessage?.let {
                    adapter.eventListener.onMessageSelected(it)
                }
            }
        }

        private fun onDeleteClick(
            adapter: PresetMessageAdapter,
            holder: PresetMessageHolder,
            view: View
        ) {
            // The index is taken before the dialog opens. If the message is gone from the list,
            // indexOf returns -1, and confirming then takes the notifyDataSetChanged branch.
            val deletedPosition = adapter.presetMessageList.indexOf(holder.presetMessage)
            if (!adapter.buildConfig.isDemo) {
                DialogUtil.showAlertDialog(holder.binding.root.context,
                    holder.binding.root.context.getString(R.string.delete_preset_message_confirmation_dialog_title),
                    holder.binding.root.context.getString(R.string.delete_preset_message_confirmation_dialog_text),
                    holder.binding.root.context.getString(R.string.delete),
                    DialogUtil.createClickListener {
                        // The stored position may no longer be valid once the dialog is confirmed
                        if (deletedPosition in 0 until adapter.presetMessageList.size) {
                            adapter.presetMessageList.removeAt(deletedPosition)
                            adapter.notifyItemRemoved(deletedPosition)
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                        // Runs after either branch, so the listener can react when the list has
                        // become empty.
                        adapter.eventListener.onEmptyState()
                    }, holder.binding.root.context.getString(R.string.cancel),
                    null,
                    cancelable = false
                )
            } else {
                // In a demo build nothing is removed; the listener is only told that the list
                // changed.
                adapter.eventListener.onListChanged()
            }
        }

        private fun onTouch(
            adapter: PresetMessageAdapter,
            holder: PresetMessageHolder,
            event: MotionEvent
        ): Boolean {
            // Pressing the reorder handle hands the holder to the listener
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                adapter.eventListener.onBindViewHolder(holder)
            }
            // performClick runs for every event. Returning true consumes the whole gesture, so the
            // handle gets no other touch handling.
            binding.root.performClick()
            return true
        }

        fun bind(presetMessage: PresetMessage) {
            this.presetMessage = presetMessage
            binding.editMode = isEditMode
            binding.presetMessage = presetMessage
            binding.executePendingBindings()

            // Removing the previous callback first keeps one callback per holder on the shared
            // flag. Without it, each rebind of a recycled holder would add another.
            editModeCallback?.let { isEditMode.removeOnPropertyChangedCallback(it) }
            // The callback fires only when the flag changes, so no description is set at bind
            // time. Entering edit mode sets both descriptions from the label text, and leaving it
            // clears only the label's.
            isEditMode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if ((sender as ObservableBoolean).get()) {
                        binding.label.contentDescription =
                            binding.root.context.getString(
                                R.string.edit_preset_message_accessibility,
                                binding.label.text
                            )
                        binding.iconRight.contentDescription =
                            binding.root.context.getString(
                                R.string.edit_re_order_pre_set_message_accessibility,
                                binding.label.text
                            )
                    } else {
                        binding.label.contentDescription = ""
                    }
                }
            }.also { editModeCallback = it })
        }
    }
}
