package app.dat2;

import dat.DatResponse2;

public class DatTokenMapper implements io.reactivex.functions.Function {
    public DatTokenMapper(AuthViewModel model) {}

    @Override
    public Object apply(Object o) throws Exception {
        DatResponse2 datRes = (DatResponse2) o;
        return datRes.getDatToken();
    }
}
