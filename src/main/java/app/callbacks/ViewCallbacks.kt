/*
 * Callbacks that hand a screen a View to display, or an error.
 */
package app.callbacks

import android.view.View
import videocall.CallError

interface ViewCallbacks {

    fun showView(view: View)

    fun onError(callError: CallError?)
}
