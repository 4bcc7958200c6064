/*
 * Lets a fragment's host react after a location update.
 */
package com.valsaro.core.phoneLocation.fragments

interface LocationFragmentListener {
    fun onLocationUpdated()
}
