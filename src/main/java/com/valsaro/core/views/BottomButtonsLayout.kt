/*
 * A bottom bar holding two buttons, a clickable text and a helper text, whose starting state comes
 * from XML attributes. The constructor reads the attributes into private fields. onFinishInflate
 * then inflates the child layout, stores its four child views in the m* fields, and applies the
 * saved fields through the same public setters that callers use. Every accessor goes through a
 * nullable child reference, so before onFinishInflate the setters do nothing and the getters
 * return their fallbacks.
 */
package com.valsaro.core.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.valsaro.core.util.setBottomPrimaryText
import com.valsaro.core.util.setBottomSecondaryText
import com.valsaro.kids.R
import app.databinding.BottomButtonsCustomLayoutBinding

class BottomButtonsLayout constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Remembers views found by findCachedViewById, keyed by id. Entries are only added, never
     * removed.
     */
    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Child views taken from the inflated binding. They stay null until inflateContent runs, which
     * is why every accessor below uses safe calls.
     */
    var mHelperTextView: TextView? = null

    var mPrimaryButton: CustomButtonForCustomLayout? = null

    var mSecondaryButton: CustomButtonForCustomLayout? = null

    var mClickableTextView: CustomTextViewForCustomLayout? = null

    /**
     * Values read from XML and held until the children exist. applyState reads them once; after
     * that, changes go straight to the child views.
     */
    private var headline: String? = null
    private var subtitle: String? = null

    private var primaryButtonActivated: Boolean = false
    private var primaryButtonVisibility: Int = View.GONE

    private var secondaryButtonActivated: Boolean = false
    private var secondaryButtonVisibility: Int = View.GONE

    private var linkText: String? = null
    private var linkTextViewVisibility: Int = View.GONE

    private var helperText: String? = null
    private var helperTextViewVisibility: Int = View.GONE

    private var hardwareId: String? = null

    /**
     * Runs before this layout's XML children are inflated, so it only reads attributes, because
     * there are no child views to update yet.
     */
    init {
        readAttributes(attrs)
    }

    /**
     * With no AttributeSet, every field keeps its default, so both buttons, the link and the
     * helper text start GONE and not activated.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        // Values are read by index from the BottomButtonsLayout styleable. Defaults apply when an
        // attribute is absent: the primary button is VISIBLE and not activated, the secondary
        // button is GONE but activated, and the link and helper text are GONE.
        context.obtainStyledAttributes(attrs, R.styleable.BottomButtonsLayout).apply {
            try {
                headline = getString(7)
                primaryButtonActivated = getBoolean(3, false)
                primaryButtonVisibility = getInt(8, View.VISIBLE)
                subtitle = getString(9)
                secondaryButtonActivated = getBoolean(4, true)
                secondaryButtonVisibility = getInt(10, View.GONE)
                linkText = getString(5)
                linkTextViewVisibility = getInt(6, View.GONE)
                helperText = getString(0)
                helperTextViewVisibility = getInt(1, View.GONE)

            } finally {
                // The TypedArray must be recycled even if a read throws, hence the finally block.
                recycle()
            }
        }
    }


    /**
     * Called once, after inflation. A null or empty headline or subtitle is skipped, while a null
     * link or helper text is still passed on and clears that view's text.
     */
    private fun applyState() {
        headline?.also { if (!TextUtils.isEmpty(headline)) setBottomPrimaryText(it) }
        subtitle?.also { if (!TextUtils.isEmpty(subtitle)) setBottomSecondaryText(it) }
        primaryButtonActivated.let { setPrimaryButtonVisibility(primaryButtonVisibility) }
        // Visibility is applied before activation. Activating also sets enabled, so a button that
        // is not activated ends up disabled as well.
        secondaryButtonActivated.let { setSecondaryButtonVisibility(secondaryButtonVisibility) }
        primaryButtonActivated.let { setPrimaryButtonActivated(primaryButtonActivated) }
        secondaryButtonActivated.let { setSecondaryButtonActivated(secondaryButtonActivated) }
        linkText.let { setLinkText(linkText) }
        linkTextViewVisibility.let { setLinkTextViewVisibility(linkTextViewVisibility) }
        helperText.let { setHelperText(helperText) }
        helperTextViewVisibility.let { setHelperTextViewVisibility(helperTextViewVisibility) }
        mPrimaryButton?.mHardwareId = hardwareId
    }

    /**
     * Called from onFinishInflate, so these children are added after any views declared inside
     * this layout in XML.
     */
    private fun inflateContent() {
        // attachToRoot is false, so the root is attached once, by addView below, rather than by
        // the inflater.
        binding =  DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.bottom_buttons_layout,
            this,
            false
        )
        mHelperTextView = binding.messageText
        mPrimaryButton =  binding.firstButton
        mSecondaryButton = binding.secondButton
        mClickableTextView = binding.clickableText
        addView(binding.root)

        // Must follow the child assignments; otherwise every setter it calls would find null and
        // do nothing.
        applyState()
    }

    /**
     * Kotlin's toString on a null receiver gives "null", so before inflation this returns that
     * text rather than an empty string.
     */
    fun getPrimaryButtonText(): String {
        return mPrimaryButton?.text.toString()
    }

    fun setPrimaryButtonText(value: String) {
        mPrimaryButton?.text = value
    }

    fun getPrimaryButtonSequence(): CharSequence? {
        return mPrimaryButton?.text
    }

    /**
     * Falls back to VISIBLE when the button does not exist yet, even though the saved default may
     * be GONE.
     */
    fun getPrimaryButtonVisibility(): Int {
        return mPrimaryButton?.visibility ?: View.VISIBLE
    }

    fun getSecondaryButtonText(): CharSequence? {
        return mSecondaryButton?.text
    }

    fun getSecondaryButtonVisibility(): Int {
        return mSecondaryButton?.visibility ?: View.VISIBLE
    }

    fun getHelperText(): String {
        return mHelperTextView?.text.toString()
    }

    fun getHelperTextViewVisibility(): Int {
        return mHelperTextView?.visibility ?: View.VISIBLE
    }

    fun isPrimaryButtonActivated(): Boolean {
        return mPrimaryButton?.isActivated ?: false
    }

    fun getLinkText(): String {
        return mClickableTextView?.text.toString()
    }

    fun getLinkTextViewVisibility(): Int {
        return mClickableTextView?.visibility ?: View.VISIBLE
    }

    /**
     * Child content is built here, not in init, so that this layout's own XML inflation has
     * finished first.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateContent()
    }

    fun performPrimaryClick(): Boolean? {
        return mPrimaryButton?.performClick()
    }

    /**
     * Activation and enabled state move together here. setPrimaryButtonEnabled changes only
     * enabled.
     */
    fun setPrimaryButtonActivated(activated: Boolean) {
        mPrimaryButton?.isActivated = activated
        mPrimaryButton?.isEnabled = activated
    }
    fun setPrimaryButtonEnabled(enabled: Boolean) {
        mPrimaryButton?.isEnabled = enabled
    }

    fun setSecondaryButtonActivated(activated: Boolean) {
        mSecondaryButton?.isActivated = activated
        mSecondaryButton?.isEnabled = activated
    }

    fun setPrimaryButtonVisibility(visibility: Int) {
        mPrimaryButton?.visibility = visibility
    }

    fun setSecondaryButtonVisibility(visibility: Int) {
        mSecondaryButton?.visibility = visibility
    }

    fun setHelperTextViewVisibility(visibility: Int) {
        mHelperTextView?.visibility = visibility
    }

    /**
     * The same text also serves as the content description, so accessibility services read the
     * shown words.
     */
    fun setHelperText(text: String?) {
        mHelperTextView?.text = text
        mHelperTextView?.contentDescription = text
    }

    fun setLinkText(text: String?) {
        mClickableTextView?.text = text
        mClickableTextView?.contentDescription = text
    }

    fun setLinkTextViewVisibility(visibility: Int) {
        mClickableTextView?.visibility = visibility
    }

    /**
     * Looks a descendant up by id once and then reuses it. A miss is not cached, so a missing id
     * is searched again on every call. Example: the first call with firstButton's id runs
     * findViewById and stores the view, and later calls read it from the map.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View?>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Assigned only in inflateContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : BottomButtonsCustomLayoutBinding

}
