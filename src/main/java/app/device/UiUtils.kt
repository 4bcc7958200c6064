/*
 * Holds two UI helpers that do not throw: one stops a Spinner's dropdown popup from taking focus
 * by reading private mPopup fields through reflection, the other hides the status and navigation
 * bars with whichever API the running platform version offers. Any failure in either is caught by
 * runCatching, logged as an IBG-Core warning and passed to a_2.c.
 */
package app.device

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ListPopupWindow
import android.widget.PopupWindow
import android.widget.Spinner
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatSpinner
import com.instabug.library.diagnostics.a_2

internal object UiUtils {

    @JvmStatic
    fun disableDropdownFocus(spinner: Spinner) {
        runCatching {
            spinner.run {
                // AppCompatSpinner and Spinner each declare their own private mPopup, and
                // getDeclaredField sees only the exact class given, so the class read must match
                // the instance.
                val spinnerClass = if (this is AppCompatSpinner) {
                    AppCompatSpinner::class.java
                } else {
                    Spinner::class.java
                }

                val popupClass = if (this is AppCompatSpinner) {
                    androidx.appcompat.widget.ListPopupWindow::class.java
                } else {
                    ListPopupWindow::class.java
                }

                val popupField = spinnerClass.getDeclaredField("mPopup")
                popupField.isAccessible = true
                val popup = popupField.get(this)

                // If mPopup holds another type or null, the method returns without changing
                // anything.
                if (popupClass.isInstance(popup)) {
                    val popupInternalField = popupClass.getDeclaredField("mPopup")
                    popupInternalField.isAccessible = true
                    val popupWindow = popupInternalField.get(popup)

                    if (popupWindow is PopupWindow) {
                        // A non-focusable PopupWindow leaves input focus with the window beneath
                        // it when shown.
                        popupWindow.isFocusable = false
                    }
                }
            }
        }.onFailure {
            InstabugLogger.logWarning(
                "IBG-Core",
                "Couldn't disable dropdown focus ${it.message}"
            )
            a_2.c(it, "Couldn't disable dropdown focus")
        }
    }

    @JvmStatic
    fun enableFullscreen(window: Window) {
        runCatching {
            when {
                // On R and newer the insets controller is used; if the window has no controller
                // yet, this path does nothing.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    window.insetsController?.let { controller ->
                        controller.hide(WindowInsets.Type.statusBars())
                        controller.hide(WindowInsets.Type.navigationBars())
                        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        // Each time insets are applied, bars reported visible again are hidden,
                        // and the insets are returned unchanged.
                        window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                            hideSystemBarsOnInsets(controller, insets)
                            insets
                        }
                    }
                }
                // KitKat up to below R uses the deprecated systemUiVisibility flags on the decor
                // view.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                    val flags = View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    window.decorView.apply {
                        systemUiVisibility = flags
                        // When the system clears the fullscreen bit, as after a swipe reveals the
                        // bars, the same flags are written back.
                        setOnSystemUiVisibilityChangeListener { visibility ->
                            restoreUiVisibility(flags, visibility)
                        }
                    }
                }
                else -> {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
            }
        }.onFailure {
            InstabugLogger.logWarning(
                "IBG-Core",
                "Couldn't enable fullscreen mode ${it.message}"
            )
            a_2.c(it, "Couldn't enable fullscreen mode")
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun hideSystemBarsOnInsets(
        controller: WindowInsetsController,
        insets: WindowInsets
    ): WindowInsets {
        // Either bar being visible is enough, e.g. hidden status but shown navigation still hides
        // both.
        if (insets.isVisible(WindowInsets.Type.statusBars()) ||
            insets.isVisible(WindowInsets.Type.navigationBars())
        ) {
            controller.hide(WindowInsets.Type.statusBars())
            controller.hide(WindowInsets.Type.navigationBars())
        }

        return insets
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun View.restoreUiVisibility(
        flags: Int,
        visibility: Int
    ) {
        // The infix and binds before ==, so this tests the masked bit: a visibility of 0 lacks the
        // fullscreen bit and the flags are reapplied, while a value still containing it is left
        // alone.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            systemUiVisibility = flags
        }
    }
}
