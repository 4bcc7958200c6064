package countdown

/**
 * Receives a live-tracking countdown: each tick with the milliseconds left, then the finish.
 */
interface CountdownTimerListener {
    fun onTick(remainingTime: Long)
    fun onFinish()
}
