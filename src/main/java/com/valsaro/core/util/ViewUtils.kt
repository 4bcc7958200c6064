package com.valsaro.core.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Soft keyboard and visibility helpers the screens share. */
object ViewUtils {

    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showSoftKeyboard(view: View?) = showKeyboard(view)

    fun openKeyboard(view: View?) = showKeyboard(view)

    fun closeKeyboard(view: View?) = hideKeyboard(view)

    /** Fades the view out, then removes it from the layout. */
    fun goneOnAlpha(view: View?) {
        view ?: return
        view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }
    }
}
