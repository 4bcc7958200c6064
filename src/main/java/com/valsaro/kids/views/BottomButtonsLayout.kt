/*
 * Builds a bottom bar from the bottom_buttons_layout data-binding layout. The bar holds a primary
 * button, a secondary button, a link text and a helper text, configured from XML attributes. The
 * constructor only stores attribute values in private fields. The child views exist only after
 * onFinishInflate inflates the binding, adds its root and applies those fields; until then every
 * view reference is null, so getters return their fallbacks and setters do nothing through the
 * safe calls. The setM* methods swap which view a reference points to, and later setters act on
 * that view.
 */
package com.valsaro.kids.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.valsaro.kids.R
import com.valsaro.kids.util.AvatarImageLoader
import databinding.BottomButtonsLayoutBinding

class BottomButtonsLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private lateinit var binding: BottomButtonsLayoutBinding

    private var primaryButton: CustomButtonForCustomLayout? = null
    private var primaryButtonText: String? = null
    private var primaryButtonActivated: Boolean = false
    /**
     * Stays GONE when attrs is null; when attrs exists the XML default is VISIBLE instead, so by
     * default only the primary button shows.
     */
    private var primaryButtonVisibility: Int = View.GONE

    private var secondaryButton: CustomButtonForCustomLayout? = null
    private var secondaryButtonText: String? = null
    private var secondaryButtonActivated: Boolean = false
    private var secondaryButtonVisibility: Int = View.GONE

    private var linkTextView: CustomTextViewForCustomLayout? = null
    private var linkText: String? = null
    private var linkTextViewVisibility: Int = View.GONE

    private var helperTextView: TextView? = null
    private var helperText: String? = null
    private var helperTextViewVisibility: Int = View.GONE

    /**
     * Runs during construction, before any child view exists, so attribute values can only be
     * stored here, not applied.
     */
    init {
        loadAttributes(attrs)
    }

    /**
     * Missing text attributes stay null, and missing flags and visibilities take the defaults
     * given here, e.g. secondaryButtonActivated defaults to true while primaryButtonActivated
     * defaults to false.
     */
    private fun loadAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.BottomButtonsLayout)
            with(typedArray) {
                try {
                    //primary button
                    primaryButtonText =
                        getString(R.styleable.BottomButtonsLayout_primaryButtonText)
                    primaryButtonActivated =
                        getBoolean(R.styleable.BottomButtonsLayout_primaryButtonActivated, false)
                    primaryButtonVisibility =
                        getInt(R.styleable.BottomButtonsLayout_primaryButtonVisibility, View.VISIBLE)

                    //secondary button
                    secondaryButtonText =
                        getString(R.styleable.BottomButtonsLayout_secondaryButtonText)
                    secondaryButtonActivated =
                        getBoolean(R.styleable.BottomButtonsLayout_secondaryButtonActivated, true)
                    secondaryButtonVisibility =
                        getInt(R.styleable.BottomButtonsLayout_secondaryButtonVisibility, View.GONE)

                    //link text view
                    linkText =
                        getString(R.styleable.BottomButtonsLayout_linkText)
                    linkTextViewVisibility =
                        getInt(R.styleable.BottomButtonsLayout_linkTextVisibility, View.GONE)

                    //helper text
                    helperText =
                        getString(R.styleable.BottomButtonsLayout_helperText)
                    helperTextViewVisibility =
                        getInt(R.styleable.BottomButtonsLayout_helperTextVisibility, View.GONE)
                } finally {
                    // Recycling in finally returns the TypedArray even if a read throws.
                    recycle()
                }
            }
        }
    }

    /**
     * Called once, from inflateLayout, after the view fields are set; otherwise every safe call
     * below would hit null. Button text goes through AvatarImageLoader only when non-empty, so a
     * missing attribute keeps the layout's own text.
     */
    private fun applyAttributes() {
        if (!TextUtils.isEmpty(primaryButtonText)) {
            AvatarImageLoader.bindPrimaryButtonText(this, primaryButtonText ?: "")
        }

        if (!TextUtils.isEmpty(secondaryButtonText)) {
            AvatarImageLoader.bindSecondaryButtonText(this, secondaryButtonText ?: "")
        }

        setPrimaryButtonVisibility(primaryButtonVisibility)
        setSecondaryButtonVisibility(secondaryButtonVisibility)
        // Activation also sets enabled, so the default primaryButtonActivated of false leaves the
        // primary button disabled.
        setPrimaryButtonActivated(primaryButtonActivated)
        setSecondaryButtonActivated(secondaryButtonActivated)
        setLinkText(linkText)
        setLinkTextViewVisibility(linkTextViewVisibility)
        setHelperText(helperText)
        setHelperTextViewVisibility(helperTextViewVisibility)
    }

    /**
     * Inflates with attachToParent false and then adds the root itself, so the binding root is
     * appended after any children this layout already has.
     */
    private fun inflateLayout() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.bottom_buttons_layout,
            this,
            false
        )

        //updating component vars
        helperTextView = binding.helperTextView
        primaryButton = binding.primaryButton
        secondaryButton = binding.secondaryButton
        linkTextView = binding.linkTextView

        addView(binding.root)

        applyAttributes()
    }

    fun isPrimaryButtonActivated() = primaryButton?.isActivated ?: false

    fun performPrimaryButtonClick() = primaryButton?.performClick()

    /**
     * Reads the live view text, not the stored attribute field, so it reflects later setter calls.
     */
    fun getHelperText() = helperTextView?.text.toString()

    /**
     * Falls back to 0 when no helper view is bound; the other visibility getters do the same.
     */
    fun getHelperTextViewVisibility() = helperTextView?.visibility ?: 0

    fun getLinkText() = linkTextView?.text.toString()

    fun getLinkTextViewVisibility() = linkTextView?.visibility ?: 0

    fun getMClickableTextView() = linkTextView

    fun getMHelperTextView() = helperTextView

    fun getMPrimaryButton() = primaryButton

    fun getMSecondaryButton() = secondaryButton

    fun getPrimaryButtonText() = primaryButton?.text.toString()

    fun getPrimaryButtonVisibility() = primaryButton?.visibility ?: 0

    fun getSecondaryButtonText() = secondaryButton?.text

    fun getSecondaryButtonVisibility() = secondaryButton?.visibility ?: 0

    /**
     * Called after this view is inflated from XML, and this is the only place that triggers
     * inflateLayout.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateLayout()
    }

    /**
     * The text is also set as contentDescription, so accessibility services read the same words;
     * setLinkText does likewise.
     */
    fun setHelperText(text: String?) {
        helperTextView?.text = text
        helperTextView?.contentDescription = text
    }

    fun setHelperTextViewVisibility(visibility: Int) {
        helperTextView?.visibility = visibility
    }

    fun setLinkText(text: String?) {
        linkTextView?.text = text
        linkTextView?.contentDescription = text
    }

    fun setLinkTextViewVisibility(visibility: Int) {
        linkTextView?.visibility = visibility
    }

    /**
     * Activated true also enables the button and false disables it; setPrimaryButtonEnabled
     * changes enabled alone.
     */
    fun setPrimaryButtonActivated(activated: Boolean) {
        primaryButton?.isActivated = activated
        primaryButton?.isEnabled = activated
    }

    fun setPrimaryButtonEnabled(enabled: Boolean) {
        primaryButton?.isEnabled = enabled
    }

    fun setPrimaryButtonText(value: String) {
        primaryButton?.text = value
    }

    fun setPrimaryButtonVisibility(visibility: Int) {
        primaryButton?.visibility = visibility
    }

    fun setSecondaryButtonActivated(activated: Boolean) {
        secondaryButton?.isActivated = activated
        secondaryButton?.isEnabled = activated
    }

    fun setSecondaryButtonVisibility(visibility: Int) {
        secondaryButton?.visibility = visibility
    }

    fun primaryButtonLabel() = primaryButton?.text

    /**
     * Replaces only the reference: the new view is not added to the hierarchy and stored
     * attributes are not reapplied to it.
     */
    fun setMClickableTextView(textView: CustomTextViewForCustomLayout?) {
        linkTextView = textView
    }

    fun setMHelperTextView(textView: TextView?) {
        helperTextView = textView
    }

    fun setMPrimaryButton(button: CustomButtonForCustomLayout?) {
        primaryButton = button
    }

    fun setMSecondaryButton(button: CustomButtonForCustomLayout?) {
        secondaryButton = button
    }
}
