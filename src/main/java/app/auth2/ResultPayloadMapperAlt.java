/*
 * Passes a successful AsdkDatResponse on unchanged and turns a failed one into an error carrying
 * its exception. Later steps therefore only see successful responses, and failures go to the error
 * consumer.
 */
package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class ResultPayloadMapperAlt implements Function<AsdkDatResponse, Observable<AsdkDatResponse>> {

    public ResultPayloadMapperAlt(NalLoginViewModel viewModel) {
    }

    @Override
    public Observable<AsdkDatResponse> apply(AsdkDatResponse dat) throws Exception {
        Observable<AsdkDatResponse> serverResponse;
        if (dat.isSuccessful()) {
            serverResponse = Observable.just(dat);
        } else {
            serverResponse = Observable.error(dat.getAsdkException());
        }
        return serverResponse;
    }
}
