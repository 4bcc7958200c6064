/*
 * Copies an input stream into the trace file, replacing any existing content; the output stream is
 * closed afterward, but the input stream is not.
 */
package com.instabug.bganr

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class TraceFileWriter(private val traceFile: File) : (InputStream) -> Unit {

    override fun invoke(traceInput: InputStream) {
        writeTrace(traceInput)
    }

    private fun writeTrace(traceInput: InputStream) {
        FileOutputStream(traceFile).use { out ->
            traceInput.copyTo(out)
        }
    }
}
