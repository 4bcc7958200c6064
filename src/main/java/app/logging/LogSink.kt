/*
 * Receives each AppLog message before its caller tag is prefixed.
 */
package app.logging

interface LogSink {
  fun write(text: String?)
}
