package datsource;

import dat.DatResponse2;

import io.reactivex.Observable;

/**
 * Hands out the device's DAT for a sign-in request (the sign-in screen's view model and the
 * biometric de-registration worker take one).
 */
public interface DatSource {
    Observable<DatResponse2> fetchDat();
}
