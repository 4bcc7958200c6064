/*
 * Exposes developer tuning values of the background engine to a settings screen, reading and
 * writing through backgroundServiceProvider.theBackgroundAppEngineProvider on every access, so
 * nothing is cached here. Interval reads come back as String for display, while the matching
 * setters take Int. fetchUserData calls userRepository.logoutAndClearLogin() and, on success,
 * posts 10 on refreshEvent. That subscription is tracked in disposables, which are disposed when
 * the ViewModel is cleared. switchFlavor wipes both preference stores before it records the new
 * flavor.
 */
package com.valsaro.core.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.background_processing_engine.BackgroundServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer
import com.valsaro.core.util.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import app.dialog.factory.PrefStore
import logging.Logger
import prefs.AppPreferences
import app.di4.UserRepository
import javax.inject.Inject

class DeveloperSettingsViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
    private val authorizer : Authorizer,
    private val backgroundServiceProvider: BackgroundServiceProvider,
    private val preferenceUtil: AppPreferences,
    private val sharePreferenceManagerPhoneLocation: PrefStore
) : AndroidViewModel(app) {

    /**
     * Receives 10 only after logoutAndClearLogin succeeds; a failure posts nothing.
     */
    val refreshEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    private val disposables = CompositeDisposable()

    /**
     * Has no backing field: every get and set goes straight to the engine provider.
     */
    var developerModeSkipping : Boolean
    get() {return backgroundServiceProvider.theBackgroundAppEngineProvider.getDeveloperModeSkippingPhysicalActivity()}
    set(value) {backgroundServiceProvider.theBackgroundAppEngineProvider.setDeveloperModeSkippingPhysicalActivity(value)}
    /**
     * Exposed as a read-only String, so the Int setter is a separate function rather than a var
     * setter.
     */
    val inVehicleStateInterval : String
    get() {return backgroundServiceProvider.theBackgroundAppEngineProvider.getInVehicleStateInterval().toString()}
    fun setInVehicleStateInterval(value: Int) {backgroundServiceProvider.theBackgroundAppEngineProvider.setInVehicleStateInterval(value)}
    val onBicycleStateInterval : String
        get() {return backgroundServiceProvider.theBackgroundAppEngineProvider.getOnBicycleStateInterval().toString()}
    fun setOnBicycleStateInterval(value: Int) {backgroundServiceProvider.theBackgroundAppEngineProvider.setOnBicycleStateInterval(value)}
    val runningStateInterval : String
        get() {return backgroundServiceProvider.theBackgroundAppEngineProvider.getRunningStateInterval().toString()}
    fun setRunningStateInterval(value: Int) {backgroundServiceProvider.theBackgroundAppEngineProvider.setRunningStateInterval(value)}
    /**
     * The Int is passed to the engine unchanged in both directions.
     */
    var fusedLocationProviderPriority : Int
        get() {return backgroundServiceProvider.theBackgroundAppEngineProvider.getFusedLocationProviderPriority()}
        set(value) {backgroundServiceProvider.theBackgroundAppEngineProvider.setFusedLocationProviderPriority(value)}
    val walkingStateInterval : String
        get() {return backgroundServiceProvider.theBackgroundAppEngineProvider.getWalkingStateInterval().toString()}
    fun setWalkingStateInterval(value: Int) {backgroundServiceProvider.theBackgroundAppEngineProvider.setWalkingStateInterval(value)}
    val userSetting get() = userRepository.region

    /**
     * After dispose, RxJava's CompositeDisposable disposes anything added later at once, so
     * fetchUserData has no effect once this has run.
     */
    fun clear(){
        if (!disposables.isDisposed)
            disposables.dispose()
    }
    /**
     * blockingGet waits on the calling thread, and any exception from fetching or casting is
     * caught and logged at debug.
     */
    fun logToken() {
        try {
            Logger.tree.info(authorizer.getToken().blockingGet() as String?);
        } catch (e: Exception) {
            Logger.tree.debug("Error trying to log token: $e");
        }
    }

    fun fetchUserData() {
        val disposable = userRepository.logoutAndClearLogin()
            .subscribe({ onUserReady() }) { logError(it) }
        disposables.add(disposable)
    }

    private fun onUserReady() {
        refreshEvent.postValue(10)
    }



    /**
     * Only prints the stack trace; the screen gets no event on failure.
     */
    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }


    override fun onCleared() {
        super.onCleared()
        clear()
    }


    /**
     * Both stores are cleared first, then the selected flavor is written; nothing is reloaded or
     * posted here.
     */
    fun switchFlavor(selectedFlavor: String){
        preferenceUtil.clearAll()
        sharePreferenceManagerPhoneLocation.clear()
        userRepository.setSelectedFlavor(selectedFlavor)
    }
}
