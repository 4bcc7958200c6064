package events

/** A kid's picture was tapped in the list of kids to assign. */
class ImageClickEvent
