/*
 * Injects mViewModelFactory into every dialog fragment subclass when it attaches, so the factory
 * is ready before onCreate.
 */
package com.valsaro.kids.fragments

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

open class BaseDialogFragment : DialogFragment() {
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private fun inject() = injection.Injector.inject(this)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }
}
