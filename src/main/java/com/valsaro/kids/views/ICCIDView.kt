/*
 * Builds a horizontal row of single-character EditText boxes, one per pinLength, and acts as the
 * shared TextWatcher, focus, key and IME-action listener for all of them. Typing a character in a
 * box moves focus to the next one, delete clears a box or steps back, and iccidText joins the
 * boxes into one string or spreads a string across them. focusedView holds the active box, and
 * indexOfCurrentFocus derives every index from it, so the focus callbacks must update it before
 * text and key callbacks run. Fill and IME-done events go to the PinViewEventListener.
 */
package com.valsaro.kids.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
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

@SuppressLint("ClickableViewAccessibility")
class ICCIDView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle), TextWatcher, View.OnFocusChangeListener, View.OnKeyListener, TextView.OnEditorActionListener {

    // Backing store for pinLength; readAttributes writes here directly so no boxes are built
    // before pinLayoutParams exists.
    private var pinLengthValue = DEFAULT_PIN_LENGTH
    // Setting this rebuilds every box, so typed text is lost; configureEditText dereferences
    // pinLayoutParams with !!, so the params must already be set.
    var pinLength: Int
        get() = pinLengthValue
        set(value) {
            pinLengthValue = value
            createPinViews()
        }
    private val pinViews: ArrayList<EditText> = ArrayList()
    private var pinLayoutParams: LinearLayout.LayoutParams? = null
    // All boxes share one LayoutParams object, so the setter mutates it and reassigns it to each
    // box to force a re-layout; while the params are still null, as during readAttributes, only
    // the field changes.
    var pinWidth: Int = context.resources.getDimension(R.dimen._38dp).toInt()
        set(value) {
            field = value
            pinLayoutParams?.width = value
            for (editText in pinViews) editText.layoutParams = pinLayoutParams
        }
    private var pinBackground: Drawable? = null
    var pinHeight: Int = context.resources.getDimension(R.dimen._50dp).toInt()
        set(value) {
            field = value
            pinLayoutParams?.height = value
            for (editText in pinViews) editText.layoutParams = pinLayoutParams
        }
    // Margins are half the split on every side, e.g. 10 gives 5 each; configureEditText later
    // overrides the horizontal margins with a fixed 5.
    var splitWidth: Int = context.resources.getDimension(R.dimen._2dp).toInt()
        set(value) {
            field = value
            pinLayoutParams?.setMargins(value / 2, value / 2, value / 2, value / 2)
            for (editText in pinViews) editText.layoutParams = pinLayoutParams
        }
    private var textSize = DEFAULT_TEXT_SIZE
    private var textColor = 0
    private var cursorVisible = DEFAULT_CURSOR_VISIBLE
    // When true, the next focus gain stays on the box that received it instead of jumping to the
    // first empty box; onFocusChange resets it on first use.
    private var skipFocusRedirect = false
    private var eventListener: PinViewEventListener? = null
    private var clickListener: OnClickListener? = null
    private var isEditable = DEFAULT_IS_EDITABLE
    private var hintText: String? = DEFAULT_HINT_TEXT
    private var inputType = DEFAULT_INPUT_TYPE
    // Set once the last box is filled in NUMBER mode; the next delete then clears that box in
    // place instead of stepping back.
    private var awaitingLastDigit = false
    // Text of the focused box just before an edit, compared in onTextChanged to find the newly
    // typed character.
    var beforeText = DEFAULT_BEFORE_TEXT
    private var focusedView: View? = null

    init {
        gravity = Gravity.CENTER
        initView(context, attrs, defStyle)
    }

    fun setParams(params: LinearLayout.LayoutParams?) {
        pinLayoutParams = params
    }

    fun getParams(): LinearLayout.LayoutParams? {
        return pinLayoutParams
    }

    fun setCurrentFocus(view: View?){
        focusedView = view
    }

    fun getCurrentFocus(): View? {
        return focusedView
    }

    fun setMClickListener(listener: OnClickListener?){
        clickListener = listener
    }

    fun getMClickListener(): OnClickListener? {
        return clickListener
    }

    fun getMTextColor(): Int {
        return textColor
    }

