/*
 * Lets the user pick a child's watch to share contacts with, on a screen backed by
 * KidsContactsViewModel. onCreateView builds the view model and binding and subscribes to its
 * events. onViewCreated then hands the fragment arguments to loadContacts and builds the list from
 * availableWatches, so the view model must exist before either step. Tapping a child calls
 * assignWatch, and the view model answers through assignEvent, which unlocks the primary button.
 * Confirm and cancel come back as dialogEvent codes that this fragment turns into navigation.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.adapters.ChildListAdapter
import app.databinding.RecyclerToolbarBinding
import app.viewext.setGone
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.KidsContactsViewModel
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail

class SelectChildToShareContactsFragment : BaseFragment(), SelectChildActionListener,
    ChildListAdapter.ChildSelectListener {

    private lateinit var viewModel: KidsContactsViewModel
    private lateinit var binding: RecyclerToolbarBinding
    private lateinit var adapter: ChildListAdapter

    /**
     * Cancel from the listener goes to the same view-model call as the system back press, so both
     * exits share one path.
     */
    override fun onBack() {
        viewModel.onCancelClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_select_child_to_share_contacts,
            container,
            false
        )
        // Must be assigned before the observers and the binding below read it; it is scoped to
        // this fragment, so it lives as long as the fragment does.
        viewModel =
            ViewModelProvider(this, mViewModelFactory)[KidsContactsViewModel::class.java]
        setupBackPressHandler()
        observeNavigation()
        observeButtonState()
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.findViewById<View>(R.id.nav_shadowView)?.setGone()
        handleArguments()
        setupKidsList()
    }

    /**
     * Clicks are ignored until assignEvent has emitted 1, and nothing in this fragment turns the
     * button off again.
     */
    override fun onPrimaryButtonClicked() {
        if (binding.bottomButtons.isPrimaryButtonActivated())
            viewModel.onConfirmClicked()
    }

    override fun onChildSelected(kid: KidsWatchDetail) {
        viewModel.assignWatch(kid)
    }

    private fun setupKidsList() {
        println("kidList${viewModel.availableWatches}")
        // The adapter receives availableWatches as it stands right after loadContacts was called
        // in handleArguments.
        adapter = ChildListAdapter(viewModel.availableWatches, this)
        binding.recyclerView.adapter = adapter
    }

    private fun setupBackPressHandler() {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view and does not
        // outlive this screen.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onCancelClicked()
                }
            })
    }

    private fun observeButtonState() {
        viewModel.assignEvent.observe(viewLifecycleOwner) {
            it?.let { event ->
                if (event == 1)
                    binding.bottomButtons.setPrimaryButtonActivated(true)
            }
        }
    }

    private fun observeNavigation() {
        viewModel.dialogEvent.observe(viewLifecycleOwner) {
            it?.let { destinationId ->
                when (destinationId) {
                    1 -> {
                        navigateUp()
                    }

                    2 -> {
                        val navController = NavHostFragment.findNavController(this)
                        val bundle = Bundle().apply {
                            putBoolean("IS_SYNC_CONTACTS_FLOW", true)
                        }
                        navController.navigate(
                            R.id.action_selectChildToShareContactsFragment_to_shareContactsWithKidFragment,
                            bundle
                        )
                    }
                }
            }
        }
    }

    private fun handleArguments() {
        arguments?.let { args ->
            viewModel.loadContacts(args)
        }

    }

    override fun getInstabugName() = "com.valsaro.core.fragments.SelectChildToShareContactsFragment"
}
