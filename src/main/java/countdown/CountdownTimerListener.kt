package countdown

/**
 * Receives a live-tracking countdown: onTick with the milliseconds left, then onFinish once.
 */
interface CountdownTimerListener {
    fun onTick(remainingTime: Long)
    fun onFinish()
}
