/*
 * Runs the main tabbed screen: a nav host with a bottom navigation bar, a bottom sheet, and a
 * sliding status bar with a countdown progress ring. onCreate stores notification extras in the
 * view model and attaches observers. Integer status codes from the view model then drive
 * handleEventCommand: code 1 inflates the layout and wires navigation, and the other codes restyle
 * tabs, open error dialogs or leave for onboarding. EventBus subscribers handle notifications,
 * group changes, foreground and tracking events by reloading view-model data or moving within the
 * navigation graphs. The status bar can start a ProgressCountDownTimer, and only the latest one is
 * kept in progressTimer.
 */
package com.valsaro.core.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.viewext.setGone
import app.viewext.setVisible
import logging.Logger
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.fragments.DashboardMapFragment
import com.valsaro.core.fragments.FullScreenErrorDialogFragment
import com.valsaro.core.model.NotificationType
import com.valsaro.core.util.NotificationIcons
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.views.KidDashboardBottomSheet
import com.valsaro.kids.R
import com.valsaro.kids.fragments.LocationHistoryMapFragment
import com.valsaro.kids.viewModel.MainViewModel
import events2.AppForegroundEvent
import events2.GroupList
import events2.KidsMapBackEvent
import events2.NotificationClickedEvent
import events2.NotificationReceivedEvent
import events2.ResetCommandEvent
import events2.ToggleState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import appevents.AppStickyEvent
import events.ProgressFinishedEvent
import events.RefreshEvent
import events.RefreshKidDataErrorEvent
import livetracking.LiveTrackingFinishEvent

class MainActivity : BaseActivity() {

    /**
     * Set once in onCreate before anything else runs. The timer class reads it on every tick, so
     * it must be initialised before any countdown starts.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Holds the running countdown, if any. startCountdown cancels the old timer before replacing
     * it. The timer clears this field itself when it finishes, and onDestroy clears it as well.
     */
    private var progressTimer: CountDownTimer? = null
    override fun getConstraintLayout(): ConstraintLayout? = null
    /**
     * Filled by setupBottomSheet once the layout is inflated, so it stays null until status code 1
     * has been handled.
     */
    private var bottomSheet: KidDashboardBottomSheet? = null

    /**
     * Every value the status LiveData emits is routed to handleEventCommand. The observer is bound
     * to this activity's lifecycle, so it stops with it.
     */
    private fun subscribeToEventCommands() {
        viewModel.getStatusEvent().observe(this) { statusCode ->
            handleEventCommand(statusCode)
        }
    }

    /**
     * Dispatches on the status code. Only code 1 calls setContentView, and it then builds the
     * graph, the tabs and the bottom sheet in that order. The branches that look up nav_view or
     * nav_host_fragment rely on that layout already being set. An unknown or null code falls
     * through and does nothing.
     */
    private fun handleEventCommand(statusCode: Int?) {
        when (statusCode) {
            1 -> {
                // The layout must be set before setupNavGraph and setupBottomNavigation, because
                // both look up nav_host_fragment and nav_view in it.
                setContentView(R.layout.activity_main)
                setupNavGraph()
                setupBottomNavigation()
                setupBottomSheet()
                
                // Only checks for a pending multimedia notification when the view model reports a
                // pending sync. Otherwise the start destination from the graph stays.
                if (viewModel.isSyncPending()) {
                    checkMultimediaUpdate()
                }
                findViewById<ConstraintLayout>(R.id.constraintLayout_root_view)?.let {
                    setTransparentButtonLayout(it)
                }
            }

            2 -> {
                // Code 2 replaces this screen with onboarding. finish removes it from the back
                // stack.
                startActivity(Intent(this, OnboardingActivity::class.java))
                finish()
            }

            8 -> {
                // Code 8 opens the highlights screen and hides both the bottom bar and its shadow,
                // so the screen takes the full height.
                findNavController(R.id.nav_host_fragment).navigate(R.id.highlightsYearInReviewFragment)
                val bottomNav = findViewById<BottomNavigationView>(R.id.nav_view)
                val shadowView = findViewById<View>(R.id.nav_shadowView)
                shadowView.setGone()
                bottomNav.setGone()
            }
            5 -> {
                // Code 5 resets the notifications tab to its normal icon and accessibility label.
                // It does not touch itemIconTintList, which codes 4 and 6 may have nulled.
                val notificationsItem = findViewById<BottomNavigationView>(R.id.nav_view)
                    .menu.findItem(R.id.notificationsFragment)
                notificationsItem.setIcon(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.selector_notifications_icon
                    )
                )
                notificationsItem.title = getString(R.string.accessibilityTabBarNotifications)
                notificationsItem.actionView?.contentDescription =
                    getString(R.string.accessibilityTabBarNotifications)
            }

            7 -> {
                val settingsItem = findViewById<BottomNavigationView>(R.id.nav_view)
                    .menu.findItem(R.id.globalSettingsFragment)
                settingsItem.setIcon(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.selector_settings_icon
                    )
                )
                settingsItem.title = getString(R.string.accessibilityTabBarSettings)
            }

