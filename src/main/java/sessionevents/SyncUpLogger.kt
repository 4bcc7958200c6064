package sessionevents

/** Posted once a logout has ended (done or failed) and the app leaves for the login screen. */
class SyncUpLogger
