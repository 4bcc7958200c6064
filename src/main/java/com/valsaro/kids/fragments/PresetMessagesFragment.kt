/*
 * PresetMessagesFragment shows a list of preset messages and lets the user reorder, add and edit
 * them in an edit mode. While viewModel.saving is true the drag helper is attached and rows can be
 * moved, and viewModel.isEditMode together with the Save button records whether there are changes.
 * Integer events from the view model's LiveData drive navigation, dialogs and changes to the list.
 * The adapter's list is the working copy: it is parked in viewModel.presetMessages on pause and
 * put back on resume, and results from the add and edit screens come back through the back stack's
 * savedStateHandle.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceListBinding as FragmentPresetMessagesBinding
import analytics2.AnalyticsTracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessage
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.kids.R
import com.valsaro.kids.adapter.PresetMessageAdapter
import com.valsaro.kids.viewModel.PresetMessageViewModel

class PresetMessagesFragment: BaseFragment(), PresetMessageListener {

    private lateinit var binding: FragmentPresetMessagesBinding
    private lateinit var viewModel: PresetMessageViewModel
    private var adapter: PresetMessageAdapter? = null
    /**
     * Created once for the fragment and then attached or detached to turn dragging on or off. It
     * allows drag in all four directions.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(ItemTouchCallback(this,
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END))
    }

    /**
     * The adapter calls this to start a drag on a row through the shared helper.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onListChanged() {
        showDialog(0)
    }

    override fun onMessageSelected(message: PresetMessage) {
        viewModel.editPresetMessage(message)
    }

    override fun onEmptyState() {
        viewModel.onEditClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_preset_messages, container, false)
        // The view model is scoped to this fragment and outlives its view, so it can hold the
        // working list across view recreation.
        viewModel = ViewModelProvider(this, mViewModelFactory)[PresetMessageViewModel::class.java]
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Keeps the current, possibly unsaved, order so that onResume and the response observer
        // reuse it instead of the server list.
        viewModel.presetMessages = adapter?.presetMessageList
    }

    override fun onResume() {
        super.onResume()
        // Runs only when a list was parked. Null means there is nothing to restore.
        viewModel.presetMessages?.let {
            adapter?.presetMessageList = it
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        registerBackHandler()
        observePresetMessagesResponse()
        observeNavigationEvents()
        observeDialogEvents()
        observePresetMessageResult()
        // Runs after the observers are registered. It turns the Save button back on only when
        // saving and isEditMode are both set, for example when returning from the edit screen with
        // changes still pending.
        updateEditModeState()
        focusAccessibleButton()

        // analytics call
        AnalyticsTracker.trackEvent("KIDS Watch-Open Preset Messages")
    }

    private fun updateEditModeState() {
        if (viewModel.saving.get() && viewModel.isEditMode) enableEditMode()
        else disableEditMode()
    }

    private fun observePresetMessagesResponse() {
        viewModel.presetMessagesResponse.observe(viewLifecycleOwner) {
            // A parked working list wins over the response, so unsaved edits survive the view
            // being recreated. The response list is copied with toMutableList, so adapter edits
            // never change it.
            val presetMessages = viewModel.presetMessages ?: it.presetMessages.toMutableList()
            adapter = PresetMessageAdapter(this, presetMessages,
                    viewModel.saving, buildConfig)
            // at most 15 preset messages are allowed
            viewModel.ready.set(it.presetMessages.size >= 15)
            // A new adapter replaces the old one, so the helper is attached again if edit mode is
            // active.
            if (viewModel.saving.get()) {
                itemTouchHelper.attachToRecyclerView(binding.recyclerView)
            }
            binding.recyclerView.adapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }

    private fun observeNavigationEvents() {
        viewModel.dialogEvents.observe(viewLifecycleOwner) {
            when (it) {
                // Event 3 opens the edit screen with selectedPresetMessage in the bundle under
                // "PRESET_MESSAGE", event 2 opens the add screen and event 1 pops this screen.
                3 -> navigate(R.id.action_presetMessagesFragment_to_editPresetMessage, bundleOf("PRESET_MESSAGE" to viewModel.selectedPresetMessage)
                )
                2 -> navigate(R.id.action_presetMessagesFragment_to_addPresetMessage)
                1 -> findNavController().popBackStack()
            }
        }
    }

    private fun observeDialogEvents() {
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            when (it) {
                // Event 4 enters edit mode with a spoken announcement.
                4 -> {
                    binding.root.announceForAccessibility(
                            getString(R.string.edit_preset_message_mode_selected))
                    startEditMode()
                }
                5 -> cancelEditMode()
                6 -> {
                    // List equality compares the elements in order. With no changes, or with both
                    // sides null, edit mode ends without asking. Otherwise a confirmation dialog
                    // is shown.
                    if (adapter?.presetMessageList == viewModel
                                    .presetMessagesResponse.value?.presetMessages) cancelEditMode()
                    else {
                        DialogUtil.showAlertDialog(context = requireContext(),
                                title = requireContext().getString(R.string.cancel_confirmation_title),
                                message = requireContext().getString(R.string.cancel_confirmation_message),
                                primaryBtnText = requireContext().getString(R.string.cancel_button_on_confirmation_dialog_text),
                                primaryButtonListener = DialogUtil.createClickListener {
                                    // The primary button discards the changes by restoring a fresh
                                    // copy of the response list before leaving edit mode. The
                                    // secondary button only closes the dialog and stays in edit
                                    // mode.
                                    viewModel.presetMessagesResponse.value?.presetMessages?.let { messages ->
                                        adapter?.presetMessageList =
                                                messages.toMutableList()
                                        adapter?.notifyDataSetChanged()
                                    }
                                    cancelEditMode()
                                }, secondaryButtonText = requireContext().getString(R.string.close),
                                secondaryButtonListener = DialogUtil.createClickListener { DialogUtil.dismiss() },
                                cancelable = false)
                    }
                }
                7 -> {
                    // Event 7 clears the parked list so the next response is shown instead of a
                    // stale copy, then saves the adapter's list, which is null when there is no
                    // adapter.
                    viewModel.presetMessages = null
                    viewModel.savePresetMessages(adapter?.presetMessageList)
                }
                8 -> {
                    viewModel.selectedPresetMessage?.let { newMessage ->
                        adapter?.presetMessageList?.add(newMessage)
                        adapter?.notifyDataSetChanged()
                        // After appending the new message, event 8 sets the event to 7, so this
                        // same observer then saves the list straight away.
                        viewModel.navigationEvents.value = 7
                    }
                }
                9 -> {
                    viewModel.selectedPresetMessage?.let { editedMessage ->
                        adapter?.let { adapter ->
                            // update item in the list and show immediately the result in the adapter
                            val index = adapter.presetMessageList.indexOfFirst { it.id == editedMessage.id }
                            if (index != -1) {
                                adapter.presetMessageList.removeAt(index)
                                adapter.presetMessageList.add(index, editedMessage)
                            } else
                                adapter.presetMessageList.add(editedMessage)

                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                // Events 10 and 11 toggle the Save button, and event 12 shows dialog 1.
                10 -> enableEditMode()
                11 -> disableEditMode()
                12 -> showDialog(1)
            }
        }
    }

    /**
     * The result is removed after handling so it is not delivered again when the view is
     * recreated.
     */
    private fun observePresetMessageResult() {
        // Result passed back through the saved state handle
        findNavController().currentBackStackEntry?.savedStateHandle
                ?.getLiveData<PresetMessage>("PRESET_MESSAGE")
                ?.observe(viewLifecycleOwner) {
                    viewModel.selectPresetMessage(it)
                    findNavController().currentBackStackEntry?.savedStateHandle?.remove<PresetMessage>("PRESET_MESSAGE")
                }
    }

    /**
     * Records that there are no pending changes and turns the Save button off.
     */
    private fun disableEditMode() {
        viewModel.isEditMode = false
        with(binding.buttonSave) {
            isActivated = false
            isEnabled = false
        }
    }

    /**
     * This is internal so that ItemTouchCallback can call it after a move.
     */
    internal fun enableEditMode() {
        viewModel.isEditMode = true
        with(binding.buttonSave) {
            isActivated = true
            isEnabled = true
        }
    }

    /**
     * Leaves saving mode and detaches the helper so rows can no longer be dragged. The list
     * contents are not reverted here.
     */
    private fun cancelEditMode() {
        viewModel.saving.set(false)
        disableEditMode()
        itemTouchHelper.attachToRecyclerView(null)
    }

    /**
     * Save stays disabled until a change is made, either through a drag or event 10.
     */
    private fun startEditMode() {
        viewModel.saving.set(true)
        disableEditMode()
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        // analytics call for kids preset messages
        AnalyticsTracker.trackEvent("syncup-kids-hamburgermenu-presetmessage-edit")
        focusAccessibleButton()
    }

    /**
     * Tied to viewLifecycleOwner, so the callback goes away with the view. While it is registered,
     * Back always calls onConfirmDialog instead of the default pop.
     */
    private fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        viewModel.onConfirmDialog()
                    }
                })
    }

    private fun focusAccessibleButton(){
        // Outside saving mode, focus goes to a visible Back button. In saving mode the Cancel
        // button is shown and focused. In any other case nothing happens.
        if (isAccessibilityEnabled()) {
            if (viewModel.saving.get().not() && binding.buttonBack.visibility == View.VISIBLE) {
                binding.buttonBack.requestFocusOn()
            } else if (viewModel.saving.get()) {
                binding.buttonCancel.visibility = View.VISIBLE
                binding.buttonCancel.requestFocusOn()
            }
        }
    }
    /**
     * Setting focusable in touch mode lets requestFocus succeed while the device is in touch mode.
     */
    private fun View.requestFocusOn(){
        isFocusableInTouchMode = true
        requestFocus()
    }

    /**
     * Reports the concrete class name.
     */
    override fun getInstabugName() = this::class.java.name
}
