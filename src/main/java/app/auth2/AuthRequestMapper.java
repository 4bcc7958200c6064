/*
 * Turns an AsdkDatResponse into a session-info request. On success the token goes to the
 * controller's fetchSessionInfo with the fixed flag, parameters, username and passcode. On failure
 * the response's exception is emitted as an error. The result comes wrapped in ValueHolder, which
 * AccessTokenResponseConsumer can unpack.
 */
package app.auth2;

import dat.AsdkDatResponse;
import java.util.Map;
import io.reactivex.functions.Function;
import com.valsaro.commonssdk.utils.ValueHolder;
import io.reactivex.Observable;

public class AuthRequestMapper implements Function<AsdkDatResponse, Observable<ValueHolder>> {

    public final NalLoginViewModel viewModel;
    public final boolean useFlag;
    public final Map requestParams;
    public final String username;
    public final String passcode;

    public AuthRequestMapper(NalLoginViewModel viewModel, boolean useFlag, Map requestParams, String username, String passcode) {
        this.viewModel = viewModel;
        this.useFlag = useFlag;
        this.requestParams = requestParams;
        this.username = username;
        this.passcode = passcode;
    }

    @Override
    public Observable<ValueHolder> apply(AsdkDatResponse datResponse) throws Exception {
        Observable<ValueHolder> serverResponse;
        if (datResponse.isSuccessful()) {
            serverResponse = viewModel.nalController.fetchSessionInfo(datResponse.getDatToken(), useFlag, requestParams, username, passcode);
        } else {
            // Emitting the failure as an Observable error instead of throwing hands it to the
            // chain's error consumer.
            serverResponse = Observable.error(datResponse.getAsdkException());
        }
        return serverResponse;
    }

}
