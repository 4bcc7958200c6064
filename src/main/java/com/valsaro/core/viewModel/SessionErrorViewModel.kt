/*
 * Retries sign-up after a session error and turns the result into integer codes on errorEvent for
 * the view. loadUser sets loading and calls requestSignup; success posts the clear-activity code,
 * and failure clears loading and passes the error to handleError. handleError maps network-type
 * exceptions, request cancellation and a user-closed message to separate outcomes. Subscriptions
 * are disposed when the view model is cleared.
 */
package com.valsaro.core.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import app.di4.UserRepository
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.kids.R
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import analytics2.AnalyticsTracker
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

class SessionErrorViewModel @Inject constructor(
  private val app: Application,
  private val userRepository: UserRepository,
) : AndroidViewModel(app) {

  private val disposables = CompositeDisposable()

  val errorEvent = SingleLiveEvent<Int>()
  val loading = ObservableBoolean(false)

  private fun handleError(error: Throwable) {
    Logger.e(error)
    // The network group is checked first, so any IOException subclass posts the network code
    // before the later branches are considered.
    when {
      error is IOException ||
        error is UnknownHostException ||
        error is SocketTimeoutException ||
        error is CustomException.NoNetworkException ||
        error is SDKIOException ||
        error is SystemException.DNSLookupFailure -> postNoNetworkError()

      // A canceled request, like an error whose message matches the user_close_ui string, posts
      // nothing, so no dialog appears for it.
      error is CustomException.RequestCanceledException -> {}

      error.message.equals(app.getString(R.string.user_close_ui)) -> {}

      else -> errorEvent.postValue(ERROR_DIALOG)
    }
  }

  private fun postNoNetworkError() {
    errorEvent.postValue(ERROR_NETWORK)
  }

  fun onCloseClick() {
    errorEvent.postValue(ERROR_CLOSE)
    // Closing posts the close code and records a cancel event with the analytics tracker.
    AnalyticsTracker.trackEvent(KIDS_SPRINT_CANCEL)
  }

  fun loadUser() {
    loading.set(true)
    userRepository.requestSignup()
      .subscribe({
        // Success posts only the clear-activity code.
        errorEvent.postValue(ERROR_CLEAR_ACTIVITY)
      }, {
        loading.set(false)
        handleError(it)
        Logger.warn(it)
      })
      .also { disposables.add(it) }
  }

  override fun onCleared() {
    disposables.clear()
    super.onCleared()
  }

  companion object {
    private const val KIDS_SPRINT_CANCEL = "syncup-kids-sprint-user-cancel-selection"

    private const val ERROR_CLOSE = 1
    private const val ERROR_CLEAR_ACTIVITY = 2
    private const val ERROR_DIALOG = 3
    private const val ERROR_NETWORK = 4
  }
}
