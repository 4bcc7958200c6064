/*
 * Hosts the onboarding flow. It points its nav host at a different navigation graph for each
 * navigation code from OnboardingViewModel. On a configuration change it restarts at MainActivity
 * in a cleared task. A NotificationClickEvent records the notification data, unwinds the nav back
 * stack and finishes. When the view model reports that the app went to the background, a stop
 * posts a sticky OnboardingRestartEvent.
 */
package com.valsaro.kids.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.OnboardingViewModel
import databinding.OnboardingBinding
import events.NotificationClickEvent
import events.OnboardingRestartEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OnboardingActivity : BaseActivity() {

    private lateinit var viewModel: OnboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: OnboardingBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        viewModel = ViewModelProvider(this, viewModelFactory)[OnboardingViewModel::class.java]
        // The observer is attached before the view model receives the intent and onCreateActivity
        // runs.
        observeNavigation()
        val intent = intent
        handleIntent(intent)
        requestNotificationPermission(this)
        viewModel.onCreateActivity()
    }

    override fun onStop() {
        super.onStop()
        // The event is posted sticky, so a subscriber that registers later still receives the most
        // recent one.
        if (viewModel.isAppBackgrounded()) {
            EventBus.getDefault().postSticky(OnboardingRestartEvent())
        }
    }

    private fun observeNavigation() {
        viewModel.onNavigationEvent().observe(this) { event -> onNavigationEvent(event) }
    }

    /**
     * Codes 1 to 4 each load their own graph into the same nav host, and code 4 also passes
     * isRePairWatchOnboarding as an argument; null and other codes are ignored.
     */
    private fun onNavigationEvent(event: Int?) {
        when (event) {
            3 -> Navigation.findNavController(
                this,
                R.id.onboarding_nav_host_fragment
            ).navigate(R.navigation.nav_graph_admin_choice)

            2 -> Navigation.findNavController(
                this,
                R.id.onboarding_nav_host_fragment
            ).navigate(R.navigation.nav_graph_add_admin)

            1 -> Navigation.findNavController(
                this,
                R.id.onboarding_nav_host_fragment
            ).navigate(R.navigation.nav_graph_add_kid)

            4 -> {
                val navigationController =
                    Navigation.findNavController(this, R.id.onboarding_nav_host_fragment)
                val bundle = bundleOf(
                    "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to viewModel.isRePairWatchOnboarding
                )
                navigationController.navigate(R.navigation.nav_graph_add_watch, bundle)
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        viewModel.handleIntent(intent)
    }

    /** Restarts at MainActivity on a configuration change
     * */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // CLEAR_TASK with NEW_TASK starts MainActivity as the only activity in a fresh task.
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
        // super.onConfigurationChanged is still called, after the restart and finish have been
        // requested.
        super.onConfigurationChanged(newConfig)
    }

    @Subscribe
    fun onNotificationClickedEventListener(event: NotificationClickEvent) {
        // Thing id and event type are copied only when they are non-null; the redirect flag is set
        // in every case.
        viewModel.hasRedirectedDueToNotificationClick = true
        event.getThingId()?.let { viewModel.setThingid(it) }
        event.getEventType()?.let { viewModel.setEventType(it) }
        finishOnboarding()
    }

    private fun finishOnboarding() {
        // The fragment is read once, and the loop pops that fragment's nav controller until
        // popBackStack returns false; a null fragment breaks out at once.
        val currentFragment = currentFragment
        // pop every destination of the nav host before closing
        while (true) {
            val hasRemainingFragment = currentFragment?.let {
                NavHostFragment.findNavController(it).popBackStack()
            } ?: break
            if (hasRemainingFragment.not()) {
                break
            }
        }
        if (currentFragment != null) {
            // After the nav stack is empty, the fragment manager's own back stack is popped once,
            // synchronously.
            supportFragmentManager.popBackStackImmediate()
        }
        finish()
    }

}
