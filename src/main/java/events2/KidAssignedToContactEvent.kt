/*
 * Data class of kid id, watch name, selection flag and nullable kid name; instances are equal only
 * when all four match.
 */
package events2

data class KidAssignedToContactEvent (val kidId:String, val watchDisplayName: String, val isSelected: Boolean, val kidName: String?)
