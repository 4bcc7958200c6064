package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;

/**
 * Requests an access token with the device UUID and DAT token, without checking isSuccessful()
 * first.
 */
public class ReadTokenFunction implements Function {

    public final NalLoginViewModel viewModel;

    public ReadTokenFunction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o) throws Exception {
        DatResponse2 data = (DatResponse2) o;
        String deviceId = viewModel.nalController.getDeviceUuid();
        return viewModel.nalController.fetchAccessTokenSimple(deviceId, data.getDatToken());
    }
}
