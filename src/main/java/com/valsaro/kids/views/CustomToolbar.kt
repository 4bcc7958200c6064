/*
 * Builds a toolbar that reads its settings from XML in the constructor, stores them in private
 * fields, and inflates its data-bound layout in onFinishInflate. Only then does applyAttributes
 * push those settings onto the child views. The public setters change one child and then call
 * updateInitialFocus, so screen-reader focus follows whichever child is visible first. The getters
 * return fixed defaults until the children are bound. findCachedView memoises findViewById lookups
 * in viewCache.
 */
package com.valsaro.kids.views

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.valsaro.kids.R
import com.valsaro.kids.util.AvatarImageLoader
import databinding.CustomToolbarBinding

class CustomToolbar(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * These child views stay null until bindViews runs from onFinishInflate. Every setter and
     * getter below uses safe calls, so a call made before then changes nothing and a getter
     * returns its default.
     */
    var backButtonContainer: ConstraintLayout? = null

    var tutorialButton: CustomImage? = null

    var editKidButton: CustomImage? = null

    private var titleView: TextView? = null

    var actionButton: CustomButtonForCustomLayout? = null

    /**
     * These hold the XML values from the constructor until applyAttributes copies them onto the
     * children. Each field's initial value matches the default passed to its typed-array read.
     */
    private var titleText: String? = null
    private var subtitle: String? = null
    private var actionButtonActivated = false
    private var actionButtonEnabled = false
    private var actionButtonVisibilityAttr = 0
    private var backButtonVisibilityAttr = 0
    private var tutorialButtonVisibilityAttr = View.GONE
    private var editKidButtonVisibilityAttr = View.GONE
    private var textAlignmentAttr = View.TEXT_ALIGNMENT_CENTER
    /**
     * Assigned in bindViews, so reading it before onFinishInflate throws.
     */
    private lateinit var binding: CustomToolbarBinding

    //Caching for Reusable View Techniques
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * The children do not exist yet at this point, which is why the attribute values are kept in
     * fields instead of being applied here.
     */
    init {
        readAttributes(attrs)
    }

    /**
     * Focus goes to the first visible child in a fixed order: back, title, tutorial, edit, then
     * action. This only happens while a spoken-feedback service is running. For example, with the
     * back button gone and an empty title, a visible tutorial button gets focus.
     */
    private fun updateInitialFocus() {
        if (isAccessibilityEnabled) {
            val backButton: View? = backButtonContainer
            val title: View? = titleView
            val tutorialButton: View? = tutorialButton
            val editButton: View? = editKidButton
            val actionButton: View? = actionButton

            when {
                backButton != null && backButton.visibility == VISIBLE -> {
                    setInitialFocus(backButton)
                }

                title != null && title.visibility == VISIBLE -> {
                    setInitialFocus(title)
                }

                tutorialButton != null && tutorialButton.visibility == VISIBLE -> {
                    setInitialFocus(tutorialButton)
                }

                editButton != null && editButton.visibility == VISIBLE -> {
                    setInitialFocus(editButton)
                }

                actionButton != null && actionButton.visibility == VISIBLE -> {
                    setInitialFocus(actionButton)
                }
            }

        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // Attributes are read by position in the CustomToolbar styleable, so each index must
            // match that styleable's declared order.
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CustomToolbar
            )
            try {
                titleText = typedArray.getString(7)
                subtitle = typedArray.getString(6)
                actionButtonActivated =
                    typedArray.getBoolean(4, false)
                actionButtonEnabled =
                    typedArray.getBoolean(5, true)
                actionButtonVisibilityAttr = typedArray.getInt(
                    1, VISIBLE
                )
                backButtonVisibilityAttr = typedArray.getInt(
                    2, VISIBLE
                )
                tutorialButtonVisibilityAttr = typedArray.getInt(
                    8, View.GONE
                )
                editKidButtonVisibilityAttr = typedArray.getInt(
                    3, View.GONE
                )
                textAlignmentAttr = typedArray.getInt(
                    0,
                    View.TEXT_ALIGNMENT_CENTER
                )
            } finally {
                // Recycling in finally returns the array even if one of the reads throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * The order of these calls matters. setActionButtonActivated also sets enabled, so
     * setActionButtonEnabled must come after it for the enabled attribute to win. For example,
     * activated=true with enabled=false leaves the button activated but disabled. Focus is chosen
     * last so it sees the final visibilities.
     */
    private fun applyAttributes() {
        // A missing or empty title becomes an empty string, which setTitle turns into a hidden
        // title view.
        setTitle(
            if (!TextUtils.isEmpty(titleText)) {
                titleText
            } else {
                ""
            }
        )
        if (!TextUtils.isEmpty(subtitle)) {
            // The subtitle is never shown as text. A non-empty value is passed, together with this
            // toolbar, to AvatarImageLoader.load.
            AvatarImageLoader.load(this@CustomToolbar, subtitle ?: "")
        }
        setTextAlignment(textAlignmentAttr)
        setActionButtonVisibility(actionButtonVisibilityAttr)
        setBackButtonVisibility(backButtonVisibilityAttr)
        setTutorialButtonVisibility(tutorialButtonVisibilityAttr)
        setEditKidButtonVisibility(editKidButtonVisibilityAttr)
        setActionButtonActivated(actionButtonActivated)
        setActionButtonEnabled(actionButtonEnabled)
        enableFocusableInTouchMode()
        updateInitialFocus()
    }

    protected override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    private fun bindViews() {
        // The layout is inflated against this view without attaching, then added by addView below.
        // This lets the root's layout params resolve against this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.custom_toolbar,
            this,
            false
        )
        backButtonContainer = binding.backButtonContainer
        titleView = binding.titleView
        tutorialButton = binding.tutorialButton
        editKidButton = binding.editKidButton
        actionButton = binding.actionButton
        addView(binding.getRoot())
        // Attributes are applied only after every child reference is assigned; otherwise the safe
        // calls would skip them silently.
        applyAttributes()
    }

    /**
     * True only when accessibility is on and at least one enabled service gives spoken feedback.
     * Services with other feedback types leave it false.
     */
    private val isAccessibilityEnabled: Boolean
        get() {
            val accessibilityManager =
                context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            return if (accessibilityManager.isEnabled) {
                val availableFeedbackTypes: Int =
                    AccessibilityServiceInfo.FEEDBACK_SPOKEN
                val enabledServices: List<AccessibilityServiceInfo> =
                    accessibilityManager.getEnabledAccessibilityServiceList(availableFeedbackTypes)
                enabledServices.isNotEmpty()
            } else {
                false
            }
        }

    /**
     * Lets the children take focus in touch mode, so the requestFocus calls from
     * updateInitialFocus can land on them while a screen reader runs.
     */
    private fun enableFocusableInTouchMode() {
        if (isAccessibilityEnabled) {
            backButtonContainer?.isFocusableInTouchMode = true
            titleView?.isFocusableInTouchMode = true
            tutorialButton?.isFocusableInTouchMode = true
            editKidButton?.isFocusableInTouchMode = true
            actionButton?.isFocusableInTouchMode = true
        }
    }

    private fun setInitialFocus(view: View) {
        view.requestFocus()
    }

    /**
     * Before binding, these getters report visible for the action and back buttons, gone for edit
     * and tutorial, and centred text, matching the attribute defaults.
     */
    val isActionButtonActivated: Boolean
        get() {
            return actionButton?.isActivated == true
        }
    val isActionButtonEnabled: Boolean get() = actionButton?.isEnabled == true
    val actionButtonVisibility: Int
        get() = actionButton?.visibility ?: VISIBLE
    val backButtonVisibility: Int
        get() = backButtonContainer?.visibility ?: VISIBLE
    val editKidButtonVisibility: Int
        get() = editKidButton?.visibility ?: View.GONE
    override fun getTextAlignment(): Int {
        return titleView?.textAlignment ?: View.TEXT_ALIGNMENT_CENTER
    }

    /**
     * Before binding, titleView is null, and toString on a null gives the text "null".
     */
    val title: String
        get() = titleView?.text.toString()

    val tutorialButtonVisibility: Int
        get() = tutorialButton?.visibility ?: View.GONE

    /**
     * Activating the button also enables it, and deactivating also disables it.
     */
    fun setActionButtonActivated(activated: Boolean) {
        actionButton?.apply {
            isActivated = activated
            isEnabled = activated
        }
    }

    fun setActionButtonEnabled(enabled: Boolean) {
        actionButton?.isEnabled = enabled
    }

    /**
     * Each visibility setter reruns focus selection, so focus moves if the first visible child
     * changes.
     */
    fun setActionButtonVisibility(actionButtonVisibility: Int) {
        actionButton?.visibility = actionButtonVisibility
        updateInitialFocus()
    }

    fun setBackButtonVisibility(backButtonVisibility: Int) {
        backButtonContainer?.visibility = backButtonVisibility
        updateInitialFocus()
    }

    fun setEditKidButtonVisibility(editKidButtonVisibility: Int) {
        editKidButton?.visibility = editKidButtonVisibility
        updateInitialFocus()
    }

    /**
     * Overridden so that alignment applies to the title rather than to this container.
     */
    override fun setTextAlignment(textAlignment: Int) {
        titleView?.textAlignment = textAlignment
    }

    fun setTitle(text: String?) {
        titleView?.text = text
        // A null or empty title hides the title view, which moves the focus choice on to the next
        // child.
        titleView?.visibility = if (!text.isNullOrEmpty()) VISIBLE else View.GONE
        updateInitialFocus()
    }

    fun setTutorialButtonVisibility(tutorialButtonVisibility: Int) {
        tutorialButton?.visibility = tutorialButtonVisibility
        updateInitialFocus()
    }

    /**
     * Only views that are found get cached, so a missing id is searched again on each call.
     * Nothing here removes entries.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
