/*
 * Matches every TextView, which also covers subclasses such as EditText and Button.
 */
package app.screenshot

import android.view.View
import android.widget.TextView

object TextViewFilter : ViewFilter {
    override fun matches(view: View): Boolean = view is TextView
}
