/*
 * Bottom sheet that binds a GetStartedViewModel and reacts to integer codes from its actionEvent.
 * Code 3 dismisses the sheet and navigates to the phone location terms screen with the bottom
 * navigation hidden, code 4 only dismisses, and code 5 dismisses and opens the add-group flow in
 * an overlay container. The view model is created in onCreateView, and observation starts later in
 * onViewCreated because it needs the view lifecycle owner. Cancelling the sheet also calls
 * markTermsAccepted on the view model.
 */
package com.valsaro.core.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.viewModel.GetStartedViewModel
import com.valsaro.kids.R
import com.valsaro.kids.fragments.OverlayContainerFragment
import app.databinding.EndOfListBinding

class PromoteGroupCreationBottomSheetFragment : BaseBottomSheetDialogFragment() {
    private lateinit var binding: EndOfListBinding
    private lateinit var viewModel: GetStartedViewModel

    /**
     * Shows or hides the bottom navigation bar and its shadow view together. Nothing happens
     * without an attached activity, and a view that is absent is skipped.
     */
    private fun setNavBarVisibility(visibility: Int) {
        activity?.let {
            it.findViewById<BottomNavigationView>(R.id.nav_view)?.visibility = visibility
            it.findViewById<View>(R.id.nav_shadowView)?.visibility = visibility
        }
    }

    private fun openAddGroupOverlay() {
        replaceFragment(
            OverlayContainerFragment.newInstance(
                Bundle().apply {
                    // Passes the add-group navigation graph to the new overlay under this key.
                    putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_add_group)
                }
            ),
            "OverlayContainerFragment",
            R.id.add_fragment_container,
            true,
            R.anim.slide_in_bottom,
            R.anim.slide_out_top,
            R.anim.slide_in_top,
            R.anim.slide_out_bottom
        )
    }

    private fun navigateToPhoneLocationTerms() {
        findNavController().navigate(
            R.id.action_dashboardMapFragment_to_PhoneLocationTermsFragment,
            Bundle().apply {
                // Marks this navigation as coming from the dashboard group-creation prompt.
                putString("ENTER_FROM", "FROM_DASHBOARD_FOR_PROMPT_GROUP_CREATION")
            }
        )
        // Hides the bottom navigation after navigating, so the terms screen shows without it.
        setNavBarVisibility(View.GONE)
    }

    private fun observeViewModel() {
        viewModel.actionEvent.observe(viewLifecycleOwner) {
            when (it) {
                3 -> {
                    // Every branch that leaves the sheet dismisses it first and then navigates or
                    // opens the overlay.
                    dismiss()
                    navigateToPhoneLocationTerms()
                }
                4 -> dismiss()
                5 -> {
                    dismiss()
                    openAddGroupOverlay()
                }
                else ->
                    {}
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_promote_group_creation,
            container,
            false
        )
        viewModel =
            ViewModelProvider(this, mViewModelFactory)[GetStartedViewModel::class.java]
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel, such as a back press or a touch outside the sheet, is also recorded through
        // markTermsAccepted.
        viewModel.markTermsAccepted()
    }

    override fun getInstabugName(): String = PromoteGroupCreationBottomSheetFragment::class.java.name

    companion object
}
