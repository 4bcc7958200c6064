package sessionevents

/** Posted when the user asks to log out, before the logout request is sent. */
class LogoutEvent
