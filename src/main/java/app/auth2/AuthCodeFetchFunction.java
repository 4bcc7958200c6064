/*
 * Turns a DAT response into the auth-code request for stored credentials. The key, force-refresh
 * flag and parameter map fixed at construction go to requestAuthCodeForCredentials together with
 * the DAT token. No device ID or initialized flag is involved.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;

import java.util.Map;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class AuthCodeFetchFunction implements Function {
    public final NalLoginViewModel viewModel;
    public final String key;
    public final boolean forceRefresh;
    /**
     * A raw Map passed through unchanged to the controller; this class never reads it.
     */
    public final Map params;

    public AuthCodeFetchFunction(NalLoginViewModel viewModel, String key, boolean forceRefresh, Map params) {
        this.viewModel = viewModel;
        this.key = key;
        this.forceRefresh = forceRefresh;
        this.params = params;
    }

    @Override
    public Object apply(Object o) throws Exception {
        AsdkDatResponse data = (AsdkDatResponse) o;
        Observable<AuthCodeResponse> out;
        // A failed DAT response skips the request and hands its exception to Observable.error.
        if(data.isSuccessful()) {
            out = viewModel.nalController
                    .requestAuthCodeForCredentials(key,data.getDatToken(),forceRefresh,params);
        } else {
            out = Observable.error(data.getAsdkException());
        }
        return out;
    }
}
