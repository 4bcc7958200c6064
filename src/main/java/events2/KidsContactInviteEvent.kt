/*
 * Data class of a nullable contact detail and a mutable ArrayList of KidsWatchDetail; equality
 * compares both properties.
 */
package events2

import com.valsaro.core.model.KidsContactDetail
import com.valsaro.kids.model.KidsWatchDetail
import java.util.ArrayList

data class KidsContactInviteEvent(val kidsContactDetail: KidsContactDetail?, val kidList : ArrayList<KidsWatchDetail>)
