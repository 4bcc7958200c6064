/*
 * Runs the login screen. It copies launch extras into a LoginViewModel, checks the network on
 * resume and on window focus, and reacts to two integer LiveData streams from the view model.
 * actionEvent codes choose the next screen: main, onboarding, a user activity whose result comes
 * back here, or simply finishing. dismissEvent codes open error or update dialogs, schedule a
 * delayed login check, or restart the process. Authentication starts only after the scheduled
 * check sets sessionRetried and while redeeming is false. Once set, redeeming stays true until a
 * retry, a non-OK activity result or the next onCreate clears it.
 */
package com.valsaro.core.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker
import app.databinding.SimpleLayoutBinding
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.viewModel.LoginViewModel
import com.valsaro.kids.R
import com.valsaro.kids.util.ActivityLifecycleLiveData
import com.valsaro.nalactivitysdk.NALActivity
import dagger.android.AndroidInjection
import kotlin.system.exitProcess

/**
 * Login screen that routes to the main or onboarding flow once the user is authenticated.
 */
class LoginActivity : BaseActivity() {
    /**
     * Obtained in onCreate from viewModelFactory after AndroidInjection.inject, so any use before
     * that throws because the property is lateinit.
     */
    private lateinit var viewModel: LoginViewModel
    /**
     * getConstraintLayout reads this, so it works only after setContentView in onCreate has
     * assigned it.
     */
    private lateinit var binding: SimpleLayoutBinding

