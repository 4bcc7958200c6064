package logging

/** Another name of [Logger2], under which part of the app logs. */
typealias Logger = Logger2
