/*
 * Callback contract that receives a Bitmap once it has been produced.
 */
package app.device

import android.graphics.Bitmap

internal interface BitmapCallback {
    fun onBitmapReady(bitmap: Bitmap)
}
