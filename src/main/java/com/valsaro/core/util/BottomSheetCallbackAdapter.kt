package com.valsaro.core.util

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Bottom sheet callback with no-op defaults, so subclasses override only what they need. */
abstract class BottomSheetCallbackAdapter : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    /**
     * Left empty so subclasses that only track slide offset can skip state changes.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }
}
