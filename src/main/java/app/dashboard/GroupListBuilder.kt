/*
 * Builds one flat list for a filter view: a row for each group first, then, if there are kids, a
 * header row followed by a row for each kid. Kid rows differ from group rows by the first boolean,
 * and the header row sets only the second one, with empty strings for its text fields.
 */
package app.dashboard

import app.family.FilterByKid
import app.family.FilterByKidGroup
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group

class GroupListBuilder {

    private fun toGroupItem(group: Group) =
        FilterByKidGroup(
            group.id,
            null,
            group.name,
            false,
            false,
            false
        )

    private fun toKidItems(kids: List<FilterByKid>) =
        kids.map { kid ->
            FilterByKidGroup(
                kid.id,
                kid.kidProfileUrl,
                kid.kidName,
                true,
                false,
                false
            )
        }

    fun buildItems(kidList: List<FilterByKid>, groups: List<Group>): List<FilterByKidGroup> {
        val items = ArrayList<FilterByKidGroup>()

        // Groups keep their input order, and their image field is always null.
        groups.map(this::toGroupItem)
            .forEach(items::add)

        // With no kids, neither the header nor any kid rows are added, so the list holds groups
        // only.
        if (kidList.isNotEmpty()) {
            // Header row separating the groups from the kids
            items.add(FilterByKidGroup("", "", "", false, true, false))
            items.addAll(toKidItems(kidList))
        }

        return items
    }

}
