/*
 * Matches a view whose id equals the id of any view in a_2.A().T(); views are compared by id, not
 * by identity.
 */
package app.screenshot

import android.view.View
import com.instabug.library.settings.a_2

object PrivateViewFilter : ViewFilter {
    override fun matches(view: View): Boolean {
        return a_2.A().T()
            .any { privateView: View -> view.id == privateView.id }
    }
}
