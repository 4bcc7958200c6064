package com.valsaro.core.viewModel

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

/** The SDK's request threads and LiveData's main thread stand for the test's own thread. */
internal fun runOnOneThread() {
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
        override fun postToMainThread(runnable: Runnable) = runnable.run()
        override fun isMainThread() = true
    })
}

internal fun endOneThread() {
    RxJavaPlugins.reset()
    ArchTaskExecutor.getInstance().setDelegate(null)
}
