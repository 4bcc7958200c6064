// FallbackThreadLocalRandom is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.throwable

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

/**
 * Utility class for providing helper methods to [Throwables][Throwable].
 */
open class ThrowableHelper {
    /**
     * Adds [exception] in [throwable]'s suppressed exceptions.
     */
    open fun suppress(throwable: Throwable, exception: Throwable) {
        // Does nothing when the method lookup found no match, so the exception is silently
        // dropped.
        AddSuppressedMethod.addSuppressedMethod?.invoke(throwable, exception)
    }

    /**
     * A new instance on each call; open so it can be overridden.
     */
    open fun newRandom(): Random = FallbackThreadLocalRandom()

    /**
     * Holds the reflectively looked-up `addSuppressed` method of [Throwable].
     */
    private object AddSuppressedMethod {
        /**
         * The `addSuppressed` method taking a [Throwable], or null if it was not found
         * while initializing this [object][AddSuppressedMethod].
         */
        val addSuppressedMethod = Throwable::class.java.run {
            // Runs once, on first use of this object. The name is checked first, so last() is only
            // ever called on addSuppressed overloads.
            val method: Method? = methods.find { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.last() == Throwable::class.java
            }
            val getSuppressed = methods.find { method ->
                method.name == "getSuppressed"
            }
            return@run method
        }
    }
}
