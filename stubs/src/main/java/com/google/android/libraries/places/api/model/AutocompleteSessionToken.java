// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, not served by the
// registry at any version tried): search and place details come from the platform's Geocoder, so no
// Google service is called.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final String token = UUID.randomUUID().toString();

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }

    @Override
    public String toString() {
        return token;
    }
}
