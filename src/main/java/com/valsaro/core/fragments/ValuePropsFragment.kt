/*
 * A single value-props page whose content depends on a page index carried in the fragment
 * arguments. newInstance stores the index. onCreate creates a ValuePropsViewModel, gives it the
 * index and sets a custom page name from it. onCreateView then refreshes the image, binds the view
 * model's title through AuthConfig, and makes the label scrollable. The view model must exist
 * before updateTitle or onCreateView runs.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.ValuePropsViewModel
import com.valsaro.kids.R
import app.databinding.ValuePropsBinding
import nm.AuthConfig

class ValuePropsFragment : BaseFragment() {

    private lateinit var binding: ValuePropsBinding
    private lateinit var valuePropsViewModel: ValuePropsViewModel

    companion object {

        /**
         * Stores the index under section_number, the key onCreate reads back. Keeping it in
         * arguments lets the framework re-create the fragment with the same index.
         */
        fun newInstance(sectionNumber: Int): ValuePropsFragment =
            ValuePropsFragment().apply {
                arguments = Bundle().apply {
                    putInt("section_number", sectionNumber)
                }
            }
    }

    /**
     * Public, but it needs valuePropsViewModel assigned, so it can only run after onCreate.
     */
    fun updateTitle() {
        setUseCustomPageName(true)
        val pageIndex = valuePropsViewModel.getCurrentPageIndex();
        // Indices 0 to 2 each get their own string, and any other index leaves the page name
        // unchanged.
        when (pageIndex) {
            0 -> setPageName(getString(R.string.label_value_props_screen_one))
            1 -> setPageName(getString(R.string.label_value_props_screen_two))
            2 -> setPageName(getString(R.string.label_value_props_screen_three))
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        valuePropsViewModel = ViewModelProvider(this, mViewModelFactory).get(ValuePropsViewModel::class.java)
        // With no arguments the index falls back to 1. With arguments but no section_number key,
        // getInt returns 0, which selects the first page name.
        valuePropsViewModel.setPageIndex(arguments?.getInt("section_number") ?: 1)
        // Called after setPageIndex so the page name follows the index just set.
        updateTitle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_value_props,
            container,
            false
        )
        // Runs on each view creation, after onCreate has already set the page index.
        valuePropsViewModel.updateImage()
        val title = valuePropsViewModel.getTitle()
        // The view model's title is wrapped in AuthConfig for the layout's title binding.
        binding.setTitleConfig(AuthConfig(title))
        // Lets the label scroll within its own bounds when its text is longer than the view.
        binding.labelText.movementMethod = ScrollingMovementMethod()
        binding.viewModel = valuePropsViewModel
        return binding.getRoot()
    }

    override fun getInstabugName(): String =
        "com.valsaro.core.fragments.ValuePropsFragment"

    override fun getCurrentDestinationId(): Int? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
