/*
 * Mutable data holder for one permission panel entry: its texts, location flag, click handler and
 * tag.
 */
package com.valsaro.core.fragments

import android.view.View

data class PermissionsPanelItem(
    var title: String,
    var description: String,
    var buttonText: String,
    var isLocationInfo: Boolean,
    var buttonOnClickListener: View.OnClickListener,
    var tag: String
) {
    companion object
}
