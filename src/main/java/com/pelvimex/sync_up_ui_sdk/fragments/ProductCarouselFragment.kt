/*
 * Shows carousel items in a pager hosted by SyncUPCarouselActivity, opening at the view model's
 * selected position. onCreateView inflates the binding and gets the view model from the injected
 * factory. onViewCreated then copies the selected item and item order from the host activity into
 * the view model before the adapter reads carouselList and selectedPosition. Tapping an item opens
 * its URI in a browser, and the back button finishes the host activity.
 */
package com.pelvimex.sync_up_ui_sdk.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity
import com.pelvimex.sync_up_ui_sdk.adapter.ProductCarouselAdapter
import com.pelvimex.sync_up_ui_sdk.databinding.FragmentProductCarouselBinding
import com.pelvimex.sync_up_ui_sdk.viewModel.ProductCarouselViewModel

class ProductCarouselFragment : BaseFragment() {

    private lateinit var binding: FragmentProductCarouselBinding
    private lateinit var viewModel: ProductCarouselViewModel


    /**
     * startActivity throws ActivityNotFoundException if no app handles the view intent; a null uri
     * gives an intent with no data.
     */
    private fun openURLInBrowser(uri: Uri?) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                uri
            )
        )
    }

    private fun setUpCarouselListAdapter() {
        binding.viewPager.adapter =
            ProductCarouselAdapter(viewModel.carouselList, { carouselItem ->
                openURLInBrowser(
                    carouselItem.uri
                )
            })
        // Passing false jumps straight to the position with no scroll animation.
        binding.viewPager.setCurrentItem(viewModel.selectedPosition, false)
    }

    private fun unpackArgBundle() {
        context?.let {
            // The cast assumes the host is SyncUPCarouselActivity; any other host throws
            // ClassCastException, and with no context nothing is copied.
            viewModel.selectedItem =
                (context as SyncUPCarouselActivity).selectedItem
            viewModel.carouselItemsOrder = (context as SyncUPCarouselActivity).carouselItemOrder
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductCarouselBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory)[ProductCarouselViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter is set so the view model already holds the activity's selection
        // and order when carouselList and selectedPosition are read.
        unpackArgBundle()
        setUpCarouselListAdapter()
        binding.backButtonContainer.setOnClickListener {
            activity?.finish()
        }
    }

    override fun getInstabugName(): String {
        return "com.pelvimex.sync_up_ui_sdk.fragments.ProductCarouselFragment"
    }
}
