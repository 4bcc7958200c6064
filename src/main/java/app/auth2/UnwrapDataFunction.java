/*
 * Extracts the DAT token from each response without checking whether it succeeded. The view model
 * is unused.
 */
package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;

public class UnwrapDataFunction implements Function {
    public UnwrapDataFunction(NalLoginViewModel viewModel) { }

    @Override
    public Object apply(Object o) throws Exception {
        return ((AsdkDatResponse) o).getDatToken();
    }
}
