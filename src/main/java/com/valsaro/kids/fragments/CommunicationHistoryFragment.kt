/*
 * Shows a paged list of communication logs from CommunicationLogViewModel in a RecyclerView, and
 * shows an empty-state container when the list is empty. onCreateView must run first because it
 * assigns binding and viewModel, which every other method reads. onViewCreated then sets the
 * layout manager, registers the observers and adds the scroll listener, and onResume reloads from
 * the start with renew = true. The scroll listener asks for further pages with renew = false, and
 * each new log list updates the adapter, the loader flag and accessibility focus.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import analytics2.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerScreenBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.RecyclerViewFocusHelper
import com.valsaro.kids.R
import com.valsaro.kids.adapter.CommunicationHistoryAdapter
import com.valsaro.kids.viewModel.CommunicationLogViewModel

class CommunicationHistoryFragment : BaseFragment() {
    private lateinit var binding: RecyclerScreenBinding
    private lateinit var viewModel: CommunicationLogViewModel
    /**
     * Created on the first non-empty log list and cleared in onDestroyView, so a recreated view
     * gets a new adapter attached to its new RecyclerView.
     */
    private var adapter: CommunicationHistoryAdapter? = null

    override fun getInstabugName(): String =
        CommunicationHistoryFragment::class.java.name

    /**
     * Focus is moved each time the framework queries visibility; this reads binding and viewModel,
     * so it depends on onCreateView having already run.
     */
    override fun getUserVisibleHint(): Boolean {
        updateFocus()
        return super.getUserVisibleHint()
    }

    /**
     * Does nothing unless accessibility is on. If logs exist the first row gets focus; a null list
     * and an empty list both take the icon branch instead.
     */
    private fun updateFocus() {
        if (isAccessibilityEnabled()) {
            if (viewModel.communicationLogs.value.isNullOrEmpty().not()) {
                RecyclerViewFocusHelper.focusFirstItem(binding.recyclerViewCommunicationLogs)
            } else {
                binding.icon.apply {
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                    requestFocus()
                    isFocusable = true
                    isFocusableInTouchMode = true
                }
            }
        }
    }

    // Loads the next page once the end of the list becomes visible.
    private fun setupScrollListener() {
        binding.recyclerViewCommunicationLogs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager =
                    (recyclerView.layoutManager as LinearLayoutManager)
                val pastVisibleItems: Int = layoutManager.findFirstVisibleItemPosition()
                val layoutTotalItemCount: Int = layoutManager.itemCount
                // Example: first visible position 15 plus 5 attached children against 20 items
                // gives 20 >= 20, so the next page is requested. This runs on every scroll
                // callback, and the loading check keeps repeated callbacks from starting duplicate
                // loads.
                if (pastVisibleItems + layoutManager.childCount >= layoutTotalItemCount) {
                    if (viewModel.loading.get().not()) {
                        viewModel.loadLogs(renew = false)
                    }
                }
            }
        })
    }

    private fun observeLogs() {
        viewModel.communicationLogs.observe(viewLifecycleOwner) { logs ->
            if (logs.isEmpty()) {
                binding.container.visibility = View.VISIBLE
            } else {
                binding.container.visibility = View.GONE
                // An existing adapter is reused by swapping in the new list, and only the first
                // non-empty list creates and attaches one. notifyDataSetChanged then redraws in
                // both cases.
                adapter?.let {
                    it.communicationLogs = logs
                } ?: run {
                    adapter = CommunicationHistoryAdapter(logs)
                    binding.recyclerViewCommunicationLogs.setAdapter(adapter)
                }
                adapter?.notifyDataSetChanged()
                if (viewModel.hasNoMoreLogs) {
                    adapter?.showLoader = true
                } else {
                    adapter?.showLoader = false
                }
            }
            updateFocus()
        }
    }

    private fun observeLoadState() {
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            // Only the value 1 is handled here; any other value is ignored.
            when (it) {
                // Loading state
                1 -> {
                    adapter?.showLoader = true
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_communication_history, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory)[CommunicationLogViewModel::class.java]
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // renew = true on every resume, so returning to this screen reloads from the first page.
        viewModel.loadLogs(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must stay a LinearLayoutManager because the scroll listener casts the layout manager to
        // that type.
        binding.recyclerViewCommunicationLogs.layoutManager = LinearLayoutManager(requireContext())
        observeLogs()
        updateFocus()
        setupScrollListener()
        observeLoadState()
        AnalyticsTracker.trackEvent("KIDS Watch-Open Communication History Tab")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here because the adapter is attached to the RecyclerView of the view that is
        // being destroyed.
        adapter = null
    }
}
