package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * Turns a failed AsdkDatResponse into an error signal, so downstream steps only ever see successful
 * responses.
 */
public class TokenResultMapperAlt implements Function<AsdkDatResponse, Observable<AsdkDatResponse>> {

    public TokenResultMapperAlt(NalLoginViewModel viewModel) {
    }

    @Override
    public Observable<AsdkDatResponse> apply(AsdkDatResponse datResponse) throws Exception {
        Observable<AsdkDatResponse> serverResponse;
        if (datResponse.isSuccessful()) {
            serverResponse = Observable.just(datResponse);
        } else {
            serverResponse = Observable.error(datResponse.getAsdkException());
        }
        return serverResponse;
    }
}
