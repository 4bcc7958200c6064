/*
 * Shows a summary screen of kids' highlights: a title line, one to three profile cards, a list of
 * items, and a bottom sheet with sharing information. onCreateView must inflate the binding and
 * fetch the view model first, because every other setup step reads those two lateinit fields. Taps
 * come back through the SelectionCallback overrides, which log a button click and call a status
 * method on the view model. The view model's stateEvent values 4, 5 and 6 then drive leaving the
 * screen, sharing a screenshot or showing the bottom sheet. Time on the page is measured from the
 * latest resume (or view creation) to each pause and reported to AnalyticsTracker.
 */
package com.valsaro.kids.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.adapter.HighlightsSummaryAdapter
import com.valsaro.kids.viewModel.HighlightsViewModel
import app.databinding.ListScreenBinding
import app.image.ImageSharer
import app.image.ScreenCapture
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HighlightsSummaryFragment : BaseFragment(), SelectionCallback {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, as
     * does reading binding.
     */
    private lateinit var viewModel: HighlightsViewModel
    private lateinit var binding: ListScreenBinding
    /**
     * Built in onCreateView and dismissed and cleared in onDestroyView, so the dialog does not
     * outlive the fragment's view.
     */
    private var infoBottomSheet: BottomSheetDialog? = null

    /**
     * Holds the construction time at first, but onCreateView and every onResume overwrite it, so
     * saveTimeSpent measures from the most recent of those.
     */
    private var startTime: Date = Calendar.getInstance().time

    private fun updateTitle() {
        // The title is the view model's summary text, a space, then the localized suffix string.
        binding.textView.text = "${viewModel.getSummaryText()} ${resources.getString(R.string.crushed_it_in)}"
    }

    /**
     * The number of entries in nameMap picks one of three layouts; entries are read by index 0, 1
     * and 2, and any size other than 1, 2 or 3 leaves every view as the layout inflated it.
     */
    private fun bindKidProfiles() {
        val names = viewModel.nameMap
        when (names.size) {
            1 -> {
                binding.layoutKidProfile.layout1.visibility = View.VISIBLE
                binding.layoutKidProfile.layout3.visibility = View.INVISIBLE
                binding.layoutKidProfile.layout2.visibility = View.INVISIBLE
                // The standalone image view is hidden in each of the three handled cases.
                binding.imageView.visibility = View.INVISIBLE

                names[0].let { name ->
                    if (!name.isNullOrEmpty() && name.matches("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?\$".toRegex())) {
                        loadIconUrlIntoImageView(binding.layoutKidProfile.card3.avatarImage, name)
                        binding.layoutKidProfile.card3.titleText.visibility = View.GONE
                    } else {
                        binding.layoutKidProfile.card3.titleText.text = name
                        binding.layoutKidProfile.card3.titleText.visibility = View.VISIBLE
                        binding.layoutKidProfile.card3.avatarImage.setImageResource(R.color.lightGray)
                    }
                }
            }
            // With two names, layout3 is shown and the first and second entries fill card6 and
            // card5.
            2 -> {
                binding.layoutKidProfile.layout1.visibility = View.INVISIBLE
                binding.layoutKidProfile.layout3.visibility = View.VISIBLE
                binding.layoutKidProfile.layout2.visibility = View.INVISIBLE
                binding.imageView.visibility = View.INVISIBLE

                names[0].let { name ->
                    if (!name.isNullOrEmpty() && name.matches("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?\$".toRegex())) {
                        loadIconUrlIntoImageView(binding.layoutKidProfile.card6.avatar, name)
                        binding.layoutKidProfile.card6.nameText.visibility = View.GONE
                    } else {
                        binding.layoutKidProfile.card6.nameText.text = name
                        binding.layoutKidProfile.card6.nameText.visibility = View.VISIBLE
                        binding.layoutKidProfile.card6.avatar.setImageResource(R.color.lightGray)
                    }
                }

                names[1].let { name ->
                    if (!name.isNullOrEmpty() && name.matches("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?\$".toRegex())) {
                        loadIconUrlIntoImageView(binding.layoutKidProfile.card5.avatar, name)
                        binding.layoutKidProfile.card5.nameText.visibility = View.GONE
                    } else {
                        binding.layoutKidProfile.card5.nameText.text = name
                        binding.layoutKidProfile.card5.nameText.visibility = View.VISIBLE
                        binding.layoutKidProfile.card5.avatar.setImageResource(R.color.lightGray)
                    }
                }
            }
            // With three names, layout2 is shown and the entries fill card2, card1 and card4 in
            // that order.
            3 -> {
                binding.layoutKidProfile.layout1.visibility = View.INVISIBLE
                binding.layoutKidProfile.layout3.visibility = View.INVISIBLE
                binding.layoutKidProfile.layout2.visibility = View.VISIBLE
                binding.imageView.visibility = View.INVISIBLE

                names[0].let { name ->
                    if (!name.isNullOrEmpty() && name.matches("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?\$".toRegex())) {
                        loadIconUrlIntoImageView(binding.layoutKidProfile.card2.circleImageView, name)
                        binding.layoutKidProfile.card2.textViewAdd.visibility = View.GONE
                    } else {
                        binding.layoutKidProfile.card2.textViewAdd.text = name
                        binding.layoutKidProfile.card2.textViewAdd.visibility = View.VISIBLE
                        binding.layoutKidProfile.card2.circleImageView.setImageResource(R.color.lightGray)
                    }
                }

                names[1].let { name ->
                    if (!name.isNullOrEmpty() && name.matches("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?\$".toRegex())) {
                        loadIconUrlIntoImageView(binding.layoutKidProfile.card1.circleImageView, name)
                        binding.layoutKidProfile.card1.textViewAdd.visibility = View.GONE
                    } else {
                        binding.layoutKidProfile.card1.textViewAdd.text = name
                        binding.layoutKidProfile.card1.textViewAdd.visibility = View.VISIBLE
                        binding.layoutKidProfile.card1.circleImageView.setImageResource(R.color.lightGray)
                    }
                }

                names[2].let { name ->
                    if (!name.isNullOrEmpty() && name.matches("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?\$".toRegex())) {
                        loadIconUrlIntoImageView(binding.layoutKidProfile.card4.circleImageView, name)
                        binding.layoutKidProfile.card4.textViewAdd.visibility = View.GONE
                    } else {
                        binding.layoutKidProfile.card4.textViewAdd.text = name
                        binding.layoutKidProfile.card4.textViewAdd.visibility = View.VISIBLE
                        binding.layoutKidProfile.card4.circleImageView.setImageResource(R.color.lightGray)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter is created once from the view model's items.
        binding.recyclerView.adapter = HighlightsSummaryAdapter(viewModel.items)
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // scrolling on its own.
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun shareScreenshot() {
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default and is not cancelled
        // with the fragment; the null-safe lookups of the window, view and context make it do
        // nothing once the fragment is detached.
        GlobalScope.launch {
            activity?.window?.let { window ->
                view?.findViewById<ConstraintLayout>(R.id.container_sharingLayout)?.let { popup ->

                    ScreenCapture.capture(
                        popup,
                        window,
                        object : ScreenCapture.CaptureListener {
                            override fun onCaptured(bitmap: Bitmap) {
                                context?.let {
                                    // The captured bitmap is shared together with the view model's
                                    // possessiveNames.
                                    ImageSharer.shareScreenshot(it, bitmap, viewModel.possessiveNames)
                                }
                            }

                            // A failed capture is ignored and nothing is shown to the user.
                            override fun onError() {
                            }
                        }
                    )
                }
            }
        }
    }

    private fun notifyScreenExit(reason: String) {
        // The same reason string is stored on the view model and, only when the host is a
        // BaseActivity, used to set the status bar theme.
        viewModel.setHighlightKey(reason)
        if (activity is BaseActivity) {
            (activity as BaseActivity).setStatusBarTheme(reason)
        }
    }

    private fun setToolbarTitle() {
        setPageName(getString(R.string.label_highlights_summary_screen))
    }
    //Change close and info button margins based on status bar height
    private fun adjustMargins() {
        // Each top margin is the status bar height plus 10 raw pixels, because setMargins takes
        // pixels; a 63 px status bar gives a 73 px margin, and the other three margins are reset
        // to zero.
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)
        val backButtonparams = binding.close.layoutParams as ViewGroup.MarginLayoutParams
        backButtonparams.setMargins(0, statusBarHeight + 10, 0, 0)
        // Assigning layoutParams back requests a new layout, so the changed margin takes effect.
        binding.close.layoutParams = backButtonparams

        val topButtonParams = binding.info.layoutParams as ViewGroup.MarginLayoutParams
        topButtonParams.setMargins(0, statusBarHeight + 10, 0, 0)
        binding.info.layoutParams = topButtonParams
    }

    //Create Bottom Sheet object here
    private fun createInfoBottomSheet() {
        // The fragment itself is the listener, so presses inside the sheet arrive at the
        // SelectionCallback overrides below.
        infoBottomSheet = DialogUtil.createBottomSheetWithListener(
            requireContext(),
            R.layout.item_sharing_information_panel_bottom_sheet,
            R.id.button_got_it,
            this)
    }

    private fun registerBackHandler() {
        //override onback pressed

        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back does not navigate here; it only calls showStatusError on the view
                    // model.
                    viewModel.showStatusError()
                }
            },
        )
    }

    private fun observeEvents() {
        // Observing with viewLifecycleOwner stops delivery after onDestroyView, so the handlers
        // never touch a destroyed binding.
        viewModel.stateEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                5 -> {
                    shareScreenshot()
                }
                // Leaving the screen clears the no-limits window flag before navigating, and
                // navigateBack is called twice in a row.
                4 -> {
                    notifyScreenExit("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                    requireActivity().window.clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                    navigateBack()
                    navigateBack()
                }
                //This state is for showing the bottom sheet with sharing information
                6 -> {
                    // The call does nothing if the sheet is null.
                    infoBottomSheet?.show()
                }
            }
        })
    }

    private fun saveTimeSpent() {
        // No time is recorded when the page name is null. The elapsed time runs from the last
        // resume.
        getPageName2()?.let {
            // Reports the whole seconds elapsed since startTime, tagged with the current page
            // name.
            AnalyticsTracker.trackEventWithScreen(
                "syncup-kids-highlights-timeSpent-on-page",
                AnalyticsTracker.elapsedSeconds(startTime),
                it
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to exist before any of the setup calls below, since each of them reads
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_highlights_summary, container, false)

        // The view model comes from the factory provided by BaseFragment and is scoped to this
        // fragment.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(HighlightsViewModel::class.java)

        adjustMargins()
        observeEvents()

        bindKidProfiles()
        updateTitle()
        setupRecyclerView()
        registerBackHandler()
        //Create the bottom sheet for sharing information
        createInfoBottomSheet()
        setToolbarTitle()
        // The timer is restarted after setup, and onResume resets it again.
        startTime = Calendar.getInstance().time

        // Both variables are handed to the layout so its binding expressions can call into the
        // view model and the fragment.
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onValueSelected(value: Int) {
        // The selected value is ignored; getPageName2().toString() gives "null" when no page name
        // is set, so the click is still logged.
        trackButtonClick(getPageName2().toString(), R.string.label_got_it_button_id_for_analytics)
    }

    override fun onRetry() {
        // Logs the share button id, then asks the view model for the warning status.
        trackButtonClick(getPageName2().toString(), R.string.label_share_button_id_for_analytics)
        viewModel.showStatusWarning()
    }

    override fun onCancel() {
        // Logs the info button id, then asks the view model for the success status.
        trackButtonClick(getPageName2().toString(), R.string.label_info_button_id_for_analytics)
        viewModel.showStatusSuccess()
    }

    override fun onDone() {
        // Logs the close button id, then asks the view model for the cancelled status.
        trackButtonClick(getPageName2().toString(), R.string.label_close_button_id_for_analytics)
        viewModel.showStatusCancelled()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.HighlightsSummaryFragment"
    }

    override fun onResume() {
        super.onResume()
        startTime = Calendar.getInstance().time
    }

    override fun onPause() {
        super.onPause()
        // Each pause reports the time since the last resume, so time spent in the background is
        // not counted.
        saveTimeSpent()
    }

    override fun onDestroyView() {
        // The sheet is dismissed before super.onDestroyView so its window does not stay attached
        // after the view is gone.
        infoBottomSheet?.dismiss()
        infoBottomSheet = null
        super.onDestroyView()
    }
}
