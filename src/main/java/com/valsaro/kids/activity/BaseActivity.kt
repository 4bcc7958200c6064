/*
 * Serves as a shared base activity that shows an animated top status banner, in-app notification
 * popups and connectivity feedback. Messages enter through showStatusBar, which moves to the UI
 * thread, fills the banner views, slides the banner in while pushing the main content down, and
 * may queue a delayed hide on the shared handler. Hides slide the banner back out and restore the
 * system bar color from the stored app theme. Notification events arrive through EventBus only
 * between onResume and onPause, and their click route depends on the last resumed fragment
 * recorded by lifecycle callbacks. mainViewModel is created in onStart, so onResume and
 * setStatusBarColor need onStart to have run first.
 */
package com.valsaro.kids.activity

import android.Manifest
import android.animation.ValueAnimator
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
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.SupportMapFragment
import com.pelvimex.sync_up_mobile_sdk.analytics.Analytics
import com.valsaro.kids.MainApplication
import com.valsaro.kids.R
import com.valsaro.kids.fragments.FilterNotificationsBottomSheetDialog
import com.valsaro.kids.fragments.MapFragmentBase
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.FragmentVisibilityHelper
import com.valsaro.kids.util.KeyboardUtil
import com.valsaro.kids.util.PermissionsUtil
import com.valsaro.kids.util.notification.NotificationBuilder
import com.valsaro.kids.viewModel.MainViewModel
import dagger.android.AndroidInjection
import events.CloseNotificationEvent
import events.NotificationClickEvent
import events.NotificationData
import events.RefreshEvent
import extensions.hide
import extensions.show
import gestures.SwipeGestureListener
import java.util.Locale
import javax.inject.Inject
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import settings.SettingsFragment
import state.StatusBarTheme
import tracking.ActivityTracker
import tracking.ComponentTracker

