/*
 * Backs the add and edit screens for a kid's virtual boundary. It tracks the entered name, the
 * radio choice and the active-time schedule, and decides whether saving is allowed. It sends
 * create, update or delete requests through GeofenceRepository for the kid selected in
 * ThingRepository. Outcomes leave as integer codes on the pageEvents and actionEvents
 * SingleLiveEvent streams, plus a snackbar title. loadBoundary must run first so selectedBoundary
 * is set; without it, name and schedule edits change nothing, and each request only toggles
 * loading.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.get
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import analytics2.AnalyticsTracker
import threading.BackgroundSchedulers
import app.family.ActiveTimeDetails
import app.format.GeofenceMapper
import logging.Logger
import app.scheduler.MainThreadSchedulers
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.VirtualBoundary
import com.valsaro.kids.repository.GeofenceRepository
import com.valsaro.kids.repository.ThingRepository
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import javax.inject.Inject

class GeofenceViewModel @Inject constructor(
    private val app: Application,
    private val geofenceRepository: GeofenceRepository,
    private val thingRepository: ThingRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {

    /**
     * Filled only by loadBoundary; the name, silent mode and schedule setters below mutate this
     * object in place.
     */
    private var selectedBoundary: VirtualBoundary? = null
    var boundaryName: CharSequence? = null
        private set
    var radioText: String? = null
        private set
    private val pageEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    private val snackBarTitle = SingleLiveEvent<String>()
    private val actionEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    val loading = ObservableBoolean(false)
    val editMode = ObservableBoolean()
    val detailsVisible = ObservableBoolean(false)
    /**
     * Set by name, radio, edit and active-time changes and cleared only after a successful update;
     * in edit mode validateInput needs it true to enable saving.
     */
    private var dirty = false
    /**
     * Null until the first setActiveTime call, and cleared again by resetBoundary.
     */
    private var activeTime: ActiveTimeDetails? = null
    private var activeTimeEnabled: Boolean = false

    companion object Holder{}

    fun onBoundaryChanged() {
        dirty = true
        validateInput()
    }

    /**
     * Treats the checked child's label as the typed name; if no child has checkedId, radioText
     * keeps its previous value, and each child must be a RadioButton for the cast to succeed.
     */
    fun onRadioChecked(radioGroup: RadioGroup, checkedId: Int) {
        for (index in 0 until radioGroup.childCount) {
            if (radioGroup[index].id == checkedId) {
                radioText = (radioGroup[index] as RadioButton).text.toString()
                break
            }
        }
        dirty = true
        onNameChanged(radioText)
        // Emitted after onNameChanged, so codes 1 and 16 follow whatever validation codes that
        // call produced.
        actionEvents.value = 1
        actionEvents.value = 16
    }

    fun onNameChanged(name: CharSequence?) {
        boundaryName = name
        val trimmedName: String =
            name?.toString().orEmpty().trim()
        // Compares the untrimmed text with the stored name, so " Home" typed over a stored "Home"
        // still marks dirty; with no boundary loaded, any input marks dirty.
        if (name.toString() != this.selectedBoundary?.name) {
            dirty = true
        }
        this.selectedBoundary?.name = trimmedName
        validateInput()
        // Only null or empty input raises 17; a blank name such as "  " gets just the 7 from
        // validateInput.
        if (name.isNullOrEmpty()) {
            showInvalidName()
        }
    }

    /**
     * Emits 6 then 16 only when the active-time toggle is on or details are hidden, the name is
     * not blank, and the flow is either an add or something has changed (the second clause reduces
     * to !editMode || dirty). Example: in edit mode with name "School" and nothing changed, dirty
     * is false, so 7 is emitted.
     */
    fun validateInput() {
        if (activeTimeEnabled || !detailsVisible.get()) {
            if (!boundaryName.isNullOrBlank() && (!editMode.get() || editMode.get() && dirty)) {
                actionEvents.value = 6
                actionEvents.value = 16
                return
            }
        }
        actionEvents.value = 7
    }

    /**
     * Demo builds get 15 instead of 8, with no analytics event.
     */
    fun onDeleteClicked() {
        if (!buildConfig.isDemo) {
            AnalyticsTracker.trackEvent("syncup-kids-virtual-boundary-delete-button-selected")
            actionEvents.value = 8
        } else {
            actionEvents.value = 15
        }
    }

    fun onEditChanged() {
        if (editMode.get()) {
            dirty = true
            pageEvents.value = 12
        }
    }

    /**
     * Non-demo flows give 3 for an edit with a name, 12 for an edit with a blank name, and 11 for
     * an add; demo builds go to emitEditOrBackEvent instead.
     */
    fun onCancelClicked() {
        if (!buildConfig.isDemo) {
            if (editMode.get()) {
                if (!boundaryName.isNullOrBlank()) {
                    actionEvents.value = 3
                    AnalyticsTracker.trackEvent("syncup-kids-edit-virtual-boundary-cancel-button-selected")
                } else {
                    actionEvents.value = 12
                }
            } else {
                actionEvents.value = 11
                AnalyticsTracker.trackEvent("syncup-kids-add-virtual-boundary-cancel-button-selected")
            }
        } else {
            emitEditOrBackEvent()
        }
    }

    fun onPopupClosed() {
        pageEvents.value = 11
    }

    /**
     * In edit mode the primary button acts as cancel.
     */
    fun onPrimaryButtonClicked() {
        if (editMode.get()) {
            onCancelClicked()
        } else {
            onSaveClicked()
        }
    }

    /**
     * Analytics fires before the demo check, so demo taps are tracked too.
     */
    fun onSaveClicked() {
        AnalyticsTracker.trackEvent("syncup-kids-virtual-boundary-save-button-selected")
        if (!buildConfig.isDemo) {
            if (!boundaryName.isNullOrBlank()) {
                actionEvents.value = 2
            } else {
                actionEvents.value = 12
            }
        } else {
            actionEvents.value = 13
        }
    }

    private fun emitEditOrBackEvent() {
        if (editMode.get()) actionEvents.value = 14
        else pageEvents.value = 10
    }

    /**
     * Makes the activeTime block in save and update skip, because activeTime becomes null.
     */
    private fun resetBoundary() {
        activeTime = null
        selectedBoundary?.silentMode = false
        selectedBoundary?.schedule = null
    }

    private fun showInvalidName() {
        actionEvents.value = 17
    }

    /**
     * An error that ErrorResponse cannot parse gives 4.
     */
    private fun handleError(e: Throwable) {
        val response: ErrorResponse? = ErrorResponse.parseError(e)
        if (response == null) {
            actionEvents.value = 4
            return
        }
        // 3003 is checked first, so a response holding both 3003 and 3005 yields 10.
        if (response.errorCodes.any { errorCode -> errorCode.code == 3003 }) {
            actionEvents.value = 10
        } else if (response.errorCodes.any { errorCode -> errorCode.code == 3005 }) {
            actionEvents.value = 9
        } else {
            // Network-type exceptions give 18 only when neither listed code matched; other parsed
            // errors give 4.
            if(e is IOException || e is UnknownHostException || e is SocketTimeoutException || e is CustomException.NoNetworkException || e is SDKIOException ||e is SystemException.DNSLookupFailure){
                actionEvents.value = 18
            }else{
                actionEvents.value = 4


            }
        }
        return
    }

    /**
     * Copies the schedule onto the boundary only when the toggle is on and a schedule exists. It
     * then creates the geofence; on success it emits action 5 and page 11.
     */
    fun saveBoundary() {
        loading.set(true)
        if (detailsVisible.get().not()) resetBoundary()
        // The elvis branch also runs when no kid or kid model exists, because let returns the
        // inner chain's result, which is then null; so loading is reset in that case too.
        this.selectedBoundary?.let { boundary ->
            this.activeTime?.let { activeTime ->
                if (this.activeTimeEnabled) {
                    boundary.silentMode = activeTime.isSilentMode
                    boundary.schedule = GeofenceMapper().toSchedule(activeTime)
                }
            }
            this.getWatchDetail()?.model?.let { kid ->
                this.geofenceRepository.createGeofence(boundary, kid)
                    .subscribe({
                        this.loading.set(false)
                        this.snackBarTitle.value =
                            app.getString(R.string.snack_bar_title_add_template, boundary.name)
                        this.actionEvents.value = 5
                        this.pageEvents.value = 11
                        AnalyticsTracker.trackEvent("KIDS Watch-Add New Virtual Boundary (successful)")
                    }, { error ->
                        this.loading.set(false)
                        this.handleError(error)
                    })
            }
        } ?: this.loading.set(false)
    }

    fun storeSelectedBoundary() {
        geofenceRepository.selectedBoundary = selectedBoundary
    }

    /**
     * The first call records the initial schedule without marking dirty; later calls mark dirty
     * only when the new details differ by equality. Edit mode writes the schedule to the boundary
     * at once, while add mode waits for saveBoundary.
     */
    fun setActiveTime(activeTime: ActiveTimeDetails, enabled: Boolean) {
        if (this.activeTime != null && activeTime != this.activeTime) {
            this.dirty = true
        }
        this.activeTime = activeTime
        this.activeTimeEnabled = enabled
        if (this.editMode.get()) {
            this.selectedBoundary?.silentMode = activeTime.isSilentMode
            this.selectedBoundary?.schedule = GeofenceMapper().toSchedule(activeTime)
        }
        this.validateInput()
    }

    /**
     * Prepares the boundary as saveBoundary does, but updates by boundary.id on the io scheduler
     * and observes on the main thread. The snackbar name comes from the returned boundary.
     */
    fun updateBoundary() {
        this.loading.set(true)
        if (this.detailsVisible.get().not()) this.resetBoundary()
        Logger.d("kid: ${this.getWatchDetail()}, boundary: $selectedBoundary")
        this.selectedBoundary?.let { boundary ->
            this.activeTime?.let { activeTime ->
                if (this.activeTimeEnabled) {
                    boundary.silentMode = activeTime.isSilentMode
                    boundary.schedule = GeofenceMapper().toSchedule(activeTime)
                }
            }
            this.getWatchDetail()?.let { detail ->
                Logger.d("request update virtual boundary")
                detail.model?.let { kid ->
                    Calendar.getInstance().time
                    this.geofenceRepository.updateGeofence(boundary, kid, boundary.id)
                        .subscribeOn(BackgroundSchedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe({ updatedBoundary ->
                            this.loading.set(false)
                            Logger.d("update geofence: $updatedBoundary")
                            this.snackBarTitle.value =
                                app.getString(
                                    R.string.snack_bar_title_update_template,
                                    updatedBoundary.name
                                )
                            this.actionEvents.value = 5
                            // A failed update leaves dirty set.
                            this.dirty = false;
                            this.pageEvents.value = 10
                        }, { throwable ->
                            this.loading.set(false)
                            this.handleError(throwable)
                        })
                }
            }
        } ?: this.loading.set(false)
    }

    /**
     * A failed delete emits 4 directly, without going through handleError.
     */
    fun deleteBoundary() {
        this.loading.set(true)
        Logger.d("boundary: ${this.selectedBoundary}")
        this.selectedBoundary?.let { boundary ->
            Logger.d("request delete virtual boundary")
            this.geofenceRepository.deleteGeofence(boundary.id)
                .subscribe({ geofenceDelete ->
                    this.loading.set(false)
                    this.snackBarTitle.value =
                        app.getString(R.string.snack_bar_title_delete_template, boundary.name)
                    Logger.d("delete geofence: $geofenceDelete")
                    this.actionEvents.value = 5
                    this.pageEvents.value = 13
                }, { throwable ->
                        this.loading.set(false)
                        this.actionEvents.value = 4
                        Logger.d("delete geofence faled: $throwable")
                    })
        } ?: this.loading.set(false)
    }

    fun resetDialogs() {
        this.actionEvents.value = 5
        this.pageEvents.value = 10
    }

    fun closeDialogs() {
        this.actionEvents.value = 5
        this.pageEvents.value = 10
    }

    fun getWatchDetail(): KidsWatchDetail? = thingRepository.selectedKid

    fun getRefreshRateText(): String {
        return this.getWatchDetail()?.let {
            ScheduleDateTimeUtils.formatDuration(it.locationRateInterval, app.applicationContext)
        } ?: app.getString(R.string.location_refresh_rate_fallback)
    }

    /**
     * Keeps the current boundary when the repository holds none.
     */
    fun loadBoundary() {
        geofenceRepository.selectedBoundary?.let { boundary: VirtualBoundary ->
            selectedBoundary = boundary
        }
    }

    fun getBoundary() = selectedBoundary

    fun getPageEvents() = pageEvents

    fun getActionEvents() = actionEvents

    fun getSnackBarTitle() = snackBarTitle

    fun isDirty() = dirty
}
