/*
 * Hosts the main screen: it turns integer navigation modes from MainViewModel into layout setup,
 * onboarding hand-off or bottom-navigation icon changes, and reacts to EventBus events for
 * notifications, foreground changes, live tracking and refresh errors. Notification extras from
 * the launch intent or an in-app click are stored in the view model, and the back stack is then
 * unwound back to the kid dashboard. A sliding status bar can show a countdown driven by
 * StatusBarCountdownTimer, and the single countDownTimer field is shared by the timer, the status
 * bar and onDestroy. Any configuration change that reaches onConfigurationChanged restarts the
 * activity in a fresh task.
 */
package com.valsaro.kids.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valsaro.kids.R
import com.valsaro.kids.fragments.KidInfoContainerFragment
import com.valsaro.kids.fragments.LocationHistoryMapFragment
import com.valsaro.kids.model.NotificationType
import com.valsaro.kids.util.SnackbarUtil
import com.valsaro.kids.viewModel.MainViewModel
import com.valsaro.kids.views.KidDashboardBottomSheet
import events.AppForegroundEvent
import events.CountdownFinishedEvent
import events.NotificationClickEvent
import events.NotificationData
import events.OnboardingRestartEvent
import events.RefreshKidDataErrorEvent
import events.RestartAppEvent
import extensions.hide
import extensions.show
import livetracking.LiveTrackingFinishEvent
import logging.AppLogger
import navigationui.NavigationSetupHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity() {
    /**
     * Each of these getters calls findViewById on every access, so they always look up the view in
     * the current content view and are only usable after mode 1 has inflated activity_main.
     */
    val constraintLayout_status_bar_with_progress_bar: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.constraintLayout_status_bar_with_progress_bar)
    val imageView_closeBtn_fmw: android.widget.ImageView get() = findViewById(R.id.imageView_closeBtn_fmw)
    val progressBar_showProgressSP: android.widget.ProgressBar get() = findViewById(R.id.progressBar_showProgressSP)
    val textView_progress: android.widget.TextView get() = findViewById(R.id.textView_progress)

    /**
     * Holds the countdown that is currently running, or null when none is running;
     * showFindMyWatchStatus uses null to decide whether to start a new countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    private var bottomSheet: KidDashboardBottomSheet? = null

    lateinit var viewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the intent is read, because the notification extras are
        // written straight into it.
        viewModel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]
        // Extras are copied before the navigation observer is attached, so the mode 1 branch
        // already sees the notification flag when it checks isAppLoadedFromNotificationClick.
        handleNotificationIntent()
        observeNavigationEvents()
        requestNotificationPermission(this)
        viewModel.restoreState(savedInstanceState)
    }

    private fun handleNotificationIntent() {
        intent.extras?.let { bundle ->
            // Copy the notification payload fields into the view model
            viewModel.setAppLoadedFromNotificationClick(bundle.getBoolean("IS_APP_LOADED_FROM_NOTIFICATION_CLICK"))
            bundle.getString("NOTIFICATION_EVENT_TYPE")?.let {
                viewModel.setNotificationEventType(it)
            }
            bundle.getString("NOTIFICATION_THING_ID")?.let {
                viewModel.setNotificationThingId(it)
            }
        }
    }

    /**
     * Each mode value runs one action. Mode 1 inflates the layout and wires the bottom bar and
     * sheet. Mode 2 opens onboarding and finishes this activity. Mode 3 makes the status bar
     * transparent. Modes 4 and 5 swap the notifications tab between its unread and normal icon.
     * Modes 6 and 7 swap the settings tab between its invites and normal icon. Mode 8 opens the
     * year-in-review screen with the bottom bar hidden. Any other value is ignored.
     */
    private fun observeNavigationEvents() {
        viewModel.getNavigationMode()
            .observe(this) { navigationMode ->
                when (navigationMode) {
                    1 -> {
                        setContentView(R.layout.activity_main)
                        setupBottomNavigation()
                        setupBottomSheet()
                        if (viewModel.isAppLoadedFromNotificationClick()) handleMultimediaUpdate()
                    }

                    2 -> startActivity(Intent(this, OnboardingActivity::class.java)).also { finish() }
                    3 -> setStatusBarColor(R.color.transparent)
                    4 -> setNotificationTabUnread()

                    5 -> {
                        findViewById<BottomNavigationView>(R.id.nav_view).menu
                            .findItem(R.id.notificationsFragment).apply {
                                setIcon(
                                    ContextCompat.getDrawable(
                                        applicationContext,
                                        R.drawable.selector_notifications_icon
                                    )
                                )
                                title = getString(R.string.accessibilityTabBarNotifications)
                                actionView?.contentDescription = getString(R.string.accessibilityTabBarNotifications)
                            }
                    }

                    6 -> findViewById<BottomNavigationView>(R.id.nav_view).apply {
                        // Clearing the tint list lets the invites drawable show its own colours
                        // instead of the bar's tint.
                        itemIconTintList = null
                        menu.findItem(R.id.globalSettingsFragment).apply {
                            setIcon(
                                ContextCompat.getDrawable(
                                    applicationContext,
                                    R.drawable.selector_settings_icon_invites
                                )
                            )
                            title = getString(R.string.settings_badge_content_description)
                        }
                    }

                    7 -> {
                        findViewById<BottomNavigationView>(R.id.nav_view).menu
                            .findItem(R.id.globalSettingsFragment).apply {
                                setIcon(
                                    ContextCompat.getDrawable(
                                        applicationContext,
                                        R.drawable.selector_settings_icon
                                    )
                                )
                                title = getString(R.string.accessibilityTabBarSettings)
                            }
                    }

                    8 -> {
                        findNavController(R.id.nav_host_fragment).navigate(R.id.highlightsYearInReviewFragment)
                        findViewById<BottomNavigationView>(R.id.nav_view)
                            .run {
                                // The shadow view sits outside the BottomNavigationView, so it is
                                // hidden through the activity rather than through the receiver of
                                // run.
                                this@MainActivity.findViewById<View>(R.id.nav_shadowView).hide()
                                hide()
                            }
                    }
                }
            }
    }

    private fun setupBottomNavigation() {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        findViewById<BottomNavigationView>(R.id.nav_view).run {
            NavigationSetupHelper.setupWithNavController(this, navController)
            // Reselecting the dashboard tab takes the nav host's first child fragment as the
            // visible screen, and it is told only if it is a KidInfoContainerFragment.
            setOnItemReselectedListener { item ->
                if (item.itemId == R.id.KidInfoContainerFragment) {
                    // Get the current Kid Dashboard fragment
                    val kidDashboardFragment = supportFragmentManager
                        .findFragmentById(R.id.nav_host_fragment)!!
                        .childFragmentManager.fragments[0]

                    if (kidDashboardFragment is KidInfoContainerFragment) {
                        kidDashboardFragment.onTabReselected()
                    }
                }
            }
        }
    }

    private fun setupBottomSheet() {
        bottomSheet = findViewById(R.id.bottom_sheet_child_dashboard)
        // BottomSheetBehavior.from throws unless the view is a child of a CoordinatorLayout whose
        // layout params carry a bottom sheet behavior.
        BottomSheetBehavior.from(bottomSheet as View)
    }

    private fun setNotificationTabUnread() {
        findViewById<BottomNavigationView>(R.id.nav_view).run {
            // The tint is cleared so the unread drawable keeps its own badge colour, and the
            // accessibility texts switch to the with-badge wording.
            itemIconTintList = null
            menu.findItem(R.id.notificationsFragment).apply {
                setIcon(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.selector_notifications_icon_unread
                    )
                )
                title = getString(R.string.accessibilityTabBarNotificationsWithBadge)
                actionView?.contentDescription = getString(R.string.accessibilityTabBarNotificationsWithBadge)
            }
        }
    }

    @Subscribe
    override fun onNotificationReceivedEvent(event: NotificationData) {
        super.onNotificationReceivedEvent(event)
        viewModel.onNotificationReceived()
        // EventBus calls a plain @Subscribe method on the posting thread, so the tab icon change
        // is moved to the UI thread.
        runOnUiThread {
            setNotificationTabUnread()
        }
    }

    fun setContactsTabVisible(isVisible: Boolean) {
        // The safe call lets this run before mode 1 has set the layout; in that case nothing
        // happens.
        findViewById<BottomNavigationView>(R.id.nav_view)?.run {
            menu?.findItem(R.id.contactsFragment)?.isVisible = isVisible
        }
    }

    /**
     * Every step runs on the UI thread. With hide set, the bar is hidden again after 2000 ms. With
     * isProgress set, a countdown starts at the given progress and lasts countdownMillis, showing
     * ticks only while imei matches the view model's find-my-watch IMEI.
     */
    fun showStatusBar(
        title: String,
        colorId: Int,
        iconId: Int = 0,
        hide: Boolean = false,
        isDismissible: Boolean = false,
        isProgress: Boolean,
        progress: Int = 100,
        countdownMillis: Long = 31000L,
        imei: String = "",
    ): Unit = runOnUiThread {
        //Sets the status bar color
        setStatusBarColor(colorId)
        constraintLayout_status_bar_with_progress_bar.setBackgroundColor(getColor(colorId))

        // Update icon and text
        textView_status_bar_text.text = title
        textView_status_bar_text.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)

        //Slides in the status bar
        if (constraintLayout_status_bar_with_progress_bar.visibility != View.VISIBLE) {
            slideStatusBarIn(constraintLayout_status_bar_with_progress_bar)
        }

        //Hides the status bar shortly after
        if (hide) handler.postDelayed({ hideStatusBarOnUiThread() }, 2000L)

        //Close button
        setCloseButtonVisible(isDismissible)

        //Progress indicator
        setProgressVisible(isProgress, progress, imei, countdownMillis)
    }

    fun hideStatusBarOnUiThread() = runOnUiThread {
        if (constraintLayout_status_bar_with_progress_bar.visibility == View.VISIBLE) {
            slideStatusBarOut(constraintLayout_status_bar_with_progress_bar, true)
        }
    }

    private fun setCloseButtonVisible(isDismissible: Boolean) = if (isDismissible) {
        imageView_closeBtn_fmw.show()
        imageView_closeBtn_fmw.setOnClickListener { hideStatusBarOnUiThread() }
    } else {
        imageView_closeBtn_fmw.hide()
        // A no-op listener replaces any earlier hide listener, so a hidden close button left over
        // from a dismissible bar cannot still close the bar.
        imageView_closeBtn_fmw.setOnClickListener { }
    }

    private fun setProgressVisible(isProgress: Boolean, progress: Int, imei: String, countdownMillis: Long) = if (isProgress) {
        progressBar_showProgressSP.show()
        textView_progress.show()
        startCountdown(progress, imei, countdownMillis)
    } else {
        progressBar_showProgressSP.hide()
        textView_progress.hide()
    }

    /**
     * Ticks every 1000 ms. The activity is held directly because each callback writes to its views
     * and its countDownTimer field.
     */
    private class StatusBarCountdownTimer(
        countdownMillis: Long,
        private val activity: MainActivity,
        private val imei: String,
    ) : CountDownTimer(countdownMillis, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Only the countdown for the watch currently in the view model updates the views, so a
            // timer started for another IMEI ticks silently.
            if (imei == activity.viewModel.getFindMyWatchImei()) {
                val seconds = millisUntilFinished / 1000
                val displayText = String.format("%02d", seconds)
                activity.textView_progress.text = displayText

                //Update the Progress Bar
                val remainingProgress = (3 * seconds).toInt()
                activity.progressBar_showProgressSP.secondaryProgress = remainingProgress

                // Rotate the progress bar according to the remaining progress
                activity.progressBar_showProgressSP.rotation = -remainingProgress / 100F * 360 - 90F
            }
        }

        override fun onFinish() {
            // The field is cleared only if it still points to this timer, so a newer countdown
            // started by startCountdown is not lost when an older one finishes.
            if (activity.countDownTimer === this) activity.countDownTimer = null
            if (imei == activity.viewModel.getFindMyWatchImei()) {
                // Reset to 0 and hide
                activity.progressBar_showProgressSP.progress = 0
                activity.hideStatusBarOnUiThread()
                // Posted only when the IMEI still matches, after the bar has been told to hide.
                EventBus.getDefault().post(CountdownFinishedEvent())
            }
        }
    }

    private fun startCountdown(progress: Int, imei: String, countdownMillis: Long) {
        // The primary progress is set once here, while onTick changes only the secondary progress
        // and the rotation.
        progressBar_showProgressSP.progress = progress
        // Any previous timer is cancelled first so only one countdown writes to the bar at a time.
        countDownTimer?.cancel()
        countDownTimer = StatusBarCountdownTimer(countdownMillis, this, imei)
        countDownTimer?.start()
    }

    private fun restartActivity() {
        // RestartAppEvent is posted before the new activity starts, so subscribers hear about it
        // while this instance is still alive.
        EventBus.getDefault().post(RestartAppEvent())
        val intent = Intent(this, MainActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so the
        // old task is cleared and MainActivity becomes the task's new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This activity rebuilds itself after any configuration change delivered here instead of
        // updating its views in place.
        restartActivity()
    }

    /**
     * Does nothing while the bar is already visible.
     */
    fun showFindMyWatchStatus(seconds: Int) {
        if (constraintLayout_status_bar_with_progress_bar.visibility != View.VISIBLE) {
            // A non-null timer means a countdown is still running, so the bar is only slid back in
            // and the countdown is not restarted.
            if (countDownTimer != null) {
                // The countdown is already running, so only show the status bar again
                setStatusBarColor(R.color.brandMagenta)
                slideStatusBarIn(constraintLayout_status_bar_with_progress_bar)
            } else {
                // Seconds are scaled against a 30 s full run. Example: 15 s gives progress 50 and
                // 15000 ms. The division is integer, so 10 s gives 33.
                val progress = (100 * seconds) / 30
                val millis = (1000 * seconds).toLong()
                // No status bar is shown if the view model has no find-my-watch IMEI.
                viewModel.getFindMyWatchImei()?.let {
                    showStatusBar(
                        title = getString(R.string.find_my_watch_started),
                        colorId = R.color.brandMagenta,
                        iconId = R.drawable.ic_find_my_watch_white,
                        isProgress = true,
                        progress = progress,
                        countdownMillis = millis,
                        imei = it
                    )
                }
            }
        }
    }

    @Subscribe
    fun onAppMovedToForeground(event: AppForegroundEvent) {
        AppLogger.debug("MainActivity: App moved to foreground")
        viewModel.onAppMovedToForeground()
    }

    @Subscribe
    fun onRefreshKidInfoContainerFragment(event: OnboardingRestartEvent) {
        findNavController(R.id.nav_host_fragment).run {
            navigate(R.id.KidInfoContainerFragment)
        }
    }

    @Subscribe
    fun onInAppNotificationClickedEventListener(event: NotificationClickEvent) {
        viewModel.setAppLoadedFromNotificationClick(true)
        event.notificationType?.let ( viewModel::setNotificationEventType )
        event.thingId?.let(viewModel::setNotificationThingId)
        navigateForNotificationClick(event)
    }

    /**
     * Works with the nav controller of currentFragment. For the main graph, the dashboard is
     * popped inclusively and navigated to again, so a fresh instance is created. For each nested
     * flow, that flow's screens are popped and then the dashboard may be recreated. Any other
     * graph pops back to the dashboard and keeps it.
     */
    private fun navigateForNotificationClick(event: NotificationClickEvent) {
        currentFragment?.let { fragment ->
            val navController = fragment.findNavController()
            when (navController.graph.id) {
                R.id.nav_graph -> {
                    fragment.findNavController().popBackStack(R.id.KidInfoContainerFragment, true)
                    findNavController(R.id.nav_host_fragment).navigate(R.id.KidInfoContainerFragment)
                }

                // Nested graphs: Use popBackStack to return to root
                R.id.nav_graph_child_tutorial -> {
                    navController.popBackStackInclusive(R.id.tutorialChildDashboardFragment)
                    returnToRootIfNeeded()
                }

                R.id.nav_graph_highlights -> {
                    navController.popBackStackInclusive(R.id.highlightsYearInReviewFragment)
                    returnToRootIfNeeded()
                }

                R.id.nav_graph_add_school_mode -> {
                    navController.popBackStackInclusive(R.id.addSchoolModeFragment)
                    returnToRootIfNeeded()
                }

                R.id.nav_graph_add_task -> {
                    navController.popBackStackInclusive(R.id.addTaskFragment)
                    returnToRootIfNeeded()
                }


                R.id.nav_graph_virtual_boundary_tutorial -> {
                    navController.popBackStackInclusive(R.id.tutorialVirtualBoundaryFragment)
                    // The tutorial can lead into the radius screen, so both are popped; popping a
                    // destination that is not on the stack leaves the stack unchanged.
                    navController.popBackStackInclusive(R.id.addVirtualBoundaryLocationRadiusFragment)
                    returnToRootIfNeeded()
                }

                R.id.nav_graph_add_virtual_boundary -> {
                    navController.popBackStackInclusive(R.id.addVirtualBoundaryLocationRadiusFragment)
                    returnToRootIfNeeded()
                }

                R.id.nav_graph_add_alarm -> {
                    navController.popBackStackInclusive(R.id.addAlarmFragment)
                    returnToRootIfNeeded()
                }

                R.id.nav_graph_kid_history -> {
                    navigateToHistory(fragment, navController)
                    returnToRootIfNeeded()
                }


                R.id.nav_graph_kid_settings -> {
                    navController.popBackStackInclusive(R.id.kidProfileSettingsFragment)
                    returnToRootIfNeeded()
                }

                else -> {
                    fragment.findNavController().popBackStack(R.id.KidInfoContainerFragment, false)
                }
            }
        }
    }

    /**
     * Pops up to and including destinationId. If that empties the navigation back queue, the
     * activity's fragment back stack is popped too, so the nested host fragment that held the flow
     * goes away.
     */
    private fun NavController.popBackStackInclusive(destinationId: Int) {
        this.popBackStack(destinationId, true)
        // If the navigation stack is now empty, pop the activity's fragment back stack as well
        if (this.backQueue.size == 0) {
            supportFragmentManager.popBackStack()
        }
    }

    private fun navigateToHistory(fragment: Fragment, navController: NavController) {
        // The map is popped before the communication history, because only a map opened inside
        // this flow sits above it.
        if (fragment is LocationHistoryMapFragment) {
            // On the map fragment, pop the map and the communication history
            navController.popBackStackInclusive(R.id.locationHistoryMapFragment)
            navController.popBackStackInclusive(R.id.communicationHistoryFragment)
        } else {
            // Elsewhere, only pop the communication history
            navController.popBackStackInclusive(R.id.communicationHistoryFragment)
        }
    }

    /**
     * Recreates the dashboard only when the root nav controller shows nothing but its top-level
     * start destination.
     */
    private fun returnToRootIfNeeded() {
        val navHostFragment = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment))!!
        val navController = navHostFragment.findNavController()

        if (isAtRootDestination(navController)) {
            navController.popBackStack(R.id.KidInfoContainerFragment, true)
            findNavController(R.id.nav_host_fragment).navigate(R.id.KidInfoContainerFragment)
        }

    }

    /**
     * True only when exactly one non-graph entry is on the stack, it is the start destination of
     * its parent graph, and that graph is top-level. Example: a stack of graph plus dashboard
     * counts 1 and passes; graph plus dashboard plus another screen counts 2 and fails.
     */
    private fun isAtRootDestination(navController: NavController): Boolean {
        if (navController.countNonGraphEntries() == 1) {
            val currentDestinationId = navController.currentDestination?.id
            val parentGraph = navController.currentDestination?.parent
            if (currentDestinationId == parentGraph?.startDestinationId && parentGraph?.parent == null) {
                return true
            }
        }
        return false
    }

    private fun NavController.countNonGraphEntries(): Int =
        backQueue.count { it.destination !is NavGraph }

    @Subscribe
    fun onLiveTrackingFinish(event: LiveTrackingFinishEvent) {
        AppLogger.debug("DEBUG MainActivity: LiveTrackingFinishEvent")
        // The alert text is passed to the view model, which decides what to show.
        viewModel.onLiveTrackingFinished(event.alertText)
    }

    @Subscribe
    fun onShowRefreshKidDataErrorToast(event: RefreshKidDataErrorEvent) {
        // The snackbar is shown only when the coordinator layout from activity_main is present.
        findViewById<CoordinatorLayout>(R.id.main_content_id)?.let { parentView ->
            SnackbarUtil.showSnackbar(parentView, event.message)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model writes its own state into the same bundle that onCreate later gives to
        // restoreState.
        viewModel.saveState(outState)
    }

    override fun onDestroy() {
        // Cancelling stops ticks and onFinish from touching the views and the event bus after the
        // activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun handleMultimediaUpdate() {
        val isMultimediaUpdateTypeNotification = viewModel.getNotificationEventType()
        // The notification type is compared as the enum name string. Only the two multimedia types
        // jump to the notifications tab.
        if (isMultimediaUpdateTypeNotification == NotificationType.DEVICE_MULTIMEDIA_UPDATE.name ||
            isMultimediaUpdateTypeNotification == NotificationType.MULTIMEDIA_UPDATED.name
        ) {
            findNavController(R.id.nav_host_fragment).navigate(R.id.notificationsFragment)
            // The flag is cleared so a later mode 1 emission does not repeat this jump.
            viewModel.setAppLoadedFromNotificationClick(false)
        }
    }
}
