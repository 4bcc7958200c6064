package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * Turns a failed DatResponse2 into an error signal, so downstream steps only ever see successful
 * responses.
 */
public class TokenResultMapper implements Function<DatResponse2, Observable<DatResponse2>> {

    public TokenResultMapper(NalLoginViewModel viewModel) {
    }

    @Override
    public Observable<DatResponse2> apply(DatResponse2 datResponse2) throws Exception {
        Observable<DatResponse2> serverResponse;
        if (datResponse2.isSuccessful()) {
            serverResponse = Observable.just(datResponse2);
        } else {
            serverResponse = Observable.error(datResponse2.getAsdkException());
        }
        return serverResponse;
    }
}
