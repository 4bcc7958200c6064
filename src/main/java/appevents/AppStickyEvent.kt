package appevents

/**
 * Posted sticky by OnboardingActivity when it stops with a user session; the main screen then
 * opens the kid info container.
 */
class AppStickyEvent
