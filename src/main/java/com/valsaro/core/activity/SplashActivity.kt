/*
 * Launch screen that hands the incoming intent to DynamicLinkViewModel, then waits two seconds
 * before telling the view model authentication is ready and asking it to navigate. The view
 * model's navigation state picks the next activity, value props for 1 or login for 2, and this
 * activity finishes after starting either. A dynamic link event of 1 strips the dynamic link extra
 * from the intent. When the app was launched from a notification, its fields are forwarded to
 * login.
 */
package com.valsaro.core.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.viewModel.DynamicLinkViewModel
import com.valsaro.kids.R

/**
 * SplashActivity
 *
 * Launch screen. After a short delay the view model decides whether to show
 * the value props or the login screen; notification extras are passed on to login.
 */
class SplashActivity : BaseActivity() {

    private lateinit var viewModel: DynamicLinkViewModel

    /**
     * Each of these getters returns an empty string when the extras or the key are missing, so
     * login always receives non-null notification values.
     */
    private fun getGroupId(): String {
        return intent.extras?.getString("groupIds") ?: ""
    }
    private fun getEventType(): String {
        return intent.extras?.getString("event") ?: ""
    }

    private fun getThingId(): String {
        return intent.extras?.getString("thingId") ?: ""
    }

    private fun getTargetUserId(): String {
        return intent.extras?.getString("targetUserId") ?: ""
    }

    private fun hasDynamicLink(): Boolean {
        return intent.hasExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    }

    /**
     * True only when google.message_id is a non-empty string; missing extras or an empty id both
     * give false.
     */
    private fun isLaunchedFromNotification(): Boolean {
        return intent.extras?.getString("google.message_id")?.isNotEmpty() ?: false
    }

    private fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            // Always set, so login can tell a notification launch from a normal one; the four
            // fields below are added only when it is true.
            putExtra("IS_APP_LOADED_FROM_NOTIFICATION_CLICK", isLaunchedFromNotification())
            if (isLaunchedFromNotification()) {
                putExtra("NOTIFICATION_EVENT_TYPE", getEventType())
                putExtra("NOTIFICATION_THING_ID", getThingId())
                putExtra("NOTIFICATION_GROUP_ID", getGroupId())
                putExtra("NOTIFICATION_TARGET_USER_ID", getTargetUserId())
            }
        }
        startActivity(intent)
        finish()
    }

    private fun navigateToValueProps() {
        startActivity(Intent(this, ValuePropsActivity::class.java))
        finish()
    }

    private fun onSplashTimeout() {
        viewModel.setAuthReady(true)
        viewModel.navigateWhenReady()
    }

    private fun setToolbarTitle() {
        setPageName(getString(R.string.label_splash_screen))
    }

    private fun observeDynamicLink() {

        viewModel.getDynamicLinkEvent().observe(this) { event ->

            when (event) {

                // Deep link consumed → clear it from the intent
                1 -> {
                    if (hasDynamicLink()) {
                        // After removal hasDynamicLink returns false, so later reads of this
                        // intent no longer see the link data.
                        intent.removeExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
                    }
                }
            }
        }
    }

    private fun observeNextStep() {

        viewModel.getNavigationState().observe(this) { step ->

            when (step) {

                // Navigate to value props
                1 -> {
                    navigateToValueProps()
                }

                // Navigate to the login activity
                2 -> {
                    navigateToLogin()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides the whole window content from accessibility services on this screen.
        ViewCompat.setImportantForAccessibility(window.decorView, View.IMPORTANT_FOR_ACCESSIBILITY_NO)

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(DynamicLinkViewModel::class.java)

        setToolbarTitle()
        logNavigationEnter()

        // Processing incoming data
        viewModel.handleIntent(intent)

        // Observers are attached after handleIntent and before the delayed callback posted on the
        // main looper fires 2000 ms later, so the navigation state set by onSplashTimeout reaches
        // them.
        observeNextStep()
        observeDynamicLink()

        // Splash delay
        Handler(Looper.getMainLooper())
            .postDelayed({ onSplashTimeout() }, 2000)
    }

    /**
     * There is no root layout for the base activity to use here.
     */
    override fun getConstraintLayout(): ConstraintLayout? = null
}
