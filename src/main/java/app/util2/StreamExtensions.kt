package app.util2

import java.io.InputStream
import java.io.OutputStream

/** Copies [inputStream] into this stream with a buffer of [bufferSize] bytes, 1024 by default.
 */
fun OutputStream.copyTo(inputStream: InputStream, bufferSize: Int = 1024) {
    // Reads inputStream to its end; neither stream is closed here.
    inputStream.copyTo(this, bufferSize)
}
