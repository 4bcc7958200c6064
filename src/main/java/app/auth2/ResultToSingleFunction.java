package app.auth2;

import dat.DatResponse2;
import io.reactivex.functions.Function;
import sp.m_2;

public class ResultToSingleFunction implements Function {

    public ResultToSingleFunction(NalLoginViewModel viewModel) { }

    @Override
    public Object apply(Object o) throws Exception {
        DatResponse2 datResponse = (DatResponse2) o;
        m_2<DatResponse2> out;
        // A successful response goes to m_2.K unchanged. A failed one hands its exception to
        // m_2.z.
        if (datResponse.isSuccessful()) {
            out = m_2.K(datResponse);
        } else {
            out = m_2.z(datResponse.getAsdkException());
        }
        return out;
    }
}
