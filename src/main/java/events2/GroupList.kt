/*
 * Holds an optional list of groups; leaving out the argument leaves groups null.
 */
package events2

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group

class GroupList(val groups: List<Group>? = null)