    fun setMTextColor(color: Int){
        textColor = color
        for (editText in pinViews) {
            editText.setTextColor(textColor)
        }
    }

    fun setPinViewEventListener(listener: PinViewEventListener?) {
        eventListener = listener
    }


    // Empty boxes add nothing, so the result can be shorter than pinLength and loses the positions
    // of gaps.
    var iccidText: String
        get() {
            val outputIMEI = StringBuilder()
            for (editText in pinViews) {
                outputIMEI.append(editText.text.toString())
            }
            return outputIMEI.toString()
        }

        set(iccid) {
            // In NUMBER mode a non-digit string is ignored entirely; an empty string matches and
            // clears every box.
            if (inputType != InputType.NUMBER || iccid.matches("[0-9]*".toRegex())) {
                if (pinViews != null && !pinViews.isEmpty()) {
                    // Index of the last box given a character, or -1 when the string is empty.
                    var cIMEI = -1
                    for (i in pinViews.indices) {
                        if (iccid.length > i) {
                            // Characters past pinLength are dropped, e.g. 16 characters into 15
                            // boxes fill 0..14, cIMEI becomes 14 and onPinFilled(false) fires.
                            pinViews[i].setText(iccid[i].toString())
                            cIMEI = i
                        } else {
                            pinViews[i].setText("")
                        }
                    }
                    if (pinLength > 0) {
                        // Focus goes to the last box whether or not the string filled it.
                        focusedView = pinViews[pinLength - 1]
                        if (cIMEI == pinLength - 1) {
                            focusedView = pinViews[pinLength - 1]
                            if (inputType == InputType.NUMBER) awaitingLastDigit = true
                            if (eventListener != null) eventListener!!.onPinFilled(
                                this,
                                false
                            )
                        }
                        focusedView?.requestFocus()
                    }
                }
            }
        }

    // Discards the old boxes and their text, then builds pinLength new ones tagged "0", "1", … by
    // index.
    private fun createPinViews() {
        removeAllViews()
        pinViews.clear()
        for (i in 0 until pinLength) {
            val editText = EditText(context)
            editText.textSize = textSize.toFloat()
            pinViews.add(i, editText)
            addView(editText)
            configureEditText(editText, "" + i)
        }
        refreshTextWatchers()
    }

    private fun configureEditText(editText: EditText, i: String) {
        // The shared params object is reused for every box, so these margins apply to all of them.
        pinLayoutParams!!.setMargins(5, splitWidth / 2, 5, splitWidth / 2)
        editText.layoutParams = pinLayoutParams
        editText.gravity = Gravity.CENTER
        editText.isCursorVisible = cursorVisible
        editText.setTextColor(getMTextColor())
        if (!cursorVisible) {
            editText.setClickable(false)
            editText.hint = hintText
            editText.setOnTouchListener { _, _ ->
                skipFocusRedirect = false;
                false
            }
        }
        // Each box gets its own mutated copy of the background so state changes don't bleed across
        // boxes; without a constant state the shared drawable is used.
        editText.background = pinBackground?.constantState?.newDrawable()?.mutate() ?: pinBackground
        editText.setPadding(0, 0, 0, 0)
        editText.tag = i
        // The keyboard is always numeric, whatever the InputType enum says.
        editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        editText.addTextChangedListener(this)
        editText.onFocusChangeListener = this
        editText.setOnKeyListener(this)
        editText.setOnEditorActionListener(this)
    }

    // -1 when focusedView is null or not one of the boxes.
    private val indexOfCurrentFocus: Int
        private get() = pinViews.indexOf(focusedView)

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        removeAllViews()
        setWillNotDraw(false)

        readAttributes(context, attrs, defStyle)

        // Created after readAttributes so XML width and height are applied.
        pinLayoutParams = LinearLayout.LayoutParams(pinWidth, pinHeight)

