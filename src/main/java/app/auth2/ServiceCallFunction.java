/*
 * Maps an incoming token string to requestAuthCodeWithContext. It passes the app context, the
 * stored parameter map, the token, then the stored endpoint.
 */
package app.auth2;

import java.util.Map;

import io.reactivex.functions.Function;

public class ServiceCallFunction implements Function {
    public final NalLoginViewModel viewModel;
    public final Map params;
    public final String endpoint;

    public ServiceCallFunction(NalLoginViewModel viewModel, Map params, String endpoint) {
        this.viewModel = viewModel;
        this.params = params;
        this.endpoint = endpoint;
    }

    @Override
    public Object apply(Object o) throws Exception {
        String token = (String) o;
        return viewModel.nalController.requestAuthCodeWithContext(viewModel.appContext, params, token, endpoint);
    }
}
