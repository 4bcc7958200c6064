package com.valsaro.core.viewModel

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreDataProvider
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformDataProvider
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

/**
 * The repositories' io work and LiveData's main thread stand for the test's own thread. The SDK's requests still run
 * on its io threads, as in the app: each provider takes its request scheduler once a JVM (in its companion), here
 * before the handler is set, so that this holds whichever test class came first.
 */
internal fun runOnOneThread() {
    listOf(CoreDataProvider::class.java, PlatformDataProvider::class.java, PhoneLocationDataProvider::class.java)
        .forEach { Class.forName(it.name, true, it.classLoader) }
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
