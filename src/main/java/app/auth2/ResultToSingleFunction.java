package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class ResultToSingleFunction implements Function {

    public ResultToSingleFunction(NalLoginViewModel viewModel) { }

    @Override
    public Object apply(Object o) throws Exception {
        AsdkDatResponse datResponse = (AsdkDatResponse) o;
        Observable<AsdkDatResponse> out;
        // A successful response goes to Observable.just unchanged. A failed one hands its exception to
        // Observable.error.
        if (datResponse.isSuccessful()) {
            out = Observable.just(datResponse);
        } else {
            out = Observable.error(datResponse.getAsdkException());
        }
        return out;
    }
}
