/*
 * Renders a horizontal row of single-character EditText boxes that together collect a numeric
 * code, and returns the joined text through imeiText and PinViewEventListener callbacks. The view
 * itself is the text watcher, focus listener, key listener and editor-action listener for every
 * box. Typing moves focus forward, delete moves it back, and focus changes are redirected to the
 * first empty box. The fields currentFocus, beforeText, backspacePressed and lastDigitPending
 * carry state between these callbacks, so their order matters. Changing pinLength discards all
 * boxes and rebuilds them.
 */
package com.valsaro.kids.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.valsaro.core.util.ViewUtils
import com.valsaro.kids.R

class PinView @JvmOverloads constructor(context: Context,
                                        attrs: AttributeSet? = null,
                                        defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle), TextWatcher, View.OnFocusChangeListener, View.OnKeyListener, TextView.OnEditorActionListener {

    /**
     * Style properties
     */
    var params: LayoutParams? = null
    /**
     * All boxes share one LayoutParams object, so the size and margin setters change that object
     * and reassign it to each box. While init runs, params is still null and no boxes exist, so
     * only the field is stored; initView builds params from it later.
     */
    var pinWidth: Int = 0
        set(pinWidth) {
            field = pinWidth
            params?.width = pinWidth
            for (editText in editTexts) {
                editText.layoutParams = params
            }
        }
    var pinHeight: Int = 0
        set(pinHeight) {
            field = pinHeight
            params?.height = pinHeight
            for (editText in editTexts) {
                editText.layoutParams = params
            }
        }
    /**
     * Half of the split goes on each side, so 10 px gives a 5 px margin on every edge;
     * configureEditText later replaces the left and right margins with a fixed 5.
     */
    var splitWidth: Int = 0
        set(splitWidth) {
            field = splitWidth
            val margin = splitWidth / 2
            params?.setMargins(margin, margin, margin, margin)
            for (editText in editTexts) {
                editText.layoutParams = params
            }
        }
    private var cursorVisible: Boolean = false
    private var textSize: Int = 16
    private var hint: String? = ""
    /**
     * Existing boxes are recoloured here; boxes created later get the colour in configureEditText.
     */
    var mTextColor: Int = 0
        set(mTextColor) {
            field = mTextColor
            for (editText in editTexts) {
                editText.setTextColor(mTextColor)
            }
        }
    private var background: Drawable? = null
    private var inputType = InputType.NUMBER
    /**
     * Set when the last box is filled in NUMBER mode, so that the next delete key clears that box
     * instead of moving focus back.
     */
    private var lastDigitPending = false

    /**
     * Listener and delegate
     */
    private var eventListener: PinViewEventListener? = null
    var mClickListener: View.OnClickListener? = null

    /**
     * Focus
     */
    private var autoFocus = true
    /**
     * The box that last accepted focus; every index lookup in the callbacks is derived from it.
     */
    var currentFocus: View? = null
    private var pinCount = 15
    /**
     * Setting this rebuilds every box, so any entered text is lost.
     */
    var pinLength: Int
        get() = pinCount
        set(pinLength) {
            pinCount = pinLength
            createPinViews()
        }

    /**
     * Properties
     */
    private val editTexts = ArrayList<EditText>()
    /**
     * Tells onFocusChange to accept a focus change caused by deleting instead of redirecting it to
     * the first empty box.
     */
    private var backspacePressed: Boolean = false
    var beforeText = ""

    /**
     * All entered pins joined into one string.
     *
     * Setting it fills the pins from index zero with the characters of the given text and
     * clears the rest; in [InputType.NUMBER] mode text that is not only digits is ignored.
     */
    var imeiText: String
        get() {
            val builder = StringBuilder()
            for (editText in editTexts) {
                builder.append(editText.text.toString())
            }
            return builder.toString()
        }
        set(text) {
                // The pattern also matches the empty string, so clearing all boxes is allowed in
                // NUMBER mode.
                val pattern = "[0-9]*".toRegex()
                val isNumberPattern = pattern.matches(text)
                if (inputType == InputType.NUMBER && !isNumberPattern) {
                    return
                }
                if (editTexts.isNotEmpty()) {
                    var index = -1
                    val s = editTexts.size
                    // Each setText fires onTextChanged for that box. For example "12" with four
                    // boxes gives "1", "2", "", "" and leaves index at 1.
                    for (i in 0 until s) {
                        if (text.length > i) {
                            editTexts[i].setText(text[i].toString()); index = i
                        } else {
                            editTexts[i].setText("")
                        }
                    }
                    // The check keeps editTexts[pinLength - 1] in range. onPinFilled with false
                    // fires only when the text reaches the last box.
                    if (pinLength > 0) {
                        currentFocus = editTexts[pinLength - 1]
                        if (index == pinLength - 1) {
                            currentFocus = editTexts[pinLength - 1]
                            if (inputType == InputType.NUMBER) {
                                lastDigitPending = true
                            }
                            eventListener?.onPinFilled(this, false)
                        }
                        currentFocus?.requestFocus()
                    }
                }
        }

    /**
     * These defaults apply first; readAttributes in initView overrides them only when attributes
     * are supplied.
     */
    init {
        pinWidth = context.resources.getDimension(R.dimen._38dp).toInt()
        textSize = 16
        pinHeight = context.resources.getDimension(R.dimen._50dp).toInt()
        splitWidth = context.resources.getDimension(R.dimen._2dp).toInt()
        hint = ""
        inputType = InputType.NUMBER
        autoFocus = true
        beforeText = ""
        gravity = Gravity.CENTER
        initView(context, attrs, defStyle)
    }

    /**
     * Boxes are added at index equal to their position, so a box's tag, its list index and its
     * child order all match.
     */
    private fun createPinViews() {
        removeAllViews()
        editTexts.clear()
        for (length in 0 until pinLength) {
            val editText = EditText(context)
            editText.textSize = textSize.toFloat()
            editTexts.add(length, editText)
            addView(editText)
            configureEditText(editText, "" + length)
        }
        // This removes the watcher added in configureEditText and adds it back, so each box ends
        // with one registration, and it clears any transformation method.
        reattachWatchers()
    }

    private fun configureEditText(editText: EditText, tag: String) {
        params!!.setMargins(5, splitWidth/2, 5, splitWidth/2)
        editText.layoutParams = this.params
        editText.gravity = Gravity.CENTER
        editText.isCursorVisible = cursorVisible
        editText.setTextColor(mTextColor)
        if (!cursorVisible) {
            editText.isClickable = false
            editText.hint = hint;
            // Returning false lets the touch be handled normally; resetting the flag means the
            // next focus change goes through the redirect logic.
            editText.setOnTouchListener { view, motionEvent ->
                backspacePressed = false
                false
            }
        }
        // Each box gets its own mutable copy of the background when the drawable supports it, so
        // state changes on one box don't affect the others.
        editText.background = background?.constantState?.newDrawable()?.mutate() ?: background
        editText.setPadding(0, 0, 0, 0)
        editText.tag = tag
        // The keyboard class is numeric for every box; the InputType enum only affects imeiText
        // checks and last-digit handling.
        editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        editText.addTextChangedListener(this)
        editText.onFocusChangeListener = this
        editText.setOnKeyListener(this)
        editText.setOnEditorActionListener(this)
    }

    /**
     * Returns -1 when currentFocus is null or is not one of the current boxes.
     */
    private val indexOfCurrentFocus: Int
        get() = editTexts.indexOf(currentFocus)

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        removeAllViews()
        setWillNotDraw(false)
        readAttributes(context, attrs, defStyle)
        params = LayoutParams(pinWidth, pinHeight)
        orientation = LinearLayout.HORIZONTAL
        createPinViews()

        // The internal handler is installed through super because setOnClickListener is overridden
        // to store the caller's listener, which then runs after the focus handling below.
        super.setOnClickListener {
            val emptyEditText = editTexts.firstOrNull { it.length() == 0 }
            if (emptyEditText != null) {
                emptyEditText.requestFocus()
                ViewUtils.showKeyboard(emptyEditText)
            } else if (editTexts.size > 0) {
                editTexts[editTexts.size - 1].requestFocus()
            }
            mClickListener?.onClick(this)
        }
        // Requesting focus on the first pin by default
        val firstEditText = editTexts.firstOrNull()
        firstEditText?.requestFocus()
        ViewUtils.showKeyboard(firstEditText)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinView, defStyle, 0)
        // Indices of the attributes within the PinView styleable
        background = typedArray.getDrawable(6)
        pinCount = typedArray.getInt(8, pinCount)
        pinHeight = typedArray.getDimension(7, pinHeight.toFloat()).toInt()
        pinWidth = typedArray.getDimension(9, pinWidth.toFloat()).toInt()
        splitWidth = typedArray.getDimension(10, splitWidth.toFloat()).toInt()
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        // The size is read in pixels and converted back to sp. With scaledDensity 2 and textSize
        // 16, the default is 32 px, which rounds back to 16.
        textSize = Math.round(typedArray.getDimension(11, textSize * scaledDensity) / scaledDensity)
        cursorVisible = typedArray.getBoolean(1, cursorVisible)
        autoFocus = typedArray.getBoolean(2, autoFocus)
        // This overwrites the default even when the attribute is absent.
        hint = typedArray.getString(3)
        mTextColor = typedArray.getColor(0, mTextColor)
        // The attribute is mapped by ordinal, and an absent attribute gives index 0, which is
        // TEXT, replacing the NUMBER default set in init.
        inputType = InputType.values()[typedArray.getInt(4, 0)]
        typedArray.recycle()
    }

    private fun reattachWatchers() {
        for (editText in editTexts) {
            editText.removeTextChangedListener(this)
            editText.transformationMethod = null
            editText.addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // currentFocus may be a box removed by a new pinLength; then beforeText is empty.
        beforeText = editTexts.getOrNull(indexOfCurrentFocus)?.text?.toString() ?: ""
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // charSequence is the full text of the edited box, not the inserted part.
        if (charSequence.length == 1 && currentFocus != null) {
            resetBackgrounds()
            val nextFocus = indexOfCurrentFocus
            if (nextFocus < pinLength - 1) {
                // The captured index is used once the callback has returned; the box after it is
                // enabled and focused.
                postDelayed({
                    val editText = editTexts[nextFocus + 1]
                    editText.isEnabled = true
                    editText.requestFocus()
                }, 1)
            }
            // Filling the last box in NUMBER mode arms lastDigitPending and hides the keyboard.
            if (indexOfCurrentFocus == pinLength - 1 && inputType == InputType.NUMBER) {
                lastDigitPending = true
                ViewUtils.hideKeyboard(editTexts[indexOfCurrentFocus])
            }
        } else if (charSequence.length >= 2) {
            // More than one character arrived at once: keep only the newly typed one
            val charBefore = beforeText.toList()
            // For example, beforeText "3" and text "37" keeps '7'. If every character was already
            // present, as in "33", the last character is kept. The setText below re-enters this
            // method with a single character.
            val newText: Any = charSequence.toList().firstOrNull { it !in charBefore }
                    ?: charSequence.toString().substring(charSequence.length - 1, charSequence.length)
            val currentEditText = editTexts[indexOfCurrentFocus]
            currentEditText.setText(newText.toString())
            if (indexOfCurrentFocus < pinLength - 1) {
                editTexts[indexOfCurrentFocus + 1].requestFocus()
            }
        } else if (charSequence.length == 0) {
            if (indexOfCurrentFocus < 0) return
            val currentFocus = indexOfCurrentFocus
            backspacePressed = true

            if (!editTexts[currentFocus].text.isNullOrEmpty() && editTexts[currentFocus].text === charSequence) {
                editTexts[currentFocus].setText("")
            }
        }
        // This fires once for each non-empty box, so a listener may get several calls per edit and
        // none when all boxes are empty.
        for (editText in editTexts) {
            if (editText.text.length > 0) {
                eventListener?.onPinFilled(this, true)
            }
        }
    }

    /**
     * Every box gets a fresh selector drawable, replacing any background read from attributes; any
     * single-character input calls this and clears error marks.
     */
    fun resetBackgrounds() {
        for(editText in editTexts) {
            editText.background = context.getDrawable(R.drawable.selector_imei_text_input)
        }
    }

    /**
     * Only empty boxes are marked, so the user can see which positions are missing.
     */
    fun showErrorBackgrounds() {
        for(editText in editTexts) {
            if(editText.text.isNullOrEmpty()) {
                editText.background = context.getDrawable(R.drawable.selector_imei_text_input_error)
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {}

    /**
     * Returning false leaves the action unconsumed, so the framework's default handling still
     * runs.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            eventListener?.onPinDone()
        }
        return false
    }

    /**
     * With the cursor hidden, focus always lands on the first empty box, or on the last box when
     * all are full, unless it arrived through a delete. Each redirected requestFocus calls this
     * method again for the target box, which then records itself as currentFocus.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus && !cursorVisible) {
            if (backspacePressed) {
                currentFocus = view
                backspacePressed = false
            } else {
                for (editText in editTexts) {
                    if (editText.length() == 0) {
                        if (editText != view) {
                            editText.requestFocus()
                        } else {
                            currentFocus = view
                        }
                        return
                    }
                }
                if (editTexts[editTexts.size - 1] != view) {
                    editTexts[editTexts.size - 1].requestFocus()
                } else {
                    currentFocus = view
                }
            }
        } else if (hasFocus && cursorVisible) {
            currentFocus = view
        } else {
            // A box that loses focus also clears its own focus state.
            view.clearFocus()
        }
    }

    /**
     * Returning false lets the key still reach the EditText's own handling.
     */
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                val currentFocus = indexOfCurrentFocus
                val text: Editable? = editTexts[currentFocus].text

                // The last digit in NUMBER mode is deleted in place, and the box keeps focus.
                if (inputType == InputType.NUMBER && currentFocus == pinLength - 1 && lastDigitPending) {
                    if (!text.isNullOrEmpty()) {
                        editTexts[currentFocus].setText("")
                    }
                    lastDigitPending = false
                } else if (currentFocus > 0) {
                    backspacePressed = true

                    if (text.isNullOrEmpty()) {
                        editTexts[currentFocus - 1].requestFocus()
                        editTexts[currentFocus].setSelection(text?.length ?: 0)
                    } else {
                        editTexts[currentFocus].setText("")
                    }
                } else if (!text.isNullOrEmpty()) {
                    editTexts[currentFocus].setText("")
                }
            }
        }
        return false
    }

    fun setPinViewEventListener(listener: PinViewEventListener?) {
        eventListener = listener
    }

    /**
     * The listener is stored instead of installed, so it runs only from the internal click handler
     * in initView.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        mClickListener = listener
    }

    interface PinViewEventListener {
        fun onPinFilled(pinView: PinView, valid: Boolean)
        fun onPinDone()
    }

    /**
     * readAttributes maps the XML value by position, so the order of these constants matters.
     */
    enum class InputType {
        TEXT, NUMBER
    }


}
