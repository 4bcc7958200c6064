/*
 * Hosts the onboarding navigation host and swaps which navigation graph it runs, and at which
 * start destination, based on integer steps published by OnboardingStepViewModel. onCreate parses
 * the launch intent into the view model, then attaches exactly one of two observers of
 * navigationStep depending on manageExistingKids, and finally asks the view model to compute the
 * next step. A clicked notification marks onboarding done, stores the kid name and id, unwinds the
 * back stacks and finishes. Stopping the activity posts a sticky app event while a user session
 * exists.
 */
package com.valsaro.core.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import appevents.AppStickyEvent
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.viewModel.OnboardingStepViewModel
import com.valsaro.kids.R
import app.databinding.OnboardingActivityBinding
import events2.NotificationClickedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * OnboardingActivity
 *
 * Hosts the onboarding navigation graphs and picks the start step from the view model.
 */
class OnboardingActivity : BaseActivity() {

    /**
     * Assigned in onCreate; getConstraintLayout reads it with !!, so it throws if called before
     * the layout is set.
     */
    private var binding: OnboardingActivityBinding? = null

    private lateinit var viewModel: OnboardingStepViewModel

    // ---------------------------------------------------------------------
    // UI Helpers
    // ---------------------------------------------------------------------

    private fun getNavController() =
        Navigation.findNavController(
            this,
            com.valsaro.kids.R.id.onboarding_nav_host_fragment
        )

    // ---------------------------------------------------------------------
    // Intent / Event Handling
    // ---------------------------------------------------------------------

    private fun processIntent(newIntent: Intent) {
        viewModel.parseIntent(newIntent)
    }

    private fun navigateBackOrFinish() {

        // Stays null when there is no current fragment, in which case neither back stack is
        // touched and the activity just finishes.
        var canPop: Boolean? = null

        currentFragment?.let { fragment ->
            do {
                // Pops the fragment's navigation back stack one entry at a time until popBackStack
                // returns false because nothing more could be popped.
                canPop = NavHostFragment
                    .findNavController(fragment)
                    .popBackStack()
            } while (canPop == true)

            // After the loop canPop can only be false here, so the fragment manager's own back
            // stack is also popped once.
            if (canPop == false) {
                supportFragmentManager.popBackStack()
            }
        }

        // Runs whether or not any back stack was popped.
        finish()
    }

    // ---------------------------------------------------------------------
    // Navigation Helpers
    // ---------------------------------------------------------------------

    private fun navigateToStep(step: Int) {

        // Cast without a check, so the fragment in onboarding_nav_host_fragment has to be a
        // NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.onboarding_nav_host_fragment)
        val navController = (navHostFragment as NavHostFragment).navController

        val inflater = navController.navInflater

        // Most steps keep the onboarding graph and only change its start destination
        var navGraph = inflater.inflate(R.navigation.nav_graph_onboarding)

        // Codes not listed, 666 included, keep the start destination declared in
        // nav_graph_onboarding; code 1 replaces the whole graph with the add kid flow at its own
        // start.
        when (step) {

            888 -> navGraph.setStartDestination(R.id.onboardingErrorFragment)
            444 -> navGraph.setStartDestination(R.id.noInviteFragment)
            1 -> navGraph =
                inflater.inflate(R.navigation.nav_graph_add_kid)

            999 ->
                navGraph.setStartDestination(R.id.userTermsFragment)

            555 ->
                navGraph.setStartDestination(R.id.ageGateRangeFragment)

            777 ->
                navGraph.setStartDestination(R.id.selectPathFragment)

            110 ->
                    navGraph.setStartDestination(R.id.pushNotificationPermissionFragment)

            111 ->
                navGraph.setStartDestination(R.id.PhoneLocationTermsFragment)
        }

        // The launch intent's extras become the start destination's arguments for whichever graph
        // was picked.
        navController.setGraph(navGraph, intent.extras)
    }

    /**
     * Used when managing existing kids: codes 1, 2 and 4 load a whole flow graph at its own start,
     * and any other code is ignored.
     */
    private fun observeNavigationAction() {

        viewModel.navigationStep.observe(this) { step ->
            when (step) {

                // Navigates to add kid flow
                1 -> {
                    getNavController().setGraph(R.navigation.nav_graph_add_kid)
                }

                // Navigates to add admin flow
                2 -> {
                    getNavController().setGraph(R.navigation.nav_graph_add_admin)
                }

                // Navigates to add watch flow
                4 -> {
                    val bundle = Bundle().apply {
                        // Tells the add watch flow whether it pairs after a removed watch, read
                        // from the view model at the moment step 4 arrives.
                        putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairWatchMode)
                    }
                    getNavController().setGraph(R.navigation.nav_graph_add_watch, bundle)
                }
            }
        }
    }

    /**
     * Used for first-time onboarding: each listed code is forwarded unchanged to navigateToStep,
     * and unlisted codes such as 2 or 4 do nothing.
     */
    private fun observeStepEvents() {

        viewModel.navigationStep.observe(this) { step ->
            when (step) {

                999 ->
                    navigateToStep(999)

                444 ->
                    navigateToStep(444)

                888 ->
                    navigateToStep(888)

                777 ->
                    navigateToStep(777)

                555 ->
                    navigateToStep(555)

                // Opens the onboarding graph at its default start destination
                666 ->
                    navigateToStep(666)

                1 ->
                    navigateToStep(1)

                110 ->
                    navigateToStep(110)

                111 ->
                    navigateToStep(111)
            }
        }

    }

    override fun getConstraintLayout(): ConstraintLayout {
        return binding!!.rootLayout
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Restarts the app from MainActivity on any configuration change.
        startActivity(Intent(this, MainActivity::class.java).apply {
            // Combined with NEW_TASK, CLEAR_TASK drops this task's activities so MainActivity
            // starts fresh; finish then closes this instance before the base handler runs.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        finish()
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil
            .setContentView(this, R.layout.activity_onboarding)

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(OnboardingStepViewModel::class.java)

        processIntent(intent)

        // The intent has already been parsed, and only one observer is attached, so each step code
        // is handled by a single mapping.
        if (viewModel.manageExistingKids) {
            observeNavigationAction()
        } else {
            observeStepEvents()
        }

        // Both permission requests go out before the first step is computed.
        requestNotificationPermission(this)
        requestPhoneStatePermission()

        viewModel.onResume()
        // Called after the observer is attached, so the step it produces is handled by that
        // observer.
        viewModel.computeNextStep()
    }

    @Subscribe
    fun onNotificationClickedEventListener(event: NotificationClickedEvent) {

        // Marks onboarding done before storing the kid name, taken from eventType, and the kid id,
        // taken from thingId; null fields are skipped.
        viewModel.setOnboardingCompleted(true)

        event.eventType?.let {
            viewModel.saveKidName(it)
        }

        event.thingId?.let {
            viewModel.saveKidId(it)
        }

        navigateBackOrFinish()
    }

    override fun onStop() {
        super.onStop()

        if (viewModel.hasUserSession()) {
            // Sticky, so a subscriber that registers later still receives it; nothing is posted
            // without a user session.
            EventBus.getDefault().postSticky(AppStickyEvent())
        }
    }
}
