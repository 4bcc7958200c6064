package logging

/** Another name of [Logger], under which part of the app logs. */
typealias AppLogger = Logger
