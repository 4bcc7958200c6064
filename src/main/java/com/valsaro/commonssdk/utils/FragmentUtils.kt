package com.valsaro.commonssdk.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

/** Hides the soft keyboard from the fragment's window. */
fun Fragment.hideKeyboardForFragment() {
    val token = (view ?: activity?.currentFocus)?.windowToken ?: return
    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(token, 0)
}

/** The field's text without leading and trailing blanks. */
fun EditText.getTrimmedText(): String = text.toString().trim()
