package go;

import dat.AsdkDatResponse;
import io.reactivex.Observable;

/**
 * Hands out the device's DAT for the login requests (NalControllerDatImpl): the login view model
 * and the deregister worker take one response from it before each request.
 */
public interface DatController {
    Observable<AsdkDatResponse> getDat();
}
