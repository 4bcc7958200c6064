package events

/** Posted when the kid info sheet is shown. */
class KidInfoSheetDisplayEvent
