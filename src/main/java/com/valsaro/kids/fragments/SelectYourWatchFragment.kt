/*
 * Shows the watches found by a Bluetooth scan and routes the user to the next screen. onCreateView
 * inflates the layout and obtains the WatchScanViewModel; onViewCreated builds the list adapter,
 * applies the incoming arguments, subscribes to stateEvent and foundWatchEvent, then starts the
 * scan. Each found-watch signal is appended to the adapter, and a row tap hands its position to
 * the view model. Integer codes on stateEvent decide between going back and opening the pairing or
 * pairing-failed screen, while system back presses are forwarded to the view model.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.adapter.BleDeviceAdapter
import com.valsaro.kids.viewModel.WatchScanViewModel
import app.databinding.AnimationBinding
import listener.OnItemClickListener
import app.bluetooth.BluetoothLogger
import app.res.ResourceIds

class SelectYourWatchFragment : BaseFragment() {
    private lateinit var binding: AnimationBinding
    private lateinit var adapter: BleDeviceAdapter
    private lateinit var viewModel: WatchScanViewModel

    private fun observeWatchSignal() {
        // Observation is bound to viewLifecycleOwner, so it ends with the view; null signals are
        // skipped rather than added.
        viewModel.foundWatchEvent.observe(viewLifecycleOwner) { signal ->
            BluetoothLogger.logDebug("scannedWatch observed")
            signal?.let { adapter.addSignal(signal = it) }
        }
    }

    private fun removeSignalObserver() {
        // Called from onDestroyView, after super, to drop any observer still attached for this
        // view owner.
        viewModel.foundWatchEvent.removeObservers(viewLifecycleOwner)
    }

    private fun registerBackCallback() {
        // The callback is enabled from the start and scoped to the view lifecycle; back presses
        // call onScanRetry instead of letting the fragment pop itself.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onScanRetry()
                }
            }
        )
    }

    /**
     * Values other than 1 to 4 match no branch and are ignored.
     */
    private fun observeNavigation() {
        // 1: back, 3: cancel, 2: go to pairing, 4: pairing failed
        viewModel.stateEvent.observe(viewLifecycleOwner) { integer ->
            when (integer) {
                // Codes 1 and 3 both navigate up and differ only in the analytics label logged.
                1 -> {
                    logButtonClick(
                        getPageName().toString(),
                        R.string.label_back_button_id_for_analytics
                    )
                    findNavController().navigateUp()
                }
                3 -> {
                    logButtonClick(
                        getPageName().toString(),
                        R.string.label_cancel_id_for_analytics
                    )
                    findNavController().navigateUp()
                }
                2 -> {
                    // selectedWatch is read when the event arrives, so it holds whatever
                    // selectWatch last set.
                    val bundle = Bundle().apply {
                        putParcelable("signal", viewModel.selectedWatch)
                        putString("ENTER_FROM", "SELECT_WATCH")
                        putBoolean(
                            "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED",
                            viewModel.isPairWatchModeAfterRemoval
                        )
                        putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.newFirmwareFlow.get())
                    }
                    navigate(R.id.action_SelectWatchFragment_to_PairingWatchFragment, bundle)
                }
                4 -> {
                    // The failure route sends an error type in place of the selected watch,
                    // keeping the same origin and mode flags.
                    val bundle = Bundle().apply {
                        putString("PAIRING_UNSUCCESSFUL_ERROR_TYPE", "BLUETOOTH_ERROR")
                        putString("ENTER_FROM", "SELECT_WATCH")
                        putBoolean(
                            "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED",
                            viewModel.isPairWatchModeAfterRemoval
                        )
                        putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.newFirmwareFlow.get())
                    }
                    navigate(R.id.action_SelectWatchFragment_to_PairingUnsuccessfulFragment, bundle)
                }
            }
        }
    }

    private fun handleArguments() {
        // Copied to a local so the null check smart-casts; with no arguments the view model is
        // left as it was.
        val args = arguments
        if (args != null) {
            viewModel.restoreFromBundle(args)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_watch, container, false)
        // Scoped to this fragment through the base class factory, so the same instance survives
        // view re-creation.
        viewModel = ViewModelProvider(this, mViewModelFactory)[WatchScanViewModel::class.java]
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeSignalObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts from viewModel.foundWatches; a tapped row's position goes straight to
        // selectWatch.
        adapter = BleDeviceAdapter(viewModel.foundWatches, object : OnItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView, view: View, position: Int) {
                logButtonClick(getPageName().toString(), R.string.name_watch_selected)
                viewModel.selectWatch(position)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView_devicesFound).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView_devicesFound).layoutManager =
            LinearLayoutManager(context)

        // Arguments are applied before the observers attach and before startScan, so the caller's
        // state is in place when the scan begins.
        handleArguments()
        observeNavigation()
        registerBackCallback()
        observeWatchSignal()
        viewModel.startScan()
    }
}
