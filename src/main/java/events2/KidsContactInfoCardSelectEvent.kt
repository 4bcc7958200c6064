/*
 * Data class around a nullable KidsContactDetail; instances are equal when their details are
 * equal.
 */
package events2

import com.valsaro.core.model.KidsContactDetail

data class KidsContactInfoCardSelectEvent(val kidsContactDetail: KidsContactDetail?)
