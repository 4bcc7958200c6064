package com.valsaro.kids.os

import android.os.Looper
import countdown.CountdownTimerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveTrackingCountdownTimerTest {

    @Test
    fun liveTrackingTicksDownEachSecondAndFinishesOnce() {
        val ticks = mutableListOf<Long>()
        var finished = 0
        val timer = LiveTrackingCountdownTimer(3_000, 1_000, LiveTrackingCountdownTimer.Type.MAP,
            object : CountdownTimerListener {
                override fun onTick(remainingTime: Long) { ticks += remainingTime }
                override fun onFinish() { finished++ }
            })

        timer.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        assertEquals(0, finished)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertEquals(1, finished)
        assertTrue("ticks $ticks", ticks.size >= 2 && ticks.zipWithNext().all { (a, b) -> a > b })
        assertTrue("first tick $ticks", ticks.first() in 2_000..3_000)
    }
}
