/*
 * Holds the on/off state of nine parental-control switches for the kid selected in ThingRepository
 * as bindable ObservableBooleans, and turns clicks into integer navigation and home events. The
 * init block copies the selected kid and derives two capability flags from its nickname, and those
 * flags then choose the save and refresh paths. A toggle click marks the detail as opened, and
 * only after that do save and post-detail navigation act. Saving either sends every switch in one
 * call or sends only the camera and then reloads the kids list, with loading raised while a
 * request runs.
 */
package com.valsaro.core.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import analytics2.AnalyticsTracker
import app.di4.UserRepository
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ParentalControlSettings
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.VersionUtil
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import java.util.Calendar
import javax.inject.Inject

class ParentalControlsViewModel @Inject constructor(
  private val application: Application,
  private val thingRepository: ThingRepository,
  private val userRepository: UserRepository,
  private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(application) {
  val camera = ObservableBoolean(false)
  val airplaneMode = ObservableBoolean(false)
  val sos = ObservableBoolean(false)
  val entertainment = ObservableBoolean(false)
  val calculator = ObservableBoolean(false)
  val homeState = SingleLiveEvent<Int>()
  val navigationState = SingleLiveEvent<Int>()

  val loading = ObservableBoolean(false)
  val settingsLoading = ObservableBoolean(false)
  private val detailLoaded = ObservableBoolean(false)

  val supportsNewSettings = ObservableBoolean(false)
  val supportsVersion2 = ObservableBoolean(false)

  val shutdown = ObservableBoolean(false)
  val flashlight = ObservableBoolean(false)
  val bluetooth = ObservableBoolean(false)
  val roaming = ObservableBoolean(false)

  private var watchDetail: KidsWatchDetail? = null
  /**
   * watchDetail must be set before the two flag updates, since both read its nickname; with no
   * selected kid or no nickname both flags stay false.
   */
  init {
    watchDetail = thingRepository.selectedKid
    updateVersionTwoFlag()
    updateSupportsNewSettings()
  }

  companion object

  /**
   * Every toggle click lands here, so detailLoaded turns true on the first click and stays true
   * for the life of this ViewModel.
   */
  private fun openDetail() {
    navigationState.value = 1
    detailLoaded.set(true)
  }

  fun onAirplaneModeClicked() = openDetail()
  /**
   * Refresh and retry navigate onward with 3 only once a toggle was clicked outside demo builds;
   * otherwise they just post 0 to homeState.
   */
  private fun navigateAfterDetail() {
    if (detailLoaded.get() && !buildConfig.isDemo) {
      navigationState.value = 3
    } else {
      homeState.value = 0
    }
  }

  fun onHomeRefresh() = navigateAfterDetail()
  fun onHomeRetry() = navigateAfterDetail()
  fun onCalculatorClicked() = openDetail()
  fun onBluetoothClicked() = openDetail()
  fun onFlashlightClicked() = openDetail()
  fun onRoamingClicked() = openDetail()
  fun onShutdownClicked() = openDetail()
  fun onSosClicked() = openDetail()
  fun onEntertainmentClicked() = openDetail()
  fun onCameraClicked() = openDetail()

  /**
   * Does nothing until a toggle has been clicked; demo builds post 4 instead of sending anything.
   */
  fun onSaveClicked() {
    if (detailLoaded.get()) {
      if (!buildConfig.isDemo) {
        saveSettings()
      } else {
        navigationState.value = 4
      }
    }
  }

  @SuppressLint("CheckResult")
  private fun fetchHardwareEnabled() {
    watchDetail?.let { detail ->
      detail.model?.let { model ->
        loading.set(true)

        Calendar.getInstance().time
        // Camera-only path keyed by the watch model: the other eight switches are not sent here,
        // and a kid with no model sends nothing and fires no event.
        thingRepository.setHardwareEnabled(model, camera.get())
                .subscribe(
                        { _ ->
                          userRepository.user?.userProfile?.userId?.let {userId ->
                            Calendar.getInstance().time
                            // After the camera call succeeds, the kids list is fetched again for
                            // the signed-in user, and this step is skipped when there is no user
                            // id.
                            thingRepository.fetchKids(application, userId)
                                    .subscribe(
                                            {
                                              loading.set(false)
                                              homeState.value = 0
                                              AnalyticsTracker.trackEvent("syncup-kids-homescreen-get-kids-list-successful")
                                            },
                                            {
                                              loading.set(false)
                                              Toast.makeText(application.applicationContext, "Error saving camera setting!", Toast.LENGTH_SHORT).show()
                                              Logger.e(it)
                                            })
                          }
                          // Posted as soon as the camera call succeeds, without waiting for the
                          // kids-list fetch started above.
                          navigationState.value = 9
                        },
                        { t ->
                          Toast.makeText(application.applicationContext, "Error saving camera setting!", Toast.LENGTH_SHORT).show()
                          Logger.e(t)
                          navigationState.value = 8
                        }
                )
      }
    }
  }

  @SuppressLint("CheckResult")
  private fun saveParentalControls() {
    watchDetail?.let { detail ->
      detail.id?.let { thingId ->
        loading.set(true)
        Calendar.getInstance().time
        // The switches are passed by position in this order, so reordering them here or in
        // updateParentalControls would silently swap settings.
        thingRepository.updateParentalControls(
          thingId,
          camera.get(),
          airplaneMode.get(),
          sos.get(),
          entertainment.get(),
          calculator.get(),
          shutdown.get(),
          flashlight.get(),
          bluetooth.get(),
          roaming.get()
        ).subscribe(
                        { _ ->
                          loading.set(false)
                          // Success posts 0 to homeState and 6 to navigation, while failure posts
                          // 5.
                          homeState.value = 0
                          navigationState.value = 6
                        },
                        {
                          loading.set(false)
                          navigationState.value = 5
                          Logger.e(it)
                        }
                )
      }
    }
  }

  private fun saveSettings() {
    // A kid whose nickname passes isVersionAtLeast against 1.3.0 saves all nine switches; any
    // other kid, including one with no nickname, takes the camera-only path.
    if (supportsNewSettings.get()) saveParentalControls() else fetchHardwareEnabled()
  }


  /**
   * A null field in the response leaves the matching switch at its current value rather than
   * clearing it.
   */
  private fun applySettings(parentalControlSettings: ParentalControlSettings) {
    parentalControlSettings.camera?.let { camera.set(it) }
    parentalControlSettings.airplaneMode?.let { airplaneMode.set(it) }
    parentalControlSettings.sos?.let { sos.set(it) }
    parentalControlSettings.entertainment?.let { entertainment.set(it) }
    parentalControlSettings.calculator?.let { calculator.set(it) }
    
    parentalControlSettings.shutdown?.let { shutdown.set(it) }
    parentalControlSettings.flashlight?.let { flashlight.set(it) }
    parentalControlSettings.bluetooth?.let { bluetooth.set(it) }
    parentalControlSettings.roaming?.let { roaming.set(it) }
  }

  private fun updateVersionTwoFlag() {
    watchDetail?.nickname?.let { name ->
      supportsVersion2.set(try {
        // Only the part before the first dot is compared: "2.0.5" gives 2 and true, "1.9" gives 1
        // and false, and "x.1" throws NumberFormatException and falls back to false.
        name.split(".")[0].toInt() >= 2
      } catch (e: Exception) {
        Logger.e(e)
        false
      })
    }
  }

  private fun updateSupportsNewSettings() {
    watchDetail?.nickname?.let { name ->
      supportsNewSettings.set(VersionUtil.isVersionAtLeast(name, "1.3.0"))
    }
  }

  @SuppressLint("CheckResult")
  fun loadParentalControls() {
    watchDetail?.let { detail ->
      detail.id?.let { id ->
        loading.set(true)
        settingsLoading.set(true)
        // Both loading flags are raised together and cleared on either outcome, and a failure also
        // posts 7.
        thingRepository.getParentalControls(id)
                .subscribe(
                        { parentalControlSettings ->
                          loading.set(false)
                          settingsLoading.set(false)
                          applySettings(parentalControlSettings)
                        },
                        {
                          loading.set(false)
                          settingsLoading.set(false)
                          navigationState.value = 7
                          Logger.e(it)
                        }
                )
      }
    }
  }

  /**
   * Kids without the settings call refresh only the camera switch, from the cached detail's
   * enabled field; the other switches keep their current values.
   */
  fun refreshCameraSetting() {
    if (supportsNewSettings.get()) {
      loadParentalControls()
    } else {
      watchDetail?.let { detail ->
        detail.enabled?.let { camera.set(it) }
      }
    }
  }
}
