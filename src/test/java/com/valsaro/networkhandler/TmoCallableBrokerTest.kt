package com.valsaro.networkhandler

import android.app.Application
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.networkhandler.operations.NetworkCallable
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TmoCallableBrokerTest {

    private class Job(override var name: String?, private val work: () -> Any?) : TmoCallable<Any> {
        override var isAdded = false
        override var preventDuplicates = true
        override fun call(): Any? = work()
    }

    private fun errorOf(job: Job) = job.asObservable().test().apply { awaitTerminalEvent(5, TimeUnit.SECONDS) }.errors()[0]

    @Test
    fun brokerRunsTheCallOffTheCallerThreadAndDeliversItsResult() {
        val caller = Thread.currentThread()
        var worker: Thread? = null
        val result = Job("broker-result") { worker = Thread.currentThread(); "done" }.asObservable().blockingFirst()

        assertEquals("done", result)
        assertTrue(worker != caller && worker!!.name.startsWith("IoBroker_"))
    }

    @Test
    fun failuresAndNullResultsReachTheSubscriberAsAsdkErrors() {
        val failed = errorOf(Job("broker-fail") { throw IllegalStateException("boom") })
        assertEquals(ExceptionCode.UNKNOWN_OPERATION_FAILURE.errorCode, (failed as ASDKException).code)

        val empty = errorOf(Job("broker-null") { null })
        assertEquals(ExceptionCode.NULL_VALUE.errorCode, (empty as ASDKException).code)
    }

    @Test
    fun aSecondOperationUnderARunningKeyIsRejected() {
        val release = CountDownLatch(1)
        val first = Job("broker-dup") { release.await(5, TimeUnit.SECONDS); "first" }.asObservable().test()
        val second = Job("broker-dup") { "second" }.asObservable().test()

        second.assertError(CustomException.DuplicateNetworkOperationException::class.java)
        release.countDown()
        first.awaitTerminalEvent(5, TimeUnit.SECONDS)
        first.assertValue("first")
    }

    @Test
    fun aCallLeftBeforeItsResultFreesItsKeyForTheNextOne() {
        val running = CountDownLatch(1)
        val release = CountDownLatch(1)
        val left = Job("broker-left") { running.countDown(); release.await(5, TimeUnit.SECONDS); "first" }.asObservable().test()
        running.await(5, TimeUnit.SECONDS)
        left.dispose()
        release.countDown()
        Thread.sleep(500)

        val again = Job("broker-left") { "again" }.asObservable().test().apply { awaitTerminalEvent(5, TimeUnit.SECONDS) }
        again.assertValue("again")
    }

    @Test
    fun aCallWithItsOwnTimeoutsGivesUpOnAServerSlowerThanThem() {
        AsdkContextProvider.context = RuntimeEnvironment.getApplication()
        val server = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        thread(isDaemon = true) { runCatching { server.accept().use { Thread.sleep(5_000); it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".toByteArray()) } } }
        val call = NetworkCallable<Any>().applyUrl("http://127.0.0.1:${server.localPort}/slow").applyNumberOfRetries(1).setTimeouts(1_000, 500)

        val failed = runCatching { call.call() }.exceptionOrNull()
        server.close()
        assertEquals(ExceptionCode.TMO_ERROR_NETWORK_TIMEOUT.errorCode, (failed as? ASDKException)?.code)
    }
}
