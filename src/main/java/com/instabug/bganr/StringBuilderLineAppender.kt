/*
 * Function value that appends each given string plus a line break to the wrapped builder.
 */
package com.instabug.bganr

private class StringBuilderLineAppender(val receiver: StringBuilder) : (String) -> Unit {
    override fun invoke(p1: String) {
        appendLine(p1)
    }

    fun appendLine(string: String) {
        receiver.append(string).appendLine()
    }
}
