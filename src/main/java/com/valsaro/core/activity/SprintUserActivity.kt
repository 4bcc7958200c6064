package com.valsaro.core.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.viewModel.SessionErrorViewModel
import com.valsaro.kids.R
import app.databinding.ScrollButtonBinding

/**
 * SprintUserActivity
 *
 * Shows the Sprint user screen, closes it with a result or shows
 * retry dialogs depending on the view model's events.
 */

class SprintUserActivity : BaseActivity(), ActionCallbacks {

    private lateinit var binding: ScrollButtonBinding

    private lateinit var viewModel: SessionErrorViewModel

    /** Reloads the user; used by the retry buttons of the dialogs */
    private fun retryData() {
        viewModel.loadUser()
    }

    private fun setScreenTitle() {
        setPageName(getString(R.string.label_sprint_user_screen))
    }

    private fun showGeneralError() {
        // Single button dialog: the second label and the second action are null.
        DialogUtil.showCustomAlertDialog(
            this,
            getString(R.string.general_error_title),
            getString(R.string.general_error_message),
            R.string.try_again_,
            null,
            { retryFromError() },
            null
        )
        DialogUtil.show()
        DialogUtil.setFinishOnCancel(this)
    }

    private fun retryFromError() {
        retryData()
        // Reloads first, then dismisses the dialog.
        DialogUtil.dismiss()
    }

    private fun showNoInternetDialog() {
        // Two buttons: settings opens the system settings, and try again reloads the user.
        DialogUtil.showCustomAlertDialog(
            this,
            getString(R.string.no_internet_connection),
            getString(R.string.no_internet_connection_description),
            R.string.settings,
            R.string.try_again_,
            { openSystemSettings() },
            { retryFromNoInternet() }
        )
        DialogUtil.show()
        DialogUtil.setFinishOnCancel(this)
    }

    private fun openSystemSettings() {
        // Opening settings does not dismiss the dialog.
        startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    private fun retryFromNoInternet() {
        retryData()
        DialogUtil.dismiss()
    }

    /**
     * Handles the view model's events:
     * - 1: closes the screen with RESULT_CANCELED
     * - 2: closes the screen with RESULT_OK
     * - 3: shows the general retry dialog
     * - 4: shows the no internet dialog
     */
    private fun observeUiState() {
        viewModel.errorEvent.observe(this) { state ->
            when (state) {

                1 -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                // General error state
                3 -> showGeneralError()

                // Network failure
                4 -> showNoInternetDialog()

                2 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    // ActionCallbacks
    override fun onRetry() {
        // Retry from the layout calls onCloseClick. Reloading the user is done by onRefresh.
        viewModel.onCloseClick()
    }

    // ActionCallbacks
    override fun onRefresh() {
        viewModel.loadUser()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sprint_user)

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(SessionErrorViewModel::class.java)

        // Bind view-model to UI controls
        binding.callbacks = this
        binding.setViewModel(viewModel)

        setScreenTitle()
        observeUiState()
    }

    override fun getConstraintLayout(): ConstraintLayout? = null
}
