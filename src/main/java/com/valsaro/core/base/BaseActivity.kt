/*
 * An abstract activity that gives its subclasses shared behaviour across the lifecycle: injection
 * and an APM loading trace in onCreate, view models and an optional debug tap target in onStart,
 * and event-bus, connectivity and screen-tracking registrations that are opened in onResume and
 * closed in onPause. Connectivity changes, incoming-call events and push notifications arrive
 * through those registrations and become UI: a top status bar that slides in while the main
 * content's top margin grows, an in-app notification banner, or a launch of the video-calling
 * screen. Status bar state lives in the views themselves (visibility and text) plus uiHandler,
 * which holds the pending auto-hide. mainViewModel is assigned only in onStart, so onResume and
 * the debug button rely on onStart having run first.
 */
package com.valsaro.core.base

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.ApptentiveActivityInfo

import com.google.android.gms.maps.SupportMapFragment
import com.instabug.apm.model.ExecutionTrace
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.MainApplication
import com.valsaro.core.activity.DebugUtilActivity
import com.valsaro.core.activity.LoginActivity
import com.valsaro.core.fragments.NotificationsFilterBottomSheetDialogFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.EditorFragmentChecker
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.util.notification.NotificationBuilder
import com.valsaro.kids.R
import com.valsaro.kids.activity.VideoCallingActivity
import com.valsaro.kids.fragments.OverlayContainerFragment
import com.valsaro.kids.util.AlertSoundPlayer
import com.valsaro.kids.util.ContinuousClicksHandler
import com.valsaro.kids.viewModel.MainViewModel

import dagger.android.AndroidInjection
import events.DismissEvent
import events2.LocationSettingEvent
import events2.NotificationClickedEvent
import events2.NotificationReceivedEvent
import app.viewext.setGone
import app.viewext.setVisible
import gestures.SwipeListener
import logging.Logger
import analytics.AnalyticsBus
import monitor.ConnectivityMonitor
import monitor.ScreenTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kids.watch.KidsWatchRepository
import ui.UntrackedFragment
import videocall.IncomingCallEndedEvent
import videocall.IncomingCallReceivedEvent

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The class passes itself as both context and listener to ConnectivityMonitor and ScreenTracker in
 * onResume. onStateChanged drives the connection banner, and onToggled posts a
 * LocationSettingEvent.
 */
abstract class BaseActivity : AppCompatActivity(), OnStateChangeListener, OnToggleListener, ApptentiveActivityInfo {
    /**
     * Copied in onStart from the application's stateHolder. hideStatusBar reads it to pick the
     * system bar colour, and while it is null that colour is left unchanged.
     */
    private var appThemeConfig: KidsWatchRepository?= null
    /**
     * DebugLauncher is installed as its callback in addTransparentButton, and each tap on the
     * debug target is registered here.
     */
    private val clickHandler = ContinuousClicksHandler(3, 1000)

    /**
     * Started in onCreate and ended in onResume. end() is called on every resume, not only the
     * first.
     */
    private var screenTrace: ExecutionTrace? = null

    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    @Inject
    lateinit var sdkAnalytics: Analytics
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionUtil: PermissionUtil
    /**
     * Assigned in onStart. onResume, addTransparentButton and setStatusBarColor read it, so they
     * must run after onStart.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * Holds the last resumed fragment that is not one of the excluded container types. It is not
     * cleared when that fragment pauses, so it can refer to a fragment that is no longer shown.
     */
    var currentFragment: Fragment? = null
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the main thread.
     */
    val uiHandler: Handler = Handler()
    /**
     * A single instance, so removeCallbacks in applyStatusBar can cancel a pending hide. It passes
     * true so the system bar colour is restored after hiding.
     */
    private val autoHideStatusBar = Runnable { updateStatusBarVisibility(true) }
    /**
     * Stays null until setPageName is called. While it is null, logNavigationEnter sends nothing.
     */
    private var pageName: String? = null

