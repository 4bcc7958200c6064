/*
 * Base class for app screens that ties dependency injection, APM timing, analytics and navigation
 * into the fragment lifecycle. onAttach injects the lateinit fields, and onCreate starts a loading
 * trace. onViewCreated records the navigation destination and logs a navigation-enter event.
 * onResume ends the loading trace, starts a resume trace and begins observing the view model's
 * error messages as snackbars, so a subclass must call setViewModel before onResume for those
 * messages to show. The click, toggle, permission and alert helpers build event ids from the page
 * name with its first character title-cased and its spaces removed.
 */
package com.valsaro.core.base

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.instabug.apm.APM
import com.instabug.apm.model.ExecutionTrace
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.setUpAccessibility
import com.valsaro.kids.R
import com.valsaro.kids.fragments.PairingWatchFragment
import analytics.AnalyticsBus
import monitor.ConnectivityMonitor
import injection.Injector
import logging.Logger
import tracking.InstabugScreen
import java.util.Locale
import javax.inject.Inject

open class BaseFragment : Fragment(), InstabugScreen {

    /**
     * Destination id captured in onViewCreated; navigate compares the live destination with it.
     */
    private var currentDestinationId: Int? = null

    @Inject
    lateinit var buildConfig: IBuildConfigProvider

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sdkAnalytics: Analytics

    // The screens read and write it as a property and through getPageName/setPageName.
    var pageName: String? = ""
        /**
         * The JvmName on both accessors keeps them from clashing on the JVM with the explicit
         * getPageName and setPageName functions below, which have the same signatures.
         */
        @JvmName("pageNameValue") get
        @JvmName("pageNameValue") set

    fun getPageName(): String? = pageName

    fun getPageName2(): String? = pageName

    fun setPageName(pageName: String?) {
        this.pageName = pageName
    }

    /**
     * When true, logNavigateEnterAnalytics reports pageName instead of the navigation destination
     * label.
     */
    private var useCustomPageName = false

    /**
     * Passed as the popup value of the plain navigation-enter event; it stays null unless
     * setNavigationSource was called.
     */
    private var navigationSource: String? = null

    /**
     * Started on every onResume; stopResumeTrace ends it.
     */
    private var resumeTrace: ExecutionTrace? = null

    /**
     * Started in onCreate and ended in onResume, so it spans creation to the first resume.
     */
    private var loadTrace: ExecutionTrace? = null

    private var viewModel: BaseViewModel? = null

    /**
     * True when the name equals one of three error-screen labels; those screens send extra
     * arguments with the navigation-enter event.
     */
    private fun isErrorScreen(pageName: CharSequence?): Boolean {
        return (pageName == context?.getString(R.string.label_guardian_invites_acceptance_error_screen)
                || pageName == context?.getString(R.string.label_pairing_unsuccessful_screen)
                || pageName == context?.getString(R.string.label_delete_profile_error_screen))
    }

    private fun isPairingWatchScreen(pageName: CharSequence?): Boolean {
        return pageName == context?.getString(R.string.label_pairing_watch_screen)
    }

    private fun performDependencyInjection() {
        Injector.inject(this)
    }

    /**
     * Shows each non-empty message as a snackbar on the current view. An empty string shows
     * nothing, and so does a moment with no view, which can happen because the observer's owner is
     * the fragment itself rather than its view.
     */
    private val errorMessageObserver = Observer<String> { message ->
        message?.let {
            if (message.isNotEmpty()) {
                val view = view
                if (view != null) {
                    SnackbarHelper.showSnackBar(view, message)
                }
            }
        }
    }

    private fun observeErrorMessages() {
        // The same observer instance is added once; observing it again with this owner does nothing.
        viewModel?.errorMessage?.observe(this, errorMessageObserver)
    }

    /**
     * Only dismisses the current snackbar; replaceFragment calls it before each transaction.
     */
    fun resetTracking() {
        SnackbarHelper.dismissSnackBar()
    }

