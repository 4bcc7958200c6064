package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public class ResultPayloadMapperAlt implements Function<DatResponse2, Single<DatResponse2>> {

    public ResultPayloadMapperAlt(NalLoginViewModel viewModel) {
    }

    @Override
    public Single<DatResponse2> apply(DatResponse2 dat) throws Exception {
        Single<DatResponse2> serverResponse;
        // Success passes through unchanged. Failure becomes an error carrying the response's
        // stored exception.
        if (dat.isSuccessful()) {
            serverResponse = Single.just(dat);
        } else {
            serverResponse = Single.error(dat.getAsdkException());
        }
        return serverResponse;
    }
}
