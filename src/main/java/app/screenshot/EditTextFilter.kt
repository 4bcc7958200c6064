/*
 * Matches text-entry views: EditText and both the AndroidX and the platform SearchView.
 */
package app.screenshot

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView

object EditTextFilter : ViewFilter {
    override fun matches(view: View): Boolean {
        return view is EditText
                || view is SearchView
                || view is android.widget.SearchView
    }
}
