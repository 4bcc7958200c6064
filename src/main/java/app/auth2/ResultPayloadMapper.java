package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;

public class ResultPayloadMapper implements Function<DatResponse2, String> {

    public ResultPayloadMapper(NalLoginViewModel viewModel) {
    }

    @Override
    public String apply(DatResponse2 dat) throws Exception {
            // Extracts the DAT token and does not check whether the response succeeded.
            return dat.getDatToken();
    }
}
