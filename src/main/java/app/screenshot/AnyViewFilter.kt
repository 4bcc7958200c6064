/*
 * Matches a view when at least one of its filters matches; with no filters, nothing matches.
 */
package app.screenshot

import android.view.View

class AnyViewFilter(filters: Collection<ViewFilter>) : ViewFilter {

    private val filters = filters.toSet()

    override fun matches(view: View): Boolean {
        return filters.isNotEmpty() && filters.any { it.matches(view) }
    }
}
