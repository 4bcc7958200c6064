/*
 * Negation of DalvikThreadHeaderFilter: true for every line that is not an entire "DALVIK THREADS
 * (n):" header.
 */
package com.instabug.bganr

internal object NonDalvikThreadHeaderFilter : (String) -> Boolean {
    override fun invoke(p1: String): Boolean = p1.isNotDalvikThreadsLine()

    private val DALVIK_THREAD_HEADER_REGEX = Regex("DALVIK THREADS \\(\\d*\\):")
    private fun String.isNotDalvikThreadsLine(): Boolean = !matches(DALVIK_THREAD_HEADER_REGEX)
}
