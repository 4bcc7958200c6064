package app.auth2;

import dat.DatResponse2;
import java.util.Map;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public class AuthRequestMapper implements Function<DatResponse2, Single<UserRegistrationResponse>> {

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
    public Single<UserRegistrationResponse> apply(DatResponse2 datResponse2) throws Exception {
        Single<UserRegistrationResponse> serverResponse;
        // Registration runs only for a successful DAT response, using its token plus the fields
        // captured at construction. A failure is re-emitted as its stored exception.
        if (datResponse2.isSuccessful()) {
            serverResponse = viewModel.nalController.registerUser(datResponse2.getDatToken(), useFlag, requestParams, username, passcode);
        } else {
            serverResponse = Single.error(datResponse2.getAsdkException());
        }
        return serverResponse;
    }

}
