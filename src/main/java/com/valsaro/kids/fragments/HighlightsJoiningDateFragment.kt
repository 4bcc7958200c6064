/*
 * Shows a highlights screen built from HighlightsJoiningDateViewModel. onCreateView inflates the
 * binding and gets the view model; onViewCreated then records a start time, moves the close button
 * below the status bar, fills a profile layout chosen by the number of entries in nameMap, and
 * formats the joined-date texts. Both system back and the close callback onFinish call
 * viewModel.onNextClick. When stepEvents emits 4, the fragment logs an event, clears a window flag
 * and calls goBack twice. onPause reports the seconds since the start time under the page name.
 */
package com.valsaro.kids.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker
import app.databinding.WatchSettingsBinding as FragmentHighlightsJoiningDateScreenBinding
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsJoiningDateViewModel
import java.util.Calendar
import java.util.Date

class HighlightsJoiningDateFragment : BaseFragment(),OnFinishListener {

    /**
     * Assigned in onCreateView, together with viewModel; every method below relies on both being
     * set first.
     */
    private lateinit var binding : FragmentHighlightsJoiningDateScreenBinding
    private lateinit var viewModel: HighlightsJoiningDateViewModel
    /**
     * Reset only in onViewCreated, so each onPause measures from view creation, not from the
     * latest resume.
     */
    private var startTime: Date = Calendar.getInstance().time
    private fun bindJoinedInfo() {
        binding.textDateJoined.text = getString(
            R.string.text_date_joined,
            viewModel.getSummaryText(),
            viewModel.dateRange
        )

        // The coloured span starts at character 7 of the formatted string, so it marks the day
        // count only if the string resource puts it there; e.g. days text "120" colours characters
        // 7 to 10 white.
        binding.textDaysWithSyncupkids.text = TextFormatter.colorText(
            getString(R.string.text_days_with_syncupkids, viewModel.getDaysText()),
            7,
            7+viewModel.getDaysText().length,
            Color.WHITE
        )
    }

    // Each entry is shown as an image when it looks like a web address, otherwise as text
    private fun bindProfileImages() {
        // Entries are read by index 0 to 2, so only sizes 1, 2 and 3 fill cards.
        val nameList = viewModel.nameMap
        // Size 1 uses layout1, size 2 uses layout3 and size 3 uses layout2. Unused layouts are
        // INVISIBLE, so they keep their space. Any other size, including 0, hides all three with
        // GONE.
        when (nameList.size) {
            1 -> {
                binding.layoutKidProfile.layout1.visibility = View.VISIBLE
                binding.layoutKidProfile.layout3.visibility = View.INVISIBLE
                binding.layoutKidProfile.layout2.visibility = View.INVISIBLE
                val url1 = nameList[0]
                if (!url1.isNullOrEmpty() && Regex("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$").matches(url1)) {
                    loadIconUrlIntoImageView(binding.layoutKidProfile.card3.avatarImage, url1)
                    binding.layoutKidProfile.card3.titleText.visibility = View.GONE
                } else {
                    binding.layoutKidProfile.card3.titleText.text = url1
                    binding.layoutKidProfile.card3.titleText.visibility = View.VISIBLE
                    // Puts a gray colour in the avatar so it does not keep an image from an
                    // earlier bind.
                    binding.layoutKidProfile.card3.avatarImage.setImageResource(R.color.lightGray)
                }
            }
            2 -> {
                binding.layoutKidProfile.layout1.visibility = View.INVISIBLE
                binding.layoutKidProfile.layout3.visibility = View.VISIBLE
                binding.layoutKidProfile.layout2.visibility = View.INVISIBLE
                val url1 = nameList[0]
                if (!url1.isNullOrEmpty() && Regex("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$").matches(url1)) {
                    // In the two-entry layout, the first entry goes to card6 and the second to
                    // card5.
                    loadIconUrlIntoImageView(binding.layoutKidProfile.card6.avatar, url1)
                    binding.layoutKidProfile.card6.nameText.visibility = View.GONE
                } else {
                    binding.layoutKidProfile.card6.nameText.text = url1
                    binding.layoutKidProfile.card6.nameText.visibility = View.VISIBLE
                    binding.layoutKidProfile.card6.avatar.setImageResource(R.color.lightGray)
                }

                val url2 = nameList[1]
                if (!url2.isNullOrEmpty() && Regex("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$").matches(url2)) {
                    loadIconUrlIntoImageView(binding.layoutKidProfile.card5.avatar, url2)
                    binding.layoutKidProfile.card5.nameText.visibility = View.GONE
                } else {
                    binding.layoutKidProfile.card5.nameText.text = url2
                    binding.layoutKidProfile.card5.nameText.visibility = View.VISIBLE
                    binding.layoutKidProfile.card5.avatar.setImageResource(R.color.lightGray)
                }
            }
            3 -> {
                binding.layoutKidProfile.layout1.visibility = View.INVISIBLE
                binding.layoutKidProfile.layout3.visibility = View.INVISIBLE
                binding.layoutKidProfile.layout2.visibility = View.VISIBLE
                val url1 = nameList[0]
                if (!url1.isNullOrEmpty() && Regex("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$").matches(url1)) {
                    // In the three-entry layout, entries 0, 1 and 2 go to card2, card1 and card4
                    // respectively.
                    loadIconUrlIntoImageView(binding.layoutKidProfile.card2.circleImageView, url1)
                    binding.layoutKidProfile.card2.textViewAdd.visibility = View.GONE
                } else {
                    binding.layoutKidProfile.card2.textViewAdd.text = url1
                    binding.layoutKidProfile.card2.textViewAdd.visibility = View.VISIBLE
                    binding.layoutKidProfile.card2.circleImageView.setImageResource(R.color.lightGray)
                }
                val url2 = nameList[1]
                if (!url2.isNullOrEmpty() && Regex("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$").matches(url2)) {
                    loadIconUrlIntoImageView(binding.layoutKidProfile.card1.circleImageView, url2)
                    binding.layoutKidProfile.card1.textViewAdd.visibility = View.GONE
                } else {
                    binding.layoutKidProfile.card1.textViewAdd.text = url2
                    binding.layoutKidProfile.card1.textViewAdd.visibility = View.VISIBLE
                    binding.layoutKidProfile.card1.circleImageView.setImageResource(R.color.lightGray)
                }
                val url3 = nameList[2]
                if (!url3.isNullOrEmpty() && Regex("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$").matches(url3)) {
                    loadIconUrlIntoImageView(binding.layoutKidProfile.card4.circleImageView, url3)
                    binding.layoutKidProfile.card4.textViewAdd.visibility = View.GONE
                } else {
                    binding.layoutKidProfile.card4.textViewAdd.text = url3
                    binding.layoutKidProfile.card4.textViewAdd.visibility = View.VISIBLE
                    binding.layoutKidProfile.card4.circleImageView.setImageResource(R.color.lightGray)
                }
            }
            else -> {
                binding.layoutKidProfile.layout1.visibility = View.GONE
                binding.layoutKidProfile.layout3.visibility = View.GONE
                binding.layoutKidProfile.layout2.visibility = View.GONE
            }
        }
    }
    /**
     * Always stores the key in the view model; the status bar theme changes only when the host
     * activity is a BaseActivity.
     */
    private fun logEvent(event:String) {
        viewModel.setHighlightKey(event)
        (activity as? BaseActivity)?.setStatusBarTheme(event)
    }
    private fun setTitle() {
        setPageName(getString(R.string.label_highlights_joining_date_screen))
    }
    private fun applyCloseMargin() {
        // setMargins takes pixels, so the extra 10 is not scaled by density; e.g. a 63 px status
        // bar gives a 73 px top margin. Left, right and bottom margins are reset to 0.
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)

