/*
 * Backs the places screens of one family group. readArguments takes the group id and name, and
 * loadPlaces fetches that group's places and converts them into PlacesData for the places
 * LiveData. togglePlace switches alerts for one place. Network work sets the base loading flag,
 * and results go out as dismissEvent codes or a base error message, with subscriptions handed to
 * the base through addDisposable.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PlaceToggleRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Places
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.PlacesData
import com.valsaro.kids.R
import logging.Logger
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import javax.inject.Inject

class PlacesViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    private val coreThingRepository: FamilyGroupRepository
) :
    BaseViewModel(app, userRepository) {

    var isFirstTime: Boolean = false
        private set
    var maxPlacesCount: Int = 0
        private set
    val placesVisible = ObservableBoolean(false)
    val emptyStateVisible = ObservableBoolean(false)
    /**
     * The same flag object as the base loading, exposed under this name.
     */
    val loading8: ObservableBoolean
        get() = loading
    val places = MutableLiveData<List<PlacesData>>()
    /**
     * Set at the start of every togglePlace, even when no request is made, so selectedPlaces names
     * that place in the result message.
     */
    var selectedPlaceId: String = ""
        private set
    /** The name of the place whose alerts were last switched, for the result message. */
    val selectedPlaces: String?
        get() = places.value?.firstOrNull { it.id == selectedPlaceId }?.name

    var groupName: String = ""
        private set
    var groupId: String = ""
        private set

    /**
     * Missing coordinates become 0.0, so a place without a position maps to LatLng(0.0, 0.0). A
     * missing radius becomes DEFAULT_RADIUS, and an absent zoom level stays null. Every place
     * takes the current groupId, so readArguments must run first.
     */
    private fun toPlacesData(list: List<Places>): List<PlacesData> {
        val results = ArrayList<PlacesData>(list.size)
        for (place in list) {
            results.add(
                PlacesData(
                    place.id,
                    groupId,
                    place.name,
                    place.addressName,
                    place.address,
                    LatLng(
                        place.latitude ?: 0.0,
                        place.longitude ?: 0.0
                    ),
                    place.radius ?: DEFAULT_RADIUS,
                    place.displayZoomLevel?.toDouble(),
                    place.isEnabledForMember
                )
            )
        }
        return results
    }

    fun readArguments(arguments: Bundle) {
        // A missing key keeps the previous name or id instead of clearing it. IS_FIRST_TIME reads
        // as false when absent.
        groupName = arguments.getString(SELECTED_GROUP_NAME) ?: groupName
        groupId = arguments.getString(SELECTED_GROUP_ID) ?: groupId
        isFirstTime = arguments.getBoolean(IS_FIRST_TIME)
    }

    /** The empty places list offers its secondary action to the account holder only. */
    fun isGroupAdmin() = userRepository.getUser()?.applicationProfile?.isPrimaryAccountHolder != false

    fun navigateToAddPlaces() {
        actionEvent.value = NAVIGATE_ADD_PLACE
    }

    fun navigateToPlaceList() {
        actionEvent.value = NAVIGATE_PLACE_LIST
    }

    /**
     * Only stores the item on the repository for a later step; no request is made here.
     */
    fun deletePlace(item: PlacesData) {
        coreThingRepository.placesData = item
    }

    /**
     * Needs both a group id and a place id; otherwise SOMETHING_WENT_WRONG is emitted and no
     * request is made. On success, the item's flag is changed in place and PLACE_ENABLED or
     * PLACE_DISABLED follows the requested state, but the places LiveData is not emitted again. On
     * failure, the item is left unchanged and the matching error code is emitted.
     */
    fun togglePlace(enabled: Boolean, item: PlacesData) {
        selectedPlaceId = item.id ?: ""

        if (groupId.isNotEmpty() && item.id.isNotEmpty()) {
            loading.set(true)
            val toggleRequest = PlaceToggleRequest(enabled)
            val disposable = coreThingRepository.updatePlaceToggle(
                groupId,
                item.id,
                toggleRequest
            )
                .subscribe(
                    {
                        loading.set(false)
                        item.isEnabledForMember = enabled
                        if (enabled) {
                            dismissEvent.value = PLACE_ENABLED
                        } else {
                            dismissEvent.value = PLACE_DISABLED
                        }
                    },
                    {
                        loading.set(false)
                        if (enabled) {
                            dismissEvent.value = PLACE_ENABLE_ERROR
                        } else {
                            dismissEvent.value = PLACE_DISABLE_ERROR
                        }
                    }
                )
            disposable.addDisposable()
        } else {
            dismissEvent.value = SOMETHING_WENT_WRONG
        }
    }

    fun loadPlaces() {
        // With no group id, for example before readArguments has supplied one, the request is
        // skipped and the generic message is shown.
        if (groupId.isNotEmpty()) {
            loading.set(true)
            val disposable = coreThingRepository.fetchAllPlaces(groupId)
                .subscribe(
                    {
                        loading.set(false)
                        // The server's place limit is updated only on success and otherwise keeps
                        // its last value.
                        maxPlacesCount = it.maxPlacesCount
                        places.value = toPlacesData(it.places)
                    },
                    {
                        loading.set(false)
                        Logger.error(it)
                        mutableErrorMessage.value = app.getString(R.string.somethingWentWrong_message)
                    }
                )
            disposable.addDisposable()
        } else {
            mutableErrorMessage.value = app.getString(R.string.somethingWentWrong_message)
        }
    }

    companion object {
        private const val SELECTED_GROUP_NAME = "SELECTED_GROUP_NAME"
        private const val SELECTED_GROUP_ID = "SELECTED_GROUP_ID"
        private const val IS_FIRST_TIME = "IS_FIRST_TIME"

        private const val NAVIGATE_PLACE_LIST = 1
        private const val NAVIGATE_ADD_PLACE = 2

        private const val SOMETHING_WENT_WRONG = 3
        private const val PLACE_DISABLED = 4
        private const val PLACE_DISABLE_ERROR = 5
        private const val PLACE_ENABLED = 6
        private const val PLACE_ENABLE_ERROR = 7

        // Radius used when a place has none
        private const val DEFAULT_RADIUS = 300.0
    }
}