    /**
     * Open so subclasses can supply the destination; findNavController throws
     * IllegalStateException when the fragment is not inside a navigation host.
     */
    open fun getCurrentDestinationId(): Int? {
        return NavHostFragment.findNavController(this).currentDestination?.id
    }

    fun logButtonClickEvent(
        pageName: String,
        buttonId: Any,
        eventValue: String? = null
    ) {
        // A String id is used as given, and an Int is turned into its resource entry name, where
        // an unknown id throws Resources.NotFoundException. Any other type gives an empty suffix.
        val mBitActionId = when (buttonId) {
            is String -> buttonId
            is Int -> resources.getResourceEntryName(buttonId)
            else -> ""
        }
        // Sent through the AnalyticsBus subject rather than the injected Analytics. For page name
        // "pairing watch" and a button whose entry name is next, the id is "Pairingwatch", then
        // the underscore string resource, then "next"; only the first letter is title-cased.
        AnalyticsBus.getSubject().onNext(
            Scope.App.Item.Click(
                id = pageName.replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    .replace(" ", "") + getString(R.string.underscore) + mBitActionId,
                type = getString(R.string.label_button_for_analytics),
                pageName = pageName,
                tag = eventValue
            )
        )
    }

    // The screens log button clicks under these names too.
    fun logButtonClick(pageName: String, buttonId: Any, eventValue: String? = null) =
        logButtonClickEvent(pageName, buttonId, eventValue)

    fun trackClick(pageName: String, buttonId: Any, eventValue: String? = null) =
        logButtonClickEvent(pageName, buttonId, eventValue)

    fun trackButtonClick(pageName: String, buttonId: Any, eventValue: String? = null) =
        logButtonClickEvent(pageName, buttonId, eventValue)

    fun trackPageView(pageName: String, buttonId: Any, eventValue: String? = null) =
        logButtonClickEvent(pageName, buttonId, eventValue)

    fun logNavigateEnterAnalytics(useCustomPageName: Boolean? = null, pageName: String? = null) {
        var currentPageName: CharSequence? = null

        // Both arguments must be non-null to replace the stored flag and page name, and the new
        // values then persist for later calls.
        if (useCustomPageName != null && pageName != null) {
            this.useCustomPageName = useCustomPageName
            this.pageName = pageName
        }
        currentPageName = if (this.useCustomPageName) {
            this.pageName
        } else {
            // Any failure to read the destination label, such as having no NavController, falls
            // back to the fragment tag.
            try {
                NavHostFragment.findNavController(this).currentDestination?.label
            } catch (e: Exception) {
                tag
            }
        }

        // We are using pageName provided thru BaseFragment if getting label is not working
        if (currentPageName.isNullOrEmpty())
            currentPageName = this.pageName

        if (isErrorScreen(currentPageName)) {
            // The error data comes from the arguments of the first fragment in the parent's child
            // manager, under the keys "PAIRING_UNSUCCESSFUL_ERROR_TYPE" and "imei"; a missing key
            // gives null.
            val childFragment = parentFragment?.childFragmentManager?.fragments?.get(0)
            val errorType = childFragment?.arguments?.getString("PAIRING_UNSUCCESSFUL_ERROR_TYPE")
            val screenNumber = childFragment?.arguments?.getString("imei")
            sdkAnalytics.navigateEnter(currentPageName.toString(), screenNumber, errorType)
        } else if (isPairingWatchScreen(currentPageName)) {
            val childFragment = parentFragment?.childFragmentManager?.fragments?.get(0)
            // The value comes from getImei only when that first child is a PairingWatchFragment;
            // otherwise it is null.
            val screenNumber = (childFragment as? PairingWatchFragment)?.getImei()
            sdkAnalytics.navigateEnter(currentPageName.toString(), screenNumber)
        } else {
            // Every other screen passes navigationSource as the popup value.
            sdkAnalytics.navigateEnter(currentPageName.toString(), popup = navigationSource)
        }
    }

