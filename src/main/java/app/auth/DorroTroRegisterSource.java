package app.auth;

import com.dorrotro.android.client.appsdk.AppSDK2;
import com.valsaro.bassdk.dorrotro.DorroTro;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

/**
 * Emits the result of a DorroTro registration initOperation, creating the client if needed.
 */
public class DorroTroRegisterSource implements io.reactivex.ObservableOnSubscribe<String> {

    public final BasAuthClient authClient;

    public DorroTroRegisterSource(BasAuthClient basAuthClient) {
        authClient = basAuthClient;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        if (authClient.dorroTro == null) {
            authClient.dorroTro = new DorroTro(authClient.activity);
        }

        try {
            // Called on every subscription, unlike ensureDorroTro, which inits only on creation.
            authClient.dorroTro.initClient();
            emitter.onNext(authClient.dorroTro.initOperation(AppSDK2.Operation.REG));
        } catch (ASDKException error) {
            // The error is logged and passed to the emitter, so subscribers receive the failure.
            AsdkLog.e(error);
            emitter.onError(error);
        }
    }
}
