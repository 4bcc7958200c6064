/*
 * Gives bottom sheet dialog fragments dependency injection on attach and a helper that adds
 * another fragment to the host activity's fragment manager. Injection runs in onAttach, so
 * mViewModelFactory is filled before onCreate and view creation. Subclasses can therefore build
 * view models from it in those later callbacks. Each sheet opens directly at its full content
 * height.
 */
package com.valsaro.kids.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valsaro.kids.util.SnackbarUtil
import javax.inject.Inject

/**
 * Base bottom sheet dialog fragment. Used for implementing common functions for all bottom sheet
 * dialog fragments.
 */
open class BaseBottomSheetDialogFragment: BottomSheetDialogFragment() {
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private fun inject() = injection.Injector.inject(this)
    /**
     * Uses add rather than replace, so the current fragment stays underneath. The back stack
     * entry, when requested, is named with the same tag, and any visible snackbar is dismissed
     * first.
     */
    fun navigateToFragment(
            destination: Fragment,
            tag: String,
            resource: Int,
            backStack: Boolean,
            enter: Int,
            exit: Int,
            popEnter: Int,
            popExit: Int
    ) {
        SnackbarUtil.dismissSnackbar()

        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        transaction.add(resource, destination, tag)

        if(backStack) {
            transaction.addToBackStack(tag)
        }

        transaction.commit()
    }

    /**
     * Sets the bottom sheet's peek height to the view's height once the dialog is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's measured height is known only once the dialog is showing. Skipping the
        // collapsed state makes a downward drag hide the sheet instead of stopping at the peek
        // height.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            (bottomSheetDialog.behavior).apply {
                setPeekHeight(view.height, true)
                setSkipCollapsed(true)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }
}
