/*
 * Holds the step-activity screen state for the selected kid. loadActivity fetches raw activity off
 * the main thread, reshapes it with DeviceActivityBuilder and hands it to applyActivity, which
 * stores the daily, weekly and monthly lists and calls refreshDisplay. refreshDisplay picks one
 * entry using viewMode and the matching position, fills currentValue, title and progressPercent,
 * and signals the screen through integer codes on commands and through the position LiveData. The
 * day, week and month counts are derived once, at construction, from the kid's onboarding date,
 * and they bound the positions. updateGoal writes a new daily goal through the repository and
 * reruns refreshDisplay, while the format methods build label and step-text pairs for lists.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsTracker
import app.scheduler.MainThreadSchedulers
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DailyActivityItem
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.HourlyActivityItem
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.MonthlyAverage
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.WeeklyAverage
import com.valsaro.core.util.DeviceActivityBuilder
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.KidRepository
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import threading.BackgroundSchedulers
import java.text.NumberFormat
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.roundToInt

class ActivityViewModel @Inject constructor(
    private val stepsRepository: KidRepository,
    private val thingRepository: ThingRepository,
    private val application: Application
) : AndroidViewModel(application) {

    /**
     * Selects the refreshDisplay branch: 0 is daily, 1 is weekly and 2 is monthly, as the
     * analytics events in each branch show. Any other value leaves the display untouched.
     */
    var viewMode = 0
    var currentValue = 0
        private set
    var dailyGoal = 0
        private set
    /**
     * Only the daily branch of refreshDisplay recomputes this, so the weekly and monthly views
     * keep the last daily percentage.
     */
    var progressPercent = 0
    var dailyItems: ArrayList<DailyActivityItem>? = null
        private set
    var weeklyItems: ArrayList<WeeklyAverage>? = null
        private set
    var monthlyItems: ArrayList<MonthlyAverage>? = null
        private set
    var items: List<DailyActivityItem>? = null

    /**
     * Receives the active position at the end of each refreshDisplay, after the commands codes
     * have been emitted.
     */
    val position = MutableLiveData(0)
    val commands = SingleLiveEvent<Int>()
    private val disposables = CompositeDisposable()


    /**
     * These hold the months, weeks and days since onboarding, and all stay 0 when no kid is
     * selected. dayCount also limits how many trailing daily items refreshDisplay looks at.
     */
    var monthCount = 0
        private set
    var weekCount = 0
        private set
    var dayCount = 0
        private set

    /**
     * These are the indexes refreshDisplay reads. Each must stay below its matching count and list
     * size, or the lookup throws IndexOutOfBoundsException.
     */
    var dailyPosition = 0
    var weeklyPosition = 0
    var monthlyPosition = 0

    init {
        monthCount =
            thingRepository.selectedKid?.let { ScheduleDateTimeUtils.getMonthsClamped(it.onBoardingDateTime) }
                ?: 0
        weekCount =
            thingRepository.selectedKid?.let { ScheduleDateTimeUtils.getWeekNumber(it.onBoardingDateTime) }
                ?: 0
        dayCount =
            thingRepository.selectedKid?.let { ScheduleDateTimeUtils.getDaysSinceOnboarding(it.onBoardingDateTime) }
                ?: 0

        //today's date
        dailyPosition = (dayCount - 1).coerceAtLeast(0)
        // As with dailyPosition, each position starts at its count minus one, which is the newest
        // period. coerceAtLeast turns a zero count into position 0 rather than -1.
        weeklyPosition = (weekCount - 1).coerceAtLeast(0)
        monthlyPosition = (monthCount - 1).coerceAtLeast(0)
    }

    var title = ""
        private set
    val loading = ObservableBoolean(false)
    val listViewSelected = ObservableBoolean(false)
    /**
     * hasData lists this as its dependency, so setting this value also notifies bindings of
     * hasData.
     */
    val emptyVisible = ObservableBoolean(true)
    /** The calendar's day list shows while there are steps: the inverse of emptyVisible. */
    val hasData = object : ObservableBoolean(emptyVisible) { override fun get() = !emptyVisible.get() }

    /**
     * The bitmap cache lives in stepsRepository and is keyed by item id. cacheBitmaps replaces it,
     * and getBitmap reads one entry, returning null when no cache is set or the id is absent.
     */
    fun hasCachedBitmaps() = stepsRepository.getBitmapCache() != null

    /**
     * Stores all three lists, then refreshes. refreshDisplay does nothing while any of the lists
     * is null.
     */
    private fun applyActivity(activity: DeviceActivity) {
        dailyItems = activity.dailyActivity as ArrayList<DailyActivityItem>
        weeklyItems = activity.weeklyAverages as ArrayList<WeeklyAverage>?
        monthlyItems = activity.monthlyAverages as ArrayList<MonthlyAverage>?
        refreshDisplay()
    }


    /**
     * Reads selectedKid on every call, so a goal that updateGoal writes onto that object is seen
     * by the next refreshDisplay.
     */
    fun getKidWatchDetail(): KidsWatchDetail? {
        return thingRepository.selectedKid
    }

    fun showHourlyView() {
        commands.value = 16
    }

    /**
     * Flips the list/graph flag, logs which view is now active, then emits command 12.
     */
    fun toggleListView() {
        listViewSelected.set(!listViewSelected.get())
        if (listViewSelected.get()) {
            AnalyticsTracker.trackInfoEvent("syncup-kids-tab-activity-listview-selected")
        } else {
            AnalyticsTracker.trackInfoEvent("syncup-kids-tab-activity-graphview-selected")
        }
        commands.value = 12
    }

    /**
     * Returns null for a null list; otherwise it returns one label and step text per item, in the
     * same order. The label maps temporalPeriod to a 12-hour clock shifted by one: 0 gives 1 AM,
     * 10 gives 11 AM, 11 gives 12 PM, 12 gives 1 PM, 22 gives 11 PM and 23 gives 12 AM, each
     * followed by the short time zone name. Any other period gets an empty label.
     */
    fun formatHourlyLabels(
        items: List<HourlyActivityItem>?,
        resources: Resources
    ): List<Pair<String, String>>? {
        val timeZone = ScheduleDateTimeUtils.getTimeZoneShortName()
        val list = items?.let {
            val size = it.size
            val result = ArrayList<Pair<String, String>>(size)

            for (item in it) {
                val label =
                    when (item.temporalPeriod) {
                        in 0..10 -> (item.temporalPeriod + 1).toString() + " AM ${timeZone}"
                        11 -> "12 PM ${timeZone}"
                        in 12..22 -> (item.temporalPeriod - 12 + 1).toString() + " PM ${timeZone}"
                        23 -> "12 AM ${timeZone}"
                        else -> ""
                    }

                // The plural form is chosen by the raw count, while the displayed number uses the
                // default locale's digit grouping.
                val steps =
                    resources.getQuantityString(
                        R.plurals.step_count,
                        item.steps,
                        NumberFormat.getInstance().format(item.steps)
                    )

                result.add(Pair(label, steps))
            }
            result
        }

        return list
    }

    /**
     * Returns null for a null list. When skipOtherMonths is set, it keeps only items in the same
     * calendar month as the first item's parsed date, comparing the month without the year. An
     * unparseable date compares as null, so that item is dropped unless the first date was also
     * unparseable.
     */
    fun formatDailyLabels(
        items: List<DailyActivityItem>?,
        resources: Resources,
        skipOtherMonths: Boolean = false
    ): List<Pair<String, String>>? {

        val firstCal: Calendar? =
            items?.firstOrNull()?.date?.let { ScheduleDateTimeUtils.parseCalendar(it) }
        val initialMonth: Int? = firstCal?.get(Calendar.MONTH)
        val todayDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        return items?.let {
            val result = ArrayList<Pair<String, String>>()

            for (item in it) {
                val itemCal = ScheduleDateTimeUtils.parseCalendar(item.date)

                // Skip dates not in the first item's month if required
                if (skipOtherMonths && itemCal?.get(Calendar.MONTH) != initialMonth) {
                    continue
                }

                // The today hint is appended when the item's day of year equals the current day of
                // year.
                val label = ScheduleDateTimeUtils.formatWeekdayMonthDay(item.date) +
                        if (itemCal != null && itemCal.get(Calendar.DAY_OF_YEAR) == todayDayOfYear) resources.getString(
                            R.string.today_hint
                        ) else {
                            ""
                        }

                val steps = resources.getQuantityString(
                    R.plurals.step_count, item.steps,
                    NumberFormat.getInstance().format(item.steps)
                )

                result.add(Pair(label, steps))
            }
            result
        }
    }


    /**
     * Puts every position back on its newest period, matching the values set at construction.
     */
    fun resetPositions() {
        dailyPosition = (dayCount - 1).coerceAtLeast(0)
        weeklyPosition = (weekCount - 1).coerceAtLeast(0)
        monthlyPosition = (monthCount - 1).coerceAtLeast(0)
    }

    fun cacheBitmaps(cache: HashMap<Int, Bitmap>) {
        stepsRepository.setBitmapCache(cache)
    }

    /**
     * Does nothing when newGoal equals dailyGoal. Otherwise it raises loading and sends the goal
     * through the repository. On success it stores ActivityGoals(newGoal, null) on the selected
     * kid and reruns refreshDisplay, which copies the new value into dailyGoal. On failure it logs
     * and tracks the error, and the stored goal stays as it was.
     */
    fun updateGoal(newGoal: Int) {
        if (newGoal != dailyGoal) {
            loading.set(true)
            val startTime = Calendar.getInstance().time
            getKidWatchDetail()?.let {
                disposables.add(
                    stepsRepository.fetchKidThingUpdate(it, newGoal)
                        .subscribe({
                            loading.set(false)
                            //update goal
                            getKidWatchDetail()?.let { kidWatchDetail ->
                                kidWatchDetail.goals = ActivityGoals(newGoal, null)
                            }

                            // refreshDisplay reads dailyGoal from the kid's goals, so the
                            // assignment above must come first for the new percentage to show.
                            refreshDisplay()

                            AnalyticsTracker.trackEventWithInfo(
                                "syncup-kids-activity-goal-changed-successful",
                                AnalyticsTracker.buildEventInfo(
                                    timeString = AnalyticsTracker.elapsedMillis(
                                        startTime
                                    )
                                )
                            )
                            AnalyticsTracker.trackInfoEvent("syncup-kids-activity-goal-changed-successful")


                        }, { error ->
                            Logger.e(error)
                            loading.set(false)
                            AnalyticsTracker.trackEventWithInfo(
                                "syncup-kids-activity-goal-changed-unsuccessful",
                                AnalyticsTracker.buildEventInfo(
                                    error = error.localizedMessage ?: "",
                                    timeString = AnalyticsTracker.elapsedMillis(startTime)
                                )
                            )
                        }))
            }
        }
    }

    fun getBitmap(itemId: Int): Bitmap? {
        return stepsRepository.getBitmapCache()?.get(itemId)
    }

    /**
     * Returns early until all three lists are loaded. dailyGoal keeps its previous value when the
     * kid has no daily goal.
     */
    fun refreshDisplay() {
        if (dailyItems == null || weeklyItems == null || monthlyItems == null) {
            return
        }

        getKidWatchDetail()?.goals?.dailyActivityGoal?.let {
            dailyGoal = it
        }

        when (viewMode) {
            0 -> {
                AnalyticsTracker.trackInfoEvent("syncup-kids-tab-activity-daily")
                // Only the last dayCount items are indexed. For example, with 30 items and
                // dayCount 7, dailyPosition 6 is the final item and is titled today, 5 is titled
                // yesterday, and lower positions show a formatted date.
                currentValue = dailyItems!!.takeLast(dayCount)[dailyPosition].steps
                title = when (dailyPosition) {
                    dayCount - 1 -> application.getString(R.string.today)
                    dayCount - 2 -> application.getString(R.string.yesterday)
                    else -> ScheduleDateTimeUtils.formatDateForDisplay(
                        dailyItems!!.takeLast(
                            dayCount
                        )[dailyPosition].date
                    )
                }

                // For example, 4500 steps against a 6000 goal gives 75. A zero goal gives NaN or
                // infinity, which is shown as 0.
                val percent = currentValue.toDouble() / dailyGoal * 100
                progressPercent = if (!percent.isFinite()) 0 else percent.roundToInt()
                // Command 11 is emitted first, then 14 in the daily view or 15 in the weekly and
                // monthly views.
                commands.value = 11
                commands.value = 14
                position.setValue(dailyPosition)
            }

            1 -> {
                AnalyticsTracker.trackInfoEvent("syncup-kids-tab-activity-weekly")
                // toInt drops any fractional part of the average rather than rounding. Unlike the
                // daily view, the weekly list is indexed directly and is not trimmed to weekCount.
                // The newest week is titled with the weekly-average string, and earlier weeks show
                // their start date followed by the average string.
                currentValue = weeklyItems!![weeklyPosition].average.toInt()
                title = if (weeklyPosition == weekCount - 1) {
                    application.getString(R.string.weekly_average)
                } else {
                    val truncatedDate = ScheduleDateTimeUtils.formatMonthAbbrevDay(
                        weeklyItems!![weeklyPosition].weekStartDateTime
                    )
                    "${truncatedDate} ${application.getString(R.string.average)}"
                }
                commands.value = 11
                commands.value = 15
                position.setValue(weeklyPosition)
            }

            2 -> {
                AnalyticsTracker.trackInfoEvent("syncup-kids-tab-activity-monthly")
                // Monthly titles always use the month name of the period start plus the average
                // string, including for the current month.
                currentValue = monthlyItems!![monthlyPosition].average.toInt()

                val name =
                    ScheduleDateTimeUtils.getMonthName(monthlyItems!![monthlyPosition].monthStartDateTime)
                title = "${name} ${application.getString(R.string.average)}"
                commands.value = 11
                commands.value = 15
                position.setValue(monthlyPosition)
            }
        }
    }

    /**
     * Does nothing when no kid is selected. The fetch subscribes on a background scheduler,
     * DeviceActivityBuilder reshapes the result on the processing scheduler, and the result is
     * delivered on the main thread for applyActivity. loading goes up on subscribe and down on
     * completion or error. On error, an empty DeviceActivity is still run through the builder and
     * applied, so the lists are set and refreshDisplay still runs.
     */
    fun loadActivity() {
        getKidWatchDetail()?.let {
            val startTime = Calendar.getInstance().time
            disposables.add(
                stepsRepository.fetchDailyActivity(it.id, it.onBoardingDateTime)
                    .subscribeOn(BackgroundSchedulers.subscribeScheduler())
                    .doOnSubscribe {
                        loading.set(true)
                    }
                    .doOnComplete {
                        loading.set(false)
                    }.observeOn(BackgroundSchedulers.processingScheduler()).map { activity ->
                        DeviceActivityBuilder.getDeviceActivity(
                            activity,
                            it.onBoardingDateTime
                        )
                    }
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(
                        { activity ->
                            applyActivity(activity)
                            AnalyticsTracker.trackEventWithInfo(
                                "syncup-kids-activity-get-activity-successful",
                                AnalyticsTracker.buildEventInfo(
                                    timeString = AnalyticsTracker.elapsedMillis(
                                        startTime
                                    )
                                )
                            )
                        },
                        { error ->
                            loading.set(false)
                            Logger.e(error)
                            AnalyticsTracker.trackEventWithInfo(
                                "syncup-kids-activity-get-activity-unsuccessful",
                                AnalyticsTracker.buildEventInfo(
                                    error = error.localizedMessage ?: "",
                                    timeString = AnalyticsTracker.elapsedMillis(
                                        startTime
                                    )
                                )
                            )
                            applyActivity(
                                DeviceActivityBuilder.getDeviceActivity(
                                    DeviceActivity("", "", listOf()), it.onBoardingDateTime
                                )
                            )
                        }
                    )
            )
        }
    }

    /**
     * Nulling the lists makes any later refreshDisplay return early, and disposing the
     * subscriptions stops pending fetch and goal callbacks.
     */
    override fun onCleared() {
        super.onCleared()
        dailyItems = null
        weeklyItems = null
        monthlyItems = null
        disposables.dispose()
    }
}
