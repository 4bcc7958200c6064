/*
 * Lets the user pick how often a kid's location refreshes and saves that rate through the thing
 * repository. For data binding it keeps one visibility flag per rate option and a refresh caption.
 * Rates are seconds throughout: row positions map to seconds, and seconds map to an option flag, a
 * caption and a platform rate type. A row pick only updates selectedRate and the UI,
 * commitSelectedRate copies it into savedRate, and saveRate sends savedRate. Outcomes leave as
 * integer codes on single-shot events.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import app.di4.UserRepository
import logging.Logger
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject

class LocationRateViewModel @Inject constructor(
    private val app: Application,
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {

    val saveEvent = SingleLiveEvent<Int?>()
    val navigationEvent = SingleLiveEvent<Int?>()

    val savingFlag        = ObservableBoolean(false)
    val fifteenMinVisible = ObservableBoolean(false)
    val thirtyMinVisible  = ObservableBoolean(false)
    val sixtyMinVisible   = ObservableBoolean(false)
    val twoHourVisible    = ObservableBoolean(false)
    val fourHourVisible   = ObservableBoolean(false)
    val refreshText       = ObservableField<String?>()

    /**
     * selectedRate is the latest row pick. savedRate is the rate saveRate sends and the option
     * hidden on the next pick. rateChanged stays true once any differing row has been picked.
     */
    private var selectedRate: Long? = null
    private var savedRate: Long? = null
    private var rateChanged = false

    private val disposables = CompositeDisposable()

    init {
        // Starting from the stored rate, the matching option is shown and the caption set; a null
        // or unlisted value shows no option but still gets the 30-minute caption.
        savedRate = thingRepository.defaultKidGetTimestamp()
        Logger.debug("lastSelectedLocationRate :: $savedRate")
        showRateOption(savedRate)
        updateRefreshText(savedRate)
    }

    fun onRowItemSelected(position: Int) {
        val rate = rateForIndex(position)
        selectedRate = rate
        // The pick is recorded even here, but picking the saved rate again, or any row while no
        // rate is saved, leaves the UI alone and emits nothing.
        if (savedRate == rate || savedRate == null) return
        Logger.debug("onRowItemSelected :: $selectedRate")
        showRateOption(selectedRate)
        // Example: savedRate 1800 and position 6 give 3600, so the 60-minute option is shown, the
        // 30-minute one hidden and the caption switched before code 10 is emitted.
        hideRateOption(savedRate)
        updateRefreshText(selectedRate)
        if (!rateChanged) rateChanged = true
        navigationEvent.value = 10
    }

    fun onSaveClicked() {
        // Code 3 is emitted only for a real change outside demo builds; otherwise the save event
        // fires at once with 0 and no request is made.
        if (rateChanged && !buildConfig.isDemo) {
            navigationEvent.value = 3
        } else {
            emitSaveReset()
        }
    }

    fun saveRate() {
        // Demo builds emit 11 and never reach the repository.
        if (buildConfig.isDemo) {
            navigationEvent.setValue(11)
            return
        }
        // Both type and value come from savedRate, so a pick is sent only after commitSelectedRate
        // has copied it; a null savedRate goes out with type RATE_30M.
        val locationRateType = toRateType(savedRate)
        val rate = savedRate
        // A missing kid, user or user id returns silently, before savingFlag is raised.
        val kid = thingRepository.selectedKid ?: return
        val user = userRepository.user ?: return
        val userId = user.userProfile?.userId ?: return
        savingFlag.set(true)
        Calendar.getInstance().time
        val d = thingRepository.updateKidRate(app, kid, userId, rate, locationRateType)
            .subscribe(
                { info -> onSaveSuccess(info) },
                { err -> onSaveError(err) }
            )
        if (d != null) disposables.add(d)
    }

    private fun onSaveSuccess(info: KidsWatchDetail) {
        savingFlag.set(false)
        Logger.debug("on Save success ${info.msisdn} :: ${info.locationRateInterval}")
        emitSaveReset()
    }

    /**
     * Errors clear the busy flag and are logged; unlike success, no save event is emitted.
     */
    private fun onSaveError(err: Throwable?) {
        savingFlag.set(false)
        Logger.error(err)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Emits 1 after a differing pick and 2 otherwise, then moves the pick into savedRate; with no
     * pick since the last commit, savedRate becomes null.
     */
    fun commitSelectedRate() {
        if (rateChanged) navigationEvent.value = 1 else navigationEvent.value = 2
        savedRate = selectedRate
        selectedRate = null
    }

    // Rates are in seconds; rows without their own rate fall back to 30 minutes.
    private fun rateForIndex(position: Int): Long =
        when (position) {
            // Only positions 4 through 8 carry a rate, rising from 15 minutes to 4 hours.
            4    -> 900L
            5    -> 1800L
            6    -> 3600L
            7    -> 7200L
            8    -> 14400L
            else -> 1800L
        }

    private fun emitSaveReset() { saveEvent.setValue(0) }

    private fun showRateOption(rate: Long?) {
        when (rate) {
            900L   -> fifteenMinVisible.set(true)
            1800L  -> thirtyMinVisible.set(true)
            3600L  -> sixtyMinVisible.set(true)
            7200L  -> twoHourVisible.set(true)
            14400L -> fourHourVisible.set(true)
        }
    }

    private fun hideRateOption(rate: Long?) {
        when (rate) {
            900L   -> fifteenMinVisible.set(false)
            1800L  -> thirtyMinVisible.set(false)
            3600L  -> sixtyMinVisible.set(false)
            7200L  -> twoHourVisible.set(false)
            14400L -> fourHourVisible.set(false)
        }
    }

    private fun updateRefreshText(rate: Long?) {
        val base = app.resources.getString(R.string.location_will_refresh_at_selected_time)
        // 1800 has no case of its own and shares the else branch with null and unlisted rates.
        val text = when (rate) {
            900L   ->
                String.format(base, app.resources.getString(R.string.location_refresh_15_min))
            7200L  ->
                String.format(base, app.resources.getString(R.string.location_refresh_2_hrs))
            3600L  ->
                String.format(base, app.resources.getString(R.string.location_refresh_60_min))
            14400L ->
                String.format(base, app.resources.getString(R.string.location_refresh_4_hrs))
            else   ->
                String.format(base, app.resources.getString(R.string.location_refresh_30_min))
        }
        refreshText.set(text)
    }

    private fun toRateType(rate: Long?): Kid.LocationRateType =
        when (rate) {
            900L   -> Kid.LocationRateType.RATE_15M
            1800L  -> Kid.LocationRateType.RATE_30M
            3600L  -> Kid.LocationRateType.RATE_1H
            7200L  -> Kid.LocationRateType.RATE_2H
            14400L -> Kid.LocationRateType.RATE_4H
            else   -> Kid.LocationRateType.RATE_30M
        }

    companion object
}
