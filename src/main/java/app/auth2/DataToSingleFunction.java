package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;
import sp.m_2;

public class DataToSingleFunction implements Function {

    public DataToSingleFunction(NalLoginViewModel viewModel) { }

    @Override
    public Object apply(Object o) throws Exception {
        DatResponse2 data = (DatResponse2) o;
        m_2<DatResponse2> out;
        // A successful response passes to m_2.K as is. A failed one gives its exception to m_2.z.
        if (data.isSuccessful()) {
            out = m_2.K(data);
        } else {
            out = m_2.z(data.getAsdkException());
        }
        return out;
    }
}
