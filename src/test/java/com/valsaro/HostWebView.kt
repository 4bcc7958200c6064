package com.valsaro

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/**
 * The device's part for a WebView: its frame is the one its parent lays out, as a device's web engine takes it.
 * Robolectric's engine stand-in answers setFrame without keeping it, so every WebView stayed 0x0 and a swipe
 * could not reach one (robolectric.properties names this shadow for all runs and tests).
 */
@Implements(WebView::class)
class HostWebView : ShadowWebView() {
    @RealObject private lateinit var web: WebView

    @Implementation
    protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        web.PrivateAccess().super_setFrame(left, top, right, bottom)
}
