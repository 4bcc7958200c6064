package app.device

import android.os.Build

/** The platform level the app runs on. */
object AndroidUtils2 {
    @JvmStatic fun getApiLevel(): Int = Build.VERSION.SDK_INT
    @JvmStatic fun getOsLevel(): Int = Build.VERSION.SDK_INT
}
