/*
 * Loads a thing's trip history for one group, type and id, and exposes loading, error and empty
 * flags plus the trip list to the view. readArguments must run before loadThingTrips, which does
 * nothing unless all three ids were found in the Bundle. Results and user actions reach the view
 * as integer codes on dismissEvent and actionEvent, which come from BaseViewModel along with
 * disposables and mutableErrorMessage.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip
import com.valsaro.core.base.BaseViewModel
import com.valsaro.kids.R
import javax.inject.Inject

class ThingTripsViewModel @Inject constructor(
        app: Application,
        userRepository: UserRepository,
        private val coreThingRepository: FamilyGroupRepository
): BaseViewModel(app, userRepository) {


    val isLoading = ObservableBoolean(false)
    val isError = ObservableBoolean(false)
    val isEmpty = ObservableBoolean(false)
    /**
     * A plain list, not observable; the view learns of new items through dismissEvent code 3,
     * posted after addAll.
     */
    val thingTrips = arrayListOf<ThingTrip>()

    private var groupId: String? = null
    private var thingType: String? = null
    private var thingId: String? = null

    private val application = app

    init {
        // Starts in the loading state so the screen shows progress before loadThingTrips is
        // called.
        isLoading.set(true)
    }

    fun onEmptyActionClicked() {
        dismissEvent.postValue(5)
    }

    /**
     * Sent as the last argument to fetchTripHistory; empty until setFilter runs, and read only at
     * the next loadThingTrips.
     */
    private var filter = ""

    fun setFilter(value:String) {
        filter = value
    }

    /**
     * On success it appends to thingTrips, sets isEmpty from the whole list, then posts
     * dismissEvent 3; on failure it sets isError, logs, and posts the general error text.
     * postValue lets either callback run off the main thread.
     */
    fun loadThingTrips() {
        groupId?.let {
            thingType?.let {
                thingId?.let {
                    disposables.add(coreThingRepository.fetchTripHistory(groupId!!, thingType!!,thingId!!,filter)
                            .subscribe({ it ->
                                isLoading.set(false)
                                isError.set(false)
                                thingTrips.addAll(it)
                                isEmpty.set(thingTrips.isEmpty())
                                dismissEvent.postValue(3)
                            }, {
                                isLoading.set(false)
                                isError.set(true)
                                Logger.error(it)
                                mutableErrorMessage.postValue(application.getString(R.string.general_error_message_new))
                            })
                    )
                }
            }
        }
    }

    /**
     * A missing key leaves its field null, which turns loadThingTrips into a no-op.
     */
    fun readArguments(bundle: Bundle) {
        groupId = bundle.getString("SELECTED_GROUP_ID")
        thingId = bundle.getString("SELECTED_THING_ID")
        thingType = bundle.getString("SELECTED_THING_TYPE")
    }

    fun onBackClicked() {
        actionEvent.postValue(1)
    }

    fun onSettingsClicked() {
        dismissEvent.postValue(6)
    }

}
