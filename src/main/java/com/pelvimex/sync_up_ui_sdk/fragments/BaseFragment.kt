/*
 * Base fragment that fills its injected view-model factory once attached to a context, so
 * subclasses can build view models from onCreateView onward; it also reports a fixed screen name.
 */
package com.pelvimex.sync_up_ui_sdk.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import injection.Injector
import tracking.InstabugScreen

open class BaseFragment : Fragment(), InstabugScreen {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private fun performDependencyInjection() {
        Injector.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        performDependencyInjection()
    }

    override fun getInstabugName(): String {
        return "com.pelvimex.sync_up_ui_sdk.fragments.BaseFragment"
    }
}
