package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;
import io.reactivex.Single;

/**
 * Turns a failed DatResponse2 into an error signal, so downstream steps only ever see successful
 * responses.
 */
public class TokenResultMapper implements Function<DatResponse2, Single<DatResponse2>> {

    public TokenResultMapper(NalLoginViewModel viewModel) {
    }

    @Override
    public Single<DatResponse2> apply(DatResponse2 datResponse2) throws Exception {
        Single<DatResponse2> serverResponse;
        if (datResponse2.isSuccessful()) {
            serverResponse = Single.just(datResponse2);
        } else {
            serverResponse = Single.error(datResponse2.getAsdkException());
        }
        return serverResponse;
    }
}
