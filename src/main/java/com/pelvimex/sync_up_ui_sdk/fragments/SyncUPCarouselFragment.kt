/*
 * Shows a horizontal list of carousel items. On a tap it starts SyncUPCarouselActivity with the
 * tapped item and the current item order, then posts an analytics enter event. Callers build it
 * with newInstance, whose bundle supplies an optional order list and a required page name.
 * onCreateView creates the binding and view model, and onViewCreated reads the arguments before
 * building the adapter, so the view model and pageName hold argument values when the adapter is
 * created.
 */
package com.pelvimex.sync_up_ui_sdk.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.kids.R
import com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity
import com.pelvimex.sync_up_ui_sdk.adapter.SyncUPCarouselAdapter
import com.pelvimex.sync_up_ui_sdk.databinding.FragmentSyncUpCarouselBinding
import com.pelvimex.sync_up_ui_sdk.model.Action
import com.pelvimex.sync_up_ui_sdk.model.CarouselItem
import com.pelvimex.sync_up_ui_sdk.util.AnalyticsUtil
import com.pelvimex.sync_up_ui_sdk.viewModel.SyncUPCarouselViewModel

class SyncUPCarouselFragment : BaseFragment() {

    private lateinit var binding: FragmentSyncUpCarouselBinding
    private lateinit var viewModel: SyncUPCarouselViewModel
    /**
     * Filled from the KEY_CAROUSEL_PAGE_NAME argument and handed to the adapter; it stays null
     * only when there is no arguments bundle.
     */
    private var pageName: String? = null

    private fun carouselListItemsSelectionListener(carouselItem: CarouselItem) {
        navigateToCarouselActivity(carouselItem)
    }

    private fun handleArguments() {
        // With null arguments nothing is read: the view model keeps its default order and pageName
        // stays null.
        arguments?.let { args ->
            args.getStringArrayList("KEY_CAROUSEL_LIST_ORDER")?.let {
                viewModel.carouselItemsOrder = it
            }

            // A bundle that lacks the page name throws here, failing onViewCreated.
            pageName = args.getString("KEY_CAROUSEL_PAGE_NAME")
                ?: throw Exception(getString(R.string.page_name_null_exception_text))
        }
    }

    private fun navigateToCarouselActivity(carouselItem: CarouselItem) {
        val intent = Intent(activity, SyncUPCarouselActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("KEY_SELECTED_CAROUSEL_ITEM", carouselItem)
        // Uses the same key that handleArguments reads, passing the order on unchanged.
        bundle.putStringArrayList("KEY_CAROUSEL_LIST_ORDER", viewModel.carouselItemsOrder)
        startActivity(intent.putExtras(bundle))
        // Posted after startActivity returns; the labels name the product screen, not this
        // fragment.
        AnalyticsUtil.postAnalyticsEvents(Action.ENTER,
            "ProductCarouselFragment",
            null,
            null,
            "Product info screen"
        )
    }

    private fun setUpCarouselListAdapter() {
        binding.recyclerViewCarouselList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerViewCarouselList.adapter =
            SyncUPCarouselAdapter(
                viewModel.carouselList,
                { carouselList -> carouselListItemsSelectionListener(carouselList) }, pageName
            )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSyncUpCarouselBinding.inflate(inflater, container, false)
        viewModel =
            ViewModelProvider(this, mViewModelFactory)[SyncUPCarouselViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
        setUpCarouselListAdapter()
    }

    override fun getInstabugName(): String {
        return "com.pelvimex.sync_up_ui_sdk.fragments.SyncUPCarouselFragment"
    }

    companion object {
        const val syncUPCarouselFragmentTag = "SyncUPCarouselFragment"

        @JvmStatic
        fun newInstance(bundle: Bundle?): SyncUPCarouselFragment {
            val fragment = SyncUPCarouselFragment()
            // A null bundle leaves arguments null, so handleArguments reads nothing and the
            // page-name check never runs.
            fragment.arguments = bundle
            return fragment
        }
    }
}
