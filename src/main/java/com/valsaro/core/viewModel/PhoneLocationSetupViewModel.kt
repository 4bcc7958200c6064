/*
 * Drives setup of a phone location entry. onStart posts an error code, starts creating the entry,
 * or jumps straight to the items event when an id is already saved in preferences. Creation chains
 * asynchronous steps: create the phone location, create a group, put the entry in the group, fetch
 * all items, save the phone location id and post the items event. An HTTP 409 on create is handled
 * by listing existing phone locations and continuing with the one whose device id matches this
 * install. Failures end in dismiss codes, loading is set and cleared around the chain, and each
 * subscription is registered with addDisposable.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import app.log.PhoneLocationRepository
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.valsaro.core.base.BaseViewModel
import com.microsoft.appcenter.AppCenter
import logging.Logger
import prefs.SharedPrefsStore
import retrofit2.HttpException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PhoneLocationSetupViewModel @Inject constructor(
  private val app: Application,
  private val userRepository: UserRepository,
  private val coreThingRepository: FamilyGroupRepository,
  private val phoneLocationThingRepository: PhoneLocationRepository,
  private val sharedPreferenceManager: SharedPrefsStore,
) : BaseViewModel(app, userRepository) {


  fun onCancelClick() {
    actionEvent.value = ACTION_PLS_CANCEL_SETUP
  }

  fun onBackClick() {
    fetchUserData()
  }

  fun onContinueClick() {
    // Both checks must pass for the setup code; they read the repository flags hasPhoneLocationIcn
    // and hasTerms, and any other combination posts the checklist code.
    if (isUserLoggedIn() && isAdminUser()) {
      actionEvent.value = ACTION_PLS_CONTINUE_SETUP
    } else {
      actionEvent.value = ACTION_PLS_CHECKLIST_ENABLED_SETUP
    }
  }

  fun onSkipClick() {
    actionEvent.value = ACTION_PLS_SKIP_SETUP
  }

  fun onNextClick() {
    if (isUserLoggedIn() && isAdminUser()) {
      actionEvent.value = ACTION_PLS_NEXT_SETUP
    } else {
      actionEvent.value = ACTION_PLS_CHECKLIST_ENABLED_IN_SETUP
    }
  }

  fun onStart() {
    // Branches are tried in order, so creation starts only for a user who passes the logged-in
    // check and has no saved id, the default being returned when the key is missing.
    when {
      isUserLoggedIn().not() -> actionEvent.postValue(ACTION_PLS_ADMIN_ERROR)
      sharedPreferenceManager.getString(MY_PHONE_LOCATION_THING_ID, "").isEmpty() -> {
        loading.set(true)
        val userFirstName = userRepository.user?.userProfile?.firstName
        val userLastName = userRepository.user?.userProfile?.lastName
        createPhoneLocationThing(userFirstName, userLastName)
      }

      else -> {
        actionEvent.postValue(ACTION_ALL_ITEMS_EVENT)
      }
    }
  }

  private fun buildPhoneLocation(name: String?): PhoneLocation {
    // The install id becomes deviceId, the same value compared during 409 recovery.
    return PhoneLocation(
      deviceId = AppCenter.getInstallId().get().toString(),
      name = name ?: "",
    )
  }

  private fun createPhoneLocationThing(userFirstName: String?, userLastName: String?) {
    // First and last name are joined with one space; Kotlin string templates render a null part as
    // the text null.
    val request = buildPhoneLocation("$userFirstName $userLastName")
    phoneLocationThingRepository.createPhoneLocation(request)
      .subscribe({
        // Grouping continues only when the created entry comes back with an id.
        it.id?.let { id ->
          createGroup(thingType = it.thingType, thingId = id)
        }
      }, {
        loading.set(false)
        Logger.e(it)
        Logger.d("create phone location thing failed.")
        handleCreatePhoneLocationError(it)
      }).also { it.addDisposable() }
  }

  private fun fetchAllItems() {
    coreThingRepository.fetchAllItems()
      .subscribe({
        loading.set(false)
        val phoneLocation =
          it.items.filter { item -> item.thingType == "PHONE_LOCATION" }
        sharedPreferenceManager.putString(
          MY_PHONE_LOCATION_THING_ID,
          phoneLocation[0].thingId,
        )
        Logger.info("Items size::${it.items.size}")
        actionEvent.postValue(ACTION_ALL_ITEMS_EVENT)
      }, {
        loading.set(false)
        Toast.makeText(app.applicationContext, "All Items core api failing", Toast.LENGTH_SHORT)
          .show()
        Logger.d(it.message)
      }).also { it.addDisposable() }
  }

  private fun handleCreatePhoneLocationError(error: Throwable) {
    Logger.e(error)
    when (error) {
      is HttpException ->
        handleConflictError(error)

      else ->
        dismissEvent.postValue(DISMISS_FAILURE_EVENT)
    }
  }

  private fun isAdminUser(): Boolean {
    return userRepository.hasTerms()
  }

  private fun isUserLoggedIn(): Boolean {
    return userRepository.hasPhoneLocationIcn()
  }

  private fun handleConflictError(error: HttpException) {
    val statusCode = error.code()
    // Only status 409 leads to recovery; any other HTTP status dismisses with the failure code.
    if (statusCode == 409) {
      loading.set(true)
      // The list is emitted 500 milliseconds late, and loading is set again for that wait.
      phoneLocationThingRepository.getPhoneLocations().delay(500, TimeUnit.MILLISECONDS)
        .subscribe({ phoneLocationList ->
          loading.set(false)
          // Recovery proceeds only when exactly one phone location exists and its deviceId equals
          // this install's id; two entries, or one from another install, end with no event posted.
          if (phoneLocationList.size == 1 && phoneLocationList.first().deviceId == AppCenter.getInstallId().get().toString()) {
            phoneLocationList.first().id?.let { id ->
              createGroup(thingType = Product.PHONE_LOCATION.name, thingId = id)
            }
          }
        }, {
          loading.set(false)
          Logger.e(it)
          dismissEvent.postValue(DISMISS_NETWORK_ERROR)
        }).also { it.addDisposable() }
    } else {
      dismissEvent.postValue(DISMISS_FAILURE_EVENT)
    }
  }

  private fun createGroup(thingType: String, thingId: String) {
    loading.set(true)
    // Every group created here is named "My Family".
    val groupRequest = CreateGroupRequest(name = "My Family")
    coreThingRepository.createGroup(groupRequest)
      .subscribe({
        // The new group is stored on the repository before the entry is put into it by id.
        coreThingRepository.group = it
        putThingInGroup(group = it.id, thingType = thingType, thingId = thingId)
      }, {
        loading.set(false)
        Logger.e(it)
        Logger.d("create group failed.")
        dismissEvent.postValue(DISMISS_NETWORK_ERROR)
      }).also { it.addDisposable() }
  }

  private fun putThingInGroup(group: String, thingType: String, thingId: String) {
    coreThingRepository.putThingInGroup(group, thingType, thingId)
      .subscribe({
        fetchAllItems()
      }, {
        loading.set(false)
        Logger.e(it)
        Logger.d("create group failed.")
        dismissEvent.postValue(DISMISS_NETWORK_ERROR)
      }).also { it.addDisposable() }
  }

  companion object {
    private const val MY_PHONE_LOCATION_THING_ID = "MY_PHONE_LOCATION_THING_ID"

    private const val ACTION_PLS_CONTINUE_SETUP = 2
    private const val ACTION_PLS_NEXT_SETUP = 3
    private const val ACTION_PLS_CANCEL_SETUP = 4
    private const val ACTION_PLS_SKIP_SETUP = 5
    private const val ACTION_ALL_ITEMS_EVENT = 6
    private const val ACTION_PLS_ADMIN_ERROR = 7
    private const val ACTION_PLS_CHECKLIST_ENABLED_SETUP = 8
    private const val ACTION_PLS_CHECKLIST_ENABLED_IN_SETUP = 9

    private const val DISMISS_NETWORK_ERROR = 10
    private const val DISMISS_FAILURE_EVENT = 11
  }
}
