/*
 * Matches views that show images or rendered surfaces: ImageView, ImageSwitcher, SurfaceView and
 * TextureView, including their subclasses.
 */
package app.screenshot

import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.ImageSwitcher
import android.widget.ImageView

object ImageViewFilter : ViewFilter {
    override fun matches(view: View): Boolean {
        return view is ImageView
                || view is ImageSwitcher
                || view is SurfaceView
                || view is TextureView
    }
}
