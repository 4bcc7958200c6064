package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public class SessionRequestMapper implements Function<DatResponse2, Single<SsoSession>> {

    public final NalLoginViewModel viewModel;

    public SessionRequestMapper(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Single<SsoSession> apply(DatResponse2 datResponse2) throws Exception {
        // Unlike the other mappers, this one never checks success. The controller's nonce and the
        // DAT token are always sent.
        final String nonce = viewModel.nalController.getNonce();
        Single<SsoSession> serverResponse = viewModel.nalController.requestSession(nonce, datResponse2.getDatToken());
        return serverResponse;
    }

}
