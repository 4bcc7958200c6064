package model

/** The id and name of a family group, as kept in the preferences to notice groups that went away. */
data class SavedGroup(val id: String, val name: String)
