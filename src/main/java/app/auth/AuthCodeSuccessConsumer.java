/*
 * Sets the biometric-registered flag on the shared UserInfo for each auth-code response received,
 * without reading the response.
 */
package app.auth;

import com.valsaro.ras.model.UserInfo;

public class AuthCodeSuccessConsumer implements io.reactivex.functions.Consumer {

    public final UserInfo userInfo;

    public AuthCodeSuccessConsumer(BasAuthClient client, UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void accept(final Object authCodeResponse) throws Exception {
        this.userInfo.setBioRegistered(true);
    }
}
