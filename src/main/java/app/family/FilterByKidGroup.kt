/*
 * Holds a kid or add-kid header entry whose plain Boolean flags send no change notifications.
 */
package app.family

data class FilterByKidGroup(
    val id: String, val kidProfileUrl: String?, val kidName: String?,
    var isKid: Boolean,var addKidHeader:Boolean,var isSelected:Boolean
)
