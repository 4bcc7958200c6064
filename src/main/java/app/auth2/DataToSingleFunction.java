package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class DataToSingleFunction implements Function {

    public DataToSingleFunction(NalLoginViewModel viewModel) { }

    @Override
    public Object apply(Object o) throws Exception {
        DatResponse2 data = (DatResponse2) o;
        Observable<DatResponse2> out;
        // A successful response passes to Observable.just as is. A failed one gives its exception to Observable.error.
        if (data.isSuccessful()) {
            out = Observable.just(data);
        } else {
            out = Observable.error(data.getAsdkException());
        }
        return out;
    }
}