            6 -> {
                val bottomNav = findViewById<BottomNavigationView>(R.id.nav_view)
                // Clearing the tint list lets the drawable's own colours show instead of the bar's
                // tint, so the invite badge in the icon stays visible.
                bottomNav.itemIconTintList = null
                val settingsItem = bottomNav.menu.findItem(R.id.globalSettingsFragment)
                settingsItem.setIcon(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.selector_settings_icon_invites
                    )
                )
                settingsItem.title = getString(R.string.settings_badge_content_description)
            }

            3 -> {
                // Code 3 only makes the system status bar transparent.
                setStatusBarColor(R.color.transparent)
            }

            4 -> {
                showUnreadNotificationIcon()
            }

            36 -> {
                // Codes 35 and 36 show the same dialog with the view model's error text and differ
                // only in the analytics source. "Got it" posts ResetCommandEvent and leaves the
                // activity open.
                FullScreenErrorDialogFragment(
                    errorTitle = mainViewModel.getErrorTitle(),
                    errorMessage = mainViewModel.getErrorMessage(),
                    buttonText = getString(R.string.got_it),
                    buttonOnClick = {
                        EventBus.getDefault().post(ResetCommandEvent())
                    },
                    analyticsSource = "Removed From Multiple Groups Screen"
                ).show(supportFragmentManager, "FullScreenErrorDialogFragment")
            }

            35 -> {
                FullScreenErrorDialogFragment(
                    errorTitle = mainViewModel.getErrorTitle(),
                    errorMessage = mainViewModel.getErrorMessage(),
                    buttonText = getString(R.string.got_it),
                    buttonOnClick = {
                        EventBus.getDefault().post(ResetCommandEvent())
                    },
                    analyticsSource = "Removed From Group Screen"
                ).show(supportFragmentManager, "FullScreenErrorDialogFragment")
            }

            37 -> {
                // Codes 37 and 38 send the user back to onboarding with ONBOARD_FLOW_SELECT_PATH
                // set, and finish this screen, when the button is pressed.
                FullScreenErrorDialogFragment(
                    errorTitle = mainViewModel.getErrorTitle(),
                    errorMessage = mainViewModel.getErrorMessage(),
                    buttonText = getString(R.string.got_it),
                    buttonOnClick = {
                        startActivity(Intent(this, OnboardingActivity::class.java).apply {
                            putExtra("ONBOARD_FLOW_SELECT_PATH", true)
                        })
                        finish()
                    },
                    analyticsSource = "Removed From Last Group Screen"
                ).show(supportFragmentManager, "FullScreenErrorDialogFragment")
            }

            38 -> {
                FullScreenErrorDialogFragment(
                    errorTitle = mainViewModel.getErrorTitle(),
                    errorMessage = mainViewModel.getErrorMessage(),
                    buttonText = getString(R.string.got_it),
                    buttonOnClick = {
                        startActivity(Intent(this, OnboardingActivity::class.java).apply {
                            putExtra("ONBOARD_FLOW_SELECT_PATH", true)
                        })
                        finish()
                    },
                    analyticsSource = "Removed From Multiple And Last Group Screen"
                ).show(supportFragmentManager, "FullScreenErrorDialogFragment")
            }

            // Codes 39 and 40 share one dialog whose only button calls viewModel.logout. No
            // analytics source is passed here.
            39, 40 -> {
                val title = mainViewModel.getErrorTitle()
                val msg = mainViewModel.getErrorMessage()
                FullScreenErrorDialogFragment(
                    errorTitle = title,
                    errorMessage = msg,
                    buttonText = getString(R.string.log_out),
                    buttonOnClick = {
                        viewModel.logout()
                    }
                ).show(supportFragmentManager, "FullScreenErrorDialogFragment")
            }
        }
    }

    /**
     * Navigation events from the view model are observed separately from status codes. Only the
     * value 41 has an effect, in navigateToLogin.
     */
    private fun subscribeToLogoutEvents() {
        viewModel.getNavigationEvent().observe(this) { navigationId ->
            navigateToLogin(navigationId)
        }
    }

    private fun navigateToLogin(navigationId: Int?) {
        if (navigationId == 41) {
            // Opens login flagged as a logout and finishes this screen, so back does not return
            // here.
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("HAS_USER_LOGGED_OUT", true)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Copies the extras of a launch from a notification into the view model. The boolean defaults
     * to false when absent. Each string is written only when present, so a missing extra leaves
     * the view model's earlier value untouched. The event type goes to setDeviceToken, the thing
     * id to setAccountId, the group id to setSessionId and the target user id to setUserEmail.
     */
    private fun handleNotificationExtras() {
        intent.extras?.let { bundle ->
            viewModel.setUserFlag(bundle.getBoolean("IS_APP_LOADED_FROM_NOTIFICATION_CLICK"))
            bundle.getString("NOTIFICATION_EVENT_TYPE")?.let { viewModel.setDeviceToken(it) }
            bundle.getString("NOTIFICATION_THING_ID")?.let { viewModel.setAccountId(it) }
            bundle.getString("NOTIFICATION_GROUP_ID")?.let { viewModel.setSessionId(it) }
            bundle.getString("NOTIFICATION_TARGET_USER_ID")
                ?.let { viewModel.setUserEmail(it) }
        }
    }

    private fun setupNavGraph() {
        // The launch intent's extras become the graph's start arguments.
        findNavController(R.id.nav_host_fragment)
            .setGraph(R.navigation.nav_graph, intent.extras)
    }

    private fun setupBottomNavigation() {
        // The bottom bar is bound to the host's controller, so tapping a tab navigates to the menu
        // item with the same id as the destination.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav_view)
        bottomNavigationView.setupWithNavController(navHostFragment.navController)
        // Reselecting the current tab never navigates; it is routed to onNavItemReselected
        // instead.
        bottomNavigationView.setOnItemReselectedListener { item -> onNavItemReselected(item) }
    }

    /**
     * On reselection the notifications, contacts and settings tabs only log an analytics click.
     * The home tab logs only when the host's first child fragment is a DashboardMapFragment, and
     * before logging it tells that fragment to go back from the kids map.
     */
    private fun onNavItemReselected(item: MenuItem) {
        when (item.itemId) {
            R.id.notificationsFragment -> sdkAnalytics.itemClick(
                item.itemId.toString(),
                "Core-Notification Tapped",
                "Kids Info Container Screen"
            )

            R.id.contactsFragment -> sdkAnalytics.itemClick(
                item.itemId.toString(),
                "Core-Contacts Tapped",
                "Kids Info Container Screen"
            )

            R.id.globalSettingsFragment -> sdkAnalytics.itemClick(
                item.itemId.toString(),
                "Core-Settings Tapped",
                "Kids Info Container Screen"
            )

            R.id.dashboardMapFragment -> {
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                val currentFragment = navHostFragment!!.childFragmentManager.fragments[0]
                if (currentFragment is DashboardMapFragment) {
                    currentFragment.onBackSelectedFromKidsMap(KidsMapBackEvent())
                    sdkAnalytics.itemClick(
                        item.itemId.toString(),
                        "Core-Home Screen Tapped",
                        "Kids Info Container Screen"
                    )
                }
            }
        }
    }

    /**
     * Moves the user to where an in-app notification should land, based on which graph owns the
     * current fragment. Returns without doing anything when there is no current fragment.
     */
    private fun handleInAppNotificationNavigation(event: NotificationClickedEvent) {
        val fragment = currentFragment ?: return
        val controller = fragment.findNavController()

        when (controller.graph.id) {
            R.id.nav_graph -> {
                val root = fragment.findNavController()
                // In the main graph, pops the dashboard map inclusively and then navigates to it
                // again, so a fresh map sits on top of a cleared stack.
                root.popBackStack(R.id.dashboardMapFragment, true)
                findNavController(R.id.nav_host_fragment).navigate(R.id.dashboardMapFragment)
            }

            R.id.nav_graph_highlights -> {
                // In nested flows, navigateToDestination first pops the flow's screen, and
                // popBackIfAtRoot then resets to the dashboard if only the graph's start screen is
                // left.
                navigateToDestination(controller, R.id.highlightsYearInReviewFragment)
                popBackIfAtRoot()
            }

            R.id.nav_graph_add_alarm -> {
                navigateToDestination(controller, R.id.addAlarmFragment)
                popBackIfAtRoot()
            }

            R.id.nav_graph_add_task -> {
                navigateToDestination(controller, R.id.addTaskFragment)
                popBackIfAtRoot()
            }

            R.id.nav_graph_add_school_mode -> {
                navigateToDestination(controller, R.id.addSchoolModeFragment)
                popBackIfAtRoot()
            }

            R.id.nav_graph_add_virtual_boundary -> {
                navigateToDestination(controller, R.id.addVirtualBoundaryLocationRadiusFragment)
                popBackIfAtRoot()
            }

            R.id.nav_graph_kid_history -> {
                navigateHistory(fragment, controller)
                popBackIfAtRoot()
            }

            R.id.nav_graph_child_tutorial -> {
                navigateToDestination(controller, R.id.tutorialChildDashboardFragment)
                popBackIfAtRoot()
            }

            R.id.nav_graph_kid_settings -> {
                navigateToDestination(controller, R.id.dashboardMapFragment)
                popBackIfAtRoot()
            }

            R.id.nav_graph_virtual_boundary_tutorial -> {
                // The boundary tutorial flow may hold two screens, so the tutorial is popped first
                // and then the location radius screen.
                navigateToDestination(controller, R.id.tutorialVirtualBoundaryFragment)
                navigateToDestination(controller, R.id.addVirtualBoundaryLocationRadiusFragment)
                popBackIfAtRoot()
            }

            else -> {
                // Any other graph pops back to the dashboard map and keeps it, without recreating
                // it.
                fragment.findNavController().popBackStack(R.id.dashboardMapFragment, false)
            }
        }
    }

    /**
     * Pops the destination and everything above it. popBackStack does nothing when the destination
     * is not on the stack. If that empties the nested controller, the activity's fragment back
     * stack is popped too, which closes the fragment that hosted the flow.
     */
    private fun navigateToDestination(controller: NavController, destinationId: Int) {
        controller.popBackStack(destinationId, true)
        if (controller.currentBackStackEntry == null) {
            supportFragmentManager.popBackStack()
        }
    }

    private fun navigateHistory(
        fragment: Fragment,
        controller: NavController
    ) {
        // From the location history map, both history screens are popped in order. From any other
        // fragment, only the communication history screen is popped.
        if (fragment is LocationHistoryMapFragment) {
            navigateToDestination(controller, R.id.locationHistoryMapFragment)
            navigateToDestination(controller, R.id.communicationHistoryFragment)
        } else {
            navigateToDestination(controller, R.id.communicationHistoryFragment)
        }
    }

    private fun popToDashboardMap() {
        // Keeps the dashboard map (non-inclusive pop). It is a no-op when there is no current
        // fragment.
        currentFragment?.findNavController()?.popBackStack(R.id.dashboardMapFragment, false)
    }

    /**
     * True only when exactly one destination is visible, that destination is the start destination
     * of its graph, and that graph has no parent, meaning it is the top-level graph. For example,
     * one entry on the dashboard map in nav_graph gives true.
     */
    private fun isAtRootDestination(controller: NavController): Boolean {
        val nonGraphCount = countNonGraphBackStackEntries(controller)
        if (nonGraphCount != 1) return false

        val currentDestination = controller.currentDestination?.id
        val parent = controller.currentDestination?.parent
        return currentDestination == parent?.startDestination && parent?.parent == null
    }

    private fun countNonGraphBackStackEntries(controller: NavController): Int {
        // Navigation 2.3 shows only the current and the previous destination entry, which skip
        // graph entries: 2 stands for "more than one".
        return when {
            controller.currentBackStackEntry == null -> 0
            controller.previousBackStackEntry == null -> 1
            else -> 2
        }
    }

    /**
     * Looks at the host's own controller. When it sits at the root, it replaces the dashboard with
     * a fresh one, the same way the main-graph branch above does.
     */
    private fun popBackIfAtRoot() {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val controller = fragment!!.findNavController()
        if (isAtRootDestination(controller)) {
            controller.popBackStack(R.id.dashboardMapFragment, true)
            findNavController(R.id.nav_host_fragment).navigate(R.id.dashboardMapFragment)
        }
    }

    /**
     * RefreshEvent is posted before the restart so subscribers see it while this instance still
     * exists. CLEAR_TASK together with NEW_TASK empties the task and starts a new MainActivity,
     * and finish ends this one.
     */
    private fun restartActivity() {
        EventBus.getDefault().post(RefreshEvent())
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        finish()
    }

    private fun setupBottomSheet() {
        bottomSheet =
            findViewById(R.id.bottom_sheet_child_dashboard)
        // The returned behaviour is discarded. BottomSheetBehavior.from throws when the view is
        // not a CoordinatorLayout child with a bottom-sheet behaviour, so this call also checks
        // the layout.
        BottomSheetBehavior.from(bottomSheet as View)
    }

    private fun checkMultimediaUpdate() {
        // Opens the notifications tab only when the stored session token equals the name of one of
        // the two multimedia notification types. It then clears the user flag so the redirect is
        // not repeated.
        when (viewModel.getSessionToken()) {
            NotificationType.DEVICE_MULTIMEDIA_UPDATE.name, NotificationType.MULTIMEDIA_UPDATED.name -> {
                findNavController(R.id.nav_host_fragment).navigate(R.id.notificationsFragment)
                viewModel.setUserFlag(false)
            }
        }
    }

    private fun setCloseButtonVisible(visible: Boolean) {
        if (visible) {
            findViewById<ImageView>(R.id.imageView_closeBtn_fmw).setVisible()
            findViewById<ImageView>(R.id.imageView_closeBtn_fmw).setOnClickListener { view ->
                onCloseButtonClick(
                    view
                )
            }
        } else {
            findViewById<ImageView>(R.id.imageView_closeBtn_fmw).setGone()
            // Hiding the button also swaps in a listener that does nothing, so a gone button
            // cannot dismiss the status bar.
            findViewById<ImageView>(R.id.imageView_closeBtn_fmw).setOnClickListener { view ->
                onCloseClickNoop(
                    view
                )
            }
        }
    }

    private fun onCloseButtonClick(view: View) {
        dismissStatusBar()
    }

    private fun onCloseClickNoop(view: View) {
    }

    /**
     * When visible, the bar and its counter are shown and a countdown starts. The progress value
     * sets the bar's primary progress, and millis is the countdown's total length. When hidden,
     * views are only hidden; a running timer is left alone.
     */
    private fun setProgressVisible(visible: Boolean, progress: Int, kidId: String, millis: Long) {
        if (visible) {
            findViewById<ProgressBar>(R.id.progressBar_showProgressSP).setVisible()
            findViewById<TextView>(R.id.textView_progress).setVisible()
            startCountdown(progress, kidId, millis)
        } else {
            findViewById<ProgressBar>(R.id.progressBar_showProgressSP).setGone()
            findViewById<TextView>(R.id.textView_progress).setGone()
        }
    }

    private fun onNotificationReceivedUi() {
        showUnreadNotificationIcon()
    }

    @Subscribe
    override fun onNotificationReceivedEvent(notificationReceivedEvent: NotificationReceivedEvent) {
        // EventBus may call this on the posting thread, so the icon change is posted to the UI
        // thread. Notifications are reloaded first.
        super.onNotificationReceivedEvent(notificationReceivedEvent)
        viewModel.loadNotifications()
        runOnUiThread {
            onNotificationReceivedUi()
        }
    }

    @Subscribe
    fun onRefreshKidInfoContainerFragment(event: AppStickyEvent) {
        // Any AppStickyEvent navigates straight to the kid info container destination.
        findNavController(R.id.nav_host_fragment)
            .navigate(R.id.KidInfoContainerFragment)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change that reaches this callback restarts the activity through
        // restartActivity instead of adapting the current views.
        restartActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the extras are stored and before the observers are
        // attached. Both the state restore and the kids list load run after the observers are
        // registered.
        viewModel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]

        handleNotificationExtras()
        subscribeToEventCommands()
        subscribeToLogoutEvents()
        requestNotificationPermission(this)
        requestPhoneStatePermission()
        viewModel.restoreState(savedInstanceState)
        viewModel.loadKidsList()
    }

    override fun onDestroy() {
        // The timer holds a reference to this activity and looks up its views on every tick, so it
        // is cancelled before destruction.
        progressTimer?.cancel()
        progressTimer = null
        super.onDestroy()
    }

    /**
     * Nulls the tint list so the unread drawable keeps its own colours. The title and action view
     * description are switched to the badged accessibility text.
     */
    private fun showUnreadNotificationIcon() {
        val bottomNav = findViewById<BottomNavigationView>(R.id.nav_view)
        bottomNav.itemIconTintList = null
        val notificationsItem = bottomNav.menu.findItem(R.id.notificationsFragment)
        notificationsItem.setIcon(
            ContextCompat.getDrawable(
                applicationContext,
                R.drawable.selector_notifications_icon_unread
            )
        )
        notificationsItem.title = getString(R.string.accessibilityTabBarNotificationsWithBadge)
        notificationsItem.actionView?.contentDescription =
            getString(R.string.accessibilityTabBarNotificationsWithBadge)
    }

    /**
     * Public entry point for the status bar, usable from any thread; all work runs on the UI
     * thread. millisInFuture is passed on as the progress bar's starting progress, and
     * countDownInterval as the countdown's total length in ms. imei is the kid id the countdown is
     * tied to.
     */
    fun showStatusBarMessage(
        text: String,
        colorRes: Int,
        iconRes: Int = 0,
        showButton: Boolean = false,
        isClosable: Boolean = false,
        isStatusVisible: Boolean,
        millisInFuture: Int = 100,
        countDownInterval: Long = 31000L,
        imei: String = ""
    ) {

        runOnUiThread {
            showStatusBarUi(
                colorRes,
                text,
                iconRes,
                showButton,
                isClosable,
                isStatusVisible,
                millisInFuture,
                imei,
                countDownInterval
            )
        }
    }

    private fun showStatusBarUi(
        colorRes: Int,
        message: String,
        iconRes: Int,
        showButton: Boolean,
        isClosable: Boolean,
        timerStatus: Boolean,
        millisInFuture: Int,
        kidId: String,
        countDownInterval: Long
    ) {

        // The system status bar and the in-app bar get the same colour, so they read as one strip.
        setStatusBarColor(colorRes)

        findViewById<View>(R.id.constraintLayout_status_bar_with_progress_bar).apply {
            setBackgroundColor(getColor(colorRes))
        }

        findViewById<TextView>(R.id.textView_status_bar_message).apply {
            text = message
            // A zero iconRes sets no drawable, so the message shows without an icon.
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        }

        // Slides in only when the bar is not already visible, so repeated calls update colour and
        // text without replaying the animation.
        if (findViewById<View>(R.id.constraintLayout_status_bar_with_progress_bar).visibility != View.VISIBLE) {
            slideStatusBarIn(findViewById(R.id.constraintLayout_status_bar_with_progress_bar))
        }

        // When showButton is true, the bar dismisses itself 2000 ms later through the UI handler.
        if (showButton) {
            uiHandler.postDelayed({
                hideStatusBarDelayed()
            }, 2000)
        }

        setCloseButtonVisible(isClosable)
        setProgressVisible(timerStatus, millisInFuture, kidId, countDownInterval)
    }

    private fun hideStatusBarDelayed() {
        dismissStatusBar()
    }

    /**
     * Sets the bar's starting progress and replaces any earlier timer, so only one countdown
     * drives the views at a time.
     */
    private fun startCountdown(progressInPercentage: Int, kidId: String, countDownInterval: Long) {
        findViewById<ProgressBar>(R.id.progressBar_showProgressSP).progress = progressInPercentage
        progressTimer?.cancel()
        progressTimer = ProgressCountDownTimer(countDownInterval, this, kidId)
        progressTimer?.start()
    }

    private fun dismissStatusBarInternal() {
        // Hides only a visible bar, so calling dismiss twice does nothing the second time.
        if (findViewById<View>(R.id.constraintLayout_status_bar_with_progress_bar).visibility == View.VISIBLE) {
            hideStatusBar(findViewById(R.id.constraintLayout_status_bar_with_progress_bar), checkButton = true)
        }
    }

    /**
     * Acts only while the status bar is hidden. With a timer still running, it just slides the
     * magenta bar back in, and the running countdown keeps updating it. Otherwise it starts a new
     * one for the selected kid. For example, 15 seconds gives progress 15 × 100 / 30 = 50 and a
     * 15000 ms countdown. Without a selected kid nothing is shown.
     */
    fun showFindMyWatchStatus(seconds: Int) {
        if (findViewById<View>(R.id.constraintLayout_status_bar_with_progress_bar).visibility != View.VISIBLE) {
            if (progressTimer != null) {
                setStatusBarColor(R.color.brandMagenta)
                slideStatusBarIn(findViewById(R.id.constraintLayout_status_bar_with_progress_bar))
            } else {
                val progress = (seconds) * 100 / 30
                val interval: Long = (seconds * 1000).toLong()
                viewModel.getSelectedKidId()?.let { kidId ->
                    showStatusBarMessage(
                        text = getString(R.string.find_my_watch_started),
                        colorRes = R.color.brandMagenta,
                        iconRes = R.drawable.ic_find_my_watch_white,
                        showButton = false,
                        isClosable = false,
                        isStatusVisible = true,
                        millisInFuture = progress,
                        countDownInterval = interval,
                        imei = kidId
                    )
                }
            }
        }
    }

    /**
     * Null-safe, so calling this before the layout exists does nothing.
     */
    fun setContactsTabVisible(visible: Boolean) {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav_view)
        val contactsTab = bottomNavigationView?.menu?.findItem(R.id.contactsFragment)
        contactsTab?.isVisible = visible
    }

    fun dismissStatusBar() {
        runOnUiThread {
            dismissStatusBarInternal()
        }
    }

    /**
     * Marks the menu item checked; no navigate call is made here.
     */
    fun setSelectedNavItem(itemId: Int) {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav_view)
        val navItem = bottomNavigationView?.menu?.findItem(itemId)
        navItem?.isChecked = true
    }

    @Subscribe
    fun onGroupRemovalEventReceived(event: GroupList) {
        // A null group list triggers a full reload; a non-null one is passed as-is to syncGroups.
        if (event.groups == null) {
            mainViewModel.loadGroupList()
        } else {
            mainViewModel.syncGroups(event.groups)
        }
    }

    /** The add and edit forms shown over the tabs hide the bottom bar while they are open (false) and show it again (true). */
    @Subscribe
    fun onToggleState(event: ToggleState) {
        runOnUiThread {
            val visibility = if (event.enabled) View.VISIBLE else View.GONE
            findViewById<View>(R.id.nav_view)?.visibility = visibility
            findViewById<View>(R.id.nav_shadowView)?.visibility = visibility
        }
    }

    @Subscribe
    fun onAppMovedToForeground(event: AppForegroundEvent) {
        // Each return to the foreground reloads the current kids.
        Logger.d("MainActivity: App moved to foreground")
        viewModel.loadCurrentKids()
    }

    @Subscribe
    fun onLiveTrackingFinish(it: LiveTrackingFinishEvent) {
        Logger.d("DEBUG MainActivity: LiveTrackingFinishEvent")
        // When live tracking ends, the view model checks whether that target's watch is still
        // connected.
        viewModel.checkWatchConnected(it.getTargetID())
    }

    @Subscribe
    fun onInAppNotificationClickedEventListener(event: NotificationClickedEvent) {
        // Marks the app as opened from a notification and stores the thing id and event type the
        // same way the launch extras are stored.
        viewModel.setUserFlag(true)
        event.thingId?.let { thingId ->
            viewModel.setAccountId(thingId)
        }
        event.eventType?.let { eventType ->
            viewModel.setDeviceToken(eventType)
            // valueOf throws if the event type names no NotificationType constant.
            val notificationType = NotificationType.valueOf(eventType)
            val deviceType = NotificationIcons.getDeviceType(notificationType)

            // Phone-location notifications return to the dashboard map. Watch notifications go
            // through the graph-based navigation. Other device types only update the view-model
            // fields above.
            if (deviceType == "PHONE_LOCATION") {
                popToDashboardMap()
            } else if (deviceType == "KIDSWATCH") {
                handleInAppNotificationNavigation(event)
            }
        }
    }

    @Subscribe
    fun onShowRefreshKidDataErrorToast(refreshKidDataErrorEvent: RefreshKidDataErrorEvent) {
        // The snackbar is shown only when the coordinator layout exists, which is after code 1 has
        // set the layout.
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.main_content_id)
        coordinatorLayout?.let {
            SnackbarHelper.showErrorSnackBar(it, refreshKidDataErrorEvent.errorMessage)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // View-model state is written after the framework's own state, into the same bundle that
        // restoreState reads in onCreate.
        viewModel.saveState(outState)
    }

    /**
     * Counts down the given total in one-second ticks. Every tick and the finish check that the
     * tied kid is still the selected one, so a countdown for another kid leaves the views
     * untouched.
     */
    private class ProgressCountDownTimer(
        millisInFuture: Long,
        private val activity: MainActivity,
        private val kidId: String
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (kidId == activity.viewModel.getSelectedKidId()) {
                // Integer division floors the remaining time, so 14999 ms shows "14".
                val secondsRemaining = millisUntilFinished / 1000
                val formattedTime = String.format("%02d", secondsRemaining)

                activity.findViewById<TextView>(R.id.textView_progress).text = formattedTime

                // The secondary progress is three points per remaining second. For example, 30 s
                // gives 90, and the rotation is then −90/100 × 360 − 90 = −414 degrees.
                val progressInPercentage = (secondsRemaining * 3).toInt()
                activity.findViewById<ProgressBar>(R.id.progressBar_showProgressSP).secondaryProgress =
                    progressInPercentage

                // Rotate the ProgressBar to follow the remaining time
                activity.findViewById<ProgressBar>(R.id.progressBar_showProgressSP).rotation =
                    -progressInPercentage / 100f * 360f - 90f
            }
        }

        override fun onFinish() {
            // Clears the field only if no newer timer has replaced this one, so a countdown
            // started later is not lost. This happens even when the kid no longer matches.
            if (activity.progressTimer === this) activity.progressTimer = null
            if (kidId == activity.viewModel.getSelectedKidId()) {
                activity.findViewById<ProgressBar>(R.id.progressBar_showProgressSP).progress = 0
                activity.dismissStatusBar()
                // Only the selected kid's countdown resets the bar, dismisses it and announces
                // ProgressFinishedEvent.
                EventBus.getDefault().post(ProgressFinishedEvent())
            }
        }
    }
}
