/*
 * Turns a month and year picked on screen into an age check and reports each outcome as an integer
 * code on the event streams from BaseViewModel or on its own resultEvent. onSubmitClick reads the
 * two bound fields and sends placeholder picks to validateSelection. Otherwise it shifts the month
 * index by one, computes the age, stores a formatted date and the 16-or-over flag, and lets
 * validateAge post the result. getSelectedDate and isOldEnough only reflect a completed submit, so
 * before one they return an empty string and false.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.util.Pair
import androidx.databinding.ObservableField
import app.di4.UserRepository
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import javax.inject.Inject
import km.BuildConfigProvider

class BirthdayViewModel @Inject constructor(
  private val app: Application,
  userRepository: UserRepository,
  buildConfigProvider: BuildConfigProvider,
) : BaseViewModel(app, userRepository) {

  val monthText = ObservableField<String>()
  val yearText = ObservableField<String>()
  /**
   * Carries an error code paired with the message text for whichever of month or year is still
   * unselected.
   */
  val resultEvent: SingleLiveEvent<android.util.Pair<Int, String>> = SingleLiveEvent()
  private var selectedDate = ""
  private var isOldEnough = false

  fun onNextClick() {
    actionEvent.postValue(ACTION_BIRTHDAY_NEXT_EVENT)
  }

  fun onBackClick() {
    dismissEvent.postValue(EVENT_SIGNUP_BIRTHDAY_DISMISS)
  }

  fun onSubmitClick() {

    val month = monthText.get()
    val year = yearText.get()

    // A bound field that was never set means there is nothing to check yet, so the click is
    // ignored without any event.
    if (month == null || year == null) {
      return
    }

    // The placeholder is detected by comparing against the resource text of label_select, so a
    // picker still showing that label counts as no selection.
    if (month == app.resources.getString(R.string.label_select)
      || year == app.resources.getString(R.string.label_select)
    ) {

      validateSelection(month, year)
      return
    }

    var monthIndex = ScheduleDateTimeUtils.getMonthIndex(month)
    // The index from getMonthIndex is raised by one before use; for example 2 becomes 3, the value
    // given to both the age calculation and the date formatter.
    monthIndex += 1

    val ageInYears = ScheduleDateTimeUtils
      .getAgeInYears(monthIndex, year.toInt())
    selectedDate = TextFormatter.formatMonthYear(
      monthIndex,
      year,
    )
    isOldEnough = ageInYears >= 16
    validateAge(ageInYears)
  }

  private fun validateAge(ageInYears: Int) {
    // The boundary here is 1, not the 16 used for isOldEnough; for example an age of 0 posts the
    // dismiss code, while 5 and 20 both post the action code.
    if (ageInYears < 1) {
      dismissEvent.postValue(DISMISS_UNDER_16_ERROR)
    } else {
      actionEvent.postValue(ACTION_SHOW_UNDER_16_TERMS_NO_CHECKLIST_WIDGETS)
    }
  }

  private fun validateSelection(month: String, year: String) {
    // Month is checked first and returns early, so when both are unselected only the month message
    // is posted.
    if (month == app.resources.getString(R.string.label_select)) {
      resultEvent.postValue(
        android.util.Pair(
          SELECTION_ERROR,
          app.resources.getString(R.string.select_month_message),
        ),
      )
      return
    }
    if (year == app.resources.getString(R.string.label_select)) {
      resultEvent.postValue(
        android.util.Pair(
          SELECTION_ERROR,
          app.resources.getString(R.string.select_year_message),
        ),
      )
    }
  }

  fun getSelectedDate(): String {
    return selectedDate
  }

  fun isOldEnough(): Boolean {
    return isOldEnough
  }

  fun onSkipClick() {
    actionEvent.postValue(ACTION_BIRTHDAY_SKIP_EVENT)
  }

  fun onCloseClick() {
    dismissEvent.postValue(EVENT_SIGNUP_BIRTHDAY_DISMISS_2)
  }

  companion object {
    private const val EVENT_SIGNUP_BIRTHDAY_DISMISS = 1
    private const val EVENT_SIGNUP_BIRTHDAY_DISMISS_2 = 2
    private const val ACTION_BIRTHDAY_NEXT_EVENT = 3
    private const val ACTION_BIRTHDAY_SKIP_EVENT = 4
    private const val ACTION_SHOW_UNDER_16_TERMS_NO_CHECKLIST_WIDGETS = 4
    private const val DISMISS_UNDER_16_ERROR = 5
    private const val SELECTION_ERROR = 6
  }
}
