package events

import com.google.android.libraries.places.api.model.AutocompletePrediction

/** Posted when a place search result is picked. */
class PredictionSelectedEvent(val location: AutocompletePrediction)
