package com.valsaro.kids.util

/**
 * This class is used to detect multiple continuous clicks on a view.
 *
 * @property maxClicks the max number of clicks to detect.
 * @property delayMillis the delay before the click timer resets, in milliseconds.
 */
class ContinuousClicksHandler(private val maxClicks: Int, delayMillis: Long) {

    /**
     * Set only through setCallback. While it is null, clicks are still counted and reset, but
     * nobody is told.
     */
    private var callback: ClickCallback? = null
    private var clickCount: Int = 0
    private val timer = DelayedJobRunner(delayMillis)

    /**
     * Register a single click.
     *
     * After the maximum number of clicks is reached, [ClickCallback.onMaxClicks] is called.
     *
     * If the maximum number of clicks is not reached before the delay, [ClickCallback.onClicksReset]
     * is called.
     *
     * @return The number of clicks registered so far.
     */
    fun registerClick(): Int {
        // A maxClicks of zero or less is never matched, so onMaxClicks never fires in that case.
        clickCount++
        if (clickCount == maxClicks) {
            timer.cancel()
            // The count is reset before the callback runs, so the max click returns 0 and a click
            // made inside onMaxClicks starts a new count.
            clickCount = 0
            callback?.onMaxClicks()
        } else {
            // Every click short of the max schedules the reset, which zeroes the count before
            // onClicksReset runs.
            timer.schedule {
                clickCount = 0
                callback?.onClicksReset()
            }
        }
        return clickCount
    }

    fun setCallback(callback: ClickCallback) {
        this.callback = callback
    }

    interface ClickCallback {
        fun onMaxClicks()
        fun onClicksReset()
    }
}