    companion object {

        /**
         * Runs on the UI thread through showStatusBar. Every lookup uses a safe call, so a layout
         * without the status bar views skips those steps without failing.
         */
        private fun applyStatusBar(
            activity: BaseActivity,
            backgroundColorRes: Int,
            messageText: String,
            iconDrawableRes: Int,
            shouldAutoHide: Boolean,
            showNetworkActions: Boolean
        ) {
            // Set the status bar color
            activity.setStatusBarColor(backgroundColorRes)

            activity.findViewById<View>(R.id.constraintLayout_top_status_bar)?.setBackgroundColor(activity.getColor(backgroundColorRes))
            activity.findViewById<TextView>(R.id.textView_top_status_bar)?.text = messageText
            // Set the icon shown at the start of the TextView
            activity.findViewById<TextView>(R.id.textView_top_status_bar)?.setCompoundDrawablesWithIntrinsicBounds(iconDrawableRes, 0, 0, 0)
            // Slide the status bar into view if it is not already visible
            if (activity.findViewById<View>(R.id.constraintLayout_top_status_bar)?.visibility != View.VISIBLE) {
                activity.findViewById<View>(R.id.constraintLayout_top_status_bar)?.let { activity.slideStatusBarIn(it) }
            }

            // Automatically hide the status bar after a delay if required
            activity.uiHandler.removeCallbacks(activity.autoHideStatusBar)
            if (shouldAutoHide) {
                activity.uiHandler.postDelayed(
                    activity.autoHideStatusBar,
                    2000
                )
            }
            // With network actions, the close icon hides the bar (restoring the system bar colour)
            // and posts a DismissEvent. Without them, the icon is gone and its listener is
            // replaced with an empty one, so an earlier close action cannot fire.
            if (showNetworkActions) {
                activity.findViewById<ImageView>(R.id.imageView_close_status_bar)?.setVisible()

                activity.findViewById<ImageView>(R.id.imageView_close_status_bar)?.setOnClickListener {
                    activity.updateStatusBarVisibility(true)
                    activity.postDismissEvent()
                }
            }else{
                activity.findViewById<ImageView>(R.id.imageView_close_status_bar)?.setGone()

                activity.findViewById<ImageView>(R.id.imageView_close_status_bar)?.setOnClickListener {
                    // Intentionally empty to ignore button click
                }

            }
        }

        /**
         * Writes the animator's current Int value into the view's top margin. Reassigning
         * layoutParams makes the view lay out again. The cast requires the view's params to be
         * MarginLayoutParams.
         */
        private fun updateTopMargin(
            valueAnimator: ValueAnimator,
            view: View,
            it: ValueAnimator
        ) {
            val animatedValue = valueAnimator.animatedValue as Int
            val params =
                view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = animatedValue
            view.layoutParams =
                params
        }
    }

    open fun logNavigationEnter() {
        pageName?.let {
            sdkAnalytics.navigateEnter(it)
        }
    }

    fun setPageName(pageName: String?) {
        this.pageName = pageName
    }

