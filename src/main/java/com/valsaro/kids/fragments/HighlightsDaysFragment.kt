/*
 * Shows a screen with a days-of-safety title and up to three kid profile cards, all driven by
 * HighlightsDaysViewModel. onCreateView inflates the binding and gets the view model.
 * onViewCreated then uses both to set the close button margin, subscribe to navigation commands,
 * fill the header and title, and register the back handler. Back presses go to viewModel.onSkip
 * and the Close button to viewModel.onDismiss, and the view model answers through
 * highlightCommands. Time on screen is counted from the latest resume and sent to analytics on
 * each pause.
 */
package com.valsaro.kids.fragments

import analytics2.AnalyticsTracker
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsDaysViewModel
import app.databinding.ToolbarBinding
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar

class HighlightsDaysFragment : BaseFragment(), CompletionNotifier {

    override fun getInstabugName(): String =
        "com.valsaro.kids.fragments.HighlightsDaysFragment"

    private lateinit var binding: ToolbarBinding
    private lateinit var viewModel: HighlightsDaysViewModel
    /**
     * Start of the current visible stretch; it is reset on view creation and on each resume, and
     * read by trackTimeSpent.
     */
    private var startTime = Calendar.getInstance().time

    companion object {

        /**
         * Any command other than 5, including null, is ignored.
         */
        private fun handleNavigationEvent(fragment: HighlightsDaysFragment, command: Int?) {
            // 5 is the navigation command for leaving the highlights
            if (command == 5) {
                fragment.recordSelection("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                // The flag is set on the activity's window, so it is cleared here or it would stay
                // after this fragment leaves.
                fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                // goBack is called twice, so two back steps are taken in a row.
                fragment.goBack()
                fragment.goBack()
            }
        }
    }

    private fun bindSafetyDaysText() {
        context?.let {
            // The white range starts at index 4 and spans the days text, so the formatted string
            // must place that text at index 4; for example, a days text of "12" colors characters
            // 4 to 6.
            binding.titleText.text = TextFormatter.colorText(
                it.getString(com.valsaro.kids.R.string.text_days_of_safety_security, viewModel.getDaysText()),
                4, 4+viewModel.getDaysText().length, Color.WHITE)
        }
    }

    private fun bindKidProfiles() {
        with (binding) {
            viewModel.nameMap.let {
                // Each count from 1 to 3 shows one layout and makes the others and the icon
                // INVISIBLE, so they keep their space. Any other count, including 0, uses GONE for
                // the layouts and shows the icon instead.
                when (it.size) {
                    1 -> {
                        headerInclude.layout1.visibility = View.VISIBLE
                        headerInclude.layout3.visibility = View.INVISIBLE
                        headerInclude.layout2.visibility = View.INVISIBLE
                        iconImage.visibility = View.INVISIBLE
                        val name = it[0]
                        assignImageView(name, headerInclude.card3.titleText, headerInclude.card3.avatarImage)
                    }
                    2 -> {
                        headerInclude.layout1.visibility = View.INVISIBLE
                        headerInclude.layout3.visibility = View.VISIBLE
                        headerInclude.layout2.visibility = View.INVISIBLE
                        iconImage.visibility = View.INVISIBLE
                        val name1 = it[0]
                        assignImageView(name1, headerInclude.card6.nameText, headerInclude.card6.avatar)
                        val name2 = it[1]
                        assignImageView(name2, headerInclude.card5.nameText, headerInclude.card5.avatar)
                    }
                    3 -> {
                        headerInclude.layout1.visibility = View.INVISIBLE
                        headerInclude.layout3.visibility = View.INVISIBLE
                        headerInclude.layout2.visibility = View.VISIBLE
                        iconImage.visibility = View.INVISIBLE
                        val name1 = it[0]
                        assignImageView(name1, headerInclude.card2.textViewAdd, headerInclude.card2.circleImageView)
                        val name2 = it[1]
                        assignImageView(name2, headerInclude.card1.textViewAdd, headerInclude.card1.circleImageView)
                        val name3 = it[2]
                        assignImageView(name3, headerInclude.card4.textViewAdd, headerInclude.card4.circleImageView)
                    }
                    else -> {
                        //Show the default icon instead of the profiles
                        headerInclude.layout1.visibility = View.GONE
                        headerInclude.layout3.visibility = View.GONE
                        headerInclude.layout2.visibility = View.GONE
                        iconImage.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * A non-empty name that matches the URL-like pattern is loaded as an image and its text is
     * hidden. Anything else, including null or empty, is shown as text over a light gray
     * placeholder.
     */
    private fun assignImageView(name:String?,textView: TextView, imageView: CircleImageView) {

        var loadViaUrl=false
        if (name != null && name.isNotEmpty())
            // The pattern needs at least one dot between lowercase letters, digits or hyphens, so
            // a plain name like "Sam" fails. It has no ignore-case flag, so uppercase letters also
            // make it fail.
            loadViaUrl = Regex("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$").matches(name)

        if (loadViaUrl) {
            // name is non-null here because loadViaUrl only becomes true after the null check.
            loadIconUrlIntoImageView(imageView,name!!)
            textView.visibility=View.GONE
        } else {
            textView.text=name          //ok if name is null
            textView.visibility=View.VISIBLE

            //Loads a default image (lightGray color)
            imageView.setImageResource(R.color.lightGray)
        }
    }

    /**
     * A host that is not a BaseActivity gets only the view model update.
     */
    private fun recordSelection(highlightKey: String) {
        viewModel.setHighlightKey(highlightKey)

        (activity as? BaseActivity)?.setStatusBarTheme(highlightKey)
    }

    private fun setHeaderTitle() {
        // pageName is what trackTimeSpent and onCompleted report.
        pageName = getString(com.valsaro.kids.R.string.label_highlights_days_screen)
    }

    private fun adjustCloseMargin() {
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)
        val closeView: View = binding.backButton
        val params = closeView.layoutParams as ViewGroup.MarginLayoutParams
        // setMargins takes pixels, so a status bar height of 24 gives a top margin of 34.
        params.setMargins(0, statusBarHeight + 10, 0, 0)
        closeView.layoutParams = params
    }

    private fun registerBackHandler() {
        // Bound to viewLifecycleOwner, so it is removed when the view is destroyed. It is enabled
        // from the start, so back goes to onSkip instead of the default back handling.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onSkip()
            }
        })
    }

    //region <<<< Subscriptions >>>>

    private fun observeNavigation() {
        // viewLifecycleOwner stops delivery once the view is destroyed, so observers added on each
        // view creation don't pile up.
        viewModel.highlightCommands.observe(viewLifecycleOwner, Observer<Int> {
            handleNavigationEvent(this, it)
        })
    }

    //endregion <<<< Subscriptions >>>>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_highlights_days, container, false)
        viewModel = ViewModelProvider(
            this, mViewModelFactory
        ).get(
            HighlightsDaysViewModel::class.java
        )
        binding.setViewModel(viewModel)

        binding.setListener(this)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Each resume-to-pause stretch is sent as its own event.
        trackTimeSpent()
    }

    override fun onResume() {
        super.onResume()
        // Time counts from the latest resume.
        startTime = Calendar.getInstance().time
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustCloseMargin()
        observeNavigation()
        bindKidProfiles()
        bindSafetyDaysText()

        registerBackHandler()

        setHeaderTitle()
        // onResume runs after this and sets it again, so the count starts at the latest resume.
        startTime = Calendar.getInstance().time
    }

    private fun trackTimeSpent() {
        // Nothing is sent while pageName is null.
        val page = pageName ?: return
        AnalyticsTracker.trackEventWithScreen(
            "syncup-kids-highlights-timeSpent-on-page",
            AnalyticsTracker.elapsedSeconds(startTime),
            page)
    }

    // called when user clicks Close button
    override fun onCompleted() {
        // toString turns a null pageName into the text "null".
        logButtonClick(pageName.toString(), R.string.label_close_button_id_for_analytics)
        viewModel.onDismiss()
    }


}
