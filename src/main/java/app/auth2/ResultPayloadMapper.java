/*
 * Extracts only the token string from an AsdkDatResponse, without a success check, for steps such
 * as ProfileFetchMapper that take a bare token.
 */
package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;

public class ResultPayloadMapper implements Function<AsdkDatResponse, String> {

    public ResultPayloadMapper(NalLoginViewModel viewModel) {
    }

    @Override
    public String apply(AsdkDatResponse dat) throws Exception {
            return dat.getDatToken();
    }
}
