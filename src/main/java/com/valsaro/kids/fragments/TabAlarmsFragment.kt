/*
 * Shows the alarm list in a RecyclerView, turning row taps and pause switches into overlay
 * navigation, view model updates and analytics events, and reacting to view model LiveData events
 * with list redraws, snackbars or the add-alarm overlay. onCreateView assigns binding and
 * viewModel before wiring observers and the adapter, since both read those fields. EventBus
 * registration lasts from onStart to onStop, and in that window a RefreshAlarmListEvent reloads
 * alarms. When accessibility is on, focus goes to the first alarm or, with an empty list, to the
 * image.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.TabAlarmsBinding as FragmentTabAlarmsBinding
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.RecyclerViewFocusHelper
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.adapter.AlarmAdapter
import com.valsaro.kids.viewModel.KidsAlarmsViewModel
import com.valsaro.kids.viewModel.KidsAlarmsViewModel.Companion.AlarmEvents
import analytics2.AnalyticsTracker
import events2.ToggleState
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import analytics.AnalyticsBus
import events.RefreshAlarmListEvent

/**
 * Implements AlarmListRetryListener through onRetry, which handles the add-alarm button tap.
 */
class TabAlarmsFragment : BaseFragment(), AlarmListRetryListener {

    /**
     * Assigned in onCreateView, so any method reading it needs the view to have been created
     * first.
     */
    private lateinit var viewModel: KidsAlarmsViewModel
    private lateinit var binding: FragmentTabAlarmsBinding

    /**
     * Does nothing unless accessibility is enabled; a count of zero sends the focus event to the
     * image and makes it focusable instead of focusing a row.
     */
    private fun updateAlarmListFocus() {
        if (isAccessibilityEnabled()) {
            val numberOfAlarms = viewModel.alarms.size
            if (numberOfAlarms > 0) {
                RecyclerViewFocusHelper.focusFirstItem(binding.recyclerViewAlarmList)
            } else {
                binding.image.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                binding.image.requestFocus()
                binding.image.isFocusable = true
                binding.image.isFocusableInTouchMode = true
            }
        }
    }

    /**
     * Reading the hint also re-applies accessibility focus as a side effect, and the superclass
     * value is returned unchanged; it uses binding and viewModel, so it relies on onCreateView
     * having run.
     */
    override fun getUserVisibleHint(): Boolean {
        updateAlarmListFocus()
        return super.getUserVisibleHint()
    }

    /**
     * Posts ToggleState(false) on the default EventBus before opening the edit overlay for the
     * tapped alarm.
     */
    private fun alarmListItemsSelectionListener(alarm: Alarm) {
        EventBus.getDefault().post(ToggleState(false))
        showEditAlarmScreen(alarm)
    }

    /**
     * The view model update is requested first; checked sends a Toggle.On analytics event and
     * unchecked a Toggle.Off one, both keyed by the alarm's id and thingId.
     */
    private fun alarmPauseButtonClickListener(isChecked: Boolean, alarm: Alarm) {
        viewModel.updateAlarm(isChecked, alarm)
        if (isChecked) {
            sendResumeAlarmEvent(alarm.thingId, alarm.id)
        } else {
            sendPauseAlarmEvent(alarm.thingId, alarm.id)
        }
    }

