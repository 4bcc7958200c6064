package com.valsaro.core.fragments

import android.webkit.JavascriptInterface
import com.instabug.bug.f_2

class KidsInfoListListener {

    /**
     * Only methods with this annotation are callable from WebView page scripts.
     */
    @JavascriptInterface
    fun showInstabugDialog() {
        f_2.h(2)
    }

}
