package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class DataToSingleFunction implements Function {

    public DataToSingleFunction(NalLoginViewModel viewModel) { }

    @Override
    public Object apply(Object o) throws Exception {
        AsdkDatResponse data = (AsdkDatResponse) o;
        Observable<AsdkDatResponse> out;
        // A successful response passes to Observable.just as is. A failed one gives its exception to Observable.error.
        if (data.isSuccessful()) {
            out = Observable.just(data);
        } else {
            out = Observable.error(data.getAsdkException());
        }
        return out;
    }
}
