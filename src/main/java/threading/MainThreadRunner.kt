package threading

import android.os.Handler
import android.os.Looper

/** Runs work on the main (UI) thread. */
object MainThreadRunner {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Queues [task] on the main thread, even when called from it. */
    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    /** Runs [task] at once on the main thread, or queues it there from another thread. */
    @JvmStatic
    fun runOnMainThread(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else handler.post(task)
    }
}
