package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;

/**
 * Returns the DAT token without checking isSuccessful(), so failed responses pass through.
 */
public class UnwrapResultFunction implements Function {
    public UnwrapResultFunction(NalLoginViewModel viewModel) { }

    @Override
    public Object apply(Object o) throws Exception {
        DatResponse2 datResponse = (DatResponse2) o;
        return datResponse.getDatToken();
    }
}
