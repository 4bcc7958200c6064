/*
 * Shows the screen for a user without an invite and reacts to two view model events. A logout
 * result opens the login activity and closes the current one, and an error shows a snackbar. Both
 * observers are attached while the view is being created, before the binding receives the view
 * model.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.CancelViewModel
import com.valsaro.kids.R
import app.databinding.ButtonImageBinding

class NoInviteFragment : BaseFragment() {

    private lateinit var mBinding: ButtonImageBinding
    private lateinit var mViewModel: CancelViewModel

    private fun observeLogoutEvents() {
        mViewModel.actionEvent.observe(viewLifecycleOwner) {
            when (it) {
                101 -> {
                    // Sets HAS_USER_LOGGED_OUT to true in the bundle for the login destination.
                    // Finishing the host activity afterwards removes it from the task, so back
                    // cannot return to this screen.
                    val bundle = Bundle()
                    bundle.putBoolean("HAS_USER_LOGGED_OUT", true)
                    navigate(R.id.action_noInviteFragment_to_LoginActivity, bundle)
                    activity?.finish()
                }
            }
        }
    }

    private fun observeErrorEvents() {
        mViewModel.dismissEvent.observe(viewLifecycleOwner) {
            when (it) {
                102 -> {
                    // Error value 102 only shows a snackbar and leaves the user on this screen.
                    val message = getString(R.string.general_error_message)
                    SnackbarHelper.showSnackBar(mBinding.root, message)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_no_invite, container, false)
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(
            CancelViewModel::class.java
        )
        observeLogoutEvents()
        observeErrorEvents()
        mBinding.viewModel = mViewModel
        return mBinding.root
    }

    override fun getInstabugName(): String {
        return NoInviteFragment::class.java.name
    }
}
