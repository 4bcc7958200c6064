package app.family

import androidx.databinding.ObservableBoolean

/**
 * Flips to isSelected notify data-binding observers, and each instance starts unselected.
 */
data class FilterByKid(
    val id: String, val kidProfileUrl: String?, val kidName: String?,
    var isSelected: ObservableBoolean = ObservableBoolean(false)
)
