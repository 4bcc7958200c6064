/*
 * Bundles a new kid's name with optional relation, birthdate, image path and accepted terms.
 */
package app.family

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedTerms
import java.util.Date

data class AddKid(
    val name: String, val relation: String?, val birthdate: Date?, val imagePath: String?,
    val coppa:AcceptedTerms?
)
