package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class ResultPayloadMapperAlt implements Function<DatResponse2, Observable<DatResponse2>> {

    public ResultPayloadMapperAlt(NalLoginViewModel viewModel) {
    }

    @Override
    public Observable<DatResponse2> apply(DatResponse2 dat) throws Exception {
        Observable<DatResponse2> serverResponse;
        // Success passes through unchanged. Failure becomes an error carrying the response's
        // stored exception.
        if (dat.isSuccessful()) {
            serverResponse = Observable.just(dat);
        } else {
            serverResponse = Observable.error(dat.getAsdkException());
        }
        return serverResponse;
    }
}
