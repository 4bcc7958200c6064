/*
 * Serves as the base for plain dialog fragments: it injects dependencies in onAttach, so the
 * view-model factory is set before later lifecycle steps read it. It reports one fixed screen
 * name.
 */
package com.valsaro.core.base

import android.content.Context

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import injection.DependencyInjector
import tracking.InstabugScreen

open class BaseDialogFragment : DialogFragment(), InstabugScreen {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        performDependencyInjection()
    }

    private fun performDependencyInjection() {
        DependencyInjector.inject(this)
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.base.BaseDialogFragment"
    }
}
