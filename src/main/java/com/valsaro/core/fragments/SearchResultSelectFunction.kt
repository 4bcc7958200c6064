package com.valsaro.core.fragments

import com.google.android.libraries.places.api.model.AutocompletePrediction

class SearchResultSelectFunction(
		private val fragment: AddPlacesLocationRadiusFragment
) : Function1<AutocompletePrediction, Unit> {
	/**
	 * Forwards the chosen autocomplete prediction to the fragment unchanged.
	 */
	override fun invoke(prediction: AutocompletePrediction) {
		fragment.onLocationSearchResultPlaceSelected(prediction)
	}
}
