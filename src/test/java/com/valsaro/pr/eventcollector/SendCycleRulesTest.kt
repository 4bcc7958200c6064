package com.valsaro.pr.eventcollector

import android.app.Application
import androidx.room.Room
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.valsaro.pr.eventcollector.config.EventCollectorConfig
import com.valsaro.pr.eventcollector.jobs.RemoveEventsOverQueueLengthJob
import com.valsaro.pr.eventcollector.jobs.RemoveExpiredEventsJob
import com.valsaro.pr.eventcollector.jobs.SendEventsJob
import com.valsaro.pr.eventcollector.jobs.SendJsonEventsBatch
import com.valsaro.pr.eventcollector.jobs.SendJsonEventsJob
import com.valsaro.pr.eventcollector.models.EventReference
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The send cycle EventManager queues: a refused DAT stops it with the events kept; each filter's limits trim the table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendCycleRulesTest {

    @Test
    fun refusedDatKeepsTheEventsAndEachFilterKeepsItsNewestWithinAge() {
        val requests = AtomicInteger()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requests.incrementAndGet()
            exchange.sendResponseHeaders(401, -1)
            exchange.close()
        }
        server.start()
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EventCollectorDatabase::class.java)
            .allowMainThreadQueries().build()
        try {
            val config = Gson().fromJson(
                """{"sending":true,"url":"http://127.0.0.1:${server.address.port}/","batchSize":50,"minLatency":1,
                   "filters":[{"filter":"a","maxAgeMs":600000,"maxQueueLength":2},{"filter":"b","maxAgeMs":60000,"maxQueueLength":10}]}""",
                EventCollectorConfig::class.java)
            val now = System.currentTimeMillis()
            fun store(type: String, age: Long) = db.eventDao.insertEvent(EventReference().apply {
                eventName = type; filter = type; insertTime = now - age; jsonStr = """{"eventType":"$type"}"""
            })
            val oldestA = store("a", 3000); store("a", 2000); store("a", 1000)
            store("b", 120_000); val freshB = store("b", 0)

            val batch = SendJsonEventsBatch().apply {
                sendJsonEventsJob = SendJsonEventsJob(config)
                sendEventsJob = SendEventsJob(config)
                removeEventsOverQueueLengthJob = RemoveEventsOverQueueLengthJob(config.currentFilters)
                removeExpiredEventsJob = RemoveExpiredEventsJob(config)
                setDb(db)
            }
            batch.runJob()

            assertTrue(batch.terminateScheduling())
            assertEquals(1, requests.get())
            val left = db.eventDao.selectAllEvents().map { it.id.toLong() }.toSet()
            assertEquals(3, left.size)
            assertTrue(oldestA !in left && freshB in left)
        } finally {
            db.close()
            server.stop(0)
        }
    }
}
