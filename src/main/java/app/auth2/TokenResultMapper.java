package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * Turns a failed AsdkDatResponse into an error signal, so downstream steps only ever see successful
 * responses.
 */
public class TokenResultMapper implements Function<AsdkDatResponse, Observable<AsdkDatResponse>> {

    public TokenResultMapper(NalLoginViewModel viewModel) {
    }

    @Override
    public Observable<AsdkDatResponse> apply(AsdkDatResponse datResponse2) throws Exception {
        Observable<AsdkDatResponse> serverResponse;
        if (datResponse2.isSuccessful()) {
            serverResponse = Observable.just(datResponse2);
        } else {
            serverResponse = Observable.error(datResponse2.getAsdkException());
        }
        return serverResponse;
    }
}
