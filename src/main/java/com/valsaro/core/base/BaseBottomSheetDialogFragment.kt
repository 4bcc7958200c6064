/*
 * Provides a shared base for bottom-sheet dialog fragments. Dependencies are injected in onAttach,
 * before any injected field is read. Once the dialog is shown, the sheet is sized to its content
 * view and given the optional callback passed to the constructor. Helpers build analytics ids from
 * a page name and a view id or string, and swap fragments in the host activity.
 */
package com.valsaro.core.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.util.BottomSheetCallbackAdapter
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R

import java.util.Locale

import javax.inject.Inject

import injection.DependencyInjector
import tracking.InstabugScreen
import analytics.AnalyticsBus

open class BaseBottomSheetDialogFragment(
    private val sheetCallback: BottomSheetCallbackAdapter? = null
) : BottomSheetDialogFragment(), InstabugScreen {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sdkAnalytics: Analytics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        performDependencyInjection()
    }

    private fun performDependencyInjection() {
        DependencyInjector.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view.height is zero before layout, so the peek height is set only once the dialog is
        // shown.
        dialog?.setOnShowListener {
            setupBottomSheet(view, this, it)
        }
    }

    /**
     * Subclasses that don't override this all report the same fixed name.
     */
    override fun getInstabugName(): String {
        return "com.valsaro.core.base.BaseBottomSheetDialogFragment"
    }

    /**
     * The event name is the page name with its first character title-cased and spaces removed,
     * then the underscore string resource, then the resource entry name of id.
     * getResourceEntryName throws Resources.NotFoundException for an unknown id.
     */
    fun logPageToggle(pageName: String, id: Int) {
        sdkAnalytics.toggleOn(
            "${
                pageName.replaceFirstChar {
                    it.titlecase(Locale.getDefault())
                }.replace(" ", "")
            }${getString(R.string.underscore)}${resources.getResourceEntryName(id)}", pageName
        )
    }

    // The sheets log button clicks under this name too.
    fun logButtonClick(pageName: String, buttonId: Any, label: String? = null) =
        logButtonClickEvent(pageName, buttonId, label)

    fun logButtonClickEvent(pageName: String, buttonId: Any, label: String? = null) {
        // A String is used as-is and an Int is read as a resource id. Any other type gives an
        // empty part, so the id ends right after the underscore resource.
        val idName = when (buttonId) {
            is String -> buttonId
            is Int -> resources.getResourceEntryName(buttonId)
            else -> ""
        }
        AnalyticsBus.subject().onNext(
            Scope.App.Item.Click(
                id = pageName.replaceFirstChar {
                    it.titlecase(Locale.getDefault())
                }.replace(" ", "") + getString(R.string.underscore) + idName,
                type = getString(R.string.label_button_for_analytics),
                pageName = pageName,
                tag = label
            )
        )
    }

    fun replaceFragment(
        destination: Fragment,
        tag: String,
        frameId: Int,
        backStack: Boolean,
        enterAnimation: Int,
        exitAnimation: Int,
        popEnter: Int,
        popExit: Int
    ) {
        SnackbarHelper.dismissSnackBar()
        // This uses the activity's fragment manager, not this dialog's child manager, and
        // requireActivity throws if the fragment is detached.
        val manager = requireActivity().supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.setCustomAnimations(enterAnimation, exitAnimation, popEnter, popExit)
        transaction.replace(frameId, destination, tag)
        if (backStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    companion object {

        private fun setupBottomSheet(
            view: View,
            baseBottomSheetDialogFragment: BaseBottomSheetDialogFragment,
            dialogInterface: DialogInterface
        ) {
            // This throws ClassCastException if a subclass supplies a dialog that is not a
            // BottomSheetDialog.
            val bottomSheetBehavior = (dialogInterface as BottomSheetDialog).behavior
            // The peek equals the full content height, and skipCollapsed makes a downward drag
            // hide the sheet instead of stopping at the peek.
            bottomSheetBehavior.setPeekHeight(view.height, true)
            bottomSheetBehavior.skipCollapsed = true
            baseBottomSheetDialogFragment.sheetCallback?.let {
                bottomSheetBehavior.addBottomSheetCallback(it)
            }
        }
    }
}
