/*
 * Logs the successful String result and passes it to the mapper's
 * registrationFlow.updateFidoForFinish, so any exception from that call propagates out of accept;
 * a non-String value fails the cast.
 */
package app.auth;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

/**
 * Applies a successful finish response to DorroTro.
 */
public class AuthSuccessConsumer implements io.reactivex.functions.Consumer {
    public final TokenFetchMapper mapper;

    public AuthSuccessConsumer(TokenFetchMapper tokenFetchMapper) {
        mapper = tokenFetchMapper;
    }

    @Override
    public void accept(Object string) throws Exception {

        String s = (String) string;

        AsdkLog.v("success: " + s);

        mapper.registrationFlow.updateFidoForFinish(s);
    }
}