    /**
     * Builds the item name from the page name and the button's resource entry name. For example,
     * "my profile" and a button whose entry name is button_save give "MyProfile", then the
     * R.string.underscore text, then "button_save". replaceFirstChar title-cases only the first
     * character, and replace removes every space. getResourceEntryName throws
     * Resources.NotFoundException for an id with no resource.
     */
    fun logButtonClickEvent(pageName: String, buttonId: Int, value: String? = null) {
        AnalyticsBus.getSubject().onNext(
            Scope.App.Item.Click(
                pageName.replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "") +
                    getString(R.string.underscore) + resources.getResourceEntryName(buttonId),
                getString(R.string.label_button_for_analytics),
                pageName,
                tag = value
            )
        )
    }

    /**
     * The request is made only when the permission is not already held. Request code 15 (and 20
     * for phone state below) identifies the result in onRequestPermissionsResult.
     */
    fun requestNotificationPermission(context: Context) {

        if (!PermissionsUtil.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
            PermissionsUtil.requestActivityPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
                15
            )
        }
    }

    fun requestPhoneStatePermission() {
        if (!PermissionsUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            PermissionsUtil.requestActivityPermission(
                this,
                Manifest.permission.READ_PHONE_STATE,
                20
            )
        }
    }

    /**
     * Subclasses return the layout that hosts the debug tap target, or null to skip it.
     */
    abstract fun getConstraintLayout(): ConstraintLayout?
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log("$this onCreate")
        // Registered before super.onCreate, so fragments restored by super.onCreate are already
        // covered by the callback.
        registerFragmentLifecycle()
        super.onCreate(savedInstanceState)
        screenTrace = com.instabug.apm.APM.startExecutionTrace(javaClass.name + " Loading")
        // Fills sdkAnalytics and viewModelFactory, which onStart needs to build the view models.
        AndroidInjection.inject(this)
        permissionUtil = PermissionUtil(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("$this onDestroy")
    }

    // Keeps track of the fragment currently shown, ignoring maps, navigation hosts and overlays
    private fun registerFragmentLifecycle() {
        // The recursive flag (true) also reports nested child fragments, so the innermost resumed
        // non-excluded fragment wins.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                super.onFragmentResumed(fragmentManager, fragment)
                if (fragment !is SupportMapFragment && fragment !is NavHostFragment &&
                    fragment !is OverlayContainerFragment && fragment !is UntrackedFragment &&
                    fragment !is NotificationsFilterBottomSheetDialogFragment
                ) {
                    currentFragment = fragment
                }
            }
        }, true)
    }

    @Subscribe
    fun onIncomingCallEndedEvent(event: IncomingCallEndedEvent) {
        Logger.log("onIncomingCallEndedEvent received")
        // Only the video-calling screen reacts. Any other registered activity ignores the event.
        if (this is VideoCallingActivity) {
            AlertSoundPlayer.stop()

                Logger.log("onIncomingCallEndedEvent finishing activity")
                finish()
        }
    }

    @Subscribe
    fun onIncomingCallReceivedEvent(event: IncomingCallReceivedEvent) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        AlertSoundPlayer.play(true, true)

            val intent = Intent(this, VideoCallingActivity::class.java)
            intent.putExtra(
                "IS_FROM_INCOMING_CALL",
                true
            )

            intent.putExtra(
                "VIDEO_CALLING_UNIQUE_ID",
                event.uniqueId ?: ""
            )

            startActivity(intent)
    }

    @Subscribe
    open fun onNotificationReceivedEvent(event: NotificationReceivedEvent) {
        // A subscriber with the default thread mode runs on the posting thread, so the banner is
        // built on the UI thread.
        runOnUiThread { showNotificationBanner(event) }
    }

    private fun showNotificationBanner(notificationReceivedEvent: NotificationReceivedEvent) {
        // The body is used when it is non-empty, and the title otherwise. For example, body "" and
        // title "Hi" give "Hi". If the chosen value is null, no banner is shown.
        val string =
            if (notificationReceivedEvent.body?.isNotEmpty() == true) notificationReceivedEvent.body else notificationReceivedEvent.title
        string?.let {
            val notification =
                NotificationBuilder.create(this)
                    .setTitle(it)
                    .setType(notificationReceivedEvent.eventType)
                    .show()
            notification.getView().setOnTouchListener(object : SwipeListener(this) {
                override fun onSwipeRight() {
                    Logger.log("onSwipeRight")
                    notification.dismiss()
                }
                override fun onSwipeUp() {
                    Logger.log("onSwipeUp")
                    notification.dismiss()
                }
                // A tap hides the keyboard. With no current fragment, nothing else happens and the
                // banner stays. An editor fragment gets a confirmation dialog before the event is
                // posted with isEditing true. Any other fragment posts at once with false.
                override fun onClick() {
                    Logger.log("onClick")
                    ViewUtils.hideKeyboard(currentFragment?.view)

                    currentFragment?.let {
                        if (EditorFragmentChecker.isEditorFragment(it)) {
                            showNotificationConfirmation(notificationReceivedEvent, true)
                        } else {
                            postNotification(notificationReceivedEvent, false)
                        }
                        notification.dismiss()
                    }
                }
            })
        }
    }

    /**
     * The dialog is not cancelable, so the user must choose continue (which posts the event) or
     * close (which has no listener).
     */
    private fun showNotificationConfirmation(event: NotificationReceivedEvent, isEditing: Boolean) {
        val title = getString(R.string.continue_title)
        val message = getString(R.string.continue_message)
        val continueButtonText = getString(R.string.continue_text)

        DialogUtil.showAlertDialog(
            this,
            title,
            message,
            continueButtonText,
            DialogUtil.createClickListener { postNotification(event, isEditing) },
            getString(com.instabug.all.R.string.close),
            null,
            cancelable = false
        )
    }

    private fun postNotification(event: NotificationReceivedEvent, isEditing: Boolean) {
        // Passes the type, thingId and editing flag to whichever subscribers handle notification
        // clicks.
        EventBus.getDefault().post(NotificationClickedEvent(event.eventType, event.thingId, isEditing))
    }

    override fun onPause() {
        // Deregister the event monitoring
        super.onPause()
        // These three unregistrations mirror the registrations in onResume. Only the foreground
        // activity receives events, and the next onResume can register again without being
        // registered twice.
        EventBus.getDefault().unregister(this)
        ConnectivityMonitor.unregister(this)
        ScreenTracker.stop(this)
    }

    override fun onResume() {
        super.onResume()
        screenTrace?.end()

        EventBus.getDefault().register(this)
        ConnectivityMonitor.register(this, this)
        ScreenTracker.start(this, this)
        Apptentive.registerApptentiveActivityInfoCallback(this)
        // Compares getUserName() with the device language code, such as "en", and asks for a
        // refresh when they differ.
        if (mainViewModel.getUserName() != Locale.getDefault().language) {
            mainViewModel.refreshUser()
        }
    }

    override fun getApptentiveActivityInfo(): Activity {
        return this
    }

    override fun onStart() {
        super.onStart()

        (application as MainApplication).stateHolder?.let {
            appThemeConfig = it
        }

        // ViewModelProvider returns the same instance for this activity's ViewModelStore, so
        // repeated onStart calls reuse the view model rather than creating a new one.
        mainViewModel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]


        setBaseViewModel(ViewModelProvider(this, viewModelFactory)[BaseViewModel::class.java])

        // This runs on every start. addTransparentButton's id check keeps it from adding a second
        // target.
        val transparentButtonLayout = getConstraintLayout()
        if (transparentButtonLayout != null) {
            addTransparentButton(transparentButtonLayout)
        }

        Logger.log("onStart")
    }

    /**
     * true means connected and false means offline, and the matching banner is shown through
     * showConnectionStatus.
     */
    override fun onStateChanged(state: Boolean) {
        updateConnectionStatus(state)
    }

    override fun onToggled(state: Boolean) {
        // The toggled state is not used. Subscribers receive only the event.
        EventBus.getDefault().post(LocationSettingEvent())
    }

    private fun updateConnectionStatus(state: Boolean) {
        runOnUiThread { showConnectionStatus(state, this@BaseActivity) }
    }

    override fun onStop() {
        super.onStop()
        Logger.log("onStop")
    }

    private fun addTransparentButton(constraintLayout: ConstraintLayout) {
        // Returns early unless debug is enabled, and again if a view with the target id already
        // exists, which prevents duplicates.
        if (!mainViewModel.isDebugEnabled()) return
        if (findViewById<View>(R.id.transparent_button_id) != null) return
        val transparentButton = View(constraintLayout.context)
        transparentButton.id = R.id.transparent_button_id
        transparentButton.layoutParams =
            ConstraintLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen._40dp),
                resources.getDimensionPixelSize(R.dimen._40dp)
            )
        transparentButton.background = ResourcesCompat.getDrawable(constraintLayout.context.resources, R.drawable.debug_screen_transparent_button, null)
        constraintLayout.addView(transparentButton)
        (transparentButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            rightToRight = constraintLayout.id
            bottomToBottom = constraintLayout.id
        }
        transparentButton.requestLayout()
        clickHandler.setCallback(DebugLauncher(constraintLayout))
        transparentButton.setOnClickListener {
            clickHandler.registerClick()
        }
    }

    /**
     * Keeps the layout only to get a context. onMaxClicks opens the debug utility screen.
     */
    private class DebugLauncher(private val layout: ConstraintLayout) : ContinuousClicksHandler.ClickCallback {
        override fun onClicksReset() {
        }

        override fun onMaxClicks() {
            DebugUtilActivity.start(layout.context)
        }
    }


    private fun showAirplaneModeDialog() {
        val title = getString(R.string.turn_off_airplane_mode)
        val message = getString(R.string.turn_off_airplane_mode_description)
        val turnOffButtonText = getString(R.string.settings)
        val cancelButtonText = getString(com.instabug.all.R.string.close)
        // The settings button opens the system settings screen. Close just dismisses the dialog,
        // which can also be cancelled.
        val clickListener = DialogUtil.createClickListener { startActivity(Intent(Settings.ACTION_SETTINGS)) }

        DialogUtil.showAlertDialog(this, title, message, turnOffButtonText, clickListener, cancelButtonText, cancelable = true)
    }

    /**
     * Lets a subclass supply its layout later than onStart, with the same debug and duplicate
     * checks.
     */
    fun setTransparentButtonLayout(constraintLayout: ConstraintLayout) {
        addTransparentButton(constraintLayout)
    }

    /**
     * The defaults give no icon (0 means no drawable), a bar that stays until hidden, and no close
     * button. It can be called from any thread because the work runs on the UI thread.
     */
    fun showStatusBar(
        text: String,
        backgroundColorRes: Int,
        iconDrawableRes: Int = 0,
        shouldAutoHide: Boolean = false,
        showNetworkActions: Boolean = false
    ) {
        runOnUiThread {
            applyStatusBar(
                this,
                backgroundColorRes,
                text,
                iconDrawableRes,
                shouldAutoHide,
                showNetworkActions

        )

        }
    }

    fun slideStatusBarIn(statusBarView: View) {
        // The bar starts one _72dp height above its place and slides down over 500 ms. At the same
        // time, the content's top margin grows from 0 to that height, so both move together. The
        // layout needs a view with R.id.main_content_id.
        val width = resources.getDimensionPixelSize(R.dimen._72dp)
        statusBarView.setVisible()
        statusBarView.translationY = -width.toFloat()
        statusBarView.animate().translationY(0f).duration = 500

        animateTopMargin(findViewById(R.id.main_content_id), width)
    }

    // Animates the top margin of the view by the given offset; a negative offset moves it back to 0
    private fun animateTopMargin(view: View, offset: Int) {
        // The animation always starts or ends at 0, not at the current margin. For example, offset
        // 200 animates 0→200, and offset -200 animates 200→0.
        val animator: ValueAnimator = if (offset > 0) {
            ValueAnimator.ofInt(0, offset)
        } else {
            ValueAnimator.ofInt(-offset, 0)
        }

        animator.duration = 500

        animator.addUpdateListener { updateTopMargin(animator, view, it) }

        animator.start()
    }

    /**
     * An orange bar with an alert icon that stays until closed, and a close icon. The default text
     * is R.string.network_unavailable.
     */
    fun showNetworkErrorStatusBar(customMessage: String? = null) {
        val message = customMessage ?: getString(R.string.network_unavailable)
        showStatusBar(
            text = message,
            backgroundColorRes = R.color.orange,
            iconDrawableRes = R.drawable.ic_alert,
            shouldAutoHide = false,
            showNetworkActions = true
        )
    }

    fun hideStatusBar(statusBarView: View, checkButton: Boolean) {
        val height = resources.getDimensionPixelSize(R.dimen._72dp)

        // view.animate() returns the same animator on both calls, so the end action belongs to
        // this 500 ms slide up.
        statusBarView.animate().translationY(-height.toFloat()).duration = 500

        statusBarView.animate().withEndAction {
            // Resetting the translation and hiding the view lets the next slideStatusBarIn start
            // from a known state.
            statusBarView.translationY = 0f
            statusBarView.setGone()
            // With checkButton, the system bar colour is restored: magenta while appThemeConfig is
            // active, transparent otherwise.
            if (checkButton) {
                appThemeConfig?.let {
                    if (it.isActive()) {
                        setStatusBarColor(R.color.brandMagenta)
                    } else {
                        setStatusBarColor(R.color.transparent)
                    }
                }
            }
        }

        // Reverses the margin push from slideStatusBarIn, animating from the _72dp height back to
        // 0.
        animateTopMargin(findViewById(R.id.main_content_id), -height)
    }

    fun setStatusBarColor(@ColorRes colorRes: Int) {
        val window = window
        // Configure status bar color
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // These three colours get white icons. For any other colour, dark icons are set unless the
        // highlight label equals "USER_CLICKED_HIGHLIGHTS_COLOR_CHANGED", in which case the flags
        // stay as they were. Each assignment replaces every systemUiVisibility flag.
        if (colorRes == R.color.brandMagenta || colorRes == R.color.lightGreen || colorRes == R.color.orange) {
            window.decorView.systemUiVisibility = 0 // White text and icons
        } else {
            if (mainViewModel.getHighlightLabel() != "USER_CLICKED_HIGHLIGHTS_COLOR_CHANGED") {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // Dark icons
            }
        }

        window.statusBarColor = getResources().getColor(colorRes, null)

    }

    /**
     * Sets only the icon contrast: the same marker string gives white icons and any other string
     * gives dark ones. The bar colour is unchanged.
     */
    fun setStatusBarTheme(isChanged: String) {
        val window = window
        // Configure status bar color
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        if (isChanged == "USER_CLICKED_HIGHLIGHTS_COLOR_CHANGED") {
            window.decorView.systemUiVisibility = 0 // White text and icons
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // Dark icons
        }


    }

    /**
     * Returns the monitor's own connection state, whereas isNetworkConnected queries the system
     * each time it is called.
     */
    fun isConnected() = ConnectivityMonitor.isConnected()

    fun isNetworkConnected(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            // On M and above, only a validated network counts, so a connected but unvalidated
            // network returns false. Below M, a network that is still connecting counts. Any
            // exception is printed and the result is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.run {
                    if (hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        return true
                    }
                }
            } else {
                connectivity.activeNetworkInfo?.run {
                    if (isConnectedOrConnecting) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun showConnectionStatus(isConnected: Boolean, activity: Activity) {
        if (!isConnected) {
            val message = activity.getString(R.string.connection_offline)
            // The offline bar has no close icon and no auto-hide, so it stays until an online
            // state replaces or hides it.
            showStatusBar(
                text = message,
                backgroundColorRes = R.color.orange,
                iconDrawableRes = R.drawable.ic_alert
            )

            // Offer the settings when airplane mode is on and wifi is off
            if (activity !is LoginActivity && isAirplaneModeOn(activity as Context) && !isWifiEnabled() ) {
                         showAirplaneModeDialog()
                        }
        } else {
            val message = getString(R.string.now_connected)
            // The connected bar hides itself 2000 ms later through autoHideStatusBar.
            showStatusBar(
                text = message,
                backgroundColorRes = R.color.lightGreen,
                iconDrawableRes = R.drawable.ic_circle_check_mark,
                shouldAutoHide = true
            )
        }
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether it is connected.
     */
    fun isWifiEnabled(): Boolean {
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    /**
     * Any non-zero value means on. A missing setting reads as 0, which means off.
     */
    fun isAirplaneModeOn(context: Context): Boolean {
        return Settings.System.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
    }

    fun hasBatteryOrTemperatureError(): Boolean {
        // Compares the bar's current text with two error strings. The text is kept after the bar
        // hides, so this can be true while the bar is gone.
        val isOverTimeAndTemperatureHigh = findViewById<TextView>(R.id.textView_top_status_bar).text.equals(getString(R.string.error_message_over_time_and_temperature_high))
        return  isOverTimeAndTemperatureHigh || findViewById<TextView>(R.id.textView_top_status_bar).text.equals(getString(R.string.error_message_battery_low))
    }

    fun isStatusBarVisible(): Boolean? {
        // Returns null when the layout has no status bar, and otherwise whether it is visible.
        return findViewById<View>(R.id.constraintLayout_top_status_bar)?.let { it.visibility == View.VISIBLE }
    }

    fun updateStatusBarVisibility(checkButton: Boolean) {
        runOnUiThread {
            // Does nothing unless the bar is visible. checkButton is passed through to decide
            // whether the system bar colour is restored.
            if (findViewById<View>(R.id.constraintLayout_top_status_bar)?.visibility == View.VISIBLE) {
                hideStatusBar(findViewById(R.id.constraintLayout_top_status_bar), checkButton)
            }
        }
    }

    private fun postDismissEvent() {
        // Posted after the close icon hides the bar, so subscribers learn that the user dismissed
        // it.
        EventBus.getDefault().post(DismissEvent())
    }

    fun setBaseViewModel(baseViewModel: BaseViewModel) {}
}