    fun logPermissionPrompt(
        pageName: String,
        id: String,
        additionalInfo: Map<String, String>,
        result: Scope.App.Permission.Result
    ) {
        // Unlike click and toggle ids, the id is appended directly with no underscore string, so
        // "location prompt" with id "_gps" gives "Locationprompt_gps".
        sdkAnalytics.permissionPrompt(
            pageName.replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "") + id,
            result,
            pageName,
            additionalInfo
        )
    }

    fun logAlert(
        pageName: String,
        id: String,
        additionalInfo: Map<String, String>
    ) {
        // Uses the same id scheme as logPermissionPrompt: the title-cased page name without
        // spaces, followed by the id.
        sdkAnalytics.showAlert(
            pageName.replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "") + id,
            pageName,
            additionalInfo
        )
    }

    /**
     * The id scheme matches logButtonClickEvent for an Int button; logToggleOn below differs only
     * in the call it makes.
     */
    fun logToggleOff(pageName: String, id: Int) {
        val mBitActionId = resources.getResourceEntryName(id)
        sdkAnalytics.toggleOff(
            pageName.replaceFirstChar { it.titlecase(Locale.getDefault()) }
                .replace(" ", "") + getString(R.string.underscore) + mBitActionId,
            pageName
        )
    }

    fun logToggleOn(pageName: String, id: Int) {
        val mBitActionId = resources.getResourceEntryName(id)
        sdkAnalytics.toggleOn(
            pageName.replaceFirstChar { it.titlecase(Locale.getDefault()) }
                .replace(" ", "") + getString(R.string.underscore) + mBitActionId,
            pageName
        )
    }

    fun navigate(destinationId: Int, args: Bundle? = null) {
        // Navigates only while the NavController is still at the destination recorded in
        // onViewCreated. Once an earlier navigate has moved it, further calls are dropped
        // silently, so a double tap navigates only once.
        if (getCurrentDestinationId() == currentDestinationId) {
            NavHostFragment.findNavController(this).navigate(destinationId, args)
        }
    }

    fun navigateTo(destinationId: Int, args: Bundle? = null) = navigate(destinationId, args)

    fun replaceFragment(
        destination: Fragment,
        tag: String,
        id: Int,
        addToBackStack: Boolean,
        inAnimation: Int,
        outAnimation: Int,
        popInAnimation: Int,
        popOutAnimation: Int
    ) {
        resetTracking()
        // Uses the activity's fragment manager, so the container being replaced belongs to the
        // activity. The same tag names both the fragment and its back stack entry, and commit
        // schedules the transaction rather than running it at once.
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // the callers' -1 is no animation, which the fragment library takes as 0 (it looks any other id up)
        transaction.setCustomAnimations(maxOf(inAnimation, 0), maxOf(outAnimation, 0), maxOf(popInAnimation, 0), maxOf(popOutAnimation, 0))
        transaction.replace(id, destination, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    fun navigateUp(forceUp: Boolean = false) {
        // forceUp skips the NavController, as does a screen in the activity's container outside every graph (the
        // activity's main graph, which its controller would be, holds the page under it). Otherwise the activity back
        // stack is popped only when the navigation back stack has nothing to pop.
        val inGraph = generateSequence(parentFragment) { it.parentFragment }.any { it is NavHostFragment }
        if (forceUp || !inGraph || !NavHostFragment.findNavController(this).popBackStack()) {
            requireActivity().supportFragmentManager.popBackStack()
        }
        // Runs after either pop, so an error snackbar from this screen does not stay on the screen
        // below.
        SnackbarHelper.dismissErrorSnackBar()
    }

    // The screens leave through navigateUp under these names too.
    fun navigateBack() = navigateUp()

    fun closeScreen() = navigateUp()

    fun closeFragment() = navigateUp()

    fun popBackStack() = navigateUp()

    fun goBack() = navigateUp()

    /**
     * Ends the trace started in the last onResume; before any resume it does nothing.
     */
    fun stopResumeTrace() {
        resumeTrace?.end()
    }

    /**
     * A null fragment does nothing; otherwise its removal is committed on the given manager.
     */
    open fun removeFragment(fragmentManager: FragmentManager, dependentFragment: Fragment?) {
        dependentFragment?.let {
            fragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    fun requestFocusIfAccessible(view: View) {
        if (isAccessibilityEnabled()) {
            // Touch-mode focusability lets requestFocus succeed while the user is touching the
            // screen, so a screen reader can land on this view.
            view.isFocusableInTouchMode = true
            view.requestFocus()
        }
    }

    /**
     * Reports only whether ConnectivityMonitor says the device is connected.
     */
    fun isFeatureEnabled(): Boolean = ConnectivityMonitor.isConnected()

    fun isAccessibilityEnabled(): Boolean {
        // Needs an attached fragment, since the system service comes from its context.
        val am = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val isAccessibilityEnabled = am.isEnabled
        if (isAccessibilityEnabled) {
            // True only when accessibility is on and at least one spoken-feedback service, such as
            // a screen reader, is enabled; other kinds of service alone give false.
            val list = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            if (list.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    fun setNavigationSource(navigationSource: String?){
        this.navigationSource = navigationSource
    }

    fun setUseCustomPageName(useCustomPageName: Boolean){
        this.useCustomPageName = useCustomPageName
    }

    /**
     * Call this method in your fragment's onViewCreated() to observe
     * mutableErrorMessage
     */
    fun setViewModel(viewModel: BaseViewModel?) {
        this.viewModel = viewModel
    }

    /**
     * @param brandedBackground pass true for branded background or false for transparent background
     *
     * */
    fun setBrandedBackground(brandedBackground: Boolean) {
        val activity = activity
        // Hosts that are not a BaseActivity are left unchanged.
        if (activity is BaseActivity) {
            activity.setStatusBarColor(if (brandedBackground) R.color.brandMagenta else R.color.transparent)
        }
    }

    fun showDialog(@StringRes resId: Int) {
        // requireContext throws if the fragment is detached.
        DialogUtil.showErrorDialog(requireContext(), resId, null, buildConfig)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected right after super.onAttach so the lateinit fields exist before onCreate and
        // every later callback; reading one earlier throws UninitializedPropertyAccessException.
        performDependencyInjection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // this::class is the runtime subclass, so the trace gets a name like
        // "com.valsaro.kids.fragments.PairingWatchFragment Loading".
        loadTrace = APM.startExecutionTrace(this::class.java.name + " Loading")
        Logger.log("Loading ${javaClass.name}")
        Logger.log("$this onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("$this onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log("$this onDestroyView")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The loading trace is ended on each resume, and a new resume trace starts every time.
        loadTrace?.end()
        resumeTrace = APM.startExecutionTrace(this::class.java.name + " Resume")
        (activity as? BaseActivity)?.run {
            // Only ever shows the status bar here, and only when the activity reports it as
            // visible and has no battery or temperature error.
            if (isStatusBarVisible() == true && hasBatteryOrTemperatureError().not()) {
                updateStatusBarVisibility(true)
            }
        }
        observeErrorMessages()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recorded before anything else so navigate has a destination to compare with.
        currentDestinationId = getCurrentDestinationId()
        // set up accessibility focus on fragment transition
        if (isAccessibilityEnabled()) {
            requireActivity().supportFragmentManager.setUpAccessibility()
        }
        // A failure in navigation-enter logging is printed and does not stop view creation.
        try {
            logNavigateEnterAnalytics()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.log("$this onViewCreated")
    }

    /**
     * Every subclass reports this fixed name unless it overrides the method.
     */
    override fun getInstabugName() = "com.valsaro.core.base.BaseFragment"
}
