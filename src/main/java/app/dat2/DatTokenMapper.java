/*
 * Maps each Dat response from the SDK agent to its token string; the constructor argument is not
 * used.
 */
package app.dat2;

import dat.AsdkDatResponse;

public class DatTokenMapper implements io.reactivex.functions.Function {
    public DatTokenMapper(AuthViewModel model) {}

    @Override
    public Object apply(Object o) throws Exception {
        AsdkDatResponse datRes = (AsdkDatResponse) o;
        return datRes.getDatToken();
    }
}
