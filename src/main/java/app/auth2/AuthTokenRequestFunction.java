/*
 * Maps an incoming token string to the controller's fetchAccessToken call. It passes the name and
 * parameter map set at construction, with the third argument fixed at false.
 */
package app.auth2;

import java.util.Map;

import io.reactivex.functions.Function;

public class AuthTokenRequestFunction implements Function {
    public final NalLoginViewModel viewModel;
    public final String name;
    public final Map params;

    public AuthTokenRequestFunction(NalLoginViewModel viewModel, String name, Map params) {
        this.viewModel = viewModel;
        this.name = name;
        this.params = params;
    }

    @Override
    public Object apply(Object o) throws Exception {
        String token = (String) o;
        return viewModel.nalController.fetchAccessToken(name, token, false, params);
    }
}
