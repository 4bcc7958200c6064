package com.valsaro.kids.util

/**
 * Action class which invokes the given skip callback
 *
 * @param onSkipFunction to invoke on skip
 *
 */
internal class SkipAction(private val onSkipFunction: () -> Unit) :
    () -> Unit {
    /**
     * Forwards to the given callback and does nothing else.
     */
    override fun invoke() {
        onSkipFunction.invoke()
    }

}
