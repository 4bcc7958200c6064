/*
 * Backs a screen that adds, edits or deletes a place belonging to a group, and chooses which group
 * members are notified for it. The expected order is loadPlace to take the place from
 * coreThingRepository, then onArgumentsReceived to choose edit mode, take the group id and load
 * members; without a place, no members are loaded. Name input flows through setPlaceName into
 * validateAndAdvance, and every button handler reports its outcome as an integer code on
 * dismissEvent or actionEvent instead of navigating itself. addPlace, updatePlace and deletePlace
 * send repository requests, post a snackbar text and an action code on success, and route failures
 * through handleError.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.get
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.AddPlaceGroupNotification
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.AddPlaceRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMemberThings
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.UpdatePlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.GroupMemberData
import com.valsaro.core.model.PlacesData
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import logging.Logger
import app.dashboard.GroupMemberMapper
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import javax.inject.Inject

/**
 * dismissEvent, actionEvent, loading, mutableErrorMessage and addDisposable are not declared here;
 * every outcome of this class is posted through them.
 */
class EditPlaceViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    private val coreThingRepository: FamilyGroupRepository,
    thingRepository: ThingRepository,
    private val buildConfig: IBuildConfigProvider
) : BaseViewModel(app, userRepository) {

    /**
     * Only setPlaceName writes this; it keeps the text as typed, while place.name receives a
     * trimmed copy.
     */
    var placeName: CharSequence? = null
        private set
    /**
     * Filled by loadPlace from coreThingRepository.placesData and handed back there by
     * savePlaceMembers; the add, update and delete calls do nothing while it is null.
     */
    var place: PlacesData? = null
    /**
     * Text of the most recently checked radio button, which becomes the place name.
     */
    var selectedOption: String? = null

    /**
     * These two flags decide which patch entries updatePlace sends; in this class they are only
     * ever set to true, never reset.
     */
    var nameChanged = false
    var locationChanged = false

    /**
     * Makes initializeIfEditing run once, and once set, exempts edit-mode validation from
     * requiring a change.
     */
    private var hasStartedWithEdit = false

    val snackBarMessage: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Turns true only when onArgumentsReceived sees ENTER_FROM equal to EDIT_PLACES; it switches
     * Next, Save and member loading onto their edit paths.
     */
    var editing = ObservableBoolean(false)
    var canSave = ObservableBoolean(false)

    /**
     * Stays empty until the arguments supply SELECTED_GROUP_ID; updatePlace, deletePlace and
     * member loading skip their calls while it is empty.
     */
    private var groupId = ""
    var groupName = ""

    var groupNameText = ObservableField<String>("")
    var addressText = ObservableField<String>("")
    var nameText = ObservableField<String>("")

    var hasRadioOptions = ObservableBoolean(false)
    /** Set while the name field shows its error text. */
    val isErrorShown = ObservableBoolean(false)

    /**
     * Members shown for the place with the signed-in user removed; each member's enabled flag
     * decides how it is listed in the add and update requests.
     */
    val groupMembers = MutableLiveData<List<GroupMemberData>>()
    /** The members list shows once the group's members are known (the place screen binds it). */
    val membersVisible = ObservableBoolean(false).also { flag -> groupMembers.observeForever { flag.set(!it.isNullOrEmpty()) } }

    /**
     * hasStartedWithEdit is set before validating, so the no-change rule in validateAndAdvance
     * cannot fail here, and an existing non-blank name passes on the first call.
     */
    fun initializeIfEditing() {
        if (!hasStartedWithEdit && editing.get()) {
            hasStartedWithEdit = true
            validateAndAdvance()
        }
    }

    /**
     * Posts code 5 to dismissEvent, then code 18 to actionEvent.
     */
    fun onCancelPressed() {
        dismissEvent.value = 5
        actionEvent.value = 18
    }

    /**
     * Posts the same two codes as onCancelPressed.
     */
    fun onBackPressed() {
        dismissEvent.value = 5
        actionEvent.value = 18
    }

    /**
     * Outside demo mode, in edit mode a null or blank name posts 12 and any other name posts 3,
     * while add mode always posts 11; in demo mode it defers to showNextScreen. For example, a
     * name of "  " is blank and posts 12.
     */
    fun onSaveClicked() {
        if (!buildConfig.isDemo) {
            if (editing.get()) {
                if (placeName == null || placeName.isNullOrBlank()) {
                    dismissEvent.value = 12
                } else if (placeName?.length == 0) {
                    dismissEvent.value = 12
                } else {
                    dismissEvent.value = 3
                }
            } else {
                dismissEvent.value = 11
            }
        } else {
            showNextScreen()
        }
    }

    /**
     * Posts the same action code that a successful addPlace posts.
     */
    fun onAddPlaceDone() {
        actionEvent.value = 19
    }

    /**
     * Only posts a code (8, or 15 in demo mode); the request itself is sent by deletePlace.
     */
    fun onDeleteClicked() {
        if (!buildConfig.isDemo) {
            dismissEvent.value = 8
        } else {
            dismissEvent.value = 15
        }
    }

    /**
     * Ignored unless the screen is in edit mode.
     */
    fun onEditPlaceClicked() {
        if (editing.get()) {
            actionEvent.value = 20
        }
    }

    /**
     * Edit mode goes through the save checks, add mode through the add checks.
     */
    fun onNextClicked() {
        if (editing.get()) {
            onSaveClicked()
        } else {
            onAddNextClicked()
        }
    }

    /**
     * A null, empty or blank name posts 12, and a name such as "Home" posts 2; in demo mode it
     * posts 13 without checking the name.
     */
    fun onAddNextClicked() {
        if (!buildConfig.isDemo) {
            if (placeName == null || placeName?.length == 0 || placeName?.isBlank() == true) {
                dismissEvent.value = 12
            } else {
                dismissEvent.value = 2
            }
        } else {
            dismissEvent.value = 13
        }
    }

    /**
     * Scans the group's children to find the one whose id matches; if none matches, selectedOption
     * keeps its previous value and that value is still applied as the name.
     */
    fun onRadioChecked(radioGroup: RadioGroup, id: Int) {
        // find the radiobutton by returned id
        for (i in 0 until radioGroup.childCount) {
            if (radioGroup[i].id == id) {
                val radioButton = radioGroup[i] as RadioButton
                selectedOption = radioButton.text.toString()
                break
            }
        }
        // Set even when the chosen text equals the current name, so a later updatePlace always
        // includes a /name entry.
        nameChanged = true
        setPlaceName(selectedOption)

        // These two codes are posted after whatever setPlaceName's validation has already posted.
        dismissEvent.value = 1
        dismissEvent.value = 16
    }

    /**
     * Validates the input and if valid continue to next screen.
     *
     * The name must not be empty or blank. When editing, the name or the location
     * must also have changed, or the screen must have been started in edit mode.
     */
    fun validateAndAdvance() {
        // A null, empty or blank name always fails with 7, whatever the mode.
        if (placeName.isNullOrEmpty() || placeName.isNullOrBlank()) {
            dismissEvent.value = 7
        } else if (editing.get() && !nameChanged &&
            !locationChanged && editing.get() && !hasStartedWithEdit
        ) {
            // Edit mode also fails when neither the name nor the location changed and the screen
            // was not initialized through initializeIfEditing; for example, an untouched "Home"
            // with no location change posts 7.
            dismissEvent.value = 7
        } else {

            // Valid
            dismissEvent.value = 16
            // On success, 16 and then 6 are posted in that order.
            dismissEvent.value = 6
        }
    }

    /**
     * Needs a place and a name that is not null or empty; a name of only spaces passes this check.
     */
    fun addPlace() {
        place?.let { place ->
            if (!placeName.isNullOrEmpty()) {
                loading.set(true)

                // Lists only members whose enabled is explicitly false; with members enabled true,
                // false and null, only the one set to false is sent.
                var placeGroupNotifications: ArrayList<AddPlaceGroupNotification> = ArrayList()
                groupMembers.value?.forEach { groupMember ->
                    groupMember.enabled?.let {
                        if (!it) {
                            placeGroupNotifications.add(
                                AddPlaceGroupNotification(
                                    groupMember.id, "PHONE_LOCATION"

                                )
                            )
                        }
                    }
                }
                // A missing address or addressName is sent as an empty string, a missing zoom as
                // DEFAULT_ZOOM (17), and the radius is converted to Float.
                val addPlaceRequest = AddPlaceRequest(
                    placeName.toString(),
                    place.address ?: "",
                    place.addressName ?: "",
                    place.location.latitude,
                    place.location.longitude,
                    place.radius.toFloat(),
                    place.displayZoomLevel?.toFloat() ?: DEFAULT_ZOOM,
                    placeGroupNotifications
                )
                // On success, clears loading, posts a snackbar text built from the name, and posts
                // action 19.
                val addPlaceDisposable =
                    coreThingRepository.addPlace(groupId, addPlaceRequest)
                        .subscribe(
                            { places ->
                                loading.set(false)
                                snackBarMessage.value =
                                    app.getString(
                                        R.string.snack_bar_title_add_place_template,
                                        placeName.toString()
                                    )
                                actionEvent.value = 19
                            }, { error ->
                                loading.set(false)
                                Logger.e(error)

                                // Only this request wraps handleError: if handling itself throws,
                                // the trace is printed and dismiss code 4 is posted.
                                try {
                                    handleError(error)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    dismissEvent.value = 4
                                }
                            })

                // Registers the subscription through addDisposable.
                addPlaceDisposable.addDisposable()
            }
        }
    }

    /**
     * Copies the current member list into the place, when one is loaded, and publishes the place
     * to the repository, where loadPlace reads it back later.
     */
    fun savePlaceMembers() {
        groupMembers.value?.let { groupMemberData ->
            place?.members = groupMemberData
        }

        coreThingRepository.placesData = place
    }

    /**
     * Compares the untrimmed text with the stored name, so "Home " against a stored "Home" sets
     * nameChanged and stores "Home" again.
     */
    fun setPlaceName(name: CharSequence?) {
        placeName = name
        if (placeName.toString() != place?.name) {
            nameChanged = true
        }
        place?.name = name.toString().trim()
        // Validation runs on every change, so each keystroke can post 7 or 16 followed by 6.
        validateAndAdvance()

        // For a null or empty name, the 17 code follows the 7 that validation just posted.
        if (name == null || name.length == 0) {
            onNameEmpty()
        }
    }

    /**
     * User has deleted all text in the field.
     * */
    private fun onNameEmpty() {
        dismissEvent.value = 17
    }

    /**
     * The two error codes are matched in handleError, DEFAULT_ZOOM fills a missing zoom level, and
     * OPERATION_TYPE_ADD is the operation of each member entry in updatePlace.
     */
    companion object {

        private const val ERROR_CODE_PLACE_NUMBER_NOT_EXISTS = 3003
        private const val ERROR_CODE_PLACE_CO_OWNER_USER = 3005

        private const val DEFAULT_ZOOM = 17F
        private const val OPERATION_TYPE_ADD = "add"
    }

    /**
     * Checks the parsed error codes in a fixed order: if both listed codes are present, only the
     * place-number one takes effect, posting 10. An error that cannot be parsed, or that has
     * neither code, produces the generic message.
     */
    private fun handleError(error: Throwable) {
        val errorResponse = ErrorResponse.parseError(error)

        if (errorResponse != null) {
            val errors = errorResponse.errorCodes

            if (errors.any { errorCode ->
                    errorCode.code == ERROR_CODE_PLACE_NUMBER_NOT_EXISTS
                }) {
                dismissEvent.value = 10
            } else if (errors.any { errorCode ->
                    errorCode.code == ERROR_CODE_PLACE_CO_OWNER_USER
                }){
                dismissEvent.value = 9
            }else {
                mutableErrorMessage.value =
                    app.getString(R.string.somethingWentWrong_message)
            }
        } else {
            mutableErrorMessage.value =
                app.getString(R.string.somethingWentWrong_message)
        }
    }

    /**
     * A null bundle changes nothing but still reaches the member loading; edit mode is set before
     * setPlaceName, so the name is validated under edit rules and an unchanged name leaves
     * nameChanged false.
     */
    fun onArgumentsReceived(args: Bundle?) {
        when (args?.getString("ENTER_FROM")) {
            "EDIT_PLACES" -> {
                editing.set(true)
                setPlaceName(place?.name)
            }
        }

        // The group name and id are overwritten only when the bundle carries them.
        args?.getString("SELECTED_GROUP_NAME")?.let {
            groupName = it
        }

        args?.getString("SELECTED_GROUP_ID")?.let {
            groupId = it
        }

        args?.getBoolean("IS_FIRST_TIME")

        // In edit mode, members already stored on the place are reused; otherwise they are loaded
        // from the repository.
        place?.let {

            if (it.members.isNotEmpty() && editing.get()) {
                groupMembers.value = filterOutCurrentUser(it.members)
            } else {
                loadGroupMembers()
            }
        }
    }

    /**
     * Uses the repository's cached member list when it is non-empty, and otherwise fetches it, but
     * only when groupId is set. In edit mode the list goes through loadPlaceMembers to add each
     * member's toggle state for this place.
     */
    private fun loadGroupMembers() {
        val groupMemberList = coreThingRepository.groupMemberThings

        if (groupMemberList.isEmpty()) {
            if (groupId.isNotEmpty()) {
                loading.set(true)
                val groupMembersCallDisposable =
                    coreThingRepository.fetchGroupMemberThings(groupId)
                        .subscribe({ groupMemberList ->
                            if (editing.get()) {
                                // Loading is left on here; loadPlaceMembers clears it when its own
                                // request finishes.
                                loadPlaceMembers(groupMemberList)
                            } else {
                                loading.set(false)
                                groupMembers.value =
                                    filterOutCurrentUser(
                                        GroupMemberMapper().buildGroupMembers(
                                            editing.get(),
                                            groupMemberList
                                        )
                                    )
                            }
                        }, { error ->
                            loading.set(false)
                            Logger.e(error)
                            handleError(error)
                        })

                groupMembersCallDisposable.addDisposable()
            }
        } else {
            if (editing.get()) {
                // Loading is turned on for the cached list because loadPlaceMembers may start a
                // request and clears the flag in every branch it reaches.
                loading.set(true)
                loadPlaceMembers(groupMemberList)
            } else {
                groupMembers.value =
                    filterOutCurrentUser(
                        GroupMemberMapper().buildGroupMembers(
                            editing.get(),
                            groupMemberList
                        )
                    )
            }
        }
    }

    /**
     * Needs both groupId and the place id to fetch per-place toggle states; without them it only
     * clears loading. The mapper merges the group list with those states.
     */
    private fun loadPlaceMembers(groupMemberList: List<GroupMemberThings>) {
        place?.let { places ->
            if (groupId.isNotEmpty() && places.id.isNotEmpty()) {

                val placeMembersCallDisposable =
                    coreThingRepository.fetchPlaceGroupMemberToggleStatus(groupId, places.id)
                        .subscribe({ placeGroupMemberThings ->
                            loading.set(false)
                            groupMembers.value =
                                filterOutCurrentUser(
                                    GroupMemberMapper().buildGroupMembers(
                                        editing.get(),
                                        groupMemberList,
                                        placeGroupMemberThings
                                    )
                                )
                        }, { error ->
                            loading.set(false)
                            Logger.e(error)
                            handleError(error)
                        })

                placeMembersCallDisposable.addDisposable()
            } else {
                loading.set(false)
            }
        }
    }

    /**
     * Show the next screen in the business logic flow
     */
    private fun showNextScreen() {

        // Reached only from onSaveClicked in demo mode: edit mode posts dismiss code 14, and add
        // mode posts action code 18.
        if (editing.get()) {
            // NEXT SCREEN
            dismissEvent.value = 14
        } else {
            // NEXT SCREEN
            actionEvent.value = 18
        }
    }


    /**
     * Filter out the group members that are the current logged in user.  Filter based on 'joinedBy' member of object.
     */
    private fun filterOutCurrentUser(listIn: List<GroupMemberData>): List<GroupMemberData> {
        // Keeps the input order in a new list. Entries with a null joinedBy are always kept, and
        // when no user id is available nothing is removed, because a non-null joinedBy never
        // equals null.
        var retList: MutableList<GroupMemberData> = mutableListOf<GroupMemberData>()

        listIn.forEach {
            if (it.joinedBy != null && it.joinedBy == userRepository.user?.userProfile?.userId) {
                // skip this one
            } else {
                // add it
                retList.add(it)
            }
        }

        return retList
    }

    /**
     * Builds a list of patch entries: the name only if nameChanged, all six location fields only
     * if locationChanged, then one entry for each member. If only the name changed, the request
     * holds one /name entry plus one entry per member.
     */
    fun updatePlace() {
        place?.let { places ->
            if (places.id.isNotEmpty() && groupId.isNotEmpty()) {
                loading.set(true)

                val patchPlaceRequest = ArrayList<UpdatePlaceRequest>()
                if (nameChanged) {
                    val patchPlaceName =
                        UpdatePlaceRequest(
                            path = "/name",
                            value = placeName.toString()
                        )
                    patchPlaceRequest.add(patchPlaceName)
                }

                if (locationChanged) {
                    val patchPlaceAddress =
                        UpdatePlaceRequest(
                            path = "/address",
                            value = places.address ?: ""
                        )
                    patchPlaceRequest.add(patchPlaceAddress)

                    val patchPlaceAddressName =
                        UpdatePlaceRequest(
                            path = "/addressName",
                            value = places.addressName ?: ""
                        )
                    patchPlaceRequest.add(patchPlaceAddressName)

                    val patchPlaceLatitude =
                        UpdatePlaceRequest(
                            path = "/latitude",
                            value = places.location.latitude
                        )
                    patchPlaceRequest.add(patchPlaceLatitude)

                    val patchPlaceLongitude =
                        UpdatePlaceRequest(
                            path = "/longitude",
                            value = places.location.longitude
                        )
                    patchPlaceRequest.add(patchPlaceLongitude)

                    val patchPlaceRadius =
                        UpdatePlaceRequest(
                            path = "/radius",
                            value = places.radius
                        )
                    patchPlaceRequest.add(patchPlaceRadius)

                    val patchPlaceZoomLevel =
                        UpdatePlaceRequest(
                            path = "/displayZoomLevel",
                            value = places.displayZoomLevel?.toFloat() ?: DEFAULT_ZOOM
                        )
                    patchPlaceRequest.add(patchPlaceZoomLevel)
                }

                // Every member is sent: enabled true goes to EnabledThings, and false or null goes
                // to DisabledThings; a trailing "/-" is the JSON Pointer form for appending to an
                // array.
                groupMembers.value?.forEach { groupMember ->
                    if (groupMember.enabled == true)
                        patchPlaceRequest.add(
                            UpdatePlaceRequest(
                                OPERATION_TYPE_ADD,
                                "/EnabledThings/-",
                                AddPlaceGroupNotification(groupMember.id, "PHONE_LOCATION")
                            )
                        )
                    else
                        patchPlaceRequest.add(
                            UpdatePlaceRequest(
                                OPERATION_TYPE_ADD,
                                "/DisabledThings/-",
                                AddPlaceGroupNotification(groupMember.id, "PHONE_LOCATION")
                            )
                        )
                }

                // On success, posts the update snackbar text and action 21; failures go to
                // handleError without the fallback used by addPlace.
                val patchPlaceDisposable =
                    coreThingRepository.updatePlaces(groupId, places.id, patchPlaceRequest)
                        .subscribe(
                            { places ->
                                loading.set(false)
                                snackBarMessage.value =
                                    app.getString(
                                        R.string.snack_bar_title_update_place_template,
                                        placeName.toString()
                                    )
                                actionEvent.value = 21
                            }, { error ->
                                loading.set(false)
                                Logger.e(error)
                                handleError(error)
                            })

                patchPlaceDisposable.addDisposable()
            }
        }
    }

    /**
     * Uses the same guards as updatePlace, and on success posts the delete snackbar text and the
     * same action code 21.
     */
    fun deletePlace() {
        place?.let { places ->
            if (places.id.isNotEmpty() && groupId.isNotEmpty()) {
                loading.set(true)
                val deletePlaceDisposable = coreThingRepository.deletePlace(groupId, places.id)
                    .subscribe(
                        {
                            loading.set(false)
                            snackBarMessage.value =
                                app.getString(
                                    R.string.snack_bar_title_delete_place_template,
                                    placeName.toString()
                                )
                            actionEvent.value = 21
                        }, { error ->
                            loading.set(false)
                            Logger.e(error)
                            handleError(error)
                        })

                deletePlaceDisposable.addDisposable()
            }
        }
    }

    /**
     * Keeps the current place when the repository holds none. The refreshNeeded flag is cleared
     * after marking the location as changed, so a second call does not mark it again.
     */
    fun loadPlace() {
        val placeData =
            coreThingRepository.placesData
        placeData?.let {
            place = it
        }

        if (coreThingRepository.refreshNeeded) {
            locationChanged = true
            coreThingRepository.refreshNeeded = false
        }
    }
}
