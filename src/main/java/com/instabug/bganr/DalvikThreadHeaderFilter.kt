/*
 * Predicate that is true only for a whole line such as "DALVIK THREADS (12):", with any digits, or
 * none, inside the parentheses.
 */
package com.instabug.bganr

internal object DalvikThreadHeaderFilter : (String) -> Boolean {
    override fun invoke(p1: String): Boolean = p1.isDalvikThreadsLine()

    private val DALVIK_THREAD_HEADER_REGEX = Regex("DALVIK THREADS \\(\\d*\\):")
    private fun String.isDalvikThreadsLine(): Boolean = matches(DALVIK_THREAD_HEADER_REGEX)
}
