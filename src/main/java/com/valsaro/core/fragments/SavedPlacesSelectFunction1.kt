package com.valsaro.core.fragments

import com.valsaro.core.model.PlacesData

class SavedPlacesSelectFunction1(
		private val fragment: AddPlacesLocationRadiusFragment
) : Function1<PlacesData?, Unit> {
	/**
	 * A null selection is passed on unchanged to the fragment.
	 */
	override fun invoke(data: PlacesData?) {
		fragment.onSavedPlaceSelect(data)
	}
}