        binding.close.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(0, statusBarHeight + 10, 0, 0)
        }
    }

    private fun registerBackHandler() {
        // The callback is enabled and tied to viewLifecycleOwner, so back presses go to
        // onNextClick instead of popping directly. It is removed when the view is destroyed.
        // Leaving the screen happens only through stepEvents.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    viewModel.onNextClick()
                }
            }
        )
    }

    private fun observeNavigation() {
        // Bound to the view lifecycle, so a recreated view does not add a second active observer.
        viewModel.stepEvents.observe(viewLifecycleOwner) {
            handleNavigation(it)
        }
    }

    private fun handleNavigation(step: Int?) {
        // Only step 4 acts; null and all other values are ignored.
        if (step == 4){
            logEvent("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
            // Clears FLAG_LAYOUT_NO_LIMITS on the activity window before going back, so the next
            // screen does not inherit that layout mode.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            goBack()
            goBack()
        }
    }

    override fun onFinish() {
        // A null page name becomes the text "null" in this interpolated string.
        trackButtonClick("${getPageName2()}", R.string.label_close_button_id_for_analytics)
        viewModel.onNextClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_highlights_joining_date_screen, container, false)
        // The factory comes from BaseFragment, and the view model is scoped to this fragment.
        viewModel = ViewModelProvider(this,mViewModelFactory).get(
            HighlightsJoiningDateViewModel::class.java)
        // Exposes the view model and this fragment, as OnFinishListener, to the layout's binding
        // expressions.
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }
    override fun getInstabugName(): String {
        // A hard-coded literal, so it does not change if the class is renamed or moved.
        return "com.valsaro.kids.fragments.HighlightsJoiningDateFragment"
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onPause() {
        super.onPause()
        trackTimeSpent()
    }
    private fun trackTimeSpent() {
        // With no page name, nothing is reported.
        val screen = getPageName2() ?: return
        AnalyticsTracker.trackEventWithScreen("syncup-kids-highlights-timeSpent-on-page", AnalyticsTracker.elapsedSeconds(startTime), screen)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restarts timing from this view's creation.
        startTime = Calendar.getInstance().time
        // These run after onCreateView has set binding and viewModel. The observer and back
        // handler need viewLifecycleOwner, which exists only from this point.
        applyCloseMargin()
        bindProfileImages()
        bindJoinedInfo()
        observeNavigation()
        registerBackHandler()
        setTitle()
    }

}
