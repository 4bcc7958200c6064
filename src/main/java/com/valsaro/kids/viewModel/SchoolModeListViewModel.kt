/*
 * Loads and saves silent schedules for the kid selected in ThingRepository. refreshSchedules
 * replaces the contents of silentSchedules from the repository, and saveSilentSchedule sends one
 * schedule back and copies the returned active flag onto the matching list item. Results reach the
 * view through actionEvent as integer codes: 1 after a load, 2 for the add button, 3 and 4 for
 * update success and failure, and 5 and 6 for create success and failure. loading is raised while
 * a request runs and lowered on both success and error, and every subscription is held in
 * compositeDisposable and cleared in onCleared.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import analytics2.AnalyticsTracker
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.ScheduledSchoolMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.VersionUtil
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.SilentScheduleRepository
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

class SchoolModeListViewModel @Inject constructor(
    app: Application,
    private val scheduledSchoolModeRepository: SilentScheduleRepository,
    private val thingRepository: ThingRepository
) : AndroidViewModel(app) {

    val loading = ObservableBoolean(false)

    private val compositeDisposable = CompositeDisposable()
    val scheduledModes: List<ScheduledSchoolMode> = ArrayList()
    val silentSchedules: MutableList<SilentScheduleResponse> = ArrayList()
    private val listAction = SingleLiveEvent<Int>()
    private var selectedScheduledForEdit: String = ""
    /**
     * Read once when the view model is built, so later changes to the selected kid are not picked
     * up here.
     */
    private val watchDetail: KidsWatchDetail? = fetchWatchDetail()

    val actionEvent: SingleLiveEvent<Int>
        get() = listAction

    val isEmpty = ObservableBoolean(false)

    fun isVersionSupported(): Boolean {
        // False when there is no watch detail or no nickname, as well as when the check fails.
        return watchDetail?.nickname?.let { VersionUtil.isVersionAtLeast(it, "1.3.4") } == true
    }

    fun refreshSchedules() {
        val details = watchDetail
        // Without a non-empty id, no request is made, loading stays unchanged and no event is
        // sent.
        if (details != null && details.id != null && details.id?.isNotEmpty() == true) {
            loading.set(true)
            // The returned time is not used
            Calendar.getInstance().time
            compositeDisposable.add(
                scheduledSchoolModeRepository.getSilentScheduleList(details.id.orEmpty())
                    .subscribe(
                        { response ->
                            silentSchedules.clear()
                            silentSchedules.addAll(response)
                            isEmpty.set(silentSchedules.isEmpty())
                            loading.set(false)
                            thingRepository.setAppFlag(true)
                            listAction.setValue(1)
                        },
                        {
                            // On error the list keeps its old contents and no action is emitted.
                            Logger.logError(it)
                            loading.set(false)
                        }
                    )
            )
        }
    }

    fun onFabClicked() {
        listAction.setValue(2)
        AnalyticsTracker.trackEvent("syncup-kids-schoolmode-fab-button-selected")
    }

    fun fetchWatchDetail(): KidsWatchDetail? = thingRepository.selectedKid

    private fun setSelectedTitle(title: String) {
        selectedScheduledForEdit = title
    }

    val selectedSSM: String
        get() = selectedScheduledForEdit

    fun saveSilentSchedule(
        selectedSilentSchedule: SilentScheduleResponse,
        isCreate: Boolean
    ) {
        // The title is recorded before the checks below, so selectedSSM changes even when the
        // method returns early.
        setSelectedTitle(selectedSilentSchedule.title.orEmpty())
        val title = selectedSilentSchedule.title ?: return
        val startDate = selectedSilentSchedule.startDate ?: return
        // A null title, start date or duration ends the call with no request, no loading change
        // and no event.
        val duration = selectedSilentSchedule.duration?.toInt() ?: return

        loading.set(true)
        compositeDisposable.add(
            scheduledSchoolModeRepository.updateSilentSchedule(
                selectedSilentSchedule.id.orEmpty(),
                selectedSilentSchedule.userId.orEmpty(),
                title,
                selectedSilentSchedule.thingId.orEmpty(),
                startDate,
                ScheduleDateTimeUtils.formatTimeMinute(selectedSilentSchedule.startTime.toString()).toString(),
                duration,
                selectedSilentSchedule.recurringSchedule,
                selectedSilentSchedule.status.orEmpty(),
                selectedSilentSchedule.product.orEmpty(),
                isCreate
            ).subscribe(
                {
                    loading.set(false)
                    // Only the active flag is copied back, and for a create no new item is added
                    // to the list.
                    updateSilentSchedule(it)
                    if (isCreate) {
                        listAction.setValue(5)
                    } else {
                        listAction.setValue(3)
                    }
                },
                {
                    Logger.logError(it)
                    loading.set(false)
                    if (isCreate) {
                        listAction.setValue(6)
                    } else {
                        listAction.setValue(4)
                    }
                }
            )
        )
    }

    private fun updateSilentSchedule(it: SilentScheduleResponse) {
        // Every item with the same id is updated, and when none matches the list stays as it is.
        silentSchedules.forEach { scheduleItem ->
            if (scheduleItem.id == it.id) {
                scheduleItem.active = it.active
            }
        }
    }

    override fun onCleared() {
        // Disposes pending subscriptions so that their callbacks no longer touch this state once
        // the view model is gone.
        compositeDisposable.clear()
        super.onCleared()
    }
}