open class BaseActivity : AppCompatActivity(),
    NetworkChangeListener,
    InternetChangeListener {

    /**
     * Memoizes findViewById per id for the activity's lifetime; a null lookup is not stored and is
     * retried next time, while a found view stays cached.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { foundView ->
            viewCache[id] = foundView
        }

    /**
     * Last resumed fragment anywhere in the hierarchy that is not a map, nav host, settings or
     * filter sheet; it is only ever overwritten, never cleared on pause.
     */
    var currentFragment: Fragment? = null
    lateinit var mainViewModel: MainViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var sdkAnalytics: Analytics

    private var statusBarTheme: StatusBarTheme? = null

    /**
     * The no-argument constructor binds the handler to the looper of the thread building the
     * activity, the main thread, so the auto-hide runnable runs there.
     */
    val handler = Handler()

    /**
     * A single instance so that removeCallbacks in configureStatusBar can cancel a hide queued by
     * an earlier message.
     */
    private val hideStatusBarRunnable = Runnable { hideStatusBarDelayed(this) }

    private fun postNotificationEvent(notificationItem: NotificationData, editable: Boolean) {
        EventBus.getDefault().post(
            NotificationClickEvent(
                notificationItem.type,
                notificationItem.payload,
                editable
            )
        )
    }

    private fun postCloseEvent() {
        EventBus.getDefault().post(CloseNotificationEvent())
    }

    /**
     * Animates the top margin over 500 ms. A positive target grows it from 0 to the target, and a
     * negative one shrinks it from its absolute value to 0. For example, a 180 px bar gives 0→180
     * on slide-in and 180→0 on slide-out. The current margin is not used as the start value.
     */
    private fun animateTopMargin(view: View, targetMargin: Int) {
        val animator = if (targetMargin > 0) {
            ValueAnimator.ofInt(0, targetMargin)
        } else {
            ValueAnimator.ofInt(-targetMargin, 0)
        }
        animator.duration = 500L
        animator.addUpdateListener { animation ->
            val value = animator.animatedValue as Int
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = value
            view.layoutParams = params
        }
        animator.start()
    }

    private fun registerFragmentCallbacks() {
        // Passing true makes the callback fire for nested child fragments as well as top-level
        // ones.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(
                fm: FragmentManager,
                f: Fragment
            ) {
                super.onFragmentResumed(fm, f)
                // Container and overlay fragments are skipped so they never replace the content
                // fragment used to route notification clicks.
                if (f is SupportMapFragment ||
                    f is NavHostFragment ||
                    f is MapFragmentBase ||
                    f is SettingsFragment ||
                    f is FilterNotificationsBottomSheetDialog
                ) {
                    // no-op
                } else {
                    currentFragment = f
                }
            }
        }, true)
    }

    private fun showAirplaneModeDialog() {
        DialogUtil.showAlertDialogWithDefaults(
            this,
            getString(R.string.turn_off_airplane_mode),
            getString(R.string.turn_off_airplane_mode_description),
            getString(R.string.settings),
            DialogUtil.createClickListener {
                this.startActivity(Intent(Settings.ACTION_SETTINGS))
            },
            getString(R.string.close),
            cancelable = true
        )
    }

    /**
     * Offline shows an orange banner that stays until it is replaced. Online shows a green banner
     * that hides itself after 2 seconds. runOnUiThread lets connectivity callbacks arrive from any
     * thread.
     */
    private fun updateConnectionStatus(isConnected: Boolean) {
        runOnUiThread {
            if (!isConnected) {
                showStatusBar(
                    getString(R.string.connection_offline),
                    R.color.orange,
                    R.drawable.ic_alert,
                    false
                )
                // The airplane-mode prompt never appears on the login screen. It appears only when
                // airplane mode is on and Wi-Fi is off.
                if (this !is LoginActivity && isAirplaneModeOn(this) && !isWifiEnabled2()) {
                    showAirplaneModeDialog()
                }
            } else {
                showStatusBar(
                    getString(R.string.now_connected),
                    R.color.lightGreen,
                    R.drawable.ic_circle_check_mark,
                    true
                )
            }
        }
    }

    /**
     * Builds an in-app popup for a notification event; nothing is shown when both message and
     * title are null.
     */
    private fun showNotification(notificationItem: NotificationData) {
        // The message is used when present; a null or empty message falls back to the title.
        val messageTitle = if (notificationItem.message.isNullOrEmpty()) {
            notificationItem.title
        } else {
            notificationItem.message
        }
        messageTitle?.let {
            val notificationBuilder =
                NotificationBuilder.create(this).setTitle(it)
                    .setType(notificationItem.type).show()

            notificationBuilder.view.setOnTouchListener(object :
                SwipeGestureListener(this) {
                override fun onSwipeRight() {
                    AppLogger.log("onSwipeRight")
                    notificationBuilder.dismiss()
                }

                override fun onSwipeUp() {
                    AppLogger.log("onSwipeUp")
                    notificationBuilder.dismiss()
                }

                // With no tracked fragment, a click does nothing and the popup stays. Otherwise,
                // an active fragment gets a confirmation dialog whose confirm posts an editable
                // click event, an inactive fragment gets a non-editable event at once, and the
                // popup is dismissed in both cases.
                override fun onClick() {
                    AppLogger.log("onClick")
                    KeyboardUtil.hideKeyboard(currentFragment?.view)
                    currentFragment?.let { fragment ->
                        if (FragmentVisibilityHelper.isActive(fragment)) {
                            launchNotificationConfirmation(
                                this@BaseActivity,
                                notificationItem,
                                true
                            )
                        } else {
                            postNotificationWithFlag(
                                this@BaseActivity,
                                notificationItem,
                                false
                            )
                        }
                        notificationBuilder.dismiss()
                    }
                }
            })
        }
    }

    /**
     * Network errors use a banner that does not auto-hide and has a close button; closing it hides
     * the banner and posts CloseNotificationEvent.
     */
    fun showNetworkErrorStatusBar(message: String? = null) {
        showStatusBar(
            message ?: getString(R.string.network_unavailable),
            R.color.orange,
            R.drawable.ic_alert,
            false,
            true
        )
    }

    private fun postNotificationWithFlag(
        baseActivity: BaseActivity,
        notificationItem: NotificationData,
        editable: Boolean
    ) {
        baseActivity.postNotificationEvent(notificationItem, editable)
    }

    private fun launchNotificationConfirmation(
        baseActivity: BaseActivity,
        notificationItem: NotificationData,
        editable: Boolean
    ) {
        baseActivity.showNotificationConfirmationDialog(notificationItem, editable)
    }

    /**
     * The dialog is not cancelable, and only the confirm button has a listener, so the click event
     * is posted only on confirm.
     */
    private fun showNotificationConfirmationDialog(
        notificationItem: NotificationData,
        editable: Boolean
    ) {
        DialogUtil.showAlertDialogWithDefaults(
            this,
            getString(R.string.continue_title),
            getString(R.string.continue_message),
            getString(R.string.continue_text),
            DialogUtil.createClickListener {
                postNotificationWithFlag(
                    this@BaseActivity,
                    notificationItem,
                    editable
                )
            },
            getString(R.string.close),
            null,
            cancelable = false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("$this onCreate")
        // Non-login activities install the application's defaultExceptionHandler as the default
        // for every thread; the login screen keeps whatever default was already set.
        if (this !is LoginActivity) {
            AppLogger.log("overriding Thread.setDefaultUncaughtExceptionHandler temporarily for: $this. ASDK team needs to fix this")
            Thread.setDefaultUncaughtExceptionHandler((application as? MainApplication)?.defaultExceptionHandler)
        } else {
            AppLogger.log("NOT overriding Thread.setDefaultUncaughtExceptionHandler for: $this")
        }
        // Registered before super.onCreate so the callback is already in place when fragments
        // restored from saved state resume.
        registerFragmentCallbacks()
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields; viewModelFactory must be set here before onStart builds
        // mainViewModel.
        AndroidInjection.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log("$this onDestroy")
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread, and runOnUiThread
     * moves the popup onto the UI thread.
     */
    @Subscribe
    fun onNotificationReceivedEvent(event: NotificationData) {
        runOnUiThread {
            showNotification(event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here means this activity shows no notifications posted while it is not
        // resumed.
        EventBus.getDefault().unregister(this)
        ActivityTracker.unregister(this)
        ComponentTracker.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        ActivityTracker.register(
            this,
            this
        )

        ComponentTracker.register(
            this,
            this
        )

        // Relies on mainViewModel from onStart; it refreshes when the saved language differs from
        // the device locale's language code.
        if (mainViewModel.getSavedLanguage() != Locale.getDefault().language) {
            mainViewModel.refreshLanguage()
        }
    }

    override fun onStart() {
        super.onStart()
        (this.application as MainApplication).appState?.let {
            // Read later by slideStatusBarOut to pick the restored system bar color; a null
            // appState leaves the previous value in place.
            statusBarTheme = it
        }
        mainViewModel = ViewModelProvider(this, viewModelFactory)
            .get(MainViewModel::class.java)
    }

    /**
     * Only slides out a visible banner, so a hide call does nothing once the banner is gone.
     */
    private fun hideStatusBarIfVisible(baseActivity: BaseActivity, clickable: Boolean) {
        if (baseActivity.findViewById<View>(R.id.constraintLayout_top_status_bar).visibility == View.VISIBLE) {
            slideStatusBarOut(
                baseActivity.findViewById(
                    R.id.constraintLayout_top_status_bar
                ),
                clickable
            )
        }
    }

    /**
     * Public entry for banners. An image of 0 means no left icon. canClickToDismiss queues the
     * 2-second auto-hide, and shouldAddCloseButton shows a close button.
     */
    fun showStatusBar(
        text: String,
        backgroundColor: Int,
        image: Int = 0,
        canClickToDismiss: Boolean = false,
        shouldAddCloseButton: Boolean = false
    ) {
        runOnUiThread {
            configureStatusBar(
                this,
                backgroundColor,
                text,
                image,
                canClickToDismiss,
                shouldAddCloseButton
            )
        }
    }

    private fun configureStatusBar(
        baseActivity: BaseActivity,
        backgroundColor: Int,
        message: String,
        image: Int,
        canClickToDismiss: Boolean,
        shouldAddCloseButton: Boolean
    ) {
        // The system status bar takes the banner color too, so the two read as one strip.
        baseActivity.setStatusBarColor(backgroundColor)
        baseActivity.findViewById<View>(R.id.constraintLayout_top_status_bar)
            .setBackgroundColor(baseActivity.getColor(backgroundColor))
        baseActivity.findViewById<TextView>(R.id.status_text).text = message
        baseActivity.findViewById<TextView>(R.id.status_text)
            .setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0)

        // Slides in only when hidden, so a new message on a visible banner just swaps color, text
        // and icon without pushing the content down a second time.
        if (baseActivity.findViewById<View>(R.id.constraintLayout_top_status_bar).visibility != View.VISIBLE) {
            slideStatusBarIn(
                baseActivity.findViewById(
                    R.id.constraintLayout_top_status_bar
                )
            )
        }

        // Any earlier queued hide is cancelled, and each auto-dismissing call queues a hide 2
        // seconds later through the main-thread handler.
        handler.removeCallbacks(hideStatusBarRunnable)
        if (canClickToDismiss) {
            handler.postDelayed(hideStatusBarRunnable, 2000L)
        }

        // A listener is set in both branches, so a hidden close button never keeps an earlier
        // listener.
        if (shouldAddCloseButton) {
            baseActivity.findViewById<ImageView>(R.id.imageView_closeBtn).show()
            baseActivity.findViewById<ImageView>(R.id.imageView_closeBtn)
                .setOnClickListener {
                    onCloseButtonClicked(
                        baseActivity,
                        it
                    )
                }
        } else {
            baseActivity.findViewById<ImageView>(R.id.imageView_closeBtn).hide()
            baseActivity.findViewById<ImageView>(R.id.imageView_closeBtn).setOnClickListener {
                ignoreCloseClick(
                    it
                )
            }
        }
    }

    /**
     * Target of hideStatusBarRunnable; passing true makes the slide-out restore the themed system
     * bar color.
     */
    private fun hideStatusBarDelayed(baseActivity: BaseActivity) {
        baseActivity.hideStatusBar(true)
    }

    /**
     * Hides the banner, then broadcasts CloseNotificationEvent to any subscriber.
     */
    private fun onCloseButtonClicked(
        baseActivity: BaseActivity,
        it: View
    ) {
        baseActivity.hideStatusBar(true)
        baseActivity.postCloseEvent()
    }

    private fun ignoreCloseClick(it: View) {
        // ignore
    }

    /**
     * The banner starts one banner height above its place and drops to 0 over 500 ms while the
     * main content's top margin grows by the same height. For example, a height of 180 px gives
     * translationY -180→0 and margin 0→180.
     */
    fun slideStatusBarIn(statusBarView: View) {
        val statusBarHeight = resources.getDimensionPixelSize(R.dimen._72dp)
        statusBarView.show()
        statusBarView.translationY = -statusBarHeight.toFloat()
        statusBarView.animate().translationY(0f).setDuration(500L)
        val mainContent = findCachedView(R.id.main_content_id)
        mainContent?.let {
            animateTopMargin(it, statusBarHeight)
        }
    }

    /**
     * Mirrors slideStatusBarIn: the banner rises to minus its height while the content margin
     * shrinks back to 0. At the end the banner is hidden and reset to translationY 0 so the next
     * slide-in starts from its normal position.
     */
    fun slideStatusBarOut(statusBarView: View, clickable: Boolean) {
        val statusBarHeight = resources.getDimensionPixelSize(R.dimen._72dp)

        statusBarView.animate().translationY(-statusBarHeight.toFloat())
            .setDuration(500L)
            .withEndAction {
                statusBarView.translationY = 0f
                statusBarView.hide()
                // When clickable, the system bar becomes brand magenta for a branded theme and
                // transparent otherwise; with no stored theme it keeps the banner color.
                if (clickable) {
                    // update our statusbar color
                    statusBarTheme?.let {
                        if (it.isBranded()) {
                            setStatusBarColor(R.color.brandMagenta)
                        } else {
                            setStatusBarColor(R.color.transparent)
                        }
                    }
                }
            }

        val mainContent = findCachedView(R.id.main_content_id)
        mainContent?.let {
            animateTopMargin(it, -statusBarHeight)
        }
    }

    override fun onConnectivityChanged(connected: Boolean) {
        updateConnectionStatus(connected)
    }

    /**
     * The silent flag is not passed on; every request becomes a plain RefreshEvent.
     */
    override fun onRefreshRequested(silent: Boolean) {
        EventBus.getDefault().post(RefreshEvent())
    }

    fun isWifiEnabled2(): Boolean {
        val wifiManager = getSystemService(WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    fun isFeatureEnabled(): Boolean {
        return ActivityTracker.isEnabled()
    }

    fun onStatusTextChanged(text: String) {
        // no-op
    }

    /**
     * Requests the permission from this activity only when it is missing; 15 is the request code
     * that comes back in the permission result.
     */
    fun requestNotificationPermission(context: Context) {
        if (!PermissionsUtil.hasPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            PermissionsUtil.requestPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
                15
            )
        }
    }

    fun setStatusBarColor(color: Int) {
        val window = window
        // statusBarColor only takes effect when the translucent flag is cleared and the window
        // draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // The three banner colors clear the UI flags for light icons. Any other color asks for
        // dark icons unless the highlights state equals USER_CLICKED_HIGHLIGHTS_COLOR_CHANGED,
        // which leaves the flags unchanged. Reaching that branch reads mainViewModel, so it must
        // run after onStart.
        if (color == R.color.brandMagenta || color == R.color.lightGreen || color == R.color.orange) {
            window.decorView.systemUiVisibility = 0
        } else {
            if (mainViewModel.getHighlightsColorState() != "USER_CLICKED_HIGHLIGHTS_COLOR_CHANGED") {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        window.statusBarColor = resources.getColor(color, null)
    }

    /**
     * Applies the same icon rule without changing the color: the highlights-changed string gives
     * light icons, and any other value gives dark icons.
     */
    fun setStatusBarStyle(isChanged: String) {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        if (isChanged == "USER_CLICKED_HIGHLIGHTS_COLOR_CHANGED") {
            window.decorView.systemUiVisibility = 0
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Goes through the view cache; it returns false when the banner view is absent.
     */
    fun isStatusBarVisible(): Boolean {
        val visible = findCachedView(R.id.constraintLayout_top_status_bar)
        return visible?.visibility == View.VISIBLE
    }

    fun hideStatusBar(clickable: Boolean) {
        runOnUiThread {
            hideStatusBarIfVisible(this, clickable)
        }
    }

    /**
     * Uses a default of 0 when the setting is unset, so a missing value counts as off.
     */
    fun isAirplaneModeOn(context: Context): Boolean {
        return Settings.System.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
    }

    /**
     * Below API 23, a connected or connecting active network counts. From 23 on, the active
     * network must have the validated capability, meaning the system confirmed internet access. No
     * active network, or any exception, yields false.
     */
    fun isNetworkConnected(context: Context): Boolean {
        var result = false
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val activeNetwork = cm.activeNetworkInfo ?: return false
                if (activeNetwork.isConnectedOrConnecting) result = true
            } else {
                val actNw = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
                result = actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
