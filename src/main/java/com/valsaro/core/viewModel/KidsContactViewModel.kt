/*
 * Steps through a list of connected contacts passed in a Bundle, showing one at a time and loading
 * its detail from the repository. loadArguments must run first: it stores the entry route and the
 * list, selects the first contact and fetches its detail. Every forward button calls
 * moveToNextContact, which advances through the list until the last contact and then emits an
 * error code chosen by the entry route. Fetch subscriptions are collected and disposed when the
 * view model is cleared.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableParcelable
import androidx.lifecycle.AndroidViewModel
import app.di4.UserRepository
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import javax.inject.Inject

class KidsContactViewModel @Inject constructor(
  private val app: Application,
  private val kidsRepository: ThingRepository,
  private val userRepository: UserRepository,
) : AndroidViewModel(app) {

  private val disposables = CompositeDisposable()

  val loading = ObservableBoolean(false)
  val navigationEvent = SingleLiveEvent<Int>()
  val errorEvent = SingleLiveEvent<Int>()

  val selectedContact: ObservableParcelable<PhoneContact> = ObservableParcelable()

  private var connectedContacts: List<PhoneContact>? = null
  private var currentIndex = 0
  private var enterThrough: String? = null

  private fun loadWatchDetail(watchId: String) {
    loading.set(true)
    // The request is made only when the stored user has a profile user id.
    userRepository.user?.userProfile?.userId?.also { userId ->
      kidsRepository.fetchKid(app, watchId, userId)
        .subscribe({ apiWatchDetail ->
          val contact = ContactUtil.toPhoneContact(apiWatchDetail)
          // On success the selected contact is replaced by the one converted from the fetched
          // detail, so the view shows the loaded data rather than the bundled entry.
          selectedContact.set(contact)
          loading.set(false)
        }) {
          Logger.warn(it)
          loading.set(false)
        }
        ?.also { disposables.add(it) }
    }
  }

  fun onDismissClick() {
    navigationEvent.value = NAV_DISMISS_KIDS_ENABLE_JOURNEY
  }

  fun onBackClick() {
    postErrorEvent()
  }

  fun onContinueClick() {
    moveToNextContact()
  }

  fun onSkipClick() {
    moveToNextContact()
  }

  fun onNextClick() {
    moveToNextContact()
  }

  fun onDoneClick() {
    moveToNextContact()
  }

  fun onRetryClick() {
    moveToNextContact()
  }

  fun loadArguments(arguments: Bundle?) {
    arguments?.also { bundle ->
      bundle.getString(ENTER_THROUGH)
        ?.also { enterThrough = it }

      // The list stays null when the key is missing, and then nothing below runs.
      connectedContacts = bundle.getParcelableArrayList(CONNECTED_KID_PHONE_CONTACTS)
      connectedContacts?.also {
        // The list must be non-empty here, because first() throws on an empty list.
        selectedContact.set(it.first())
        currentIndex = 0
        selectedContact.get()?.id?.also { watchId ->
          loadWatchDetail(watchId)
        }
      }
    }
  }

  private fun moveToNextContact() {
    // The end of the list is found by comparing ids with the last entry; with three contacts,
    // forward clicks move the index from 0 to 1 to 2, and the next click emits an error code
    // instead.
    if (selectedContact.get()?.id == connectedContacts?.lastOrNull()?.id) {
      // An entry route other than these two values emits nothing at the end of the list.
      if (enterThrough == ADMIN_INFO) {
        if (hasAdminPermission()) {
          errorEvent.value = ERROR_ADMIN_ERROR
        } else {
          errorEvent.value = ERROR_KID_ALREADY_SETUP
        }
      } else if (enterThrough == GLOBAL_SETTINGS) {
        errorEvent.value = ERROR_BACK
      }
    } else {
      connectedContacts?.also {
        // Pre-increment advances currentIndex before the read, keeping it in step with the shown
        // contact.
        selectedContact.set(it[++currentIndex])
      }

      selectedContact.get()?.id?.also { watchId ->
        loadWatchDetail(watchId)
      }
    }
  }

  private fun hasAdminPermission(): Boolean {
    return userRepository.isBackgroundSync()
  }

  private fun postErrorEvent() {
    errorEvent.value = ERROR_BACK
  }

  /**
   * Disposing pending fetches stops their callbacks from setting fields on a view model that is
   * gone.
   */
  override fun onCleared() {
    disposables.clear()
    super.onCleared()
  }

  companion object {
    private const val ENTER_THROUGH = "ENTER_THROUGH"
    private const val CONNECTED_KID_PHONE_CONTACTS = "CONNECTED_KID_PHONE_CONTACTS"
    private const val ADMIN_INFO = "ADMIN_INFO"
    private const val GLOBAL_SETTINGS = "GLOBAL_SETTINGS"

    private const val ERROR_BACK = 1
    private const val ERROR_ADMIN_ERROR = 2
    private const val ERROR_KID_ALREADY_SETUP = 3
    private const val NAV_DISMISS_KIDS_ENABLE_JOURNEY = 10
  }
}