    /**
     * Called when user goes back from settings to not have Airplane On.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Settings always returns RESULT_CANCELED, so the dialog reopens only while airplane mode
        // still blocks login.
        if (isAirplaneModeOn(this) && !isWifiEnabled()) {
            showAirplaneModeOnErrorDialog()
        }
    }

    /**
     * Called when user comes back from the SprintUserActivity.
     */
    private val sprintUserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleSettingsResult(it)
    }

    override fun getConstraintLayout(): ConstraintLayout =
        binding.constraintLayoutRootView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members, including viewModelFactory,
        // are ready when the view model is created.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
        // Must follow view model creation because it writes the extras into view model fields; the
        // onboardingDone value set here later chooses the delay in scheduleLoginCheck.
        readIntentExtras()
        binding.setViewModel(viewModel)
        // A ViewModel kept by ViewModelProvider survives configuration changes, so this clears a
        // leftover in-flight flag that would otherwise block checkAndStartLogin.
        viewModel.redeeming = false
        setupToolbarTitle()
        initTracking()

        observeNavigation()
        observeViewState()
        observeNalActivity()
    }

    override fun onResume() {
        super.onResume()
        // Airplane mode with Wi-Fi off is checked first. Otherwise a connected network resumes
        // navigation and no network shows the retry dialog. This runs on every resume, including
        // the return from Settings.
        when {
            isAirplaneModeOn(this) && !isWifiEnabled() -> showAirplaneModeOnErrorDialog()
            isNetworkConnected(this) -> viewModel.navigateAfterLogin()
            else -> showNoInternetDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop; coming back later goes through onResume, which calls
        // navigateAfterLogin again when connected.
        viewModel.clear()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Login is attempted only when the window gains focus, so it waits until a dialog covering
        // the window has gone.
        if (hasFocus) checkAndStartLogin()
        hasWindowFocus()
    }

    /**
     * Three gates in order: a connection, no authentication already in flight, and sessionRetried
     * set by scheduleLoginCheck. While sessionRetried is false, a focus gain does nothing.
     */
    private fun checkAndStartLogin() {
        if (!isConnected()) showNoInternetDialog() else {
            if (!viewModel.redeeming) {
                if (viewModel.sessionRetried) {
                    // Set before authenticateUser so that later focus gains do not start a second
                    // authentication.
                    viewModel.redeeming = true
                    viewModel.authenticateUser()
                }
            }
        }
    }

    private fun handleSettingsResult(result: ActivityResult) {
        // An OK result from the activity launched for action code 3 loads the user profile; any
        // other result clears redeeming so the next focus check can authenticate again.
        if (result.resultCode == Activity.RESULT_OK) viewModel.loadTmoUserProfile()
        else viewModel.redeeming = false

    }

    private fun scheduleLoginCheck() {
        // Delay a little while loading
        Handler().postDelayed({
            // Once set, later focus gains can also start login, so a check that lands while the
            // window lacks focus is picked up at the next onWindowFocusChanged.
            viewModel.sessionRetried = true
            if (hasWindowFocus()) checkAndStartLogin()
        }, if (viewModel.onboardingDone) 0 else 3000)
    }

    /**
     * Used to restart the app in case of GetAllItems API failure.
     **/
    private fun restartApp() {
        val intent = Intent(this, LoginActivity::class.java)
        // This extra makes readIntentExtras log the force-restart analytics event when the new
        // instance starts.
        intent.putExtra("IS_APP_RESTART_FROM_GET_ALL_ITEMS_API_FAILURE", true)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        this.startActivity(intent)
        this.finish()
        // The process is killed after startActivity, so the relaunched login runs in a fresh
        // process with no state kept in memory. exitProcess(2) ends the JVM if execution continues
        // past the kill.
        Process.killProcess(Process.myPid())
        exitProcess(2)
    }

    private fun retryLogin() {
        // Clearing redeeming first lets a later focus gain authenticate again. The dialog retry
        // buttons and dismiss code 16 both use this path.
        viewModel.redeeming = false
        viewModel.navigateAfterLogin()
    }

    /**
     * Initiate analytics
     */
    private fun initTracking() {
        AnalyticsTracker.sendInstallData(this@LoginActivity)
    }

    /**
     * Sets the page name of the login screen
     */
    private fun setupToolbarTitle() {
        setPageName(getString(R.string.label_login_screen))
    }

    private fun showAirplaneModeOnErrorDialog() {
        val title = getString(R.string.turn_off_airplane_mode)
        val message = getString(R.string.turn_off_airplane_mode_description)
        val negativeButtonText = getString(R.string.settings)
        val positiveButtonText = getString(R.string.try_again_)
        val negativeButtonClick = DialogUtil.createClickListener {
            // Settings opens through settingsLauncher, so returning from it re-checks airplane
            // mode and may show this dialog again.
            settingsLauncher.launch(Intent(Settings.ACTION_SETTINGS))
        }
        val positiveButtonClick = DialogUtil.createClickListener(this::retryLogin)

        DialogUtil.showAlertDialog(
            this, title, message,
            negativeButtonText, negativeButtonClick,
            positiveButtonText, positiveButtonClick,
            cancelable = true
        )
    }

    private fun showGeneralErrorDialog() {

        // Only one button is given: the second label and handler are null, and the primary button
        // retries, then dismisses.
        DialogUtil.showCustomAlertDialog(this,
            getString(R.string.general_error_title),
            getString(R.string.general_error_message),
            R.string.try_again_,
            null,
            {
                retryLogin()
                DialogUtil.dismiss()
            },
            null)
        DialogUtil.show()
        // Registered after show, on the dialog that DialogUtil has just built.
        DialogUtil.setFinishOnCancel(this)

    }

    private fun showNoInternetDialog() {

        DialogUtil.showCustomAlertDialog(this,
            getString(R.string.no_internet_connection),
            getString(R.string.no_internet_connection_description),
            R.string.settings,
            R.string.try_again_,
            {
                // Plain startActivity gives no result callback here, unlike the airplane-mode
                // dialog; onResume re-checks the network on return.
                startActivity(Intent(Settings.ACTION_SETTINGS))
            },
            {
                retryLogin()
                DialogUtil.dismiss()
            })
        DialogUtil.show()
        DialogUtil.setFinishOnCancel(this)

    }

    private fun showRequiredAppUpdateDialog() {
        val title = getString(R.string.app_update_title)
        val message = getString(R.string.app_update_description)
        val positiveButton = getString(R.string.update)
        val positiveButtonClick = DialogUtil.createClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.valsaro.kids")
                )
            )
        }

        // A single button opens the store listing through ACTION_VIEW, and the dialog stays
        // cancelable.
        DialogUtil.showAlertDialog(
            this, title, message,
            positiveButton, positiveButtonClick, cancelable = true
        )
    }

    private fun observeNalActivity() {
        val activityLifecycleObserver =
            Observer<Activity?> { if (it is NALActivity) viewModel.loading.set(true) }
        ActivityLifecycleLiveData(application).observe(this, activityLifecycleObserver)
    }

    private fun observeViewState() {
        viewModel.dismissEvent.observe(this, Observer {
            // Codes without a branch are ignored.
            when (it) {
                10 -> showNoInternetDialog()
                11 -> showGeneralErrorDialog()
                // Codes 13 and 14 take the same path: the delayed login check.
                13, 14 -> scheduleLoginCheck()
                12 -> viewModel.refresh()
                15 -> showRequiredAppUpdateDialog()
                16 -> retryLogin()
                17 -> restartApp()
            }
        })

    }

    private fun observeNavigation() {
        viewModel.actionEvent.observe(this, Observer {
            when (it) {
                1 -> {
                    val intent = Intent(this, MainActivity::class.java)
                    // Clearing the task removes login from the back stack, and the notification
                    // extras read in readIntentExtras are forwarded under the same keys.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("IS_APP_LOADED_FROM_NOTIFICATION_CLICK", viewModel.navigatingToKids)
                    intent.putExtra("NOTIFICATION_EVENT_TYPE", viewModel.appVersion)
                    intent.putExtra("NOTIFICATION_THING_ID", viewModel.mobNumber)
                    intent.putExtra("NOTIFICATION_GROUP_ID", viewModel.groupName)
                    intent.putExtra("NOTIFICATION_TARGET_USER_ID", viewModel.inviteId)
                    startActivity(intent)
                    finish()
                }
                2 -> {
                    val intent = Intent(this, OnboardingActivity::class.java)
                    // Each flag is read from a view model observable field at the moment the event
                    // arrives.
                    intent.putExtra("ONBOARD_FLOW_CHILD_HAS_NO_GROUP", viewModel.childNoInvite.get())
                    intent.putExtra("ONBOARD_FLOW_NEW_USER", viewModel.showOnboarding.get())
                    intent.putExtra("ONBOARD_FLOW_SELECT_PATH", viewModel.showSelectPath.get())
                    intent.putExtra("ONBOARD_FLOW_DEVICE_ID_MISMATCH", viewModel.deviceMismatch.get())
                    intent.putExtra(
                        "ONBOARD_FLOW_MSISDNS_MISMATCH",
                        viewModel.showAccountConflict.get()
                    )
                    intent.putExtra(
                        "ONBOARD_FLOW_INVITATION_REMOVED",
                        viewModel.showCode90032.get()
                    )
                    intent.putExtra(
                        "ONBOARD_FLOW_INFO_MISMATCH",
                        viewModel.showCode90094.get()
                    )
                    intent.putExtra(
                        "ONBOARD_FLOW_GROUPS_JOINED_LIMIT_REACHED",
                        viewModel.showCode90061.get()
                    )
                    intent.putExtra(
                        "CURRENT_PHONE_LOCATION_THING_ID",
                        viewModel.pendingThingId
                    )
                    intent.putExtra("ONBOARD_FLOW_TERMS_COPPA", viewModel.showUnknownState.get())
                    intent.putExtra("ONBOARD_FLOW_PUSH_NOTIFICATION_PERMISSION", viewModel.inviteReady.get())

                    startActivity(intent)
                    finish()
                }
                // Code 0 finishes without starting another screen.
                0 -> finish()
                3 -> {
                    // This activity stays open and the result arrives at handleSettingsResult.
                    sprintUserLauncher.launch(Intent(this, SprintUserActivity::class.java))
                }
                4 -> {
                    val intent = Intent(this, OnboardingActivity::class.java)
                    // Only this one flag is passed; none of the other onboarding extras are set on
                    // this path.
                    intent.putExtra("ONBOARD_FLOW_HAS_NO_PHONE_LOCATION_TERMS_ACCEPTED", true)
                    startActivity(intent)
                    finish()
                }
            }
        })

    }

    private fun readIntentExtras() {
        val bundle = intent.extras
        // With no extras at all, the view model fields keep whatever values they already held.
        if (bundle != null) {
            // Bundle.getBoolean returns false and getString returns null for a missing key, so a
            // partial bundle leaves those fields false or null.
            viewModel.onboardingDone = bundle.getBoolean("HAS_USER_LOGGED_OUT")
            viewModel.navigatingToKids = bundle.getBoolean("IS_APP_LOADED_FROM_NOTIFICATION_CLICK")
            viewModel.appVersion = bundle.getString("NOTIFICATION_EVENT_TYPE")
            viewModel.mobNumber = bundle.getString("NOTIFICATION_THING_ID")
            viewModel.groupName = bundle.getString("NOTIFICATION_GROUP_ID")
            viewModel.inviteId = bundle.getString("NOTIFICATION_TARGET_USER_ID")
            val isAppRestart = bundle.getBoolean("IS_APP_RESTART_FROM_GET_ALL_ITEMS_API_FAILURE")
            if (isAppRestart) {
                AnalyticsTracker.trackEvent("syncup-kids-force-app-restart")
            }
        }
    }
}
