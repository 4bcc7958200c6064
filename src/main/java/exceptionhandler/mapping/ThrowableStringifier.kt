package exceptionhandler.mapping

import java.io.PrintWriter
import java.io.StringWriter

/**
 * A throwable as log text: its stack trace with causes.
 */
object ThrowableStringifier {
    @JvmStatic
    fun stringify(throwable: Throwable): String {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
