/*
 * Supplies shared behavior for the app's fragments. onAttach injects dependencies and records the
 * navigation destination that is current at attach time, which navigate later compares against.
 * onViewCreated refreshes accessibility state when a spoken-feedback service is on, then reports a
 * screen-entry event to the SDK analytics. The screen name comes from the destination label, then
 * the fragment tag, then the screenName field. The navigation helpers notify SnackbarUtil when
 * navigation starts or goes up, and the injected fields can be used only after onAttach has run.
 */
package com.valsaro.kids.fragments

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.pelvimex.sync_up_mobile_sdk.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope
import com.valsaro.kids.R
import com.valsaro.kids.activity.BaseActivity
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.FragmentStackUtil
import com.valsaro.kids.util.SnackbarUtil
import injection.FragmentInjector
import java.util.Locale
import javax.inject.Inject
import logging.AppLogger
import tracking.ActivityTracker
import analytics.AnalyticsBus

/**
 * The base fragment every visual fragment extends from
 * Put code here that should be shared across all fragments
 */
open class BaseFragment : Fragment() {

    /**
     * Destination id recorded in onAttach. If the fragment is attached at destination A and the
     * controller has since moved to B, navigate ignores the call, so a stale fragment cannot start
     * a second navigation.
     */
    private var attachedDestinationId: Int? = null

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sdkAnalytics: Analytics

    var screenName: String = ""

    private fun getCurrentDestinationId(): Int? {
        val navController = findNavController()
        val currentDestination = navController.currentDestination
        return currentDestination?.id
    }

    /**
     * Names matching one of these three error-screen labels get a reason attached to their
     * analytics event.
     */
    private fun isErrorScreen(screenName: CharSequence?): Boolean =
        when (screenName) {
            context?.getString(R.string.label_guardian_invites_acceptance_error_screen),
            context?.getString(R.string.label_pairing_unsuccessful_screen),
            context?.getString(R.string.label_delete_profile_error_screen) -> true

            else -> false
        }

    private fun trackScreenEntry() {
        // findNavController throws when the fragment is not inside a navigation host, so the
        // fragment tag is used instead.
        val screenNameFromTag = try {
            findNavController().currentDestination?.label
        } catch (e: Exception) {
            tag
        }
        // The screenName field is used only when both the destination label and the tag are null
        // or empty.
        val screenName =
            if (!screenNameFromTag.isNullOrEmpty()) screenNameFromTag else this.screenName

        if (isErrorScreen(screenName)) {
            // The reason is read from the arguments of the parent's first child fragment, under
            // the same key that DeleteProfileInfoFragment puts in its error-screen bundle. If that
            // child list is empty, get(0) throws, onViewCreated catches the exception, and no
            // event is sent.
            val reason =
                parentFragment?.childFragmentManager?.fragments?.get(0)
                    ?.arguments
                    ?.getString("PAIRING_UNSUCCESSFUL_ERROR_TYPE")

            sdkAnalytics.navigateEnter("$screenName", reason)
        } else {
            sdkAnalytics.navigateEnter("$screenName")
        }
    }

    fun navigate(destinationId: Int, bundle: Bundle? = null) {
        if (getCurrentDestinationId() == attachedDestinationId) {
            findNavController().navigate(destinationId, bundle)
        }
    }

    fun navigateUp(shouldForceFragmentPop: Boolean = false) {
        // The NavController's popBackStack returns false when it has nothing to pop. In that case,
        // or when forced, the activity's fragment manager pops instead, which covers fragments
        // added through replaceFragment.
        if (shouldForceFragmentPop || !findNavController().popBackStack()) {
            requireActivity().supportFragmentManager.popBackStack()
        }
        SnackbarUtil.onNavigateUp()
    }

    private fun injectDependencies() {
        FragmentInjector.inject(this)
    }

    fun beginNavigation() {
        SnackbarUtil.onNavigate()
    }

    fun isFeatureEnabled(): Boolean {
        return ActivityTracker.isActive()
    }

    fun isAccessibilityServiceActive(): Boolean {
        // Only services that give spoken feedback count, and the result is true when at least one
        // of them is enabled.
        val am = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (am.isEnabled) {
            val enabledServices = am.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_SPOKEN
            )
            return enabledServices.isNotEmpty()
        }
        return false
    }

    fun trackButtonClick(pageName: String, buttonId: Int) {
        // For page "my profile" and a button whose entry name is save_button, the event name is
        // "MyProfile", then the underscore string resource, then "save_button". The page name
        // keeps its spaces in the last argument.
        AnalyticsBus.events().onNext(
            Scope.App.Item.Click(
                pageName.replaceFirstChar {
                    it.titlecase(
                        Locale.getDefault()
                    )
                }.replace(
                    " ",
                    ""
                ) + getString(R.string.underscore) + resources.getResourceEntryName(
                    buttonId
                ),
                getString(R.string.label_button_for_analytics),
                pageName
            )
        )
    }

    fun replaceFragment(
        destination: Fragment,
        tag: String,
        containerViewId: Int,
        shouldAddToBackStack: Boolean,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int
    ) {
        beginNavigation() // navigation starts

        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        // add keeps the previous fragment in the container under the new one, and the back-stack
        // entry uses the same tag as the fragment.
        transaction.add(containerViewId, destination, tag)
        shouldAddToBackStack.also { if (it) transaction.addToBackStack(tag) }
        transaction.commit()
    }

    fun focusForAccessibility(view: View) {
        if (isAccessibilityServiceActive()) {
            view.isFocusableInTouchMode = true
            view.requestFocus()
        }
    }

    fun setActivityBackground(isLogin: Boolean) {
        val currentActivity = activity
        if (currentActivity is BaseActivity) {
            currentActivity.setStatusBarColor(if (isLogin) R.color.brandMagenta else R.color.transparent)
        }
    }

    fun showDialog(animationType: Int) {
        DialogUtil.showCantSaveDialog(
            requireContext(), animationType
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
        attachedDestinationId = getCurrentDestinationId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.log(this.toString() + " onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log(this.toString() + " onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.log(this.toString() + " onDestroyView")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, the status bar is hidden whenever the hosting BaseActivity reports it
        // as visible.
        getActivity()?.apply {
            if (this is BaseActivity && this.isStatusBarVisible())
                this.hideStatusBar(true)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAccessibilityServiceActive()) {
            FragmentStackUtil.updateAccessibility(
                requireActivity().supportFragmentManager
            )
        }
        // Any exception from the analytics lookups is printed, so view creation and the log line
        // below still run.
        try {
            trackScreenEntry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppLogger.log(this.toString() + " onViewCreated")
    }
}
