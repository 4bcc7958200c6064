/*
 * Returns the DAT token of each response regardless of success, like UnwrapDataFunction. The
 * constructor argument is ignored.
 */
package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;

public class UnwrapResultFunction implements Function {
    public UnwrapResultFunction(NalLoginViewModel viewModel) { }

    @Override
    public Object apply(Object o) throws Exception {
        AsdkDatResponse datResponse = (AsdkDatResponse) o;
        return datResponse.getDatToken();
    }
}
