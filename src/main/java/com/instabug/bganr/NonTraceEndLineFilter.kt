/*
 * True for any line other than a full "----- end 123 -----" trailer; the digits may be absent.
 */
package com.instabug.bganr

internal object NonTraceEndLineFilter : (String) -> Boolean {
    override fun invoke(p1: String): Boolean = p1.isNotTraceEnd()

    private val TRACE_END_TRAILER_REGEX = Regex("""----- end \d* -----""")
    private fun String.isNotTraceEnd(): Boolean = !matches(TRACE_END_TRAILER_REGEX)
}
