package app.callbacks

import android.view.View
import videocall.CallError

/**
 * Screen and event logging plus view, label colour, text style, reset and error callbacks.
 */
interface EditorCallbacks {
    fun logScreen(
        screenName: String,
        screenEvent: String
    )

    fun logEvent(
        screenName: String,
        screenEvent: String
    )

    /**
     * Same as logEvent, with an extra integer value attached.
     */
    fun logEventWithValue(
        screenName: String,
        screenEvent: String,
        screenEventValue: Int
    )

    fun showView2(view: View)

    fun setLabelColor(labelUid: String, colorRgb: Int)

    fun reset()

    fun applyTextStyle(description: String, accent: Int, primary: Int, style: Int)

    fun onError(callError: CallError?)
}
