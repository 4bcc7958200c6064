package viewext

import android.view.View
import app.viewext.getResourceName as resourceNameOf
import app.viewext.getScreenLabel as screenLabelOf
import app.viewext.resolveViewName as viewNameOf

/**
 * The forms in which the custom views call the view helpers of app.viewext: the view passed as an
 * argument, and the screen label read as a property.
 */
fun getResourceName(view: View): String = view.resourceNameOf()

fun getScreenLabel(view: View): CharSequence? = view.screenLabelOf()

fun resolveViewName(view: View): String = view.viewNameOf()

// Same value as getScreenLabel(view); the JVM name keeps the two apart.
val View.screenLabel: CharSequence? @JvmName("screenLabel") get() = screenLabelOf()