        orientation = HORIZONTAL
        createPinViews()
        // Calls super because the overridden setOnClickListener only stores the listener; a tap on
        // the row focuses the first empty box with the keyboard, or the last box when all are
        // filled, then forwards the tap.
        super.setOnClickListener({ _ ->
            var focusSet = false
            for (editText in pinViews) {
                if (editText.length() == 0) {
                    editText.requestFocus()
                    ViewUtils.showKeyboard(editText)
                    focusSet = true
                    break
                }
            }

            if (!focusSet && pinViews.size > 0) {
                pinViews[pinViews.size - 1].requestFocus()
            }
            clickListener?.onClick(this)
        })
        var firstEditText : EditText? = null
        if(pinViews != null && pinViews.isNotEmpty()) {
            firstEditText = pinViews.first()
        }
        firstEditText?.requestFocus()
        ViewUtils.showKeyboard(firstEditText)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Without attributes every default stays, including a text colour of 0.
        if (attrs == null) return
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PinView, defStyle, 0)

        // These indices are positions in R.styleable.PinView and must stay in step with its
        // order.
        pinBackground = typedArray.getDrawable(6)
        pinLengthValue = typedArray.getInt(8, pinLengthValue)
        pinHeight =
            typedArray.getDimension(7, pinHeight.toFloat())
                .toInt()
        pinWidth =
            typedArray.getDimension(9, pinWidth.toFloat())
                .toInt()
        splitWidth = typedArray.getDimension(
            10,
            splitWidth.toFloat()
        ).toInt()
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        // Stored in sp: the px dimension is divided by scaledDensity and rounded, e.g. default 16
        // at density 2 gives 32px and back to 16.
        textSize = Math.round(typedArray.getDimension(11, textSize * scaledDensity) / scaledDensity)
        cursorVisible =
            typedArray.getBoolean(1, cursorVisible)
        isEditable = typedArray.getBoolean(2, isEditable)
        hintText = typedArray.getString(3)
        textColor = typedArray.getColor(0, getMTextColor())
        // The int maps by ordinal (0 TEXT, 1 NUMBER); when attributes exist but this one is
        // absent, 0 selects TEXT.
        inputType =
            InputType.values()[typedArray.getInt(4, 0)]
        typedArray.recycle()
    }

    // Precondition: i + 1 must be a valid box index, or the list access throws.
    private fun focusPinAfter(i: Int) {
        val et = pinViews!![i + 1]
        et?.setEnabled(true)
        et?.requestFocus()
    }

    enum class InputType {
        TEXT, NUMBER
    }

    interface PinViewEventListener {
        fun onPinFilled(v: ICCIDView, filled: Boolean)
        fun onImeDone()
    }

    // Swaps only empty boxes to the error background; applyDefaultBackground restores all of them
    // on the next single-character input.
    fun markEmptyPinsError() {
        for (i in pinViews) {
            if (i.text.isNullOrEmpty()) {
                i.setBackground(context.getDrawable(R.drawable.selector_imei_text_input_error))
            }
        }
    }

    // Removing before adding keeps exactly one registration of this watcher per box, although
    // configureEditText already added one.
    private fun refreshTextWatchers() {
        for (editText in pinViews) {
            editText.removeTextChangedListener(this)
            editText.setTransformationMethod(null)
            editText.addTextChangedListener(this)
        }
    }

    // Records the focused box's text, not necessarily the box that owns s.
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (indexOfCurrentFocus < 0) return
        val target = pinViews[indexOfCurrentFocus]
        this.beforeText = target.text.toString()
    }

    override fun afterTextChanged(edit: Editable) {}

    fun applyDefaultBackground(): Unit {
        for (i in pinViews) {
            i.setBackground(context.getDrawable(R.drawable.selector_imei_text_input))
        }
    }

    // Returns false so the EditText still applies its default IME handling.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            eventListener?.onImeDone()
        }
        return false
    }

    // A box losing focus also has clearFocus called on it; only gains update focusedView.
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Without a visible cursor, focus is moved to the first empty box (or the last one)
        if (hasFocus && !cursorVisible) {

            if (skipFocusRedirect) {
                focusedView = view
                skipFocusRedirect = false
                return;
            }
            // Without a visible cursor, the first empty box takes focus; if it is this view, it is
            // simply recorded.
            for (editText in pinViews) {
                if (editText.length() == 0) {
                    if (editText != view) {
                        editText.requestFocus()
                    } else {
                        focusedView = view
                    }
                    return
                }
            }
            // All boxes filled: focus lands on the last box.
            if (pinViews[pinViews.size - 1] != view) {
                pinViews[pinViews.size - 1].requestFocus()
            } else {
                focusedView = view
            }
        } else if (hasFocus && cursorVisible) {
            focusedView = view
        } else {
            view.clearFocus()
        }
    }

    // Handles only DEL key-down and returns false, so the EditText still processes the key itself.
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                val focusedIndex = indexOfCurrentFocus
                // Assumes a tracked focused box; an index of -1 would throw here.
                val currentET = pinViews[focusedIndex]
                val text = currentET.text
                val isNumberInput = inputType == InputType.NUMBER
                val hasText = text != null && text.isNotEmpty()
                when {
                    isNumberInput && focusedIndex == pinLength - 1 && awaitingLastDigit -> {
                        if (hasText) {
                            currentET.setText("")
                        }
                        awaitingLastDigit = false
                    }
                    focusedIndex > 0 -> {
                        skipFocusRedirect = true
                        if (hasText) {
                            currentET.setText("")
                        } else {
                            // On an empty box, focus steps back; skipFocusRedirect keeps focus on
                            // the previous box even when earlier boxes are empty.
                            pinViews[focusedIndex - 1].requestFocus()
                            currentET.setSelection(text?.length ?: 0)
                        }
                    }
                    else -> {
                        if (hasText) {
                            currentET.setText("")
                        }
                    }
                }
            }
        }
        return false
    }

    // A single character clears error backgrounds and advances focus after a 1 ms post so the
    // current text change completes first.
    override fun onTextChanged(change: CharSequence, start: Int, before: Int, count: Int) {
        if (change?.length == 1 && focusedView != null) {
            applyDefaultBackground()
            val c = indexOfCurrentFocus
            if (c < pinLength - 1) {
                postDelayed({
                    focusPinAfter(c)
                }, 1)
            }
            if (c == pinLength -1 && inputType == InputType.NUMBER) {
                awaitingLastDigit = true
                ViewUtils.hideKeyboard(pinViews[c])
            }
        } else {
            // A box already holding a character received another, and only one should remain.
            if (change.length >= 2) {
                // Keep only the newly typed character in the box
                var overwrite = change.toString().substring(change.length - 1, change.length)
                // Picks the first character missing from beforeText, else the last one, e.g. "3"
                // then "37" keeps '7', "3" then "33" keeps '3'.
                val beforeChars = beforeText.toList()
                for (temp in change.toList()) {
                    if (!beforeChars.contains(temp)) {
                        overwrite = temp.toString();
                        break;
                    }
                }
                // setText re-enters onTextChanged with one character, which also schedules the
                // move to the next box.
                pinViews[indexOfCurrentFocus].setText(overwrite);
                if (indexOfCurrentFocus < pinLength - 1) {
                    pinViews[indexOfCurrentFocus + 1].requestFocus()
                }
            } else if (change.length == 0) {
                if (indexOfCurrentFocus < 0) return;
                val currentIndex = indexOfCurrentFocus
                skipFocusRedirect = true
                val currentET = pinViews[currentIndex]
                val text = currentET.text
                // Clears only when the box's Editable is the very object passed in and is still
                // non-empty.
                if (text != null && text.isNotEmpty() && text === change) {
                    pinViews[currentIndex].setText("")
                }
            }
        }
        // onPinFilled(true) fires once per non-empty box, so a single change can notify the
        // listener several times.
        for (i in pinViews) {
            if (i.text.length > 0) {
                eventListener?.onPinFilled(this, true)
            }
        }
    }

    // Only stores the listener; the row's own click handler from initView invokes it after moving
    // focus.
    override fun setOnClickListener(listener: OnClickListener?): Unit {
        clickListener = listener
    }

    companion object {
        /**
         * A freshly built view shows 15 boxes until pinLength or the XML attribute changes it.
         */
        private const val DEFAULT_PIN_LENGTH = 15

        private const val DEFAULT_TEXT_SIZE = 16

        private const val DEFAULT_CURSOR_VISIBLE = false

        private const val DEFAULT_IS_EDITABLE = true

        private const val DEFAULT_HINT_TEXT = ""

        private val DEFAULT_INPUT_TYPE = InputType.NUMBER

        private const val DEFAULT_BEFORE_TEXT = ""
    }

}
