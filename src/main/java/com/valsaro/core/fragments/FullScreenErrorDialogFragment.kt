/*
 * A full-screen error dialog that cannot be cancelled, with its title, message, button label and
 * button callback all supplied through the constructor. onCreate makes the dialog non-cancelable
 * and closes it at once when no callback is present. onCreateView inflates the layout, gets an
 * AnalyticsViewModel, and logs an enter event when a source is given. It then copies the texts
 * into the view model's observable fields for the layout and wires the confirm button. A button
 * press runs the callback and then dismisses.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseDialogFragment
import com.valsaro.core.viewModel.AnalyticsViewModel
import com.valsaro.kids.R
import app.databinding.FullScreenErrorDialogBinding

/**
 * Every parameter defaults to null. Texts left null are stored in the view model as null.
 */
class FullScreenErrorDialogFragment(
    private val errorTitle: String? = null,
    private val errorMessage: String? = null,
    private val buttonText: String? = null,
    private val buttonOnClick: (() -> Unit)? = null,
    private val analyticsSource: String? = null
) : BaseDialogFragment() {

    private lateinit var binding: FullScreenErrorDialogBinding
    private lateinit var viewModel: AnalyticsViewModel

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so the confirm button is the
        // user's only way out.
        isCancelable = false
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // texts and callback, so the dialog closes.
        if (buttonOnClick == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_full_screen_error_dialog,
            container,
            false
        )

        viewModel = ViewModelProvider(this, mViewModelFactory).get(AnalyticsViewModel::class.java)

        analyticsSource?.let {
            // Runs on every view creation, so if the view is created again the enter event is
            // logged again.
            viewModel.analytics.navigateEnter(it)
        }

        bindErrorState()
        isCancelable = false
        binding.setViewModel(viewModel)
        return binding.root
    }

    /**
     * Public, but it needs binding and viewModel assigned. Calling it before onCreateView throws,
     * because both fields are lateinit.
     */
    fun bindErrorState() {
        viewModel.title.value = errorTitle
        viewModel.subtitle.value = errorMessage
        // The button label is stored in the message field, not in a field of its own.
        viewModel.message.value = buttonText
        // Routes the click through handleButtonClick so the callback and the dismiss always run
        // together.
        binding.confirmButton.setOnClickListener { handleButtonClick(this, it) }
    }

    private fun handleButtonClick(fragment: FullScreenErrorDialogFragment, it: View?) {
        // The callback runs first and the dialog closes afterwards. With no callback, the click
        // only closes the dialog.
        fragment.buttonOnClick?.invoke()
        fragment.dismiss()
    }

    override fun getInstabugName(): String =
        "com.valsaro.core.fragments.FullScreenErrorDialogFragment"

    override fun getTheme(): Int {
        // The dialog window takes this style instead of the default dialog theme.
        return R.style.FullScreenDialogTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
