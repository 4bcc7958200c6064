/*
 * Provides view helpers for naming views, finding a view's screen label and setting visibility. On
 * the outgoing and incoming call screens, four call buttons get names that show their toggle
 * state. The label lookup feeds this naming and returns null instead of throwing.
 */
package app.viewext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import com.valsaro.kids.R

fun View.resolveViewName(): String {
    // The screen label is looked up twice, each time walking up to the fragment. A null label
    // matches neither string, so the plain resource name is used.
    return if (getScreenLabel() == context.getString(R.string.label_outgoing_call_screen) ||
        getScreenLabel() == context.getString(R.string.label_incoming_call_screen)) {
        when (id) {
            // Example: an activated video button yields "button_video_on", otherwise
            // "button_video_off".
            R.id.button_video_on_off -> if (isActivated) "button_video_on" else "button_video_off"
            R.id.button_mic_on_off -> if (isActivated) "button_mic_turned_on" else "button_mic_turned_off"
            R.id.button_speaker_on_off -> if (isActivated) "button_speaker_on" else "button_speaker_off"
            R.id.button_switchCameraRemote -> if (isActivated) "button_back_camera_on" else "button_front_camera_on"
            else -> resources.getResourceEntryName(id)
        }
    } else {
         // getResourceEntryName throws Resources.NotFoundException when the id is not a resource,
         // such as for a view with no id.
         resources.getResourceEntryName(id)
    }
}
fun View.getResourceName(): String = resources.getResourceEntryName(id)

fun View.getScreenLabel(): CharSequence? {
    return try {
        // findFragment throws when the view is not inside a fragment, and the outer catch turns
        // that into null.
        val fragment: Fragment = findFragment<Fragment>()
        try {
            // The label comes from the current navigation destination. If no NavController is
            // found, the inner catch returns the fragment's tag instead, which may also be null.
            val currentDestination: NavDestination? = fragment.findNavController().currentDestination
            currentDestination?.label
        } catch (e: Exception) {
            // Fallback to try and get it from fragment tag as well
            fragment.tag?.run {
                this
            } ?: kotlin.run {
                null
            }
        }
    } catch (e: Exception) {
        null
    }

}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}
