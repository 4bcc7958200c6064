/*
 * Acts as the login gate: it checks airplane mode and connectivity, then hands the login work to
 * LoginViewModel and reacts to its two LiveData streams. Navigation codes open dialogs, schedule a
 * delayed proceed, or call back into the view model, while login status codes start MainActivity,
 * OnboardingActivity or SprintUserActivity, or finish. The view model's isLoginStarted flag is
 * cleared before each retry of proceedLogin and set just before startLogin. Both the delayed
 * runnable and a gain of window focus lead into proceedIfReady, which makes the final decision to
 * start login.
 */
package com.valsaro.kids.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import demo.DemoModeChecker
import com.valsaro.kids.R
import com.valsaro.kids.util.ActivityLifecycleTracker
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.viewModel.LoginViewModel
import com.valsaro.nalactivitysdk.NALActivity
import dagger.android.AndroidInjection
import databinding.LoginBinding
import analytics.AnalyticsTracker

class LoginActivity : BaseActivity() {

    private lateinit var viewModel: LoginViewModel

    private lateinit var binding: LoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injection runs before super.onCreate, as AndroidInjection expects, so injected
        // members are set before any lifecycle work uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        viewModel = ViewModelProvider(this, viewModelFactory)[LoginViewModel::class.java]
        // Must follow the view model assignment on the line above, because readIntentExtras writes
        // its values into the view model.
        readIntentExtras()
        binding.setViewModel(viewModel)
        viewModel.isLoginStarted = false
        setLoginScreenTitle()
        initTracking()
        observeLoginState()
        observeNavigation()
        registerActivityListener()
    }

    /**
     * Shows the airplane mode or no internet dialog when offline,
     * otherwise proceeds with login
     */

    override fun onResume() {
        super.onResume()
        // The flag is copied and then cleared so that it suppresses only this one onResume.
        // Activity results arrive before onResume, so when the settings launcher callback has just
        // shown the airplane dialog, the dialog is not shown a second time here.
        val dialogShownOnReturn = airplaneDialogShownFromResult
        airplaneDialogShownFromResult = false
        // Airplane mode with Wi-Fi on is not treated as offline; it falls through to the normal
        // network check.
        if (isAirplaneModeOn(this) && !isWifiEnabled2()) {
            if (!dialogShownOnReturn) {
                showAirplaneModeDialog2()
            }
        } else if (isNetworkConnected(this)) {
            // In demo mode login is skipped and the view model goes straight to the offline main
            // screen.
            val isDemoMode = DemoModeChecker().isDemo()
            if (!isDemoMode) {
                viewModel.proceedLogin()
            } else {
                viewModel.goToMainForOffLine()
            }
        } else {
            showNoInternetDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when this activity launches SprintUserActivity or the
        // settings screen.
        viewModel.clear()
    }

    /**
     * Launchers must be registered before the activity is started, hence a property initializer.
     * If airplane mode still blocks login when settings returns, the airplane dialog is shown again.
     */
    private var airplaneDialogShownFromResult = false

    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (isAirplaneModeOn(this) && !isWifiEnabled2()) {
                // Marks the dialog as already shown, so the onResume that follows the return from
                // settings does not open a second copy.
                airplaneDialogShownFromResult = true
                showAirplaneModeDialog2()
            }
        }

    /** show dialog asking to turn off airplane mode */
    private fun showAirplaneModeDialog2() {
        DialogUtil.showAlertDialogWithDefaults(
            this,
            getString(R.string.turn_off_airplane_mode),
            getString(R.string.turn_off_airplane_mode_description),
            getString(R.string.settings),
            DialogUtil.createClickListener {
                // Goes through settingsLauncher rather than startActivity, so the result callback
                // can recheck airplane mode on return.
                settingsLauncher.launch(Intent(Settings.ACTION_SETTINGS))
            },
            getString(R.string.try_again_),
            DialogUtil.createClickListener {
                // Clears isLoginStarted before retrying, as every retry path in this activity
                // does.
                viewModel.isLoginStarted = false
                viewModel.proceedLogin()
            },
            disableOutsideTouch = true
        )
    }

    /**
     * Offers only a try-again button, which resets the flag, retries login and dismisses the
     * dialog; outside touches are disabled.
     */
    private fun showGeneralErrorDialog() {
        DialogUtil.showDialogWithButtons(
            this,
            getString(R.string.general_error_title),
            getString(R.string.general_error_message),
            R.string.try_again_,
            null, { view ->
                viewModel.isLoginStarted = false
                viewModel.proceedLogin()
                DialogUtil.dismissCurrent()
            },
            null
        )
        DialogUtil.disableOutsideTouch()
        DialogUtil.bindCancelFinish(this)
    }

    private fun setLoginScreenTitle() {
        setScreenLabel(getString(R.string.label_login_screen))
    }

    private fun initTracking() {
        AnalyticsTracker.trackLoginScreenLaunch(this)
    }

    /**
     * The settings button here uses plain startActivity with no result callback; connectivity is
     * checked again by onResume when the user comes back.
     */
    private fun showNoInternetDialog() {
        DialogUtil.showDialogWithButtons(
            this,
            getString(R.string.no_internet_connection),
            getString(R.string.no_internet_connection_description),
            R.string.settings,
            R.string.try_again_,
            { view -> startActivity(Intent(Settings.ACTION_SETTINGS)) },
            { view ->
                viewModel.isLoginStarted = false
                viewModel.proceedLogin()
                DialogUtil.dismissCurrent()
            }
        )
        DialogUtil.disableOutsideTouch()
        DialogUtil.bindCancelFinish(this)
    }

    private fun showAppUpdateDialog() {
        DialogUtil.showAlertDialogWithDefaults(
            this,
            getString(R.string.app_update_title),
            getString(R.string.app_update_description),
            getString(R.string.update),
            DialogUtil.createClickListener {
                // Opens the store listing through an ACTION_VIEW intent on the parsed URI; the
                // dialog has no second button.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")
                    )
                )
            },
            disableOutsideTouch = true
        )
    }

    /**
     * Registered as a property initializer for the same reason as settingsLauncher; every result
     * goes to onSprintResult.
     */
    private val sprintUserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSprintResult(result)
        }

    /**
     * Handles the result of the Sprint user screen
     */
    private fun onSprintResult(result: ActivityResult) {
        // Any code other than RESULT_OK, such as RESULT_CANCELED from a back press, only clears
        // isLoginStarted and leaves this screen waiting.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.goToProceedLogin()
        } else {
            viewModel.isLoginStarted = false
        }
    }

    private fun registerActivityListener() {
        // The tracker is built on the application and given this activity; each activity it
        // reports is passed to onActivityStarted.
        val tracker = ActivityLifecycleTracker(application)
        tracker.observe(this) { onActivityStarted(it) }
    }


    private fun onActivityStarted(activity: Activity) {
        // Only NALActivity instances set isNalActivities, and nothing in this class sets it back
        // to false.
        if (activity is NALActivity) {
            viewModel.isNalActivities.set(true)

        }
    }

    private fun observeNavigation() {
        viewModel.onNavigation().observe(this) { event -> onNavigationEvent(event) }
    }

    /**
     * Codes 13 and 14 share the delayed proceed, and code 16 retries exactly like a dialog's
     * try-again button; null and unlisted codes are ignored.
     */
    private fun onNavigationEvent(event: Int?) {
        when (event) {
            10 -> showNoInternetDialog()
            11 -> showGeneralErrorDialog()
            13 -> scheduleDelayedProceed()
            14 -> scheduleDelayedProceed()
            12 -> viewModel.goToMain()

            15 -> showAppUpdateDialog()
            16 -> {
                viewModel.isLoginStarted = false
                viewModel.proceedLogin()
            }
        }
    }

    private fun observeLoginState() {
        viewModel.onLoginStatus().observe(this) { event -> onLoginStateChanged(event) }
    }

    /**
     * Codes 1, 2 and 0 finish this activity, while code 3 keeps it alive so sprintUserLauncher can
     * deliver its result; null and other codes do nothing.
     */
    private fun onLoginStateChanged(state: Int?) {
        when (state) {
            1 -> {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TASK together with NEW_TASK makes MainActivity the only activity in a
                // fresh task, so Back cannot return to login.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                // The notification values read in readIntentExtras are passed on unchanged to
                // MainActivity.
                intent.putExtra("IS_APP_LOADED_FROM_NOTIFICATION_CLICK", viewModel.isAppFromNotification)
                intent.putExtra("NOTIFICATION_EVENT_TYPE", viewModel.notificationEventType)
                intent.putExtra("NOTIFICATION_THING_ID", viewModel.notificationThingId)
                startActivity(intent)
                finish()
            }

            2 -> {
                val intent = Intent(this, OnboardingActivity::class.java)
                startActivity(intent)
                finish()
            }

            0 -> finish()
            3 -> {
                val intent = Intent(this, SprintUserActivity::class.java)
                sprintUserLauncher.launch(intent)
            }
        }
    }

    private fun readIntentExtras() {
        val extras = intent.extras
        // When there are no extras, the view model fields keep their current values; a missing key
        // gives false from getBoolean and null from getString.
        extras?.let {
            viewModel.hasUserLoggedOut = it.getBoolean("HAS_USER_LOGGED_OUT")
            viewModel.isAppFromNotification = it.getBoolean("IS_APP_LOADED_FROM_NOTIFICATION_CLICK")
            viewModel.notificationEventType = it.getString("NOTIFICATION_EVENT_TYPE")
            viewModel.notificationThingId = it.getString("NOTIFICATION_THING_ID")
        }
    }

    /**
     * After a delay (none when the view model skips it) flags the progress bar
     * for display and proceeds if the window has focus
     */
    private fun scheduleDelayedProceed() {
        // A no-argument Handler posts to the looper of the calling thread, here the main thread.
        // For example, the delay is 3000 ms, or 0 when skipDelay is true, which still defers the
        // runnable to a later loop pass.
        val handler = Handler()
        var delayTime: Long = 3000

        if (viewModel.skipDelay) {
            delayTime = 0
        }
        handler.postDelayed(Runnable {
            viewModel.isProgressBarToBeDisplayed = true
            // Without focus, for example while a dialog covers the window, nothing happens here;
            // onWindowFocusChanged calls proceedIfReady once focus returns.
            if (hasWindowFocus()) {
                proceedIfReady()
            }
        }, delayTime)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Regaining focus after a dialog or another screen closes retries proceedIfReady,
        // independently of the delayed runnable.
        if (hasFocus) {
            proceedIfReady()
        }
        hasWindowFocus()
    }

    private fun proceedIfReady() {
        // The checks run in order: if isFeatureEnabled is false the no-internet dialog is shown,
        // an open dialog blocks everything, and only then is isReadyToLogin consulted.
        if (!isFeatureEnabled()) {
            showNoInternetDialog()
        } else if (viewModel.isDialogShowing()) {

            // a dialog is already showing
        } else if (viewModel.isReadyToLogin()) {
            // Set before login starts or, in demo mode, before going to the offline main screen.
            viewModel.isLoginStarted = true
            val isDemoMode = DemoModeChecker().isDemo()
            if (!isDemoMode) {
                viewModel.startLogin()
            } else {
                viewModel.goToMainForOffLine()
            }
        }
    }
}
