// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, not served by the
// registry at any version tried): search and place details come from the platform's Geocoder, so no
// Google service is called.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Predictions are the Geocoder's matches for the query; a prediction's place id names its address. */
public class PlacesClient {
    private static final int MAX_RESULTS = 5;
    private final Context context;
    /** The predictions' addresses by place id, for every client of the app (a screen may fetch with another client). */
    private static final Map<String, Address> addresses = new ConcurrentHashMap<>();

    public PlacesClient(Context context) {
        this.context = context;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = request.getQuery();
        if (query == null || query.trim().isEmpty()) return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
        try {
            List<Address> found = new Geocoder(context).getFromLocationName(query, MAX_RESULTS);
            if (found != null) {
                for (Address address : found) {
                    String id = address.getLatitude() + "," + address.getLongitude();
                    addresses.put(id, address);
                    String primary = address.getFeatureName() != null ? address.getFeatureName() : line(address, 0);
                    predictions.add(new AutocompletePrediction(id, primary, line(address, 0)));
                }
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Address address = addresses.get(request.getPlaceId());
        if (address == null) return Tasks.forException(new IllegalArgumentException("Unknown place id: " + request.getPlaceId()));
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        return Tasks.forResult(new FetchPlaceResponse(
                new Place(request.getPlaceId(), address.getFeatureName(), line(address, 0), latLng)));
    }

    private static String line(Address address, int index) {
        return address.getMaxAddressLineIndex() >= index && address.getAddressLine(index) != null ? address.getAddressLine(index) : "";
    }
}
