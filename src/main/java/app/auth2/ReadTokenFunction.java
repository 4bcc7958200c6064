/*
 * Maps a DAT response to fetchAccessTokenSimple with the device UUID and the response's token. It
 * makes the call without checking isSuccessful first.
 */
package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;

public class ReadTokenFunction implements Function {

    public final NalLoginViewModel viewModel;

    public ReadTokenFunction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o) throws Exception {
        AsdkDatResponse data = (AsdkDatResponse) o;
        String deviceId = viewModel.nalController.getDeviceUuid();
        return viewModel.nalController.fetchAccessTokenSimple(deviceId, data.getDatToken());
    }
}
