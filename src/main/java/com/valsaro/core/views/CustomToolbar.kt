/*
 * Custom toolbar view that reads its configuration from XML attributes during construction, keeps
 * it in private fields, and applies it to the child views once inflation finishes. After inflation
 * it inflates a data-bound layout, takes references to the back container, title, three images and
 * action button, adds the layout, and pushes the stored title, description, alignment, visibility
 * and button state into those children. The public setters change the children directly, and each
 * visibility change reruns the focus logic. Before onFinishInflate the child references are null,
 * so the setters and getters do nothing or return their fallback values.
 */
package com.valsaro.core.views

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
import app.databinding.CustomLayoutBinding
import com.valsaro.core.util.setViewContentDescription
import com.valsaro.kids.R

/**
 * Custom Toolbar widget.
 *
 *
 * It provides several custom properties to configure the header bar.
 */
class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Read from XML in readAttributes and used only by applyState; later setTitle calls do not
     * update these fields.
     */
    private var titleText: String? = null
    private var contentDescription: String? = null

    private var actionButtonActivated = false
    private var actionButtonEnabled = false

    /**
     * 0 is View.VISIBLE, so both the action and back buttons start visible unless XML says
     * otherwise.
     */
    private var initialActionButtonVisibility = 0

    private var initialBackButtonVisibility = 0
    private var initialTutorialButtonVisibility = GONE
    private var initialEditKidButtonVisibility = GONE
    private var initialTitleImageLeftVisibility = GONE
    private var textAlignment: Int = TEXT_ALIGNMENT_CENTER

    /**
     * Null until initBinding runs, so setTitle and setTextAlignment have no effect before
     * inflation.
     */
    private var titleView: TextView? = null

    private var backButtonContainer: ConstraintLayout? = null
    private var actionButton: CustomButtonForCustomLayout? = null
    private var editKidButton: CustomImage? = null
    private var titleImageLeft: CustomImage? = null
    private var tutorialButton: CustomImage? = null

    private lateinit var binding: CustomLayoutBinding

    /**
     * These setters only swap the stored reference, and initBinding overwrites all of them when
     * inflation finishes.
     */
    fun  getBackButtonContainer(): ConstraintLayout? = backButtonContainer
    fun setBackButtonContainer(backButtonContainer: ConstraintLayout?) {
        this.backButtonContainer = backButtonContainer
    }

    fun  getActionButton(): CustomButtonForCustomLayout? = actionButton
    fun setActionButton(actionButton: CustomButtonForCustomLayout?) {
        this.actionButton = actionButton
    }

    fun  getTutorialButton(): CustomImage? = tutorialButton
    fun setTutorialButton(tutorialButton: CustomImage?) {
        this.tutorialButton = tutorialButton
    }

    fun  getEditKidButton(): CustomImage? = editKidButton
    fun setEditKidButton(editKidButton: CustomImage?) {
        this.editKidButton = editKidButton
    }

    fun  getTitleImageLeft(): CustomImage? = titleImageLeft
    fun setTitleImageLeft(titleImageLeft: CustomImage?) {
        this.titleImageLeft = titleImageLeft
    }


    init {
        readAttributes(attrs)
    }

    /* Extracts the attributes(properties) from XML */
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // The numeric arguments are positions in the R.styleable.CustomToolbar array. Each
            // second argument is the default used when the XML omits that attribute.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar)
            try {
                titleText = ta.getString(7)
                contentDescription = ta.getString(6)
                actionButtonActivated = ta.getBoolean(4, false)
                // The enabled flag defaults to true, while the activated flag defaults to false.
                actionButtonEnabled = ta.getBoolean(5, true)
                initialActionButtonVisibility = ta.getInt(1, VISIBLE)
                initialBackButtonVisibility = ta.getInt(2, VISIBLE)
                initialTutorialButtonVisibility = ta.getInt(9, GONE)
                initialEditKidButtonVisibility = ta.getInt(3, GONE)
                initialTitleImageLeftVisibility = ta.getInt(8, GONE)
                textAlignment = ta.getInt(0, View.TEXT_ALIGNMENT_CENTER)
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                ta.recycle()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The children are created here rather than in init. The attributes were already read in
        // the constructor, so applyState has the values it needs.
        initBinding()
    }

    private fun initBinding() {
        // The layout is inflated with attachToRoot false and then added explicitly with addView
        // below.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_toolbar, this, false)
        backButtonContainer = binding.customLayout
        titleView = binding.titleText
        tutorialButton = binding.imageTwo
        editKidButton = binding.imageOne
        titleImageLeft = binding.imageThree
        actionButton = binding.customButton
        addView(binding.root)
        // This must run after the child references are assigned, otherwise every setter it calls
        // would act on null.
        applyState()
    }

    // Checks whether accessibility is enabled with a spoken feedback service running
    private fun isAccessibilityEnabled(): Boolean {
        val accessibilityManager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Returns true only if the manager is enabled and at least one enabled service gives
        // spoken feedback.
        if (accessibilityManager.isEnabled) {
            val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            if (!enabledServices.isEmpty()) {
                return true
            }
        }
        return false
    }

    private fun updateInitialFocus() {
        if (isAccessibilityEnabled()) {
            // The first visible view in this order gets focus, and only one view is focused per
            // call. For example, with the back container GONE and a non-empty title, the title
            // view receives focus.
            when {
                backButtonContainer?.visibility == VISIBLE -> backButtonContainer?.let { setInitialFocus(it) }
                titleView?.visibility == VISIBLE -> titleView?.let { setInitialFocus(it) }
                tutorialButton?.visibility == VISIBLE -> tutorialButton?.let { setInitialFocus(it) }
                editKidButton?.visibility == VISIBLE -> editKidButton?.let { setInitialFocus(it) }
                titleImageLeft?.visibility == VISIBLE -> titleImageLeft?.let { setInitialFocus(it) }
                actionButton?.visibility == VISIBLE -> actionButton?.let { setInitialFocus(it) }
            }
        }
    }

    private fun makeFocusableInTouchMode() {
        // Views are made focusable in touch mode so that requestFocus can succeed while the user
        // is touching the screen.
        if (isAccessibilityEnabled()) {
            backButtonContainer?.isFocusableInTouchMode = true
            titleView?.isFocusableInTouchMode = true
            tutorialButton?.isFocusableInTouchMode = true
            editKidButton?.isFocusableInTouchMode = true
            titleImageLeft?.isFocusableInTouchMode = true
            actionButton?.isFocusableInTouchMode = true
        }
    }

    private fun setInitialFocus(view: View) {
        view.requestFocus()
    }

    private fun applyState() {
        // A null or empty title becomes "", which setTitle turns into a GONE title view.
        setTitle(if (!TextUtils.isEmpty(titleText)) titleText else "")
        if (!TextUtils.isEmpty(contentDescription)) {
            // The description is applied to the whole toolbar, and only when it is non-empty.
            setViewContentDescription(this, contentDescription ?: "")
        }
        setTextAlignment(textAlignment)
        setActionButtonVisibility(initialActionButtonVisibility)
        setBackButtonVisibility(initialBackButtonVisibility)
        setTutorialButtonVisibility(initialTutorialButtonVisibility)
        setEditKidButtonVisibility(initialEditKidButtonVisibility)
        setTitleImageLeftVisibility(initialTitleImageLeftVisibility)

        // Order matters here because setActionButtonActivated also sets enabled to the activated
        // value, and the next line then overrides it. For example, activated=false and
        // enabled=true leaves the button not activated but enabled.
        setActionButtonActivated(actionButtonActivated)
        setActionButtonEnabled(actionButtonEnabled)

        // Focusability is set first so that the focus request on the next line can land on a
        // child.
        makeFocusableInTouchMode()
        updateInitialFocus()
    }

    override fun getTextAlignment(): Int {
        // Falls back to centered alignment when the title view does not exist yet.
        return titleView?.textAlignment ?: TEXT_ALIGNMENT_CENTER
    }

    override fun setTextAlignment(textAlignment: Int) {
        titleView?.textAlignment = textAlignment
    }

    val title: String
        get() = titleView?.text.toString()

    fun setTitle(title: String?) {
        titleView?.text = title
        // The title view is shown only for non-empty text. Focus is then re-evaluated because its
        // visibility may have changed which view comes first in the order.
        if (!title.isNullOrEmpty()) {
            titleView?.visibility = VISIBLE
        } else {
            titleView?.visibility = GONE
        }
        updateInitialFocus()
    }

    val isActionButtonActivated: Boolean
        get() = actionButton?.isActivated ?: false

    /**
     * This ties enabled to activated. Call setActionButtonEnabled afterwards to set enabled
     * independently.
     */
    fun setActionButtonActivated(activated: Boolean) {
        actionButton?.let {
            it.isActivated = activated
            it.isEnabled = activated
        }
    }

    val isActionButtonEnabled: Boolean
        get() = actionButton?.isEnabled ?: false

    fun setActionButtonEnabled(enabled: Boolean) {
        actionButton?.isEnabled = enabled
    }

    /**
     * The fallbacks match the XML defaults: VISIBLE for the action and back buttons, GONE for the
     * three images.
     */
    val actionButtonVisibility: Int
        get() = actionButton?.visibility ?: VISIBLE

    fun setActionButtonVisibility(visibility: Int) {
        // Every visibility setter reruns updateInitialFocus so that focus moves to the first view
        // that is still visible.
        actionButton?.visibility = visibility
        updateInitialFocus()
    }

    val backButtonVisibility: Int
        get() = backButtonContainer?.visibility ?: VISIBLE

    fun setBackButtonVisibility(visibility: Int) {
        backButtonContainer?.visibility = visibility
        updateInitialFocus()
    }

    val tutorialButtonVisibility: Int
        get() = tutorialButton?.visibility ?: GONE

    fun setTutorialButtonVisibility(visibility: Int) {
        tutorialButton?.visibility = visibility
        updateInitialFocus()
    }

    val editKidButtonVisibility: Int
        get() = editKidButton?.visibility ?: GONE

    fun setEditKidButtonVisibility(visibility: Int) {
        editKidButton?.visibility = visibility
        updateInitialFocus()
    }

    val titleImageLeftVisibility: Int
        get() = titleImageLeft?.visibility ?: GONE

    fun setTitleImageLeftVisibility(visibility: Int) {
        titleImageLeft?.visibility = visibility
        updateInitialFocus()
    }
}
