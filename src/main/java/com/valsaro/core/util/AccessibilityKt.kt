package com.valsaro.core.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Utility function to help with fragment accessibility.
 * On every back stack change, marks the top-most fragment that has a view as
 * important for accessibility and hides the views of all other fragments from it.
 */
fun FragmentManager.setUpAccessibility() = addOnBackStackChangedListener { this.updateFragmentAccessibility() }

/**
 * Fragments later in the list count as higher. The last one with a view stays accessible, and
 * every other fragment's view hides its whole subtree. Fragments without a view are skipped.
 */
private fun FragmentManager.updateFragmentAccessibility() {
    val topLevelFragment = this.fragments.lastOrNull { it.view != null }

    this.fragments.forEach {
        it.view?.setImportantForAccessibility(
            if (it == topLevelFragment)
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            else
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        )
    }
}

/**
 * Sets the text that screen readers announce for the view.
 */
fun setViewContentDescription(view: View, description: String) {
    view.contentDescription = description
}