    private fun observeToggleResults() {

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed; the error
        // branches redraw every row before showing a snackbar with true as the third argument,
        // while success branches only show a snackbar.
        viewModel.getAlarmEvents().observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                // Focus is re-applied after the redraw because the alarm count may have moved
                // between zero and non-zero.
                AlarmEvents.ALARMS_REFRESH -> {
                    //Update the Alarm Status if got succeeded.
                    binding.recyclerViewAlarmList.adapter?.notifyDataSetChanged()
                    updateAlarmListFocus()
                }
                AlarmEvents.UPDATE_ALARM_ON -> {
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(
                            R.string.pause_successfull_snackbar_msg,
                            viewModel.alarmTitle
                        )
                    )
                }
                AlarmEvents.UPDATE_ALARM_ON_ERROR -> {
                    binding.recyclerViewAlarmList.adapter?.notifyDataSetChanged()
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(
                            R.string.pause_unsuccessfull_snackbar_msg,
                            viewModel.alarmTitle
                        ),
                        true
                    )
                }
                AlarmEvents.UPDATE_ALARM_OFF -> {
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(
                            R.string.unpause_successfull_snackbar_msg,
                            viewModel.alarmTitle
                        )
                    )
                }
                AlarmEvents.UPDATE_ALARM_OFF_ERROR -> {
                    binding.recyclerViewAlarmList.adapter?.notifyDataSetChanged()
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(
                            R.string.unpause_unsuccessfull_snackbar_msg,
                            viewModel.alarmTitle
                        ),
                        true
                    )
                }
            }
        })
    }

    private fun observeAddAlarmResult() {
        // Only ADD_ALARM is handled; it resets tracking, posts ToggleState(false) and slides the
        // add-alarm graph up from the bottom, with -1 for the two middle animations.
        viewModel.getFabEvents().observe(viewLifecycleOwner, Observer { event ->
            if (event == AlarmEvents.ADD_ALARM) {
                resetTracking()
                EventBus.getDefault().post(ToggleState(false))
                val bundle = Bundle()
                bundle.putInt(
                    "NAV_GRAPH_TO_INSERT",
                    R.navigation.nav_graph_add_alarm
                )
                replaceFragment(
                    OverlayContainerFragment.newInstance(bundle),
                    "OverlayContainerFragment",
                    R.id.add_fragment_container,
                    true,
                    R.anim.slide_in_bottom, -1, -1, R.anim.slide_out_bottom
                )
            }
        })
    }

    /**
     * Uses the same overlay and graph as adding, but starts at editAlarmFragment, marks the entry
     * as EDIT_ALARM and passes the alarm as a Parcelable.
     */
    private fun showEditAlarmScreen(alarm: Alarm) {
        val bundle = Bundle()
        bundle.putInt(
            "NAV_GRAPH_TO_INSERT",
            R.navigation.nav_graph_add_alarm
        )
        bundle.putInt(
            "NAV_GRAPH_TO_INSERT_START_DEST",
            R.id.editAlarmFragment
        )
        bundle.putString("ENTER_FROM", "EDIT_ALARM")
        bundle.putParcelable("SELECTED_ALARM", alarm)
        //Setting Animation for Fragment
            replaceFragment(
                OverlayContainerFragment.newInstance(bundle),
                "OverlayContainerFragment",
                R.id.add_fragment_container,
                true,
                R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_right
            )
    }
    /**
     * thingId may be null and is passed on as is, as is a null model when initActiveKid returns
     * null.
     */
    private fun sendPauseAlarmEvent(thingId: String?, alarmId: String) {
        AnalyticsBus.getEventSubject().onNext(
                Scope.App.Toggle.Off(
                        "checkBox_pauseUnpauseAlarmsStatus",
                        pageName.toString(),
                        viewModel.initActiveKid()?.model,
                        alarmId,
                        thingId
                )
        )
    }

    private fun sendResumeAlarmEvent(thingId: String?, alarmId: String) {
        AnalyticsBus.getEventSubject().onNext(
                Scope.App.Toggle.On(
                        "checkBox_pauseUnpauseAlarmsStatus",
                        pageName.toString(),
                        viewModel.initActiveKid()?.model,
                        alarmId,
                        thingId
                )
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding and viewModel must be assigned before the observer and adapter setup calls
        // below, which read both.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_alarms, container, false)
        // Scoped to this fragment, so the same view model instance survives view recreation.
        viewModel = ViewModelProvider(this, mViewModelFactory)[KidsAlarmsViewModel::class.java]
        observeToggleResults()
        observeAddAlarmResult()
        setUpScreenTitle()
        // The adapter is built once with viewModel.alarms and references to the two listener
        // methods above.
        setUpAlarmListAdapter()
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.setFragment(this)
        return binding.root
    }

    private fun setUpScreenTitle() {
        // pageName feeds every analytics event this fragment sends.
        pageName = getString(R.string.label_alarm_list_screen)
    }

    private fun setUpAlarmListAdapter() {
        binding.recyclerViewAlarmList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewAlarmList.adapter = AlarmAdapter(viewModel.alarms,
                ::alarmListItemsSelectionListener,
                ::alarmPauseButtonClickListener)
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, and only between onStart
     * and onStop.
     */
    @Subscribe
    fun onRefreshAlarmListEvent(event: RefreshAlarmListEvent) {
        viewModel.loadAlarms()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop so events stop arriving once the fragment is no longer
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies initial accessibility focus once the view exists, then records the tab-open
        // event.
        updateAlarmListFocus()
        AnalyticsTracker.trackEvent("KIDS Watch-Open Alarms Tab")
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tracks the click on the add alarm button and forwards it to the view model.
     */
    override fun onRetry() {
        // The click id is built from pageName with its first character title-cased and spaces
        // removed, then the underscore string, then the fab's resource entry name; for example,
        // "alarm list" with "_" and "fab" gives "Alarmlist_fab".
        AnalyticsBus.getEventSubject().onNext(
               Scope.App.Item.Click(
                        "${pageName.toString()
                                .replaceFirstChar { t -> t.titlecase(Locale.getDefault()) }
                                .replace(" ", "")
                        }${getString(R.string.underscore)}${resources.getResourceEntryName(binding.fab.id)}",
                        "button",
                        pageName.toString()
                )
        )
        // Runs after the analytics event is sent.
        viewModel.addAlarmClick()

    }

    /**
     * Returns the fully qualified class name of this fragment.
     */
    override fun getInstabugName(): String {
        return TabAlarmsFragment::class.java.name
    }

    /**
     * Only calls super; observers bound to viewLifecycleOwner are released by the lifecycle here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
