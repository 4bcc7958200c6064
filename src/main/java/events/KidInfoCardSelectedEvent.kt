package events

import com.valsaro.kids.model.KidsWatchDetail

/** Posted when a kid's card is picked; null before the card is bound. */
class KidInfoCardSelectedEvent(val watchDetail: KidsWatchDetail?)
