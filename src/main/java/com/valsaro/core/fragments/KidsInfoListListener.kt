/*
 * Exposes one WebView JavaScript method that opens Instabug bug reporting.
 */
package com.valsaro.core.fragments

import android.webkit.JavascriptInterface
import com.instabug.bug.BugReporting

class KidsInfoListListener {

    @JavascriptInterface
    fun showInstabugDialog() {
        BugReporting.show(2)
    }

}
